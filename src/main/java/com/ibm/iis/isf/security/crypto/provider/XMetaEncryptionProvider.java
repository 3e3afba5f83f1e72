package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * <p>
 * Provides cryptographic support for encrypting and decrypting data using a password-based encryption key. 
 * </p>
 */
public class XMetaEncryptionProvider implements EncryptionProvider {
    
    private static Logger logger = Logger.getLogger(XMetaEncryptionProvider.class.getName());

    /**
     * Passed as the source class to every logp call, so these records carry this name whatever
     * class actually logs.
     */
    private static final String classname = "XMetaEncryptionProvider";

    // Alias for the encryption service (this is immutable): "xor"
    private static final String ALIAS = "xor";

    // Password used to derive the secret key
    private static final String copyright = "PBE_PASSWORD_PLACEHOLDER";

    // PBE algorithm that is known to both encrypt and decrypt
    private static final String ALGORITHM = "PBEWithMD5andDES";

    // Salt used to derive the secret key
    private static final byte[] SALT = {
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
    };

    // Fixed initialization value  
    private static final PBEKeySpec KEY_SPEC = new PBEKeySpec(copyright.toCharArray());

    // Fixed initialization value 
    private static final PBEParameterSpec PARAM_SPEC = new PBEParameterSpec(SALT, 42);

    /** Get the alias for this provider. 
    * @return  an alias for this provider.
    */
    public String getAlias() {
        final String methodname = "getAlias";
        // Logging is gated by the crypto property as well as the logger level, so the message text
        // is only built when crypto logging is on.
        if (CryptoProperties.isCryptoLoggingEnabled()) {
            logger.logp(Level.FINER, classname, methodname,
                    Constants.getInstance().getMessage(Constants.ENCRYPTIONPROVIDER_GET_ALIAS, ALIAS));
        }
        // The alias never varies, so callers may use it as a fixed lookup name for this provider.
        return ALIAS;
    }

    /**
     * Initialize the provider: Takes no action in this context*
     * @param initData -Not required for this provider 
     */
    public void initialize(HashMap<Object,Object> initData) {
        // Nothing to do
    }

    /**
     * <p>
     * Object-oriented interface for encrypting the specified data.
     * </p>
     * @param clearBytes - The value to encrypt
     * @return The encrypted value as an array of bytes
     * @throws EncryptException - If an error is encountered while encrypting the data.  It has message and cause.
     */
    public byte[] encrypt(byte[] clearBytes) throws EncryptException {
        final String methodname = "encrypt";
        // Read once per call so the entry, length and exit records of one call are all written or
        // all skipped.
        boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
        if (bLogEnabled) {
            logger.entering(classname, methodname, clearBytes);
        }
        // Key and cipher are rebuilt on every call from the shared static specs, so no state
        // carries between calls. Decrypt works only because it uses the same KEY_SPEC and
        // PARAM_SPEC; changing either makes earlier output unreadable. Only
        // GeneralSecurityException is wrapped; runtime exceptions pass through unchanged.
        try {
            // Generate the secret key    
            Key key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(KEY_SPEC);

            // Create and initialize the encryption engine           
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // PARAM_SPEC supplies the salt and the iteration count, and decrypt must pass the same
            // pair.
            cipher.init(Cipher.ENCRYPT_MODE, key, PARAM_SPEC);

            // Encrypt and return the info  
            if (bLogEnabled) {
                // With logging on, a null array fails here with NullPointerException, which the
                // catch does not wrap.
                logger.logp(Level.FINER, classname, methodname,
                        Constants.getInstance().getMessage(Constants.ENCRYPTIONPROVIDER_INPUT_DATA_LEN,
                                Integer.toString(clearBytes.length)));
            }
            // Output is padded to whole 8-byte blocks, always adding at least one byte: 5 bytes
            // give 8, 8 give 16, 0 give 8.
            byte[] result = cipher.doFinal(clearBytes);
            if (bLogEnabled) {
                logger.logp(Level.FINER, classname, methodname,
                    Constants.getInstance().getMessage(Constants.ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN,
                            Integer.toString(result.length)));
                logger.exiting(classname, methodname, result);
            }
            return result;
        }
        catch (GeneralSecurityException e) {
            // Wrap the cause in our exception
            throw new EncryptException(e.getMessage(), e);
        }
    }

    /** 
     * <p>
     * Decrypt the specified data.
     * </p>
     * 
     * @param encryptedBytes - The value to decrypt
     * @return The clear text as an array of bytes 
     * @throws DecryptException - If the decryption fails.
     */
    public byte[] decrypt(byte[] encryptedBytes) throws DecryptException {
        // Mirrors encrypt step for step; the two methods must keep the same algorithm and specs.
        final String methodname = "decrypt";
        boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
        if (bLogEnabled) {
            logger.entering(classname, methodname, encryptedBytes);
        }
        try {
            // Generate the secret key   
            Key key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(KEY_SPEC);

            // Create and initialize the encryption engine  
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, PARAM_SPEC);

            // Decrypt the data and return the info    
            if (bLogEnabled) {
                logger.logp(Level.FINER, classname, methodname,
                        Constants.getInstance().getMessage(Constants.ENCRYPTIONPROVIDER_INPUT_DATA_LEN,
                                Integer.toString(encryptedBytes.length)));
            }
            // Input whose length is not a multiple of 8 or whose padding does not check out raises
            // a GeneralSecurityException, which becomes DecryptException below.
            byte[] result = cipher.doFinal(encryptedBytes);
            if (bLogEnabled) {
                logger.logp(Level.FINER, classname, methodname,
                    Constants.getInstance().getMessage(Constants.ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN,
                            Integer.toString(result.length)));
                logger.exiting(classname, methodname, result);
            }
            return result;
        }
        catch (GeneralSecurityException e) {
            // Wrap the cause in our exception  
            throw new DecryptException(e.getMessage(), e);
        }
    }
}
