/*
 * Holds the single PropertiesHandler chosen when the class initializes and delegates every call to
 * it. The class named by the PROPERTIES_HANDLER system property is created through its no-argument
 * constructor. If that property is unset, or the class cannot be found or instantiated, the
 * database-backed IISConfigPropertiesHandler is used instead.
 */
package com.ibm.iis.isf.admin.config.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IISConfigPropertiesImpl {

	private final static Logger logger = Logger.getLogger(IISConfigPropertiesImpl.class.getName());

	private static PropertiesHandler propertiesHanlder = loadPropertiesHandler();
	
	private IISConfigPropertiesImpl() {
	}

	public static String getProperty(String key) {
		 
		return propertiesHanlder.getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		 
		return propertiesHanlder.getProperty(key, defaultValue);
	}

	public static HashMap<String, String> getProperties() {
		 
		return propertiesHanlder.getProperties();
	}

	public static HashMap<String, String> getProperties(String prefix) {
		 
		return propertiesHanlder.getProperties(prefix);
   	}
	
	
	/**
	 * Requests an on-demand refresh of the properties cache.
	 */
	public static void refreshPropertiesCache() {
		
		// Passing true makes the default handler load even before the interval elapses, unless a
		// load is already running, and wait for that load.
		propertiesHanlder.refreshPropertiesCache(true);
	}
	
	public static void refreshPropertiesCache(String name, String value) {

		propertiesHanlder.refreshPropertiesCache(name, value);
	}
	
	private static PropertiesHandler loadPropertiesHandler() {
              
		String propertiesHandler = System.getProperty(IISConfigProperties.PROPERTIES_HANDLER);
		
		if (propertiesHandler != null) {
			try {
				Class<?> propertiesHandlerClass = Class.forName(propertiesHandler);
				// A class that does not implement PropertiesHandler fails this cast with
				// ClassCastException, which is not among the catches below.
				return (PropertiesHandler) propertiesHandlerClass.newInstance();
			} catch (ClassNotFoundException e) {
				logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
			} catch (InstantiationException e) {
				logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
			} catch (IllegalAccessException e) {
				logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
			}
		} 
		
		return new IISConfigPropertiesHandler();
	}
	
	/**
	 * Returns property handler
	 */
	public static PropertiesHandler getPropertiesHandler() {
		
		return propertiesHanlder;
	}
}
