package com.ibm.iis.isf.security.auth.impl;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.registration.client.FileLockException;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationHelper;
import com.ibm.iis.isf.registration.client.RegistrationHelperException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.Session.AuthType;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionFactoryImpl;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;

/**
 * Client side of the authentication service. Each login first builds a client session and makes it
 * the current session, then asks the server to log in and copies the server's answer into that
 * same client session.
 */
public class HttpAuthenticationService implements AuthenticationService {
	private static final String UNICODE_TYPE = "UTF-8";
	/**
	 * Set on first use by getAuthService and reset to null by logout, so the service is looked up
	 * again on the next call after a logout.
	 */
	private AuthenticationService authService;
	/**
	 * Cached by getPrimaryServerUrl after the first successful lookup. It is never reset, so later
	 * changes to the registered primary server are not seen by this instance.
	 */
	private String primaryServerUrl;
	
	
	private static final Logger log = Logger.getLogger(HttpAuthenticationService.class.getName());
	
	public HttpAuthenticationService() {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "HttpAuthenticationService");
		authService = null;
		primaryServerUrl = null;
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "HttpAuthenticationService");
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getSilentLoginUrl(java.lang.String)
	 */
	@Override
	public String getSilentLoginUrl(String targetUrl)
			throws SessionLimitExceededException, SessionExpiredException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getSilentLoginUrl", targetUrl);
		String silentUrl = getAuthService().getSilentLoginUrl(targetUrl);
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getSilentLoginUrl", silentUrl);
		return silentUrl;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#login(java.lang.String, char[], com.ibm.iis.isf.security.ClientInfo)
	 */
	@Override
	public Session login(String username, char[] password, ClientInfo clientInfo) throws LoginException,
			MaintenanceModeException, SessionLimitExceededException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "login", 
				new Object[] {username, (password != null) ? "********" : "", clientInfo });
		// Stays null unless the server login succeeds. The finally block relies on this to tell
		// success from failure.
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(password, "password");
		assertNotNull(clientInfo, "clientInfo");
		
		try {
			// BUILD THE SESSION.
			createSession(username, password, AuthType.BASIC, false, getPrimaryServerUrl(), clientInfo, null, null, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			// If building the session or the server login throws, session stays null, and the
			// finally block drops the client session that createSession set as current.
			session = updateCurrentSession(getAuthService().login(username, password, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "login", session);
		return session;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#login(java.lang.String, char[], java.lang.String, com.ibm.iis.isf.security.ClientInfo)
	 */
	public Session login(String username, char[] password, String serverUrl, ClientInfo clientInfo) throws LoginException,
			MaintenanceModeException, SessionLimitExceededException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "login", 
				new Object[] {username, (password != null) ? "********" : "", serverUrl, clientInfo });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(password, "password");
		assertNotNull(serverUrl, "serverUrl");
		assertNotNull(clientInfo, "clientInfo");
		
		try {
			// BUILD THE SESSION.
			createSession(username, password, AuthType.BASIC, false, serverUrl, clientInfo, null, null, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			session = updateCurrentSession(getAuthService().login(username, password, serverUrl, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "login", session);
		return session;
	}	

	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#trustedLogin(java.lang.String, boolean, com.ibm.iis.isf.security.ClientInfo)
	 */
	@Override
	public Session trustedLogin(String username, boolean isSystem, ClientInfo clientInfo)
			throws LoginException, MaintenanceModeException,
			SessionLimitExceededException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "trustedLogin", new Object[] {username, isSystem, clientInfo });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(clientInfo, "clientInfo");
		
		try {
			// BUILD THE SESSION.
			createSession(username, null, AuthType.TRUSTED, isSystem, getPrimaryServerUrl(), clientInfo, null, null, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			session = updateCurrentSession(getAuthService().trustedLogin(username, isSystem, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "trustedLogin", session);
		return session;		
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#trustedLogin(java.lang.String, boolean, java.lang.String, com.ibm.iis.isf.security.ClientInfo)
	 */
	@Override
	public Session trustedLogin(String username, boolean isSystem,
			String serverUrl, ClientInfo clientInfo) throws LoginException,
			MaintenanceModeException, SessionLimitExceededException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "trustedLogin", 
				new Object[] {username, isSystem, serverUrl, clientInfo });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(serverUrl, "serverUrl");
		assertNotNull(clientInfo, "clientInfo");
		
		try {
			// BUILD THE SESSION.
			createSession(username, null, AuthType.TRUSTED, isSystem, serverUrl, clientInfo, null, null, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			session = updateCurrentSession(getAuthService().trustedLogin(username, isSystem, serverUrl, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "trustedLogin", session);
		return session;	
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#trustedLogin(java.lang.String, java.util.List)
	 */
	@Override
	public Session trustedLogin(String username, List<Cookie> cookies)
			throws LoginException, MaintenanceModeException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "trustedLogin", new Object[] {username, cookies });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(cookies, "cookies");
		
		try {
			// BUILD THE SESSION.
			createSession(username, null, AuthType.TRUSTED, false, getPrimaryServerUrl(), null, null, cookies, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			// The flag is true because this login has no ClientInfo, so the client attributes are
			// copied from the server's reply.
			session = updateCurrentSession(getAuthService().trustedLogin(username, cookies), true);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "trustedLogin", session);
		return session;			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#trustedLogin(java.lang.String, java.lang.String, java.util.List)
	 */
	@Override
	public Session trustedLogin(String username, String serverUrl,
			List<Cookie> cookies) throws LoginException, MaintenanceModeException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "trustedLogin", 
				new Object[] {username, serverUrl, cookies });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(username, "username");
		assertNotNull(serverUrl, "serverUrl");
		assertNotNull(cookies, "cookies");
		
		try {
			// BUILD THE SESSION.
			createSession(username, null, AuthType.TRUSTED, false, serverUrl, null, null, cookies, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			// The flag is true for the same reason as the other cookie login: there is no
			// ClientInfo of its own.
			session = updateCurrentSession(getAuthService().trustedLogin(username, serverUrl, cookies), true);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "trustedLogin", session);
		return session;	
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#trustedLogin(com.ibm.iis.isf.security.TrustedToken, com.ibm.iis.isf.security.ClientInfo)
	 */
	@Override
	public Session trustedLogin(TrustedToken token, ClientInfo clientInfo)
			throws LoginException, MaintenanceModeException, SessionLimitExceededException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "trustedLogin", new Object[] {token, clientInfo });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(token, "token");
		assertNotNull(clientInfo, "clientInfo");
		
		try {
			// BUILD THE SESSION.
			createSession(null, null, AuthType.TRUSTED, false, null, clientInfo, token, null, false);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			session = updateCurrentSession(getAuthService().trustedLogin(token, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "trustedLogin", session);
		return session;						
	}	

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#ssoLogin(java.lang.String, com.ibm.iis.isf.security.ClientInfo)
	 */
	@Override
	public Session ssoLogin(String serverUrl, ClientInfo clientInfo)
		throws LoginException, MaintenanceModeException, SessionLimitExceededException,
		RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "ssologin", 
				new Object[] {serverUrl, clientInfo });
		Session session = null;
		
		// VALIDATE INPUT.
		assertNotNull(serverUrl, "url");
		assertNotNull(clientInfo, "clientInfo");  
		
		try {
			// BUILD THE SESSION.
			createSession(null, null, AuthType.SPNEGO, false, serverUrl, clientInfo, null, null, true);

			// DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
			session = updateCurrentSession(getAuthService().ssoLogin(serverUrl, clientInfo), false);
		}
		finally {
			// IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
			if (session == null) SessionManager.clearCurrentSession();
		}
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "ssologin", session);
		return session;  
	}
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.auth.AuthenticationService#ssoLogin(
     *                              com.ibm.iis.isf.security.ClientInfo)
     */
    @Override
    public Session ssoLogin(ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {
        if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "ssologin", 
            new Object[] { clientInfo });
        Session session = null;
        
        // VALIDATE INPUT.
        assertNotNull(clientInfo, "clientInfo");
        
        try {
            // BUILD THE SESSION.
            createSession(null, null, AuthType.SPNEGO, false, getPrimaryServerUrl(), clientInfo, null, null, true);

            // DELEGATE TO THE LOGIN IMPL ON THE DOMAIN SERVER TO ESTABLISH THE SESSION.
            session = updateCurrentSession(getAuthService().ssoLogin(clientInfo), false);
        } finally {
            // IF THINGS DIDN'T WORK OUT, GET RID OF THE SESSION.
            if (session == null) SessionManager.clearCurrentSession();
        }
        
        if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "ssologin", session);
        return session;
        
    }

	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getTrustedToken()
	 */
	@Override
	public TrustedToken getTrustedToken() throws SessionLimitExceededException,
			SessionExpiredException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getTrustedToken");
		TrustedToken token = getAuthService().getTrustedToken();
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getTrustedToken", token);
		return token;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#logout()
	 */
	@Override
	public void logout() throws SessionExpiredException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "logout");
		try {
			// The local session and the cached service are cleared even if the server logout fails
			// or the session has expired.
			getAuthService().logout();
		}
		finally {
			// ALWAYS CLEAR THE SESSION.
			SessionManager.clearCurrentSession();
			authService = null;
		}
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "logout");
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#touchSession()
	 */
	@Override
	public void touchSession() throws SessionExpiredException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "touchSession");
		getAuthService().touchSession();
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "touchSession");		
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getTrustedSessionId(java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] getTrustedSessionId(String nodeName, String username)
			throws SessionLimitExceededException, SessionExpiredException,
			RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getTrustedSessionId", 
				new Object[] {nodeName, username });
		
		// VALIDATE INPUT.
		assertNotNull(nodeName, "nodeName");
		assertNotNull(username, "username");
		
		// GET THE TRUSTED ID.
		byte[] b = getAuthService().getTrustedSessionId(nodeName, username);
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getTrustedSessionId", b);
		return b;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getServerPublicKey()
	 */
	@Override
	public PublicKeyInfo getServerPublicKey() throws RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getServerPublicKey");
		PublicKeyInfo pki = null;
		// CHECK TO SEE IF A SESSION IS ALREADY ESTABLISHED.
		if (SessionManager.getCurrentSession() == null) {
			// IF THERE'S NO CURRENT SESSION, CREATE A TEMPORARY ONE.
			try {
				pki = getServerPublicKey(getPrimaryServerUrl());
			} catch (LoginException e) {
				// A LoginException from the primary URL lookup is rethrown as RemoteException.
				// When the LoginException has a cause, that cause's message and the cause itself
				// are used.
				if (e.getCause() != null) {
					RemoteException re = new RemoteException(e.getCause().getMessage(), e.getCause());
					log.throwing(getClass().getName(), "getServerPublicKey", re);
					throw re;
				}
				RemoteException re = new RemoteException(e.getMessage(), e);
				log.throwing(getClass().getName(), "getServerPublicKey", re);
				throw re;
			}
		} else {
			pki = getAuthService().getServerPublicKey();
		}
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getServerPublicKey", pki);
		return pki;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getServerPublicKey(java.lang.String)
	 */
	@Override
	public PublicKeyInfo getServerPublicKey(String serverUrl)
			throws RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getServerPublicKey", serverUrl);
		
		// VALIDATE INPUT
		assertNotNull(serverUrl, "serverUrl");
		
		// SWAP OUT THE CURRENT SESSION, IF ANY.
		Session previousSession = SessionManager.getCurrentSession();
		Session session = null;
		try {
			session = createUnauthenticatedSession(serverUrl);
		} catch (MalformedURLException e) {
			RemoteException re = new RemoteException(e.getMessage(), e);
			log.throwing(getClass().getName(), "getServerPublicKey", re);
			throw re;
		}
		// The temporary session is made current only for the duration of the key request.
		SessionManager.setCurrentSession(session);
		try {
			PublicKeyInfo pki = getAuthService().getServerPublicKey(serverUrl);
			if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getServerPublicKey", pki);
			return pki;
		} finally {
			// The temporary session is always cleared. The previous session is restored only if
			// one existed, so a caller that had no session is left with none.
			SessionManager.clearCurrentSession();
			if (previousSession != null) SessionManager.setCurrentSession(previousSession);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.auth.AuthenticationService#getNodePublicKey(java.lang.String)
	 */
	@Override
	public PublicKeyInfo getNodePublicKey(String nodeName)
			throws SessionExpiredException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getNodePublicKey", nodeName);
		
		// VALIDATE INPUT
		assertNotNull(nodeName, "nodeName");
		
		PublicKeyInfo pki = getAuthService().getNodePublicKey(nodeName);

		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getNodePublicKey", pki);
		return pki;
	}
	
	/**
	 * Internal method for building a Session and setting it as the public Current Session.
	 * 
	 * @param username
	 * @param password
	 * @param authType
	 * @param isSystem
	 * @param serverUrl
	 * @param clientInfo
	 * @param token
	 * @param cookies
	 * @param sso
	 * 
	 * @throws LoginException 
	 * @throws SessionLimitExceededException
	 * @throws RemoteException
	 */
	private void createSession(String username, char[] password, AuthType authType, boolean isSystem,
		String serverUrl, ClientInfo clientInfo, TrustedToken token, List<Cookie>cookies, boolean sso)
		throws LoginException, SessionLimitExceededException, RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "createSession",
				new Object[] {username, (password != null) ? "********" : "", authType, isSystem,
				serverUrl, clientInfo, token, sso });
		
		// Stays null when no password is given, such as in trusted, token and SSO logins.
		String userCredential = null;
		// Filled only from a token. Without a token it may be fetched from the server further
		// down.
		String trustedId = null;		
		// Stays null if the node lookup throws RegistrationHelperException or returns no node.
		// That null is then passed on to getTrustedSessionId.
		String nodeName = null;
		
		// PULL THE INFO FROM THE TOKEN IF IT'S THERE.
		if (token != null) {
			username = token.getUserId();
			serverUrl = token.getServerUrl();
			authType = AuthType.TRUSTED;
			isSystem = token.isSystem();
			trustedId = token.getTrustedSessionId();
		}
		
		if (password != null) {
			// NEED TO ENCRYPT THE CLIENT'S INPUT.
			try {
				// The password is encoded as UTF-8 before encryption, so only the encrypted form
				// reaches the session. An encoding or encryption failure becomes a LoginException
				// with the original as its cause.
				userCredential = CryptoHelper.encrypt(new String(password).getBytes(UNICODE_TYPE));
			} catch (UnsupportedEncodingException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			} catch (EncryptException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			}
		}
		
		// GET THE NODE NAME IDENTIFYING THIS APP SERVER.
		try {
			// FileLockException aborts the login. A RegistrationHelperException does not, and the
			// login goes on with no node name.
			ASBNode node = RegistrationHelper.getNode();
			if (node != null) nodeName = node.getName();
		} catch (FileLockException e) {
			LoginException le = new LoginException(e.getMessage());
			le.initCause(e);
			throw le;
		} catch (RegistrationHelperException e) {
			// IGNORE THIS EXCEPTION
		}
		
		// CREATE THE CLIENT SESSION.
		Session session = null;
		try {
			// A malformed server URL is reported as a LoginException. Its message keeps the
			// original exception class name in front.
			session = SessionFactory.getInstance().createClientSession(username, userCredential, authType,
				isSystem, trustedId, serverUrl, clientInfo);
		} catch (MalformedURLException e) {
			LoginException lex = new LoginException(e.getClass().getName() + ": " + e.getMessage());
			lex.initCause(e);
			throw lex;
		}
		
		// SET THE CLIENT SESSION AS THE "CURRENT SESSION."
		SessionManager.setCurrentSession(session);
		
		// A trusted id is fetched only for trusted logins that have neither a token id nor
		// cookies. Cookie logins skip this step and pass the cookies on to loginImpl instead.
		if (AuthType.TRUSTED.equals(authType) && trustedId == null && cookies == null) {
			// NO TRUSTED ID YET: OBTAIN ONE FROM THE SERVER FOR THIS NODE.
			try {
				byte[] encSessionId = getAuthService().getTrustedSessionId(nodeName, username);
				// The server returns the id encrypted for this node. It is decrypted with the node
				// key and read as UTF-8 text.
				trustedId = new String(CryptoHelper.nodeDecrypt(new String(encSessionId)), UNICODE_TYPE);
				// UPDATE THE CLIENT SESSION WITH THE TRUSTED ID.
				((SessionFactoryImpl) SessionFactory.getInstance()).updateClientSession(session, trustedId);
			} catch (UnsupportedEncodingException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			} catch (RuntimeException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			} catch (DecryptException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			} catch (IOException e) {
				LoginException lex = new LoginException(e.getMessage());
				lex.initCause(e);
				throw lex;
			}
		}
		
		// ESTABLISH THE USER SESSION ON THE SERVER FOR THE NEW CLIENT (CURRENT) SESSION.
		((JavaHttpServiceCreator)getAuthService()).loginImpl(username, password, session, cookies, sso);
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "createSession");
	}

	/**
	 * Internal method for updating client session data after successfully logging in to the server
	 * (either via password authentication or trusted authentication).  Also updates the public
	 * current session with the result.
	 * 
	 * @param serverSession
	 * @param updateClientAttributes
	 * 
	 * @return The updated session (the same instance as the current Session).
	 */
	private Session updateCurrentSession(Session serverSession, boolean updateClientAttributes) {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "updateCurrentSession", 
				new Object[] { serverSession, updateClientAttributes });
		
		// This is the session that createSession made current. It is updated in place and
		// returned, so the caller gets the same instance that SessionManager holds.
		Session clientSession = SessionManager.getCurrentSession();
		
		// UPDATE THE NON-CLIENT-SPECIFIC INFO FROM THE LOGIN REQUEST ON THE SERVER.
		((SessionFactoryImpl) SessionFactory.getInstance()).updateClientSession(clientSession, serverSession.getId(), 
				serverSession.getCreationDate(), serverSession.getUserId(), serverSession.getUserUniqueId(),
				serverSession.getUserGroups(), serverSession.getUserRoles(), serverSession.getUserDisplayName(), 
				serverSession.getTrustedId(), serverSession.getServerLanguage(), serverSession.getServerLocale(),
				serverSession.getServerTimeZone(), serverSession.getMaxIdleTime());
		
		// WHEN REQUESTED, UPDATE THE CLIENT ATTRIBUTES
		// WITH THOSE AS SPECIFIED BY THE LOGIN REQUEST ON THE SERVER.
		if (updateClientAttributes)
			((SessionFactoryImpl) SessionFactory.getInstance()).updateClientSession(clientSession, null, 
				new ClientInfo(serverSession.getClientType(), serverSession.getClientHostName(), 
						serverSession.getClientLanguage(), serverSession.getClientLocale(), 
						serverSession.getClientTimeZone()));
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "updateCurrentSession", clientSession);
		
		return clientSession;
	}
	
	/**
	 * Internal method for creating a disposable, unauthenticated Session for the given server.
	 * 
	 * @param serverUrl
	 * @return The unauthenticated session.
	 * @throws MalformedURLException
	 */
	private Session createUnauthenticatedSession(String serverUrl) throws MalformedURLException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "createUnauthenticatedSession",
				new Object[] { serverUrl });
		
		// DELEGATE TO SESSION FACTORY TO CONSTRUCT THE SPECIALIZED SESSION.
		ClientInfo clientInfo = new ClientInfo(ClientType.UNKNOWN.getId());
		// A throwaway session with the fixed user name "UNAUTHENTICATED", no credential, and
		// client type UNKNOWN. It is only used for calls that need a session before any login.
		Session session = SessionFactory.getInstance().createClientSession("UNAUTHENTICATED", null,
			AuthType.UNKNOWN, false, null, serverUrl, clientInfo);
		
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "createUnauthenticatedSession", session);
		return session;
	}
	
	/**
	 * Get a server URL on which to establish a session and trusted identity, built from the
	 * primary registered server.
	 * 
	 * @return URL of the primary registered server.
	 */
	protected String getPrimaryServerUrl() throws LoginException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getPrimaryServerUrl");
		// Locked so that concurrent first callers do only one registry lookup and all see the same
		// URL. A failed lookup leaves the field null, so the next call tries again.
		synchronized(this) {
			if (primaryServerUrl == null) {
				try {
					RegisteredServer primaryServer = RegistrationHelper.getPrimaryRegisteredServer();
					StringBuffer buf = new StringBuffer("https");
					buf.append("://").append(primaryServer.getHostName()).append(":").append(primaryServer.getPort());
					primaryServerUrl = buf.toString();
				} catch (ServerNotFoundException e) {
					LoginException lex = new LoginException(e.getMessage());
					lex.initCause(e);
					log.throwing(getClass().getName(), "getPrimaryServerUrl", lex);
					throw lex;					
				} catch (FileLockException e) {
					LoginException lex = new LoginException(e.getMessage());
					lex.initCause(e);
					log.throwing(getClass().getName(), "getPrimaryServerUrl", lex);
					throw lex;
				} catch (RegistrationHelperException e) {
					LoginException lex = new LoginException(e.getMessage());
					lex.initCause(e);
					log.throwing(getClass().getName(), "getPrimaryServerUrl", lex);
					throw lex;
				}
			}
		}
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getPrimaryServerUrl", primaryServerUrl);
		return primaryServerUrl;
	}
	
	/**
	 * Returns the ISF Service dispatcher for this service.
	 * 
	 * @return The unwrapped authentication service.
	 * @throws RemoteException
	 */
	protected AuthenticationService getAuthService() throws RemoteException {
		if (log.isLoggable(Level.FINER)) log.entering(getClass().getName(), "getAuthService");
		// Lazy lookup of the unwrapped service. A missing service is reported as RemoteException,
		// which every public method already declares.
		if (authService == null) {
			try {
				authService = ServiceFactory.getInstance().getServiceWithoutWrapper(AuthenticationService.class);
			} catch (ServiceNotFoundException e) {
				throw new RemoteException(e.getMessage(), e);
			}
		}
		if (log.isLoggable(Level.FINER)) log.exiting(getClass().getName(), "getAuthService", authService);
		return authService;
	}
	
	/*********************************************
	 * CONVENIENCE INPUT VALIDATION ROUTINE(S).
	 *********************************************/
	
	private static void assertNotNull(Object value, String name) {
		// The exception message is the argument name, which makes it clear which input was
		// missing.
		if (value == null) throw new NullPointerException(name);
	}
}
