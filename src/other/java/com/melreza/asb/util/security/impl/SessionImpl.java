/*
 * Gives code that holds a SessionId access to that session's object and to a per-session key/value
 * store, all kept in the J2EE caches handed to the shared base class. Every public method first
 * resolves a SessionWrapper through the inherited getSessionWrapper and treats a null result as a
 * session that no longer exists. isSessionValid turns that case into false, and every other method
 * throws SessionExpiredException. The remaining work goes to the wrapper, and any CacheException
 * it raises is rethrown as an unchecked RuntimeException, so callers only have to handle the
 * declared expiry exception. The batch methods touch the session once, after their loop, rather
 * than once per entry.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.CachedObject;
import com.melreza.asb.util.security.Session;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.J2EECache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reponsible for managing J2EE cache to create, update and
 * delete sessions and other user specific data.
 */
public class SessionImpl 
extends SessionAbstractImpl
implements Session
{
    public SessionImpl(
        J2EECache   sessionCache,
        J2EECache   systemSessionCache,
        J2EECache   trustedSessionIdCache,
        LogHelper   log)
    {
        // The three caches go to the base class as given; this class declares no fields of its
        // own.
        super(
            sessionCache,
            systemSessionCache,
            trustedSessionIdCache,
            log);
    }

    //
    // session methods
    //
    public SessionObject getSessionById(
    SessionId   sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;

        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        // A null wrapper means no session was found for the id, and the caller sees this as
        // expiry.
        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        // Every lookup through this method touches the session, unlike
        // SessionManagerImpl.getSessionById, which touches only on request and at most once per
        // configured interval.
        try
        {
            //
            // touch session
            //
            wrapper.touchSession();

            //
            // return session object
            //
            return wrapper.sessionObject;
        }
        catch (CacheException cex)
        {
            // Cache failures are wrapped unchecked because the method declares only
            // SessionExpiredException.
            throw new RuntimeException(cex);
        }
    }

    //
    // cache data methods
    //
    public Serializable putCachedObject(
    Serializable   key,
    Serializable   val,
    SessionId      sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        Serializable    prev = null;

        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        if (wrapper == null)
        {
            throw new SessionExpiredException(sessionId);
        }

        // The single put passes true as its third argument, while putCachedObjects passes false
        // and touches the session itself afterwards; the returned value is what the batch method
        // records as the key's previous value.
        try
        {
            //
            // put object into cache
            //
            prev = wrapper.put(key, val, true);

            return prev;
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public Serializable getCachedObject(
    Serializable   key,
    SessionId      sessionId)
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

        // Passes true as the second argument, where getCachedObjects passes false for each key and
        // touches once at the end.
        try
        {
            //
            // get object from cache
            //
            return wrapper.get(key, true);
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }

    public CachedObject[] putCachedObjects(
    CachedObject[] cachedObjects,
    SessionId      sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        ArrayList       pCachedObjects = new ArrayList();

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
            // A null or empty array skips both the loop and the touch and returns an empty array.
            if (cachedObjects != null &&
                cachedObjects.length > 0)
            {
                Serializable    previous = null;
                //
                // put all objects into cache
                //
                try
                {
                    // If a put fails partway through, the entries already stored stay stored, and
                    // the finally block still touches the session before the exception is wrapped.
                    for (int i = 0; i < cachedObjects.length; i++)
                    {
                        //
                        // put object into cache
                        //
                        previous = wrapper.put(
                            cachedObjects[i].getKey(),
                            cachedObjects[i].getValue(),
                            false);

                        // Only keys whose put returned a non-null previous value are reported, so
                        // the result can be shorter than the input; storing keys a and b, where
                        // only b already had a value, returns one CachedObject for b.
                        if (previous != null)
                        {
                            pCachedObjects.add(
                                new CachedObject(
                                    cachedObjects[i].getKey(),
                                    previous));
                        }
                    }
                }
                finally
                {
                    wrapper.touchSession();
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }

        return (CachedObject[]) pCachedObjects.toArray(new CachedObject[0]);
    }

    public CachedObject[] getCachedObjects(
    Serializable[] keys,
    SessionId      sessionId)
        throws
    SessionExpiredException
    {
        SessionWrapper  wrapper = null;
        ArrayList       cachedObjects = new ArrayList();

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
            Serializable    value = null;
            //
            // get cache data objects
            //
            if (keys != null &&
                keys.length > 0)
            {
                try
                {
                    // Keys with no value are left out, so positions in the result do not line up
                    // with the keys array, and all unknown keys give an empty array.
                    for (int i = 0; i < keys.length; i++)
                    {
                        //
                        // retrieve value
                        //
                        value = wrapper.get(keys[i], false);
                        //
                        // add when the value exists
                        //
                        if (value != null)
                        {
                            //
                            // add value to result
                            //
                            cachedObjects.add(
                                new CachedObject(
                                    keys[i],
                                    value));
                        }
                    }
                }
                finally
                {
                    wrapper.touchSession();
                }
            }
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }

        return (CachedObject[]) cachedObjects.toArray(new CachedObject[0]);
    }

    /**
     * Never throws; a missing session gives false instead of SessionExpiredException.
     */
    public boolean isSessionValid(
    SessionId  sessionId)
    {
        SessionWrapper  wrapper = null;
        //
        // get session wrapper
        //
        wrapper = getSessionWrapper(sessionId);

        return (wrapper != null);
    }

    public int getCacheSize(
    SessionId  sessionId)
        throws
    SessionExpiredException
    {
        // Same lookup and expiry rule as the other methods; the size itself comes from the
        // wrapper.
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
            // return cache size
            //
            return wrapper.getCacheSize();
        }
        catch (CacheException cex)
        {
            throw new RuntimeException(cex);
        }
    }
}
