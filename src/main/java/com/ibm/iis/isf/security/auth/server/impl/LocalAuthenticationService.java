/*
 * Wraps an AuthenticationService that is looked up lazily from LocalServiceFactory and forwards
 * every call to it, adding FINER entry and exit tracing and null checks on arguments. The login
 * methods that take a password, a system flag or a TrustedToken first build and register a session
 * through createSession when SessionManager reports no current session, and only then call the
 * delegate. The cookie-based and SSO methods cannot build a session themselves, so they throw a
 * LoginException when no current session exists. Each login variant closes the current session
 * when the delegate returns null or throws. createSession encrypts the password, works out a
 * server URL and trusted session id, validates that id, creates and fills a client session with
 * directory user info, then registers it and makes it current.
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
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionFactoryImpl;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.security.impl.UserInfoProvider;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.service.Language;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;

/**
 * A wrapper for AuthenticationService for local requests that handles necessary
 * changes to the session.
 */
public class LocalAuthenticationService
    implements AuthenticationService {

    /**
     * Shared by every method for FINER entering and exiting traces and for warnings when closing a
     * session fails.
     */
    private static final Logger log = Logger.getLogger(LocalAuthenticationService.class.getName());

    /**
     * Charset name used to turn the password into bytes before encryption and to decode the
     * decrypted trusted session id back into text.
     */
    private static final String UNICODE_TYPE = "UTF-8"; //$NON-NLS-1$

    private static final String LOCAL_SCHEME = "local://"; //$NON-NLS-1$

    /**
     * Delegate that receives every call; it stays null until the first getAuthService call and is
     * cached after that.
     */
    private AuthenticationService authService;

    /**
     * Filled lazily by getUserInfoProvider only while it is null, so a subclass that sets this
     * protected field first has its provider used instead.
     */
    protected UserInfoProvider userInfoProvider;

    /**
     * The delegate is deliberately left null here so that the service lookup is deferred until the
     * first call that needs it.
     */
    public LocalAuthenticationService() {
        super();
        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "LocalAuthenticationService"); //$NON-NLS-1$
        }
        authService = null;
        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "LocalAuthenticationService"); //$NON-NLS-1$
        }
    }

    /**
     * Password login with no server URL; if a session has to be created, createSession derives the
     * URL from the client host name.
     */
    public Session login(String username, char[] password, ClientInfo clientInfo)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "login", //$NON-NLS-1$
                new Object[] {
                    username,
                    password != null ? "********" : "", //$NON-NLS-1$ //$NON-NLS-2$
                    clientInfo
                });
        }

        // Each failed check throws NullPointerException carrying the argument name, before any
        // session is created or any delegate is called.
        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(password, "password"); //$NON-NLS-1$
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        // A new session is built only when none is current; an existing current session is reused
        // and the password is not encrypted again. Without this step the delegate would be called
        // with no session in place.
        if (SessionManager.getCurrentSession() == null) {
            createSession(username, password, Session.AuthType.TRUSTED, false, null, clientInfo, null);
        }
        // If the delegate throws or returns null, session is still null in the finally block and
        // the current session is closed. This happens whether that session was created above or
        // already existed. A SessionExpiredException from the close is only logged, so the
        // delegate's own exception still propagates.
        try {
            session = getAuthService().login(username, password, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "login", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "login", session); //$NON-NLS-1$
        }
        return session;
    }

    public Session login(String username, char[] password, String serverUrl, ClientInfo clientInfo)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "login", //$NON-NLS-1$
                new Object[] {
                    username,
                    password != null ? "********" : "", //$NON-NLS-1$ //$NON-NLS-2$
                    serverUrl,
                    clientInfo
                });
        }

        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(password, "password"); //$NON-NLS-1$
        assertNotNull(serverUrl, "serverUrl"); //$NON-NLS-1$
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            createSession(username, password, Session.AuthType.TRUSTED, false, serverUrl, clientInfo, null);
        }
        try {
            session = getAuthService().login(username, password, serverUrl, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "login", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "login", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Trusted login by user name: createSession gets a null password, so the new session carries
     * no encrypted credential, and the caller's isSystem flag is passed through.
     */
    public Session trustedLogin(String username, boolean isSystem, ClientInfo clientInfo)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "trustedLogin", //$NON-NLS-1$
                new Object[] {
                    username,
                    isSystem,
                    clientInfo
                });
        }

        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            createSession(username, null, Session.AuthType.TRUSTED, isSystem, null, clientInfo, null);
        }
        try {
            session = getAuthService().trustedLogin(username, isSystem, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "trustedLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "trustedLogin", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Same as the other name-based trustedLogin, except that the caller's serverUrl is stored in a
     * newly created session instead of one derived from the host name.
     */
    public Session trustedLogin(String username, boolean isSystem, String serverUrl, ClientInfo clientInfo)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "trustedLogin", //$NON-NLS-1$
                new Object[] {
                    username,
                    isSystem,
                    serverUrl,
                    clientInfo
                });
        }

        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(serverUrl, "serverUrl"); //$NON-NLS-1$
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            createSession(username, null, Session.AuthType.TRUSTED, isSystem, serverUrl, clientInfo, null);
        }
        try {
            session = getAuthService().trustedLogin(username, isSystem, serverUrl, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "trustedLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "trustedLogin", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Cookie-based trusted login cannot create a session from cookies. It therefore needs a
     * current session to exist already.
     */
    public Session trustedLogin(String username, List<Cookie> cookies)
            throws LoginException, MaintenanceModeException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "trustedLogin", //$NON-NLS-1$
                new Object[] {
                    username,
                    cookies
                });
        }

        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(cookies, "cookies"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            // The LoginException has an UnsupportedOperationException as its cause so that callers
            // can tell this case apart. It is thrown before the try block, so no session is
            // closed.
            LoginException e = new LoginException();
            e.initCause(new UnsupportedOperationException());
            throw e;
        }
        try {
            session = getAuthService().trustedLogin(username, cookies);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "trustedLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "trustedLogin", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Same as the two-argument cookie login, with the serverUrl forwarded to the delegate; it also
     * refuses to run without a current session.
     */
    public Session trustedLogin(String username, String serverUrl, List<Cookie> cookies)
            throws LoginException, MaintenanceModeException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "trustedLogin", //$NON-NLS-1$
                new Object[] {
                    username,
                    serverUrl,
                    cookies
                });
        }

        assertNotNull(username, "username"); //$NON-NLS-1$
        assertNotNull(serverUrl, "serverUrl"); //$NON-NLS-1$
        assertNotNull(cookies, "cookies"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            LoginException e = new LoginException();
            e.initCause(new UnsupportedOperationException());
            throw e;
        }
        try {
            session = getAuthService().trustedLogin(username, serverUrl, cookies);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "trustedLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "trustedLogin", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Token login: createSession is given a null user name because it reads the user id, server
     * URL, system flag and trusted session id from the token.
     */
    public Session trustedLogin(TrustedToken token, ClientInfo clientInfo)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "trustedLogin", //$NON-NLS-1$
                new Object[] {
                    token,
                    clientInfo
                });
        }

        assertNotNull(token, "token"); //$NON-NLS-1$
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            createSession(null, null, Session.AuthType.TRUSTED, false, null, clientInfo, token);
        }
        try {
            session = getAuthService().trustedLogin(token, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "trustedLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "trustedLogin", session); //$NON-NLS-1$
        }
        return session;
    }

    /**
     * Forwarded as is: no current session is created or closed here, so it depends on whatever
     * session the delegate finds.
     */
    public TrustedToken getTrustedToken()
            throws SessionLimitExceededException, SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getTrustedToken"); //$NON-NLS-1$
        }

        TrustedToken token = getAuthService().getTrustedToken();

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getTrustedToken", token); //$NON-NLS-1$
        }
        return token;
    }

    /**
     * Logout is handed straight to the delegate; this wrapper does not clear the current session
     * itself.
     */
    public void logout()
            throws SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "logout"); //$NON-NLS-1$
        }

        getAuthService().logout();

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "logout"); //$NON-NLS-1$
        }
    }

    /**
     * Forwarded without any argument checks or session handling.
     */
    public void touchSession()
            throws SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "touchSession"); //$NON-NLS-1$
        }

        getAuthService().touchSession();

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "touchSession"); //$NON-NLS-1$
        }
    }

    /**
     * createSession also calls the delegate's version of this method, with node "ISFServer", to
     * obtain the encrypted id it then decrypts.
     */
    public byte[] getTrustedSessionId(String nodeName, String username)
            throws SessionExpiredException, RemoteException, SessionLimitExceededException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getTrustedSessionId", //$NON-NLS-1$
                new Object[] {
                    nodeName,
                    username
                });
        }

        // Both names are required; a null value throws NullPointerException before the delegate is
        // reached.
        assertNotNull(nodeName, "nodeName"); //$NON-NLS-1$
        assertNotNull(username, "username"); //$NON-NLS-1$

        byte[] sessionId = getAuthService().getTrustedSessionId(nodeName, username);

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getTrustedSessionId", sessionId); //$NON-NLS-1$
        }
        return sessionId;
    }

    public PublicKeyInfo getServerPublicKey()
            throws SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getServerPublicKey"); //$NON-NLS-1$
        }

        PublicKeyInfo cert = getAuthService().getServerPublicKey();

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getServerPublicKey", cert); //$NON-NLS-1$
        }
        return cert;
    }

    /**
     * Unlike the no-argument overload, this one declares no SessionExpiredException; serverUrl
     * must be non-null.
     */
    public PublicKeyInfo getServerPublicKey(String serverUrl)
            throws RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getServerPublicKey"); //$NON-NLS-1$
        }

        assertNotNull(serverUrl, "serverUrl"); //$NON-NLS-1$

        PublicKeyInfo cert = getAuthService().getServerPublicKey(serverUrl);

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getServerPublicKey", cert); //$NON-NLS-1$
        }
        return cert;
    }

    /**
     * The node name is checked for null and the delegate's answer is returned unchanged.
     */
    public PublicKeyInfo getNodePublicKey(String nodeName)
            throws SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getNodePublicKey", nodeName); //$NON-NLS-1$
        }

        assertNotNull(nodeName, "nodeName"); //$NON-NLS-1$

        PublicKeyInfo cert = getAuthService().getNodePublicKey(nodeName);

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getNodePublicKey", cert); //$NON-NLS-1$
        }
        return cert;
    }

    /**
     * targetUrl is not checked for null here, so how a null value is handled depends on the
     * delegate.
     */
    public String getSilentLoginUrl(String targetUrl)
            throws SessionLimitExceededException, SessionExpiredException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getSilentLoginUrl", targetUrl); //$NON-NLS-1$
        }

        String silentLoginUrl = getAuthService().getSilentLoginUrl(targetUrl);

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getSilentLoginUrl", silentLoginUrl); //$NON-NLS-1$
        }
        return silentLoginUrl;
    }

    /**
     * Builds a complete client session and makes it current. The order of steps matters: the
     * trusted id must be known and validated before createClientSession, and user info is loaded
     * only once the session exists, because the lookup reads its user id and system flag. Any
     * failure is raised as LoginException, or as an exception the delegate or SessionFactory
     * throws, and in that case no session is registered.
     */
    private void createSession(String username, char[] password, Session.AuthType authType, boolean isSystem, String serverUrl, ClientInfo clientInfo, TrustedToken token)
            throws LoginException, MaintenanceModeException, SessionLimitExceededException, RemoteException {

        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "createSession", //$NON-NLS-1$
                new Object[] {
                    username,
                    password != null ? "********" : "", //$NON-NLS-1$ //$NON-NLS-2$
                    authType,
                    isSystem,
                    serverUrl,
                    clientInfo,
                    token
                });
        }

        String userCredential = null;
        String trustedId = null;

        // A token overrides every identity argument: the user, server URL and system flag come
        // from it, authType is forced to TRUSTED, and its trusted session id makes the lookup
        // below unnecessary.
        if (token != null) {
            username = token.getUserId();
            serverUrl = token.getServerUrl();
            authType = Session.AuthType.TRUSTED;
            isSystem = token.isSystem();
            trustedId = token.getTrustedSessionId();
        }

        // The password chars are copied into a String, encoded as UTF-8 bytes and encrypted with
        // CryptoHelper into a text credential. Encoding and encryption failures are each rewrapped
        // as a LoginException, with the original kept as its cause.
        if (password != null) {
            try {
                userCredential = CryptoHelper.encrypt(new String(password).getBytes(UNICODE_TYPE));
            } catch (UnsupportedEncodingException ex) {
                LoginException lex = new LoginException(ex.getMessage());
                lex.initCause(ex);
                log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
                throw lex;
            } catch (EncryptException ex) {
                LoginException lex = new LoginException(ex.getMessage());
                lex.initCause(ex);
                log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
                throw lex;
            }
        }
        // Only reached with no token-supplied URL and no caller URL; clientInfo was checked for
        // null by every caller, so getHostName can be called here.
        if (serverUrl == null) {
            serverUrl = LOCAL_SCHEME+clientInfo.getHostName();
        }
        // Without a token, the delegate returns the user's session id for node "ISFServer" as
        // encrypted bytes. These are turned into a String, decrypted with the server key and
        // decoded as UTF-8. RuntimeException is caught too, so a runtime failure in this
        // conversion, for example a null byte array, also becomes a LoginException.
        if (trustedId == null) {
            byte[] encSessionId = getAuthService().getTrustedSessionId("ISFServer", username); //$NON-NLS-1$
            try {
                trustedId = new String(CryptoHelper.serverDecrypt(new String(encSessionId)), UNICODE_TYPE);
            } catch (RuntimeException ex) {
                LoginException lex = new LoginException(ex.getMessage());
                lex.initCause(ex);
                log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
                throw lex;
            } catch (UnsupportedEncodingException ex) {
                LoginException lex = new LoginException(ex.getMessage());
                lex.initCause(ex);
                log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
                throw lex;
            } catch (DecryptException ex) {
                LoginException lex = new LoginException(ex.getMessage());
                lex.initCause(ex);
                log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
                throw lex;
            }
        }

        // This throwaway SessionImpl carries only the trusted id and user id, just enough for
        // validateTrustedToken. A null result stops the login with a message that includes the id.
        SessionImpl s = new SessionImpl();
        s.setTrustedId(trustedId);
        s.setUserId(username);
        if (SessionFactory.getInstance().validateTrustedToken(s) == null) {
            throw new LoginException(Strings_Core.E_TRUSTED_SESSION_ID_NOT_FOUND.getText(trustedId));
        }

        Session session;
        try {
            // The URL string, derived or supplied, is parsed somewhere in this call; a
            // MalformedURLException is rewrapped as a LoginException with the original as its
            // cause.
            session = SessionFactory.getInstance().createClientSession(username, userCredential, authType, isSystem, trustedId, serverUrl, clientInfo);
        } catch (MalformedURLException e) {
            LoginException lex = new LoginException(e.getMessage());
            lex.initCause(e);
            log.throwing(getClass().getName(), "loginImpl", lex); //$NON-NLS-1$
            throw lex;
        }

        // session is reassigned later from addSession, so it is not effectively final; the
        // anonymous PrivilegedAction can only capture this final copy.
        final Session session2 = session;

        // The directory lookup runs through SessionFactory.doPrivileged with the new session's
        // user id and system flag. The result then feeds the unique id, groups, roles and display
        // name written into the session just below.
        UserInfo userInfo = SessionFactory.doPrivileged(new PrivilegedAction<UserInfo>() {
            @Override
            public UserInfo run() {
                return getUserInfoProvider().getUserInfo(session2.getUserId(), session2.isSystem());
            }
        });

        ((SessionFactoryImpl)SessionFactory.getInstance()).updateClientSession(
            session,
            UUID.randomUUID().toString(),
            session.getCreationDate(),
            session.getUserId(),
            userInfo.getUniqueId(),
            userInfo.getGroups(),
            userInfo.getRoles(),
            userInfo.getDisplayName(),
            trustedId,
            Language.getLanguageForLocale(Locale.getDefault()),
            Locale.getDefault(),
            TimeZone.getDefault(),
            session.getMaxIdleTime()
        );

        // By now updateClientSession has given the session a random UUID, the user info, the
        // trusted id, and the JVM default locale, language and time zone. addSession may return a
        // different instance, and that returned session is the one made current.
        session = SessionFactory.getInstance().addSession(session);
        SessionManager.setCurrentSession(session);

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "createSession"); //$NON-NLS-1$
        }
    }

    /**
     * Returns the AuthenticationService
     *
     * @return AuthenticationService
     */
    protected AuthenticationService getAuthService() {
        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getAuthService"); //$NON-NLS-1$
        }

        // The service is requested without a wrapper and cached after the first call. Every later
        // call, including the lookup inside createSession, reuses the same instance.
        if (authService == null) {
            authService =
                LocalServiceFactory.getInstance().getServiceWithoutWrapper(AuthenticationService.class);
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getAuthService", authService); //$NON-NLS-1$
        }
        return authService;
    }

    private UserInfoProvider getUserInfoProvider() {
        if (log.isLoggable(Level.FINER)) {
            log.entering(getClass().getName(), "getUserInfoProvider"); //$NON-NLS-1$
        }

        // Read from SecurityConfigImpl on first use and then kept; a value set earlier by a
        // subclass is left untouched.
        if (userInfoProvider == null) {
            userInfoProvider = SecurityConfigImpl.getUserInfoProvider();
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "getUserInfoProvider", userInfoProvider); //$NON-NLS-1$
        }
        return userInfoProvider;
    }

    /**
     * Throws NullPointerException with the parameter name as its message, which gives callers a
     * clearer error than a later dereference would.
     */
    private static void assertNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /**
     * SSO login needs an existing current session; with none, it fails with the
     * E_SERVER_SSO_NOT_SUPPORTED message and no session is created or closed.
     */
    @Override
    public Session ssoLogin(String serverUrl, ClientInfo clientInfo) throws LoginException, MaintenanceModeException,
            SessionLimitExceededException, RemoteException {
        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "ssologin", //$NON-NLS-1$
                new Object[] {
                    serverUrl,
                    clientInfo
                });
        }

        // Both arguments are checked before the current-session test, so a null argument gives
        // NullPointerException, not LoginException.
        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$
        assertNotNull(serverUrl, "serverUrl"); //$NON-NLS-1$


        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            throw new LoginException(Strings_Core.E_SERVER_SSO_NOT_SUPPORTED.getText());
        }
        try {
            // When the delegate fails or returns null, the existing current session is closed,
            // exactly as in the other login variants.
            session = getAuthService().ssoLogin(serverUrl, clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "ssoLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "ssologin", session); //$NON-NLS-1$
        }
        return session;
    }


    /**
     * Same rule as the serverUrl overload: without a current session this throws LoginException,
     * and a failed delegate call closes the current session.
     */
    @Override
    public Session ssoLogin(ClientInfo clientInfo) throws LoginException, MaintenanceModeException,
            SessionLimitExceededException, RemoteException {
        if (log.isLoggable(Level.FINER)) {
            log.entering(
                getClass().getName(),
                "ssologin", //$NON-NLS-1$
                new Object[] {
                    clientInfo
                });
        }

        assertNotNull(clientInfo, "clientInfo"); //$NON-NLS-1$

        Session session = null;
        if (SessionManager.getCurrentSession() == null) {
            throw new LoginException(Strings_Core.E_SERVER_SSO_NOT_SUPPORTED.getText());
        }
        try {
            session = getAuthService().ssoLogin(clientInfo);
        } finally {
            if (session == null) {
                try {
                    SessionManager.closeCurrentSession();
                } catch (SessionExpiredException e) {
                    log.logp(Level.WARNING, getClass().getName(), "ssoLogin", e.getLocalizedMessage(), e); //$NON-NLS-1$
                }
            }
        }

        if (log.isLoggable(Level.FINER)) {
            log.exiting(getClass().getName(), "ssologin", session); //$NON-NLS-1$
        }
        return session;
    }


}
