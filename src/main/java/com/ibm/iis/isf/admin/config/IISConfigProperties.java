/*
 * Static facade that forwards every lookup, refresh and listener query to IISConfigPropertiesImpl
 * and IISConfigPropertyChangeListener, and names the configuration keys callers pass in. With the
 * default handler, a read may first schedule a database reload once the refresh interval has
 * passed and an executor service exists.
 */
package com.ibm.iis.isf.admin.config;

import com.ibm.iis.isf.admin.config.impl.IISConfigPropertiesImpl;
import com.ibm.iis.isf.admin.config.impl.IISConfigPropertyChangeListener;
import com.ibm.iis.isf.admin.config.impl.PropertyChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class IISConfigProperties {
	
	/**
	 * Read as a JVM system property rather than through the handler, and names the handler class
	 * to load.
	 */
	public final static String PROPERTIES_HANDLER = "com.ibm.iis.isf.admin.config.properties.handler";
	
	public final static String WEB_BROWSER_CHECK_KEY = "com.ibm.iis.isf.webClient.browser.check";	
	
	/** 
	 * Context root of Web application 
	 */
	public final static String WEB_CONTEXT_ROOT = "com.ibm.iis.isf.web.contextroot";
	
	public final static String MAX_DEADLOCK_RETRY_COUNT = "com.ibm.iis.isf.services.deadlock.retry.count";
	
	public final static String SLEEP_TIME_TXN_RETRY = "com.ibm.iis.isf.services.deadlock.sleep.time";
	
	/* 
	 * Specifies client locale. If its value is 'SERVER' server's default locale 
	 * will be used as client's locale. Otherwise, property represents ISO 
	 * format of client's desired locale.
	 */
	public final static String SESSION_CLIENT_LOCALE = "com.ibm.iis.isf.security.SessionClientLocale";
	public final static String SESSION_CLIENT_LOCALE_SERVER_VALUE = "SERVER";
	
	public static String getProperty(String key) {
		return IISConfigPropertiesImpl.getProperty(key);
	}
	
	/**
	 * Falls back to defaultValue only when the key is absent.
	 */
	public static String getProperty(String key, String defaultValue) {
		return IISConfigPropertiesImpl.getProperty(key, defaultValue);
	}
	
	public static HashMap<String, String> getProperties() {
		return IISConfigPropertiesImpl.getProperties();
	}
	
	public static HashMap<String, String> getProperties(String prefix) {
		return IISConfigPropertiesImpl.getProperties(prefix);
	}

	/**
	 * Forces a reload; the default handler waits for it to finish and does nothing without an
	 * executor service.
	 */
	public static void refreshPropertiesCache() {
		IISConfigPropertiesImpl.refreshPropertiesCache();
	}

	/**
	 * Updates one cached entry without touching the database; a null value removes the key.
	 */
	public static void refreshPropertiesCache(String name, String value) {
		IISConfigPropertiesImpl.refreshPropertiesCache(name, value);
	}

	public static ArrayList<PropertyChangeListener> getListeners() {
		return IISConfigPropertyChangeListener.getListeners();
	}

}
