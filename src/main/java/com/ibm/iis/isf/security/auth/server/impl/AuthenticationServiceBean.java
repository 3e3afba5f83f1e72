/*
 * Implements the authentication service on top of the session that SessionManager already holds
 * for the current call. Every login, trusted login and SSO variant funnels into loginImpl, which
 * checks that the current session exists and belongs to the named user, encrypts any password with
 * the server key and, when client info is given, updates the server session through
 * SessionFactoryImpl. Trusted tokens are minted by SessionFactory; for getTrustedSessionId a token
 * is encrypted with the server key or a node's public key. Node public keys are read through
 * AuthDAO and decoded by CryptoHelper.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionFactoryImpl;
import com.ibm.iis.isf.security.impl.TrustedTokenImpl;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.PublicKeyException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;

/**
 * Implementation class for authentication service APIs.
 * 
 */
public class AuthenticationServiceBean implements AuthenticationService {

	/**
	 * Each trace call is guarded by isLoggable(FINER), so argument arrays for entering and exiting
	 * are built only when that level is on.
	 */
	private static final Logger log = Logger.getLogger(AuthenticationServiceBean.class.getName());
	/**
	 * Fixed at construction and used only by getNodePublicKey to read node certificates.
	 */
	private final AuthDAO authDAO;

    
    /**
     * Uses an AuthDAO with its default sandbox type; the protected constructor lets a different
     * AuthDAO be supplied.
     */
    public AuthenticationServiceBean() {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "AuthenticationServiceBean");
        }
        authDAO = new AuthDAO();
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "AuthenticationServiceBean");
        }
    }
    
    /**
     * Supports injectable registration data access.
     * @param authDAO registration data access layer object.
     */
    protected AuthenticationServiceBean(AuthDAO authDAO) {
    	super();
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "AuthenticationServiceBean", authDAO);
        }
    	this.authDAO=authDAO;
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "AuthenticationServiceBean");
        }
    }
	
    public Session login(String username, char[] password, ClientInfo clientInfo)
    throws LoginException, MaintenanceModeException,
    SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            // A non-null password is traced as asterisks and a null one as an empty string, so the
            // trace shows only whether a password was given.
            log.entering(getClass().getName(), "login", new Object[] {username, (password != null) ? "********" : "", clientInfo});
        }
    	// sso is false, so loginImpl requires username to equal the user id of the current
    	// session.
    	Session session = loginImpl(username, password, null, clientInfo, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "login", session);
        }
    	return session;
    }

    public Session login(String username, char[] password, String serverUrl, ClientInfo clientInfo)
    throws LoginException, MaintenanceModeException,
    SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "login", new Object[] {username, (password != null) ? "********" : "", serverUrl, clientInfo});
        }
    	Session session = loginImpl(username, password, serverUrl, clientInfo, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "login", session);
        }
    	return session;
    }

    public Session trustedLogin(String username, boolean isSystem, ClientInfo clientInfo)
    throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "trustedLogin", new Object[] {username, isSystem, clientInfo});
        }
        // With a null password no credential is encrypted; isSystem appears only in the trace and
        // is not passed to loginImpl.
        Session session = loginImpl(username, null, null, clientInfo, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "trustedLogin", session);
        }
        return session;
    }
    
    public Session trustedLogin(String username, boolean isSystem, String serverUrl, ClientInfo clientInfo)
    throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "trustedLogin", new Object[] {username, isSystem, serverUrl, clientInfo});
        }
        Session session = loginImpl(username, null, serverUrl, clientInfo, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "trustedLogin", session);
        }
        return session;
    }
    
    public Session trustedLogin(String username, List<Cookie> cookies)
    throws LoginException, MaintenanceModeException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "trustedLogin", new Object[] {username, cookies});
        }
        // Client info is null here, so loginImpl only validates the current session against
        // username and skips the session update; the cookies appear only in the trace.
        Session session = loginImpl(username, null, null, null, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "trustedLogin", session);
        }
        return session;
    }
    
    public Session trustedLogin(String username, String serverUrl, List<Cookie> cookies)
    throws LoginException, MaintenanceModeException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "trustedLogin", new Object[] {username, serverUrl, cookies});
        }
        Session session = loginImpl(username, null, serverUrl, null, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "trustedLogin", session);
        }
        return session;

    }
    
    public Session trustedLogin(TrustedToken token, ClientInfo clientInfo)
    throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "trustedLogin", new Object[] {token, clientInfo});
        }
        // The token must be non-null, since its user id and server URL are read directly.
        Session session = loginImpl(token.getUserId(), null, token.getServerUrl(), clientInfo, false);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "trustedLogin", session);
        }
        return session;
    }

    public TrustedToken getTrustedToken()
    throws SessionLimitExceededException, SessionExpiredException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getTrustedToken", SessionManager.getCurrentSession());
        }
        // Touching the current session comes first, and the token and URL are both built from the
        // session it returns.
        Session session = SessionManager.touchCurrentSession();
		// The trusted token string is kept as sessionId and goes into the TrustedTokenImpl as its
		// trusted session id, next to the real session id.
		String sessionId = SessionFactory.getInstance().createTrustedToken(session);

        // build server URL
        StringBuffer serverUrl = new StringBuffer();
        if (session.isServerSsl()) {
            serverUrl.append("https").append("://");
        } else {
            serverUrl.append("http").append("://");
        }
        serverUrl.append(session.getServerHostName());
        if(session.getServerPort()!=-1){
        	serverUrl.append(":");
        	serverUrl.append(session.getServerPort());
        }
        
        TrustedTokenImpl impl = new TrustedTokenImpl(session.getUserId(), session.isSystem(), serverUrl.toString(), sessionId, session.getId());
		if ( log.isLoggable(Level.FINER) ) {
			log.exiting( getClass().getName(), "getTrustedToken", impl);
		}    	
		return impl;
    }

    public void logout() throws SessionExpiredException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "logout", SessionManager.getCurrentSession());
        }
    	// The session is read before closing so the exit trace can still show it.
    	Session session = SessionManager.getCurrentSession();
    	SessionManager.closeCurrentSession();
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "logout", session);
        }
    }

    public void touchSession() throws SessionExpiredException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "touchSession", SessionManager.getCurrentSession());
        }
        // Only the touch side effect matters here; the returned session is not used.
        SessionManager.touchCurrentSession();
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "touchSession", SessionManager.getCurrentSession());
        }
    }
    
    /**
     * Needs no current session: the token is created directly for the given username, and its
     * UTF-8 bytes are encrypted for the requesting node.
     */
    public byte[] getTrustedSessionId(String nodeName, String username)
    throws SessionLimitExceededException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getTrustedSessionId", new Object[] {nodeName, username});
        }
        // A null or empty username is refused before any token is created.
        if (username==null || username.length()<=0)
			throw new RemoteException(Strings_CommonServices.E_INVALID_CREDENTIALS.getText(username));

        String sessionId = SessionFactory.getInstance().createTrustedToken(username);

        try {
			// The node name ISFServer uses server-key encryption and skips the certificate lookup.
			if ("ISFServer".equals(nodeName)) {
		        if ( log.isLoggable(Level.FINER) ) {
		            log.exiting(getClass().getName(), "getTrustedSessionId", "********");
		        }
			    return CryptoHelper.serverEncrypt(sessionId.getBytes("UTF-8")).getBytes();
			}
		    // Any other node needs a stored certificate; the cast requires the factory instance to
		    // be a SessionFactoryImpl, otherwise a ClassCastException is thrown.
		    PublicKeyInfo publicKeyInfo = ((SessionFactoryImpl) SessionFactory.getInstance()).getNodeCertificate(nodeName);
		    // An unknown node, or one without a certificate, yields a RemoteException rather than
		    // an unencrypted token.
		    if (publicKeyInfo == null) {
				RemoteException re = new RemoteException(Strings_CommonServices.E_CERTIFICATE_NOT_FOUND.getText(nodeName));
				log.throwing(getClass().getName(), "getTrustedSessionId", re);
				throw re;
		    }
	        if ( log.isLoggable(Level.FINER) ) {
	            log.exiting(getClass().getName(), "getTrustedSessionId", "********");
	        }
		    return CryptoHelper.nodeEncrypt(sessionId.getBytes("UTF-8"), publicKeyInfo).getBytes();
			
		} catch (UnsupportedEncodingException e) {
			RemoteException re = new RemoteException(e.getMessage(), e);
			log.throwing( getClass().getName(), "getTrustedSessionId", re);
            throw re;
		} catch (EncryptException e) {
			throw new RemoteException(e.getMessage(), e);
		}
    }
    
    /**
     * Declares no checked exceptions, so a PublicKeyException from reading the server certificate
     * is rethrown as a RuntimeException with the same message.
     */
    public PublicKeyInfo getServerPublicKey() {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getServerPublicKey");
        }
    	PublicKeyInfo severPublicKey = null;
    	try {
			severPublicKey = CryptoHelper.getServerCertificate();
		} catch (PublicKeyException e) {
			throw new RuntimeException(e.getMessage());
		}
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "getServerPublicKey", severPublicKey);
        }
    	return severPublicKey;
    }
    
    /**
     * serverUrl is only traced; the result is the same server key that the no-argument form
     * returns.
     */
    public PublicKeyInfo getServerPublicKey(String serverUrl) {

        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getServerPublicKey", serverUrl);
        }
    	
    	PublicKeyInfo severPublicKey = getServerPublicKey();
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "getServerPublicKey", severPublicKey);
        }
    	return severPublicKey;
    }

    /**
     * Returns null when the node has no stored certificate or nodeName is null; repository and
     * decoding errors both surface as RemoteException.
     */
    public PublicKeyInfo getNodePublicKey(String nodeName) throws RemoteException {

        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getNodePublicKey", nodeName);
        }
        
        try {
        	PublicKeyInfo cert=null;
			String sCert = authDAO.getNodeCertificate(nodeName);
			// The certificate is stored as a string and decoded into PublicKeyInfo only when one
			// is found.
			if (sCert!=null){
				cert = CryptoHelper.decodePublicKeyInfo(sCert);
			}

	        if ( log.isLoggable(Level.FINER) ) {
	            log.exiting(getClass().getName(), "getNodePublicKey", cert);
	        }
	        
			return cert;
		} catch (AuthDAOException e) {
			RemoteException re = new RemoteException(e.getMessage(), e);
            log.throwing(getClass().getName(), "getNodePublicKey", re);
            throw re;
		} catch (PublicKeyException e) {
			RemoteException re = new RemoteException(e.getMessage(), e);
            log.throwing(getClass().getName(), "getNodePublicKey", re);
            throw re;
		}

    }
    
	/**
	 * Does not open a session; it validates and optionally updates the one SessionManager holds
	 * for the current call, and returns that same object.
	 */
	private Session loginImpl(String username, char[] password,
			String serverUrl, ClientInfo clientInfo, boolean sso) throws LoginException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "loginImpl", new Object[] {username, (password != null) ? "********" : "", serverUrl, clientInfo, SessionManager.getCurrentSession()});
        }
		Session session = SessionManager.getCurrentSession();
		// With no current session, or one without an id, there is nothing to attach the login to,
		// so the attempt fails.
		if (session==null || session.getId()==null){
			LoginException e = new LoginException(Strings_CommonServices.E_NULL_SESSION_ID.getText(username));
            log.throwing(getClass().getName(), "loginImpl", e);
            throw e;
		}
		
		// A session without a user id always fails. Otherwise, for non-SSO calls the names must
		// match exactly: a session for alice rejects Alice and rejects a null username, while SSO
		// calls ignore username.
		if (session.getUserId()==null || (!sso && !session.getUserId().equals(username))){
			LoginException e = new LoginException(Strings_CommonServices.E_INVALID_CREDENTIALS.getText(username));
            log.throwing(getClass().getName(), "loginImpl", e);
            throw e;
		}
		
		String userCredential = null;
		try {
			// Trusted and SSO logins pass no password, so userCredential stays null in the update
			// below.
			if (password != null) {
				userCredential=CryptoHelper.serverEncrypt(new String(password).getBytes(
						"UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			LoginException flex = new LoginException(e.getMessage());
			flex.initCause(e);
            log.throwing(getClass().getName(), "loginImpl", flex);
			throw flex;
		} catch (EncryptException e) {
			LoginException flex = new LoginException(e.getMessage());
			flex.initCause(e);
            log.throwing(getClass().getName(), "loginImpl", flex);
			throw flex;
		} 

		// When clientInfo is null the session is returned unchanged. Otherwise each null field
		// falls back to the session's current value; for example, clientInfo with only a locale
		// set keeps the session's type, host name, language and time zone.
		if (clientInfo != null) {
			((SessionFactoryImpl) SessionFactory.getInstance()).updateServerSession(
					session,
					userCredential, new ClientInfo(
					(clientInfo.getType() == null) ? session.getClientType()
							: clientInfo.getType(),
					(clientInfo.getHostName() == null) ? session
							.getClientHostName() : clientInfo.getHostName(),
					(clientInfo.getLanguage() == null) ? session
							.getClientLanguage() : clientInfo.getLanguage(),
					(clientInfo.getLocale() == null) ? session
							.getClientLocale() : clientInfo.getLocale(),
					(clientInfo.getTimeZone() == null) ? session
							.getClientTimeZone() : clientInfo.getTimeZone()));
		}
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "loginImpl", session);
        }
		return session;

	}

    /**
     * Return the URL that clients use for silent login.
     * @param targetUrl the URL to redirect to after successful auto-login
     * @return the URL that must be loaded by the client for silent login to work
     * @throws SessionExpiredException if the current session has timed out.
     * @throws RemoteException if a remote error occurs.
     */
    public String getSilentLoginUrl(String targetUrl)
    throws SessionLimitExceededException, SessionExpiredException, RemoteException {
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "getSilentLoginUrl", SessionManager.getCurrentSession());
        }
		try {
	    	// The trusted token comes from the current session and is used to create a client
	    	// session with TRUSTED auth, whose token is then appended to the target URL.
	    	TrustedToken token = getTrustedToken();
			Session session = SessionFactory.getInstance().createClientSession(
					token.getUserId(), null, Session.AuthType.TRUSTED, token.isSystem(), token.getTrustedSessionId(),
					token.getServerUrl(), null);
			String ret;
			boolean bFirstParam = true;
			// A null target gives a URL that is just the query part, such as ?NAME=token, where
			// NAME is the configured session token name.
			String leadingText = (targetUrl==null) ? "": targetUrl; 
			if (leadingText.indexOf('?')>=0){
				bFirstParam = false;
			}
			if (bFirstParam) {
				ret = leadingText + "?" + SecurityConfigImpl.getSessionTokenName() + "=" + session.getToken();
			} else {
				ret = leadingText + "&" + SecurityConfigImpl.getSessionTokenName() + "=" + session.getToken();
			}
	        if ( log.isLoggable(Level.FINER) ) {
	            log.exiting(getClass().getName(), "getSilentLoginUrl", leadingText);
	        }
			return ret;
		} catch (MalformedURLException e) {
			RemoteException re = new RemoteException(e.getMessage(), e);
            log.throwing(getClass().getName(), "getSilentLoginUrl", re);
			throw re;
		} 
    }

	public Session ssoLogin(String serverUrl, ClientInfo clientInfo) throws LoginException,
			MaintenanceModeException, SessionLimitExceededException, RemoteException {
		
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "ssologin", new Object[] {serverUrl, clientInfo});
        }
		// With a null username and sso true, loginImpl only requires the current session to carry
		// a user id.
		Session session = loginImpl(null, null, serverUrl, clientInfo, true);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "ssologin", session);
        }
    	return session;
    }
	
	public Session ssoLogin(ClientInfo clientInfo) throws LoginException,
			MaintenanceModeException, SessionLimitExceededException, RemoteException {
		
        if ( log.isLoggable(Level.FINER) ) {
            log.entering(getClass().getName(), "ssologin", new Object[] {clientInfo});
        }
		// Same as the other SSO form, but with a null server URL.
		Session session = loginImpl(null, null, null, clientInfo, true);
        if ( log.isLoggable(Level.FINER) ) {
            log.exiting(getClass().getName(), "ssologin", session);
        }
    	return session;
    }

}
