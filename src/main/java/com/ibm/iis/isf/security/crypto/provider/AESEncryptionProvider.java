package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoException;
import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.crypto.ProviderUtils;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class AESEncryptionProvider implements EncryptionProvider {

	private static Logger logger = Logger.getLogger(AESEncryptionProvider.class.getName());
	private static final String classname = "AESEncryptionProvider"; //$NON-NLS-1$

	// Cache of opened keystores
	private static Hashtable<String,KeyStore> keyStoreCache = new Hashtable<String,KeyStore>();
	
	private final static String ALIAS = "iisenc";
	private final static String ALGORITHM_NAME = "AES"; //$NON-NLS-1$
	
	/**
	 * Return the alias for this provider.
	 */
	public String getAlias() {
		final String methodname = "getAlias";
		if (CryptoProperties.isCryptoLoggingEnabled()) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_GET_ALIAS", ALIAS)); }
		return ALIAS;
	}

	/**
	 * Nothing to initialize.
	 */
	public void initialize(HashMap<Object,Object> initData) {
	}

	/**
	 * Obtain the secret key from the data server's keystore.  If the keystore cannot be found
	 * return null.
	 * 
	 * @return AES secret key, or NULL if the keystore cannot be found.
	 * @throws SecretKeyException
	 */
	private SecretKey getNodeSecretKey() throws SecretKeyException {
		final String methodname = "getNodeSecretKey";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if( bLogEnabled) { logger.entering( "AESEncryptionProvider", methodname, CryptoProperties.getNodeKeyStoreFile()); } //$NON-NLS-1$
		SecretKey key;
		try {
			KeyStore ks = keyStoreCache.get(CryptoProperties.getNodeKeyStoreFile());
			if( ks == null ) {
				ks = ProviderUtils.getKeyStore( CryptoProperties.getNodeKeyStoreFile(), CryptoProperties.getNodeKeyStoreStorePassword());
				if ( ks==null ) {
					return null;
				}
				keyStoreCache.put( CryptoProperties.getNodeKeyStoreFile(), ks);
			}
			key = (SecretKey) ks.getKey( CryptoProperties.getAESKeyStoreAlias(), CryptoProperties.getNodeKeyStoreKeyPassword());
		}
		catch (CryptoException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (UnrecoverableKeyException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (KeyStoreException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}

		if( bLogEnabled) { logger.exiting( "AESEncryptionProvider", methodname, (key==null ? null : "******")); } //$NON-NLS-1$ //$NON-NLS-2$
		return key;
	}
	
	/**
	 * Obtain secret key from the server's keystore.
	 * 
	 * @return AES secret key, or null if the keystore cannot be found.
	 */
	private SecretKey getServerSecretKey() throws SecretKeyException {
		final String methodname = "getServerSecretKey";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if (bLogEnabled) { logger.entering(classname, methodname, CryptoProperties.getServerKeyStoreFile()); }
		SecretKey key;
		try {
			KeyStore ks = keyStoreCache.get(CryptoProperties.getServerKeyStoreFile());
			if (ks==null) {
				ks = ProviderUtils.getKeyStore( CryptoProperties.getServerKeyStoreFile(), CryptoProperties.getServerKeyStoreStorePassword());
				if ( ks==null ) {
					return null;
				}
				keyStoreCache.put( CryptoProperties.getServerKeyStoreFile(), ks);
			}
			
			key = (SecretKey) ks.getKey(  CryptoProperties.getAESKeyStoreAlias(), CryptoProperties.getServerKeyStoreKeyPassword());
			
		}
		catch (CryptoException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (UnrecoverableKeyException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (KeyStoreException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new SecretKeyException( e.getMessage(), e);
		}

		if (bLogEnabled) { logger.exiting(classname, methodname, (key==null ? null : "******")); }
		return key;
	}

	/**
	 * Perform AES encryption on the input data.
	 * 
	 * @param clearBytes
	 * @return encrypted byte array
	 */
	public byte[] encrypt(byte[] clearBytes) throws EncryptException {
		final String methodname = "encrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		byte[] ret;

		try {
			// Create a Cipher by specifying the algorithm name
			Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
			
			// Try to acquire the secret key from the server keystore first
			SecretKey secretKey = this.getServerSecretKey();
			// If secret key is still null, then try to acquire it from the data server keystore.
			if (secretKey==null) {
				secretKey = this.getNodeSecretKey();
			}

			// Initialize the Cipher for Encryption with the secret key.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			
			if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(clearBytes.length))); }
			
			// Encrypt the cleartext to ciphertext
			ret = cipher.doFinal(clearBytes);
			
			if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(ret.length))); }
		}
		catch( GeneralSecurityException e) {
			throw new EncryptException( e.getMessage(), e);
		}
		catch (SecretKeyException e) {
			throw new EncryptException( e.getMessage(), e);
		}

		return ret;
	}
	
	/**
	 * Perform AES decryption on the input data.
	 * 
	 * @param encryptedBytes
	 * @return decrypted data as a byte array
	 */
	public byte[] decrypt(byte[] encryptedBytes) throws DecryptException {
		final String methodname = "decrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		byte[] ret;

		try {
			// Create a Cipher by specifying the algorithm name
			Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
			
			// Try obtaining the secret key from the server keystore first
			SecretKey secretKey = this.getServerSecretKey();
			// If we don't have a secret key by this point, then
			// try to obtain it from the data server keystore.
			if( secretKey==null) {
				secretKey = this.getNodeSecretKey();
			}

			// Initialize the Cipher for Decryption with the secret key.
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			
			if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(encryptedBytes.length))); }
			
			// Decrypt the ciphertext to cleartext
			ret = cipher.doFinal(encryptedBytes);
			
			if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(ret.length))); }
		}
		catch( GeneralSecurityException e) {
			throw new DecryptException( e.getMessage(), e);
		}
		catch( SecretKeyException e) {
			throw new DecryptException( e.getMessage(), e);	
		}

		return ret;
	}

}
