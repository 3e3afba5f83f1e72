package com.melreza.asb.util.security;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.impl.SessionManagerImpl;
import com.melreza.asb.util.security.impl.Utilities;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.J2EECache;

/**
 * Factory for SessionManager instances.
 */
public abstract class SessionManagerFactory
{
    /**
     * Create a new SessionManagerFactory instance.
     */
    public static SessionManagerFactory newInstance()
    {
        // Always returns a new DefaultSessionManagerFactory, so every caller gets a factory that
        // fills nulls from Utilities.
        return new DefaultSessionManagerFactory();
    }

    /**
     * Create a new SessionManager instance using default J2EECaches and LogHelper.
     */
    public abstract SessionManager newSessionManager();

    /**
     * Create a new SessionManager instance using default J2EECaches with
     * the specified LogHelper.
     * @param log The LogHelper to use to log messages.
     */
    public abstract SessionManager newSessionManager(LogHelper log);

    /**
     * Create a new SessionManager instance using specified J2EECaches and LogHelper.
     * @param sessionCache The Cache to use to store customer sessions.
     * @param systemSessionCache The Cache to use to store system sessions.
     * @param trustedSessionIdCache The Cache to use to keep track of trusted ClientId to TrustedId mappings.
     * @param log The LogHelper to use to log messages.
     */
    public abstract SessionManager newSessionManager(J2EECache sessionCache, J2EECache systemSessionCache, J2EECache trustedSessionIdCache, LogHelper log);

    /**
     * DefaultSessionManagerFactory provides a default implementation of
     * an SessionManagerFactory that creates instances that use the
     * default J2EECache instances and LogHelper from Utilities.
     */
    private static class DefaultSessionManagerFactory extends SessionManagerFactory
    {
        /**
         * Create a new SessionManager instance using default J2EECaches and LogHelper.
         */
        public SessionManager newSessionManager()
        {
            // Passing null for every argument makes the four-argument overload fill each one from
            // Utilities.
            return newSessionManager(null, null, null, null);
        }

        /**
         * Create a new SessionManager instance using default J2EECaches with
         * the specified LogHelper.
         * @param log The LogHelper to use to log messages.
         */
        public SessionManager newSessionManager(LogHelper log)
        {
            // Only the caches fall back to the Utilities defaults; the given log is used unless it
            // is null.
            return newSessionManager(null, null, null, log);
        }

        /**
         * Create a new SessionManager instance using specified J2EECaches and LogHelper.
         * @param sessionCache The Cache to use to store customer sessions.
         * @param systemSessionCache The Cache to use to store system sessions.
         * @param trustedSessionIdCache The Cache to use to keep track of trusted ClientId to TrustedId mappings.
         * @param log The LogHelper to use to log messages.
         */
        public SessionManager newSessionManager(J2EECache sessionCache, J2EECache systemSessionCache,
                                                J2EECache trustedSessionIdCache, LogHelper log)
        {
            // Each argument is replaced only when null, so callers may supply any subset and the
            // rest come from Utilities.
            try {
                // The session cache lookup is passed null, unlike the other two cache lookups,
                // which take no argument.
                if (sessionCache == null) sessionCache = Utilities.getSessionCache(null);
                if (systemSessionCache == null) systemSessionCache = Utilities.getSystemSessionCache();
                if (trustedSessionIdCache == null) trustedSessionIdCache = Utilities.getTrustedSessionIdCache();
                if (log == null) log = Utilities.getLogHelper();
                return new SessionManagerImpl(sessionCache, systemSessionCache, trustedSessionIdCache, log);
            } catch (CacheException cce) {
                // CacheException is checked, so it is wrapped unchecked to keep the factory
                // methods free of throws clauses.
                throw new RuntimeException(cce);
            }
        }
    }
}
