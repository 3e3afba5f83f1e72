/*
 * Manages server-side sessions held in three caches: user sessions, system sessions, and
 * trusted-token sessions. A typical flow builds a session from an authenticated HTTP request with
 * createServerSession, registers it with addSession, and hands out an encrypted cookie from
 * buildSessionCookieValue. Later requests map that cookie back to the session through findSession
 * and keep it alive with touchSession. cookieToSessionTable is shared state: it is filled by
 * cookie building and lookup, and a listener on the user and system caches prunes it when sessions
 * are deleted or time out. Audit events are raised only when J2EEFactory reports a server
 * environment, and remember-me tokens are stored through ASBDirectory.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.auditing.server.impl.AuditingService;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.InvalidSessionException;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.ASBDirectory;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.repository.ASBRepositoryException;
import com.ibm.iis.isf.util.common.LocaleUtil;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.security.SessionConfiguration;
import com.ibm.iis.isf.util.service.Language;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.PublicKeyException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionFactoryImpl extends SessionFactory {

    private static final String CLASSNAME = SessionFactoryImpl.class.getName();

    private static final Logger logger = Logger.getLogger(CLASSNAME);

    // sessionCache holds non-system sessions
    private final SessionCache sessionCache;
    // systemSessionCache holds system sessions
    private final SessionCache systemSessionCache;
    // maps the hash code of a session cookie to the session id
    final ConcurrentHashMap<String, String> cookieToSessionTable = new ConcurrentHashMap<String, String>();
    // trustedSessionCache is a session cache used for creating trusted token
    private final SessionCache trustedSessionCache;

    /**
     * Each of the three caches comes from its own getSessionCache call and gets its own
     * SessionType. The trusted cache gets no FactorySessionListener, because trusted sessions
     * never receive a cookie mapping in this class.
     */
    protected SessionFactoryImpl() {
        trustedSessionCache = SecurityConfigImpl.getSessionCache();
        trustedSessionCache.setSessionType(SessionCache.SessionType.TRUSTED);
        sessionCache = SecurityConfigImpl.getSessionCache();
        sessionCache.setSessionType(SessionCache.SessionType.USER);
        sessionCache.addListener(new FactorySessionListener());
        systemSessionCache = SecurityConfigImpl.getSessionCache();
        systemSessionCache.setSessionType(SessionCache.SessionType.SYSTEM);
        systemSessionCache.addListener(new FactorySessionListener());
    }

    /**
     * Builds a SessionImpl without putting it in any cache. The declared MalformedURLException
     * comes from the SessionImpl constructor, which receives serverUrl.
     */
    public Session createClientSession(String userId, String userCredential, Session.AuthType authType,
        boolean isSystem, String trustedId, String serverUrl, ClientInfo clientInfo) throws MalformedURLException {
        return new SessionImpl(userId, userCredential, serverUrl, authType, isSystem, trustedId, clientInfo);
    }

    /**
     * Wraps an opaque token in a SessionImpl. createServerSession uses it to read the system flag
     * and id carried by a trusted token.
     */
    public Session createSession(String token) {
        return new SessionImpl(token);
    }

    /**
     * Builds a session from a container-authenticated request but does not cache it; the caller
     * must pass the result to addSession. The random UUID id may still collide, and addSession
     * retries on collision.
     */
    public Session createServerSession(HttpServletRequest req, UserInfoProvider userInfoProvider,
        String clientTypeArg) throws UserInfoProviderException {
        SessionImpl session = new SessionImpl();
        // getUserPrincipal is null for an unauthenticated request, so this method needs an
        // authenticated request.
        session.setUserId(req.getUserPrincipal().getName());
        session.setId(java.util.UUID.randomUUID().toString());

        // A request parameter takes precedence over a header of the same name. The header is
        // consulted only when the parameter is absent.
        String authToken = req.getParameter(SecurityConfigImpl.getSessionTokenName());
        if (authToken == null) {
            authToken = req.getHeader(SecurityConfigImpl.getSessionTokenName());
        }
        // if authToken is not null, it must be a trusted session
        if (authToken != null) {
            // The token is not validated here. Only its system flag and id are copied, and the
            // auth type is forced to TRUSTED whatever the container reported.
            Session trustedSession = createSession(authToken);
            session.setSystem(trustedSession.isSystem());
            session.setAuthType(Session.AuthType.TRUSTED);
            session.setTrustedId(trustedSession.getId());
        }
        // Otherwise, it must be a user session from some container authenticator
        else {
            session.setSystem(false);
            // Sessions without a token are never system sessions. The container's auth-type string
            // is mapped by getAuthType.
            session.setAuthType(getAuthType(req.getAuthType()));
        }

        // get user's credential if it can be found from request attributes
        if (req.getAttribute("USER_TOKEN") != null) {
            // The credential is set only when the request carries a USER_TOKEN attribute;
            // otherwise it stays unset.
            session.setUserCredential((String) req.getAttribute("USER_TOKEN"));
        }
        // Client type is resolved in this order: parameter, header, clientTypeArg, then UNKNOWN.
        session.setClientType(getClientType(req, clientTypeArg));
        session.setClientHostName(req.getRemoteAddr());

        // See if we should override the default client locale with the value
        // from the configuration properties
        Locale clientLocale = null;
        // A missing or empty property keeps the request locale. The value "SERVER" selects the JVM
        // default locale. Any other value is parsed, so "ja_JP" gives Japanese/Japan. If parsing
        // fails, a warning is logged and clientLocale stays null, which falls through to the
        // request locale below.
        String clientLocaleOverwrite = IISConfigProperties
            .getProperty("com.ibm.iis.isf.security.SessionClientLocale");
        if (clientLocaleOverwrite != null && clientLocaleOverwrite.length() > 0) {
            // if clientLocaleOverwrite has the value "SERVER" then we will
            // use the locale of the server
            if ("SERVER".equals(clientLocaleOverwrite))
            // The default (SERVER) will use the server locale for the client
            {
                clientLocale = java.util.Locale.getDefault();
            } else {
                // Otherwise we interpet the value as a standard locale string
                // like "ja_JP"
                try {
                    clientLocale = LocaleUtil.fromString(clientLocaleOverwrite);
                } catch (IllegalArgumentException ex) {
                    logger.warning("com.ibm.iis.isf.security.SessionClientLocale" + ": " + ex.getMessage());
                }
            }
        }
        // if we didn't override the locale, the just set it with the value from
        // the request
        if (clientLocale == null) {
            // Reached when there is no override, or when the override failed to parse.
            clientLocale = req.getLocale();
        }

        // set client locale and client language
        session.setClientLanguage(Language.getLanguageForLocale(clientLocale));
        session.setClientLocale(clientLocale);

        // get the client time zone
        final TimeZone clientTimeZone = getClientTimeZone(req);
        // The server's default zone is used when the request names none. TimeZone.getTimeZone
        // returns GMT for an id it does not recognise, so a bad id yields GMT, not the default.
        session.setClientTimeZone(clientTimeZone == null ? TimeZone.getDefault() : clientTimeZone);

        // set server language, locale and timezone
        session.setServerHostName(req.getServerName());
        // Server-side fields describe the JVM and the connector that received this request, not
        // the client.
        session.setServerPort(req.getServerPort());
        session.setServerSsl(req.isSecure());
        session.setServerLanguage(Language.getLanguageForLocale(Locale.getDefault()));
        session.setServerLocale(Locale.getDefault());
        session.setServerTimeZone(TimeZone.getDefault());

        // get user info from the user info provider to populate displayName and
        // group/role info,
        if (userInfoProvider != null) {
            try {
                // The user-info lookup runs inside SessionFactory.doPrivileged. Any
                // RuntimeException it throws is wrapped in the declared UserInfoProviderException.
                // A null UserInfo leaves display name, unique id, groups and roles unset.
                UserInfo userInfo = SessionFactory.doPrivileged(new PrivilegedAction<UserInfo>() {
                    public UserInfo run() {
                        return userInfoProvider.getUserInfo(session.getUserId(), session.isSystem());
                    }
                });
                if (userInfo != null) {
                    session.setUserDisplayName(userInfo.getDisplayName());
                    session.setUserUniqueId(userInfo.getUniqueId());
                    session.setUserGroups(userInfo.getGroups());
                    session.setUserRoles(userInfo.getRoles());
                }
            } catch (RuntimeException e) {
                throw new UserInfoProviderException(e);
            }
        }
        // The idle limit is refreshed only after every other field, including the system flag, has
        // been set.
        session.refreshMaxIdleTime();
        return session;
    }

    /**
     * The literal trustedId "trusted" marks this session as backing a trusted token.
     * createTrustedToken is its caller.
     */
    public Session createTrustedSession(String sessionId, String userId) {
        SessionImpl trustedSession = new SessionImpl(sessionId, userId);
        trustedSession.setTrustedId("trusted");
        return trustedSession;
    }

    /**
     * Overwrites every listed field unconditionally, so null arguments clear the fields. A null
     * session is returned unchanged. The cast means only SessionImpl instances are accepted.
     */
    public Session updateClientSession(Session session, String sessionId, long creationDate, String userId,
        String uniqueUserId, String[] userGroups, String[] userRoles, String userDisplayName, String trustedId,
        Language serverLanguage, Locale serverLocale, TimeZone serverTimeZone, int maxIdleTime) {
        if (session != null) {
            SessionImpl sessionImpl = (SessionImpl) session;
            sessionImpl.setCreationDate(creationDate);
            sessionImpl.setId(sessionId);
            sessionImpl.setTrustedId(trustedId);
            sessionImpl.setUserId(userId);
            sessionImpl.setUserUniqueId(uniqueUserId);
            sessionImpl.setUserGroups(userGroups);
            sessionImpl.setUserRoles(userRoles);
            sessionImpl.setUserDisplayName(userDisplayName);
            sessionImpl.setServerLanguage(serverLanguage);
            sessionImpl.setServerLocale(serverLocale);
            sessionImpl.setServerTimeZone(serverTimeZone);
            sessionImpl.setMaxIdleTime(maxIdleTime);
        }

        return session;
    }

    /**
     * Unlike the overload above, this one applies only non-null inputs. Each ClientInfo field goes
     * through an update* method rather than a plain setter.
     */
    public Session updateClientSession(Session session, String userCredential, ClientInfo clientInfo) {
        if (session != null) {
            SessionImpl sessionImpl = (SessionImpl) session;
            if (null != userCredential)
                sessionImpl.setUserCredential(userCredential);
            if (null != clientInfo) {
                sessionImpl.updateClientHostName(clientInfo.getHostName());
                sessionImpl.updateClientLanguage(clientInfo.getLanguage());
                sessionImpl.updateClientLocale(clientInfo.getLocale());
                sessionImpl.updateClientTimeZone(clientInfo.getTimeZone());
                sessionImpl.updateClientType(clientInfo.getType());
            }
        }

        return session;
    }

    /**
     * Replaces only the trusted id, and null is passed through as is. A null session is returned
     * unchanged.
     */
    public Session updateClientSession(Session session, String trustedId) {
        if (session != null) {
            SessionImpl sessionImpl = (SessionImpl) session;
            sessionImpl.setTrustedId(trustedId);
        }

        return session;
    }

    /**
     * Routes the update to the cache that matches the session's system flag, and returns whatever
     * that cache returns. A null session gives null.
     */
    public Session updateServerSession(Session session, String userCredential, ClientInfo clientInfo) {
        Session updatedSession = null;
        if (session != null) {
            // The old client type and host are captured before the cache update, so they can be
            // compared with the updated copy.
            String curClientType = session.getClientType();
            String curClientHostName = session.getClientHostName();
            if (session.isSystem())
                updatedSession = systemSessionCache.updateSession(session.getId(), userCredential, clientInfo);
            else
                updatedSession = sessionCache.updateSession(session.getId(), userCredential, clientInfo);

            // An audit event is raised only when the client type or host actually changed. System
            // sessions log at FINE, user sessions at INFO. A known type id is replaced by its
            // display name.
            if (updatedSession != null && J2EEFactory.isInServerEnvironment()) {
                String newClientType = updatedSession.getClientType();
                String newClientHostName = updatedSession.getClientHostName();
                if (!newClientType.equals(curClientType) || !newClientHostName.equals(curClientHostName)) {
                    // Raise an auditing event for this update
                    Level level = Level.INFO;
                    if (session.isSystem())
                        level = Level.FINE;

                    String caller = SessionManager.getCurrentSession().getUserId();
                    ClientType ctype = ClientType.fromValue(newClientType);
                    newClientType = ctype != null ? ctype.getDisplayName() : newClientType;
                    AuditingService.audit(
                        level,
                        Strings_CommonServices.I_SESSION_UPDATED.getIdentifier(),
                        new Object[] { caller, session.getUserId(), newClientType, newClientHostName, session.getId() });
                }
            }
        }

        return updatedSession;
    }

    /**
     * Tries the user cache first and then the system cache. An id found in neither raises
     * SessionExpiredException, and a null id raises IllegalArgumentException.
     */
    public void deleteSession(String sessionId) throws SessionExpiredException {
        assertNull(sessionId, "sessionId");
        // The current session is read before the removal. The termination audit is raised only
        // when a current session exists and the code runs in a server environment.
        Session curSession = SessionManager.getCurrentSession();
        Session removedSession = sessionCache.remove(sessionId);
        if (removedSession == null)
            removedSession = systemSessionCache.remove(sessionId);
        if (removedSession == null) {
            throw new SessionExpiredException(sessionId);
        }

        if (curSession != null && J2EEFactory.isInServerEnvironment()) {
            // Raise an auditing event for this session termination
            String caller = curSession.getUserId();
            ClientType ctype = ClientType.fromValue(removedSession.getClientType());
            // Unlike the other audits, an unknown client type is reported as null here, not as its
            // raw id.
            String client = (ctype != null) ? ctype.getDisplayName() : null;
            AuditingService
                .audit(Strings_CommonServices.I_SESSION_TERMINATED.getIdentifier(), new Object[] { caller,
                    removedSession.getUserId(), client, removedSession.getClientHostName(), removedSession.getId() });
        }
    }

    /**
     * When the request parameter is present, the header and fallbacks are skipped entirely. For
     * example, a parameter value of "x" wins even if clientTypeArg is set.
     */
    private String getClientType(HttpServletRequest req, String clientTypeArg) {
        String methodName = "getClientType";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { req.getRequestURL(), clientTypeArg });
        }
        String clientType = req.getParameter(SecurityConfigImpl.getSessionClientTypeTokenName());
        if (clientType == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName,
                    "Doesn't find request parameter " + SecurityConfigImpl.getSessionClientTypeTokenName());
            }
            clientType = req.getHeader(SecurityConfigImpl.getSessionClientTypeTokenName());
            if (clientType == null) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName,
                        "Doesn't find request header " + SecurityConfigImpl.getSessionClientTypeTokenName()
                            + ", assign to configured value as " + clientTypeArg);
                }
                clientType = clientTypeArg;
            }
            // This check covers the case where the header was absent and clientTypeArg was also
            // null.
            if (clientType == null) {
                clientType = ClientType.UNKNOWN.getId();
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "assign to default value as " + clientType);
                }
            }
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "assign clientType from request as " + clientType);
            }
        }
        logger.exiting(CLASSNAME, methodName, clientType);
        return clientType;
    }

    /**
     * Checks the parameter first, then the header. Returns null when neither is present, which
     * lets callers choose their own default.
     */
    private TimeZone getClientTimeZone(HttpServletRequest req) {
        String timezoneId = req.getParameter(SecurityConfigImpl.getSessionClientTimeZoneName());
        if (timezoneId == null) {
            timezoneId = req.getHeader(SecurityConfigImpl.getSessionClientTimeZoneName());
        }
        if (timezoneId != null) {
            return TimeZone.getTimeZone(timezoneId);
        }
        return null;
    }

    /**
     * Only the exact, case-sensitive string "true" skips the touch. A parameter set to "false"
     * hides a header set to "true", because the header is read only when the parameter is absent.
     */
    private boolean isSkipTouchSession(HttpServletRequest req) {
        String skipSessionTouchName = req.getParameter(SecurityConfigImpl.getSkipSessionTouchName());
        if (skipSessionTouchName == null) {
            skipSessionTouchName = req.getHeader(SecurityConfigImpl.getSkipSessionTouchName());
        }
        return "true".equals(skipSessionTouchName);
    }

    /**
     * Touches with no client type or time zone to apply, and returns only the session from the
     * TouchedSession.
     */
    public Session touchSession(String sessionId) throws SessionExpiredException {
        return touchSession(sessionId, null, null).getSession();
    }

    /**
     * Client type and time zone are resolved even when the touch is skipped. In that case the
     * session is read with getSession(id, false), and the client type and time zone are not
     * applied.
     */
    public Session touchSession(HttpServletRequest req, String sessionId, String clientTypeArg)
        throws SessionExpiredException {
        String methodName = "touchSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { req.getRequestURL(), sessionId, clientTypeArg });
        }
        String clientType = getClientType(req, clientTypeArg);
        TimeZone tz = getClientTimeZone(req);
        Session session = null;
        if (isSkipTouchSession(req)) {
            session = getSession(sessionId, false);
        } else {
            SessionCache.TouchedSession tSession = touchSession(sessionId, clientType, tz);
            session = tSession.getSession();
            // The cache reports whether the touch changed the stored client type. An audit is
            // raised only on that change, with the request principal as the caller.
            if (tSession.isClientTypeUpdated()) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "clientType for session " + sessionId
                        + " has been updated to " + clientType);
                }
                // Raise an auditing event for this update
                if (J2EEFactory.isInServerEnvironment()) {
                    Level level = session.isSystem() ? Level.FINE : Level.INFO;
                    String caller = req.getUserPrincipal().getName();
                    ClientType ctype = ClientType.fromValue(clientType);
                    String client = (ctype != null) ? ctype.getDisplayName() : clientType;
                    AuditingService.audit(level, Strings_CommonServices.I_SESSION_UPDATED.getIdentifier(), new Object[] {
                        caller, session.getUserId(), client, session.getClientHostName(), session.getId() });
                }
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, session);
        }
        return session;
    }

    /**
     * Looks in the user cache's memory first. On a miss it delegates to the system cache with a
     * possibly null session plus the id. A null TouchedSession from either cache becomes
     * SessionExpiredException.
     */
    private SessionCache.TouchedSession touchSession(String sessionId, String clientType, TimeZone clientTimeZone)
        throws SessionExpiredException {
        String methodName = "touchSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { sessionId, clientType, clientTimeZone });
        }
        assertNull(sessionId, "sessionId");

        SessionCache.TouchedSession tSession = null;
        Session session = sessionCache.getFromMemoryCache(sessionId);
        if (session == null) {
            session = systemSessionCache.getFromMemoryCache(sessionId);
            tSession = systemSessionCache.touchSession(session, sessionId, clientType, clientTimeZone);
        } else {
            tSession = sessionCache.touchSession(session, sessionId, clientType, clientTimeZone);
        }
        if (tSession == null) {
            SessionExpiredException ex = new SessionExpiredException(sessionId);
            logger.throwing(CLASSNAME, methodName, ex);
            throw ex;
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, tSession);
        }
        return tSession;
    }

    /**
     * Creates a trusted token that carries no credential.
     */
    public String createTrustedToken(String userId) throws SessionLimitExceededException {
        return createTrustedToken(userId, null);
    }

    /**
     * Carries the session's credential into the token, so validateTrustedToken can copy it onto
     * the receiving session.
     */
    public String createTrustedToken(Session session) throws SessionLimitExceededException {
        return createTrustedToken(session.getUserId(), ((SessionImpl) session).getUserCredential());
    }

    /**
     * The returned id can differ from the UUID generated here when addSession replaces it after a
     * collision.
     */
    private String createTrustedToken(String userId, String password) throws SessionLimitExceededException {
        Session trustedSession = createTrustedSession(java.util.UUID.randomUUID().toString(), userId);
        if (password != null) {
            ((SessionImpl) trustedSession).setUserCredential(password);
        }
        trustedSession = addSession(trustedSession, this.trustedSessionCache);
        return trustedSession.getId();
    }

    /**
     * Returns the given session only when the trusted cache holds an entry with the same id and
     * user id; otherwise it returns null. If the entry holds a credential, that credential is
     * copied onto the session.
     */
    public Session validateTrustedToken(Session session) {
        String methodName = "validateTrustedToken";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, session);
        }
        Session rc = null;

        // now make sure the token is in the repository
        trustedSessionCache.get(session.getTrustedId(), true);

        // The entry is removed before the id and user checks, so a token is consumed even when
        // those checks fail.
        Session trustedSession = trustedSessionCache.remove(session.getTrustedId());
        if (trustedSession != null) {
            if (trustedSession.getId().equals(session.getTrustedId())) {
                if (trustedSession.getUserId().equals(session.getUserId())) {
                    // need to copy over the password
                    String password = ((SessionImpl) trustedSession).getUserCredential();
                    if (password != null) {
                        ((SessionImpl) session).setUserCredential(password);
                    }
                    rc = session;
                }
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, rc);
        }
        return rc;
    }

    /**
     * Null ids and ids that are missing or expired are skipped silently. Results keep the input
     * order, and a duplicated id appears twice. Null or empty input gives an empty array.
     */
    public Session[] getSessionByIds(String[] sessionIds) {
        ArrayList<Session> sessions = new ArrayList<Session>();
        if (sessionIds != null && sessionIds.length > 0) {
            for (int i = 0; i < sessionIds.length; i++) {
                if (sessionIds[i] != null) {
                    Session session = null;
                    try {
                        session = getSession(sessionIds[i], false);
                    } catch (SessionExpiredException e) {
                    }
                    if (session != null) {
                        sessions.add(session);
                    }
                }
            }
        }
        return sessions.toArray(new Session[sessions.size()]);
    }

    public Session[] getAllUserSessions() {
        return sessionCache.toArray();
    }

    public Session[] getAllSystemSessions() {
        return systemSessionCache.toArray();
    }

    /**
     * Counts user sessions only; system sessions are counted separately.
     */
    public int getSessionCount() {
        return sessionCache.size();
    }

    public int getSystemSessionCount() {
        return systemSessionCache.size();
    }

    /**
     * Null and empty ids are skipped, and missing sessions are ignored. Each deletion goes through
     * deleteSession, so each one is audited on its own.
     */
    public void deleteSessions(String[] sessionIds) {
        if (sessionIds != null && sessionIds.length > 0) {
            for (int i = 0; i < sessionIds.length; i++) {
                if (sessionIds[i] != null && sessionIds[i].length() != 0) {
                    try {
                        deleteSession(sessionIds[i]);
                    } catch (SessionExpiredException e) {
                    }
                }
            }
        }
    }

    /**
     * clear returns the sessions it removed. Each one is audited as terminated, with the current
     * session's user as the caller.
     */
    public void deleteAllUserSessions() {
        final Session[] sessions = sessionCache.clear();
        if (J2EEFactory.isInServerEnvironment()) {
            // Raise an auditing session terminated event for each of the removed
            // sessions
            String caller = SessionManager.getCurrentSession().getUserId();
            for (int i = 0; i < sessions.length; i++) {
                ClientType ctype = ClientType.fromValue(sessions[i].getClientType());
                String clientType = ctype != null ? ctype.getDisplayName() : sessions[i].getClientType();
                AuditingService.audit(Strings_CommonServices.I_SESSION_TERMINATED.getIdentifier(), new Object[] {
                    caller, sessions[i].getUserId(), clientType, sessions[i].getClientHostName(), sessions[i].getId() });
            }
        }
    }

    public void deleteAllSystemSessions() {
        final Session[] sessions = systemSessionCache.clear();
        if (J2EEFactory.isInServerEnvironment()) {
            // Raise an auditing session terminated event for each of the removed
            // sessions
            String caller = SessionManager.getCurrentSession().getUserId();
            for (int i = 0; i < sessions.length; i++) {
                ClientType ctype = ClientType.fromValue(sessions[i].getClientType());
                String clientType = ctype != null ? ctype.getDisplayName() : sessions[i].getClientType();
                AuditingService.audit(Strings_CommonServices.I_SESSION_TERMINATED.getIdentifier(), new Object[] {
                    caller, sessions[i].getUserId(), clientType, sessions[i].getClientHostName(), sessions[i].getId() });
            }
        }
    }

    /**
     * Checks the user cache before the system cache and passes localCacheIfMissing to both.
     * SessionExpiredException is thrown only when both miss.
     */
    public Session getSession(String sessionId, boolean localCacheIfMissing) throws SessionExpiredException {
        assertNull(sessionId, "sessionId");
        Session session = sessionCache.get(sessionId, localCacheIfMissing);
        if (session == null) {
            session = systemSessionCache.get(sessionId, localCacheIfMissing);
            if (session == null) {
                throw new SessionExpiredException(sessionId);
            }
        }
        return session;
    }

    /**
     * User sessions come first, followed by system sessions, in one newly allocated array.
     */
    public Session[] getAllSessions() {
        final Session[] userSessions = sessionCache.toArray();
        final Session[] systemSessions = systemSessionCache.toArray();
        final Session[] allSessions = new Session[userSessions.length + systemSessions.length];
        System.arraycopy(userSessions, 0, allSessions, 0, userSessions.length);
        System.arraycopy(systemSessions, 0, allSessions, userSessions.length, systemSessions.length);
        return allSessions;
    }

    public Session addSession(Session session) throws SessionLimitExceededException, MaintenanceModeException {
        String methodName = "addSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, session);
        }
        // In maintenance mode, a non-system session is rejected unless its roles include
        // "SuiteAdmin". System sessions are always admitted.
        if (!session.isSystem()
            && SecurityConfigImpl.isMaintenanceMode()
            && !(Arrays.asList(session.getUserRoles()).contains("SuiteAdmin"))) {
            MaintenanceModeException ex = new MaintenanceModeException(Strings_Core.E_SERVER_MAINTENANCE.getText());
            logger.throwing(CLASSNAME, methodName, ex);
            throw ex;
        }

        // The result is reassigned because a collision retry may have given the session a new id.
        session = addSession(session, session.isSystem() ? systemSessionCache : sessionCache);

        if (J2EEFactory.isInServerEnvironment()) {
            // Raise an auditing login event
            Level level = Level.INFO;
            if (session.isSystem())
                level = Level.FINE;
            ClientType ctype = ClientType.fromValue(session.getClientType());
            String client = (ctype != null) ? ctype.getDisplayName() : session.getClientType();
            // A login event names the user as both the caller and the subject.
            AuditingService.audit(level, Strings_CommonServices.I_LOGIN.getIdentifier(), new Object[] {
                session.getUserId(), session.getUserId(), client, session.getClientHostName(), session.getId() });
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, session);
        }
        return session;
    }

    /**
     * Mutates the given session's id in place when a collision occurs. Only
     * DuplicatedSessionIdException is retried; any other exception propagates.
     */
    private Session addSession(Session session, SessionCache sCache) throws SessionLimitExceededException {
        String methodName = "addSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { session, sCache });
        }

        // we're going to limit the number of times we use UUID to four
        // attempts
        for (int tryCount = 0;; tryCount++) {
            try {
                sCache.put(session);
                break;
            } catch (DuplicatedSessionIdException e) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "Session id collision detected: " + e.getSessionId());
                }
                if (tryCount < 3) {
                    String newId = UUID.randomUUID().toString();
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, CLASSNAME, methodName, "creating a new session id (" + newId
                            + ") and trying to create the session again");
                    }
                    ((SessionImpl) session).setId(newId);
                } else {
                    SessionCacheException ex = new SessionCacheException(e);
                    logger.throwing(CLASSNAME, methodName, ex);
                    throw ex;
                }
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, session);
        }
        return session;
    }

    /**
     * Listeners are attached to the user and system caches only; trusted-token events are never
     * delivered.
     */
    public void addListener(SessionListener listener) {
        sessionCache.addListener(listener);
        systemSessionCache.addListener(listener);
    }

    public void removeListener(SessionListener listener) {
        sessionCache.removeListener(listener);
        systemSessionCache.removeListener(listener);
    }

    /**
     * Resolves a cookie to a session through the hash table, falling back to decrypting the
     * cookie. It also requires that the principal's name equals the session's user id.
     */
    public Session findSession(Principal principal, String cookie)
        throws InvalidSessionException, SessionExpiredException {
        String methodName = "findSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { principal, cookie });
        }

        Session session = null;
        // The table key is the decimal string of the int hash, so a hash of -123 gives the key
        // "-123".
        int cookieHash = cookie.hashCode();
        String sessionId = cookieToSessionTable.get(String.valueOf(cookieHash));
        boolean bMissedinCookieLookup = false;

        if (sessionId == null) {
            bMissedinCookieLookup = true;
            logger.logp(Level.FINER, CLASSNAME, methodName, "Can't find sessionId from the cookie");
            try {
                // Decryption uses the same flag as serverEncrypt in buildSessionCookieValue. Any
                // failure is reported only as InvalidSessionException.
                sessionId = new String(CryptoHelper.serverDecrypt(cookie, true), "UTF-8");
            } catch (Exception e) {
                InvalidSessionException ex =
                    new InvalidSessionException(Strings_Core.GENERIC_TASK_DESC_FOR_FAILURE.getText());
                logger.throwing(CLASSNAME, methodName, ex);
                throw ex;
            }
        }

        // If the decrypted id is in neither cache, getSession throws before the table is updated.
        session = getSession(sessionId, true);
        // The mapping is recorded only after a miss, so the next request with this cookie skips
        // decryption.
        if (bMissedinCookieLookup) {
            session.setCookieHashcode(cookieHash);
            cookieToSessionTable.put(String.valueOf(cookieHash), session.getId());
        }

        // do a final sanity check to make sure
        if (!principal.getName().equals(session.getUserId())) {
            // bail on this request because there's something wrong
            InvalidSessionException ex =
                new InvalidSessionException(Strings_Core.E_INVALID_SESSION_LOOKUP_EXCEPTION.getText(new Object[] {
                    principal.getName(), session.getUserId() }));
            logger.throwing(CLASSNAME, methodName, ex);
            throw ex;
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, session);
        }
        return session;
    }

    /**
     * The cookie value is the session id encrypted by serverEncrypt. Its hash is registered so
     * that findSession can resolve the value without decrypting it again. An EncryptException
     * surfaces as a RuntimeException that keeps only the message.
     */
    public String buildSessionCookieValue(final Session session) throws UnsupportedEncodingException {
        String methodName = "buildSessionCookieValue";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, session);
        }
        String value = null;
        try {
            value = CryptoHelper.serverEncrypt(session.getId().getBytes("UTF-8"), true);
        } catch (EncryptException e) {
            throw new RuntimeException(e.getMessage());
        }

        // Remove newline characters
        value = value.replaceAll("\n", "");
        value = value.replaceAll("\r", "");

        // Add the cookie hashcode to the session
        session.setCookieHashcode(value.hashCode());
        cookieToSessionTable.put(String.valueOf(value.hashCode()), session.getId());

        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, CLASSNAME, methodName, "sessionId is " + session.getId() + "cookie is " + value
                + ", hashcode is " + value.hashCode());
        }

        logger.exiting(CLASSNAME, methodName, value);
        return value;
    }

    /**
     * Only the user-session configuration carries a session mode.
     */
    public SessionConfiguration getSessionConfiguration() {
        SessionConfiguration sc = new SessionConfiguration();
        sc.setMaxSessions(SecurityConfigImpl.getSessionCacheMaxCapacity());
        sc.setTimeToLive(SecurityConfigImpl.getSessionMaxIdleTime());
        sc.setSessionMode(SecurityConfigImpl.getSessionMode());
        return sc;
    }

    public SessionConfiguration getSystemSessionConfiguration() {
        SessionConfiguration sc = new SessionConfiguration();
        sc.setMaxSessions(SecurityConfigImpl.getSystemSessionCacheMaxCapacity());
        sc.setTimeToLive(SecurityConfigImpl.getSystemSessionMaxIdleTime());
        return sc;
    }

    /**
     * Limits and time-to-live for the trusted-token cache come from their own SecurityConfigImpl
     * settings.
     */
    protected SessionConfiguration getTrustedTokenCacheConfiguration() {
        SessionConfiguration sc = new SessionConfiguration();
        sc.setMaxSessions(SecurityConfigImpl.getTrustedSessionCacheMaxCapacity());
        sc.setTimeToLive(SecurityConfigImpl.getTrustedSessionMaxIdleTime());
        return sc;
    }

    /**
     * Throws IllegalArgumentException naming the parameter when value is null, and does nothing
     * otherwise.
     */
    private static void assertNull(Object value, String valueName) {
        if (value == null) {
            throw new IllegalArgumentException(Strings_Core.E_NULL_VALUE.getText(valueName));
        }
    }

    /**
     * Keeps cookieToSessionTable in step with the user and system caches by dropping a session's
     * cookie entry when it is deleted or times out. Creation needs no action.
     */
    private class FactorySessionListener implements SessionListener {
        public void sessionCreated(Session session) {
            // No action needed
        }

        public void sessionDeleted(Session session) {
            cleanSession(session);
        }

        public void sessionTimeout(Session session) {
            cleanSession(session);
        }

        public void sessionsCreated(Session[] sessions) {
            // No action needed
        }

        public void sessionsDeleted(Session[] sessions) {
            for (int i = 0; i < sessions.length; i++) {
                cleanSession(sessions[i]);
            }
        }

        /**
         * Removing a key that is absent from a ConcurrentHashMap is a no-op, so sessions that
         * never got a cookie are handled.
         */
        private void cleanSession(Session session) {
            cookieToSessionTable.remove(String.valueOf(session.getCookieHashcode()));
        }
    }

    private ASBDirectory directory;

    /**
     * Swaps in a directory and returns the previous one, which may be null if none was ever set.
     */
    ASBDirectory setASBDirectory(ASBDirectory directory) {
        ASBDirectory cur = this.directory;
        this.directory = directory;
        return cur;
    }

    /**
     * The directory is created on first use unless one was supplied through setASBDirectory.
     */
    private ASBDirectory getASBDirectory() {
        if (directory == null)
            directory = new ASBDirectory();
        return directory;
    }

    /**
     * Returns null for a null node name or an empty stored certificate; otherwise it decodes the
     * stored text into PublicKeyInfo. Checked failures are rethrown as RuntimeException with the
     * cause kept.
     */
    public PublicKeyInfo getNodeCertificate(String nodeName) {
        if (nodeName == null)
            return null;

        try {
            String certBase64 = getASBDirectory().getNodeCertificate(nodeName);
            if (certBase64 == null || certBase64.length() == 0)
                return null;

            return CryptoHelper.decodePublicKeyInfo(certBase64);
        } catch (PublicKeyException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (ASBRepositoryException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Reuses the user's stored remember-me token while it is still unexpired; otherwise it builds,
     * encrypts and stores a new one. It then sends that token as an HttpOnly cookie whose max age
     * is the remaining lifetime.
     */
    public void setRememberMeCookie(final HttpServletRequest request, final HttpServletResponse response,
        final Session session, final UserInfoProvider userInfoProvider) throws IOException {
        logger.entering(CLASSNAME, "setRememberMeCookie");
        String path = SecurityConfigImpl.getRememberMeCookiePath();

        String encToken = null;
        // check for an existing token in the directory
        logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie",
            "retriving token with " + session.getUserUniqueId());
        // The token is keyed by the user's unique id, not the login id.
        String curToken = getASBDirectory().getRMToken(session.getUserUniqueId());
        logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie",
            "retrived token " + (curToken != null && curToken.length() > 0 ? "found" : "not found"));
        Date expirationTime = null;
        try {
            if (curToken != null && curToken.length() > 0) {
                final String plainToken = new String(CryptoHelper.serverDecrypt(curToken), "UTF-8");
                final String[] tokenElems = StringUtil.parseRememberMeToken(plainToken);
                // A token that cannot be parsed is treated like a missing one, and a new token is
                // created.
                if (tokenElems != null)
                {
                    // Element 0 holds the expiry in epoch milliseconds. A token whose expiry has
                    // passed is dropped and replaced.
                    if (System.currentTimeMillis() < Long.parseLong(tokenElems[0])) {
                        expirationTime = new Date(Long.parseLong(tokenElems[0]));
                        encToken = curToken;
                    } else
                        logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie",
                            "token already expired, so will create a new one.");
                }
            }

            // The 1000L literal keeps the product in long arithmetic. For example, a max age of
            // 1209600 seconds gives 1209600000 ms added to now.
            if (expirationTime == null)
                expirationTime =
                    new Date(System.currentTimeMillis() + SecurityConfigImpl.getRememberMeCookieMaxAge() * 1000L);

            if (encToken == null) {
                String plainToken =
                    StringUtil.buildRememberMeToken(session.getUserUniqueId(), expirationTime);

                encToken = CryptoHelper.serverEncrypt(plainToken.getBytes("UTF-8"));
                // The directory's return value becomes the cookie value. A null or empty return
                // means no cookie is set below.
                encToken = getASBDirectory().resetRMToken(session.getUserUniqueId(), encToken);

                logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie", "reest token for "
                    + session.getUserUniqueId());
            }

            if (encToken != null && encToken.length() > 0) {
                Cookie remmeberMeCookie = new Cookie(SecurityConfigImpl.getRememberMeCookieName(), encToken);
                remmeberMeCookie.setPath(path);
                logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie", "expiration=" + expirationTime);
                remmeberMeCookie
                    .setMaxAge((int) ((expirationTime.getTime() - System.currentTimeMillis()) / 1000));
                if (SecurityConfigImpl.isCookieSslEnabled()) {
                    remmeberMeCookie.setSecure(true);
                }
                remmeberMeCookie.setHttpOnly(true);
                response.addCookie(remmeberMeCookie);
            } else
                logger.logp(Level.FINER, CLASSNAME, "setRememberMeCookie", "RemeberMe cookie is not set.");
        } catch (EncryptException e) {
            throw new RuntimeException(e.getMessage());
        } catch (DecryptException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Does nothing when either argument is null. Otherwise it sends a cookie of the same name and
     * path with a null value and max age 0, which tells the browser to delete it. The path must
     * match the one used when the cookie was set.
     */
    public void cleanRememberMeCookie(HttpServletRequest request, HttpServletResponse response) {
        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASSNAME, "cleanRememberMeCookie", new Object[] { request, response });  

        if (request == null || response == null) {
            if (logger.isLoggable(Level.FINER))
                logger.exiting(SessionFactory.class.getName(), "cleanRememberMeCookie");  
            return;
        }

        Cookie remmeberMeCookie = new Cookie(SecurityConfigImpl.getRememberMeCookieName(), null);
        remmeberMeCookie.setPath(SecurityConfigImpl.getRememberMeCookiePath());
        remmeberMeCookie.setHttpOnly(true);
        remmeberMeCookie.setMaxAge(0);

        if (SecurityConfig.isCookieSslEnabled()) {
            remmeberMeCookie.setSecure(true);
        }
        response.addCookie(remmeberMeCookie);

        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASSNAME, "cleanRememberMeCookie", remmeberMeCookie.toString());  
    }

    /**
     * Does nothing when either argument is null, when remember-me is disabled, or when the request
     * carries no remember-me cookie. In that last case no clearing cookie is sent either.
     */
    public void revokeRememberMe(HttpServletRequest request, HttpServletResponse response) {
        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASSNAME, "revokeRememberMeToken", new Object[] { request,response });
        
        if (request == null || response == null) {
            if (logger.isLoggable(Level.FINER))
                logger.exiting(CLASSNAME, "revokeRememberMeToken");  
            return;
        }
        
        if (!SecurityConfigImpl.isRememberMeEnabled()) {
            if (logger.isLoggable(Level.FINER))
                logger.exiting(CLASSNAME, "revokeRememberMeToken");
            return;
        }
        
        String remMeCookieName = SecurityConfigImpl.getRememberMeCookieName();

        Cookie[] cookies = request.getCookies();
        boolean bFound = false;
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
                if (cookies[i] != null && remMeCookieName.equals(cookies[i].getName())) {
                    bFound = true;
                    break;
                }
            }
        }
        if (!bFound) {
            logger.exiting(CLASSNAME, "revokeRememberMeToken", "RememberMe cookie is not set, so no repository update.");  
            return;
        }

        // A repository failure is logged at SEVERE rather than thrown. The finally block clears
        // the browser cookie whether or not the revoke succeeded.
        try {
            Session currentSession = SessionManager.getCurrentSession();
            logger.logp(Level.FINER, CLASSNAME, "revokeRememberMeToken", "Remove RememberMe token from repository.");
            getASBDirectory().revokeRMToken(currentSession.getUserUniqueId());
        } catch (ASBRepositoryException e) {
            logger.logp(Level.SEVERE, CLASSNAME, "revokeRememberMeToken", Strings_Core.E_FAILED_INVOKE_RM_TOKEN.getText(e.getLocalizedMessage()), e);  
        } finally {
            cleanRememberMeCookie(request, response);
        }

        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASSNAME, "revokeRememberMeToken");  
    }
}
