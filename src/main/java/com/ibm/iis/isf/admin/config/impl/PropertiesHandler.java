/*
 * Contract for the store behind configuration lookups; the default implementation caches database
 * rows, and a system property can select another.
 */
package com.ibm.iis.isf.admin.config.impl;

import java.util.HashMap;

public interface PropertiesHandler {

	public String getProperty(String key);
	
	public String getProperty(String key, String defaultValue);
	
	public HashMap<String, String> getProperties();
	
	public HashMap<String, String> getProperties(String prefix);
	
	public void refreshPropertiesCache(boolean refreshOnDemand);

	public void refreshPropertiesCache(String name, String value);

}
