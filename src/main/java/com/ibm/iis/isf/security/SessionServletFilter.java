package com.ibm.iis.isf.security;

import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.UserInfoProvider;
import com.ibm.iis.isf.security.impl.UserInfoProviderException;
import com.ibm.iis.isf.util.HttpRequestUtil;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The filter to intercept a request coming in for IIS webapp. This filter
 * creates and manages sessions for IIS clients.
 */
public final class SessionServletFilter implements Filter {
	private static final String CLASSNAME = SessionServletFilter.class.getName();

    private static final String APPLICATION_JSON = "application/json";
    private static final String APPLICATION_XML = "application/xml";
    private static final String CONTENT_TYPE_JSON = APPLICATION_JSON
    		+ "; charset=utf-8";
    private static final String CONTENT_TYPE_XML = APPLICATION_XML
    		+ "; charset=utf-8";
    private static final String CACHE_CONTROL_HEADER = "Cache-Control";
    private static final String CACHE_CONTROL_VALUE = "no-cache";
    private static final String EXPIRES_HEADER = "Expires";
    private static final String EXPIRES_VALUE = "0";
    private static final String ACCEPT_HEADER = "Accept";
    private static final String X_HTTP_ERROR_OVERRIDE_HEADER = "X-HTTP-Error-Override";
    private static final String HTTP_HEADER_X_FRAME_OPTIONS="X-FRAME-OPTIONS";
    private static final String X_FRAME_OPTION_SAME_ORGIN="SAMEORIGIN";
    static final String ERROR_PAGE_PARAMETER = "errorPage";
    static final String IIS_CLIENT_TYPE_PARAMETER = "defaultClientType";
    static final String ALLOWED_ROLES_PARAMETER = "allowedRoles";
    static final String REFERERCHECK_ENABLED_PARAMETER = "RefererCheckEnabled";

	// URL of the error page the request is forwarded to when an error occurs
	String redirectURL = null;

	// The type of client as defined by the IIS Security API
	String iisClientType = null;

	// The roles allowed to use the WS, separated by commas
	String allowedRoles = null;

	// Enable referer check, which is a security enhancement to prevent against XSRF attack.
	boolean isRefererCheckEnabled = false;

	// Strings in message bundle
    HashMap <String, MessageResource> errorMessages;

	/** Singleton instance of UserInfoProvider */
	private static final UserInfoProvider USER_INFO_PROVIDER = SecurityConfigImpl.getUserInfoProvider();

	protected FilterConfig filterConfig = null;

	/** Logger instance */
	private static Logger logger = Logger.getLogger(CLASSNAME);

	public SessionServletFilter() {
	}

	public void init(FilterConfig fConfig) {
		final String methodName = "init";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, fConfig);
		}

		// save the filter configuration
		this.filterConfig = fConfig;

		// get the redirect URL if specified
		this.redirectURL = fConfig.getInitParameter(ERROR_PAGE_PARAMETER);

		// get the default client type if specified
		this.iisClientType = fConfig.getInitParameter(IIS_CLIENT_TYPE_PARAMETER);

		this.allowedRoles =
			fConfig.getInitParameter(ALLOWED_ROLES_PARAMETER);
		
		String refererCheckEnabled = fConfig.getInitParameter(REFERERCHECK_ENABLED_PARAMETER);

		// A missing RefererCheckEnabled parameter turns the check on; only an explicit value other
		// than "true" (case-sensitive) turns it off.
		this.isRefererCheckEnabled = false;
		if ((refererCheckEnabled==null)||("true".equals(refererCheckEnabled)))
			this.isRefererCheckEnabled = true;

		// Only these ids get message text; any other id passed to handleError yields an empty
		// msgText in the JSON or XML body.
		errorMessages = new HashMap < String, MessageResource > ();
		errorMessages.put("CDISF0001E", Strings_Core.E_SESSION_LIMIT_EXCEEDED);
		errorMessages.put("CDISF0002E", Strings_Core.E_SERVER_MAINTENANCE);
		errorMessages.put("CDISF0003E", Strings_Core.E_SESSION_TOKEN_INVALID);
		errorMessages.put("CDISF0004E", Strings_Core.E_SESSION_EXPIRED);
		errorMessages.put("CDISF0005E", Strings_Core.E_MISSED_REQED_ROLE_ON_LOGIN);
		errorMessages.put("CDISF0008E", Strings_Core.E_MISSED_REQED_ROLE);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName);
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		final String methodName = "doFilter";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, new Object[] { request, response, chain });
		}

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;

		// get the user principal (authenticated by WAS)
		Principal principal = req.getUserPrincipal();
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, CLASSNAME, methodName, "principal=" + (principal == null ? "null" : principal.getName()));
		}
		
		//verify the referer to prevent cross-site request forgery (CSRF)
		if (this.isRefererCheckEnabled && !HttpRequestUtil.isXsrfSafe(req,res)){
			handleError(req, res, "CDISF0003E", null, HttpServletResponse.SC_FORBIDDEN);
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName, res);
			}
			return;
		}
		
		// Runs before getSession(true) below, so the session dump here reflects the session as the
		// request arrived, not one this filter creates.
		dumpHttpReq(req);
		//Forcefully clear session when login form is submitted.
		if(req.getRequestURI().endsWith("j_security_check"))      
		{
			SessionFactory.getInstance().clearSessionTrackingCookies(req,res);             
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Since login form is submitted, logout previous session.");
			}
		}
		
		// Get the current HTTP session, creating it if needed. If this fails
		// an invalid token error is sent
		HttpSession httpSession = null;
		// getSession(true) is called for every request, even without a principal, so anonymous
		// requests also get an HTTP session.
		try {
			httpSession = req.getSession(true);
		} catch (Exception ex) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Exception was thrown when retrieving HTTP session. Sending invalid token error", ex);
			}
			SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
			handleError(req, res, "CDISF0003E", null, HttpServletResponse.SC_FORBIDDEN);
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName, res);
			}
			return;
		}
		//Clean the remember-me cookie when the login form is submitted.
		if(req.getRequestURI().endsWith("j_security_check"))
			SessionFactory.getInstance().cleanRememberMeCookie(req,res);  
	 
		// The flag is stored in the HTTP session rather than read again later, because the
		// remember-me cookie is only set once the IIS session exists, which may be on a request
		// after the login form post.
		if (SecurityConfig.isRememberMeEnabled()){
			Object value = req.getParameter(SecurityConfig.getRememberMeParamName());
			boolean bRMLogin = "true".equals(value);
			logger.logp(Level.FINER, CLASSNAME, methodName, "bRMLogin=" + bRMLogin + " since value=" + value);
			if (bRMLogin)
				httpSession.setAttribute(SecurityConfig.getRememberMeParamName(), value); //remember the request in the HTTP session
		}

		// Without a principal no IIS session is created or made current, so code downstream of
		// this branch sees no current session.
		if (principal == null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Null principal, skip all IIS session processing and calling chain.doFilter with response [{0}]", res);
			}
			try {
				chain.doFilter(req, res);
			} finally {
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
			}
			return;
		}

		// check if IIS cookie exists
		Cookie[] cookies = req.getCookies();
		Cookie iisCookie = null;
		Session session = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, CLASSNAME, methodName, "Processing request [{0}] with cookies [{1}]", new Object[] { req.getRequestURI(), toString(cookies) });
		}

		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				// Only the first cookie with the session cookie name is used; a matching cookie
				// with a null or empty value counts as no cookie, so a new IIS session is created.
				if (cookies[i] != null && SecurityConfigImpl.getSessionCookieName().equals(cookies[i].getName())) {
					// we found the cookie
					iisCookie = cookies[i];
					if (iisCookie.getValue() == null || iisCookie.getValue().length() == 0) {
						iisCookie = null;
					}
					break;
				}
			}
		}

		if (iisCookie != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "IIS cookie [{0}] found", SecurityConfigImpl.getSessionCookieName());
			}
			// the cookie was found, find the IIS session
			try {
				session = SessionFactory.getInstance().findSession(principal, iisCookie.getValue());

				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "IIS session from cookie found in cached session: [{0}]", session);
				}
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Touching IIS session, caching it and adding/udpating the IIS cookie");
				}

				// check the allowed roles here so it does not need to
				// be done from inside each method
				if (allowedRoles != null && allowedRoles.length() != 0) {
					// The split does not trim, so "a, b" yields the role " b" with a leading
					// space; the user needs any one of the listed roles, not all of them.
					String[] requiredRoles = allowedRoles.split(",");

					if (!SessionManager.isUserInRoles(session, requiredRoles)) {
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, CLASSNAME, methodName, "User doesn't have any of allowed roles: " + allowedRoles );
						}
						// Unlike the new-session path, the tracking cookies are kept here, so the
						// existing IIS session is left in place.
						handleError(req, res, "CDISF0008E", allowedRoles, HttpServletResponse.SC_FORBIDDEN);
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(CLASSNAME, methodName, res);
						}
						return;
					}
				}
				
				// touch the session
				session = SessionFactory.getInstance().touchSession(req, session.getId(), iisClientType);
			}
			catch (SessionExpiredException e) {
				// inactivity timeout.
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "IIS session from cookie not found in cached session. Sending session expired error");
				}
				// Send an HTTP error code. Try to clean the sessions and cookies
				// if possible
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0004E", e.getSessionId(), HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
				return;
			}
			catch (InvalidSessionException e) {
				// invalid token error
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "IIS session can't be found from the IIS session cookie. Sending invalid token error");
				}
				// Send an HTTP error code. Try to clean the sessions and cookies
				// if possible
				SessionFactory.getInstance().clearSessionTrackingCookies(req,res);
				handleError(req, res, "CDISF0003E", null, HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
				return;
			}
		}
		else {
			// the IIS cookie is not found, create a new IIS session
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "IIS cookie [{0}] not found. Will create the IIS session", SecurityConfigImpl.getSessionCookieName());
			}
			try {
				session = SessionFactory.getInstance().createServerSession(req, USER_INFO_PROVIDER, iisClientType);
			} catch (UserInfoProviderException e) {
				// user not found in registry
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "The user is authenticated by WebSphere, but it can't be found in registry. Sending invalid token error.", e);
				}
				// Send an HTTP error code. Try to clean the sessions and cookies
				// if possible
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				// A user authenticated by the container but absent from the user registry is
				// reported as lacking the SuiteUser role.
				handleError(req, res, "CDISF0005E", "SuiteUser", HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
				return;
			}

			// check if the user has the required role
			if (! SessionManager.isUserInRole(session, "SuiteUser")) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "User has not SuiteUser role." );
				}
				// Send an HTTP error code. Try to clean the sessions and cookies
				// if possible
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0005E", "SuiteUser", HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
				return;
			}

			// check the allowed roles here so it does not need to be
			// done from inside each method
			if (allowedRoles != null && allowedRoles.length() != 0) {
				String[] requiredRoles = allowedRoles.split(",");

				if (!SessionManager.isUserInRoles(session, requiredRoles)) {
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, CLASSNAME, methodName, "User doesn't have any of allowed roles: " + allowedRoles );
					}
					SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
					handleError(req, res, "CDISF0005E", allowedRoles, HttpServletResponse.SC_FORBIDDEN);
					if (logger.isLoggable(Level.FINER)) {
						logger.exiting(CLASSNAME, methodName, res);
					}
					return;
				}
			}			
			
			// register the IIS session in the cache. Exceptions maybe thrown:
			// 1) CDISF0001E if the maximum number of sessions is reached, 2) CDISF0002E if server is in maintenance mode
			try {
				// Roles are checked before addSession, so a rejected user never takes up a slot in
				// the session cache or counts toward the session limit.
				session = SessionFactory.getInstance().addSession(session);

				// create a cookie for the IIS session
				iisCookie = new Cookie(SecurityConfigImpl.getSessionCookieName(), SessionFactory.getInstance().buildSessionCookieValue(session));

				if (logger.isLoggable(Level.FINER)) {
					// If we're logging, display username and roles/groups
					StringBuffer roles = new StringBuffer();
					StringBuffer groups = new StringBuffer();
					String msg = null;
					String[] roleNames = session.getUserRoles();
					String[] groupNames = session.getUserGroups();
					for (int i = 0; roleNames != null && i < roleNames.length; i++) {
						roles.append("<").append(roleNames[i]).append(">");
					}
					for (int i = 0; groupNames != null && i < groupNames.length; i++) {
						groups.append("<").append(groupNames[i]).append(">");
					}
					msg = "Login successful. Principal name is [{0}], user name is [{1}], roles are [{2}], groups are [{3}], session id is [{4}].";
					logger.logp(Level.FINER, CLASSNAME, methodName, msg, new Object[] { session.getUserId(), session.getUserId(), roles.toString(), groups.toString(), session.getId() });
				}
				// The cookie is set only after addSession succeeds, so a client never receives a
				// cookie for a session that was not registered.
				SessionFactory.setSessionTrackingCookies(res, iisCookie,session);
			}
			catch (SessionLimitExceededException e) {
				// the maximum number of sessions on the server has been
				// reached. Send an HTTP error code
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Maximum number of sessions reached. Sending max session error");
				}
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0001E", null, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CLASSNAME, methodName, res);
				}
				return;
			}
			catch(MaintenanceModeException e){
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Srever is in maintenance mode.");
				}
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0002E", null, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
                if (logger.isLoggable(Level.FINER)) {
                    logger.exiting(CLASSNAME, methodName, res);
                }
                return;
			}
			//Set the remember-me cookie now that the IIS session exists
			logger.logp(Level.FINER, CLASSNAME, methodName, "dump httpsession here for debug");
			if (SecurityConfig.isRememberMeEnabled() && httpSession.getAttribute(SecurityConfig.getRememberMeParamName()) != null)
				SessionFactory.getInstance().setRememberMeCookie(req, res, session,USER_INFO_PROVIDER);
		}

		// store the current session and call the chain in the processing pipeline
		try {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Setting current session and calling chain.doFilter with response [{0}]", res);
			}
			// The current session must be cleared in the finally block even when the chain throws,
			// so the next request handled on this thread does not see this user's session.
			SessionManager.setCurrentSession(session);
			// addHeader is used instead of setHeader, so a value set earlier for the same header
			// is kept and a second one is appended.
			res.addHeader(HTTP_HEADER_X_FRAME_OPTIONS, X_FRAME_OPTION_SAME_ORGIN);
			chain.doFilter(req, res);
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "chain.doFilter completed with response [{0}]", res);
			}
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Clearing current session");
			}

			SessionManager.clearCurrentSession();
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName);
			}
		}
	}

	public void destroy() {
		final String methodName = "destroy";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName);
		}
		this.filterConfig = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName);
		}
	}

	/**
	 * Includes cookie values, so this is only called when FINER logging is enabled.
	 */
	private static String toString(Cookie[] cookies) {
		StringBuffer buf = new StringBuffer("");
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				buf.append("<name[").append(cookies[i].getName()).append("]");
				buf.append("value[").append(cookies[i].getValue()).append("]");
				buf.append("path[").append(cookies[i].getPath()).append("]");
				buf.append("maxAge[").append(cookies[i].getMaxAge()).append("]");
				buf.append("domain[").append(cookies[i].getDomain()).append("]>");
			}
		}
		return buf.toString();
	}

	// creates text message from parameter name, value pairs
	private String pairToText(String key, Object value) {
		// Password is not sent to log file.
		if (key.toUpperCase().contains("PASSWORD"))
			return new String(key + "=******");
		return new String(key + "=" + value);
	}

	// creates text message from parameter name, value pairs
	private String pairToText(String key, Object[] values) {
		// Password is not sent to log file.
	      if (key.toUpperCase().contains("PASSWORD"))
	            return new String(key+ "=******");

        // A single value prints without brackets; several are joined with ";", e.g. {"a","b"}
        // gives "k=[a;b]".
        if ( values == null || values.length == 0)
            return new String(key + "=null");
        else if (values.length == 1)
            return new String(key + "=" + values[0]);
        else {
            StringBuffer buf = new StringBuffer(key);
            buf.append( "=[");
            for (int i=0; i < values.length; i++) {
                buf.append(values[i]);
                if (i < values.length - 1) {
                    buf.append(";");
                }
            }
            buf.append( "]");
            return buf.toString();
        }
	}

	// creates text message from parameter name, value pairs
	private String pairToText(String key, Enumeration<String> values) {
		// Password is not sent to log file.
	      if (key.toUpperCase().contains("PASSWORD"))
	            return new String(key+ "=******");

        if ( values == null)
            return new String(key + "=null");
        else {
            StringBuffer buf = new StringBuffer(key);
            buf.append( "=[");
            // Consumes the enumeration, so the caller cannot iterate it again.
            while( values.hasMoreElements() ) {
                buf.append(values.nextElement());
                if (values.hasMoreElements()) {
                    buf.append(";");
                }
            }
            buf.append( "]");
            return buf.toString();
        }
	}

	// dump all HTTP request parameters
	private void dumpHttpReq(HttpServletRequest req) {
		// Returns early so none of the enumeration below runs unless FINER logging is on.
		if (!logger.isLoggable(Level.FINER)) return;

		logger.entering(CLASSNAME, "dumpHttpReq", req.getRequestURL());

		logger.finer("SessionServletFilter get character encoding is " + req.getCharacterEncoding());

		// print context path info
		logger.finer("dumpCookie: request context path is " + req.getContextPath());

		// print HTTP attributes
		logger.finer("Dump HTTP attributes >>>");
		String name;
		Object value;
		Enumeration<?> enumeration = req.getAttributeNames();
		while (enumeration.hasMoreElements()) {
			name = (String) enumeration.nextElement();
			value = req.getAttribute(name);
			logger.finer(pairToText(name, value));
		}

		// print HTTP request parameters
		logger.finer("Dump HTTP parameters >>>");
		name = null;
		String[] values;
		enumeration = req.getParameterNames();
		while (enumeration.hasMoreElements()) {
			name = (String) enumeration.nextElement();
			values = req.getParameterValues(name);
			logger.finer(pairToText(name, values));
		}

		// print HTTP request headers
		logger.finer("Dump HTTP headers >>>");
		name = null;
		enumeration = req.getHeaderNames();
		while (enumeration.hasMoreElements()) {
			name = (String) enumeration.nextElement();
			logger.finer(pairToText(name, req.getHeaders(name)));
		}

		// print HTTP cookies
		logger.finer("Dump HTTP cookies >>>");
		name = null;
		Cookie[] requestCookies = req.getCookies();
		String value_c;
		if (requestCookies == null)
			logger.finer("no cookie.");
		else {
			for (int i = 0; i < requestCookies.length; i++) {
				name = requestCookies[i].getName();
				value_c = requestCookies[i].getValue();
				logger.finer(pairToText(name, value_c));
			}
		}

		// print HTTP session
		logger.finer("Dump HTTP session >>>");
		// Do not create a session if it doesn't exists
		try {
			// getSession(false) so that logging never creates a session as a side effect.
			HttpSession session = req.getSession(false);
			if (session != null) {
				String id = session.getId();
				logger.finer("Session=" + session);
				logger.finer("SessionId=" + id);
				logger.finer("ServletContextName=" + session.getServletContext().getServletContextName());

				// get the session attributes
				Enumeration<?> enu = session.getAttributeNames();
				while (enu.hasMoreElements()) {
					String key = (String) enu.nextElement();
					value = session.getAttribute(key);
					logger.finer(pairToText(key, value));
				}
			} else {
				logger.finer("Session is null.");
			}
		} catch (Exception e) {
			logger.finer("dumpHttpReq caught exception: "
					+ e.getMessage());
		}

		logger.exiting(CLASSNAME, "dumpHttpReq");
	}
	
	// Compose an error message in JSON format
	private String composeJsonMessage(String msgId, String value, int status){
		// Both the message text and the value are inserted without escaping, so quotes or angle
		// brackets in them end up in the body unchanged.
		String msgText="";
		if ( errorMessages.containsKey(msgId)){
			if ( value == null )
				msgText = errorMessages.get(msgId).getText();
			else
				msgText = errorMessages.get(msgId).getText(value);
		}
		StringBuffer buf = new StringBuffer("");
		
		//construct JSON message
		buf.append("{\"httpStatus\": "+status);
		buf.append(", \"msgId\": \""+msgId+"\"");
		buf.append(", \"msgSeverity\": \""+getMsgSeverity(msgId)+"\"");
		buf.append(", \"msgText\": \""+msgText+"\"}");
		return buf.toString();
	}
	
	// Compose an error message in XML format
	private String composeXmlMessage(String msgId, String value, int status){
		String msgText="";
		if ( errorMessages.containsKey(msgId)){
			if ( value == null )
				msgText = errorMessages.get(msgId).getText();
			else
				msgText = errorMessages.get(msgId).getText(value);
		}
		StringBuffer buf = new StringBuffer("");
		
		//construct XML message
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buf.append("<Status xmlns=\"http://iis.ibm.com\">\n");
		buf.append("<httpStatus>"+status+"</httpStatus>\n");
		buf.append("<msgId>"+msgId+"</msgId>\n");
		buf.append("<msgSeverity>"+getMsgSeverity(msgId)+"</msgSeverity>\n");
		buf.append("<msgText>"+msgText+"</msgText>\n");
		buf.append("</Status>");
		return buf.toString();
	}
	
	// return the message severity according to the message id suffix
	// suffix: E=Error, W=Warning, I=Information, D=Debug, T=Trace
	private static String getMsgSeverity(String msgId){
	  if ( msgId != null ){
		if(msgId.endsWith("E"))
			return "Error";
		if(msgId.endsWith("W"))
			return "Warning";
		if(msgId.endsWith("I"))
			return "Info";
		if(msgId.endsWith("D"))
			return "Debug";
		if(msgId.endsWith("T"))
			return "Trace";
	  }
		return "";
	}
	
	// If a custom error page is specified, forward to it, otherwise compose an error message in message body
	void handleError(HttpServletRequest req, HttpServletResponse res, String msgId, String value, int statusCode) throws IOException, ServletException {
		final String methodName = "handleError";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, new Object[] { req, res, msgId, value, statusCode });
		}
		int retStatusCode = statusCode;
		
		// With an error page configured, the statusCode argument is not applied; the forwarded
		// page decides the response status.
		if (redirectURL != null)
		{

			// include the message id in the error page URL
			String urlstr = SessionServletFilter.addParameterToURL(redirectURL,
					msgId);
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Forwarding the user to " + urlstr);
			}
			RequestDispatcher dispatcher = req.getRequestDispatcher(urlstr);
			// forward requires that the response has not been committed; everything after it in
			// the chain is skipped because the callers return straight after handleError.
			dispatcher.forward(req, res);
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Dump HTTP session after forward the error page:" );
				try {
					HttpSession session = req.getSession(false);
					if (session != null) {
						String id = session.getId();
						logger.logp(Level.FINER, CLASSNAME, methodName,"Session=" + session);
						logger.logp(Level.FINER, CLASSNAME, methodName,"SessionId=" + id);
						logger.logp(Level.FINER, CLASSNAME, methodName,"ServletContextName=" + session.getServletContext().getServletContextName());
		
						// get the session attributes
						Enumeration<?> enu = session.getAttributeNames();
						while (enu.hasMoreElements()) {
							String key = (String) enu.nextElement();
							Object attrValue = session.getAttribute(key);
							logger.logp(Level.FINER, CLASSNAME, methodName, pairToText(key, attrValue));
						}
					} else {
						logger.logp(Level.FINER, CLASSNAME, methodName, "Session is null.");
					}
				} catch (Exception e) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "dumpHttpReq caught exception: " + e.getMessage());
				}
			}		
		}
		else {
			// get X-HTTP-Error-Override
			String httpErrorOverrideHeader = req.getHeader(X_HTTP_ERROR_OVERRIDE_HEADER);

			if (httpErrorOverrideHeader != null) {
				// Only the exact lowercase value "true" is honored, turning the response status
				// into 200 so clients that cannot read error bodies still get the message.
				if (httpErrorOverrideHeader.equals("true"))
					retStatusCode = HttpServletResponse.SC_OK;
			}

			// get Accept headers from request
			Enumeration<String> acceptHeaders = req.getHeaders(ACCEPT_HEADER);

			String errorMessage = "";
			boolean contentTypeSet = false;

			if (acceptHeaders != null) {
				int xmlIndex = -1;
				int jsonIndex = -1;
				while (acceptHeaders.hasMoreElements()) {
					String acceptHeader = acceptHeaders.nextElement();

		    		// Each Accept header value is searched as plain text, without parsing
		    		// q-values; the first value that mentions either type decides the format, and
		    		// XML wins only when it appears earlier in that value, e.g. "application/xml,
		    		// application/json" gives XML.
		    		xmlIndex = acceptHeader.indexOf(APPLICATION_XML);
		    		jsonIndex = acceptHeader.indexOf(APPLICATION_JSON);

					if (xmlIndex > -1 || jsonIndex > -1) {
					    // a preferred accept header has been found
						if (jsonIndex < 0 || (xmlIndex > -1 && xmlIndex<jsonIndex)) {
							// only XML accepted, or XML listed before JSON
							errorMessage = composeXmlMessage(msgId, value, statusCode);
							res.setContentType(CONTENT_TYPE_XML);
						} else {
							errorMessage = composeJsonMessage(msgId, value, statusCode);
							res.setContentType(CONTENT_TYPE_JSON);
						}
						contentTypeSet=true;
						break;
					}
				}
			}

			// default to JSON when no supported Accept header was found
			if (!contentTypeSet) {
				errorMessage = composeJsonMessage(msgId, value, statusCode);
				res.setContentType(CONTENT_TYPE_JSON);
			}

			// The error body must not be cached, or a later successful request could be answered
			// from the cache with this error.
			res.setHeader(CACHE_CONTROL_HEADER, CACHE_CONTROL_VALUE);
			res.setHeader(EXPIRES_HEADER, EXPIRES_VALUE);
			res.setStatus(retStatusCode);
			
			PrintWriter w = res.getWriter();
			w.println(errorMessage);
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, "handleError", "Sending HTTP Error with Status Code " + retStatusCode + " and the Message " + errorMessage);
			}
			// Closing the writer commits the response, so the filter chain must not write to it
			// afterwards.
			w.close();
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName);
		}		
	}

	// add the message id as a query parameter to the URL used when
	// an error happens
	static String addParameterToURL(String url, String param) {
		String rc = url;

		if (url != null && param != null) {
			if (url.contains("?")) {
				rc = url.concat("&msgId=" + param);
			} else {
				rc = url.concat("?msgId=" + param);
			}
		}
		return rc;
	}
}
