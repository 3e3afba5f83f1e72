/*
 * Registers the inherited AES provider under a second alias, "aes256", by overriding only
 * getAlias; encryption, decryption and keystore lookup all come unchanged from
 * AESEncryptionProvider, so data written under either alias uses the same keystore key.
 */
package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The AES encryption provider registered under the "aes256" alias.
 */
public class AES256EncryptionProvider extends AESEncryptionProvider {

	private static Logger logger = Logger.getLogger(AES256EncryptionProvider.class.getName());
	private static final String classname = "AES256EncryptionProvider"; //$NON-NLS-1$
	
	/**
	 * Separate from the parent's private "iisenc" constant, which this class cannot see or
	 * replace.
	 */
	private final static String ALIAS = "aes256";
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.spi.security.crypto.EncryptionProvider#getAlias()
	 */
	@Override
	public String getAlias() {
		final String methodname = "getAlias";
		// The logging flag check comes first, so the message is not built when crypto logging is
		// off.
		if (CryptoProperties.isCryptoLoggingEnabled()) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_GET_ALIAS", ALIAS)); }
		return ALIAS;
	}

}
