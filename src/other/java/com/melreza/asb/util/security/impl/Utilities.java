package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.resources.Constants;
import com.melreza.asb.util.security.resources.Strings;
import com.ibm.is.isf.j2ee.J2EEFactory;
import com.ibm.is.isf.j2ee.cache.CacheConfiguration;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.CreateCacheException;
import com.ibm.is.isf.j2ee.cache.DeleteCacheException;
import com.ibm.is.isf.j2ee.cache.EvictionPolicy;
import com.ibm.is.isf.j2ee.cache.IsolationLevel;
import com.ibm.is.isf.j2ee.cache.J2EECache;
import com.ibm.is.isf.j2ee.cache.J2EECacheManager;
import com.ibm.is.isf.j2ee.cache.LRUEvictionProperties;

/**
 * The Utilities class contains static utility methods for the
 * session manager.
 */
public final class Utilities
{
    private Utilities()
    {
    }


    /** The true property **/
    private static final String TRUE = "true";

    /** The wake up interval property for system sessions **/
    private static final String SYSTEM_WAKEUPINTERVAL = "security.session.system.wakeUpInterval";
    /** The max nodes property for system sessions **/
    private static final String SYSTEM_MAXNODES = "security.session.system.max";
    /** The max idle time property for system sessions **/
    private static final String SYSTEM_MAXIDLETILE = "security.session.system.maxIdleTime";


    /** The wake up interval property for trusted session id's **/
    private static final String TRUSTED_WAKEUPINTERVAL = "security.session.trusted.wakeUpInterval";
    /** The Max nodes property for trusted session id's **/
    private static final String TRUSTED_MAXNODES = "security.session.trusted.max";
    /** The Max idle time property for trusted session id's **/
    private static final String TRUSTED_MAXIDLETILE = "security.session.trusted.timeToLive";

    /** The cache manager **/
    private static J2EECacheManager cacheManager = J2EEFactory.getCurrentServer().getCacheManager();



    /**
     * Returns the specified cache.
     * @param cacheName  name of the cache to return <code>String</code>
     * @return the requested <code>J2EECache</code>
     */
    public static J2EECache getCache(String cacheName)
    {
        return cacheManager.getCache(cacheName);
    }

    //References to the cache listeners registered on the session caches
    private static SessionManagerImpl.InternalCacheListener sessionCacheListener = null;
    private static SessionManagerImpl.InternalCacheListener systemSessionCacheListener = null;

    /**
     * Returns the session cache using the specified configuration.
     * @param config the session configuration <code>SessionConfiguration</code>
     * @return <code>J2EECache</code>
     * @exception CacheException if the cache cannot be created
     */
    public static J2EECache getSessionCache(SessionConfiguration config) throws CacheException
    {
        J2EECache cache = null;
        CacheConfiguration cacheConfig = null;

        // Creation and listener registration happen only on the first call; later calls reuse the
        // existing cache and at most replace its eviction settings, so the listener is added once
        // per created cache.
        if (!cacheManager.existsCache(Constants.SESSION_CACHE_NAME))
        {
            cacheConfig = getDefaultSessionCacheConfiguration();
            if (config != null)
                updateCacheConfiguration(cacheConfig, config);

            cache = cacheManager.createCache(Constants.SESSION_CACHE_NAME, cacheConfig);

            // The listener is kept in a static field so deleteSessionCache can detach it before
            // the cache is deleted; losing this reference would leave the listener attached.
            sessionCacheListener = new SessionManagerImpl.InternalCacheListener(cache);
            cache.addListener(sessionCacheListener);
        }
        else
        {
            cache = cacheManager.getCache(Constants.SESSION_CACHE_NAME);
            if (config != null)
            {
                // A non-null config replaces all eviction properties of the live cache, including
                // ones set when it was created; with a null config the existing cache keeps its
                // settings untouched.
                cacheConfig = cache.getConfiguration();
                cache.setConfiguration(updateCacheConfiguration(cacheConfig, config));
            }
        }

        return cache;
    }


    /**
     * Returns the system session cache, creating it with the system session
     * configuration if it does not exist yet.
     * @return <code>J2EECache</code>
     * @exception CreateCacheException if the cache cannot be created
     */
    public static J2EECache getSystemSessionCache() throws CreateCacheException
    {

        // Unlike the session cache, no configuration can be passed in, so the system session cache
        // always starts from the configured properties or their defaults.
        if (!cacheManager.existsCache(Constants.SYSTEM_SESSION_CACHE_NAME))
        {
            J2EECache cache = cacheManager.createCache(Constants.SYSTEM_SESSION_CACHE_NAME, getSystemSessionCacheConfiguration());
            systemSessionCacheListener = new SessionManagerImpl.InternalCacheListener(cache);
            cache.addListener(systemSessionCacheListener);

            return cache;
        }
        else
        {
            return cacheManager.getCache(Constants.SYSTEM_SESSION_CACHE_NAME);
        }
    }


    /**
     * Returns the trusted session id cache, creating it with the trusted session id
     * configuration if it does not exist yet.
     * @return <code>J2EECache</code>
     * @exception CreateCacheException if the cache cannot be created
     */
    public static J2EECache getTrustedSessionIdCache() throws CreateCacheException
    {
        // No listener is registered on this cache, so deleteTrustedSessionIdCache has nothing to
        // detach.
        if (!cacheManager.existsCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME))
        {
            return cacheManager.createCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME,getTrustedSessionIdCacheConfiguration());
        }
        else
        {
            return cacheManager.getCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME);
        }
    }


    /**
     * Deletes the session cache.
     * @exception DeleteCacheException if the cache cannot be deleted
     */
    public static void deleteSessionCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.SESSION_CACHE_NAME))
        {
            J2EECache cache = cacheManager.getCache(Constants.SESSION_CACHE_NAME);
            // The listener is only known here if this class created the cache; a cache created
            // elsewhere is deleted without removing any listener.
            if (sessionCacheListener!=null)
            {
                cache.removeListener(sessionCacheListener);
                sessionCacheListener = null;
            }
            // The static reference is cleared before deletion so the next getSessionCache call
            // that creates the cache registers a fresh listener.
            cacheManager.deleteCache(Constants.SESSION_CACHE_NAME);
        }
    }


    /**
     * Deletes the system session cache.
     * @exception DeleteCacheException if the cache cannot be deleted
     */
    public static void deleteSystemSessionCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.SYSTEM_SESSION_CACHE_NAME))
        {
            J2EECache cache = cacheManager.getCache(Constants.SYSTEM_SESSION_CACHE_NAME);
            if (systemSessionCacheListener!=null)
            {
                cache.removeListener(systemSessionCacheListener);
                systemSessionCacheListener = null;
            }

            cacheManager.deleteCache(Constants.SYSTEM_SESSION_CACHE_NAME);
        }
    }


    /**
     * Deletes the trusted session id cache.
     * @exception DeleteCacheException if the cache cannot be deleted
     */
    public static void deleteTrustedSessionIdCache() throws DeleteCacheException
    {
        if (cacheManager.existsCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME))
        {
            cacheManager.deleteCache(Constants.TRUSTED_SESSION_ID_CACHE_NAME);
        }
    }




    /**
     * Constructs a fully qualified name for a session node using
     * its session id.
     * @param sessionId  the session id of the node <code>SessionId</code>
     * @return <code>String</code>
     */
    public static String getSessionFqn(SessionId sessionId)
    {
        String fqn = getSessionFqn(sessionId.toString());

        return fqn;
    }


    /**
     * Constructs a fully qualified name for a session node using
     * its session id.
     * @param sessionId  the string representation of the session id
     * @return <code>String</code>
     */
    public static String getSessionFqn(String sessionId)
    {
        // With SESSIONS_PREFIX "/IsFsEsSiOnS/" and id "abc", the result is "/IsFsEsSiOnS/abc";
        // getSessionId reverses this.
        final StringBuilder fqn = new StringBuilder();
        fqn.append(Constants.SESSIONS_PREFIX);
        fqn.append(sessionId);
        return fqn.toString();
    }


    /**
     * Constructs a fully qualified name for a trusted session id node using
     * its session id.
     * @param sessionId  the session id of the node <code>SessionId</code>
     * @return <code>String</code>
     */
    public static String getTrustedSessionIdFqn(SessionId sessionId)
    {
        final StringBuilder fqn = new StringBuilder();
        fqn.append(Constants.TRUSTED_SESSION_IDS_PREFIX);
        fqn.append(sessionId.toString());
        return fqn.toString();
    }


    /**
     * Gets the session id associated with the specified session
     * fully qualified name.
     * @param sessionFqn  the fully qualified name of the session node <code>String</code>
     * @return <code>String</code> the session id that corresponds to the fqn<br>
     *         the fqn itself if it does not contain the session prefix
     */
    public static String getSessionId(String sessionFqn)
    {
        String sessionId = sessionFqn;
        // The prefix may appear anywhere, not only at the start; everything after its first
        // occurrence is returned, so "x/IsFsEsSiOnS/abc" yields "abc". Without the prefix the
        // input comes back unchanged. A null argument throws NullPointerException.
        int n = sessionFqn.indexOf(Constants.SESSIONS_PREFIX);
        if (n >= 0)
            sessionId = sessionFqn.substring(n+Constants.SESSIONS_PREFIX.length());

        return sessionId;
    }


    /**
     * Determines whether or not a cache node corresponds to a Session.
     * @param fqn  the fully qualified name of the node <code>String</code>
     * @return <code>boolean</code> true if the fqn indicates the node is a session<br>
     *         false if not
     */
    public static boolean isSessionFqn(String fqn)
    {
        // Unlike getSessionId, this requires the prefix at the very start, so the two methods can
        // disagree on an fqn with a leading part before the prefix.
        if (fqn.startsWith(Constants.SESSIONS_PREFIX))
            return true;

        return false;
    }


    /**
     * Creates and returns a default session cache configuration object instantiated
     * with the necessary properties for the session cache.
     * @return <code>CacheConfiguration</code>
     */
    public static CacheConfiguration getDefaultSessionCacheConfiguration()
    {
        // The four eviction entries here must match the set written by updateCacheConfiguration,
        // because that method replaces the whole array rather than merging single entries.
        CacheConfiguration cacheConfig =
            new CacheConfiguration(IsolationLevel.NONE,
                                   null,
                                   EvictionPolicy.LRU,
                                   new String[][]
                                   {
                                       {LRUEvictionProperties.WAKEUP_INTERVAL.getValue(),Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_SESSIONS)},
                                       {LRUEvictionProperties.MAX_NODES.getValue(), Integer.toString(Constants.DEFAULT_MAX_SESSIONS)},
                                       {LRUEvictionProperties.TIME_TO_LIVE.getValue(), Long.toString(Constants.DEFAULT_TIME_TO_LIVE_SESSIONS)},
                                       {LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), TRUE}
                                   });
        return cacheConfig;
    }


    /**
     * Creates and returns a system session cache configuration object instantiated
     * with the necessary properties for the system session cache.
     * @return <code>CacheConfiguration</code>
     */
    public static CacheConfiguration getSystemSessionCacheConfiguration()
    {
        CacheConfiguration cacheConfig =
            new CacheConfiguration(IsolationLevel.NONE,
                                   null,
                                   EvictionPolicy.LRU,
                                   new String[][]
                                   {
                                       {LRUEvictionProperties.WAKEUP_INTERVAL.getValue(),ISFConfigProperties.getProperty(SYSTEM_WAKEUPINTERVAL, Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_SYSTEM_SESSIONS))},
                                       {LRUEvictionProperties.MAX_NODES.getValue(),ISFConfigProperties.getProperty(SYSTEM_MAXNODES, Integer.toString(Constants.DEFAULT_MAX_SYSTEM_SESSIONS))},
                                       {LRUEvictionProperties.TIME_TO_LIVE.getValue(),ISFConfigProperties.getProperty(SYSTEM_MAXIDLETILE, Long.toString(Constants.DEFAULT_TIME_TO_LIVE_SYSTEM_SESSIONS))},
                                       {LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), TRUE}
                                   });
        return cacheConfig;
    }


    /**
     * Creates and returns a trusted session id cache configuration object instantiated
     * with the necessary properties for the trusted session id cache.
     * @return <code>CacheConfiguration</code>
     */
    public static CacheConfiguration getTrustedSessionIdCacheConfiguration()
    {
        CacheConfiguration cacheConfig =
            new CacheConfiguration(IsolationLevel.NONE,
                                   null,
                                   EvictionPolicy.LRU,
                                   new String[][]
                                   {
                                       {LRUEvictionProperties.WAKEUP_INTERVAL.getValue(),ISFConfigProperties.getProperty(TRUSTED_WAKEUPINTERVAL, Integer.toString(Constants.DEFAULT_WAKEUP_INTERVAL_TRUSTED_SESSION_IDS))},
                                       {LRUEvictionProperties.MAX_NODES.getValue(),ISFConfigProperties.getProperty(TRUSTED_MAXNODES, Integer.toString(Constants.DEFAULT_MAX_TRUSTED_SESSION_IDS))},
                                       {LRUEvictionProperties.TIME_TO_LIVE.getValue(),ISFConfigProperties.getProperty(TRUSTED_MAXIDLETILE, Long.toString(Constants.DEFAULT_TIME_TO_LIVE_TRUSTED_SESSION_IDS))},
                                       {LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), TRUE}
                                   });
        return cacheConfig;
    }


    /**
     * Updates the session cache using the specified session configuration.
     * @param cacheConfig  the cache configuration to be updated <code>CacheConfiguration</code><br>
     *                     if <code>null</code> then a default configuration will be created and returned
     * @param config  the session configuration to use to update the cache configuration<br>
     *                if <code>null</code> then the cache configuration is not modified
     * @return <code>CacheConfiguration</code>
     */
    public static CacheConfiguration updateCacheConfiguration(CacheConfiguration cacheConfig,
                                                              SessionConfiguration config)
    {
        // A null cacheConfig is replaced by a new default, so the caller must use the returned
        // object rather than the argument.
        if (cacheConfig == null)
            cacheConfig = getDefaultSessionCacheConfiguration();

        if (config != null)
        {
            // All four properties are always written together; ROOT_NEVER_TIMESOUT is repeated so
            // replacing the array does not drop it.
            String properties[][] =
            {
                {LRUEvictionProperties.WAKEUP_INTERVAL.getValue(), Integer.toString(config.getWakeUpInterval())},
                {LRUEvictionProperties.MAX_NODES.getValue(), Integer.toString(config.getMaxSessions())},
                {LRUEvictionProperties.TIME_TO_LIVE.getValue(), Long.toString(config.getTimeToLive())},
                {LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), TRUE}
            };
            cacheConfig.setEvictionProperties(properties);
        }

        return cacheConfig;
    }


    /**
     * Returns the session configuration for the specified session cache configuration.
     * @param cacheConfig  the <code>CacheConfiguration</code> to return the associated session configuration of
     * @return <code>SessionConfiguration</code>
     */
    public static SessionConfiguration getSessionConfiguration(CacheConfiguration cacheConfig)
    {
        SessionConfiguration config = new SessionConfiguration();

        if (cacheConfig != null)
        {
            String[][] properties = cacheConfig.getEvictionProperties();
            // Entries are matched by name, so their order in the array does not matter; unknown
            // names such as ROOT_NEVER_TIMESOUT are skipped.
            if ((properties != null) && (properties.length > 0))
            {
                String name;
                String value;
                for (int index=0;index<properties.length;index++)
                {
                    name = properties[index][0];
                    value = properties[index][1];

                    if (name != null)
                    {
                        if (name.equals(LRUEvictionProperties.WAKEUP_INTERVAL.getValue()))
                        {
                            try
                            {
                                // A value that does not parse leaves the SessionConfiguration
                                // default in place instead of failing the whole conversion.
                                config.setWakeUpInterval(Integer.parseInt(value));
                            }
                            catch (NumberFormatException nfex)
                            {
                                nfex = null;
                            }
                        }
                        else if (name.equals(LRUEvictionProperties.MAX_NODES.getValue()))
                        {
                            try
                            {
                                config.setMaxSessions(Integer.parseInt(value));
                            }
                            catch (NumberFormatException nfex)
                            {
                                nfex = null;
                            }
                        }
                        else if (name.equals(LRUEvictionProperties.TIME_TO_LIVE.getValue()))
                        {
                            try
                            {
                                config.setTimeToLive(Long.parseLong(value));
                            }
                            catch (NumberFormatException nfex)
                            {
                                nfex = null;
                            }
                        }
                    }
                }
            }
        }

        return config;
    }


    /**
     * Returns an array of session id's for the specified array of
     * sessions.
     * @param sessions  an array of <code>SessionObject</code>
     * @return <code>SessionId[]</code>
     */
    public static SessionId[] getSessionIds(SessionObject[] sessions)
    {
        if (sessions == null)
            return null;

        // An empty input gives an empty array, while null gives null, so callers must handle both.
        if (sessions.length <= 0)
            return new SessionId[0];

        SessionId[] ids = new SessionId[sessions.length];

        for (int i=0;i<sessions.length;i++)
        {
            // Positions are kept: a null session, or one without an id, leaves null at the same
            // index rather than shortening the array.
            if ((sessions[i] != null) && (sessions[i].getId() != null))
                ids[i] = sessions[i].getId();
            else
                ids[i] = null;
        }

        return ids;
    }


    /**
     * Asserts that the specified value is not null throwing an exception
     * if it is (using the value name passsed in to create the message text).
     * @param value  the value to check for null <code>Object</code>
     * @param valueName  the name of the <code>value</code> <code>String</code>
     * @exception IllegalArgumentException if <code>value</code> is <code>null</code>
     */
    public static void assertNull(Object value,String valueName)
    {
        // Despite the name, this throws when the value is null, i.e. it asserts that it is not
        // null.
        if (value == null)
            throw new IllegalArgumentException(Strings.E_NULL_VALUE.getText(valueName));
    }




    /**
     * Gets the log helper to use for this class.
     * @return <code>LogHelper</code>
     */
    public static LogHelper getLogHelper()
    {
        // A new helper is created on every call; nothing is cached.
        return new StreamLogHelper();
    }
}
