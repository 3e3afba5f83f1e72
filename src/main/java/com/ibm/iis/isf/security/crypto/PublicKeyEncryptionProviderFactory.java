package com.ibm.iis.isf.security.crypto;

import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * Same lookup and caching rules as EncryptionProviderFactory, but for PublicKeyEncryptionProvider
 * and keyed by getBaseAlias(). Its tables are separate, so a class implementing both interfaces
 * gets a separate instance in each factory.
 */
public class PublicKeyEncryptionProviderFactory {

	private static Logger logger = Logger.getLogger(PublicKeyEncryptionProviderFactory.class.getName());
	
	private final static String classname = "PublicKeyEncryptionProviderFactory";		//$NON-NLS-1$
	
	private static Hashtable<String,PublicKeyEncryptionProvider> aliasTable = new Hashtable<String,PublicKeyEncryptionProvider>();
	private static Hashtable<String,PublicKeyEncryptionProvider> classTable = new Hashtable<String,PublicKeyEncryptionProvider>();
	
	/**
	 * Obtain an PublicKeyEncryptionProvider instance from the specified encryption provider classname.<br>
	 * For this to work, the encryption provider must be listed in a "com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider" 
	 * configuration file somewhere in the class path.
	 * @param providerClassname
	 * @return PublicKeyEncryptionProvider
	 */
	public static synchronized PublicKeyEncryptionProvider  getEncryptionProviderByName(String providerClassname) {
		final String methodname = "getEncryptionProviderByName"; //$NON-NLS-1$
		logger.entering(classname, methodname, providerClassname);
		
		PublicKeyEncryptionProvider ret = null;
		// Hashtable takes no null keys, so a null class name throws NullPointerException here.
		ret = classTable.get(providerClassname);
		// A hit returns the cached instance without scanning, so a provider added to the class
		// path later is not seen for a name already cached.
		if (ret == null) {
			logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE", providerClassname)); //$NON-NLS-1$
			// Ask the provider class java service provider impl to find an implementation of PublicKeyEncryptionProvider interface
			Iterator<?> ps = java.util.ServiceLoader.load(PublicKeyEncryptionProvider.class).iterator();
			while (ps.hasNext()) {
				// A provider that fails to instantiate throws ServiceConfigurationError from
				// next(); providers cached before it stay cached.
				PublicKeyEncryptionProvider cc = (PublicKeyEncryptionProvider) ps.next();
				
				// Cache every provider found by alias and by class name
				String temp_alias = cc.getBaseAlias();
				// A provider with a null or empty base alias is never put in aliasTable, so it is
				// cached only by class name.
				if (temp_alias != null && temp_alias.length() > 0 && aliasTable.get(temp_alias) == null) {
					aliasTable.put(temp_alias, cc);
					logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE", temp_alias)); //$NON-NLS-1$
				}
				String temp_cn = cc.getClass().getName();
				if(temp_cn != null && temp_cn.length() > 0 && classTable.get(temp_cn) == null){
					classTable.put(temp_cn, cc);
					logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE", temp_cn)); //$NON-NLS-1$
				}
				if(providerClassname.equals(temp_cn)){
					// The name was absent from classTable on entry, so the first provider of that
					// class was just cached above and repeat calls return the same instance.
					ret = cc;
					break;
				}
			}
			
		}
		logger.exiting(classname, methodname, ret);
		return ret;
	}

	/**
	 * Obtain an PublicKeyEncryptionProvider instance from the specified alias.<br>
	 * For this to work, the encryption provider must be listed in a "com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider" 
	 * configuration file somewhere in the class path.
	 * @param alias
	 * @return PublicKeyEncryptionProvider
	 */
	public static synchronized PublicKeyEncryptionProvider  getEncryptionProvider(String alias) {
		final String methodname = "getEncryptionProvider"; //$NON-NLS-1$
		logger.entering(classname, methodname, alias);
		
		PublicKeyEncryptionProvider ret = null;
		ret = aliasTable.get(alias);
		if (ret == null) {
			logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE", alias)); //$NON-NLS-1$
			// Ask the provider class java service provider impl to find an implementation of PublicKeyEncryptionProvider interface
			Iterator<?> ps = java.util.ServiceLoader.load(PublicKeyEncryptionProvider.class).iterator();
			while (ps.hasNext()) {
				PublicKeyEncryptionProvider cc = (PublicKeyEncryptionProvider) ps.next();
				
				// Cache every provider found by alias and by class name
				String temp_alias = cc.getBaseAlias();
				if (temp_alias != null && temp_alias.length() > 0 && aliasTable.get(temp_alias) == null) {
					aliasTable.put(temp_alias, cc);
					logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE", temp_alias)); //$NON-NLS-1$
				}
				String temp_cn = cc.getClass().getName();
				if(temp_cn != null && temp_cn.length() > 0 && classTable.get(temp_cn) == null){
					classTable.put(temp_cn, cc);
					logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE", temp_cn)); //$NON-NLS-1$
				}
				if(alias.equals(temp_alias)){
					// An empty alias can match here without being cached, so each call with ""
					// scans again and returns a new instance.
					ret = cc;
					break;
				}
			}
			
		}
		logger.exiting(classname, methodname, ret);
		return ret;
	}
	
}
