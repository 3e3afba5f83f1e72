/*
 * A static facade over SecurityConfigImpl for security settings: session cookie and token names,
 * the remember-me and SSO-logout flags, and cookie SSL. It also holds shared string constants for
 * URL schemes, an unauthenticated user name and role names. Each getter forwards directly to the
 * matching SecurityConfigImpl method, so the values come from there.
 */
package com.ibm.iis.isf.security;

import com.ibm.iis.isf.security.impl.SecurityConfigImpl;

public class SecurityConfig {

    public static final String HTTP_SCHEME      = "http";
    public static final String HTTPS_SCHEME     = "https";
    public static final String UNAUTHENTICATED_USER = "UNAUTHENTICATED";
    /**
     * SessionManager.isUserInRole compares these role names using exact, case-sensitive equals.
     */
    public static final String SUITE_USER_ROLE	= "SuiteUser";
    public static final String SUITE_ADMIN_ROLE	= "SuiteAdmin";
    public static final String DATASTAGE_ADMIN_ROLE	= "DataStageAdmin";
    public static final String DATASTAGE_USER_ROLE	= "DataStageUser";
    
    /* Configuration filter init param values */
    public static final String CONFIGURATION_SESSERVFILTER_INIT_PARAM_PARAM_VALUE_TRUE	= "true";
    
    /**
     * The constructor is private, so the class is used only through its static members.
     */
    private SecurityConfig() {
    }

    
    public static String getSessionCookieName() {
        return SecurityConfigImpl.getSessionCookieName();
    }

    
    public static String getSessionClientTypeTokenName() {
        return SecurityConfigImpl.getSessionClientTypeTokenName();
    }

    
    public static String getSessionClientTimeZoneName() {
        return SecurityConfigImpl.getSessionClientTimeZoneName();
    }
    
    
    public static boolean isRevokeSsoOnLogout() {
        return SecurityConfigImpl.isRevokeSsoOnLogout();
    }
    
    
    public static boolean isRememberMeEnabled() {
        return SecurityConfigImpl.isRememberMeEnabled();
    }

    
    public static String getRememberMeParamNameDefault() {
        return SecurityConfigImpl.getRememberMeParamNameDefault();
    }
    
    
    public static boolean isCookieSslEnabled() {
        return SecurityConfigImpl.isCookieSslEnabled();
    }

}
