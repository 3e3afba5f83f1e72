/*
 * Loads application server settings from classpath properties files, determines which server is
 * present, and creates its J2EEServer implementation. initialize loads isf.j2ee.properties and
 * then isf.j2ee.site.properties, and then applies the system property and caller overrides, with
 * later values winning. It collects server names from keys of the form
 * "<name>.server.detection.class" or "<name>.j2eeserver.impl", chooses one server and checks that
 * it has an implementation class. Public getters call initialize first, and the server object and
 * id are each created once under the class lock.
 */
package com.ibm.iis.isf.j2ee;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class J2EEProperties {
	protected  static final String APPSERVER_RESOURCENAME    = "isf.j2ee.properties"; //$NON-NLS-1$
	protected  static final String APPSERVER_SITE_RESOURCENAME    = "isf.j2ee.site.properties"; //$NON-NLS-1$
	/**
	 * Shared state that loadProperties clears and refills.
	 */
	protected  static       Properties   PROPS_J2EE               = new Properties();

	protected static final String SERVERDETECTIONCLASS            = ".server.detection.class"; //$NON-NLS-1$
	protected static final String J2EESERVER                      = ".j2eeserver.impl"; //$NON-NLS-1$
	protected static final String CUSTOM_AUTHENTICATION_PROVIDER	=	"custom.authentication.provider.impl";
	protected static final String CUSTOM_AUTHENTICATION_PROVIDER2	=	"custom.authentication.provider2.impl";
	protected static final String CUSTOM_USER_REGISTRY_PROVIDER=	"custom.user.registry.provider.impl";

	// Override configuration to set use of specific application server
	protected static final String APPSERVEROVERWRITE        = "com.ibm.iis.isf.j2ee.appserver"; //$NON-NLS-1$
	/**
	 * Server names derived from property keys; their order follows a HashMap key set and is not
	 * fixed.
	 */
	protected static       List<String> ALL_APPSERVER_NAMES               = null;
	protected static       HashMap<String, String> ALL_SERVERS            = null;
	protected static       HashMap<String, String> ALL_SERVER_DETECTION_CLASSES = null;
	protected static       String       APP_SERVER_NAME                   = null;
	/**
	 * Created by getCurrentServer on first use, or set directly by initialize(J2EEServer).
	 */
	protected static       J2EEServer   CURRENT_SERVER                    = null;
	protected static       String		CURRENT_SERVER_ID				= null;

	private static Logger logger     = Logger.getLogger(J2EEProperties.class.getName());

	/**
	 * Set only after full success, so a failed detection throws AssertionError and the next call
	 * tries again. Once it is set, later initialize calls do nothing, and overrides passed to them
	 * are ignored.
	 */
	private static boolean       IS_INITIALIZED = false;
	
	public synchronized static void initialize() {
		initialize((Properties)null);
	}

	public synchronized static void initialize(Properties overwrites) {
		if (IS_INITIALIZED)
			return;

		loadProperties(overwrites);
		
		ALL_SERVER_DETECTION_CLASSES = getAppServerPropertySet(SERVERDETECTIONCLASS);
		ALL_SERVERS                  = getAppServerPropertySet(J2EESERVER);

		APP_SERVER_NAME = detectCurrentAppServer();
		if (APP_SERVER_NAME==null) {
			throw new AssertionError(Strings_Core.E_CANT_DETECT_APPSERVER.getText());
		}
		// Both a missing and an empty implementation class name for the chosen server are
		// rejected.
		if (ALL_SERVERS.get(APP_SERVER_NAME) == null || ALL_SERVERS.get(APP_SERVER_NAME).length() <= 0)
			throw new AssertionError(Strings_Core.E_CANT_FIND_PROPERTY.getText(new Object[]{APP_SERVER_NAME+J2EESERVER}));

		logger.finer(Strings_Core.I_FACTORY_CURRENT_SERVER.getText(new Object[]{ALL_SERVERS.get(APP_SERVER_NAME)}));

		IS_INITIALIZED = true;
	}

	/**
	 * Skips property loading and detection entirely; PROPS_J2EE keeps whatever was loaded before,
	 * which is nothing if it was never loaded.
	 */
	public synchronized static void initialize(J2EEServer currentServer) {
		CURRENT_SERVER = currentServer;
		IS_INITIALIZED = true;
	}

	private J2EEProperties() {
		// no instantation
	}

	/**
	 * Gets the J2EEServer implementation for the current application server
	 */
	public static J2EEServer getCurrentServer() {
		final String LOG_METHODNAME = "getCurrentServer";
		initialize(( Properties ) null);
		
		if (CURRENT_SERVER==null) {
			synchronized (J2EEProperties.class) {
				if (CURRENT_SERVER==null) {
					try {
						// Creates the instance through its no-argument constructor; any reflection
						// failure is rethrown as a RuntimeException.
						CURRENT_SERVER = (J2EEServer)Class.forName(ALL_SERVERS.get(APP_SERVER_NAME)).newInstance();
					}  catch (IllegalAccessException e) {
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(J2EEProperties.class.getName(), LOG_METHODNAME, e);
						}
						throw new RuntimeException(e.getLocalizedMessage(), e);
					}
					catch (InstantiationException e) {
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(J2EEProperties.class.getName(), LOG_METHODNAME, e);
						}
						throw new RuntimeException(e.getLocalizedMessage(), e);
					}
					catch ( ClassNotFoundException e ) {
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(J2EEProperties.class.getName(), LOG_METHODNAME, e);
						}
						throw new RuntimeException(e.getLocalizedMessage(), e);
					}
				}
			}
		}
		
		return CURRENT_SERVER;
	}
	
	public static String getCurrentServerId() {
		final String LOG_METHODNAME = "getCurrentServerId";
		
		initialize(( Properties ) null);
		
		if(CURRENT_SERVER_ID == null) {
			synchronized(J2EEProperties.class) {
				if(CURRENT_SERVER_ID == null) {
					try {
						// Server name followed by the current time in milliseconds, for example
						// "server1" and 1234 give "server11234". It is computed once and reused
						// afterwards.
						CURRENT_SERVER_ID = getCurrentServer().getServerName() + Long.toString(java.lang.System.currentTimeMillis());
					} catch (J2EEServerException e) {
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(J2EEProperties.class.getName(), LOG_METHODNAME, e);
						}
						
						throw new RuntimeException(e.getLocalizedMessage(), e);
					}
				}
			}
		}
		
		return CURRENT_SERVER_ID;
	}	
	
	public static String getProperty(String key) {
		initialize(( Properties ) null);
		
		return PROPS_J2EE.getProperty( key );
	}

	public static String getProperty(String key, String defaultValue) {
		initialize(( Properties ) null);
		
		return PROPS_J2EE.getProperty( key, defaultValue );
	}
	
	public static String getCustomAuthenticationProviderClassName() {
		initialize(( Properties ) null);
		return getProperty(CUSTOM_AUTHENTICATION_PROVIDER);
	}

	public static String getCustomAuthenticationProvider2ClassName() {
		initialize(( Properties ) null);
		return getProperty(CUSTOM_AUTHENTICATION_PROVIDER2);
	}

	public static String getCustomUserRegistryProviderClassName() {
		initialize(( Properties ) null);
		return getProperty(CUSTOM_USER_REGISTRY_PROVIDER);
	}
	
	
	private static void loadProperties(Properties overwrites) {
		final String LOG_METHODNAME = "loadProperties";
		
		PROPS_J2EE.clear();

		// This class's loader is tried first, then the thread context loader.
		InputStream is = J2EEProperties.class.getClassLoader().getResourceAsStream(APPSERVER_RESOURCENAME);
		if (is==null) {
			is = Thread.currentThread().getContextClassLoader().getResourceAsStream(APPSERVER_RESOURCENAME);
		}

		if (is!=null) {
			try {
				PROPS_J2EE.load(is);
			}
			catch (Exception e) {
				logger.throwing(J2EEProperties.class.getName(), LOG_METHODNAME, e);
				// A failing main file leaves no properties from it, whereas a failing site file
				// below keeps what was already loaded.
				PROPS_J2EE.clear();
			}
			finally {
				try {is.close();}catch (Exception e) {/*ignore*/}
			}
		}

		// read properties from the site properties file, which can be used to configure site-specific settings
		InputStream is_site = J2EEProperties.class.getClassLoader().getResourceAsStream(APPSERVER_SITE_RESOURCENAME);
		if (is_site==null) {
			is_site = Thread.currentThread().getContextClassLoader().getResourceAsStream(APPSERVER_SITE_RESOURCENAME);
		}

		if (is_site!=null) {
			try {
				PROPS_J2EE.load(is_site);
			}
			catch (Exception e) {
				logger.throwing(J2EEProperties.class.getName(), LOG_METHODNAME, e);
			}
			finally {
				try {is_site.close();}catch (Exception e) {/*ignore*/}
			}
		}		
		
		// A non-empty system property replaces any app server name from the files; caller
		// overrides are applied after it and win over both.
		if (System.getProperty(APPSERVEROVERWRITE)!=null && System.getProperty(APPSERVEROVERWRITE).length()>0) {
			PROPS_J2EE.put(APPSERVEROVERWRITE, System.getProperty(APPSERVEROVERWRITE));
		}
		
		if (overwrites!=null) {
			PROPS_J2EE.putAll(overwrites);
		}

		HashMap<String, String> appServerNames = new HashMap<String, String>();
		Enumeration<?> enu = PROPS_J2EE.propertyNames();
		while (enu.hasMoreElements()) {
			String propName = (String)enu.nextElement();
			int idx = propName.indexOf(SERVERDETECTIONCLASS);
			// The suffix may appear anywhere in the key, but it must have a non-empty prefix. For
			// example, "was.j2eeserver.impl" yields "was", and a key that starts with the suffix
			// is ignored.
			if (idx>0) {
				appServerNames.put(propName.substring(0, idx), null);
			}
			idx = propName.indexOf(J2EESERVER);
			if (idx>0) {
				appServerNames.put(propName.substring(0, idx), null);
			}
		}
		ALL_APPSERVER_NAMES = new ArrayList<String>(appServerNames.keySet());
	}

	/**
	 * Maps each known server name to its value for the given suffix, or to null when that key is
	 * absent.
	 */
	private static HashMap<String, String> getAppServerPropertySet(final String propertySuffix) {
		HashMap<String, String> propSet = new HashMap<String, String>();
		String key;
		for (int i=0; i<ALL_APPSERVER_NAMES.size(); i++) {
			key = ALL_APPSERVER_NAMES.get(i)+propertySuffix;
			propSet.put(ALL_APPSERVER_NAMES.get(i), PROPS_J2EE.getProperty(key));
		}
		return propSet;
	}

	private static String detectCurrentAppServer() {
		// An override is returned even if no such server is configured; initialize then fails
		// because no implementation is found for it.
		String appServerName = PROPS_J2EE.getProperty(APPSERVEROVERWRITE);
		if (appServerName!=null) {
			return appServerName;
		}

		Iterator<String> it = ALL_SERVER_DETECTION_CLASSES.keySet().iterator();
		String asName;
		String asDCName;
		Class<?> clazz; 
		// The first server whose detection class loads wins. Because the map's order is not fixed,
		// the choice is not stable when several detection classes are loadable.
		while (it.hasNext()) {
			asName = it.next();
			asDCName = ALL_SERVER_DETECTION_CLASSES.get(asName);
			if (asDCName==null) {
				continue;
			}
			try {
				clazz = Class.forName(asDCName);
				if (clazz!=null) {
					return asName;
				}
			}
			catch (ClassNotFoundException e) {
				// ignore class not found, since it may be a different application server
			}
			catch (LinkageError e) {
				// ignore class loading error, since it may be a missing helper class for a different application server
			}
		}

		// This is reached only when nothing matched, so it returns null, and initialize turns that
		// into an AssertionError.
		return appServerName;
	}

}
