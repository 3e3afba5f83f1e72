package com.ibm.iis.isf.security.crypto;

import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * Not part of the public SPI.
 * <p>   
 * Returns an instance of com.ibm.iis.spi.security.crypto.EncryptionProvider to be used by the caller.
 * The provider returned is dependent on the registered providers and is
 * selected by alias or by class name.
 *
 */
public class EncryptionProviderFactory {
	
	private static Logger logger = Logger.getLogger(EncryptionProviderFactory.class.getName());
	
	private static final String classname = EncryptionProviderFactory.class.getSimpleName();  	
	
	/**
	 * Two caches over the same provider instances: one keyed by getAlias(), one by class name. The
	 * first provider seen for a key stays cached.
	 */
	private static Hashtable<String, EncryptionProvider> aliasTable = new Hashtable<String,EncryptionProvider>();
	private static Hashtable<String, EncryptionProvider> classTable = new Hashtable<String,EncryptionProvider>();
		
	/**
	 * Loads the registered providers using sun.misc.Service and returns an instance of the
	 * provider with a matching alias. The providers are lazy loaded, so the matching provider
	 * is based on alias matching.
	 * <p>
	 * There can be multiple providers with the same alias name, so the provider returned is the
	 * first provider to respond with a matching alias. The issue with this is that if the provider list changes
	 * the returned provider may be different. It is imperative to ensure
	 * all encryptions and decryptions in the IIS server or productized system use the same algorithms.
	 * <p>
	 * All loaded providers are cached for future requests based on alias name and class name, so the whole provider list does
	 * not have to be searched again.
	 * 
	 * @param alias String name assignment of the specific provider to use
	 * 
	 * @return An instance of EncryptionProvider or null if a provider with this alias could not be found.
	 * 
	 */
	public synchronized static EncryptionProvider getEncryptionProvider(String alias) {
		String methodname = "getEncryptionProvider";
		logger.entering(classname,methodname,alias);
		
				
		EncryptionProvider ret = null;
		// A cached provider is returned with no new lookup, so providers added later are not seen
		// for a cached alias.
		ret = aliasTable.get(alias);
		if ( ret ==  null){
		
		  logger.logp(Level.FINER,classname,methodname,
				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE",alias));
				  
		
		  // Each miss starts a fresh provider scan, creating new instances. Already cached keys
		  // keep their earlier instance.
		  Iterator<?> ps =  java.util.ServiceLoader.load(EncryptionProvider.class).iterator();
		  
		  while (ps.hasNext()) {
			  EncryptionProvider cc = (EncryptionProvider) ps.next();
			  // Search by Alias
			  String temp_alias = cc.getAlias();
			  												
					// Only cache providers, first found its the one
			   if ( temp_alias!= null && temp_alias.length() > 0 && aliasTable.get(temp_alias) == null) {
			    				aliasTable.put(temp_alias, cc);
			    				 logger.logp(Level.FINER,classname,methodname,
			    				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE",temp_alias));
			    				  
			   }
			  				
			   String temp_cn = cc.getClass().getName();
			  										
			   if ( temp_cn!= null && temp_cn.length() > 0 && classTable.get(temp_cn) == null) {
			    				classTable.put(temp_cn, cc);
			    				 logger.logp(Level.FINER,classname,methodname,
					    				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE",temp_cn));
			   }
			  
			  // A null alias throws here. The match returns this scan's instance, which can differ
			  // from the one already cached under the same alias.
			  if ( alias.equals(temp_alias)) {
			   		ret = cc;
			   		// Stopping at the first match leaves later providers uncached until a later
			   		// miss scans again.
			   		break;
			  }
			  
		  }  // end look through all providers 
		} //end not found in cache
		logger.exiting(classname, methodname, ret);
		return ret;
	}
	
		/**
		 * Loads the registered providers using sun.misc.Service and returns an instance of the
		 * provider with a matching classname.
		 * <p>
		 * All loaded providers are cached for future requests based on alias name and class name, so the whole provider list does
		 * not have to be searched again.
		 * 
		 * @param providerClassname The class name of the specific provider to use
		 * 
		 * @return An instance of EncryptionProvider or null if a provider with this class name could not be found.
		 * 
		 */
	public synchronized static EncryptionProvider getEncryptionProviderByName(String providerClassname) {
		String methodname = "getEncryptionProviderByName";
		logger.entering(classname,methodname,providerClassname);
		EncryptionProvider ret = null;
		
		// Works like getEncryptionProvider but matches on the provider's fully qualified class
		// name.
		ret = classTable.get(providerClassname);
		if ( ret ==  null){
		
		  logger.logp(Level.FINER,classname,methodname,
				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE",providerClassname));
				  
		
		  Iterator<?> ps =  java.util.ServiceLoader.load(EncryptionProvider.class).iterator();
		  
		  while (ps.hasNext()) {
			  EncryptionProvider cc = (EncryptionProvider) ps.next();
			  String temp_alias = cc.getAlias();
			  												
					// Only cache providers, first found its the one
			   if ( temp_alias!= null && temp_alias.length() > 0 && aliasTable.get(temp_alias) == null) {
			    				aliasTable.put(temp_alias, cc);
			    				 logger.logp(Level.FINER,classname,methodname,
			    				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE",temp_alias));
			    				  
			   }
			  				
			   // Search by class name
			   String temp_cn = cc.getClass().getName();
			  										
			   if ( temp_cn!= null && temp_cn.length() > 0 && classTable.get(temp_cn) == null) {
			    				classTable.put(temp_cn, cc);
			    				 logger.logp(Level.FINER,classname,methodname,
					    				  Constants.getInstance().getMessage("ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE",temp_cn));
			   }
			  
			  // A null class name throws here; with no match the method returns null after caching
			  // every provider seen.
			  if ( providerClassname.equals(temp_cn)) {
			   		ret = cc;
			   		break;
			  }
			  
		  }  // end look through all providers 
		} //end not found in cache
		logger.exiting(classname, methodname, ret);
		return ret;
	}


}
