package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionLimitExceededException;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements basic session manager methods
 */
public abstract class AbstractSessionCacheImpl implements SessionCache {	
	/**
	 * The name of this class
	 */
	private static final String CLASSNAME = AbstractSessionCacheImpl.class.getName();
	/**
	 * The logger
	 */
	private static final Logger logger = Logger.getLogger(CLASSNAME);
	/**
	 * A Timer shared amongst all the session caches
	 */
	private static final Timer CACHE_TIMER = new Timer(true);
	
	/**
	 * Event types on the session cache
	 */
	protected enum SessionEvent {
		/**
		 * Passed with a single Session to sessionCreated.
		 */
		SESSION_CREATED,
		SESSION_DELETED,
		/**
		 * The only event whose payload is a Session array rather than one Session.
		 */
		SESSIONS_DELETED,
		SESSION_TIMEOUT
	}	
	
	/**
	 * The memory cache
	 */
	private ConcurrentHashMap<String, CachedSession> memoryCache = new ConcurrentHashMap<String, CachedSession>(SecurityConfigImpl.getSessionCacheInitialCapacity(), SecurityConfigImpl.getSessionCacheLoadFactor(), SecurityConfigImpl.getSessionCacheConcurrencyLevel());
	
	/**
	 * The listeners on session events
	 */
	protected Set<SessionListener> sessionListeners = Collections.synchronizedSet(new LinkedHashSet<SessionListener>());
	
	/**
	 * Must be set before getMaximumCount or isMatchedType runs; switching on a null type throws
	 * NullPointerException.
	 */
	protected SessionType type;
	
	
	public void setSessionType(SessionType type) {
		this.type = type;
	}

	@Override
    public int getMaximumCount() {
    	final String methodName = "getMaximumCount";
    	if (logger.isLoggable(Level.FINER)) {
    		logger.entering(CLASSNAME, methodName);
    	}
    	// Stays 0 if type matches no case, so checkCapacity then rejects every session.
    	int maximumCount = 0;
    	switch(type) {
    	    case USER:
    	    	maximumCount = SecurityConfigImpl.getSessionCacheMaxCapacity();
    	    	break;
    	    case SYSTEM:
    	    	maximumCount = SecurityConfigImpl.getSystemSessionCacheMaxCapacity();
    	    	break;
    	    case TRUSTED:
    	    	maximumCount = SecurityConfigImpl.getTrustedSessionCacheMaxCapacity();
    	    	break;
    	}    	
    	if (logger.isLoggable(Level.FINER)) {
    		logger.exiting(CLASSNAME, methodName, Integer.valueOf(maximumCount));
    	}
    	return maximumCount;
    }
	
	public void addListener(SessionListener listener) {
		sessionListeners.add(listener);
	}
	
	public void removeListener(SessionListener listener) {
		sessionListeners.remove(listener);
	}
	
	/**
	 * Invalidate the session with the specified Id
	 * @param sessionId the Id of the session to invalidate
	 */
	protected abstract void invalidate(String sessionId);
	
	/**
	 * Check if the session type matched the current cache type
	 * @param session the session to check
	 * @return true if matched; false otherwise
	 */
	boolean isMatchedType(Session session) {
		// A "trusted" trusted id puts a session in the TRUSTED cache whatever isSystem says, so
		// the three types never overlap.
		final String methodName = "isMatchedType";
		boolean rc = false;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, session);
			logger.logp(Level.FINER, CLASSNAME, methodName, "cache type is " + type.toString());
		}
    	if(SessionType.USER.equals(type)) {
    		rc = (!session.isSystem()) && (!"trusted".equals(session.getTrustedId()));
    	} else if(SessionType.SYSTEM.equals(type)) {
    		rc = session.isSystem() && (!"trusted".equals(session.getTrustedId()));
    	}  else if(SessionType.TRUSTED.equals(type)) {
    		rc = "trusted".equals(session.getTrustedId());
    	}
    	
    	if (logger.isLoggable(Level.FINER)) {
    		logger.exiting(CLASSNAME, methodName, rc);
    	}
		return rc;
	}
	
	/**
	 * Check if the maximum capacity of the session cache has been reached. An exception is thrown if it exceed the limit. Otherwise nothing will be done.
	 * @throws com.ibm.iis.isf.security.SessionLimitExceededException if the maximum session cache capacity has been reached or exceeded.
	 */
	protected void checkCapacity() throws SessionLimitExceededException {
		final String methodName = "checkCapacity";
    	if (logger.isLoggable(Level.FINER)) {
    		logger.entering(CLASSNAME, methodName);
    	}
    	
        // size() and the add that follows are separate steps, so concurrent callers can both pass
        // and overshoot the maximum.
        int size = size();
        int maximumCount = getMaximumCount();
        
    	if (logger.isLoggable(Level.FINER)) {
    		logger.logp(Level.FINER, CLASSNAME, methodName, "Size is " + size + ", max count is " + maximumCount);
    	}

        // Equal counts as full: with a maximum of 100, the 101st session is refused once 100 are
        // cached.
        if(size >= maximumCount) {
            SessionLimitExceededException ex = new SessionLimitExceededException();
        	if (logger.isLoggable(Level.FINER)) {
        		logger.throwing(CLASSNAME, methodName, ex);
        	}
            throw ex;        	
        }
    	
    	if (logger.isLoggable(Level.FINER)) {
    		logger.exiting(CLASSNAME, methodName);
    	}
	}
	
	/**
	 * Fire a session event
	 * @param object the object to pass to the session listener (e.g. Session or Session[])
	 * @param event the event type of which listener to call
	 */
	protected void fireSessionEvent(Object object, SessionEvent event) {
		// Iterating a synchronized set without holding its lock can throw
		// ConcurrentModificationException if a listener is added or removed at the same time.
		Iterator<SessionListener> iter = sessionListeners.iterator();
		while(iter.hasNext()) {
			SessionListener listener = iter.next();
			switch(event) {
				case SESSION_CREATED: 
					listener.sessionCreated((Session)object);
					break;
				
				case SESSION_DELETED:
					listener.sessionDeleted((Session)object);
					break;
					
				case SESSIONS_DELETED:
					listener.sessionsDeleted((Session[])object);
					break;
					
				case SESSION_TIMEOUT:
					listener.sessionTimeout((Session)object);
					break;
			}
		}
	}
	
	/**
	 * Get a Session from the memory cache only.
	 * @param sessionId the Id of the Session
	 * @return the Session if found in memory. Otherwise null.
	 */
	public Session getFromMemoryCache(String sessionId) {
		CachedSession cSession = memoryCache.get(sessionId);
		if(cSession != null) {
			return cSession.getSession();
		} 
		else
			return null;
	}
	
	/**
	 * Put the Session in the memory cache.
	 * @param session the Session to put
	 */
	protected void putInMemoryCache(Session session) {
		final String methodName = "putInMemoryCache";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, session);
		}
		// Sessions of another type are silently ignored so each cache only holds its own kind.
		if (!isMatchedType(session)) {
			logger.exiting(CLASSNAME, methodName, "not matched session cache type.");
			return;
		}
		CachedSession cSession = new CachedSession(session);
		// Replacing an existing id must cancel the old entry's timer, or it would later fire and
		// invalidate the new session.
		CachedSession oldSession = memoryCache.put(session.getId(), cSession);
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, CLASSNAME, methodName, "oldSession=" + oldSession);
		}
		if(oldSession != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "cancel timer in oldSession: " + oldSession);
			}
			oldSession.cancel();   // cancel the timer of the old session
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, CLASSNAME, methodName, "start timer in new session: " + cSession);
		}
		cSession.schedule(true);   // start the timer of the new session 

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName);
		}
	}
	
	/**
	 * Returns the already cached session if the id is present, otherwise null; null is also
	 * returned for a type mismatch, so callers cannot tell the two cases apart.
	 */
	protected Session putIfAbsentInMemoryCache(Session session) {
		final String methodName = "putIfAbsentInMemoryCache";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASSNAME, methodName, session);
		}
		if (!isMatchedType(session)) {
			logger.exiting(CLASSNAME, methodName, "not matched session cache type, return null.");
			return null;
		}
		CachedSession cSession = new CachedSession(session);
		CachedSession oldSession = memoryCache.putIfAbsent(session.getId(), cSession);
		if(oldSession != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName, oldSession.getSession());
			}
			return oldSession.getSession();   // return the existed session
		}
		// Only the winning entry is scheduled, so a losing CachedSession never gets a timer.
		cSession.schedule(true); // start the timer of the new session
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASSNAME, methodName, null);
		}
		return null;		
	}
	
	/**
	 * Remove a Session from the memory cache.
	 * @param sessionId the Id of the session to remove
	 * @return the Session if found and removed. Otherwise null.
	 */
	protected Session removeFromMemoryCache(String sessionId) {
		CachedSession cSession = memoryCache.remove(sessionId);
		if(cSession != null) {
			// Cancelling keeps a pending timeout from invalidating an id that may be reused.
			cSession.cancel(); // cancel the timer of the old session
			return cSession.getSession();		
		}  else {
			return null;
		}
	}
	
	/**
	 * Get an array of all the Sessions in the memory cache.
	 * @return the array of Sessions
	 */
	protected Session[] valuesFromMemoryCache() {
		Session[] ses = new Session[0];
		Collection<CachedSession> c = memoryCache.values();
		if(c != null) {
			CachedSession[] cses = c.toArray(new CachedSession[0]);
			ses = new Session[cses.length];
			for(int i=0; i<ses.length; i++) {
				ses[i] = cses[i].getSession();
			}			
		}
		return ses;
	}
	
	/**
	 * Clear the memory cache.
	 * @return an array of the Sessions in the cache
	 */
	protected Session[] clearMemoryCache() {
		CachedSession[] cSessions = null;		
		// Copies the values before clearing so their timers can still be cancelled; sessions added
		// between the copy and clear are dropped without cancelling.
		cSessions = memoryCache.values().toArray(new CachedSession[memoryCache.size()]);
		memoryCache.clear();
		// cancel the timer of the old session
		if (cSessions!= null && cSessions.length > 0 ) {
			Session [] sessions = new Session [cSessions.length];
			for(int i = 0; i < cSessions.length; i++) {
				cSessions[i].cancel();		
				sessions[i] = cSessions[i].getSession();
			}	
			return sessions;
		} 
		else
			return new Session [0];
	}
	
	/**
	 * Return the size of the memory cache.
	 * @return the number of Sessions in the memory cache.
	 */
	protected int sizeOfMemoryCache() {
		return memoryCache.size();
	}
	
	/**
	 * A wrapper class to hold a Session and its timeout task
	 */
	private class CachedSession {
		/**
		 * The wrapped Session
		 */
		private Session session;
		/**
		 * The session timeout task
		 */
		private TimerTask timerTask;
		
		/**
		 * Create a new CachedSession with the wrapped Session and no timeout task yet.
		 * @param session the wrapped Session
		 */
		private CachedSession(Session session) {
			this.session = session;
			timerTask = null;
		}
		
		/**
		 * Schedule this session for session timeout
		 * @param firstSchedule true if this is the first time that this session is scheduled.
		 */
		private void schedule(boolean firstSchedule) {
			final String methodName = "schedule";
			if (logger.isLoggable(Level.FINER)) {
				logger.entering(CLASSNAME, methodName, Boolean.valueOf(firstSchedule));
			}	
			// Example: max idle 30000 ms, last update 10000 ms ago, so a reschedule waits 20000
			// ms; an overdue session gets delay 0.
			if(session.getMaxIdleTime() > 0) {
				timerTask = new SessionTimerTask(this);
				long delay = 0;
				if(firstSchedule) {
					// First time this session is scheduled
					delay = session.getMaxIdleTime();
				} else 
					// Otherwise this session has already been scheduled
					// set the delay to be the remaining time from the last update date
					// to reflect the time elapsed since the session was scheduled
					delay = session.getMaxIdleTime() - (System.currentTimeMillis() - session.getLastUpdateDate());
				// ensure delay is not negative
				delay = (delay > 0) ? delay : 0;
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Scheduling session timeout in " + delay + "ms for session" + session);
				}
				// One shared daemon Timer runs every timeout, so a slow invalidate delays all
				// other caches' timeouts.
				CACHE_TIMER.schedule(timerTask, delay);
			}
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName);
			}					
		}
		
		/**
		 * Check if the wrapped Session is idle or expired. 
		 * If expired, invalidate it.
		 * If not, re-schedule it for another session timeout. 
		 */
		private void checkIdle() {
			final String methodName = "checkIdle";
			if (logger.isLoggable(Level.FINER)) {
				logger.entering(CLASSNAME, methodName);
			}	
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLASSNAME, methodName, "Checking idle time for session " + session);
			}
			if(session.isExpired()) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Invalidate session " + session.getId());
				}
				AbstractSessionCacheImpl.this.invalidate(session.getId());
			}
			else {
				// Cancels the task that is running now, then schedule replaces timerTask with a
				// new one.
				cancel();
				schedule(false);
			}
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName);
			}					
		}

		/**
		 * Cancel the session timeout task for this session
		 */
		protected void cancel() {
			final String methodName = "cancel";
			if (logger.isLoggable(Level.FINER)) {
				logger.entering(CLASSNAME, methodName);
			}	
			if(timerTask != null) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CLASSNAME, methodName, "Cancelling session timeout for session " + session);
				}
				timerTask.cancel();
			}
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CLASSNAME, methodName);
			}	
		}
			
		/**
		 * Get the wrapped Session
		 * @return the wrapped Session
		 */
		public Session getSession() {
			return session;
		}
	} // End of private class CachedSession
	
	/**
	 * A timer task to handle session timeouts
	 */
	private static class SessionTimerTask extends TimerTask {
		/**
		 * The CachedSession
		 */
		private final CachedSession cachedSession;
		
		/**
		 * Create a new SessionTimerTask for the specified cached session.
		 * @param cachedSession the cached session to check when the timeout fires.
		 */
		public SessionTimerTask(CachedSession cachedSession) {
			this.cachedSession = cachedSession;
		}
		
		/**
		 * Called when the timeout fires, to check to see if the session has timeout.
		 */
		@Override
		public void run() {
			try {
				cachedSession.checkIdle();
			} catch (RuntimeException e) {
				logger.logp(Level.WARNING, CLASSNAME, "run", "Session timeout check failed", e);
			}
		}
	}	
}
