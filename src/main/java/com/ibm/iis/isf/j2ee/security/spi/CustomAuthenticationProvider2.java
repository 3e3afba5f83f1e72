package com.ibm.iis.isf.j2ee.security.spi;

import java.util.Map;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Plug-in contract used by the interceptor: identify login requests, then extract credentials from
 * them.
 */
public interface CustomAuthenticationProvider2 {

  /** The user id key in the map returned by authenticate() */
  public static final String USER_ID_KEY = "USER_ID";
  /** The user unique id key in the map returned by authenticate() */
  public static final String USER_UNIQUE_ID_KEY = "USER_UNIQUE_ID";
  /**
   * When present in the authenticate map, this value is copied into a request attribute under the
   * same name.
   */
  public static final String USER_TOKEN = "USER_TOKEN";
  /** The user groups key in the map returned by authenticate() */
  public static final String USER_GROUPS_KEY = "USER_GROUPS";
  /** The user roles key in the map returned by authenticate() */
  public static final String USER_ROLES_KEY = "USER_ROLES";

  /**
   * Checks if the given http request is an isf-oriented request for authentication (e.g. for a "login" page of some sort).
   * If the request is identified as one of these, the authenticate() method is invoked to introspect it for credentials.
   * 
   * @param request the servlet request
   * @return true if the request is a custom authentication request
   */
  public boolean isCustomAuthenticationRequest(HttpServletRequest request);

  /**
   * The main authentication logic required for isf.
   * 
   * The method should return a map with the following key=&gt;values.
   * <ul>
   * <li>USER_ID_KEY =&gt; the user's id</li>
   * <li>USER_UNIQUE_ID_KEY =&gt; the user's unique id, <b>can be</b> null - when that happens, it will be assumed that the user id is valid and any groups
   * returned will be ignored.</li>
   * <li>USER_GROUPS_KEY =&gt; List&lt;String&gt; of groupIds</li>
   * </ul>
   * 
   * @param request
   * @param response
   * @return the credentials map
   * @throws LoginException
   */
  public Map<String, Object> authenticate(HttpServletRequest request, HttpServletResponse response) throws LoginException;

}
