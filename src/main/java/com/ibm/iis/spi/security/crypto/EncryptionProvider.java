package com.ibm.iis.spi.security.crypto;

import java.util.HashMap;

/**
 * This interface provides services for both encrypting and decrypting values.
 */
public interface EncryptionProvider {

    /**
     * Initialize the provider, caching required information in instance fields.
     *
     * @param propMap The initialization properties.
     *
     * @throws InitializationException
     */
    public void initialize(HashMap<Object, Object> propMap) throws InitializationException;

    /**
     * Encrypt a value.
     *
     * @param value the value to encode
     * @return byte[] encoded value
     *
     * @throws EncryptException
     */
    public byte[] encrypt(byte[] value) throws EncryptException;

    /**
     * Decrypt a value.
     *
     * @param value the value to be decoded
     * @return byte[] decoded value
     *
     * @throws DecryptException
     */
    public byte[] decrypt(byte[] value) throws DecryptException;

    /**
     * Get the alias that this encryption provider is using.
     *
     * @return String alias used in encoding
     */
    public String getAlias();
}
