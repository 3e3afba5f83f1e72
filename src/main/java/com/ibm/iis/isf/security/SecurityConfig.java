package com.ibm.iis.isf.security;

import com.ibm.iis.isf.security.impl.SecurityConfigImpl;

/**
 *
 * This class holds the static configuration of ISF authentication and authorization services
 * 
*/
public final class SecurityConfig {
	
	/**
	 * artificial constructor to prevent instantiation of this class
	 */
	private SecurityConfig() {
		// can't instantiate this class
	}

	/**
	 * Unique id for the http scheme
	 */
	public static final String HTTP_SCHEME = "http";
	/**
	 * Unique id for the https scheme
	 */
	public static final String HTTPS_SCHEME = "https";
	
	/**
	 * Name of the unauthenticated user.
	 */
	public static final String UNAUTHENTICATED_USER = "UNAUTHENTICATED";
	
	
	/** user role SuiteUser */
	public final static String SUITE_USER_ROLE            = "SuiteUser";

	/** user role SuiteAdmin */
	public final static String SUITE_ADMIN_ROLE           = "SuiteAdmin";
	

	/** user role DataStageAdmin */
	public final static String DATASTAGE_ADMIN_ROLE        = "DataStageAdmin";
	/** user role DataStageUser */
	public final static String DATASTAGE_USER_ROLE        = "DataStageUser";
	/** user role GlossaryAdmin */
	public final static String BUSINESS_GLOSSARY_ADMIN     = "GlossaryAdmin";
	/** user role SorcererAdmin - which is the Information Analyzer admin */
	public final static String INFORMATION_ANALYZER_ADMIN = "SorcererAdmin";
	/** user role ISDAdministrator */
	public final static String INFORMATION_SERVER_DIRECTOR_ADMIN = "ISDAdministrator";
	/** user role OmdAdmin */
	public final static String OMD_ADMIN		                 = "OmdAdmin";
	/** user role FastTrackAdministrator */
	public final static String FASTTRACK_ADMIN		             = "FastTrackAdministrator";
	/** user role MDWAdministrator */
	public final static String MDWORKBENCH_ADMIN		         = "MDWAdministrator";
	/** user role RulesAdministrator */
	public final static String RULES_ADMIN		                 = "RulesAdministrator";
	/** user role CMAdmin */
	public final static String CM_ADMIN		                     = "CMAdmin";	
	/** user role DQCConsoleAdmin */
	public final static String DQC_ADMIN		= "DQCConsoleAdmin";	

	/** All administrative user roles. */
	public final static String[] ALL_ADMIN_ROLES = { SecurityConfig.SUITE_ADMIN_ROLE
													,SecurityConfig.SUITE_USER_ROLE
													,SecurityConfig.DATASTAGE_ADMIN_ROLE
													,SecurityConfig.BUSINESS_GLOSSARY_ADMIN
													,SecurityConfig.INFORMATION_ANALYZER_ADMIN
													,SecurityConfig.INFORMATION_SERVER_DIRECTOR_ADMIN
													,SecurityConfig.OMD_ADMIN
													,SecurityConfig.FASTTRACK_ADMIN
													,SecurityConfig.MDWORKBENCH_ADMIN
													,SecurityConfig.RULES_ADMIN
													,SecurityConfig.CM_ADMIN
													,SecurityConfig.DQC_ADMIN };
	
	/** Information Server System User */
	public final static String INFORMATION_SERVER_SYSTEM_USER 	= "InformationServerSystemUser";
	
	/** Information Analyzer System User */
	public final static String INFORMATION_ANALYZER_SYSTEM_USER = "InformationAnalyzerSystemUser";
        
	/** DATASTAGE System User */
	public final static String DATASTAGE_SYSTEM_USER			= "DataStageSystemUser";

	/** Web Service System User */
	public final static String WEB_SERVICE_SYSTEM_USER			= "WebServiceSystemUser";

	/** Catalog System User */
	public final static String CAS_SYSTEM_USER			= "CASSystemUser";
		
	/** ORAsync System User */
	public final static String ORASYNCH_SYSTEM_USER		= "ORAsyncSystemUser";
		

	/**
	 * The value of an enabled session servlet filter init parameter.
	 */
	public static final String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_VALUE_TRUE = "true";
	
	/**
	 *
	 * The name of the session cookie.
	 *
	 * @return the value of the session cookie name
	 */
	public static String getSessionCookieName() {
		// Every getter below delegates to SecurityConfigImpl, so values are read from there at
		// call time rather than held here.
		return SecurityConfigImpl.getSessionCookieName();
	}

	/**
	 *
	 * The name of the session cookie for the client token.
	 *
	 * @return the value of the session cookie name used to hold the token.
	 */
	public static String getSessionClientTypeTokenName() {
		return SecurityConfigImpl.getSessionClientTypeTokenName();
	}

	/**
	 * 
	 * The default name of the cookie that stores the client's time zone.
	 * @return the time zone cookie name
	 */
	public static String getSessionClientTimeZoneName() {
		return SecurityConfigImpl.getSessionClientTimeZoneName();
	}

	/**
	 * 
	 * The name of the configuration value to skip session touch.
	 * @return the skip sesssion touch name
	 */
	public static String getSkipSessionTouchName() {
		return SecurityConfigImpl.getSkipSessionTouchName();
	}

	/**
	 *
	 * This method returns the boolean setting 
	 * that indicates whether to use revoke single sign on cookies when 
	 * the user logs out.
	 *
	 * @return whether single sign on cookies should be revoked on logout.
	 */
	public static boolean isRevokeSsoOnLogout() {
		// Returns true when single sign-on cookies are to be revoked at logout.
		return SecurityConfigImpl.isRevokeSsoOnLogout();
	}

	/**
	 * 
	 * This method determines whether the 'remember me' feature is enabled or not.
	 *
	 * @return true if remember me is enabled. Returns false otherwise.
	 */
	public static boolean isRememberMeEnabled() {
		return SecurityConfigImpl.isRememberMeEnabled();
	}
	
	/**
	 * returns the name of the remember me parameter name
	 * @return the name of the remember me parameter name
	 */
	public static String getRememberMeParamName() {
		return SecurityConfigImpl.getRememberMeParamName();
	}
	
	/**
	 * 
	 * This method determines whether SSL protection is enabled or not for session cookies.
	 *
	 * @return true if cookie SSL protection is enabled. Returns false otherwise.
	 */
	public static boolean isCookieSslEnabled() {
		// Returns true when session cookies are to be marked for SSL-only transmission.
		return SecurityConfigImpl.isCookieSslEnabled();

	}
}
