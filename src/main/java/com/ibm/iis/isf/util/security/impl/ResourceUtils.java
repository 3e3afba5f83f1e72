package com.ibm.iis.isf.util.security.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides utility methods for looking up name, description, and role(s) using
 * the specified identifier.
 */
public class ResourceUtils {

	/**
	 * Class name for logging
	 */
	private final static String LOG_CLASSNAME = ResourceUtils.class.getName();

	/**
	 * Logger instance
	 */
	private final static Logger logger = Logger.getLogger(ResourceUtils.class
			.getName());

	/**
	 * Properties cache instance
	 */
	private static HashMap<String, Properties> propertiesCache = new HashMap<String, Properties>();

	/**
	 * Default constructor
	 */
	protected ResourceUtils() {
	}

	/**
	 * Returns the value for the specified property name and bundle name. It is
	 * retrieved based on default Locale.
	 * 
	 * @param propertyName
	 *            The name of the property to look up
	 * @param baseFileName
	 *            The base file name of the property file
	 * @return The property value if found
	 */
	public static String getProperty(String propertyName, String baseFileName) {
		// Uses the JVM default locale, not the session's client or server locale.
		return getProperty(propertyName, baseFileName, Locale.getDefault());
	}

	/**
	 * Returns the value for the specified property name and bundle name. It
	 * maybe retrieved based on client Locale or server Locale.
	 * 
	 * @param propertyName
	 *            The name of the property to look up
	 * @param baseFileName
	 *            The base file name of the property file
	 * @param locale
	 *            The client or server Locale to lookup for.
	 * @return The property value if found
	 */
	public static synchronized String getProperty(String propertyName, String baseFileName,
			Locale locale) {
		final String LOG_METHODNAME = "getProperty";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, "getProperty");

		// Lookup order: the given locale, its resolved form, the server locale, the resolved
		// server locale, then the base file for Locale.US; each step runs only while the key is
		// still missing or blank.
		String localeFileName = getPropertyLocaleFileName(locale, baseFileName);

		// The cache is a plain static HashMap read and written under the ResourceUtils class lock.
		Properties cacheprop = propertiesCache.get(localeFileName);

		// A cached file that lacks this key is loaded again from the classpath and replaces the
		// cache entry, so a missing key costs a reload on every call.
		if (isEmptyOrNull(cacheprop, propertyName)) {
			loadProperties(localeFileName);
			cacheprop = propertiesCache.get(localeFileName);
		}

		if (isEmptyOrNull(cacheprop, propertyName)) {
			localeFileName = getPropertyLocaleFileName(
					resolveLocale(locale), baseFileName);
			loadProperties(localeFileName);
			cacheprop = propertiesCache.get(localeFileName);
		}

		if (isEmptyOrNull(cacheprop, propertyName)) {
			localeFileName = getPropertyLocaleFileName(
					getServerLocale(), baseFileName);
			loadProperties(localeFileName);
			cacheprop = propertiesCache.get(localeFileName);
		}

		if (isEmptyOrNull(cacheprop, propertyName)) {
			localeFileName = getPropertyLocaleFileName(
					resolveLocale(getServerLocale()), baseFileName);
			loadProperties(localeFileName);
			cacheprop = propertiesCache.get(localeFileName);
		}

		if (isEmptyOrNull(cacheprop, propertyName)) {
			localeFileName = getPropertyLocaleFileName(Locale.US,
					baseFileName);
			loadProperties(localeFileName);
			cacheprop = propertiesCache.get(localeFileName);
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, "getProperty");

		// Ends with a null value, never an exception, when every fallback misses, because
		// loadProperties always caches and returns a non-null Properties.
		return cacheprop.getProperty(propertyName);
	}

	/**
	 * Check to the specified Properties for the property Name is emptyOrNull
	 * 
	 * @param identifier
	 * @param key
	 * @return boolean
	 */
	private static boolean isEmptyOrNull(Properties identifier, String key) {

		// A key set to the empty string counts as missing, so a blank entry falls through to the
		// next locale file.
		return (identifier == null
				|| identifier.size() == 0
				|| (identifier.getProperty(key) == null) || ""
				.equals(identifier.getProperty(key)));
	}

	/**
	 * Determines the property file name to lookup for the specified Locale.
	 * Locale.US and a null Locale map to the base file name without a locale
	 * suffix.
	 * 
	 * @param locale
	 * @param baseFileName
	 * 
	 * @return the property file name
	 */
	protected static String getPropertyLocaleFileName(Locale locale,
			String baseFileName) {
		String localeFileName = null;

		// Locale.US and null both map to the unsuffixed base file, so the base file serves as the
		// US English bundle.
		if (locale != null && !locale.equals(Locale.US)) {
			// Country is always appended; a language-only locale such as "fr" yields
			// "base_fr_.properties" with a trailing underscore.
			localeFileName = new StringBuffer().append(baseFileName)
					.append("_").append(locale.getLanguage())
					.append("_").append(locale.getCountry())
					.append(".properties").toString();
		} else {
			localeFileName = new StringBuffer().append(baseFileName)
					.append(".properties").toString();
		}

		return localeFileName;

	}

	/**
	 * Returns the unique ids for the specified properties file.
	 * 
	 * @param baseFileName
	 *            The base file name of the property file
	 * @return The unique ids
	 */
	public static List<String> getUniqueIds(String baseFileName) {
		final String LOG_METHODNAME = "getUniqueIds";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, "getUniqueIds");

		// Ids are read only from the unsuffixed base file, so a key present only in a localized
		// file is never listed.
		Locale locale = Locale.US;	
		String localeFileName = getPropertyLocaleFileName(locale, baseFileName);
		List<String> uniqueIds = new ArrayList<String>();

		Properties properties = loadProperties(localeFileName);
		@SuppressWarnings("rawtypes")
		Enumeration list = properties.propertyNames();

		while (list.hasMoreElements()) {
			String propertyName = (String) list.nextElement();
			int propertyIndex = 0;
			String clientTypeId = null;

			// Example: "abc.displayName" gives the id "abc"; the minus one drops the separator
			// before the suffix.
			if (propertyName.endsWith("displayName")) {
				// indexOf finds the first occurrence, so a name holding "displayName" earlier in
				// the key is cut at that point.
				propertyIndex = propertyName.indexOf("displayName");
				clientTypeId = propertyName
						.substring(0, propertyIndex - 1);
				// Duplicates are skipped; order follows the Properties enumeration, which is not
				// stable.
				if (!uniqueIds.contains(clientTypeId))
					uniqueIds.add(clientTypeId);
			}
		}

		if (logger.isLoggable(Level.FINER))
			logger.logp(Level.FINER, LOG_CLASSNAME, "getUniqueIds", "UniqueIds loaded", uniqueIds);

		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, "getUniqueIds");

		return uniqueIds;
	}

	/**
	 * Loads the specified resource bundle to memory.
	 * 
	 * @param baseFilename
	 *            The file name of the resource bundle to load
	 * @return The properties object after loading all values.
	 */
	private static synchronized Properties loadProperties(String baseFilename) {
		final String LOG_METHODNAME = "loadProperties";

		if (logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, "loadProperties");

		Properties properties = new Properties();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		if (cl == null) {
			/**
			 * If the getContextClassLoader method returns null then use the
			 * application classloader defined in the ResourceUtils class
			 */
			cl = ResourceUtils.class.getClassLoader();
		}

		try {

			// Every classpath resource with this name is loaded into one Properties; for a key
			// defined in more than one, the last resource read wins.
			Enumeration<URL> resources = cl.getResources(baseFilename);
			while (resources.hasMoreElements()) {
				URL resource = resources.nextElement();
				InputStream is = resource.openStream();
				try {
					properties.load(is);
				} finally {
					is.close();
				}
			}

			// The result is cached even when no resource was found, so a later lookup sees an
			// empty entry and loads again.
			propertiesCache.put(baseFilename, properties);

			if (logger.isLoggable(Level.FINER))
				logger.logp(Level.FINER, LOG_CLASSNAME, "loadProperties",
						"Properties loaded", properties);
		} catch (Exception e) {

			if (logger.isLoggable(Level.WARNING))
				logger.logp(Level.WARNING, LOG_CLASSNAME, "loadProperties",
						"Failed to load properties", new String[] {
								baseFilename, e.getMessage() });
			// Partial content read before a failure is discarded; the caller gets an empty set and
			// the cache keeps its previous entry.
			properties.clear();
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, "loadProperties");

		return properties;
	}

	/**
	 * Resolves the specified Locale to the supported Locale.
	 * 
	 * @param locale
	 * @return locale
	 */
	protected static Locale resolveLocale(Locale locale) {
		if (locale == null) {
			return null;
		}

		String languageCode = locale.getLanguage();

		// Only the language is compared; any country or variant on the input is replaced by the
		// fixed country for that language.
		if (languageCode.equals(Locale.ENGLISH.toString())) {
			return Locale.US;
		} else if (languageCode.equals(Locale.FRENCH.toString())) {
			return Locale.FRANCE;
		} else if (languageCode.equals(Locale.GERMAN.toString())) {
			return Locale.GERMANY;
		} else if (languageCode.equals(Locale.ITALIAN.toString())) {
			return Locale.ITALY;
		} else if (languageCode.equals("es")) {
			return new Locale("es", "ES");
		} else if (languageCode.equals("pt")) {
			return new Locale("pt", "BR");
		} else if (languageCode.equals(Locale.JAPANESE.toString())) {
			return Locale.JAPAN;
		} else if (languageCode.equals(Locale.KOREAN.toString())) {
			return Locale.KOREA;
		} else if (languageCode.equals(Locale.CHINESE.toString())) {
			// Every Chinese locale, Taiwan included, resolves to simplified Chinese.
			return Locale.SIMPLIFIED_CHINESE;
		}

		/**
		 * No match is found, then return the specified locale.
		 */
		return locale;
	}

	/**
	 * Returns the server Locale using Session manager.
	 * 
	 * @return locale
	 */
	private static Locale getServerLocale() {
		Locale locale = Locale.getDefault();

		// Runs outside a session as well; the JVM default is kept when there is no session or it
		// has no server locale.
		Session session = SessionManager.getCurrentSession();

		if (session != null && session.getServerLocale() != null)
			locale = session.getServerLocale();

		return locale;
	}
}
