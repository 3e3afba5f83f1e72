package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.PrivateSessionInfo;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.SessionUser;
import com.ibm.is.isf.j2ee.cache.CacheConfiguration;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.J2EECache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SessionAbstractImpl is a base class which provides useful wrapper methods to get and update
 * various attributes of the cache session record.
 */
public abstract class SessionAbstractImpl
{
    protected J2EECache sessionCache = null;
    protected J2EECache systemSessionCache = null;
    protected J2EECache trustedSessionIdCache = null;
    protected LogHelper log = null;

    /**
     * Wrapper class for easy access to a session object and to session object attributes
     * stored in the cache.
     */
    protected static class SessionWrapper
    {
        protected SessionId sessionId;
        protected SessionObject sessionObject;
        protected J2EECache cache;
        protected String sessionFqn;

        public SessionWrapper(String sessionFqn, SessionId sessionId, SessionObject sessionObject, J2EECache cache)
        {
            this.sessionFqn = sessionFqn;
            this.sessionId = sessionId;
            this.sessionObject = sessionObject;
            this.cache = cache;
        }

        /**
         * This method will update the cache entry with the current session object and then return the
         * session object for the case where there was a change to the session object (e.g., TrustedId update)
         * @param sessionInfo session info object to update the current session object with.
         * @return the current session object with updated session info.
         * @throws CacheException
         */
        public SessionObject updateSessionInfo(SessionInfo sessionInfo) throws CacheException
        {
            sessionObject.setSessionInfo(sessionInfo);
            sessionObject.setLastUpdateDate(new Date());

            // The whole session object is rewritten under the session key so the new info and date
            // reach the cache, not just the in-memory copy.
            cache.put(sessionFqn, "SeSsIoNs_KeY", sessionObject);

            return sessionObject;
        }

        /**
         * This method will update the cache entry with the current session object and then return the
         * session object for the case where there was a change to the session object (e.g., TrustedId update)
         * @param sessionUser the session user object to update the current session object with.
         * @return the current session object with updated session info.
         * @throws CacheException
         */
        public SessionObject updateSessionUser(SessionUser sessionUser) throws CacheException
        {
            sessionObject.setUser(sessionUser);
            sessionObject.setLastUpdateDate(new Date());

            cache.put(sessionFqn, "SeSsIoNs_KeY", sessionObject);

            return sessionObject;
        }

        /**
         * This method will update the cache entry with the current session object. This will sync
         * up any changes made to the session object in memory along with touching the last update date of
         * the session object.
         * @throws CacheException
         */
        public void touchSession() throws CacheException
        {
            sessionObject.setLastUpdateDate(new Date());

            cache.put(sessionFqn, "SeSsIoNs_KeY", sessionObject);
        }

        /**
         * This method will update the private session info record with the given private info and will
         * also touch the session to update the session object's last update date.
         * @param privateInfo private session info
         * @throws CacheException
         */
        public void setPrivateSessionInfo(PrivateSessionInfo privateInfo) throws CacheException
        {
            // A null privateInfo deletes the stored record rather than storing null.
            if (privateInfo == null) {
                cache.remove(sessionFqn, "PrIvAtE_InFo_KeY");
            } else {
                cache.put(sessionFqn, "PrIvAtE_InFo_KeY", privateInfo);
            }
            // Every private info change also refreshes the last update date.
            touchSession();
        }

        /**
         * Returns the private session info record of this session.
         * @return private session info, or null if none is stored.
         * @throws CacheException
         */
        public PrivateSessionInfo getPrivateSessionInfo() throws CacheException
        {
            // This get passes true as its third argument, while session object lookups elsewhere
            // pass false.
            return (PrivateSessionInfo)cache.get(sessionFqn, "PrIvAtE_InFo_KeY", true);
        }

        /**
         * This method will wrap the J2EECache get method and optionally update the last update date of the
         * session object.
         * @param key the key of the session object attribute to get.
         * @param writeOp whether or not the session should be touched after the get.
         * @return the value of the session object attribute.
         * @throws CacheException
         */
        public Serializable get(Serializable key, boolean writeOp) throws CacheException
        {
            // Reads an attribute under the session node; with writeOp the session is also touched,
            // so a read can renew the session.
            Serializable value = (Serializable)cache.get(sessionFqn, key);

            if (writeOp) touchSession();

            return value;
        }

        /**
         * This method will wrap the J2EECache put method and then optionally update the last update date
         * of this session object in the cache.
         * @param key key of the session object attribute to put.
         * @param value value of the session object attribute to put.
         * @param writeOp whether or not this put of the session attribute implies a session touch.
         * @return The previous Serializable object associated with the specified key, or
         * null if there was no mapping for that key.
         * @throws CacheException
         */
        public Serializable put(Serializable key, Serializable value, boolean writeOp) throws CacheException
        {
            Serializable oldValue;

            oldValue = (Serializable)cache.put(sessionFqn, key, value);

            if (writeOp) touchSession();

            return oldValue;
        }

        /**
         * This method will delete the session object from the cache.
         * @throws CacheException
         */
        public void delete() throws CacheException
        {
            // Removes the session node and then its id entry under the root node, which
            // getAllSessions and getSessionCount enumerate.
            cache.remove(sessionFqn);
            cache.remove("", sessionId);
        }

        public int getCacheSize() throws CacheException
        {
            return cache.size(sessionFqn);
        }
    }

    /**
     * Returns a session wrapper object for the given sessionId.
     *
     * @param sessionId id of the session to wrap
     * @return the session wrapper
     */
    protected SessionWrapper getSessionWrapper(SessionId sessionId)
    {
        // The session id must not be null; the check is made before it is turned into a cache
        // path.
        Utilities.assertNull(sessionId, "sessionId");
        String sessionFqn = Utilities.getSessionFqn(sessionId);
        SessionObject sessionObject = null;
        J2EECache cache = null;

        try {
            // The system cache is searched first, so an id found there shadows one in the normal
            // cache.
            cache = systemSessionCache;
            sessionObject = (SessionObject)cache.get(sessionFqn, "SeSsIoNs_KeY", false);
            if (sessionObject == null) {
                cache = sessionCache;
                sessionObject = (SessionObject)cache.get(sessionFqn, "SeSsIoNs_KeY", false);
            }
        } catch (CacheException cex) {
            // CacheException is wrapped unchecked; a missing session instead gives null.
            throw new RuntimeException(cex);
        }

        if (sessionObject == null) {
            return null;
        } else {
            return new SessionWrapper(sessionFqn, sessionId, sessionObject, cache);
        }
    }

    /**
     * Initialize the SessionAbstractImpl object.
     *
     * @param sessionCache cache used for normal sessions
     * @param systemSessionCache cache used for system sessions
     * @param trustedSessionIdCache The Cache to use to keep track of trusted ClientId to TrustedId mappings.
     * @param log The LogHelper to use for logging.
     */
    public SessionAbstractImpl(J2EECache sessionCache, J2EECache systemSessionCache, J2EECache trustedSessionIdCache,
                LogHelper log)
    {
        this.sessionCache = sessionCache;
        this.systemSessionCache = systemSessionCache;
        this.trustedSessionIdCache = trustedSessionIdCache;
        this.log = log;
    }

    /**
     * Update the last update date/time stamp for the specified Session to the current date/time stamp.
     *
     * @param sessionId id of the session to touch.
     * @throws SessionExpiredException if the session does not exist.
     */
    public void touchSession(SessionId sessionId) throws SessionExpiredException
    {
        SessionWrapper wrapper = getSessionWrapper(sessionId);

        // No session to touch.
        if (wrapper == null) throw new SessionExpiredException(sessionId);

        try {
            wrapper.touchSession();
        } catch (CacheException cex) {
            throw new RuntimeException(cex);
        }
    }

    /**
     * Delete the specified Session and associated Session information.
     *
     * @param sessionId id of the session to delete.
     */
    public void deleteSession(SessionId sessionId) throws SessionExpiredException
    {
        SessionWrapper wrapper = getSessionWrapper(sessionId);

        if (wrapper == null) throw new SessionExpiredException(sessionId);

        try {
            wrapper.delete();
        } catch (CacheException cex) {
            throw new RuntimeException(cex);
        }
    }

    /**
     * Get the current Session configuration information, derived from the session cache configuration.
     *
     * @return The session configuration information.
     */
    public SessionConfiguration getSessionConfiguration()
    {
        // Configuration comes from the normal session cache only, not the system cache.
        CacheConfiguration cacheConfig = sessionCache.getConfiguration();

        return Utilities.getSessionConfiguration(cacheConfig);
    }

    /**
     * Gets all of the session objects from the specified session cache.
     *
     * @param cache Cache to retrieve session records from.
     * @return SessionObject array of the information stored in the cache for this session.
     */
    protected SessionObject[] getAllSessions(J2EECache cache)
    {
        ArrayList sessions = new ArrayList();
        SessionObject sessionObject = null;

        try {
            // Session ids are the keys under the root node; entries whose session object is gone
            // are skipped.
            Map sessionIds = cache.get("");
            if (sessionIds != null) {
                Set keys = sessionIds.keySet();
                for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
                    sessionObject = (SessionObject)cache.get(Utilities.getSessionFqn((SessionId)iter.next()), "SeSsIoNs_KeY", false);
                    if (sessionObject != null) sessions.add(sessionObject);
                }
            }
        } catch (CacheException cex) {
            throw new RuntimeException(cex);
        }

        return (SessionObject[])sessions.toArray(new SessionObject[0]);
    }

    protected int getSessionCount(J2EECache cache)
    {
        try {
            // Counts root node entries, so ids with no session object are still counted.
            return cache.size("");
        } catch (CacheException cex) {
            throw new RuntimeException(cex);
        }
    }

    protected void touchAllSessions(J2EECache cache)
    {
        // getAllSessions returns an empty array rather than null when the cache holds none.
        SessionObject[] sessionObjects = getAllSessions(cache);

        if ((sessionObjects != null) && (sessionObjects.length > 0)) {
            try {
                for (int i = 0; i < sessionObjects.length; ++i) {
                    // Each session is written back with a fresh date; a failure midway leaves
                    // earlier sessions already touched.
                    sessionObjects[i].setLastUpdateDate(new Date());
                    cache.put(Utilities.getSessionFqn(sessionObjects[i].getId()), "SeSsIoNs_KeY", sessionObjects[i]);
                }
            } catch (CacheException cex) {
                throw new RuntimeException(cex);
            }
        }
    }
}
