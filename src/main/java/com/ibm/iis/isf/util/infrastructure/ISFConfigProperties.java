package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.admin.config.IISConfigProperties;

/**
 * This util class provides an interface to ISF's IISConfigProperties.
 *
 */
public final class ISFConfigProperties {

	//This class is not meant to be instantiated.
	private ISFConfigProperties() {
	}

    /**
     * @param propertyName a String representing the name of the property
     * @return a String representing the value of a property
     */
    public static String getProperty(String propertyName)  {
		// Delegates directly, so whatever IISConfigProperties returns for a missing or null name
		// reaches the caller unchanged.
		return IISConfigProperties.getProperty(propertyName);
    }
    
    /**
     * @param propertyName a String representing the name of the property
     * @param defaultValue the default value to use if the property isn't present
     * @return a String representing the value of a property
     */
    public static String getProperty(String propertyName, String defaultValue)  {
		// Applying the default is left to IISConfigProperties; this wrapper adds no caching or
		// conversion of its own.
		return IISConfigProperties.getProperty(propertyName, defaultValue);
    }
}
