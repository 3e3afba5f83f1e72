/*
 * Backs the inherited memory cache with a session repository reached through SessionDAOHelper.
 * Lookups, listings and counts go to the repository, chosen by the inherited type field. The
 * memory cache holds local copies whose credential and properties are copied onto the objects the
 * repository returns. Writes go to the repository and then bring the memory cache into line:
 * entries are evicted when the repository no longer has them and replaced when it returns a fresh
 * object. Timeout invalidation of the repository runs asynchronously on a scheduled executor
 * shared by all instances and obtained once, when the class is loaded.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionLimitExceededException;

import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>SessionCacheServerImpl</code> class is an implementation of a {@link SessionCache} class that should be installed when 
 * the security service is running on a server machine. It relies on a memory cache but also on a session repository.
 */
public class SessionCacheServerImpl extends AbstractSessionCacheImpl {
     
    private static final String CLASSNAME = SessionCacheServerImpl.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);

    /**
     * Set once in the static block below and shared by every instance.
     */
    private static ScheduledExecutorService EXECUTOR_SERVICE;
    private SessionDAOHelper sessionDAOHelper;
    
    static {
        final String methodName = "static";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName);
        try {
            EXECUTOR_SERVICE = J2EEFactory.getCurrentServer().getScheduledExecutorService();
        } catch (final J2EEServerException e) {
            final SessionCacheException ex = new SessionCacheException(e);
            logger.throwing(CLASSNAME, methodName, ex);
            throw ex;
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName);
    }
     
    public SessionCacheServerImpl() {
        super();
        final String methodName = "SessionCacheServerImpl";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName);
        sessionDAOHelper = new SessionDAOHelper();
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName);
    }
    
    /**
     * The memory cache is never read here; only USER and SYSTEM sessions are looked up, and any
     * other type, such as TRUSTED, returns null.
     */
    public Session get(String sessionId, final boolean localCacheIfMissing) {
        final String methodName = "get";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, new Object[] {sessionId, localCacheIfMissing});
        Session session = null;
        switch (this.type) {
            case USER:
                session = sessionDAOHelper.getUserSession(sessionId);
                break;
            case SYSTEM:
                session = sessionDAOHelper.getSystemSession(sessionId);
                break;
            default:
        }
        if (session != null && localCacheIfMissing) {
            // Put-if-absent keeps an existing memory copy, along with its credential and
            // properties, rather than replacing it with the repository copy.
            putIfAbsentInMemoryCache(session);
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, session);
        return session;
    }
    
    public void put(final Session session) throws DuplicatedSessionIdException, SessionLimitExceededException {
        final String methodName = "put";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, session);
        checkCapacity();
        ((SessionImpl) session).setLastRepoUpdateDate(session.getLastUpdateDate());
        // The memory insert comes first, so a duplicate id is rejected before the repository is
        // touched.
        if (putIfAbsentInMemoryCache(session) != null) {
            final DuplicatedSessionIdException ex = new DuplicatedSessionIdException(session.getId());
            if (logger.isLoggable(Level.FINER)) logger.throwing(CLASSNAME, methodName, ex);
            throw ex;
        }
        boolean added = false;
        // If addSession throws, the finally block removes the memory entry and the exception
        // propagates. Because added is already true when the event fires, a failure in a listener
        // does not undo the insert. The INFO message is written only when FINER logging is
        // enabled.
        try {
            sessionDAOHelper.addSession(session);
            added = true;
            fireSessionEvent(session, AbstractSessionCacheImpl.SessionEvent.SESSION_CREATED);
        } finally {
            if (!added) {
                if (logger.isLoggable(Level.FINER)) logger.logp(Level.INFO, CLASSNAME, methodName, "Something went wrong when adding session to the repository. Removing it from the memory cache");
                removeFromMemoryCache(session.getId());
            }
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName);
    }
    
    /**
     * Lists from the repository, not the memory cache; types other than USER and SYSTEM give an
     * empty array.
     */
    public Session[] toArray() {
        final String methodName = "toArray";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName);
        Session[] sessions = null; 
        switch (this.type) {
            case USER:
                sessions = sessionDAOHelper.getAllUserSessions();
                break;
            case SYSTEM:
                sessions = sessionDAOHelper.getAllSystemSessions();
                break;
            default:
                sessions = new Session[0];
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, sessions);
        return sessions;
    }
    
    /**
     * The memory entry is removed whether or not the repository has the session. If the repository
     * returns nothing, the result is null and no event fires, even if a memory copy existed.
     */
    public Session remove(String sessionId) {
        final String methodName = "remove";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, sessionId);
        final Session memorySession = removeFromMemoryCache(sessionId);
        final Session removedSession = sessionDAOHelper.deleteSession(sessionId);
        if (removedSession != null) {
            // The deleted repository copy is given the memory copy's credential and properties
            // before listeners see it.
            copyTransientSessionAttributes((SessionImpl) memorySession, (SessionImpl) removedSession);
            fireSessionEvent(removedSession, AbstractSessionCacheImpl.SessionEvent.SESSION_DELETED);
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, removedSession);
        return removedSession;
    }
    
    public Session[] clear() {
        final String methodName = "clear";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName);
        Session[] deletedSessions = null;
        // The memory cache is emptied for every type and its result is discarded; only repository
        // deletions are returned and reported.
        clearMemoryCache();
        switch (this.type) {
            case USER:
                deletedSessions = sessionDAOHelper.deleteAllUserSessions();
                break;
            case SYSTEM:
                deletedSessions = sessionDAOHelper.deleteAllSystemSessions();
                break;
            default:
                deletedSessions = new Session[0];
        }
        if (deletedSessions != null && deletedSessions.length > 0) {
            fireSessionEvent(deletedSessions, AbstractSessionCacheImpl.SessionEvent.SESSIONS_DELETED);
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, deletedSessions);
        return deletedSessions;
    }
    
    /**
     * Unlike the other lookups, this also counts TRUSTED sessions, and any other type gives 0.
     */
    public int size() {
        final String methodName = "size";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName);
        int size = 0;
        switch (this.type) {
            case USER:
                size = sessionDAOHelper.getUserSessionsCount();
                break;
            case SYSTEM:
                size = sessionDAOHelper.getSystemSessionsCount();
                break;
            case TRUSTED:
                size = sessionDAOHelper.getTrustedSessionsCount();
                break;
            default:
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, size);
        return size;
    }
    
    /**
     * Decides whether the repository must be touched, and keeps the memory copy in line with the
     * outcome.
     */
    public TouchedSession touchSession(final Session session, final String sessionId, final String clientType, final TimeZone clientTimeZone) {
        final String methodName = "touchSession";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, new Object[] {session, sessionId, clientType, clientTimeZone});
        TouchedSession tSession = null;
        boolean updateRepository = false;
        if (session != null) {
            final SessionImpl session1 = (SessionImpl) session;
            // The || chain stops at the first true result. For example, if touch() returns true,
            // the client type and time zone are not updated on the memory copy, but the repository
            // call below still receives both.
            updateRepository = session1.touch() || session1.updateClientType(clientType) || session1.updateClientTimeZone(clientTimeZone);
        } else {
            // With no memory copy there is nothing to compare, so the repository is always
            // consulted.
            updateRepository = true;
        }
        if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, CLASSNAME, methodName, "updateRepository=" + updateRepository);
        if (updateRepository) {
            tSession = sessionDAOHelper.touchSession(sessionId, clientType, clientTimeZone);
            if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, CLASSNAME, methodName, "tSession=" + tSession);
            if (session != null) {
                // A null result means the repository no longer holds the session, so the memory
                // copy is evicted.
                if (tSession == null) {
                    final Session s = removeFromMemoryCache(sessionId);
                    if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, CLASSNAME, methodName, "removeFromMemoryCache: " + s);
                } else {
                    // The repository object replaces the memory copy after taking over its
                    // credential and properties.
                    copyTransientSessionAttributes((SessionImpl) session, (SessionImpl) tSession.getSession());
                    putInMemoryCache(tSession.getSession());
                    if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, CLASSNAME, methodName, "putInMemoryCache: " + tSession.getSession());
                }
            }
        } else if (session != null) {
            // Nothing changed locally, so the memory copy is returned with the flag false and the
            // repository is not accessed.
            tSession = new TouchedSession(session, false);
        }
        
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, tSession);
        return tSession;
    }
    
    /**
     * The repository is updated first. The memory cache is refreshed only if it already holds the
     * session, and it is evicted when the repository returns null.
     */
    public Session updateSession(final String sessionId, final String userCredential, final ClientInfo clientInfo) {
        final String methodName = "updateSession";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, new Object[] {sessionId, userCredential != null ? "********":"null", clientInfo});
        final SessionImpl session = (SessionImpl) sessionDAOHelper.updateSession(sessionId, userCredential, clientInfo);
        if (session != null) {
            final SessionImpl memorySession = (SessionImpl) getFromMemoryCache(sessionId);
            if (memorySession != null) {
                copyTransientSessionAttributes(memorySession, session);
                // The new credential, when given, overrides the one just copied from the memory
                // copy.
                if (userCredential != null) {
                    session.setUserCredential(userCredential);
                }
                putInMemoryCache(session);
            }
        } else {
            removeFromMemoryCache(sessionId);
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName, session);
        return session;
    }
    
    /**
     * The memory entry is removed at once. Repository invalidation and the SESSION_TIMEOUT event
     * happen later on the executor thread, after this method has returned, and the event fires
     * only if the repository returns the session.
     */
    protected void invalidate(final String sessionId) {
        final String methodName = "invalidate";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, sessionId);
        removeFromMemoryCache(sessionId);
        EXECUTOR_SERVICE.submit(new Runnable() {
            public void run() {
                final String methodName = "invalidate.run";
                if (logger.isLoggable(Level.FINER)) logger.entering(CLASSNAME, methodName, sessionId);
                final Session session = sessionDAOHelper.invalidateSession(sessionId);
                if (session != null) {
                    fireSessionEvent(session, AbstractSessionCacheImpl.SessionEvent.SESSION_TIMEOUT);
                } else {
                    if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, CLASSNAME, methodName, "Session " + sessionId + " not found or not expired in the repository");
                }
                if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName);
            }
        });
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASSNAME, methodName);
    }
    
    /**
     * Does nothing if either side is null; otherwise it assigns the source's credential and
     * properties to the target.
     */
    private void copyTransientSessionAttributes(final SessionImpl source, final SessionImpl target) {
        if (source != null && target != null) {
            target.setUserCredential(source.getUserCredential());
            target.setProperties(source.getProperties());
        }
    }

}
