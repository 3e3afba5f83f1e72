package com.melreza.asb.util.security;

import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.impl.SessionImpl;
import com.melreza.asb.util.security.impl.Utilities;
import com.ibm.is.isf.j2ee.cache.CacheException;
import com.ibm.is.isf.j2ee.cache.J2EECache;

/**
 * The <code>SessionFactory</code> creates <code>Session</code> objects.
 */
public abstract class SessionFactory
{
	/**
	 * Return a new <code>SessionFactory</code> instance.
	 * @return a new instance.
	 */
	public static SessionFactory newInstance()
	{
		// Each call returns a new default factory. No instance is shared.
		return new DefaultSessionFactory();
	}
		
	/**
	 * Return the <code>Session</code> with specified logger.
	 * @param logger the logger for the session.
	 * @return the Session object.
	 */
	public abstract Session newSession(LogHelper logger);

	/**
	 * Return the <code>Session</code> with specified caches and logger.
	 * @param sessionCache the session cache of objects
	 * @param systemSessionCache the system session cache
     * @param trustedSessionIdCache the trusted session identifier cache
	 * @param logger the logger for the session
	 * @return the Session object.
	 */
	public abstract Session newSession(J2EECache sessionCache, J2EECache systemSessionCache,
            J2EECache trustedSessionIdCache, LogHelper logger);
	
    /*
     * Creates session objects, using the default caches and logger for any that are not given.
     */
    private static class DefaultSessionFactory extends SessionFactory
    {
    	@Override
    	public Session newSession(LogHelper logger)
    	{
    		// Nulls make the four-argument overload use the default caches.
    		return newSession(null, null, null, logger);
    	}
    	
    	@Override
    	public Session newSession(J2EECache sessionCache, J2EECache systemSessionCache, 
    			J2EECache trustedSessionIdCache, LogHelper logger)
    	{
    		try
    		{
    			// Each null argument is replaced on its own, so callers may supply any subset of
    			// the caches and the logger.
    			if(sessionCache == null)
    			{
    				sessionCache = Utilities.getSessionCache(null);
    			}
    			if (systemSessionCache == null)
    			{
    				systemSessionCache = Utilities.getSystemSessionCache();
    			}
                if (trustedSessionIdCache == null)
                {
                    trustedSessionIdCache = Utilities.getTrustedSessionIdCache();
                }
    			if(logger == null)
    			{
    				logger = Utilities.getLogHelper();
    			}
    			return new SessionImpl(sessionCache, systemSessionCache, trustedSessionIdCache, logger);
    		}
			catch (CacheException cce)
			{
				// A CacheException raised while getting a default cache is wrapped in an unchecked
				// exception.
				throw new RuntimeException(cce);
			}	
    	}
    } 
}
