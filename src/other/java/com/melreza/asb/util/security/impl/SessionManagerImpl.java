/*
 * Administers sessions held in two J2EE caches, one for user sessions and one for system sessions,
 * together with a third cache of trusted session ids. createTrustedSessionId stores a client id
 * and a user id under a new id. A later createSession that is given a ClientId polls for that
 * entry and stores the session only if the client and the user match. Plain creation writes the
 * session object under its own path, records the session id in the node at the empty path and then
 * touches the session. Lookup, update, touch and delete go through the inherited
 * getSessionWrapper, treat null as expiry and wrap CacheException unchecked. Listener adapters
 * turn cache node events into session callbacks, and InternalCacheListener removes evicted ids
 * from that id node.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.common.UUID;
import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.PrivateSessionInfo;
import com.melreza.asb.util.security.SessionAlreadyExistException;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionLimitExceededException;
import com.melreza.asb.util.security.SessionListener;
import com.melreza.asb.util.security.SessionManager;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.SessionUser;
import com.melreza.asb.util.security.TrustedSessionException;
import com.melreza.asb.util.security.resources.Strings;
import com.ibm.is.isf.j2ee.cache.CacheConfiguration;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.CacheLimitExceededException;
import com.ibm.is.isf.j2ee.cache.CacheListener;
import com.ibm.is.isf.j2ee.cache.J2EECache;

import java.util.ArrayList;

/**
 * Reponsible for managing J2EE cache to create, update and
 * delete sessions and other user specific data.
 */
public class SessionManagerImpl
extends SessionAbstractImpl
implements SessionManager
{
    private static final String MAX_SEESION    = "maxSessions";
    private static final String TIME_TO_LIVE   = "timeToLive";
    private static final String WAKEUP_INTERVAL= "wakeUpInterval";
    private static final String GE_ZERO        = ">= 0";
    private static final String GE_TEN         = ">= 10";
    private static final String G_TEN          = "> 10";

    /**
     * The single backslash that separates a domain prefix from a user name in
     * simplyHasExtraDomainPrefix.
     */
    private static final char   DOMAIN_CHAR = '\\';

    /**
     * Pause in milliseconds between reads of the trusted-id cache while the trusted createSession
     * waits.
     */
    private static long SLEEPTIME = 1000;

    /**
     * Upper bound on that wait, 60000 ms; with SLEEPTIME at 1000 ms this allows roughly sixty
     * polls before the checks run on whatever was last read.
     */
    private static long RETRY_TIME = 1000 * 60;

    /**
     * Read once at class load from session.touch.interval, given in seconds with a default of 180,
     * and converted to milliseconds, so 180 gives 180000; a non-numeric value makes Long.parseLong
     * throw during class initialisation.
     */
    private static long sessionTouchInterval = 
        Long.parseLong(
        ISFConfigProperties.getProperty(
        "session.touch.interval", "180")) * 1000;

    public SessionManagerImpl(
        J2EECache   sessionCache,
        J2EECache   systemSessionCache,
        J2EECache   trustedSessionIdCache,
        LogHelper   log)
    {
        super(
            sessionCache,
            systemSessionCache,
            trustedSessionIdCache,
            log);
    }

    /**
     * User sessions go to sessionCache; the system variants below differ only by passing
     * systemSessionCache.
     */
    public void createSession(
    SessionObject   session)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException
    {
        //
        // create a user session
        //
        createSession(session, sessionCache);
    }

    /**
     * Succeeds only if the session's info carries a trusted session id that was issued for this
     * same client; the checks are in the private three-argument overload.
     */
    public void createSession(
    SessionObject   session,
    ClientId        clientId)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException,
    TrustedSessionException
    {
        //
        // create a user session using a client id
        //
        createSession(session, clientId, sessionCache);
    }

    public void createSystemSession(
    SessionObject   session)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException
    {
        //
        // create a system session
        //
        createSession(session, systemSessionCache);
    }

    public void createSystemSession(
    SessionObject   session,
    ClientId        clientId)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException,
    TrustedSessionException
    {
        //
        // create a system session using a client id
        //
        createSession(session, clientId, systemSessionCache);
    }

    /**
     * Issues a new random id and records which client and which user may redeem it; the id is
     * returned only after both values have been stored.
     */
    public SessionId createTrustedSessionId(
    ClientId    clientId,
    String      userId)
        throws
    SessionLimitExceededException
    {
        SessionId   sessionId = null;
        //
        // assert client id is not null
        //
        Utilities.assertNull(clientId, "clientId");
        //
        // create a new trusted session id
        //
        sessionId = new SessionId(UUID.randomUUID().toString());

        //
        // create a FQN for trusted session id
        //
        String  fqn = Utilities.getTrustedSessionIdFqn(
            sessionId);

        // Any entry already stored under the new id is removed first, so no earlier data survives
        // next to the new client id and user id.
        try
        {
            //
            // check if the fqn is already exists
            //
            if (trustedSessionIdCache.exists(fqn))
            {
                //
                // remove the existing trusted session id
                //
                trustedSessionIdCache.remove(fqn);
            }
            //
            // put the client id into cache
            //
            trustedSessionIdCache.put(
                fqn,
                "SeSsIoNs_KeY",
                clientId);

            //
            // put the user id into cache
            //
            trustedSessionIdCache.put(
                fqn,
                "UsErId_KeY",
                userId);

            return sessionId;
        }
        catch (CacheLimitExceededException ex)
        {
            // A full cache is caught ahead of the general CacheException handler, so it reaches
            // the caller as SessionLimitExceededException.
            throw new SessionLimitExceededException();
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    //
    // session methods
    //
    public SessionObject getSessionById(
    SessionId   sessionId)
        throws
    SessionExpiredException
    {
        // A plain lookup never touches the session.
        return getSessionById(sessionId, false);
    }

    public SessionObject getSessionById(
    SessionId   sessionId,
    boolean     touchSession)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;

        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            SessionObject   sessionObject = wrapper.sessionObject;
            //
            // touch session
            //
            if (touchSession)
            {
                // Touches only when the last update is at least sessionTouchInterval old, which
                // limits cache writes. With a last update at 1,000,000 ms, adding 180,000 gives
                // 1,180,000, so a call at 1,100,000 does nothing and any call from 1,180,000 on
                // touches the session.
                if ((sessionObject.getLastUpdateDate().getTime() +
                     sessionTouchInterval) <=
                     System.currentTimeMillis())
                {
                    //
                    // touch session
                    //
                    wrapper.touchSession();
                }
            }
            //
            // return session object
            //
            return wrapper.sessionObject;
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    /**
     * Returns the SessionObject the wrapper yields after applying the new info; a missing session
     * throws before any change is made.
     */
    public SessionObject updateSessionInfo(
    SessionId   sessionId,
    SessionInfo sessionInfo)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            //
            // update session information
            //
            return wrapper.updateSessionInfo(sessionInfo);
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same pattern as updateSessionInfo, applied to the session's user.
     */
    public SessionObject updateSessionUser(
    SessionId   sessionId,
    SessionUser sessionUser)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            //
            // update session user information
            //
            return wrapper.updateSessionUser(sessionUser);
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Stored through the wrapper by its own method, not through the SessionObject that lookups
     * return.
     */
    public void setPrivateSessionInfo(
    SessionId           sessionId,
    PrivateSessionInfo  privateInfo)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            //
            // set private session information
            //
            wrapper.setPrivateSessionInfo(privateInfo);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public PrivateSessionInfo getPrivateSessionInfo(
    SessionId  sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            //
            // get private session information
            //
            return wrapper.getPrivateSessionInfo();
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    //
    // session query methods
    //
    public SessionObject[] getSessionByIds(
    SessionId[]    sessionIds)
    {
        // Null entries and ids without a session are skipped silently, so the result can be
        // shorter than the input and does not line up with it; none of the sessions is touched.
        SessionWrapper  wrapper = null;
        ArrayList       sessions = new ArrayList();
        //
        // go thru sessionIds
        //
        if (sessionIds != null &&
            sessionIds.length > 0)
        {
            for (int i = 0; i < sessionIds.length; i++)
            {
                if (sessionIds[i] != null)
                {
                    //
                    // get session wrapper
                    //
                    wrapper = getSessionWrapper(sessionIds[i]);

                    if (wrapper != null)
                    {
                        //
                        // session object to session list
                        //
                        sessions.add(wrapper.sessionObject);
                    }
                }
            }
        }

        return (SessionObject[]) sessions.toArray(new SessionObject[0]);
    }

    /**
     * The listing and counting helpers come from the base class; these public methods only choose
     * the cache.
     */
    public SessionObject[] getAllSessions()
    {
        return getAllSessions(sessionCache);
    }

    public SessionObject[] getAllSystemSessions()
    {
        return getAllSessions(systemSessionCache);
    }

    public int getSessionCount()
    {
        return getSessionCount(sessionCache);
    }

    public int getSystemSessionCount()
    {
        return getSessionCount(systemSessionCache);
    }

    //
    // touch methods
    //
    public void touchSessions(
    SessionId[]    sessionIds)
    {
        SessionWrapper  wrapper = null;

        // Null and missing ids are skipped. A CacheException stops the loop, so sessions earlier
        // in the array stay touched and later ones are left alone.
        try
        {
            //
            // go thru sessionIds
            //
            if (sessionIds != null &&
                sessionIds.length > 0)
            {
                for (int i = 0; i < sessionIds.length; i++)
                {
                    if (sessionIds[i] != null)
                    {
                        //
                        // get session wrapper
                        //
                        wrapper = getSessionWrapper(sessionIds[i]);

                        if (wrapper != null)
                        {
                            //
                            // touch session
                            //
                            wrapper.touchSession();
                        }
                    }
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public void touchAllSessions()
    {
        touchAllSessions(sessionCache);
    }

    public void touchAllSystemSessions()
    {
        touchAllSessions(systemSessionCache);
    }

    //
    // delete methods
    //
    public void deleteSessions(
    SessionId[]    sessionIds)
    {
        SessionWrapper  wrapper = null;

        // Deletion follows the same rules as touchSessions: null and missing ids are skipped, and
        // a cache failure aborts the rest of the array.
        try
        {
            //
            // go thru sessionIds
            //
            if (sessionIds != null &&
                sessionIds.length > 0)
            {
                for (int i = 0; i < sessionIds.length; i++)
                {
                    if (sessionIds[i] != null)
                    {
                        //
                        // get session wrapper
                        //
                        wrapper = getSessionWrapper(sessionIds[i]);

                        if (wrapper != null)
                        {
                            //
                            // delete session
                            //
                            wrapper.delete();
                        }
                    }
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public void deleteAllSessions()
    {
        // Takes a snapshot of the current sessions and deletes them by id, so a session created
        // after the snapshot survives, and one that vanishes in between is skipped as missing.
        deleteSessions(Utilities.getSessionIds(getAllSessions()));
    }

    public void deleteAllSystemSessions()
    {
        deleteSessions(Utilities.getSessionIds(getAllSystemSessions()));
    }

    //
    // configure session manager
    //
    public void setSessionConfiguration(
    SessionConfiguration    sessionConfiguration)
    {
        //
        // assert sessionConfiguration is not null
        //
        Utilities.assertNull(sessionConfiguration, "sessionConfiguration");

        int		maxSessions  = 
            sessionConfiguration.getMaxSessions();

        long	timeToLive   = 
            sessionConfiguration.getTimeToLive();

        int		wakeUpInterval = 
            sessionConfiguration.getWakeUpInterval();

        //
        // check the configuration values
        //
        if (timeToLive < 0 ||
            timeToLive < 10)
        {
            // Any timeToLive below 10 is rejected; for example 5 fails and 10 passes. The message
            // receives the field name, the value and the bound text.
            throw new IllegalArgumentException(
                Strings.E_INVALID_SESSION_CONFIGURATION.getText(
                    new Object[]
                    {
                        TIME_TO_LIVE,
                        new Long(timeToLive),
                        GE_TEN
                    }));
        }

        if (wakeUpInterval <= 0 ||
            wakeUpInterval < 10)
        {
            // Likewise, any wakeUpInterval below 10 is rejected, so 9 fails and 10 is accepted.
            throw new IllegalArgumentException(
                Strings.E_INVALID_SESSION_CONFIGURATION.getText(
                    new Object[]
                    {
                        WAKEUP_INTERVAL,
                        new Integer(wakeUpInterval),
                        G_TEN
                    }));
        }

        //
        // retrieve cache configuration
        //
        CacheConfiguration  cacheConfig = sessionCache.getConfiguration();
        //
        // apply session configuration to cache configuration
        //
        cacheConfig = Utilities.updateCacheConfiguration(
            cacheConfig, sessionConfiguration);
        // Only sessionCache receives the new configuration; systemSessionCache is not changed
        // here.
        try
        {
            //
            // set new configuration
            //
            sessionCache.setConfiguration(cacheConfig);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    //
    // add/remove session listeners
    //
    public void addListener(
    SessionListener listener)
    {
        // Each cache gets its own SessionCacheListener wrapping the same listener, so one
        // SessionListener hears events for both user sessions and system sessions.
        sessionCache.addListener(
            new SessionCacheListener(listener));

        systemSessionCache.addListener(
            new SessionCacheListener(listener));
    }

    public void removeListener(
    SessionListener listener)
    {
        // New wrappers are built for removal; they compare equal to the registered ones because
        // SessionCacheListener equality follows the wrapped listener.
        sessionCache.removeListener(
            new SessionCacheListener(listener));

        systemSessionCache.removeListener(
            new SessionCacheListener(listener));
    }

    public int getSessionCacheSize(
    SessionId  sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        // Same expiry rule as every wrapper-based method in this class.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        try
        {
            return wrapper.getCacheSize();
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    //
    // private methods
    //
    private void createSession(
    SessionObject   session,
    J2EECache       cache)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException
    {
        //
        // retrieve a FQN for session object
        //
        String  sessionFqn = Utilities.getSessionFqn(session.getId());

        // The session object is stored first and the touch comes last, because getSessionWrapper
        // has to find the stored session before it can be touched.
        try
        {
            cache.put(
                sessionFqn,
                "SeSsIoNs_KeY",
                session);

            // Records the id, keyed by itself, in the node at the empty path;
            // InternalCacheListener removes this entry when the session node is evicted.
            cache.put(
                "",
                session.getId(),
                session.getId());

            //
            // start time to touch session
            //
            getSessionWrapper(session.getId()).touchSession();
        }
        catch (CacheLimitExceededException ex)
        {
            throw new SessionLimitExceededException();
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    private void createSession(
    SessionObject   session,
    ClientId        clientId,
    J2EECache       cache)
        throws
    SessionAlreadyExistException,
    SessionLimitExceededException,
    TrustedSessionException
    {
        // The path comes from the trusted session id inside the session's SessionInfo; the
        // clientId argument is only compared with the value stored there.
        String  fqn = Utilities.getTrustedSessionIdFqn(
            session.getSessionInfo().getTrustedSessionId());

        // These hold the last values read and are examined after the loop, whether it ended by
        // success or by timeout.
        boolean bTrustSessionExist = false;
        ClientId cachedClientId = null;
        String   cachedUserId = null;
        long t1 = System.currentTimeMillis();
        try
        {
            //
            // wait until the trusted session data is available or
            // the retry time has elapsed
            //
            while(true)
            {
                //
                // retrieve trusted session data
                //
                bTrustSessionExist = trustedSessionIdCache.exists(fqn);
                cachedClientId = (ClientId)
                    trustedSessionIdCache.get(fqn, "SeSsIoNs_KeY");
                cachedUserId = (String)
                    trustedSessionIdCache.get(fqn, "UsErId_KeY");

                // Leaves the loop once the entry exists with both a client id and a user id, or
                // once 60000 ms have passed since t1; otherwise it sleeps SLEEPTIME and reads all
                // three values again.
                if( (bTrustSessionExist && cachedClientId != null && null!=cachedUserId) ||
                    ((System.currentTimeMillis() - t1) >= RETRY_TIME))
                {
                    break;
                }
                else
                {
                    try
                    {
                        // An interrupted sleep is swallowed and polling simply goes on, so only
                        // the RETRY_TIME bound or success ends the loop.
                        Thread.sleep(SLEEPTIME);
                    }
                    catch (Exception ig_ex)
                    {
                        //
                        // ignore
                        //
                    }
                }
            }

            //
            // check session
            //
            if (!bTrustSessionExist)
            {
                // The checks run in this order on the last values read, so after a timeout the
                // first problem found is reported: the missing entry, then a missing client id,
                // then a client id that differs from the caller's.
                throw new TrustedSessionException(
                    Strings.E_TRUSTED_SESSION_ID_NOT_FOUND.getText(
                        session.getSessionInfo().getTrustedSessionId().getId()));
            }
            else if (cachedClientId == null)
            {
                throw new TrustedSessionException(
                    Strings.E_TRUSTED_SESSION_CLIENT_ID_NOT_FOUND.getText(
                        new Object[]{clientId.getId(), session.getId()}));
            }
            else if (!cachedClientId.equals(clientId))
            {
                //
                // invalid trusted session client id
                //
                throw new TrustedSessionException(
                    Strings.E_INVALID_TRUSTED_SESSION_CLIENT_ID.getText(
                        new Object[]
                        {
                            clientId.getId(), session.getId()
                        }));
            }

            // userId stays null when the session carries no user.
            String  userId = null;

            if (session.getUser() != null)
                userId = session.getUser().getUserId();

            //
            // make sure trusted user id is equal to user id
            //
            boolean validUserId = true;

            if ( cachedUserId != null )
            {
                 if ( !cachedUserId.equals(userId) &&
                      !simplyHasExtraDomainPrefix(userId, cachedUserId) )
                 {
                      validUserId = false;
                 }
            }
            else if (cachedUserId == null && userId != null)
            {
                validUserId = false;
            }

            if (!validUserId)
            {
                throw new TrustedSessionException(
                    Strings.E_INVALID_TRUSTED_SESSION_USER_ID.getText(
                        new Object[]
                        {
                            cachedUserId, userId
                        }));
            }
        }
        catch (CacheException ex)
        {
            throw new RuntimeException(ex);
        }
        //
        // create session
        //
        createSession(session, cache);
    }

    //
    // Checks if the new user name is the same as the previous user name
    // but with the extras domain prefix
    //
    private boolean simplyHasExtraDomainPrefix(
    String      newUserName,
    String      userName)
    {
        // A null name cannot carry a prefix, so it never matches.
        if ( newUserName == null )
            return false;

        int idx = newUserName.indexOf( DOMAIN_CHAR );

        return (idx >= 0 &&
               (newUserName.equals(userName) ||
                newUserName.substring(idx + 1).equals(userName))
               );
    }

    //
    // this class is reponsible to pass J2EE Cache events
    // to Session listener
    //
    private class SessionCacheListener
    implements CacheListener
    {
        private SessionListener sessionListener;

        public SessionCacheListener(
        SessionListener sessionListener)
        {
            this.sessionListener = sessionListener;
        }

        /**
         * Equality and the hash code follow the wrapped SessionListener, so the new wrapper built
         * in removeListener matches the one that was added.
         */
        public boolean equals(Object obj)
        {
            //
            // sessionListener should be equal too
            //
            if (obj != null && obj instanceof SessionCacheListener &&
                ((SessionCacheListener) obj).sessionListener.equals(
                    sessionListener))
            {
                return true;
            }

            return false;
        }

        public int hashCode()
        {
            //
            // return listener hash code
            //
            return sessionListener.hashCode();
        }

        //
        // session cache's added event
        //
        public void nodeAdded(String fqn)
        {
            // Only session node paths raise callbacks, so changes to the id node at the empty path
            // produce none; the session id is parsed back out of the path.
            if (Utilities.isSessionFqn(fqn))
            {
                //
                // call session listener's created event method
                //
                sessionListener.sessionCreated(
                    new SessionId(Utilities.getSessionId(fqn)));
            }
        }

        //
        // session cache's removed event
        //
        public void nodeRemoved(String fqn)
        {
            // Explicit removal, for example through a wrapper delete, is reported as
            // sessionDeleted.
            if (Utilities.isSessionFqn(fqn))
            {
                //
                // call session listener's deleted event method
                //
                sessionListener.sessionDeleted(
                    new SessionId(Utilities.getSessionId(fqn)));
            }
        }

        //
        // session cache's evicted event
        //
        public void nodeEvicted(String fqn)
        {
            // Eviction, as opposed to explicit removal, is reported as a session timeout.
            if (Utilities.isSessionFqn(fqn))
            {
                //
                // call session listener's timeout event method
                //
                sessionListener.sessionTimeout(
                    new SessionId(Utilities.getSessionId(fqn)));
            }
        }
    }

    /**
     * Listener bound to one cache that keeps that cache's id node in step with evictions; it
     * raises no session callbacks and ignores additions and removals.
     */
    public static class InternalCacheListener
    implements CacheListener
    {
        private J2EECache   cache;

        public InternalCacheListener(J2EECache cache)
        {
            this.cache = cache;
        }

        /**
         * Two instances are equal when their caches have the same name, so separate instances
         * created for the same cache name compare equal.
         */
        public boolean equals(Object obj)
        {
            //
            // cache names should be equal
            //
            if (obj != null && obj instanceof InternalCacheListener &&
                ((InternalCacheListener) obj).cache.getName().equals(
                    cache.getName()))
            {
                return true;
            }

            return false;
        }

        public int hashCode()
        {
            //
            // return cache name hash code
            //
            return cache.getName().hashCode();
        }

        //
        // session cache's added event
        //
        public void nodeAdded(String fqn)
        {
            //
            // do nothing
            //
        }

        //
        // session cache's removed event
        //
        public void nodeRemoved(String fqn)
        {
            //
            // do nothing
            //
        }

        //
        // session cache's evicted event
        //
        public void nodeEvicted(String fqn)
        {
            if (Utilities.isSessionFqn(fqn))
            {
                try
                {
                    //
                    // remove the evicted session id from the root node
                    //
                    cache.remove(
                        "",
                        new SessionId(Utilities.getSessionId(fqn)));
                }
                catch (CacheException e)
                {
                    e.printStackTrace(System.out);
                }
            }
        }
    }
}
