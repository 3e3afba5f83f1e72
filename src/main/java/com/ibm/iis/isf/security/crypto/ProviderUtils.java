package com.ibm.iis.isf.security.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.logging.Logger;

public class ProviderUtils {


	private static Logger logger = Logger.getLogger(ProviderUtils.class.getName());
	private static final String classname = ProviderUtils.class.getSimpleName();
	
	/**
	 * Provides a keystore containing a key for use in the AES provider classes.
	 * 
	 * @param keyStoreName class path resource name of the JCEKS keystore
	 * @param storepass  the keystore's password
	 * @return the KeyStore, or null if the resource cannot be found
	 * @throws CryptoException
	 */

	public static KeyStore getKeyStore(String keyStoreName, char[] storepass) throws CryptoException {
		final String methodname = "getKeyStore";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if (bLogEnabled) { logger.entering(classname, methodname, new Object[] {keyStoreName, (storepass==null? null :"******")}); }
		KeyStore ks = null;
		try {
			InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(keyStoreName);
			if (is==null) {
				is = ProviderUtils.class.getClassLoader().getResourceAsStream(keyStoreName);
			}
			if (is != null) {
				ks = KeyStore.getInstance("JCEKS");
				// Load the keystore
				ks.load(is, storepass);
				is.close();
			}
		}
		catch (CertificateException e) {
			throw new CryptoException(e.getMessage(), e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new CryptoException(e.getMessage(), e);
		}
		catch (KeyStoreException e) {
			throw new CryptoException(e.getMessage(), e);
		}
		catch (IOException ioex) {
			throw new CryptoException(ioex.getMessage(), ioex);
		}

		if (bLogEnabled) { logger.exiting(classname, methodname, ks); }
		return ks;
	}
	
}
