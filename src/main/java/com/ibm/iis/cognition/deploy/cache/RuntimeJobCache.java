package com.ibm.iis.cognition.deploy.cache;

import java.io.Serializable;

/**
 * The {@link RuntimeJobCache} is a Runtime Cache of Transformer Codes and Arguments at runtime 
 */
public class RuntimeJobCache extends ConcurrentCache<RuntimeJob> implements Serializable
{

	/**
	 * Java Generated Serial Version UID
	 */
	private static final long serialVersionUID = -5283507493203486698L;
	
	/**
	 * Instance of the {@link RuntimeJobCache}
	 */
	private static RuntimeJobCache instance = null;	


	/**
	 * Package-private Constructor for the {@link RuntimeJobCache}  
	 */
	RuntimeJobCache() {}

	/**
	 * Gets the singleton {@link RuntimeJobCache} 
	 * @return RuntimeJobCache the instance of the RuntimeJobCache
	 */
	public static synchronized RuntimeJobCache getInstance(){
		// Lazy creation inside the synchronized method means concurrent first callers still share
		// one instance.
		if (instance == null) {
		        instance = new RuntimeJobCache();
		}
		return instance;
	}
}
