/*
 * Keeps sessions only in the memory cache inherited from AbstractSessionCacheImpl, with no
 * repository behind it. Lookups, listings and counts read that cache directly. Adding, removing,
 * clearing and invalidating change it and then fire the matching session event: created, deleted,
 * bulk deleted or timeout. Touch and update calls change the SessionImpl object in place, so the
 * cached instance itself carries the new values.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionLimitExceededException;

import java.util.TimeZone;

/**
 * The <code>SessionCacheClientImpl</code> class is an implementation of a {@link SessionCache} class that should be installed when 
 * the security service is running on a client machine. In that case, sessions are only managed locally - i.e. no session repository
 * is used nor maintained.
 */
public class SessionCacheClientImpl extends AbstractSessionCacheImpl {
     
    public SessionCacheClientImpl() {
        super();
    }
     
    /**
     * The flag has no effect here because the memory cache is the only store.
     */
    public Session get(String sessionId, final boolean localCacheIfMissing) {
        return getFromMemoryCache(sessionId);
    }
    
    /**
     * The capacity check runs before insertion, so a full cache rejects the session before
     * anything is stored.
     */
    public void put(final Session session) throws DuplicatedSessionIdException, SessionLimitExceededException {
        checkCapacity();
        // A non-null result means a session with this id was already cached; the existing one
        // stays, and no creation event is fired.
        if (putIfAbsentInMemoryCache(session) != null) {
            throw new DuplicatedSessionIdException(session.getId());
        }
        fireSessionEvent(session, AbstractSessionCacheImpl.SessionEvent.SESSION_CREATED);
    }
    
    public Session[] toArray() {
        return valuesFromMemoryCache();
    }
    
    public Session remove(final String sessionId) {
        final Session session = removeFromMemoryCache(sessionId);
        if (session != null) {
            fireSessionEvent(session, AbstractSessionCacheImpl.SessionEvent.SESSION_DELETED);
        }
        return session;
    }
    
    /**
     * The bulk-deletion event is fired only when at least one session was removed, so clearing an
     * empty cache is silent.
     */
    public Session[] clear() {
        final Session[] sessions = clearMemoryCache();
        if (sessions != null && sessions.length > 0) {
            fireSessionEvent(sessions, AbstractSessionCacheImpl.SessionEvent.SESSIONS_DELETED);
        }
        return sessions;
    }
    
    public int size() {
        return sizeOfMemoryCache();
    }
    
    /**
     * Only the passed session is used; sessionId is ignored. A null session gives a null result.
     * The flag in the returned TouchedSession is the result of updateClientType, while the results
     * of touch and updateClientTimeZone are discarded.
     */
    public TouchedSession touchSession(final Session session, final String sessionId, final String clientType, final TimeZone clientTimeZone) {
        TouchedSession tSession = null;
        if (session != null) {
            final SessionImpl session1 = (SessionImpl) session;
            session1.touch();
            session1.updateClientTimeZone(clientTimeZone);
            tSession = new TouchedSession(session1, session1.updateClientType(clientType));
        }
        return tSession;
    }
    
    /**
     * The cached object is changed in place, and null arguments leave its fields as they are. An
     * unknown id returns null without any change.
     */
    public Session updateSession(final String sessionId, final String userCredential, final ClientInfo clientInfo) {
        final SessionImpl session = (SessionImpl) getFromMemoryCache(sessionId);
        if (session != null) {
            if (userCredential != null) {
                session.setUserCredential(userCredential);
            }
            if (clientInfo != null) {
                session.updateClientType(clientInfo.getType());
                session.updateClientTimeZone(clientInfo.getTimeZone());
                session.updateClientHostName(clientInfo.getHostName());
                session.updateClientLanguage(clientInfo.getLanguage());
                session.updateClientLocale(clientInfo.getLocale());
            }
        }
        return session;
    }
    
    /**
     * Unlike remove, this reports SESSION_TIMEOUT, and it returns nothing.
     */
    protected void invalidate(final String sessionId) {
        final Session session = removeFromMemoryCache(sessionId);
        if (session != null) {
            fireSessionEvent(session, AbstractSessionCacheImpl.SessionEvent.SESSION_TIMEOUT);
        }
    }
}
