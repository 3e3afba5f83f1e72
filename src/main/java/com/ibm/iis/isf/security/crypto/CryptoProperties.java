package com.ibm.iis.isf.security.crypto;

import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.isf.security.resource.Strings;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Loads configuration properties from iis.crypto.properties file.
 * <p>
 * See iis.crypto.properties file for full listing of available crypto properties.
 * </p>
 * <p>
 * Default iis.crypto.site.properties file can be provided to provide/override properties for
 * all ISF Crypto calls in a JVM.
 * </p>
 */
public class CryptoProperties {
	
	/**
	 * Logging goes through java.util.logging at FINER and WARNING; message texts come from
	 * resource bundles.
	 */
	private static Logger logger = Logger.getLogger(CryptoProperties.class.getName());
	
	private static final String classname = CryptoProperties.class.getSimpleName();  	
	
	
	/** 
	 * Name of the file for ISF Crypto properties. Default location is in a JAR that is
	 * available in the classpath.
	 * <p>
	 * This file MUST be available in the classpath for default settings to be
	 * present when running outside an application server process space.
	 * <p>
	 * This file is NOT meant to be customized, and
	 * changing the file may adversely affect the product installation and runtime environment.
	 * <p>
	 */
	protected static final String CRYPTO_PROPERTIES = "iis.crypto.properties";
	
	/** 
	 * Name of a user provided properties file to override properties from "iis.crypto.properties" file.
	 * <p>
	 * This file is searched for in the classpath.
	 * <p>
	 */	
	protected static final String CRYPTO_SITE_PROPERTIES = "iis.crypto.site.properties";

	/**  
	 * The name of a configuration property with a value identifying the JCE
	 * provider to be used by calls through this class with no alias specified.
	 * <p>The value of this property must be a provider registered in the Java
	 * runtime environment through inclusion in the JVM configuration and in the JCE
	 * provider properties file located within the JVM's lib/security directory.
	 * <p>The property name is <tt>iis.crypto.default.provider</tt>
	 * <p>The getter to this property is getDefaultProvider().
	 */
	protected static final String DEFAULT_PROVIDER_PROP = "iis.crypto.default.provider";  

	/**  
	 * The name of a configuration property with a value identifying the JCE
	 * provider to be used by calls through this class for digest operations.
	 * <p>The value of this property must be a provider registered in the Java
	 * runtime environment through inclusion in the JVM configuration and in the JCE
	 * provider properties file located within the JVM's lib/security directory.
	 * <p>The property name is <tt>iis.crypto.digest.default.provider</tt>
	 * <p>The getter to this property is getDefaultDigestProvider().
	 */
	protected static final String DEFAULT_DIGEST_PROVIDER_PROP = "iis.crypto.digest.default.provider"; 

	
	/**  
	 * The name of a configuration property with a value identifying the RSA JCE
	 * provider to be used by calls through this class for RSA operations.
	 * <p>The value of this property must be a provider registered in the Java
	 * runtime environment through inclusion in the JVM configuration and in the JCE
	 * provider properties file located within the JVM's lib/security directory.
	 * <p>The property name is <tt>iis.crypto.server.rsa.default.provider</tt>
	 * <p>The getter to this property is getDefaultServerRSAProvider().
	 */
	protected static final String DEFAULT_RSA_SERVER_PROVIDER_PROP = "iis.crypto.server.rsa.default.provider"; 
	
	/**  
	 * The name of a configuration property with a value identifying the keystore alias
	 * of the AES key.
	 * <p>The property name is <tt>iis.crypto.aes.keystore.alias</tt>
	 * <p>The getter to this property is getAESKeyStoreAlias().
	 */
	protected static final String DEFAULT_AES_ALIAS = "iis.crypto.aes.keystore.alias"; 
	

	/**  
	 * The name of a configuration property with a value identifying the RSA provider
	 * to be used for node RSA operations.
	 *<p>The property name is <tt>iis.crypto.node.rsa.default.provider</tt>
	 * <p>The getter to this property is getDefaultNodeRSAProvider().
	 */
	protected static final String DEFAULT_RSA_NODE_PROVIDER_PROP = "iis.crypto.node.rsa.default.provider";   
 
	/**  
	 * The name of a configuration property with a value identifying whether logging of
	 * crypto data is enabled.
	 * <p>The property name is <tt>iis.crypto.logging.enabled</tt>
	 */
	protected static final String CRYPTO_LOGGING_ENABLED_PROP = "iis.crypto.logging.enabled";	
 
	/**  
	 * The name of a configuration property with a value identifying the keystore file
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.node.keystore.file</tt>
	 */
	public static final String DEFAULT_NODE_KEYSTORE_FILE = "iis.crypto.node.keystore.file";	
	
	/**  
	 * The name of a configuration property with a value identifying the keystore password
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.node.keystore.storepassword</tt>
	 */
	public static final String DEFAULT_NODE_KEYSTORE_STOREPASSWORD = "iis.crypto.node.keystore.storepassword";		
	
	/**  
	 * The name of a configuration property with a value identifying the keystore entry
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.node.keystore.alias</tt>
	 */
	public static final String DEFAULT_NODE_KEYSTORE_ALIAS = "iis.crypto.node.keystore.alias";			

	/**  
	 * The name of a configuration property with a value identifying the
	 * keystore entry password to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.node.keystore.keypassword</tt>
	 */
	public static final String DEFAULT_NODE_KEYSTORE_KEYPASSW0RD = "iis.crypto.node.keystore.keypassword";	


	/**  
	 * The name of a configuration property with a value identifying the keystore file
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.server.keystore.file</tt>
	 */
	public static final String DEFAULT_SERVER_KEYSTORE_FILE = "iis.crypto.server.keystore.file";	
	
	/**  
	 * The name of a configuration property with a value identifying the keystore password
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.server.keystore.storepassword</tt>
	 */
	public static final String DEFAULT_SERVER_KEYSTORE_STOREPASSWORD = "iis.crypto.server.keystore.storepassword";		
	
	/**  
	 * The name of a configuration property with a value identifying the keystore entry
	 * to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.server.keystore.alias</tt>
	 */
	public static final String DEFAULT_SERVER_KEYSTORE_ALIAS = "iis.crypto.server.keystore.alias";			

	/**  
	 * The name of a configuration property with a value identifying the
	 * keystore entry password to be used by Encryption Manager.
	 * <p>The property name is <tt>iis.crypto.server.keystore.keypassword</tt>
	 */
	public static final String DEFAULT_SERVER_KEYSTORE_KEYPASSWORD = "iis.crypto.server.keystore.keypassword";


	/**  
	 * The default keystore type, used to store the AES key.
	 */
	public static final String DEFAULT_KEYSTORE_TYPE = "JCEKS";
	
	/**  
	 * The default certificate type.
	 */
	public static final String DEFAULT_CERTIFICATE_TYPE = "X.509";

	
	/**
	 * Holds JVM options that are allowed to overwrite properties.  If the JVM sets a property
	 * then it overwrites the property in the configuration.
	 */
	protected static final String[] JVM_OVERWRITABLE_PROPS = new String[] {
														DEFAULT_DIGEST_PROVIDER_PROP,
														DEFAULT_PROVIDER_PROP,
														DEFAULT_RSA_SERVER_PROVIDER_PROP,
														DEFAULT_RSA_NODE_PROVIDER_PROP,
														CRYPTO_LOGGING_ENABLED_PROP,
														DEFAULT_SERVER_KEYSTORE_FILE,
														DEFAULT_SERVER_KEYSTORE_STOREPASSWORD,
														DEFAULT_SERVER_KEYSTORE_KEYPASSWORD,
														DEFAULT_SERVER_KEYSTORE_ALIAS,
														DEFAULT_NODE_KEYSTORE_FILE,
														DEFAULT_NODE_KEYSTORE_STOREPASSWORD,
														DEFAULT_NODE_KEYSTORE_KEYPASSW0RD,
														DEFAULT_NODE_KEYSTORE_ALIAS,
														DEFAULT_AES_ALIAS
                                                	  };

	/**  
	 * Holds the loaded properties.
	 */		
	protected static Properties CONFIG_PROPERTIES = new Properties();
	
	
	/**  
	 * Holds the flag indicating properties have been loaded.
	 */			
	private static boolean IS_INITIALIZED = false;

	/**
	 * Calls initialize with no overwrites.  If overwrites are needed then use 
	 * static initialize(Properties overwrites)
	 */
	public static synchronized void initialize() {
		// This delegates and does not force, so it is a no-op once properties are loaded.
		initialize(null);	
	}
	   
	/**
	 * Loads the properties if they have not been loaded yet. See initialize(Properties, boolean).
	 *            
	 * @param overwrites Properties object used to overwrite any property
	 */
	public static synchronized void initialize(Properties overwrites) {
		
		// Without force a second call keeps the first load, and its overwrites are ignored.
		initialize(overwrites, false);
	}
	
	/**
	 * Loads the properties into the CONFIG_PROPERTIES member Properties. This object is then
	 * available to all properties getters for reading values from the file. This routine will load the default
	 * crypto properties file and then any site specific properties file that is found. The search
	 * location for the files is the classpath of the Information Server runtime environment. If overwrites is not
	 * null then all entries are loaded last overwriting any values from file or JVM properties.
	 *            
	 * @param overwrites Properties object used to overwrite any property
	 * 
	 * @param force  Allows to force initialization of properties.
	 */
	public static synchronized void initialize(Properties overwrites , boolean force) {
        String method = "initialize";
        logger.entering(classname, method, new Object[] { overwrites  ,force});
		
		// Every getter calls initialize(null), so the first getter call loads the files. Later
		// calls return here unless force is true.
		if (IS_INITIALIZED && !force) {
		    logger.exiting(classname, method);
			return;
		}
		
		// A forced reload clears and rebuilds the table from scratch, so earlier overwrites are
		// lost unless passed again.
		loadProperties(overwrites);
		
		// The flag is set even when no file was found, so an empty table is not retried without
		// force.
		IS_INITIALIZED = true;
		
        logger.exiting(classname, method, Boolean.toString(IS_INITIALIZED));
	}
		
	/**
	 * Do not allow instantiation.
	 */
	protected CryptoProperties() {}
	
	/**
	 * Gets the configuration property with the given key from the table. 
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @param key The key of the configuration property value to resolve.
	 * 
	 * @return The value found from the key lookup or null.
	 * 
	 */
	public static String getProperty(String key) {
		 String method = "getProperty";
		 logger.entering(classname, method, key);
		 
		 // Lazily loads the properties on first use; the lookup returns null for an absent key.
		 initialize(null);		 
		 String ret = CONFIG_PROPERTIES.getProperty(key);
		 logger.exiting(classname, method);
		return ret;
	}
	
	/**
	 * Gets the configuration properties with the given key prefix.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @param prefix The prefix of the configuration property keys to resolve.
	 * 
	 * @return A HashMap containing the properties whose keys start with the prefix.
	 * 
	 */
	public static HashMap<String, String>getProperties(String prefix) {
		 String method = "getProperties";
		 logger.entering(classname, method, prefix);
		 initialize(null);
		 HashMap<String, String> props = new HashMap<String, String>();
		 // Keys and values are cast to String, so every entry must be a String; putAll from
		 // overwrites could break this.
		 Iterator<Map.Entry<Object, Object>> i = CONFIG_PROPERTIES.entrySet().iterator();
		 while (i.hasNext()) {
			 Map.Entry<Object, Object> e  = i.next();
			 // An empty prefix matches every key. A null prefix throws once any entry exists.
			 if ( ((String)e.getKey()).startsWith(prefix))
				 props.put((String)e.getKey(), (String)e.getValue());
		 }
		 logger.exiting(classname, method, props );
		 return props;
	}
	
	/**
	 * Gets the configuration property with the given key from the table or returns a given default value if no property
   * is found using the given key.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @param key The key of the configuration property value to resolve.
	 * 
	 * @param defaultValue The value returned if no property is found.
	 * 
	 * @return The value found from the key lookup or the default value.
	 * 
	 */
	public static String getProperty(String key , String defaultValue) {
		 String method = "getProperty";
		 logger.entering(classname, method , new String[] {key, defaultValue});
		 
		 initialize(null);		 
		 // The default is returned only when the key is absent, not when its value is empty.
		 String ret = CONFIG_PROPERTIES.getProperty(key ,defaultValue );
		 logger.exiting(classname, method, ret );
		return ret;
	}	

	/**
	 * Gets the default provider identifier from the configuration.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @return identifier The JCE provider identifier of the default provider.
	 * 
	 */
	public static String getDefaultProvider() {
		
		String method = "getDefaultProvider";
		logger.entering(classname, method);
		 
		initialize(null);		 
		String ret =   CONFIG_PROPERTIES.getProperty(DEFAULT_PROVIDER_PROP);
		logger.exiting(classname, method, ret );
		return ret;
	}

	/**
	 * Gets the default digest provider identifier from the configuration.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @return identifier The JCE provider identifier of the default digest provider.
	 * 
	 */
	public static String getDefaultDigestProvider() {
		String method = "getDefaultDigestProvider";
		logger.entering(classname, method);
		 
		initialize(null);		 
		String ret = CONFIG_PROPERTIES.getProperty(DEFAULT_DIGEST_PROVIDER_PROP);
		logger.exiting(classname, method, ret);
		return ret;
	}

	/**
	 * Gets the default server RSA provider identifier from the configuration.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @return The JCE provider identifier to be used for RSA or null if none is configured .
	 * 
	 */
	public static String getDefaultServerRSAProvider() {
		String method = "getDefaultServerRSAProvider";
		logger.entering(classname, method);
		 
		initialize(null);		 
		String ret = CONFIG_PROPERTIES.getProperty(DEFAULT_RSA_SERVER_PROVIDER_PROP);
		logger.exiting(classname, method , ret);
		return ret;
	}

	
	/**
	 * Gets the default node RSA provider identifier from the configuration.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @return The JCE provider identifier to be used for RSA or null if none is configured .
	 * 
	 */
	public static String getDefaultNodeRSAProvider() {
		String method = "getDefaultNodeRSAProvider";
		logger.entering(classname, method);
		 
		initialize(null);		 
		String ret = CONFIG_PROPERTIES.getProperty(DEFAULT_RSA_NODE_PROVIDER_PROP);
		logger.exiting(classname, method, ret) ;
		return ret;
	}	
	
	/**
	 * Returns crypto logging enablement from the configuration.
	 * <p>
	 * This call initializes this class if not already initialized.
	 * 
	 * @return The flag indicating crypto logging is enabled (TRUE)
	 * 
	 */
	public static boolean isCryptoLoggingEnabled() {
	
		 String method = "isCryptoLoggingEnabled";
		 logger.entering(classname, method);
		 
		 initialize(null);		 
		 String value = CONFIG_PROPERTIES.getProperty(CRYPTO_LOGGING_ENABLED_PROP);
		 // Only a case-insensitive "true" enables logging; an absent or any other value gives
		 // false.
		 boolean ret = (value != null && value.equalsIgnoreCase("true"));
		 logger.exiting(classname, method, ret);
		return ret;		
	}

	/**
	 * 
	 *     Get Server keystore value
	 * 
	 * @return The  server keystore to be used .
	 * 
	 */
	public static String getServerKeyStoreFile() {
		// These getters go through getProperty, so they also initialize lazily.
		return getProperty(DEFAULT_SERVER_KEYSTORE_FILE);
	}
	/**
	 * 
	 *     Get node keystore value
	 * 
	 * @return The  node keystore to be used .
	 * 
	 */
	public static String getNodeKeyStoreFile() {
		return getProperty(DEFAULT_NODE_KEYSTORE_FILE);
	}
	
	/**
	 *     Get node keystore alias value
	 * 
	 * @return The node keystore alias to be used .
	 * 
	 */
	public static String getNodeKeyStoreAlias() {
		return getProperty(DEFAULT_NODE_KEYSTORE_ALIAS);
	}
	
	/**
	 *     Get AES keystore alias value
	 * 
	 * @return The AES alias in keystore to be used .
	 * 
	 */
	public static String getAESKeyStoreAlias() {
		return getProperty(DEFAULT_AES_ALIAS);
	}	
	
	/**
	 *     Get node keystore key password value
	 * 
	 * @return The node keystore keyPassword to be used .
	 * 
	 */
	public static char[] getNodeKeyStoreKeyPassword() {
		
		 // A password is returned as a new char array, or null when it is not configured.
		 String s = getProperty(DEFAULT_NODE_KEYSTORE_KEYPASSW0RD);
		 if ( s !=  null)
		   return s.toCharArray();
		return null;
	}	
	 
	
	
	/**
	 *     Get node keystore password value
	 * 
	 * @return The node keystore password to be used .
	 * 
	 */
	public static char[] getNodeKeyStoreStorePassword() {
		
		 String s = getProperty(DEFAULT_NODE_KEYSTORE_STOREPASSWORD);
		 if ( s !=  null)
		   return s.toCharArray();
		return null;
			 
	}
	
	/**
	 *     Get server keystore password value
	 * 
	 * @return The server keystore password to be used .
	 * 
	 */
	public static char[] getServerKeyStoreStorePassword() {
		
		 String s = getProperty(DEFAULT_SERVER_KEYSTORE_STOREPASSWORD);
		 if ( s !=  null)
		   return s.toCharArray();
		return null;
			 
	}	
	
	/**
	 *     Get server keystore alias value
	 * 
	 * @return The server keystore alias to be used .
	 * 
	 */
	public static String getServerKeyStoreAlias() {
		return getProperty(DEFAULT_SERVER_KEYSTORE_ALIAS);
	}	
	
	/**
	 *     Get server keystore key password value
	 * 
	 * @return The server keystore keyPassword to be used .
	 * 
	 */
	public static char[] getServerKeyStoreKeyPassword() {
		String s = getProperty(DEFAULT_SERVER_KEYSTORE_KEYPASSWORD);
		if ( s !=  null)
		  return s.toCharArray();
		return null;
	}		

	/**
	 * Read the properties files and JVM options and load them for use by the caller.  Load the jvm options
	 * last so it can overwrite the file settings but it only allows overwrites if the property 
	 * is specified in the JVM_OVERWRITABLE_PROPS list.<p>
	 * Also load the overwrites (passed in to initialize(Properties overwrites)) last so that internal
	 * callers can override and JVM or file options if necessary.
	 * 
	 * @param overwrites Any additional properties provided by the caller of the initialize() call
	 */
	  protected static void loadProperties( Properties overwrites) {		  
		String methodname = "loadProperties";
		logger.entering(classname,methodname,overwrites);
		
	    // Clearing first makes a forced reload drop keys that no longer appear in any source.
	    CONFIG_PROPERTIES.clear();
	    logger.logp(Level.FINER,classname,methodname,
	    				Constants.getInstance().getMessage("CRYPTOPROPERTY_CLEAR_PROPERTIES"));
	    
		// Search base ClassLoader resources for properties file.
		URL url = CryptoProperties.class.getClassLoader().getResource(CRYPTO_PROPERTIES);
		// Only the first copy found on the classpath is read.
		logger.logp(Level.FINER,classname,methodname,
						Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FROM"), url);
				
		// The class's own loader is tried first; the thread context loader covers resources that
		// loader cannot see.
		if (url == null) {
			// If not found search thread context ClassLoader resources
			url = Thread.currentThread().getContextClassLoader().getResource(
					CRYPTO_PROPERTIES);
			logger.logp(Level.FINER,classname,methodname,
					Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FROM"), url);
		}
		
		// if the file is found then attempt to open the zip file or read the file from disk
		if (url != null) {
			InputStream is = null;
			try {
				is = url.openStream();
				if (is == null) { // not likely to ever occur but best if we account for it anyway
					logger.logp(Level.WARNING, classname, methodname,
							        Strings.getInstance().getMessage("CRYPTOPROPERTY_DEFAULTFILE_NOT_FOUND"), 
					                CRYPTO_PROPERTIES );
				} else {
					// The base file is loaded first so that site, JVM and caller values can
					// replace its keys.
					CONFIG_PROPERTIES.load(is);	
					   if (logger.isLoggable(Level.FINER))
					           logger.logp(Level.FINER,classname,methodname,
						        	Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_DEFAULT_PROPERTIES"),
						        	CONFIG_PROPERTIES.keySet());
				}
			} catch (Exception e) {
				logger.logp(Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FAILED",
								new String[] {CRYPTO_PROPERTIES, e.getMessage()}));
				// A partly read base file is dropped entirely, so later layers start from an empty
				// table.
				CONFIG_PROPERTIES.clear();  // clear anything the method might have loaded
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					logger.logp(Level.WARNING, classname, methodname, 
							Strings.getInstance().getMessage("CRYPTOPROPERTY_CLOSE_PROPERTIES_FAILED",
									new String[] {CRYPTO_PROPERTIES, e.getMessage()}));
				}
			}
		} else {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CRYPTOPROPERTY_DEFAULTFILE_NOT_FOUND"), 
					CRYPTO_PROPERTIES);
		}
		
		// load site properties if the iis.crypto.site.properties file is found
		url = CryptoProperties.class.getClassLoader().getResource(CRYPTO_SITE_PROPERTIES);
		logger.logp(Level.FINER,classname,methodname,
						Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FROM"), url);
				
		if (url == null) {
			// If not found search thread context ClassLoader resources
			url = Thread.currentThread().getContextClassLoader().getResource(
					CRYPTO_SITE_PROPERTIES);			
			logger.logp(Level.FINER,classname,methodname,
					Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FROM"), url);
		}
		
		// if the file is found then attempt to open the zip file or read the file from disk
		if (url != null) {
			// Site properties are optional, and a missing site file is logged only at FINER.
			InputStream is_site = null;
			try {
				is_site = url.openStream();
				if (is_site == null) { // not likely to ever occur but best if we account for it anyway
					logger.logp(Level.FINER,classname,methodname,
							Strings.getInstance().getMessage("CRYPTOPROPERTY_LOAD_SITE_PROPERTIES_FAILED",
									CRYPTO_SITE_PROPERTIES));
				} else {
					// Loading into the same table lets the site file replace base keys and add new
					// ones.
					CONFIG_PROPERTIES.load(is_site);		
					   if (logger.isLoggable(Level.FINER))
					           logger.logp(Level.FINER,classname,methodname,
						        	Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_SITE_PROPERTIES"),
						        	CONFIG_PROPERTIES.keySet());
				}
			} catch (Exception e) {
				// Unlike the base file, a failed site load keeps whatever was read before the
				// failure.
				logger.logp(Level.WARNING, classname, methodname, 
							Strings.getInstance().getMessage("CRYPTOPROPERTY_LOAD_PROPERTIES_FAILED",
									new String[] {CRYPTO_SITE_PROPERTIES, e.getMessage()}));
			} finally {
				try {
					if (is_site != null) {
						is_site.close();
					}
				} catch (Exception e) {
					logger.logp(Level.WARNING, classname, methodname, 
							Strings.getInstance().getMessage("CRYPTOPROPERTY_CLOSE_PROPERTIES_FAILED",
									new String[] {CRYPTO_SITE_PROPERTIES, e.getMessage()}));
				}
			}
		} else {
			logger.logp(Level.FINER,classname,methodname,
					Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_SITE_PROPERTIES_FAILED",
							CRYPTO_SITE_PROPERTIES));
		}
		
		// Now look to the JVM options that are valid for properties in this file and load
		for (int i = 0; i < JVM_OVERWRITABLE_PROPS.length; i++ ) {
			  String sp = System.getProperty(JVM_OVERWRITABLE_PROPS[i]);
		      if (sp !=  null){
			          logger.logp(Level.FINER,classname,methodname,
							Constants.getInstance().getMessage("CRYPTOPROPERTY_FOUND_SYSTEM_PROPERTY",
									new String[] {JVM_OVERWRITABLE_PROPS[i], "*****"}));
					  // A system property replaces the value from both files, even when it is
					  // empty.
					  CONFIG_PROPERTIES.put(JVM_OVERWRITABLE_PROPS[i],sp);
			  }
		}
		
		
		if ( logger.isLoggable(Level.FINER))
	           logger.logp(Level.FINER,classname,methodname,
		        	Constants.getInstance().getMessage("CRYPTOPROPERTY_LOAD_SYSTEM_PROPERTIES"),
		        	CONFIG_PROPERTIES.keySet());
		
		// lastly, load any caller provided properties			
		if (overwrites != null) {
			// Caller overwrites come last and win over files and system properties, for any key,
			// listed or not.
			CONFIG_PROPERTIES.putAll(overwrites);
		}				
		
		if ( logger.isLoggable(Level.FINER))
	           logger.logp(Level.FINER,classname,methodname,
	        		   Constants.getInstance().getMessage("CRYPTOPROPERTY_PROPERTY_LOADED"),
	    				CONFIG_PROPERTIES.keySet());
		
		// Values are trimmed after all layers are merged, so whitespace from any source is
		// removed.
		Enumeration<Object> keys = CONFIG_PROPERTIES.keys();
				
		while ( keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			String value = CONFIG_PROPERTIES.getProperty(key);
			
			// Replacing a value for an existing key leaves the key set unchanged, so enumerating
			// while setting adds no entries.
			if ( value != null)
				CONFIG_PROPERTIES.setProperty(key,value.trim());
		}
		
		logger.exiting(classname, methodname, CONFIG_PROPERTIES.keySet());
				
	}
}
