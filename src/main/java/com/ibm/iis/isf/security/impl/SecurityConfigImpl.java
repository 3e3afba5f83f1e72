package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.util.common.IISClientProperties;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides utility for reading the security configuration, from the server
 * configuration properties or, outside the server, from the client properties.
 */
@SuppressWarnings("unused")
public final class SecurityConfigImpl {

    /**
     * Name of the server certificate property
     */
    public final static String NODE_CERT_PROPERTY_NAME = "NODE_CERTIFICATE";

    /**
     * Name of the SessionFactoryImpl implementation property.
     */
    public final static String SESSION_FACTORY_IMPL = "com.ibm.iis.isf.security.ISessionFactoryImpl";
    
    /**
     * Name of the SessionCacheImpl implementation property.
     */
    public final static String SESSION_CACHE_IMPL = "com.ibm.iis.isf.security.ISessionCacheImpl";
    
    /**
     * Name of the IUserInfoproviderImpl implementation property.
     */
    public final static String USER_INFO_PROVIDER_IMPL = "com.ibm.iis.isf.security.IUserInfoProviderImpl";
    
    /**
     * Name of the property for retrieving the session cache max capacity.
     */
    public final static String SESSION_CACHE_MAX_CAPACITY = "com.ibm.iis.isf.security.SessionCacheMaxCapacity";
    public static final int SESSION_CACHE_MAX_CAPACITY_DEFAULT_VALUE = 1000; 

    /**
     * Name of the property for retrieving the system session cache max capacity.
     */
    public final static String SYSTEM_SESSION_CACHE_MAX_CAPACITY = "com.ibm.iis.isf.security.SystemSessionCacheMaxCapacity";
    public static final int SYSTEM_SESSION_CACHE_MAX_CAPACITY_DEFAULT_VALUE = 1000;
    
    /**
     * Name of the property for retrieving the trusted session token cache max capacity.
     */
    public final static String TRUSTED_SESSION_TOKEN_CACHE_MAX_CAPACITY = "com.ibm.iis.isf.security.TrustedSessionTokenCacheMaxCapacity";
    public static final int TRUSTED_SESSION_TOKEN_CACHE_MAX_CAPACITY_DEFAULT_VALUE = 1000;    
    
    /**
     * Name of the property for retrieving minimum session idle time.
     */
    public final static String SESSION_MIN_IDLE_TIME = "com.ibm.iis.isf.security.SessionMinIdleTime";
    public static final int SESSION_MIN_IDLE_TIME_DEFAULT_VALUE = 10;    

    /**
     * Name of the property for retrieving maximum session idle time.
     */
    public final static String SESSION_MAX_IDLE_TIME = "com.ibm.iis.isf.security.SessionMaxIdleTime";
    public static final int SESSION_MAX_IDLE_TIME_DEFAULT_VALUE = 1800;    
    
    /**
     * Name of the property for retrieving the service mode.
     */
    public final static String SESSION_MODE = "com.ibm.iis.isf.security.SessionMode";
    public static final int SESSION_MODE_DEFAULT_VALUE = 0;
    
    /**
     * Name of the property for retrieving maximum system session idle time.
     */
    public final static String SYSTEM_SESSION_MAX_IDLE_TIME = "com.ibm.iis.isf.security.SystemSessiontMaxIdleTime";
    public static final int SYSTEM_SESSION_MAX_IDLE_TIME_DEFAULT_VALUE = 3600;
    
    /**
     * Name of the property for retrieving trusted session token valid time.
     */
    public final static String TRUSTED_SESSION_TOKEN_MAX_VALID_TIME = "com.ibm.iis.isf.security.TrustedSessionTokenMaxValidTime";
    public static final int TRUSTED_SESSION_TOKEN_MAX_VALID_TIME_DEFAULT_VALUE = 60;
    
    /**
     * Name of the property for retrieving the system session cache initial capacity.
     */
    public final static String SESSION_CACHE_INITIAL_CAPACITY = "com.ibm.iis.isf.security.SessionCacheInitialCapacity";
    public static final int SESSION_CACHE_INITIAL_CAPACITY_DEFAULT_VALUE = 500;    
   
    /**
     * Name of the property for retrieving the system session cache load factor.
     */
    public final static String SESSION_CACHE_LOAD_FACTOR = "com.ibm.iis.isf.security.SessionCacheLoadFactor";
    public static final float SESSION_CACHE_LOAD_FACTOR_DEFAULT_VALUE = 0.75f;    

    /**
     * Name of the property for retrieving the system session cache concurrency level.
     */
    public final static String SESSION_CACHE_CONCURRENCY_LEVEL = "com.ibm.iis.isf.security.SessionCacheConcurrencyLevel";
    public static final int SESSION_CACHE_CONCURRENCY_LEVEL_DEFAULT_VALUE = 200;    
    
    /**
     * Name of the property for retrieving the security session token name.
     */
    public final static String SESSION_TOKEN_NAME = "com.ibm.iis.isf.security.SessionTokenName";

    /**
     * Name of the property for retrieving the security session cookie name.
     */
    public final static String SESSION_COOKIE_NAME = "com.ibm.iis.isf.security.SessionCookieName";
    
    /**
     * Name of the property for retrieving the security session client type token name.
     */
    public final static String SESSION_CLIENT_TYPE_TOKEN_NAME = "com.ibm.iis.isf.security.SessionClientTypeTokenName";
    public final static String SESSION_CLIENT_TIME_ZONE_NAME = "com.ibm.iis.isf.security.SessionClientTimeZoneName";
    
    /**
     * Name of the property for retrieving the security skip session touch name.
     * If this is specified to true, the session touch will be skipped
     */
    public final static String SKIP_SESSION_TOUCH_NAME = "com.ibm.iis.isf.security.SkipSessionTouchName";
    
    /**
     * Name of property for indicating whether the single-signon (SSO) token 
     * should be revoked on logout.
     */
    public final static String REVOKE_SSOTOKEN_ON_LOGOUT = 
    	"com.ibm.iis.isf.security.RevokeSSOTokenOnLogout"; 
    
    /**
     * Name of the property for retrieving whether remember-me credentials enablement flag property definition.
     *
     * <p>
     *     The <code>value</code> component in the property definitions above is a string equivalent to `Boolean`
     *     typifying explicit boolean value `true` or `false`.
     * </p>
     *
     */
    public final static String CONFIGURATION_REMEMBER_ME_ENABLEMENT = "com.ibm.iis.isf.security.RememberMe";

    /**
     * Name of the property for retrieving name of the request parameter to activate "remember me" credentials.
     *
     */
    public final static String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME_DEFAULT = "com.ibm.iis.isf.security.RememberMeParamNameDefault";
    
    /**
     * Name of the property for retrieving type of enforcement for secure cookie. 
     * The <code>value</code> component in the property entry has following known values:
     * 
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT_ALWAYS 
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT_NEVER
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT_CLIENT
     * 
     */
    public final static String CONFIGURATION_COOKIE_SECURE_ENABLEMENT = "com.ibm.iis.isf.security.Cookie.Secure";

    /**
     * Recognized value of the property defined by {@link #CONFIGURATION_COOKIE_SECURE_ENABLEMENT} defining "always enabled" policy.
     * 
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT 
     * 
     */
     public final static String CONFIGURATION_COOKIE_SECURE_ENABLEMENT_ALWAYS = "ALWAYS";
 
    /**
     * Recognized value of the property defined by {@link #CONFIGURATION_COOKIE_SECURE_ENABLEMENT} defining "always disabled" policy.
     * 
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT 
     * 
     */
     public final static String CONFIGURATION_COOKIE_SECURE_ENABLEMENT_NEVER = "NEVER";
     
    /**
     * Recognized value of the property defined by {@link #CONFIGURATION_COOKIE_SECURE_ENABLEMENT} defining "enable secure cookie only if
     * client's connection is secured" policy.
     * 
     * @see #CONFIGURATION_COOKIE_SECURE_ENABLEMENT 
     * 
     */
     public final static String CONFIGURATION_COOKIE_SECURE_ENABLEMENT_CLIENT = "CLIENT";
     
    /**
     * Name of the request attribute to propagate "remember-me" cookie id to the servlet filter.
     * 
     */
    public final static String SECURITY_REMEMBER_ME_ID_REQ_ATTR_NAME = "com.ibm.iis.isf.security.req.RememberMeIdAttrName";

    /**
     * Name of the request attribute to propagate "remember-me"" cookie token to the servlet filter.
     * 
     */
    public final static String SECURITY_REMEMBER_ME_TOKEN_REQ_ATTR_NAME = "com.ibm.iis.isf.security.req.RememberMeTokenAttrName";
    
    /**
     * Name of the cookie in the client which keeps the 'remember me' details.
     *
     */
    public final static String SECURITY_REMEMBER_ME_COOKIE_NAME = "com.ibm.iis.isf.security.RememberMeCookieName";
     
    /**
     * max age, in seconds, of the cookie which keeps the 'remember me' details.
     *
     */
    public final static String SECURITY_REMEMBER_ME_COOKIE_MAX_AGE = "com.ibm.iis.isf.security.RememberMeCookieMaxAge";
    /**
     * 14 days × 24 h × 60 min × 60 s = 1209600 seconds.
     */
    public static final int SECURITY_REMEMBER_ME_COOKIE_MAX_AGE_DEFAULT = 14*24*60*60;// Two weeks
    
    /**
     * Name of the property to define path for the cookie for remember me functionality.
     * 
     */
    public final static String CONFIGURATION_REMEMBERME_COOKIE_PATH_NAME = "com.ibm.iis.isf.security.RememberMeCookiePathName";
    
    /**
     * Name of the property for retrieving the hold remember cookie name.
     */
    public final static String CONFIGURATION_HOLD_REM_COOKIE_NAME = "com.ibm.iis.isf.security.HoldRemCookieName"; 
    
    // various constants used by the semaphore monitor.
    public final static String CONFIGURATION_SEMAPHORE_MONITOR_SERVER_TIMEOUT = "com.ibm.iis.isf.synchronization.ServerTimeout";
    
    public final static String CONFIGURATION_SEMAPHORE_MONITOR_MAX_RETRY_COUNT = "com.ibm.iis.isf.synchronization.MaxRetryCount";

    public final static String CONFIGURATION_SEMAPHORE_MONITOR_RETRY_SLEEPTIME = "com.ibm.iis.isf.synchronization.RetrySleepTime";
    
    public final static String CONFIGURATION_SEMAPHORE_MONITOR_REFRESHTIME_HIGH = "com.ibm.iis.isf.synchronization.RefreshTimeHigh";
    
    public final static String CONFIGURATION_SEMAPHORE_MONITOR_REFRESHTIME_LOW = "com.ibm.iis.isf.synchronization.RefreshTimeLow";

    public final static String CONFIGURATION_HTTP_REQUEST_CHECK_REFER = "com.ibm.iis.isf.security.RefererCheckEnabled";
    
    /**
     * Name of the property for whether automatic re-login should be disabled 
     */
    public final static String CONFIGURATION_DISABLE_RELOGIN = "com.ibm.iis.isf.security.DisableAutoReLogin";

    /**
     * Name of the property for retrieving the maximum allowed missed heartbeat count. The default is "5".
     */
    public final static String MAX_ALLOWED_MISSED_HEARTBEAT_COUNT = "com.ibm.iis.isf.security.SessionMaxMissedHeartbeatCount";
    
    /**
     * Name of the property for retrieving the session monitor frequency. The default is "60".
     */
    public final static String SESSION_MONITOR_FREQUENCY = "com.ibm.iis.isf.security.SessionMonitorFrequency";
    
    /**
     * Name of the property for retrieving the session touch frequency. The default is "10".
     */
    public final static String SESSION_TOUCH_FREQUENCY = "com.ibm.iis.isf.security.SessionTouchFrequency";
    
    
    public final static String ILMT_MONITORED_CLINETTYPES = "com.ibm.iis.isf.security.ilmt.monitored.ClientTypes";
    public static final String ILMT_MONITORED_CLINETTYPES_DEFAULT = "DS_DESIGNER";
    
    public final static String PROPERTY_KEY_DEFAULT_ROLES = "com.ibm.iis.isf.security.DefaultRoles";
    
	public static Logger logger = Logger.getLogger(SecurityConfigImpl.class.getName());
	public static final String classname = SecurityConfigImpl.class.getName();

	/**
     * Don't allow instances of this class to be created (just use the static methods).
     */
    protected SecurityConfigImpl() {

    }

    /**
     * Reads from the server configuration when running inside the J2EE server, otherwise from the
     * client properties, so the same key can resolve differently on each side.
     */
    public static String getProperty(String key) {
    	if(J2EEFactory.isInServerEnvironment()) {
    		return IISConfigProperties.getProperty(key);    		
    	} else {
    		return IISClientProperties.getProperty(key);    		
    	}
    }

    public static String getProperty(String key, String defaultValue) {
    	if(J2EEFactory.isInServerEnvironment()) {
    		return IISConfigProperties.getProperty(key, defaultValue);    		
    	} else {
    		return IISClientProperties.getProperty(key, defaultValue);    		
    	}
    }

    private static int getIntProperty(String key, int defaultValue) {
    	String s;
    	if(J2EEFactory.isInServerEnvironment()) {
    		s = IISConfigProperties.getProperty(key);
    		// A value that is present but not numeric throws NumberFormatException rather than
    		// falling back to the default; only an absent key yields the default.
    		return (s != null) ? Integer.parseInt(s) : defaultValue; 
    	} else {
    		s = IISClientProperties.getProperty(key);
    		return (s != null) ? Integer.parseInt(s) : defaultValue;    		
    	}
	}
    
    public static float getFloatProperty(String key, float defaultValue) {
    	String s;
    	if(J2EEFactory.isInServerEnvironment()) {
    		s = IISConfigProperties.getProperty(key);
    		// Same rule as the int reader: absent gives the default, malformed text throws
    		// NumberFormatException.
    		return (s != null) ? Float.parseFloat(s) : defaultValue; 
    	} else {
    		s = IISClientProperties.getProperty(key);
    		return (s != null) ? Float.parseFloat(s) : defaultValue;    		
    	}
	}
    
    public static SessionFactory getSessionFactory() {
    	// The implementation class name comes from configuration; if the key is unset the name
    	// passed on is null and getInstance fails.
    	return (SessionFactory)getInstance(getProperty(SESSION_FACTORY_IMPL));
    }

    public static SessionCache getSessionCache() {
    	return (SessionCache)getInstance(getProperty(SESSION_CACHE_IMPL));
    }
    
    public static UserInfoProvider getUserInfoProvider() {
    	return (UserInfoProvider)getInstance(getProperty(USER_INFO_PROVIDER_IMPL));
    }    

    /**
     * Get maximum size of the session cache.
     * 
     * @return maximum size of the session cache.
     */
    public static int getSessionCacheMaxCapacity() {
    	return getIntProperty(SESSION_CACHE_MAX_CAPACITY, SESSION_CACHE_MAX_CAPACITY_DEFAULT_VALUE);
    }
    
    /**
     * Get maximum size of the system session cache.
     * 
     * @return maximum size of the session cache.
     */
    public static int getSystemSessionCacheMaxCapacity() {
    	return getIntProperty(SYSTEM_SESSION_CACHE_MAX_CAPACITY, SYSTEM_SESSION_CACHE_MAX_CAPACITY_DEFAULT_VALUE);
    }
    
    /**
     * Get maximum size of the trusted session cache.
     * 
     * @return maximum size of the session cache.
     */
    public static int getTrustedSessionCacheMaxCapacity() {
    	return getIntProperty(TRUSTED_SESSION_TOKEN_CACHE_MAX_CAPACITY, TRUSTED_SESSION_TOKEN_CACHE_MAX_CAPACITY_DEFAULT_VALUE);
    	
    }
    
    /**
     * get session minimum idle time (touch sessions less frequently than this period).
     * 
     * @return session minimum idle time
     */
    public static int getSessionMinIdleTime() {
    	return getIntProperty(SESSION_MIN_IDLE_TIME, SESSION_MIN_IDLE_TIME_DEFAULT_VALUE);
    }
    
    /**
     * get the session touch frequency (non-positive values fall back to 10).
     * 
     * @return session touch frequency
     */
    public static int getSessionTouchFrequency() {
    	int rc = getIntProperty(SESSION_TOUCH_FREQUENCY, 10);
    	// Zero or negative configured values fall back to 10, the same as the default, so callers
    	// can use the result as a positive period.
    	return (rc > 0) ? rc : 10;
    }
    
    /**
     * get the session monitor frequency.
     * 
     * @return session monitor frequency
     */
    public static int getSessionMonitorFrequency() {
    	return getIntProperty(SESSION_MONITOR_FREQUENCY, 60);
    }
    
    /**
     * get session maximum idle time (delete session if not touched for this period).
     * 
     * @return session maximum idle time
     */
    public static int getSessionMaxIdleTime() {
    	return getIntProperty(SESSION_MAX_IDLE_TIME, SESSION_MAX_IDLE_TIME_DEFAULT_VALUE);
    }
    
    /**
     * get service mode
     * 
     * @return the current service mode
     */
    public static int getSessionMode() {
    	return getIntProperty(SESSION_MODE, SESSION_MODE_DEFAULT_VALUE);
    }
    
    /**
     * whether this is in maintenance mode
     */
    public static boolean isMaintenanceMode() {
    	int curMode = getSessionMode();
    	// Only the lowest bit of the mode marks maintenance; mode 3 (binary 11) is maintenance,
    	// mode 2 (binary 10) is not.
    	return (curMode & 0x01) == 1;
    }
    /**
     * get system session maximum idle time (delete session if not touched for this period).
     * 
     * @return system session maximum idle time
     */
    public static int getSystemSessionMaxIdleTime() {
    	return getIntProperty(SYSTEM_SESSION_MAX_IDLE_TIME, SYSTEM_SESSION_MAX_IDLE_TIME_DEFAULT_VALUE);
    }
    
    /**
     * get trusted session token maximum valid time (delete token if not used for this period).
     * 
     * @return trusted session token maximum valid time.
     */
    public static int getTrustedSessionMaxIdleTime() {
    	return getIntProperty(TRUSTED_SESSION_TOKEN_MAX_VALID_TIME, TRUSTED_SESSION_TOKEN_MAX_VALID_TIME_DEFAULT_VALUE);
    }
    
    /**
     * get session cache initial capacity
     * 
     * @return session cache initial capacity
     */
    public static int getSessionCacheInitialCapacity() {
    	return getIntProperty(SESSION_CACHE_INITIAL_CAPACITY, SESSION_CACHE_INITIAL_CAPACITY_DEFAULT_VALUE);
    }
    
    /**
     * get session cache load factor.
     * 
     * @return sessiion cache load factor
     */
    public static float getSessionCacheLoadFactor() {
    	return getFloatProperty(SESSION_CACHE_LOAD_FACTOR, SESSION_CACHE_LOAD_FACTOR_DEFAULT_VALUE);
    }
    
    /**
     * get session cache concurrency level.
     * 
     * @return session cache concurrency level
     */
    public static int getSessionCacheConcurrencyLevel() {
    	return getIntProperty(SESSION_CACHE_CONCURRENCY_LEVEL, SESSION_CACHE_CONCURRENCY_LEVEL_DEFAULT_VALUE);
    }
    
    /**
     * Gets the session token name.
     * @return session token name.
     */
    public static String getSessionTokenName() {
        return getProperty(SESSION_TOKEN_NAME, "X-IBM-IISToken");
    }

    /**
     * Gets the session cookie name.
     * @return session cookie name.
     */
    public static String getSessionCookieName() {
        return getProperty(SESSION_COOKIE_NAME, "X-IBM-IISSessionId");    	
    }

    /**
     * Gets the session client type token name.
     * @return session client type token name.
     */
    public static String getSessionClientTypeTokenName() {
        return getProperty(SESSION_CLIENT_TYPE_TOKEN_NAME, "X-IBM-IISClientType");    	
    }
    
    public static String getSessionClientTimeZoneName() {
        return getProperty(SESSION_CLIENT_TIME_ZONE_NAME, "X-IBM-IISClientTimeZone");    	
    }
    
    public static String getSkipSessionTouchName() {
        return getProperty(SKIP_SESSION_TOUCH_NAME, "X-IBM-SkipSessionTouch");
 
    }
    
    /**
     * whether to revoke the SSO token on logout.
     * @return {@code true} iff revocation of SSO token is requested.
     */
    public static boolean isRevokeSsoOnLogout() {
    	// Only the exact lowercase string "true" enables this; "TRUE" or "yes" disable it, while
    	// an unset key defaults to enabled.
    	return "true".equals(getProperty(REVOKE_SSOTOKEN_ON_LOGOUT, "true"));
    }
    
	/**
	 * report whether "remember me" (enable re-creation of expired sessions) capabilities are enabled.
	 * <p> 
	 * Value of "Remember me" feature enablement is defined
	 * by property definition for {@link #CONFIGURATION_REMEMBER_ME_ENABLEMENT}
	 * 
	 * @return {@code true} iff "remember me" capabilities are enabled, {@code false} otherwise;
	 */
    public static boolean isRememberMeEnabled() {
    	final String value = getProperty(CONFIGURATION_REMEMBER_ME_ENABLEMENT, "true");
    	// Exact match on "true", so any other configured text, including "True", turns the feature
    	// off.
    	return "true".equals(value);
    }

	/**
	 * get name of the request parameter to activate "remember me" credentials.
	 * 
	 * @return name of the request parameter to activate "remember me" credentials.
	 */
    public static String getRememberMeParamName() {
    	return getProperty(CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_NAME_DEFAULT, "j_rememberme"); 
    }

	/**
	 * get name of the request attribute to propagate "remember me" cookie Id.
	 * 
	 * @return name of the request attribute to propagate "remember me" cookie Id.
	 */
    public static String getRememberMeIdReqAttrName() {
    	return getProperty(SECURITY_REMEMBER_ME_ID_REQ_ATTR_NAME, "X-IBM-IISRememberMeId");
    }

   /**
	 * get name of the request attribute to propagate "remember me" cookie token.
	 * @return name of the request attribute to propagate "remember me" cookie token.
	 */
    public static String getRememberMeTokenReqAttrName() {
    	return getProperty(SECURITY_REMEMBER_ME_TOKEN_REQ_ATTR_NAME, "X-IBM-IISRememberMeToken");
    }

	/**
	 * get name of the cookie used for holding 'remember me' credentials relevant information.
	 */
    public static String getRememberMeCookieName() {
    	return getProperty(SECURITY_REMEMBER_ME_COOKIE_NAME, "X-IBM-IISRememberMe");
    }
    
    public static String getRememberMeCookiePath() {
    	return getProperty(CONFIGURATION_REMEMBERME_COOKIE_PATH_NAME,"/ibm/iis");
    }

    public static int getRememberMeCookieMaxAge() {
    	final String value = getProperty(SECURITY_REMEMBER_ME_COOKIE_MAX_AGE);
        if ( value == null ) {
          return SECURITY_REMEMBER_ME_COOKIE_MAX_AGE_DEFAULT;
        } else {
          // A non-numeric configured value throws NumberFormatException instead of using the
          // two-week default.
          return Integer.parseInt(value);
        }
    }
    
	/**
	 * report whether local logout cookie should be secure.
	 * 
	 * @return {@code true} if local logout cookie should be secure, {@code false} otherwise;
	 */
    public static boolean isCookieSslEnabled() {
    	// Only NEVER turns the secure flag off; ALWAYS, CLIENT, an unset key or any unknown text
    	// all leave it on.
    	logger.entering(classname, "isCookieSslEnabled");
    	boolean rc = true;

    	final String value = getProperty(CONFIGURATION_COOKIE_SECURE_ENABLEMENT);
        if(logger.isLoggable(Level.FINER)) {
        	logger.logp(Level.FINER, classname, "isCookieSslEnabled", "value="+value );
        }

        // CLIENT is default case: 'value' other than ALWAYS or NEVER is default case, i.e. CLIENT
        if (CONFIGURATION_COOKIE_SECURE_ENABLEMENT_NEVER.equals(value)) {
          rc = false;
        }

    	logger.exiting(classname, "isCookieSslEnabled", Boolean.valueOf(rc) );
    	return rc;
    }
    
	/**
	 * report whether local logout cookie should be secure with allowing to enable it in call context.
	 * 
	 * @param bClientHttpsConn {@code true} iff cookie refers to {@code HTTPS} request, {@code false} otherwise;
	 * @return {@code true} if local logout cooklet should be secure, {@code false} otherwise;
	 */
    public static boolean isCookieSslEnabled(boolean bClientHttpsConn) {
    	logger.entering(classname, "isCookieSslEnabled", Boolean.valueOf(bClientHttpsConn) );
    	// Starts from the connection's own security, so CLIENT, unset or unrecognised values
    	// follow the request: HTTPS gives true, plain HTTP gives false.
    	boolean rc = bClientHttpsConn;

    	final String value = getProperty(CONFIGURATION_COOKIE_SECURE_ENABLEMENT);
        if(logger.isLoggable(Level.FINER)) {
        	logger.logp(Level.FINER, classname, "isCookieSslEnabled", "value="+value );
        }

        // NEVER and ALWAYS override the connection; values are compared case-sensitively, so
        // "never" behaves like CLIENT.
        if (CONFIGURATION_COOKIE_SECURE_ENABLEMENT_NEVER.equals(value)) {
          rc = false;
        } else if (CONFIGURATION_COOKIE_SECURE_ENABLEMENT_ALWAYS.equals(value)) {
          rc = true;
        }

    	logger.exiting(classname, "isCookieSslEnabled", Boolean.valueOf(rc) );
    	return rc;
    }

	/**
	 * get name of the remember me cookie (X-IBM-IISSessionExpired) for the hold remember module.
	 * 	 
	 * @return The name of the remember me cookie "X-IBM-IISSessionExpired"
	 */
    public static String getHoldRemCookieName() {
        return getProperty(CONFIGURATION_HOLD_REM_COOKIE_NAME, "X-IBM-IISSessionExpired");
    }
    
    // Name value of the time (ms) that the monitor takes before it assumes the "server" thread
    // has died.
 	public static int getSemaphoreMonitorServerTimeOut(){
    	return getIntProperty(CONFIGURATION_SEMAPHORE_MONITOR_SERVER_TIMEOUT, 300000);
    }
    
	// Name value of the number of times the monitor tries to restart the server before throwing
    // a MaxTries exception.
 	public static int getSemaphoreMonitorMaxTryCount(){
    	return getIntProperty(CONFIGURATION_SEMAPHORE_MONITOR_MAX_RETRY_COUNT, 5);
    }
    
    //Name value of the time (ms) between the monitors attempt to restart the server.
 	public static int getSemaphoreMonitorMaxTrySleepTime(){
    	return getIntProperty(CONFIGURATION_SEMAPHORE_MONITOR_RETRY_SLEEPTIME, 3000);
    }
    
    //Name value of the time (ms) below which a new server thread is not started.
 	public static int getSemaphoreMonitorRefreshHighTimeMark(){
    	return getIntProperty(CONFIGURATION_SEMAPHORE_MONITOR_REFRESHTIME_HIGH, 180000);
    }
    
    //Name value of the time (ms) above which a new server thread is started.
 	public static int getSemaphoreMonitorRefreshLowTimeMark(){
    	return getIntProperty(CONFIGURATION_SEMAPHORE_MONITOR_REFRESHTIME_LOW, 30000);
    }
    
    /**
     * get maximum missed heartbeat count (minimum 2).
     * 
     * @return maximum missed heartbeat count
     */
    public static int getSessionMaxMissedHeartbeatCount() {
    	int count = getIntProperty(MAX_ALLOWED_MISSED_HEARTBEAT_COUNT, 5);
    	// Values below 2, including zero and negatives, are raised to 2; larger values are kept as
    	// configured.
    	if (count < 2) {
    		count = 2;
    	}
    	return count;
    }

	/**
	 * report whether checking of HTTP Referer header is enabled
	 * (defaults to 'true').
	 * The flag is defined by the property {@link #CONFIGURATION_HTTP_REQUEST_CHECK_REFER},
	 * and its value is a string 'true' or 'false'.
	 * 
	 * @return {@code true} iff Referer header should be inspected, {@code false} otherwise;
	 */
    public static boolean isRefererCheckEnabled() {
    	return "true".equals(getProperty(CONFIGURATION_HTTP_REQUEST_CHECK_REFER, "true"));
    }
    
	/**
	 * report whether to remove client credential if it fails in basic auth
	 * (defaults to 'true', to remove client credential).
	 * 
	 * @return {@code true} iff Auth header must be removed, {@code false} otherwise;
	 */
    public static boolean isRemovingCredAfterBasicAuth() {
    	// This config is used to configure whether to remove client credential if it fails in basic auth
    	final String value = getProperty(CONFIGURATION_DISABLE_RELOGIN, "true");
    	// Despite the property name, a true value here means the client credential is removed
    	// after a failed basic auth; it defaults to true.
    	return "true".equals(value);
    }
    
    public static String getIlmtMonitoredClientTypes() {
    	return getProperty(ILMT_MONITORED_CLINETTYPES, ILMT_MONITORED_CLINETTYPES_DEFAULT);
    }    
    /**
     * Creates an instance of the provided class name, loaded and initialized with the
     * current thread's context ClassLoader.
     *
     * @param className the name of the class to load
     * 
     * @return an initialized object loaded by the ClassLoader
     * 
     * @throws RuntimeException if any exceptions are thrown while instantiating the object
     */
    protected static Object getInstance(String className) {

        try {
            // Loads through the thread's context class loader and needs a public no-argument
            // constructor; a null name or a constructor exception is not among the caught cases
            // and propagates as thrown.
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (IllegalAccessException iae) {
            // Each reflective failure is logged as SEVERE and rethrown unchecked, so a bad
            // implementation name surfaces at first use rather than at startup.
            logger.log(Level.SEVERE, "Could not create instance of [" + className + "]", iae);
            throw new RuntimeException(iae.getMessage(), iae);
        } catch (InstantiationException ie) {
            logger.log(Level.SEVERE, "Could not create instance of [" + className + "]", ie);
            throw new RuntimeException(ie.getMessage(), ie);
        } catch (ClassNotFoundException cnfe) {
            logger.log(Level.SEVERE, "Could not create instance of [" + className + "]", cnfe);
            throw new RuntimeException(cnfe.getMessage(), cnfe);
        }
    }
    
    /**
     * get the default roles.
     * 
     * @return default roles, or null if not configured
     */
    public static String getDefaultRoles() {
    	// An explicit null default, so an unset key returns null and callers must handle absence.
    	return getProperty(PROPERTY_KEY_DEFAULT_ROLES, null);
    }

	
    
}
