/*
 * Keeps sessions in a MemoryCacheMap, wrapping each Session in a CachedSession so the map's timer
 * can expire idle ones, and unwraps results back to Session on reads, writes and removals. The
 * instance registers itself as the map's listener when constructed and turns each map event into
 * the matching SessionListener call. Timeout events therefore arrive on the map's timer thread,
 * not the caller's.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.util.cache.MemoryCacheMap;
import com.ibm.iis.isf.util.cache.MemoryCacheMap.CachedValue;
import com.ibm.iis.isf.util.cache.MemoryCacheMapListener;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Session cache that uses MemoryCacheMap class to hold sessions with idle times.
 */
public class SessionCacheImpl implements MemoryCacheMapListener<CachedValue> {
	private enum SessionEvent {SESSION_CREATED, SESSIONS_CREATED, SESSION_DELETED, SESSIONS_DELETED, SESSION_TIMEOUT};
	
	private MemoryCacheMap<String, CachedSession> sessionCache;
	private Set<SessionListener> sessionListeners;
	
	public SessionCacheImpl() {
		// maximum capacity starts at 0 until set through setMaximumCount
		sessionCache = new MemoryCacheMap<String, CachedSession>(
				0, 
				SecurityConfigImpl.getSessionCacheInitialCapacity(),
				SecurityConfigImpl.getSessionCacheLoadFactor(),
				SecurityConfigImpl.getSessionCacheConcurrencyLevel());
		sessionCache.addCacheListener(this);
		sessionListeners = Collections.synchronizedSet(new LinkedHashSet<SessionListener>());
	}
	
	/**
	 * Until this is set above zero, put and putIfAbsent throw CacheCapacityExceededException,
	 * since the map rejects an insert whenever size is at or above the limit.
	 */
	public void setMaximumCount(int maxCapacity) {
		sessionCache.setMaxCapacity(maxCapacity);
	}
	
	public Session get(String key) {
		CachedSession cachedSession = sessionCache.get(key);
		if (cachedSession != null) {
			return cachedSession.getSession();
		}
		return null;
	}
	
	/**
	 * Wraps the map's live values iterator. Removing through it goes straight to the backing map,
	 * so no deletion event fires and the idle timer is not cancelled.
	 */
	public Iterator<Session> iterator() {
		return new SessionIterator(sessionCache.values().iterator()); 
	}
	
	public Session[] toArray() {
		Session[] ses = new Session[0];
		Collection<CachedSession> c = sessionCache.values();
		if (c != null) {
			CachedSession[] cses = c.toArray(new CachedSession[0]);
			ses = new Session[cses.length];
			for (int i=0; i < ses.length; i++) {
				ses[i] = cses[i].getSession();
			}
		}
		return ses;
	}
	
	public Session put(String key, Session session) {
		// The map schedules the new wrapper's idle timer and cancels the replaced one's, then this
		// returns the replaced session or null.
		CachedSession cachedSession = sessionCache.put(key, new CachedSession(session));
		if (cachedSession != null) {
			return cachedSession.getSession();
		}
		return null;
	}
	
	public Session putIfAbsent(String key, Session session) {
		// If the key is already present, the fresh wrapper is dropped without a timer and the
		// existing session is returned.
		CachedSession cachedSession = sessionCache.putIfAbsent(key, new CachedSession(session));
		if (cachedSession != null) {
			return cachedSession.getSession();
		}
		return null;
	}
	
	public Session remove(String key) {
		CachedSession cachedSession = sessionCache.remove(key);
		if (cachedSession != null) {
			return cachedSession.getSession();
		}
		return null;
	}
	
	public void clear() {
		sessionCache.clear();
	}
	
	public int size() {
		return sessionCache.size();
	}
	
	public void addListener(SessionListener listener) {
		sessionListeners.add(listener);
	}
	
	public void removeListener(SessionListener listener) {
		sessionListeners.remove(listener);
	}

	/**
	 * Reached from the map's bulk putAll. The cast holds because this map stores only
	 * CachedSession wrappers.
	 */
	@Override
	public void entriesAdded(CachedValue[] values) {
		Session[] sessions = new Session[values.length];
		for (int i=0; i<values.length; i++) {
			sessions[i] = ((CachedSession)values[i]).getSession();
		}
		fireSessionEvent(sessions, SessionEvent.SESSIONS_CREATED);
	}

	@Override
	public void entriesRemoved(CachedValue[] values) {
		Session[] sessions = new Session[values.length];
		for (int i=0; i<values.length; i++) {
			sessions[i] = ((CachedSession)values[i]).getSession();
		}
		fireSessionEvent(sessions, SessionEvent.SESSIONS_DELETED);
	}

	@Override
	public void entryAdded(CachedValue value) {
		fireSessionEvent(((CachedSession)value).getSession(), SessionEvent.SESSION_CREATED);
	}

	@Override
	public void entryInvalidated(CachedValue value) {
		fireSessionEvent(((CachedSession)value).getSession(), SessionEvent.SESSION_TIMEOUT);
	}

	@Override
	public void entryRemoved(CachedValue value) {
		fireSessionEvent(((CachedSession)value).getSession(), SessionEvent.SESSION_DELETED);
	}

	/**
	 * The source is a single Session or a Session array, depending on the event. Listeners run in
	 * the order they were added, and adding one twice has no effect.
	 */
	private void fireSessionEvent(Object source, SessionEvent event) {
		Iterator<SessionListener> iter = sessionListeners.iterator();
		while (iter.hasNext()) {
			SessionListener listener = iter.next();
			switch(event) {
				case SESSION_CREATED: listener.sessionCreated((Session)source); break;
				case SESSIONS_CREATED: listener.sessionsCreated((Session[])source); break;
				case SESSION_DELETED: listener.sessionDeleted((Session)source); break;
				case SESSIONS_DELETED: listener.sessionsDeleted((Session[])source); break;
				case SESSION_TIMEOUT: listener.sessionTimeout((Session)source); break;
			}
		}
	}
	
	private static class CachedSession extends CachedValue {
		private Session session;
		
		public CachedSession(Session session) {
			this.session = session;
		}
		
		public Session getSession() {
			return session;
		}
		
		/**
		 * Expiry removes the entry under this id only if it still maps to this wrapper, so a
		 * session stored under any other key is never timed out.
		 */
		@Override
		public Object getKey() {
			return session.getId();
		}

		@Override
		public int getMaxIdleTime() {
			// In milliseconds. Zero or less schedules no timer, so the session never expires.
			return session.getMaxIdleTime();
		}

		@Override
		public long getLastUpdateDate() {
			// When the timer fires it compares this with the current time. For a 30000 ms limit
			// and a last update 10000 ms ago, it reschedules for the remaining 20000 ms.
			return session.getLastUpdateDate();
		}
	}
	
	private static class SessionIterator implements Iterator<Session> {
		
		private Iterator<CachedSession> iter;
		
		public SessionIterator(Iterator<CachedSession> iter) {
			this.iter = iter;
		}
		
		@Override
		public boolean hasNext() {
			return iter.hasNext();
		}

		@Override
		public Session next() {
			return iter.next().getSession();
		}

		@Override
		public void remove() {
			iter.remove();
		}
		
	}
}
