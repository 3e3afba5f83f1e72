package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * A class that enables easy access to properties of the iis.client.properties
 * file.
 * 
 */
public final class IISClientProperties {

  /**
   * Truststore key
   */
  public final static String TRUST_STORE_KEY = "com.ibm.iis.ssl.trustStore";

  /**
   * TrustStore password key
   */
  public final static String TRUST_STORE_PW_KEY = "com.ibm.iis.ssl.trustStorePassword";

  /**
   * TrustStore type key
   */
  public final static String TRUST_STORE_TYPE_KEY = "com.ibm.iis.ssl.trustStoreType";

  /**
   * Hostname Verifier key
   */
  public final static String HOSTNAME_VERIFIER_KEY = "com.ibm.iis.ssl.hostnameVerifier";

  /**
   * Hostname Verifier value
   */
  public final static String HOSTNAME_VERIFIER_ALL_KEY = "ALL";

  /**
   * Hostname Verifier value
   */
  public final static String HOSTNAME_VERIFIER_STRICT_KEY = "STRICT";

  /**
   * Hostname Verifier value
   */
  public final static String HOSTNAME_VERIFIER_BROWSER_KEY = "BROWSER";

  /**
   * SSL protocol key
   */
  public final static String SSL_PROTOCOL_KEY = "com.ibm.iis.ssl.protocol";

  /**
   * USE PROXY key
   */
  public final static String USE_PROXY_KEY = "com.ibm.iis.http.useJreProxies";

  /**
   * KRB5 configuration file
   */
  public final static String KRB5_CONF_KEY = "java.security.krb5.conf";

  /**
   * Use subject credentials only key
   */
  public final static String SUB_CREDS_ONLY_KEY = "javax.security.auth.useSubjectCredsOnly";

  /**
   * Krb5 debug key
   */
  public final static String KRB5_DEBUG_KEY = "com.ibm.security.krb5.Krb5Debug";

  /**
   * JGSS debug key
   */
  public final static String JGSS_DEBUG_KEY = "com.ibm.security.jgss.debug";

  /**
   * Krb Server Principal Name
   */
  public final static String KRB5_SPN_KEY = "com.ibm.iis.isf.security.krb5.spn";

  /**
   * Krb Server Principal Type
   */
  public final static String KRB5_SPN_TYPE_KEY = "com.ibm.iis.isf.security.krb5.spn.type";

  private static final String IIS_CLIENT_PROPERTIES_RESOURCENAME = "iis.client.properties";
  private static final String IIS_CLIENT_SITE_PROPERTIES_RESOURCENAME = "iis.client.site.properties";

  private static Logger logger = Logger.getLogger(IISClientProperties.class
          .getName());
  private static final Properties PROPS = new Properties();
  static {
    // The properties are loaded once when the class is first used. Calling loadProperties later
    // replaces them.
    loadProperties(null);
  }

  private IISClientProperties() {
  }

  /**
   * Gets the value of the specified property, or null if no value found.
   * 
   * @param key
   * @return
   */
  public static String getProperty(String key) {
    // Outside a server only the file values are used. Inside a server the server configuration
    // wins and the file value is the fallback.
    if (!J2EEFactory.isInServerEnvironment())
      return PROPS.getProperty(key);
    return IISConfigProperties.getProperty(key, PROPS.getProperty(key));
  }

  /**
   * Gets the value of the specified property, or returns the defaultValue if
   * not value found.
   * 
   * @param key
   * @param defaultValue
   * @return
   */
  public static String getProperty(String key, String defaultValue) {
	if (!J2EEFactory.isInServerEnvironment())
	  return PROPS.getProperty(key, defaultValue);
    // In a server the file value is the fallback, then the caller's default.
    return IISConfigProperties.getProperty(key, PROPS.getProperty(key, defaultValue));
  }

  /**
   * Gets the value of the specified property as an int, or returns the
   * defaultValue if not value found or not parsable as an int.
   * 
   * @param key
   * @param defaultValue
   * @return
   */
  public static int getIntProperty(String key, int defaultValue) {
    String s = getProperty(key);
    if (s == null)
      return defaultValue;
    try {
      // A non-numeric value falls back to the default instead of throwing.
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * Gets the value of the specified property as a boolean, or returns the
   * defaultValue if not value found or not parsable as a boolean.
   * 
   * @param key
   * @param defaultValue
   * @return
   */
  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String s = getProperty(key);
    if (s == null)
      return defaultValue;
    // Only "true" or "false", in any case, are recognised. Anything else gives the default.
    if (s.equalsIgnoreCase("true"))
      return true;
    if (s.equalsIgnoreCase("false"))
      return false;
    return defaultValue;
  }
  
  /**
   * Load all IIS client properties from file, and optionally add/replace existing properties with
   * those provided.
   * @param overwrites Properties to add/replace
   */
  public static void loadProperties(Properties overwrites) {
	// Clear existing properties
    PROPS.clear();

    // Attempt a resource read of IIS client properties
	InputStream stream = IISClientProperties.class
          .getResourceAsStream(IIS_CLIENT_PROPERTIES_RESOURCENAME);
    // The class's own loader is tried first, then the thread context loader.
    if (stream == null)
      stream = Thread.currentThread().getContextClassLoader()
              .getResourceAsStream(IIS_CLIENT_PROPERTIES_RESOURCENAME);
    
    if (stream != null) {
      try {
	        PROPS.load(stream);
      } catch (Exception e) {
	        logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
	        // A failed load clears every property, including ones already loaded, so the file is
	        // not applied halfway.
	        PROPS.clear();
      } finally {
	        try {
	          stream.close();
	        } catch (Exception e) {
	        }
      }
    }

    // Read IIS site properties if any
    stream = IISClientProperties.class
          .getResourceAsStream(IIS_CLIENT_SITE_PROPERTIES_RESOURCENAME);
    if (stream == null)
      stream = Thread.currentThread().getContextClassLoader()
              .getResourceAsStream(IIS_CLIENT_SITE_PROPERTIES_RESOURCENAME);
    
    if (stream != null) {
      try {
	        // Site properties are loaded after the client file, so their values override it. A
	        // failure here also clears the client values.
	        PROPS.load(stream);
      } catch (Exception e) {
	        logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
	        PROPS.clear();
      } finally {
	        try {
	          stream.close();
	        } catch (Exception e) {
	        }
      }
    }
    
    // If provided, add/replace properties with overwrites
    if(overwrites != null){
    	// Overwrites are applied last and take precedence over both files.
    	PROPS.putAll(overwrites);
    }
  }

  /**
   * Gets the value of the specified trust store, or null if no value found.
   * 
   * @return
   */
  public static String getTrustStore() {
    
    // A JVM system property takes precedence over the properties file. The same order applies to
    // the getters below.
    String tsValue = System
        .getProperty(TRUST_STORE_KEY);
    if (tsValue == null) 
    	tsValue = IISClientProperties.getProperty(TRUST_STORE_KEY);
    return tsValue;
  }

  /**
   * Gets the value of the specified trust store type, or null if no value found.
   *  
   * @return
   */
  public static String getTrustStoreType() {

	String tsType = System
	      .getProperty(TRUST_STORE_TYPE_KEY);
	if (tsType == null) 
		tsType = IISClientProperties.getProperty(TRUST_STORE_TYPE_KEY);
	return tsType;
  }

  /**
   * Gets the value of the trust store password, or null if no value found.
   * 
   * @return
   */
  public static char[] getTrustStorePassword() throws IOException {
    
    String tsPW = System
        .getProperty(TRUST_STORE_PW_KEY);
    // Only the value from the properties file is decrypted. A system property value is used as
    // given.
    if (tsPW == null) {
    	tsPW = IISClientProperties.getProperty(TRUST_STORE_PW_KEY);
    	if (tsPW == null)
    		return null;
    	try {
    		tsPW = new String(CryptoHelper.decrypt(tsPW), "UTF-8");
    	} catch (DecryptException e) {
			throw new IOException(e);
		}
    }
    return tsPW.toCharArray();
  }

  /**
   * Gets the value for the hostname verifier, or defaults to "BROWSER"  if no value found.
   *  
   * @return
   */
  public static X509HostnameVerifier getHostnameVerifier() {
    
	String verifier = System
	      .getProperty(HOSTNAME_VERIFIER_KEY);
	if (verifier == null) 
		verifier = IISClientProperties.getProperty(HOSTNAME_VERIFIER_KEY);
	return resolveHostnameVerifier(verifier);
  }
 
  private static X509HostnameVerifier resolveHostnameVerifier(String verifier) {
    
	// A missing or unknown value, including case variants, falls back to the browser-compatible
	// verifier.
	if (verifier == null)
      return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	if (verifier.equals(HOSTNAME_VERIFIER_ALL_KEY))
      return SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER;
    if (verifier.equals(HOSTNAME_VERIFIER_STRICT_KEY))
      return SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    if (verifier.equals(HOSTNAME_VERIFIER_BROWSER_KEY))
      return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
  }
  
  /**
   * Gets the value for the SSL protocol, or null if no value found.
   *  
   * @return
   */
  public static String getSSLProtocol() {
    
	String protocol = System
	      .getProperty(SSL_PROTOCOL_KEY);
	if (protocol == null) 
		protocol = IISClientProperties.getProperty(SSL_PROTOCOL_KEY);
	return protocol;
  }

  /**
   * Check if the use of proxies is enabled.
   *  
   * @return
   */
  public static boolean isProxyEnabled() {
    
	String useProxy = System
	      .getProperty(USE_PROXY_KEY);
	if (useProxy == null) 
		useProxy = IISClientProperties.getProperty(USE_PROXY_KEY);
	// Only the literal "true", in any case, turns proxies on.
	return (useProxy != null &&  
			   // use .toString() so it's locale-independent
			   useProxy.equalsIgnoreCase(Boolean.TRUE.toString())) ? true : false;
  }

}
