/*
 * Loads the security settings into one shared static Properties table and answers typed lookups
 * from it. loadProperties clears the table and fills it in order of rising precedence: the default
 * resource, the site resource, any listed JVM system properties, and then the caller's overwrites.
 * The no-argument initialize loads once under the class lock, guarded by IS_INITIALIZED, while
 * initialize(Properties) reloads on every call, and every generic getter calls initialize first.
 * Most named getters ask ISFConfigProperties first and fall back to the table with a hard-coded
 * default. getUserInfoProvider builds the class named by a property through reflection.
 */
package com.ibm.iis.isf.security.impl;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SecurityConfigImpl {
	public static Logger logger = Logger
			.getLogger(SecurityConfigImpl.class.getName());
	public static final String classname = SecurityConfigImpl.class
			.getSimpleName();
	/**
	 * Property files, loaded in this order; site properties override the
	 * default ones.
	 */
	public static final String SECURITY_PROPERTIES = "iis.security.properties";
	public static final String SECURITY_SITE_PROPERTIES = "iis.security.site.properties";
	/**
	 * Set only after loadProperties returns; both initialize methods read and write it under the
	 * class lock, so the getters trigger at most one implicit load.
	 */
	public static boolean IS_INITIALIZED = false;

	/*
	 * System property names that may override the loaded properties
	 */
	public static final String[] JVM_OVERWRITABLE_PROPS = new String[] {
	};

	/**
	 * Properties
	 */
	public static Properties CONFIG_PROPERTIES = new Properties();

	/*
	 * Property keys for the Configuration service
	 */
	public final static String SESSION_TOKEN_NAME = "iis.security.SessionTokenName";
	public final static String SESSION_COOKIE_NAME = "iis.security.SessionCookieName";
	public final static String SESSION_CLIENT_TYPE_TOKEN_NAME = "iis.security.SessionClientTypeTokenName";
	public final static String SESSION_CLIENT_TIME_ZONE_NAME = "iis.security.SessionClientTimeZoneName";
	public final static String REVOKE_SSOTOKEN_ON_LOGOUT = "iis.security.RevokeSSOTokenOnLogout";
	public final static String CONFIGURATION_REMEMBER_ME_ENABLEMENT = "iis.security.RememberMe";
	public final static String CONFIGURATION_SESSERVFILTER_INIT_PARAM_ENABLERM_NAME = "RememberMe";
	public static final String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PATH_NAME = "RememberMePath";
	public final static String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME = "RememberMeParamName";
	public final static String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME_DEFAULT = "iis.security.RememberMeParamNameDefault";

	public final static String CONFIGURATION_COOKIE_SECURE_ENABLEMENT = "iis.security.Cookie.Secure";
	/**
	 * Optional request attribute keys for the Remember Me Servlet Filter
	 */
	public final static String SECURITY_REMEMBER_ME_ID_REQ_ATTR_NAME = "iis.security.req.RememberMeIdAttrName";
	public final static String SECURITY_REMEMBER_ME_TOKEN_REQ_ATTR_NAME = "iis.security.req.RememberMeTokenAttrName";
	/*
	 * Remember Me Servlet Filter config
	 */
	public final static String SECURITY_REMEMBER_ME_COOKIE_NAME = "iis.security.RememberMeCookieName";
	public final static String SECURITY_REMEMBER_ME_COOKIE_MAX_AGE = "iis.security.RememberMeCookieMaxAge";
	/**
	 * Fourteen days counted in seconds: 60 * 60 * 24 * 14 = 1,209,600; getRememberMeCookieMaxAge
	 * returns this when neither source names a value.
	 */
	public final static int SECURITY_REMEMBER_ME_COOKIE_MAX_AGE_DEFAULT = 60 * 60 * 24 * 14;

	/*
	 * User Info Provider implementation class
	 */
	public final static String USER_INFO_PROVIDER_IMPL = "iis.security.IUserInfoProviderImpl";

	/**
	 * Every member is static and the class is final, so no instance is expected.
	 */
	protected SecurityConfigImpl() {
	}

	public static synchronized void initialize() {

		if (IS_INITIALIZED)
			return;

		loadProperties(null);

		IS_INITIALIZED = true;
	}

	/**
	 * Unlike initialize(), this ignores the flag and rebuilds the whole table, so settings put in
	 * by an earlier call with different overwrites are lost.
	 */
	public static synchronized void initialize(Properties overwrites) {

		loadProperties(overwrites);

		IS_INITIALIZED = true;
	}

	public static String getProperty(String key) {
		initialize();
		// Returns null when the key is absent after all sources have been merged.
		return (String) CONFIG_PROPERTIES.getProperty(key);
	}

	/**
	 * Returns a new map, so callers' changes never reach the shared table; prefix
	 * "iis.security.RememberMe" picks up RememberMe, RememberMeCookieName and
	 * RememberMeCookieMaxAge when present, and a null prefix throws NullPointerException at
	 * startsWith.
	 */
	public static HashMap<String, String> getProperties(String prefix) {
		initialize();

		HashMap<String, String> props = new HashMap<String, String>();

		Iterator<Map.Entry<Object, Object>> i = CONFIG_PROPERTIES.entrySet()
				.iterator();
		while (i.hasNext()) {
			Map.Entry<Object, Object> e = i.next();
			if (((String) e.getKey()).startsWith(prefix)) {
				props.put((String) e.getKey(), (String) e.getValue());
			}
		}

		return props;
	}

	public static String getProperty(String key, String defaultValue) {
		initialize();
		return (String) CONFIG_PROPERTIES.getProperty(key, defaultValue);
	}

	/**
	 * A missing key yields 0, which callers cannot tell apart from a stored "0"; non-numeric text
	 * throws NumberFormatException.
	 */
	public static int getIntProperty(String key) {
		initialize();
		String text = (String) CONFIG_PROPERTIES.getProperty(key);
		if (text == null)
			return 0;
		return Integer.parseInt(text);
	}

	/**
	 * Only absence falls back to defaultValue; a present but malformed value throws
	 * NumberFormatException.
	 */
	public static float getFloatProperty(String key, float defaultValue) {
		initialize();
		String text = (String) CONFIG_PROPERTIES.getProperty(key);
		if (text == null)
			return defaultValue;
		return Float.parseFloat(text);
	}

	/**
	 * A value from ISFConfigProperties takes precedence over the loaded table, whose own missing
	 * entry falls back to the literal default.
	 */
	public static String getSessionTokenName() {
		// allow static override or default to property
		String value = ISFConfigProperties.getProperty(SESSION_TOKEN_NAME);

		if (value == null) {
			value = SecurityConfigImpl.getProperty(SESSION_TOKEN_NAME,
					"X-IBM-IISToken");
		}
		return value;
	}

	/**
	 * Unlike its neighbours, this reads only the loaded table and never consults
	 * ISFConfigProperties.
	 */
	public static String getSessionCookieName() {
		return getProperty(SESSION_COOKIE_NAME, "X-IBM-IISSessionId");
	}

	public static String getSessionClientTypeTokenName() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SESSION_CLIENT_TYPE_TOKEN_NAME);

		if (value == null) {
			value = SecurityConfigImpl.getProperty(
					SESSION_CLIENT_TYPE_TOKEN_NAME, "X-IBM-IISClientType");
		}
		return value;
	}

	public static String getSessionClientTimeZoneName() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SESSION_CLIENT_TIME_ZONE_NAME);

		if (value == null) {
			value = SecurityConfigImpl.getProperty(
					SESSION_CLIENT_TIME_ZONE_NAME, "X-IBM-IISClientTimeZone");
		}
		return value;
	}

	/**
	 * The comparison is exact and case-sensitive, so "TRUE" or "yes" from either source turns
	 * revocation off; only a missing key in both sources gives the default true.
	 */
	public static boolean isRevokeSsoOnLogout() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(REVOKE_SSOTOKEN_ON_LOGOUT);

		if (value == null) {
			value = SecurityConfigImpl.getProperty(REVOKE_SSOTOKEN_ON_LOGOUT,
					"true");
		}

		// default to true
		return "true".equals(value);

	}

	/**
	 * Same two-step lookup as isRevokeSsoOnLogout, so any value other than the exact string "true"
	 * disables Remember Me.
	 */
	public static boolean isRememberMeEnabled() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(CONFIGURATION_REMEMBER_ME_ENABLEMENT);

		if (value == null) {
			value = SecurityConfigImpl.getProperty(
					CONFIGURATION_REMEMBER_ME_ENABLEMENT, "true");
		}

		// default to true
		return "true".equals(value);
	}

	/**
	 * The fallback returns directly, so the literal default is used only when both sources lack
	 * the key.
	 */
	public static String getRememberMeParamNameDefault() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME_DEFAULT);

		if (value == null) {
			return getProperty(
					CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME_DEFAULT,
					"j_rememberme");
		}

		return value;
	}

	public static String getRememberMeIdReqAttrName() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SECURITY_REMEMBER_ME_ID_REQ_ATTR_NAME);

		if (value == null) {
			return getProperty(SECURITY_REMEMBER_ME_ID_REQ_ATTR_NAME,
					"X-IBM-IISRememberMeId");
		}

		return value;

	}

	public static String getRememberMeTokenReqAttrName() {

		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SECURITY_REMEMBER_ME_TOKEN_REQ_ATTR_NAME);

		if (value == null) {
			return getProperty(SECURITY_REMEMBER_ME_TOKEN_REQ_ATTR_NAME,
					"X-IBM-IISRememberMeToken");
		}

		return value;
	}

	public static String getRememberMeCookieName() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SECURITY_REMEMBER_ME_COOKIE_NAME);

		if (value == null) {
			return getProperty(SECURITY_REMEMBER_ME_COOKIE_NAME,
					"X-IBM-IISRememberMe");
		}

		return value;
	}

	/**
	 * Three-step fallback: ISFConfigProperties, then the table with no default so absence stays
	 * null, then the fixed fourteen-day constant; text such as "2w" throws NumberFormatException.
	 */
	public static int getRememberMeCookieMaxAge() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(SECURITY_REMEMBER_ME_COOKIE_MAX_AGE);

		if (value == null) {
			value = getProperty(SECURITY_REMEMBER_ME_COOKIE_MAX_AGE);
		}

		if (value == null) {
			return SECURITY_REMEMBER_ME_COOKIE_MAX_AGE_DEFAULT;
		}
		
		return Integer.parseInt(value);
	}

	/**
	 * Secure cookies stay off unless one source holds exactly "true".
	 */
	public static boolean isCookieSslEnabled() {
		// allow static override or default to property
		String value = ISFConfigProperties
				.getProperty(CONFIGURATION_COOKIE_SECURE_ENABLEMENT);

		if (value == null) {
			value = getProperty(CONFIGURATION_COOKIE_SECURE_ENABLEMENT,
					"false");
		}

		// default to false
		return "true".equals(value);
	}

	public static UserInfoProvider getUserInfoProvider() {
		// The class must be on the context class loader and have an accessible no-argument
		// constructor; an absent property passes null to Class.forName, which throws
		// NullPointerException, and a class of the wrong type fails the cast with
		// ClassCastException.
		return (UserInfoProvider) getInstance(getProperty(USER_INFO_PROVIDER_IMPL));
	}

	/**
	 * Load the properties.
	 */
	protected static void loadProperties(Properties overwrites) {
		final String methodname = "loadProperties";

		logger.entering(classname, methodname, overwrites);

		// clear out existing properties
		CONFIG_PROPERTIES.clear();
		// Clearing first makes a reload start from scratch, so keys dropped from the files or the
		// overwrites do not linger from an earlier load.
		logger.logp(Level.FINER, classname, methodname, "Clear properties");

		// load default implementation properties
		InputStream istream = SecurityConfigImpl.class.getClassLoader()
				.getResourceAsStream(SECURITY_PROPERTIES);

		// Falls back to the thread's context loader when the loader of this class cannot see the
		// resource, as happens when configuration is packaged with the application rather than
		// with this library.
		if (istream == null)
			istream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(SECURITY_PROPERTIES);

		if (istream != null) {
			try {
				// Properties.load adds entries as it reads, so a failure partway through could
				// leave a partial default set.
				CONFIG_PROPERTIES.load(istream);
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, classname, methodname,
							"Properties loaded", CONFIG_PROPERTIES);
				}
			} catch (Exception e) {
				logger.logp(Level.WARNING, classname, methodname,
						"Failed to load properties", new String[] {
								SECURITY_PROPERTIES, e.getMessage() });
				// Discards any partially read defaults so later sources start from an empty table
				// rather than half a file.
				CONFIG_PROPERTIES.clear();
			} finally {
				try {
					istream.close();
				} catch (Exception e) {
					logger.logp(Level.WARNING, classname, methodname,
							"Failed to close property stream", new String[] {
									SECURITY_PROPERTIES, e.getMessage() });
					// The stream is closed in finally whether or not loading succeeded; a close
					// failure is only logged.
					istream = null;
				}
			}
		} else {
			logger.logp(Level.WARNING, classname, methodname,
					"Properties default file not found", SECURITY_PROPERTIES);
		}

		// load site implementation properties, if available
		istream = SecurityConfigImpl.class.getClassLoader()
				.getResourceAsStream(SECURITY_SITE_PROPERTIES);
		if (istream == null)
			istream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(SECURITY_SITE_PROPERTIES);

		if (istream != null) {

			try {
				// Loading into the same table lets site keys replace default keys of the same
				// name: a site file holding iis.security.RememberMe=false beats a default of true.
				CONFIG_PROPERTIES.load(istream);
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, classname, methodname,
							"Site properties loaded", CONFIG_PROPERTIES);
				}
			} catch (Exception e) {
				// Unlike the default file, a failed site load does not clear the table, so
				// defaults and any site entries read before the error remain.
				logger.logp(Level.WARNING, classname, methodname,
						"Failed to load site properties", new String[] {
								SECURITY_SITE_PROPERTIES, e.getMessage() });
			} finally {
				try {
					istream.close();
				} catch (Exception e) {
					logger.logp(Level.WARNING, classname, methodname,
							"Failed to close site property stream",
							new String[] { SECURITY_SITE_PROPERTIES,
									e.getMessage() });
					istream = null;
				}
			}

		} else {
			// A missing site file is normal and is logged only at FINER, not as a warning.
			logger.logp(Level.FINER, classname, methodname,
					"Properties site file not found",
					SECURITY_SITE_PROPERTIES);
		}

		// load JVM properties, if available
		for (int i = 0; i < JVM_OVERWRITABLE_PROPS.length; i++) {
			// Each listed name set as a system property replaces the file value; the array is
			// declared empty, so as written this loop adds nothing.
			String value = System.getProperty(JVM_OVERWRITABLE_PROPS[i]);
			if (value != null) {
				logger.logp(Level.FINER, classname, methodname,
						"Found JVM property overwrite", new String[] {
								JVM_OVERWRITABLE_PROPS[i], value });
				CONFIG_PROPERTIES.put(JVM_OVERWRITABLE_PROPS[i], value);
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, methodname,
					"JVM overwrites loaded", CONFIG_PROPERTIES);
		}

		// Caller overwrites are applied last and win over every file and system property value.
		if (overwrites != null)
			CONFIG_PROPERTIES.putAll(overwrites);

		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, classname, methodname,
					"All properties loaded", CONFIG_PROPERTIES);
		}

		logger.exiting(classname, methodname, CONFIG_PROPERTIES);
	}

	/**
	 * Class.forName with initialize set to true runs static initializers before newInstance calls
	 * the no-argument constructor; each checked reflection failure is logged at SEVERE and
	 * rethrown as an unchecked RuntimeException carrying the cause.
	 */
	protected static Object getInstance(final String className) {
		try {
			return Class
					.forName(className, true, Thread.currentThread()
							.getContextClassLoader()).newInstance();
		} catch (IllegalAccessException e) {
			logger.log(Level.SEVERE, "Could not create instance of ["
					+ className + "]", e);
			throw new RuntimeException(e.getMessage(), e);
		} catch (InstantiationException e) {
			logger.log(Level.SEVERE, "Could not create instance of ["
					+ className + "]", e);
			throw new RuntimeException(e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			logger.log(Level.SEVERE, "Could not create instance of ["
					+ className + "]", e);
			throw new RuntimeException(e.getMessage(), e);
		}
	}

}
