package com.ibm.iis.isf.security.impl;

import com.melreza.asb.util.common.StringUtil;
import com.melreza.asb.util.security.Crypto;
import com.melreza.asb.util.security.ServerSecurityHelper;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.resources.Strings;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.InvalidSessionException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.is.isf.j2ee.J2EEFactory;
import com.ibm.is.isf.j2ee.J2EEServerException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.rmi.AccessException;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The SessionFactory is responsible for creating and destroying Session objects as well as managing
 * the active Session map
 * 
 * 
 */
public abstract class SessionFactory
{

  protected static final String UTF8 = "UTF-8";

  /**
   * Octal escape for the single ASCII record separator character (code 30), which is unlikely to
   * occur inside the token fields it separates.
   */
  protected static final String TOKEN_DELIMITER = "\036";

  protected static final char TRUE_CHAR = 'T';

  protected static final char FALSE_CHAR = 'F';

  /**
   * Client Session cookie path.
   */
  private static final String ISFSESSION_COOKIE_PATH = "/";

  /**
   * Session cookie name.
   */
  private static String[] SESSION_TRACKING_COOKIE_NAMES = new String[] { SecurityConfigImpl
      .getSessionCookieName() };

  private static Logger logger = Logger.getLogger(SessionFactory.class.getName());

  /**
   * Created once during class initialization, so getInstance always returns this same instance and
   * its fields are shared by every caller.
   */
  private static final SessionFactory SESSION_FACTORY = new SessionFactoryImpl();

  private static final UserInfoProvider USER_INFO_PROVIDER = SecurityConfigImpl
      .getUserInfoProvider();

  /**
   * Privileged mode is tracked per thread, so a privileged action on one thread never lets role
   * checks pass on another. A thread starts out unprivileged.
   */
  protected static final ThreadLocal<Boolean> PRIVILEGED_MODE = new ThreadLocal<Boolean>()
  {
    protected synchronized Boolean initialValue()
    {
      return Boolean.FALSE;
    }
  };

  /**
   * One remember-me path for the whole shared factory. The value set here decides where
   * cleanRememberMeCookie expires the cookie. When it is null, the request context path is used
   * instead.
   */
  private String rememberMeCookiePath = null;

  /**
   * Sets a new cookie path and returns the old path set.
   * 
   * @param path
   */
  public String setRememberMeCookiePath(String path)
  {
    String cur = rememberMeCookiePath;
    rememberMeCookiePath = path;
    return cur;
  }

  /**
   * Runs a privileged action.
   * 
   * @param <T>
   * @param action
   * @return
   */
  public static <T> T doPrivileged(PrivilegedAction<T> action)
  {
    try
    {
      // Nesting is not counted. Any doPrivileged that returns, normally or by exception, leaves
      // the flag FALSE, even if an outer doPrivileged on the same thread is still running its
      // action.
      PRIVILEGED_MODE.set(Boolean.TRUE);
      return action.run();
    }
    finally
    {
      // Reset in finally so that a failing action cannot leave the pooled thread privileged for
      // later requests.
      PRIVILEGED_MODE.set(Boolean.FALSE);
    }
  }

  /**
   * Checks if a user is in a role.
   * 
   * @param role
   * @throws AccessException
   */
  public static void checkAccess(String role) throws AccessException
  {
    // if we are in privileged mode or the user is in the role,
    // then let us pass
    if (!PRIVILEGED_MODE.get().booleanValue() && !SessionManager.isUserInRole(role))
      throw new AccessException("Access denied");
  }

  /**
   * Calls the method that will check if the user has any of the roles.
   * 
   * @param roles
   * @throws AccessException
   */
  public static void checkAccess(String[] roles) throws AccessException
  {
    // if we are in privileged mode or we found the user in any of the roles,
    // then let us pass
    if (!PRIVILEGED_MODE.get().booleanValue() && !SessionManager.isUserInRoles(roles))
      throw new AccessException("Access denied");
  }

  public static SessionFactory getInstance()
  {
    return SESSION_FACTORY;
  }

  public abstract Session createClientSession(String accessKey, String userId, boolean isSystem,
      boolean isTrusted, String sessionId, String clientIPAddress, ClientInfo clientInfo)
      throws URISyntaxException;

  /**
   * Create a session.
   * 
   * @param accessKey
   * @return Session
   */
  public abstract Session createSession(String accessKey);

  /**
   * Creates a session.
   * 
   * @param request
   *          The HTTPServletRequest
   * @return Session
   * @throws SessionLimitExceededException
   */
  public abstract Session createServerSession(HttpServletRequest request)
      throws SessionLimitExceededException;

  /**
   * Deletes a client session. <br>
   * <br>
   * <i>This operation does not return a value and will not fail if the session could not be
   * located</i> <br>
   * <br>
   * 
   * @param session
   *          The Session
   * @throws SessionExpiredException
   */
  public abstract void deleteSession(Session session) throws SessionExpiredException;

  /**
   * Touches a client session .<br>
   * <br>
   * <i>This operation updates the 'last used' timestamp for the session.</i> <br>
   * <br>
   * 
   * @param accessKey
   * @throws SessionExpiredException
   */
  public abstract Session touchSession(String accessKey) throws SessionExpiredException;

  /**
   * Touches client sessions with the given access keys.<br>
   * <br>
   * <i>This operation updates the 'last used' timestamp for the sessions. All sessions that do not
   * exists will be ignored</i> <br>
   * <br>
   * 
   * @param accessKeys
   */
  public abstract void touchSessions(String[] accessKeys);

  /**
   * Touches a session .<br>
   * <br>
   * <i>This operation updates the 'last used' timestamp for the session.</i> <br>
   * <br>
   * 
   * @param request
   * @param sesskey
   * @throws SessionExpiredException
   */
  public abstract Session touchSession(HttpServletRequest request, String sesskey)
      throws SessionExpiredException;

  /**
   * Gets all user and system sessions
   * 
   * @return all user and system sessions
   */
  public abstract Session[] getAllSessions();

  /**
   * Set session tracking cookies one cookie in tracking cookie array.
   * 
   * @param response
   * @param cookie
   * @param session
   */
  public static void setSessionTrackingCookies(HttpServletResponse response, Cookie cookie,
      Session session)
  {
    // Only the cookie's name and value are logged here. The cookie object itself is changed below.
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "setSessionTrackingCookies", new String[] {
          cookie.getName(), cookie.getValue() });
    }

    cookie.setPath(ISFSESSION_COOKIE_PATH);
    // The header below is built by hand, so only name, value and path reach the client. This max
    // age never appears in it; with no Expires the browser keeps the cookie only for its session.
    cookie.setMaxAge(-1);

    StringBuffer buf = new StringBuffer(cookie.getName()).append("=").append(cookie.getValue())
        .append("; ");

    // The path is read back from the cookie object, so it is always the root path set just above.
    buf.append(("Path")).append("=").append(cookie.getPath()).append("; ");

    // Secure is added only when SSL cookies are configured. HttpOnly is always added, so scripts
    // cannot read the session cookie.
    if (SecurityConfig.isCookieSslEnabled())
    {
      buf.append("Secure; ");
    }

    buf.append("HttpOnly");

    String rc = buf.toString();

    // addHeader keeps any Set-Cookie header already on the response. The clearing and
    // remember-me cookies use addHeader too, so they stay alongside other cookies.
    response.addHeader("Set-Cookie", rc);
    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "setSessionTrackingCookies", rc);
    }
  }

  /**
   * Clean session tracking cookies: 1. revoke SSO token if configured 2. invalid the HttpSession
   * 3. clean session tracking cookies
   * 
   * @param request
   * 
   * @param response
   */
  public void clearSessionTrackingCookies(HttpServletRequest request, HttpServletResponse response)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "clearSessionTrackingCookies", new Object[] {
          request, response });
    }
    // With no request or response there is nothing to invalidate or clear, so the method returns
    // without doing anything.
    if (request == null || response == null)
    {
      if (logger.isLoggable(Level.FINER))
      {
        logger.exiting(SessionFactory.class.getName(), "clearSessionTrackingCookies");
      }
      return;
    }

    // revoke SSO token if configured
    if (SecurityConfigImpl.isRevokeSsoOnLogout())
    {
      try
      {
        // The HTTP session is invalidated before the SSO cookies are revoked. If either call
        // fails, the error is logged and logout goes on to clear the local cookies anyway.
        J2EEFactory.getCurrentServer().invalidCurrentHTTPSession(request, response);
        J2EEFactory.getCurrentServer().revokeSSOCookies(request, response);
      }
      catch (J2EEServerException e)
      {
        // continue if revoking the SSO cookies failed
        logger.log(Level.SEVERE, Strings.E_INVOKESSOTOKEN_EXCEPTION.getText(e
            .getLocalizedMessage()));
      }
      if (logger.isLoggable(Level.FINER))
      {
        logger.logp(Level.FINER, SessionFactory.class.getName(), "clearSessionTrackingCookies",
            "Revoked SSO token.");
      }
    }

    // getSession(false) never creates a session just to destroy it. Any failure is only logged so
    // the cookies are still cleared below.
    try
    {
      // destroy HttpSession
      HttpSession httpSession = request.getSession(false);
      if (httpSession != null)
      {
        httpSession.invalidate();
      }
    }
    catch (Exception e)
    {
      logger.logp(Level.WARNING, getClass().getName(), "clearSessionTrackingCookies",
          Strings.W_GET_HTTPSESSOIN_EXCEPTION.getText(e.getLocalizedMessage()));
      if (logger.isLoggable(Level.FINER))
      {
        logger.throwing(getClass().getName(), "clearSessionTrackingCookies", e);
      }
    }

    // clean cookies
    addClearingCookies(response, SESSION_TRACKING_COOKIE_NAMES, ISFSESSION_COOKIE_PATH);

    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "clearSessionTrackingCookies");
    }
  }

  /**
   * Locates a session, performs triplet validation and updates the session's 'last used' timestamp.
   * <br>
   * <i>If the sesisonId is not found or the triplet is not valid, an InvalidSessionException is
   * thrown.</i>
   * 
   * @param user
   * @param sessionId
   * @return
   * @throws InvalidSessionException
   * @throws SessionExpiredException
   */
  public abstract Session findSession(Principal user, String sessionId)
      throws InvalidSessionException, SessionExpiredException;

  /**
   * Creates a session cookie value from a session instance.
   * 
   * @param session
   * @return the session cookie value
   * @throws UnsupportedEncodingException
   */
  public abstract String buildSessionCookieValue(Session session)
      throws UnsupportedEncodingException;

  /**
   * Generate a trusted token for current user.
   * 
   * @param accessKey
   * 
   * @return String Trusted token
   * @throws SessionLimitExceededException
   */
  public abstract String createTrustedToken(String accessKey) throws SessionLimitExceededException;

  /**
   * A null array of names is treated as empty.
   */
  private static void addClearingCookies(HttpServletResponse response, String[] names, String path)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "addClearingCookies", new Object[] {
          response, names, path });
    }

    for (int i = 0; names != null && i < names.length; i++)
    {
      addClearingCookie(response, names[i], path);
    }

    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "addClearingCookies");
    }
  }

  /**
   * Builds the Set-Cookie header that makes the browser delete the named cookie. The value is
   * empty and the expiry is in the past. The path must match the one the cookie was set with, or
   * the browser keeps the original.
   */
  private static void addClearingCookie(HttpServletResponse response, String name, String path)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "addClearingCookie", new Object[] { response,
          name, path });
    }

    StringBuffer buf = new StringBuffer(name).append("=").append("").append("; ");

    // SimpleDateFormat is not thread safe, so a new one is made for each call rather than shared.
    SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
    Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
    format.setCalendar(cal);
    // Date(0) is the epoch, formatted in GMT as "Thu, 01-Jan-1970 00:00:00 GMT". An expiry in the
    // past tells the browser to drop the cookie at once.
    String exp = format.format(new Date(0));

    buf.append("Expires").append("=").append(exp).append("; ");
    buf.append("Path").append("=").append(path).append("; ");

    if (SecurityConfig.isCookieSslEnabled())
    {
      buf.append("Secure; ");
    }

    buf.append("HttpOnly");

    String rc = buf.toString();

    response.addHeader("Set-Cookie", rc);
    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "addClearingCookie", rc);
    }

  }

  /**
   * Gets user sessions from given access keys. <i>The array may contains null or duplicated access
   * keys</i> <br>
   * <br>
   * 
   * @param accessKeys
   * @return Array of server sessions or empty array
   */
  public abstract Session[] getSessionByIds(String[] accessKeys);

  /**
   * Gets all active user sessions <br>
   * 
   * @return Array of server sessions or empty array
   */
  public abstract Session[] getAllUserSessions();

  /**
   * Gets all active system sessions <br>
   * 
   * @return Array of server sessions or empty array
   */
  public abstract Session[] getAllSystemSessions();

  /**
   * Gets session count.
   * 
   * @return session count.
   */
  public abstract int getSessionCount();

  /**
   * Gets system session count.
   * 
   * @return system session count.
   */
  public abstract int getSystemSessionCount();

  /**
   * Touches all user sessions.
   */
  public abstract void touchAllUserSessions();

  /**
   * Touches all system sessions.
   */
  public abstract void touchAllSystemSessions();

  /**
   * Deletes a list of sessions
   * 
   * @param sessions
   */
  public abstract void deleteSessions(String[] sessions);

  /**
   * Deletes all user sessions
   */
  public abstract void deleteAllUserSessions();

  /**
   * Deletes all system sessions
   */
  public abstract void deleteAllSystemSessions();

  /**
   * Gets a session without validating it.
   * 
   * @param accessKey
   * @return Session
   * @throws SessionExpiredException
   */
  public abstract Session getSession(String accessKey) throws SessionExpiredException;

  /**
   * Gets a session and touches it if requires.
   * 
   * @param accessKey
   * @param touch
   * @throws SessionExpiredException
   */
  public abstract Session getSession(String accessKey, boolean touch) throws SessionExpiredException;

  /**
   * Add a client session to Current session manager. <br>
   * <i>This method assume the session validation (triplet) has been passed. </i>
   * 
   * @param request
   * @param session
   *          ServerSession
   * @throws SessionLimitExceededException
   */
  public abstract void addSession(HttpServletRequest request, Session session)
      throws SessionLimitExceededException;

  /**
   * Add a listener to session.
   * 
   * @param listener
   */
  public abstract void addListener(SessionListener listener);

  /**
   * Remove a listener from session.
   * 
   * @param listener
   */
  public abstract void removeListener(SessionListener listener);

  /**
   * Gets user session configuration
   * 
   * @return user session configuration
   */
  public abstract SessionConfiguration getSessionConfiguration();

  /**
   * Gets system session configuration
   * 
   * @return system session configuration
   */
  public abstract SessionConfiguration getSystemSessionConfiguration();

  /**
   * Sets user session configuration
   * 
   * @param configuration
   */
  public abstract void setSessionConfiguration(SessionConfiguration configuration);

  /**
   * Sets a rememberMe token in the cookie. This method assumes the current session is valid.
   * 
   * @param request
   * @param response
   * @param session
   * @param cookiePath
   * @throws IOException
   */
  public void setRememberMeCookie(HttpServletRequest request, HttpServletResponse response,
      Session session, String cookiePath) throws IOException
  {
    logger.entering(SessionFactory.class.getName(), "setRememberMeCookie");

    // With no explicit path the cookie is scoped to the application's context path.
    String path = cookiePath;
    if (path == null)
    {
      path = request.getContextPath();
    }

    String token = null;
    logger.logp(Level.FINER, SessionFactory.class.getName(), "setRememberMeCookie",
        "retriving token with " + session.getUserUniqueId());
    String curToken = USER_INFO_PROVIDER.getRememberMeToken(session.getUserUniqueId());
    logger.logp(Level.FINER, SessionFactory.class.getName(), "setRememberMeCookie",
        "retrived token");

    // A stored token is reused only if it can be parsed and its first element, the expiry in epoch
    // milliseconds, is still in the future. Otherwise a new token is built and stored. A
    // non-numeric first element makes parseLong throw NumberFormatException.
    if (curToken != null && curToken.length() > 0)
    {
      // keep the old one if not expired
      String[] tokenElems = StringUtil.parseRememberMeToken(curToken);
      if (tokenElems != null)
      {
        if (System.currentTimeMillis() < Long.parseLong(tokenElems[0]))
        {
          token = curToken;
        }
        else
        {
          logger.logp(Level.FINER, SessionFactory.class.getName(), "setRememberMeCookie",
              "token already expired, " + "so will create a new one.");
        }
      }
    }

    if (token == null)
    {
      token = USER_INFO_PROVIDER.resetRememberMeToken(session.getUserUniqueId(), StringUtil
          .buildRememberMeToken(session
              .getUserId(), SecurityConfigImpl.getRememberMeCookieMaxAge()));

      logger.logp(Level.FINER, SessionFactory.class.getName(), "setRememberMeCookie",
          "reset token for " + session.getUserUniqueId());
    }

    // The token is encrypted with the server key and then base64-encoded. The cookie value is
    // therefore opaque to the client, and the token bytes are always UTF-8.
    String value = Crypto.base64Encode(ServerSecurityHelper.serverEncrypt(token
        .getBytes(SessionFactory.UTF8)));

    // Base64 output may be wrapped into lines. A CR or LF left in the value would break the
    // Set-Cookie header, so all of them are removed.
    value = value.replaceAll("\n", "").replaceAll("\r", "");
    Cookie remmeberMeCookie = new Cookie(SecurityConfigImpl.getRememberMeCookieName(), value);

    remmeberMeCookie.setPath(path);
    String[] tokenElems = StringUtil.parseRememberMeToken(token);
    // If the token cannot be parsed, expiration stays 0. The header then gets the epoch as its
    // Expires, and the browser discards the cookie straight away.
    int maxage = 0;
    long expiration = 0;
    if (tokenElems != null)
    {
      expiration = Long.parseLong(tokenElems[0]);
      if (expiration > System.currentTimeMillis())
      {
        // Whole seconds left before expiry. For example, an expiration 90,500 ms from now gives
        // maxage 90. An expired token keeps maxage 0.
        maxage = (int) ((expiration - System.currentTimeMillis()) / 1000);
      }
      logger.logp(Level.FINER, SessionFactory.class.getName(), "setRememberMeCookie", "expiration="
          + tokenElems[0] + ", maxage=" + maxage);
    }
    remmeberMeCookie.setMaxAge(maxage);

    StringBuffer buf = new StringBuffer(remmeberMeCookie.getName()).append("=").append(
        remmeberMeCookie.getValue()).append("; ");

    SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
    Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
    format.setCalendar(cal);
    // The header uses the absolute Expires taken from the token, not maxage. The cookie therefore
    // ends exactly when the stored token does.
    String exp = format.format(new Date(expiration));

    buf.append("Expires").append("=").append(exp).append("; ");
    buf.append("Path").append("=").append(remmeberMeCookie.getPath()).append("; ");

    if (SecurityConfig.isCookieSslEnabled())
    {
      buf.append("Secure; ");
    }

    buf.append("HttpOnly");

    String rc = buf.toString();

    // addHeader is used so that other Set-Cookie headers on the response are kept.
    response.addHeader("Set-Cookie", rc);

    logger.exiting(SessionFactory.class.getName(), "setRememberMeCookie", rc);
  }

  /**
   * revoke RememberMe cookie after successful sign out
   * 
   * @param request
   * @param response
   */
  public void revokeRememberMe(HttpServletRequest request, HttpServletResponse response)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "revokeRememberMeToken", new Object[] {
          request, response });
    }

    if (request == null || response == null)
    {
      if (logger.isLoggable(Level.FINER))
      {
        logger.exiting(SessionFactory.class.getName(), "revokeRememberMeToken");
      }
      return;
    }

    if (SecurityConfigImpl.isRememberMeEnabled())
    {

      String remMeCookieName = SecurityConfigImpl.getRememberMeCookieName();

      // check rememberme cookie from request
      Cookie[] cookies = request.getCookies();
      boolean bFound = false;

      if (cookies != null)
      {
        for (int i = 0; i < cookies.length; i++)
        {
          // Null entries are skipped. The name is compared exactly, including case.
          if (cookies[i] != null && remMeCookieName.equals(cookies[i].getName()))
          {
            bFound = true;
            break;
          }

        }
      }

      // if RememberMe not pre-set, so do nothing.
      if (!bFound)
      {
        // With no remember-me cookie in the request, the stored token is left alone and no
        // clearing cookie is sent.
        logger.exiting(this.getClass().getName(), "revokeRememberMeToken",
            "RememberMe cookie is not set, so no repository update.");
        return;
      }

      // The clearing cookie is sent in finally, so the browser loses the cookie even if revoking
      // the stored token throws.
      try
      {
        Session currentSession = SessionManager.getCurrentSession();

        logger.logp(Level.FINER, this.getClass().getName(), "revokeRememberMeToken",
            "Remove RememberMe token from repository.");
        USER_INFO_PROVIDER.revokeRememberMeToken(currentSession.getUserUniqueId());
      }
      finally
      {
        cleanRememberMeCookie(request, response);
      }

    }

    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "revokeRememberMeToken");
    }
  }

  /**
   * This method deletes RememberMe cookie from request.
   * 
   * @param request
   * @param response
   */
  public void cleanRememberMeCookie(HttpServletRequest request, HttpServletResponse response)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "cleanRememberMeCookie", new Object[] {
          request, response });
    }

    if (request == null || response == null)
    {
      if (logger.isLoggable(Level.FINER))
      {
        logger.exiting(SessionFactory.class.getName(), "cleanRememberMeCookie");
      }
      return;
    }

    // This uses the factory-wide path, not the cookiePath that may have been passed to
    // setRememberMeCookie. The two must agree for the browser to delete the cookie.
    String path = this.rememberMeCookiePath;
    if (path == null)
    {
      path = request.getContextPath();
    }

    StringBuffer buf = new StringBuffer(SecurityConfigImpl.getRememberMeCookieName())
        .append("=").append("").append("; ");

    SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
    Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
    format.setCalendar(cal);
    // Epoch expiry together with an empty value removes the remember-me cookie. It has the same
    // form as addClearingCookie, but uses the remember-me name and path.
    String exp = format.format(new Date(0));

    buf.append("Expires").append("=").append(exp).append("; ");
    buf.append("Path").append("=").append(path).append("; ");

    if (SecurityConfig.isCookieSslEnabled())
    {
      buf.append("Secure; ");
    }

    buf.append("HttpOnly");

    String rc = buf.toString();

    response.addHeader("Set-Cookie", rc);
    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "cleanRememberMeCookie", rc);
    }
  }

  /**
   * userGroupIds must not be null while FINER logging is on, because toString is called on it. The
   * returned list must also not be null at that level.
   */
  List<String> getUserRoles(String userId, List<String> userGroupIds)
  {
    if (logger.isLoggable(Level.FINER))
    {
      logger.entering(SessionFactory.class.getName(), "getUserRoles",
          new Object[] { userId, userGroupIds.toString() });
    }

    List<String> rc = USER_INFO_PROVIDER.getUserRolesFromUserInfoProvider(userId, userGroupIds);

    if (logger.isLoggable(Level.FINER))
    {
      logger.exiting(SessionFactory.class.getName(), "getUserRoles", rc.toString());
    }
    return rc;
  }

}
