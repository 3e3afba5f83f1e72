package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoException;
import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.crypto.ProviderUtils;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.isf.security.resource.Strings;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptedData;
import com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider;
import com.ibm.iis.spi.security.crypto.PublicKeyException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.interfaces.RSAKey;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * This is an implementation of the <code>PublicKeyEncryptionProvider</code>
 * interface, providing RSA encryption based upon a public/private keystore.
 */
@SuppressWarnings("restriction")
public abstract class ISFBaseRSAEncryptionProvider implements PublicKeyEncryptionProvider {
   private static Logger logger = Logger.getLogger(ISFBaseRSAEncryptionProvider.class.getName());
   private static final String classname = ISFBaseRSAEncryptionProvider.class.getSimpleName();

   /**
    * Separates the provider's base alias from the keystore key alias, as in "isnode2048:mykey".
    * Only the first colon splits.
    */
   private static final String COLON = ":";
   /**
    * As an implementation of the RSA encryption algorithm, we choose to support
    * JCE's Cipher's RSA support with PKCS#1 padding.
    */
   private static final String RSA_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

   // Subclasses provide the keystore attributes through the following methods
   protected abstract String getKeyStoreFile();
   protected abstract char[] getKeyStoreStorePassword();
   protected abstract String getKeyStoreAlias();
   protected abstract char[] getKeyStoreKeyPassword();

   /**
    * Nothing is set up here, so initData is ignored. Each key lookup calls the subclass getters
    * again.
    */
   public void initialize(HashMap<Object,Object> initData) {}


   /**
    * Accepts only aliases of the form "<base alias>:<key alias>". The base part must equal this
    * provider's getBaseAlias() and the key part must be non-empty. If either check fails, or no
    * private key is stored under the key alias, INVALID_ALIAS is thrown. A null alias fails the
    * base check.
    */
   public byte[] decrypt(EncryptedData data) throws DecryptException {
      String methodname = "decrypt";
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
      if (bLogEnabled) {
         logger.entering(classname, "decrypt", data);
      }

      PrivateKey key = null;
      try {
         final String baseAlias = getBaseAlias(data.getAlias());
         final String keyAlias = getKeyAlias(data.getAlias());

         if (baseAlias == null || !baseAlias.equals(getBaseAlias())) {
            throw new DecryptException(Strings.getInstance().getMessage("INVALID_ALIAS", data.getAlias())); //$NON-NLS-1$
         } else if (keyAlias == null || keyAlias.length() <= 0) {
             throw new DecryptException(Strings.getInstance().getMessage("INVALID_ALIAS", data.getAlias())); //$NON-NLS-1$;
         } else {
             key = getPrivateKey(keyAlias);
         }

         if (key == null) {
            throw new DecryptException(Strings.getInstance().getMessage("INVALID_ALIAS", data.getAlias())); //$NON-NLS-1$;
         }

         byte[] b = decrypt(data, key);

         if (bLogEnabled) logger.exiting(classname, "decrypt", Integer.valueOf(b.length)); //$NON-NLS-1$ 
         return b;

      } catch (PrivateKeyException e) {
         // Keystore failures during key lookup become DecryptException with the cause kept.
         throw new DecryptException(e.getMessage(), e);
      }

   }


   /**
    * Using the supplied private key, decrypt the encrypted data.
    * @param data The encrypted data.
    * @param key The private key to be used for decryption.
    * @return The decrypted data.
    * @throws DecryptException
    */
   protected byte[] decrypt(EncryptedData data, PrivateKey key) throws DecryptException {
      String methodname = "decrypt"; //$NON-NLS-1$ 
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

      if (bLogEnabled) {
          // Don't log the pvt key.
         logger.entering(classname, methodname, new Object[]{data, "******" }); //$NON-NLS-1$
      }


      byte[] encryptedBytes = data.getEncryptedBytes();

      try {
          // The key must implement RSAKey, because its modulus sets the block size. A new Cipher
          // per call means no cipher state is shared between calls.
          Cipher cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM); 
         //We are using the private key when we decrypt.
         cipher.init(Cipher.DECRYPT_MODE, key);

         //The encrypted data must be divided into parts and decrypted separately if its length exceeds
         //the block size for the RSA algorithm (which is determined by the RSA key length).
         int blockSize = ((( (RSAKey) (key) ).getModulus().bitLength() + 1) / 8);

         // blockSize is the modulus length in bytes. A 1024-bit key gives (1024 + 1) / 8 = 128 and
         // a 2048-bit key gives 256. Input shorter than one block is treated as a single
         // ciphertext.
         if ( encryptedBytes.length < blockSize ) {
            return cipher.doFinal(encryptedBytes);
         }
             
         //The size of the output buffer should the same as the size of the input buffer (encryptedBytes).
         byte [] res = new byte[ encryptedBytes.length ];
         // Each block's plaintext is shorter than its ciphertext, so res cannot overflow. total
         // counts the bytes actually written.
         int total = 0;
         //Decrypt the data in parts.
         for ( int i = 0; i < encryptedBytes.length; i += blockSize ) {
            // The input must be a whole number of blocks, as encrypt produces. doFinal finishes
            // one block and resets the cipher for the next. For example, 384 bytes with a 128-byte
            // block takes three rounds.
            cipher.update(encryptedBytes, i, blockSize);
            total += cipher.doFinal(res, total);
         }

         // If those 384 bytes held 300 bytes of plaintext, total is 300 and the copy drops the 84
         // unused bytes.
         if(total < res.length) {
            //The output buffer is bigger than the actual size of the unencrypted data, this can happen if the amount 
            //of data that is being decrypted is slightly bigger than the block size. In this case, copy the array 
            //of unencrypted data with the actual size to avoid trailing zeros.
            byte [] s = new byte [total];
            System.arraycopy(res, 0, s, 0, s.length);
            res = s;
         }

         if (bLogEnabled) logger.exiting(classname, methodname, Integer.valueOf(res.length)); 
         return res;

      } catch (GeneralSecurityException e) {
         // Padding failures, including decrypting with the wrong key, surface here with the cause
         // kept.
         throw new DecryptException(e.getMessage(), e);
      }

   }


   /**
    * Encrypt the given data with the public key of the configured keystore.
    */
   public EncryptedData encrypt(byte[] clearBytes) throws EncryptException {
      // Encrypts with the certificate from getPublicKeyInfo(), so the result carries the alias
      // "<base alias>:<keystore alias>".
      String methodname = "encrypt"; //$NON-NLS-1$

      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
      if (bLogEnabled) logger.entering(classname, methodname, clearBytes == null ? null: Integer.valueOf(clearBytes.length)); //$NON-NLS-1$

      try {
         EncryptedData ret =  encrypt(clearBytes, getPublicKeyInfo());
         if (bLogEnabled) {
            logger.exiting(classname, methodname, ret); //$NON-NLS-1$
         }
         return ret;

      } catch (PublicKeyException e) {
          throw new EncryptException(e.getMessage());
      }

   }
      

   /**
    * Encrypt the given data block with the provided public key.
    */
   public EncryptedData encrypt(byte[] data, PublicKeyInfo info) throws EncryptException {
      // info must carry a certificate, and the base part of its alias must match this provider;
      // the key part is not checked. The alias of info is stored unchanged in the result so
      // decrypt can find the private key.
      String methodname = "encrypt"; //$NON-NLS-1$
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
      if (bLogEnabled) logger.entering(classname, "encrypt", new Object[]{ Integer.valueOf(data.length), info }); //$NON-NLS-1$

      byte[] encryptedData = null;

      if (info == null || info.getCertificate() == null) {
         throw new EncryptException(Strings.getInstance().getMessage("INVALID_KEY", (Object) null)); //$NON-NLS-1$
      }
      final String baseAlias = getBaseAlias(info.getAlias());
      if (baseAlias == null || !baseAlias.equals(getBaseAlias()) ) {
         throw new EncryptException(Strings.getInstance().getMessage("INVALID_ALIAS", info.getAlias())); //$NON-NLS-1$
      }

      // Encrypt the data using J2SE JCE RSA Cipher interface
      try {
         Cipher cipher = null;
         //Get the public key contained in the supplied certificate.
         PublicKey key = info.getCertificate().getPublicKey();

         if (key == null) {
            throw new EncryptException(Strings.getInstance().getMessage("INVALID_KEY", (Object) null)); //$NON-NLS-1$
         }

         if (key instanceof RSAKey) {
            cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
             
            //The data we are going to encrypt must be divided into parts if its length exceeds the block size for
            //the RSA algorithm (which is determined by the RSA key length).
            int outBlockSize = (((RSAKey)(key)).getModulus().bitLength() + 1) / 8;
            // PKCS#1 v1.5 padding takes at least 11 bytes per block. That leaves 117 data bytes of
            // 128 for a 1024-bit key and 245 of 256 for a 2048-bit key.
            int inBlockSize = outBlockSize - 11;

            // Data shorter than one input block gives a single outBlockSize ciphertext. Empty data
            // still produces one full block.
            if(data.length < inBlockSize) {
                encryptedData = cipher.doFinal(data);
            } else {
                
                // Example with a 1024-bit key and 300 bytes: div is 2, mod is 66, and the output
                // is 3 * 128 = 384 bytes. An exact multiple such as 234 bytes gives two blocks and
                // no remainder block.
                int div = data.length / inBlockSize;
                int mod = data.length % inBlockSize;

                //Set the output buffer to the appropriate size.
                int outSize = (div * outBlockSize) + (mod > 0 ? outBlockSize : 0);
                byte[] res = new byte[outSize];

                int desIdx=0, srcIdx=0;

                //Encrypt the data in parts.
                for(int i=0; i<div; i++) {
                    desIdx = i * outBlockSize;
                    srcIdx = i * inBlockSize;
                    cipher.update(data, srcIdx, inBlockSize);
                    cipher.doFinal(res, desIdx);
                }
                if(mod > 0) {
                    // After the loop the indexes point at the last full block, so one more step
                    // moves just past it. In the example that is 256 and 234, leaving 66 bytes to
                    // encrypt.
                    desIdx += outBlockSize;
                    srcIdx += inBlockSize;
                    cipher.update(data, srcIdx, data.length - srcIdx);
                    cipher.doFinal(res, desIdx);
                }

                encryptedData = res;
            }                  
         }

      } catch (NoSuchAlgorithmException e) {
         throw new EncryptException(e.getMessage(), e);
      } catch (NoSuchPaddingException e) {
         throw new EncryptException(e.getMessage(), e);
      } catch (InvalidKeyException e) {
         throw new EncryptException(e.getMessage(), e);
      } catch (IllegalBlockSizeException e) {
         throw new EncryptException(e.getMessage(), e);
      } catch (BadPaddingException e) {
         throw new EncryptException(e.getMessage(), e);
      } catch (ShortBufferException e) {
         throw new EncryptException(e.getMessage(), e);
      }


      EncryptedData ret = new EncryptedData(encryptedData, info.getAlias());
      if (bLogEnabled) 
         logger.exiting(classname, "encrypt", ret); //$NON-NLS-1$
      return ret;  
   }


   /**
    * Loads the keystore on every call. An empty or unloadable keystore raises
    * FAIL_TO_LOAD_KEYSTORE. A missing certificate is not rejected here; it yields a PublicKeyInfo
    * that encrypt refuses with INVALID_KEY.
    */
   public PublicKeyInfo getPublicKeyInfo() throws PublicKeyException {
      String methodname = "getPublicKeyInfo"; //$NON-NLS-1$
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

      if (bLogEnabled) 
         logger.entering(classname, "getPublicKeyInfo"); //$NON-NLS-1$

      try {
         KeyStore ks = ProviderUtils.getKeyStore(getKeyStoreFile(), getKeyStoreStorePassword());
         if (ks == null  || ks.size() <= 0) {
            throw new PublicKeyException(Constants.getInstance().getMessage("FAIL_TO_LOAD_KEYSTORE", getKeyStoreFile())); //$NON-NLS-1$
         }
         Certificate certificate = ks.getCertificate(getKeyStoreAlias());

         // The alias is built as base alias, colon, configured keystore alias, which decrypt later
         // splits apart again.
         final StringBuffer alias = new StringBuffer(getBaseAlias());
         alias.append(COLON).append(getKeyStoreAlias());

         PublicKeyInfo ret = new PublicKeyInfo(certificate, alias.toString());
         if (bLogEnabled) logger.exiting(classname, "getPublicKeyInfo", ret); //$NON-NLS-1$
         return ret;

      } catch (CryptoException e) {
         throw new PublicKeyException(e.getMessage(), e);

      } catch (KeyStoreException e) {
         throw new PublicKeyException(e.getMessage(), e);
      }
   }


   /**
    * Get private key with the given alias out of the configured keystore.
    */
   protected PrivateKey getPrivateKey(String keyAlias) throws PrivateKeyException {
      // Returns null when no entry exists under keyAlias, and callers turn that into
      // INVALID_ALIAS. A wrong key password raises UnrecoverableKeyException, rethrown as
      // PrivateKeyException.
      String methodname = "getPrivateKey"; //$NON-NLS-1$
      boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
      if (bLogEnabled) logger.entering(classname, "getPrivateKey", keyAlias); //$NON-NLS-1$

      try {
         KeyStore ks = ProviderUtils.getKeyStore(getKeyStoreFile(), getKeyStoreStorePassword());
         if (ks == null  || ks.size() <= 0) {
            throw new PrivateKeyException(Constants.getInstance().getMessage("FAIL_TO_LOAD_KEYSTORE", getKeyStoreAlias())); //$NON-NLS-1$
         }
         PrivateKey ret = (PrivateKey) ks.getKey(keyAlias, getKeyStoreKeyPassword());
         if (bLogEnabled) logger.exiting(classname, "getPrivateKey", ret == null ? null : "******" ); //$NON-NLS-1$ //$NON-NLS-2$
         return ret;

      } catch (NoSuchAlgorithmException  e) {
         throw new PrivateKeyException(e.getMessage(), e);
      } catch (UnrecoverableKeyException e) {
         throw new PrivateKeyException(e.getMessage(), e);
      } catch (CryptoException e) {
         throw new PrivateKeyException(e.getMessage(), e);
      } catch (KeyStoreException e) {
         throw new PrivateKeyException(e.getMessage(), e);
      }
   }

   /**
    * Returns the text before the first colon, or the whole alias when there is none.
    * "isnode1024:k" gives "isnode1024".
    */
   protected static String getBaseAlias(String alias) {
       if(alias == null) {
           return null;
       }
       int keyAliasIndex =  alias.indexOf(COLON);
       if (keyAliasIndex > -1) {
           return alias.substring(0,keyAliasIndex);
       }
       // No :alias then use alias
       return alias;       
   }
   
   /**
    * Returns the text after the first colon, which may be empty or contain further colons: "a:b:c"
    * gives "b:c". Without a colon there is no key alias and null is returned.
    */
   protected static String getKeyAlias(String alias) {
       if(alias == null) {
           return null;
       }
       int keyAliasIndex =  alias.indexOf(COLON);
       if (keyAliasIndex > -1) {
           return alias.substring(keyAliasIndex + 1 ,alias.length());
       }
       return null;
   }   
}
