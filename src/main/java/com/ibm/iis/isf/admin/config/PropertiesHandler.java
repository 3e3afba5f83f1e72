package com.ibm.iis.isf.admin.config;

import java.util.HashMap;

/**
 * Read access to configuration properties plus hooks to refresh the cached values, in full or one
 * entry at a time.
 */
public interface PropertiesHandler {

	/**
	 * Returns a property value corresponding to the provided key.
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key);

	/**
	 * Returns a property value corresponding to the provided key, or
	 * defaultValue if none is found
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getProperty(String key, String defaultValue);

	/**
	 * Returns a HashMap containing string keys and values representing all the
	 * properties that are currently in the config service.
	 * 
	 * @return properties
	 */
	public HashMap<String, String> getProperties();

	/**
	 * Returns a HashMap containing string keys and values representing the
	 * subset of properties whose names start with the supplied prefix.
	 * 
	 * @return subset of properties
	 */
	public HashMap<String, String> getProperties(String prefix);

	/**
	 * Triggers a refresh of the cache; forced when refreshOnDemand is true
	 */
	public void refreshPropertiesCache(boolean refreshOnDemand);

	/**
	 * Refresh a specific property
	 * 
	 * @param name
	 * @param value
	 */
	public void refreshPropertiesCache(String name, String value);
}
