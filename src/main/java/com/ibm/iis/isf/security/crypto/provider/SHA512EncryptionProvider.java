package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is an implementation of SHA-512 <code>EncryptionProvider</code>.
 *
 */
public class SHA512EncryptionProvider  implements EncryptionProvider
{
    private static Logger logger = Logger.getLogger(SHA1EncryptionProvider.class.getName());
    private static final String classname = "SHA512EncryptionProvider"; //$NON-NLS-1$

    private static final String ALIAS = "sha512"; //$NON-NLS-1$
    private static final String DIGEST_ALGORITHM_NAME = "SHA-512"; //$NON-NLS-1$

    public SHA512EncryptionProvider() {}

    /**
     * Returns the alias of the EncryptionProvider
     */
    public String getAlias() {
        final String methodname = "getAlias"; //$NON-NLS-1$
        if (CryptoProperties.isCryptoLoggingEnabled()) {
            logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_GET_ALIAS", ALIAS)); //$NON-NLS-1$
        }
        return ALIAS;
    }

    /**
     * There is no need to initialize anything--SHA-512 is not initialized with
     * any data.
     */
    public void initialize(HashMap<Object,Object> initData) { }

    // Hashing round count
    private static final int HASH_ITERATIONS = 1000;


    /**
     * Perform a SHA-512 digest on <code>clearBytes</code>, hashing the result again until 1000 rounds are done in total.
     *
     * @param clearBytes the clear text
     * @return the digest
     * @throws EncryptException 
     */
    public byte[] encrypt(byte[] clearBytes) throws EncryptException {
        final String methodname = "encrypt"; //$NON-NLS-1$
        boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
        if (bLogEnabled) {
            logger.logp(Level.FINER, classname, methodname, 
            Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(clearBytes.length))); //$NON-NLS-1$
        }

        try {
            // The first round hashes the input, then HASH_ITERATIONS - 1 rounds hash the previous
            // 64-byte digest, so the result is always 64 bytes. Changing the count or the
            // algorithm changes every output, and earlier stored digests stop matching.
            MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM_NAME);
            md.reset();
            byte[] digestData = md.digest(clearBytes);

            // Do another 999 times to total 1000 hashing
            for(int i=0; i < (HASH_ITERATIONS-1); i++) {
               md.reset();
               // Each round hashes only the previous digest, so the original input affects the
               // result through the first round alone.
               digestData = md.digest(digestData);
            }

            if (bLogEnabled) {
                logger.logp(Level.FINER, classname, methodname, 
                            Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(digestData.length))); //$NON-NLS-1$
            }
            return digestData;

        } catch (NoSuchAlgorithmException e) {
           // Thrown if the runtime has no SHA-512 implementation; the cause is kept.
           throw new EncryptException(e.getMessage(), e);
        }
    }

   /**
    * Not supported by this <code>EncryptionProvider</code>
    */
   public byte[] decrypt(byte[] encryptedBytes) throws DecryptException {
      // Hashing is one-way, so the unchecked UnsupportedOperationException is thrown rather than
      // DecryptException.
      throw new UnsupportedOperationException();
   }
}
