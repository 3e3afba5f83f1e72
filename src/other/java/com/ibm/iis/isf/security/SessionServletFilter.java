/*
 * Binds a server-side IIS session to each authenticated request and turns session failures into
 * error responses. doFilter first gets or creates the HTTP session and records a remember-me flag
 * in it. When there is no principal, the request passes through untouched. Otherwise the session
 * cookie is either resolved to an existing session or, when it is missing, a session is reused
 * from the login module or created, role-checked, registered and announced in new cookies. Every
 * failure clears the tracking cookies and goes through handleError, which relies on the message
 * map and error-page settings that init builds.
 */
package com.ibm.iis.isf.security;

import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.security.ASBPrincipal;
import com.melreza.asb.util.security.SecurityHelper;
import com.melreza.asb.util.security.resources.Strings;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.util.Arrays;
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
 * This filter gets the IIS session from the session cookie and sets it as
 * the current session. It will also check if the IIS session needs to be created.
 */
public final class SessionServletFilter implements Filter {
	
	/**
	 * Media types are matched as substrings of Accept header values in handleError; the
	 * content-type constants add a UTF-8 charset to the chosen type.
	 */
	private static final String APPLICATION_JSON = "application/json";
	private static final String APPLICATION_XML = "application/xml";
	private static final String CONTENT_TYPE_JSON = APPLICATION_JSON + "; charset=utf-8";
	private static final String CONTENT_TYPE_XML = APPLICATION_XML + "; charset=utf-8";
	/**
	 * Sent with every error body that handleError writes itself, so clients do not cache the
	 * error.
	 */
	private static final String CACHE_CONTROL_HEADER = "Cache-Control";
	private static final String CACHE_CONTROL_VALUE = "no-cache";
	private static final String EXPIRES_HEADER = "Expires";
	private static final String EXPIRES_VALUE = "0";
	private static final String ACCEPT_HEADER = "Accept";
	/**
	 * When this request header is exactly "true" (case-sensitive), handleError replies with status
	 * 200 but still writes the error body.
	 */
	private static final String X_HTTP_ERROR_OVERRIDE_HEADER = "X-HTTP-Error-Override";
	/**
	 * Names of init parameters read by init.
	 */
	static final String ERROR_PAGE_PARAMETER = "errorPage"; 
	static final String IS_ERROR_PAGE_ABSOLUTE_PATH_PARAMETER = "isErrorPageAbsolutePath";
	static final String USE_ERROR_FORWARD = "useErrorForward";
	
	/**
	 * Error page path from init; when null, handleError writes a JSON or XML body instead of
	 * redirecting or forwarding, and the session-failure bypass in doFilter lets the request
	 * through.
	 */
	String redirectURL = null;
	/**
	 * Stays true unless the init parameter equals "false" ignoring case; when false, redirect
	 * targets are prefixed with the context path, but forwarded targets are not.
	 */
	boolean isErrorPageAbsolutePath = true;
	/**
	 * True only when the init parameter equals "true" ignoring case; selects a RequestDispatcher
	 * forward over sendRedirect in handleError.
	 */
	boolean isUseErrorForward = false;
	/**
	 * Maps message IDs to message texts; an ID missing from the map yields an empty msgText in the
	 * composed error bodies.
	 */
	HashMap<String,MessageResource> errorMessages;
	
	//the parameter name of remember me in http(s) request
	private String rememberMeParamName = null;
	//the path property specifies the subset of URLs to which the rememberMe cookie applies.
	private String rememberMeCookiePath = null;
	
	
	/**
	 * Held from init until destroy sets it to null; the shown code reads no value from it
	 * otherwise.
	 */
	protected FilterConfig filterConfig = null;
	
	private static Logger logger = Logger.getLogger(SessionServletFilter.class.getName());	
	 
	/**
	 * Init method for session filter
	 * 
	 * @param fConfig
	 *            the filter config
	 */
	public void init(final FilterConfig fConfig) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "init", fConfig);
		}		
		// Absent init parameters leave redirectURL null and both flags at their defaults.
		this.filterConfig = fConfig;
		redirectURL = fConfig.getInitParameter(ERROR_PAGE_PARAMETER);
		
		String paramValue = fConfig.getInitParameter(IS_ERROR_PAGE_ABSOLUTE_PATH_PARAMETER);
		if (paramValue != null && paramValue.equalsIgnoreCase("false")) {
			isErrorPageAbsolutePath = false;
		}
		
		paramValue = fConfig.getInitParameter(USE_ERROR_FORWARD);
		if (paramValue != null && paramValue.equalsIgnoreCase("true")) {		
			isUseErrorForward = true;
		}
		// Built anew on each init call; these five IDs are the only ones handleError receives from
		// doFilter.
		errorMessages = new HashMap<String,MessageResource>();
		errorMessages.put("CDISF0001E", Strings.E_SESSION_LIMIT_EXCEEDED);
		errorMessages.put("CDISF0002E", Strings.E_SERVER_MAINTENANCE);
		errorMessages.put("CDISF0003E", Strings.E_SESSION_TOKEN_INVALID);
		errorMessages.put("CDISF0004E", Strings.E_SESSION_EXPIRED);
		errorMessages.put("CDISF0005E", Strings.E_NOT_SUITE_USER);
		 
		//Check remember me setting
		if(SecurityConfigImpl.isRememberMeEnabled()) {
			paramValue = fConfig.getInitParameter("RememberMe");
			if(paramValue != null && "true".equals(paramValue) ) {
				//get specified parameter name
				paramValue = fConfig.getInitParameter("RememberMeParamName");
				// An absent or empty name falls back to the configured default name.
				if(paramValue != null && paramValue.length()!=0)
					rememberMeParamName = paramValue;
				else
					rememberMeParamName = SecurityConfigImpl.getRememberMeParamNameDefault();				
				//get specified remember me path
				paramValue = fConfig.getInitParameter("RememberMePath");
				// The path is passed to the SessionFactory singleton only when given; when it is
				// absent, the local field is null and the singleton is left as it was.
				if(paramValue != null && paramValue.length()!=0) {
					this.rememberMeCookiePath = paramValue;
					SessionFactory.getInstance().setRememberMeCookiePath(rememberMeCookiePath);
				}
				else
					this.rememberMeCookiePath = null;
			}
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "init", "rememberMeParamName=" + rememberMeParamName);
		}
	}

	/**
	 * Performs either of two functions: 
	 * If the caller has logged in, gets the IIS session from the session cookie and 
	 * sets it as the current session.
	 * If the caller has not logged in, just call chain.doFilter().  
	 * 
	 * @param request the servlet request
	 * @param response the servlet response
	 * @param chain    the filter chain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "doFilter", new Object[] {request, response, chain});
		}
		// The casts assume an HTTP request and response; any other kind would raise
		// ClassCastException here.
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		// get current java security principal
        Principal principal = req.getUserPrincipal();
        Session session = null;
        
        // dumpHttpReq returns at once unless FINER logging is on, so the dump costs nothing in
        // normal operation.
        dumpHttpReq(req);
        HttpSession httpSession = null;
        try {
        	// getSession(true) creates an HTTP session when none exists, so the later httpSession
        	// uses do not meet null on this path.
        	httpSession = req.getSession(true);
        }
		catch (Exception ex) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Exception was thrown when retrieving HTTP session. Sending invalid token error", ex);
			}
			// When the HTTP session can't be obtained, only a request for the error page itself
			// may continue; this avoids sending the error-page request back to the error page.
			// Example: context "/app", redirectURL "/err.jsp", relative, redirect mode gives
			// bypassURI "/app/err.jsp"; a request for "/app/home" gets CDISF0003E with 403, while
			// "/app/err.jsp" passes on.
			String uri = req.getRequestURI();
			String bypassURI = redirectURL;
			if (this.redirectURL != null && !isUseErrorForward && !isErrorPageAbsolutePath) {
				bypassURI = req.getContextPath() + this.redirectURL;
				logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "constructed bypass uri from relative path, bypassURI=" + bypassURI);
			}
			// With no error page configured, bypassURI is null and the request continues down the
			// chain without an IIS session.
			if (bypassURI != null && !bypassURI.equals(uri)) {
				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0003E", null, HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(this.getClass().getName(), "doFilter", res);
				}
				return;
			}
			// The finally block keeps the exit trace even when a later filter throws.
			try {
				chain.doFilter(request, response);
			}
			finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(this.getClass().getName(), "doFilter", res);
			}        
			}
			return;
		}
        
        //If enable remember me, save remember me parameter to the session
        if (rememberMeParamName != null) {
        	// Only the literal value "true" counts; this filter sets the attribute but never
        	// removes it, so the flag stays for the rest of the HTTP session.
        	Object value = req.getParameter(rememberMeParamName);
        	boolean bRMLogin = "true".equals(value);
			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "bRMLogin=" + bRMLogin + " since value=" + value);			
        	if (bRMLogin) {
        		httpSession.setAttribute(rememberMeParamName, value);
        	}
        }

       
        // An unauthenticated request gets no IIS session and no current session, but any
        // remember-me flag was already saved above.
        if (principal == null) {
        	//Not logged in: no IIS session and no IIS cookie, just pass the request on.
        	if (logger.isLoggable(Level.FINER)) {
    			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Null principal, skip all IIS session processing and calling chain.doFilter with response [{0}]", res);
    		}
    		try {
    			chain.doFilter(request, response);
    		}
    		finally {
    			if (logger.isLoggable(Level.FINER)) {
    				logger.exiting(this.getClass().getName(), "doFilter", res);
    			}        
    		}
    		return;        	
        }
        if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "The caller principal is [{0}], its name is [{1}]", new Object[] {principal, principal.getName()});
		}
        
        // get IIS cookies from this request 
        Cookie[] cookies = req.getCookies();
        Cookie iisCookie = null;
        if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Processing request [{0}] with cookies [{1}]", new Object[] {req.getRequestURI(), toString(cookies)});
		}
        // The first cookie with the configured name decides, even when its value is empty.
        // Example: two such cookies with values "" and "abc" leave iisCookie null, so a new
        // session is created.
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
            	if (cookies[i] != null && SecurityConfigImpl.getSessionCookieName().equals(cookies[i].getName())) {
            		iisCookie = cookies[i];
            		if (iisCookie.getValue() == null || iisCookie.getValue().length() == 0) {
            			iisCookie = null;
            		}
            		break;
            	}
            }
        }

    	
        // No usable session cookie: a session is reused from the login module when possible, else
        // created, and the new cookies are then set.
        if (iisCookie == null) {
        	if (logger.isLoggable(Level.FINER)) {
    			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS cookie [{0}] not found. Will create the IIS session", SecurityConfigImpl.getSessionCookieName());
    		}
        	ASBPrincipal asbPrincipal = SecurityHelper.getASBPrincipal(principal);
    		// A session is reused only when the principal carries a session ID and the login
    		// module itself created that session.
    		if (asbPrincipal != null && asbPrincipal.getSessionId() != null && asbPrincipal.getJ2EEPrincipal().isISFSessionCreatedByLoginModule()) {
    			//The ISF session has been created by this user's TAI module,
    			//so just get it from ISF session ID
    			logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "ISF session [{0}] has been created by TAI module, so use it here.", asbPrincipal.getSessionId().getId());
    			try {
    				//if ISF session has been created by TAI, it has been cached too.
    				session = SessionFactory.getInstance().getSession(asbPrincipal.getSessionId().getId());
    				if (logger.isLoggable(Level.FINER)) {
    					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS session from asbPrincipal found in cached session: [{0}]", session);
    				}
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Touching IIS session, caching it and adding/udpating the IIS cookie");
					}
    				// The session returned by touchSession replaces the looked-up one, and that
    				// returned instance is the one made current below.
    				session = SessionFactory.getInstance().touchSession(req, session.getId());
    			} catch (SessionExpiredException e) {
    				if (logger.isLoggable(Level.FINER)) {
    					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS session from asbPrincipal not found in cached session. Sending session expired error");
    				}
    				SessionFactory.getInstance().clearSessionTrackingCookies(req,res);
    				handleError(req, res, "CDISF0004E", e.getSessionId(), HttpServletResponse.SC_FORBIDDEN);
    				if (logger.isLoggable(Level.FINER)) {
    					logger.exiting(this.getClass().getName(), "doFilter", res);
    				}        
    				return;
    			}
    		} 
    		else {
    			//force to create new ISF seesion
    			try {
    				// SessionLimitExceededException from creation is reported as maintenance
    				// (CDISF0002E, 503), while the same exception from addSession below is
    				// reported as the session limit (CDISF0001E, 503).
    				session = SessionFactory.getInstance().createServerSession(req);
    		    } catch (SessionLimitExceededException e) {
    		    	// if system is in maintenance mode
    		    	if (logger.isLoggable(Level.FINER)) {
    		    		logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "System is in maintenance mode. Sending in-maintenance error");
    		    	}
    				SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
    				handleError(req, res, "CDISF0002E", null, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
    				if (logger.isLoggable(Level.FINER)) {
    					logger.exiting(this.getClass().getName(), "doFilter", res);
    				}        
    				return;		    	
    		    }
                //CDISF0005E  User has not suite user permission
                if (!Arrays.asList(session.getUserRoles()).contains("SuiteUser")) {
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, this.getClass().getName(), "doFilter",  "User has not SuiteUser role.");
                    }
                    SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
                    handleError(req, res,"CDISF0005E", null, HttpServletResponse.SC_FORBIDDEN);
                    if (logger.isLoggable(Level.FINER)) {
                        logger.exiting(this.getClass().getName(), "doFilter", res);
                    }
                    return;
                }
    		    // The session is registered first and then read back from the cache, so the cached
    		    // instance is the one used from here on.
    		    try {
    		    	//save the new session to server side
    		    	SessionFactory.getInstance().addSession(req, session);
    		    	//reread from cache
    		    	session = SessionFactory.getInstance().getSession(session.getId());
    		    	if (logger.isLoggable(Level.FINER)) {
    					// Formats roles and groups as "<a><b>" for the log only; a null array
    					// yields an empty string.
    					StringBuffer roles = new StringBuffer();
    					StringBuffer groups = new StringBuffer();
    					String[] roleNames = session.getUserRoles();
    					String[] groupNames = session.getUserGroups();
    					for (int i = 0 ; roleNames != null && i < roleNames.length ; i++) {
    						roles.append("<").append(roleNames[i]).append(">");
    					}
    					for (int i = 0 ; groupNames != null && i < groupNames.length ; i++) {
    						groups.append("<").append(groupNames[i]).append(">");
    					}
                        String msg = "Login successful. Principal name is [{0}], user name is [{1}], roles are [{2}], groups are [{3}], session id is [{4}].";
    					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", msg, new Object[] {session.getUserId(), session.getUserId(), roles.toString(), groups.toString(), session.getId()});
    				}
    		    } catch (SessionLimitExceededException e) {
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Maximum number of sessions reached. Sending max session error");
                    }
                	SessionFactory.getInstance().clearSessionTrackingCookies(req,res);
    				handleError(req, res, "CDISF0001E", null, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
    				if (logger.isLoggable(Level.FINER)) {
    					logger.exiting(this.getClass().getName(), "doFilter", res);
    				}        
    				return;
    		    }
    		}   
    		//create the ISF cookie and set it to the response
    		iisCookie = new Cookie(SecurityConfigImpl.getSessionCookieName(), SessionFactory.getInstance().buildSessionCookieValue(session));
    		SessionFactory.setSessionTrackingCookies(res, iisCookie, session);
    		logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "dump httpsession here for debug");  
    		//if remember me is enabled		
    		if(rememberMeParamName != null && httpSession.getAttribute(rememberMeParamName)!= null) {
        		SessionFactory.getInstance().setRememberMeCookie(req, res, session, rememberMeCookiePath);
        	}
        }
        else {
        	if (logger.isLoggable(Level.FINER)) {
        		logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS cookie [{0}] found", SecurityConfigImpl.getSessionCookieName());
        	}
	        // if there is a valid cookie, find the IIS session information from session store
		    try {
		    	// findSession resolves the cookie value for this principal; an expired session
		    	// maps to CDISF0004E, and a value that can't be resolved maps to CDISF0003E, both
		    	// with 403.
		    	session = SessionFactory.getInstance().findSession(principal, iisCookie.getValue());
		    	if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS session from cookie found in cached session: [{0}]", session);
				}
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Touching IIS session, caching it and adding/udpating the IIS cookie");
				}
		    	session = SessionFactory.getInstance().touchSession(req,session.getId());		    	
		    } catch (SessionExpiredException e) {
		    	if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS session from cookie not found in cached session. Sending session expired error");
				}
		    	SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
				handleError(req, res, "CDISF0004E", e.getSessionId(), HttpServletResponse.SC_FORBIDDEN);
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(this.getClass().getName(), "doFilter", res);
				}        
				return;			    	
		    } catch (InvalidSessionException e) {
		    	if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "IIS session can't be found from the IIS session cookie. Sending invalid token error");
				}
		    	SessionFactory.getInstance().clearSessionTrackingCookies(req, res);
		    	handleError(req, res, "CDISF0003E", null, HttpServletResponse.SC_FORBIDDEN);
		    	if (logger.isLoggable(Level.FINER)) {
		    		logger.exiting(this.getClass().getName(), "doFilter", res);
		    	}
		    	return;
		    }
        }
	    try {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Setting current session and calling chain.doFilter with response [{0}]", res);
			}
	    	// The current session is set just before the chain and cleared in finally, so it does
	    	// not outlive this request even when a later filter throws.
	    	SessionManager.setCurrentSession(session);
			chain.doFilter(req, res);
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "chain.doFilter completed with response [{0}]", res);
			}
	    }
	    finally {
	    	if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, this.getClass().getName(), "doFilter", "Clearing current session");
			}
	    	SessionManager.clearCurrentSession();
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(this.getClass().getName(), "doFilter");
			}
	    }
	}

	/**
	 * Destroy method for the servlet filter --> clean up Things
	 */
	public void destroy() {

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "destroy");
		}
		
		// Only the config reference is dropped; the message map and the error-page and remember-me
		// settings keep their values.
		this.filterConfig = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "destroy");
		}

	}
	
	/**
	 * Formats cookies for the trace log. Example: a cookie named "a" with value "1", no path or
	 * domain and max age -1 gives "<name[a]value[1]path[null]maxAge[-1]domain[null]>". A null
	 * array gives an empty string.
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
	
	/**
	 * The value is masked when the key contains "PASSWORD" in any case. Example: key
	 * "userPassword" gives "userPassword=******".
	 */
	private String pairToText( String key, Object value )
	{
	    if ( key.toUpperCase().contains("PASSWORD"))
	        return new String(key+"=******");
	    else
	        return new String( key+"="+value );
	}

	/**
	 * A null or empty array gives "key=null", one element gives "key=v", and more give
	 * "key=[a;b;c]"; password keys are masked as above.
	 */
	private String pairToText( String key, Object[] values) {
	    if ( key.toUpperCase().contains("PASSWORD"))
	        return new String( key+"=******" );
	    else if ( values==null || values.length==0 )
	        return new String( key+"=null" );
	    else if ( values.length == 1 )
	        return new String( key+"="+values[0] );
	    else
	    {
	        StringBuffer buf = new StringBuffer( key );
	        buf.append("=[");
	        for ( int i=0; i<values.length; ++i )
	        {
	            buf.append(values[i]);
	            if (i<values.length - 1)
	                buf.append(";");
	        }
	        buf.append("]");
	        return buf.toString();
	    }
	}

	/**
	 * Consumes the enumeration; an empty one gives "key=[]", and semicolons separate the elements.
	 */
	private String pairToText( String key, Enumeration<String> values )
	{
	    if ( key.toUpperCase().contains("PASSWORD"))
	        return new String( key+"=******" );
	    else if ( values==null )
	        return new String( key+"=null" );
	    else
	    {
	        StringBuffer buf = new StringBuffer( key );
	        buf.append("=[");
	        while( values.hasMoreElements() )
	        {
	            buf.append( values.nextElement() );
	            if ( values.hasMoreElements() )
	                buf.append(";");
	        }
	        buf.append("]");
	        return buf.toString();
	    }
	}

	/**
	 * Traces attributes, parameters, headers, cookies and HTTP session attributes at FINER,
	 * masking any value whose name contains "password".
	 */
	private void dumpHttpReq( HttpServletRequest req )
	{
		if (!logger.isLoggable(Level.FINER)) {
			return;
		}
	    logger.entering(this.getClass().getName(), "dumpHttpReq", req.getRequestURL());
	    logger.finer("dumpCookie: request context path is " + req.getContextPath());
	    
	    logger.finer("Dump HTTP attributes >>>");
	    Enumeration<?> enumeration = req.getAttributeNames();
	    while (enumeration.hasMoreElements()) {
	        String name = (String) enumeration.nextElement();
	        Object value = req.getAttribute(name);
	        logger.finer(pairToText(name, value));
	    }
	    
	    logger.finer("Dump HTTP parameters >>>");
	    enumeration = req.getParameterNames();
	    while (enumeration.hasMoreElements()) {
	    	String name = (String) enumeration.nextElement();
	    	String[] values = req.getParameterValues( name );
            logger.finer(pairToText(name, values));
	    }

	    logger.finer("Dump HTTP headers >>>");
	    enumeration = req.getHeaderNames();
	    while (enumeration.hasMoreElements()) {
	        String name = (String) enumeration.nextElement();
	        logger.finer(pairToText(name, req.getHeaders(name)));
	    }
	    
	    logger.finer("Dump HTTP cookies >>>");
	    Cookie[] requestCookies = req.getCookies();
	    if (requestCookies == null) {
	        logger.finer("no cookie.");
	    } else {
	        for (int i = 0; i < requestCookies.length; ++i) {
	        	String name = requestCookies[i].getName();
	        	String value = requestCookies[i].getValue();
	        	logger.finer(pairToText(name, value));
	        }
	    }
	    
	    logger.finer("Dump HTTP session >>>");
	    try {
	        // getSession(false) keeps the dump from creating a session; any exception while
	        // reading the session is logged and swallowed so the dump never fails the request.
	        HttpSession session = req.getSession(false);
	        if (session != null) {
	        	String id = session.getId();
	        	logger.finer("Session=" + session);
	        	logger.finer("SessionId=" + id);
	        	logger.finer("ServletContextName=" + session.getServletContext().getServletContextName());
	        	
	        	Enumeration<?> enu = null;
	        	for (enu = session.getAttributeNames(); enu.hasMoreElements();) {
	        		String key = (String) enu.nextElement();
	        		Object value = session.getAttribute(key);
	        		logger.finer(pairToText(key, value));
	        	}
	        }
	        else
	        {
	        	logger.finer("Session is null.");
	        }
	    }
	    catch( Exception e )
	    {
	    	logger.finer("dumpHttpReq caught exception: " + e.getMessage());
	    }
	    logger.exiting(this.getClass().getName(), "dumpHttpReq");
	}
	
	/**
	 * Builds the JSON body by string concatenation; when value is non-null it is passed to getText
	 * as the message argument. Example: CDISF0004E with 403 gives {"httpStatus": 403, "msgId":
	 * "CDISF0004E", "msgSeverity": "Error", "msgText": "..."}.
	 */
	private String composeJsonMessage(String msgId, String value, int status) {
		String msgText = "";
		if(errorMessages.containsKey(msgId)) {
			if (value == null)
				msgText = errorMessages.get(msgId).getText();
			else
				msgText = errorMessages.get(msgId).getText(value);
		}
		StringBuffer buf = new StringBuffer("");
		buf.append("{\"httpStatus\": " + status );
		buf.append(", \"msgId\": \"" + msgId + "\"");
		buf.append(", \"msgSeverity\": \"" + getMsgSeverity(msgId) + "\"");
		buf.append(", \"msgText\": \"" + msgText + "\"}");
		return buf.toString();
	}
	
	/**
	 * Builds the XML body in the same way and with the same fields as composeJsonMessage.
	 */
	private String composeXmlMessage(String msgId, String value, int status){
		String msgText = "";
		if(errorMessages.containsKey(msgId)) {
			if (value == null)
				msgText = errorMessages.get(msgId).getText();
			else
				msgText = errorMessages.get(msgId).getText(value);
		}
		StringBuffer buf = new StringBuffer("");
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buf.append("<Status xmlns=\"http://iis.ibm.com\">\n");
		buf.append("<httpStatus>" +  status + "</httpStatus>\n");
		buf.append("<msgId>" + msgId + "</msgId>\n");
		buf.append("<msgSeverity>" +  getMsgSeverity(msgId)+ "</msgSeverity>\n");
		buf.append("<msgText>" + msgText + "</msgText>\n");
		buf.append("</Status>");
		return buf.toString();
	}
	
	/**
	 * Severity comes from the last character of the ID. Example: "CDISF0003E" gives "Error"; a
	 * null ID or an unknown suffix gives "".
	 */
	private static String getMsgSeverity(String msgId){
		if (msgId != null) {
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
	/**
	 * Sends the user to the configured error page, or, if none is configured,
	 * writes a JSON or XML error message with the given status code.
	 */
	void handleError(HttpServletRequest req, HttpServletResponse res, String msgId, String value, int statusCode) throws IOException, ServletException {
	    // There are three outcomes: forward to the error page, redirect to it, or write the error
	    // body directly when no error page is configured.
	    if(this.redirectURL != null) { //redirect the user to error page
	        // A forward uses redirectURL as given and ignores isErrorPageAbsolutePath, because the
	        // dispatcher resolves the path within this request's context.
	        if (isUseErrorForward) {
	            String urlstr = addParameterToURL(this.redirectURL, msgId);
	            logger.logp(Level.FINER, this.getClass().getName(), "handleError", "Forwarding the user to " + urlstr);
	            //use forward, user is not notified
	            logger.logp(Level.FINER, this.getClass().getName(), "handleError", "Forwarding with dispatcher from HttpServletRequest.");
	            RequestDispatcher dispatcher = req.getRequestDispatcher(urlstr);
	            dispatcher.forward(req, res);
	        }
	        else {
	            String urlstr = this.redirectURL;
	            // Example: context "/app", redirectURL "/err.jsp" and CDISF0001E give the redirect
	            // target "/app/err.jsp?msgId=CDISF0001E".
	            if (!isErrorPageAbsolutePath) {
	        	//URL is relative to the context root
	        	urlstr = req.getContextPath() + urlstr;
	                logger.logp(Level.FINER, this.getClass().getName(), "handleError", "use relative path, urlstr=" + urlstr);
		    }
	            urlstr = addParameterToURL(urlstr, msgId);
	            logger.logp(Level.FINER, this.getClass().getName(), "handleError", "Redirecting the user to " + urlstr);
	            //use redirect ,user goto error page dirctly
	            res.sendRedirect(urlstr);
	        }
	    }
	    else {
	    	// The status is overridden only for the exact value "true"; the body still carries the
	    	// original error status because the override replaces statusCode before the body is
	    	// composed.
	    	String httpErrorOverrideHeader = req.getHeader(X_HTTP_ERROR_OVERRIDE_HEADER);
	    	if (httpErrorOverrideHeader != null && httpErrorOverrideHeader.equals("true")) {
	    		statusCode = HttpServletResponse.SC_OK;
	    	}
	    	Enumeration<String> acceptHeaders = req.getHeaders(ACCEPT_HEADER);
	    	String errorMessage = "";
	    	boolean contentTypeSet = false;
	    	// The first Accept value that names either type decides the format, and q-values are
	    	// ignored. JSON wins when it appears and XML is absent or comes later. Example:
	    	// "application/xml, application/json" gives xmlIndex 0 and jsonIndex 17, so XML is
	    	// chosen.
	    	if (acceptHeaders != null) {
	    		int xmlIndex = -1;
	    		int jsonIndex = -1;
	    		while(acceptHeaders.hasMoreElements()) {
	    			String acceptHeader = (String)acceptHeaders.nextElement();
	    			xmlIndex = acceptHeader.indexOf(APPLICATION_XML);
	    			jsonIndex = acceptHeader.indexOf(APPLICATION_JSON);
	    			if (xmlIndex > -1 || jsonIndex > -1) {
	    				if (jsonIndex >= 0 && (xmlIndex <= -1 || xmlIndex >= jsonIndex)) {
	    					errorMessage = composeJsonMessage(msgId, value, statusCode);
	    					res.setContentType(CONTENT_TYPE_JSON);
	    				}
	    				else {
	    					errorMessage = composeXmlMessage(msgId, value, statusCode);
		    				res.setContentType(CONTENT_TYPE_XML);
	    				}
	    				contentTypeSet = true;
	    				break;
	    			}
	    		}		
	    	} 
	    	// JSON is the default when no Accept header names either type.
	    	if (!contentTypeSet) {
				errorMessage = composeJsonMessage(msgId, value, statusCode);
				res.setContentType(CONTENT_TYPE_JSON);
	    	}
	    	// Headers and status are set before the writer is obtained and written; closing the
	    	// writer ends the response body.
	    	res.setHeader(CACHE_CONTROL_HEADER, CACHE_CONTROL_VALUE);
	    	res.setHeader(EXPIRES_HEADER, EXPIRES_VALUE);
	    	res.setStatus(statusCode);
	    	PrintWriter w = res.getWriter();
            w.println(errorMessage);
            logger.logp(Level.FINER, this.getClass().getName(), "handleError", "Sending HTTP Error with Status Code " + statusCode
                    + " and the Message " + errorMessage);
            w.close();
	    }
	}

	/**
     * Appends the msgId query parameter to the given URL.
     */
    static String addParameterToURL(String url, String param) {
        // Uses "&" when the URL already has a query and "?" otherwise; a null url or param returns
        // url unchanged. Example: "/err.jsp?x=1" with "CDISF0003E" gives
        // "/err.jsp?x=1&msgId=CDISF0003E".
        String rc = url;
        if (url != null && param != null) {
            if (url.contains("?"))
                rc = url.concat("&msgId="+param);
            else
                rc = url.concat("?msgId="+param);
        }
        return rc;
    }

}
