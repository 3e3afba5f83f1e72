package com.ibm.iis.spi.security.crypto;

/**
 * A single encrypted value, with its alias.
 *
 * Note:  This class is not intended to be thread safe.
 */
public class EncryptedData {

    private String alias;
    private byte[] encryptedBytes;

    public EncryptedData(byte [] crypted, String keyAlias) {
        alias = keyAlias;
        // The array is stored as given, not copied, so later changes by the caller show through
        // getEncryptedBytes.
        encryptedBytes = crypted;
    }

    /**
     * Return an unitialized EncryptedData object.
     */
    public EncryptedData() {
        alias = null;
        encryptedBytes = null;
    }

    /**
     * Returns the alias associated with this value
     * @return String alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     *
     * @return encrypted data
     */
    public byte[] getEncryptedBytes() {
        return encryptedBytes;
    }

    /**
     * Creates a string from this object.
     * @return string of required format
     */
    @Override
    public String toString() {
        // Only the byte count is printed, never the contents; for example alias "k1" with 32 bytes
        // gives "{k1}32".
        return "{" + alias + "}" + (encryptedBytes == null ? "null" : encryptedBytes.length);
    }
}
