package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.InvalidSessionException;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.util.logging.resources.CDIHT;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.AccessException;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * The SessionFactory handles the creation, deletion, and lookup of Session
 * objects.
 * 
 */
public abstract class SessionFactory {
  protected final static String UTF8 = "UTF-8"; //$NON-NLS-1$
  protected final static String TOKEN_DELIMITER = new String(
      new char[] { (char) 0x1e });
  protected final static char TRUE_CHAR = 'T';
  protected final static char FALSE_CHAR = 'F';

  public static final String TRUSTED_SESSION_TRUSTED_ID_VALUE = "trusted"; //$NON-NLS-1$

  protected static final String ISFSESSION_COOKIE_PATH = "/"; //$NON-NLS-1$

  protected static String[] SESSION_TRACKING_COOKIE_NAMES = new String[] { SecurityConfigImpl
      .getSessionCookieName() };

  private static Logger logger = Logger.getLogger(SessionFactory.class
      .getName());

  private final static SessionFactory SESSION_FACTORY = new SessionFactoryImpl();

  protected final static ThreadLocal<Boolean> PRIVILEGED_MODE = new ThreadLocal<Boolean>() {
    @Override
	protected synchronized Boolean initialValue() {
      return Boolean.FALSE;
    }
  };

  public static <T> T doPrivileged(PrivilegedAction<T> action) {
    try {
      PRIVILEGED_MODE.set(Boolean.TRUE);
      return action.run();
    } finally {
      PRIVILEGED_MODE.set(Boolean.FALSE);
    }
  }

  public static <T> T doPrivileged(PrivilegedExceptionAction<T> action)
      throws Exception {
    try {
      PRIVILEGED_MODE.set(Boolean.TRUE);
      return action.run();
    } finally {
      PRIVILEGED_MODE.set(Boolean.FALSE);
    }
  }

  public static void checkAccess(String role) throws AccessException {

    if (!PRIVILEGED_MODE.get().booleanValue()) {

      if (!SessionManager.isUserInRole(role)) {
        throw new AccessException(CDIHT.E_FORBIDDEN.getIdentifier() + ": " //$NON-NLS-1$
            + CDIHT.E_FORBIDDEN.getText());
      }
    }

  }

  public static void checkAccess(String[] roles) throws AccessException {

    if (!PRIVILEGED_MODE.get().booleanValue()) {

      if (!SessionManager.isUserInRoles(roles)) {
        throw new AccessException(CDIHT.E_FORBIDDEN.getIdentifier() + ": " //$NON-NLS-1$
            + CDIHT.E_FORBIDDEN.getText());
      }
    }

  }

  public static Session.AuthType getAuthType(String httpAuthType) {

    if ("BASIC".equals(httpAuthType)) { //$NON-NLS-1$
      return Session.AuthType.BASIC;
    } else if ("FORM".equals(httpAuthType)) { //$NON-NLS-1$
      return Session.AuthType.FORM;
    }
    return Session.AuthType.UNKNOWN;
  }

  public static SessionFactory getInstance() {
    return SESSION_FACTORY;
  }

  /**
   * Create a new {@link Session} object for a client.
   * 
   * @param serverName
   *          the fully qualifed name of this server
   * @param clientAddress
   *          the client IP address
   * @param userInfo
   *          the initialized client info object
   * 
   * @throws MalformedURLException
   * @see SessionManager
   */
  public abstract Session createClientSession(String serverName,
      String clientAddress, Session.AuthType authType,
      boolean updateRememberMe, String url, String activationURL,
      ClientInfo userInfo) throws MalformedURLException;

  /**
   * Create a new {@link Session} object.
   * 
   */
  public abstract Session createSession(String serverName);

  /**
   * Create a new {@link Session} object.
   * 
   * @param request
   *          the HttpServletRequest object
   * @param infoProvider
   *          the UserInfoProvider object
   * @param sessionId
   *          the session id
   * 
   * @throws UserInfoProviderException
   * @see SessionManager
   */
  public abstract Session createServerSession(HttpServletRequest request,
      UserInfoProvider infoProvider, String sessionId)
      throws UserInfoProviderException;

  /**
   * Update an existing {@link Session} object.
   * 
   * @param session
   *          the {@link Session} object
   * @param clientAddress
   *          the client IP address
   * @param userInfo
   *          the client info object
   * 
   * @see SessionManager
   */
  public abstract Session updateServerSession(Session session,
      String clientAddress, ClientInfo userInfo);

  /**
   * Delete a {@link Session} object.
   * 
   * @param sessionId
   * @throws SessionExpiredException
   */
  public abstract void deleteSession(String sessionId)
      throws SessionExpiredException;

  public abstract Session touchSession(String sessionId)
      throws SessionExpiredException;

  public abstract Session touchSession(HttpServletRequest request,
      String serverSessionCookieName, String decodedJsonSessionCookie)
      throws SessionExpiredException;

  public abstract void setRememberMeCookie(HttpServletRequest request,
      HttpServletResponse response, Session session,
      UserInfoProvider infoProvider) throws IOException;

  /**
   * Returns a copy of the current {@link Session} objects.
   * 
   * @return array of {@link Session} objects
   */

  public abstract Session[] getAllSessions();

  public static void setSessionTrackingCookies(HttpServletResponse response,
      Cookie cookie, Session session) {

    if (logger.isLoggable(Level.FINER)) {
      logger.entering(SessionFactory.class.getName(),
          "setSessionTrackingCookies", cookie);//$NON-NLS-1$
    }
    cookie.setPath(ISFSESSION_COOKIE_PATH);
    cookie.setMaxAge(-1);
    if (SecurityConfigImpl.isCookieSslEnabled(session.isServerSsl())) {
      cookie.setSecure(true);
    }
    cookie.setHttpOnly(true);
    response.addCookie(cookie);
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(SessionFactory.class.getName(),
          "setSessionTrackingCookies");//$NON-NLS-1$
    }
  }

  public void clearSessionTrackingCookies(HttpServletRequest request,
      HttpServletResponse response) {

    if (logger.isLoggable(Level.FINER)) {
      logger.entering(SessionFactory.class.getName(),
          "clearSessionTrackingCookies", new Object[] { request, response });//$NON-NLS-1$
    }

    if ((request != null) && (response != null)) {
      if (SecurityConfigImpl.isRevokeSsoOnLogout()) {
			try {

        J2EEFactory.getCurrentServer().invalidCurrentHTTPSession(request,
            response);

			} catch (J2EEServerException e) {
        logger.log(Level.SEVERE, Strings_Core.E_INVOKESSOTOKEN_EXCEPTION
            .getText(e.getLocalizedMessage()));
			}

        if (logger.isLoggable(Level.FINER)) {
        logger.logp(Level.FINER, SessionFactory.class.getName(),
            "clearSessionTrackingCookies", "Revoked SSO token."); //$NON-NLS-1$ //$NON-NLS-2$
        }
			try {
        request.logout();
			} catch (Exception e) {

        logger.logp(Level.WARNING, this.getClass().getName(),
            "clearSessionTrackingCookies", e.getLocalizedMessage()); //$NON-NLS-1$

        if (logger.isLoggable(Level.FINER)) {

          logger.logp(Level.FINER, this.getClass().getName(),
              "clearSessionTrackingCookies", //$NON-NLS-1$
              "Exception was thrown when logout the servlet.", e); //$NON-NLS-1$
        }
			}
        if (logger.isLoggable(Level.FINER)) {
        logger.logp(Level.FINER, SessionFactory.class.getName(),
            "clearSessionTrackingCookies", "servlet logout."); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }

			try {

				HttpSession httpSession = request.getSession(false);

				if (httpSession != null) {

					httpSession.invalidate();
				}

			} catch (Exception e) {

        logger.logp(Level.WARNING, this.getClass().getName(),
            "clearSessionTrackingCookies", e.getLocalizedMessage());//$NON-NLS-1$

        if (logger.isLoggable(Level.FINER)) {

          logger.logp(Level.FINER, this.getClass().getName(),
              "clearSessionTrackingCookies",//$NON-NLS-1$
              "Exception was thrown when retrieving HTTP session.", e);//$NON-NLS-1$
        }
      }

      addClearingCookies(request, response, SESSION_TRACKING_COOKIE_NAMES,
          ISFSESSION_COOKIE_PATH);

      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(SessionFactory.class.getName(),
            "clearSessionTrackingCookies");//$NON-NLS-1$
      }
    } else {
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(SessionFactory.class.getName(),
            "clearSessionTrackingCookies");//$NON-NLS-1$
      }
    }

  }

  public abstract void cleanRememberMeCookie(HttpServletRequest request,
      HttpServletResponse response);

  /**
   * 
   * @throws SessionExpiredException
   */
  public abstract Session findSession(Principal principal,
      String tokenFromCookie) throws InvalidSessionException,
      SessionExpiredException;

  public abstract String buildSessionCookieValue(Session session)
      throws UnsupportedEncodingException;

  public abstract String createTrustedToken(String loginName)
      throws SessionLimitExceededException;

  public abstract String createTrustedToken(Session session)
      throws SessionLimitExceededException;

  public abstract Session validateTrustedToken(Session session);

  // helper methods

  protected static void addClearingCookies(HttpServletRequest request,
      HttpServletResponse response, String[] cookieNames, String path) {

    if (logger.isLoggable(Level.FINER)) {
      logger.entering(SessionFactory.class.getName(), "addClearingCookies",//$NON-NLS-1$
          new Object[] { request, response, cookieNames, path });
    }

    for (int i = 0; (cookieNames != null) && (i < cookieNames.length); i++) {
      addClearingCookie(request, response, cookieNames[i], path);
    }
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(SessionFactory.class.getName(), "addClearingCookies");//$NON-NLS-1$
    }
  }

  private static void addClearingCookie(HttpServletRequest request,
      HttpServletResponse response, String name, String path) {

    if (logger.isLoggable(Level.FINER)) {
      logger.entering(SessionFactory.class.getName(), "addClearingCookie",//$NON-NLS-1$
          new Object[] { response, name, path });
    }

    Cookie cookie = new Cookie(name, ""); //$NON-NLS-1$
    cookie.setMaxAge(0);

    if (path != null) {

      cookie.setPath(path);
    }
    cookie.setHttpOnly(true);
    if (SecurityConfigImpl.isCookieSslEnabled(request.isSecure())) {
      cookie.setSecure(true);
    }
    response.addCookie(cookie);

    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(SessionFactory.class.getName(), "addClearingCookie");//$NON-NLS-1$
    }
  }

  static public List<Cookie> getServletCookiesFromApacheCookies(
      List<org.apache.http.cookie.Cookie> cookies) {

    List<Cookie> resultCookies = new ArrayList<Cookie>();
    if ((cookies != null) && (cookies.size() > 0)) {

      for (org.apache.http.cookie.Cookie cookie : cookies) {

        Cookie newCookie = new Cookie(cookie.getName(), cookie.getValue());

        newCookie.setComment(cookie.getComment());
        String domain = cookie.getDomain();
        if (domain != null) {

          newCookie.setDomain(domain);
        }
        newCookie.setHttpOnly(true);

        if (cookie.isPersistent()) {

          newCookie.setMaxAge(new Long(
              (cookie.getExpiryDate().getTime() - System.currentTimeMillis()) / 1000)
              .intValue());
        } else {
          newCookie.setMaxAge(-1);
        }
        newCookie.setPath(cookie.getPath());
        newCookie.setSecure(cookie.isSecure());
        newCookie.setVersion(cookie.getVersion());
        newCookie.setSecure(cookie.isSecure());

        resultCookies.add(newCookie);
      }
    }
    return resultCookies;
  }

  static public List<org.apache.http.cookie.Cookie> getApacheCookiesFromServletCookies(
      List<Cookie> cookies) {

    List<org.apache.http.cookie.Cookie> resultCookies = new ArrayList<org.apache.http.cookie.Cookie>();
    if ((cookies != null) && (cookies.size() > 0)) {

      for (Cookie cookie : cookies) {

        BasicClientCookie newCookie = new BasicClientCookie(cookie.getName(),
            cookie.getValue());

        newCookie.setComment(cookie.getComment());
        newCookie.setDomain(cookie.getDomain());
        // a negative max age means a session cookie without expiry date
        if (cookie.getMaxAge() >= 0) {
          newCookie.setExpiryDate(new Date(System.currentTimeMillis()
              + cookie.getMaxAge() * 1000L));
        }
        newCookie.setPath(cookie.getPath());
        newCookie.setSecure(cookie.getSecure());
        newCookie.setVersion(cookie.getVersion());

        resultCookies.add(newCookie);
      }
    }
    return resultCookies;
  }

  public abstract Session[] getSessionByIds(String[] sessionIds);

  public abstract Session[] getAllUserSessions();

  public abstract Session[] getAllSystemSessions();

  public abstract int getSessionCount();

  public abstract int getSystemSessionCount();

  public abstract void deleteSessions(String[] sessionIds);

  public abstract void deleteAllUserSessions();

  public abstract void deleteAllSystemSessions();

  public abstract Session getSession(String external, boolean bRemember)
      throws SessionExpiredException;

  public Session getSession(String sessionId) throws SessionExpiredException {
    return getSession(sessionId, false);
  }

  /** Touches each session; expired ones are skipped. */
  public void touchSessions(String[] sessionIds) {
    for (String id : sessionIds) {
      try {
        touchSession(id);
      } catch (SessionExpiredException e) {
        // gone meanwhile
      }
    }
  }

  public void touchAllUserSessions() {
    Session[] sessions = getAllUserSessions();
    String[] ids = new String[sessions.length];
    for (int i = 0; i < ids.length; i++) ids[i] = sessions[i].getId();
    touchSessions(ids);
  }

  /** The configuration is read live from the config properties, which the caller writes. */
  public void setSessionConfiguration(SessionConfiguration sessionConfiguration) {
  }

  public abstract Session addSession(Session session)
      throws SessionLimitExceededException, MaintenanceModeException;

  public abstract void addListener(SessionListener listener);

  public abstract void removeListener(SessionListener listener);

  public abstract SessionConfiguration getSessionConfiguration();

  public abstract SessionConfiguration getSystemSessionConfiguration();

  public boolean isXsrfSafe(HttpServletRequest request,
      HttpServletResponse response) throws IOException {
    boolean bXsrfSafe = isRequestInternal(request);

    if (!bXsrfSafe) {
      // If it is XSRF unsafe, log the error message and return
      String url = request.getRequestURL().toString();
      String referer = request.getHeader("Referer"); //$NON-NLS-1$
      logger.logp(Level.SEVERE, SessionFactory.class.getName(), "isXsrfSafe",//$NON-NLS-1$
          Strings_Core.E_XSRF_DETAILS.getText(new Object[] { url, referer }));
      // also clear the session tracking cookie
      clearSessionTrackingCookies(request, response);
    }

    return bXsrfSafe;
  }

  private boolean isRequestInternal(HttpServletRequest request) {
    if (!SecurityConfigImpl.isRefererCheckEnabled()) {
      return true;
    }

    String referer = request.getHeader("Referer"); //$NON-NLS-1$
    if (referer != null) {
      String url = request.getRequestURL().toString();
      try {
        URL requestURI = new URL(url);
        URL refererURI = new URL(referer);
        if (!requestURI.getProtocol().equalsIgnoreCase(
            refererURI.getProtocol())) {
          logger.severe(Strings_Core.E_CSRF_ERROR.getText(new Object[] { url,
              referer }));
          return false;
        }
        String reqHost = requestURI.getHost();
        String refHost = refererURI.getHost();

        boolean bMatched = reqHost.equalsIgnoreCase(refHost);
        /*
         * In some cases, host strings may not be the same but they are logically
         * equivalent IP addresses. Compare the addresses for these cases to
         * ensure that addresses like "[::1]" and "[:::::1]" are compared as
         * logically equal.
         */
        if (!bMatched && isIPv6Addr(reqHost) && isIPv6Addr(refHost)) {
          // Both are IPv6 host strings. Compare the addresses for logical
          // equality.
          InetAddress reqAddr = InetAddress.getByName(reqHost);
          InetAddress refAddr = InetAddress.getByName(refHost);
          bMatched = reqAddr.equals(refAddr);
        }

        if (!bMatched) {
          logger.severe(Strings_Core.E_CSRF_ERROR.getText(new Object[] { url,
              referer }));
          return false;
        }
      } catch (UnknownHostException e) {
        logger.logp(Level.SEVERE, this.getClass().getName(),
            "isRequestInternal", e.getLocalizedMessage()); //$NON-NLS-1$
        return false;
      } catch (MalformedURLException e) {
        logger.logp(Level.SEVERE, this.getClass().getName(),
            "isRequestInternal", e.getLocalizedMessage()); //$NON-NLS-1$
        return false;
      }
    }
    return true;
  }

  /**
   * 
   * @param address
   * @return true if address looks like a bracketed IPv6 address
   */
  static boolean isIPv6Addr(String address) {
    boolean bIPv6 = false;
    if (address != null && address.length() != 0) {
      if (address.charAt(0) == '[' && address.length() > 2
          && address.charAt(address.length() - 1) == ']') {
        String ipStr = address.substring(1, address.length() - 1);
        // only the first character inside the brackets is checked
        if (Character.digit(ipStr.charAt(0), 16) != -1
            || ipStr.charAt(0) == ':') {
          bIPv6 = true;
        }
      }
    }
    return bIPv6;
  }
}
