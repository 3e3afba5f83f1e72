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
 * This class is an implementation of SHA-1 <code>EncryptionProvider</code>.
 *
 */
public class SHA1EncryptionProvider  implements EncryptionProvider
{
   private static Logger logger = Logger.getLogger(SHA1EncryptionProvider.class.getName());
   private static final String classname = "SHA1EncryptionProvider"; //$NON-NLS-1$

   public static final String ALIAS = "sha1"; //$NON-NLS-1$
   private static final String DIGEST_ALGORITHM_NAME = "SHA-1"; //$NON-NLS-1$
    
   public SHA1EncryptionProvider() {}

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
    * There is no need to initialize anything--SHA-1 is not initialized with
    * any data.
    */
   public void initialize(HashMap<Object,Object> initData) { }

   /**
    * Perform a SHA-1 digest on the <code>clearBytes</code> and return it.
    *
    * @param clearBytes the clear text to digest
    * @return the digest
    * @throws EncryptException 
    */
   public byte[] encrypt(byte[] clearBytes) throws EncryptException {
      final String methodname = "encrypt"; //$NON-NLS-1$
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
      // clearBytes.length is read only when logging is on; in that case a null argument throws
      // NullPointerException here.
      if (bLogEnabled) {
          logger.logp(Level.FINER, classname, methodname, 
                      Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(clearBytes.length))); //$NON-NLS-1$
      }

      try {
         // A new MessageDigest per call keeps concurrent calls apart, since a digest instance
         // holds state. The result is always 20 bytes whatever the input length, and an empty
         // array is valid input.
         MessageDigest md = MessageDigest.getInstance(DIGEST_ALGORITHM_NAME);
         md.reset();
         
         byte[] digestData = md.digest(clearBytes);

         if (bLogEnabled) {
             logger.logp(Level.FINER, classname, methodname, 
                         Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(digestData.length))); //$NON-NLS-1$
         }
         return digestData;

      } catch (NoSuchAlgorithmException e) {
         // Raised only if the runtime lacks SHA-1, which every Java platform must provide.
         throw new EncryptException(e.getMessage(), e);
      }
   }

   /**
    * Not supported by this <code>EncryptionProvider</code>
    */
   public byte[] decrypt(byte[] encryptedBytes) throws DecryptException {
      // A digest is one-way. The unchecked UnsupportedOperationException is thrown instead of the
      // declared DecryptException, so callers catching only DecryptException will not see it.
      throw new UnsupportedOperationException();
   }
}
