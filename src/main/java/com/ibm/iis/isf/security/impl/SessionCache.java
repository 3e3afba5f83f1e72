package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionLimitExceededException;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * Scalable caching service for Session object.
 * <p/>
 * The Session objects added to the cache are expected to be the same instances that
 * get serialized and persisted across app instances via HTTP session.
 * <p/>
 * 
 */
public interface SessionCache {
    
    /**
     * One cache implementation serves all three kinds; setSessionType tells an instance which kind
     * it holds.
     */
    public enum SessionType {
    	USER, SYSTEM, TRUSTED
    }
    
    /**
     * Set the session type supported by this cache
     */
    public void setSessionType(SessionType type);
    

    /**
     * Get the maximum number of entries within the cache.
     *
     * @return the number of entries that this cache supports.
     */
    public int getMaximumCount();

    /**
     * Get the session given its id.
     *
     * @param id      ID of the session.
     * @param refresh Set to <code>true</code> to touch the session object. This should be set to <code>true</code> for
     *                API calls mapping to servlet requests.
     *
     * @return Session object with the corresponding id.
     */
    public Session get(String id, boolean refresh);

    /**
     * Get the session from memory cache given its id.  This method won't touch session 
     * nor retrieve user from the user database in case when user session is created for
     * trusted client type and is not present in cache.
     *
     * @param id      ID of the session.
     *
     * @return Session object with the corresponding id.
     */
    public Session getFromMemoryCache(String id);

    /**
     * Adds a new session into the cache.
     *
     * @param session Session object to be added to the cache.
     */
    public void put(Session session) throws DuplicatedSessionIdException, SessionLimitExceededException;

    /**
     * Touch session on given identifier.
     * 
     * @param lastSession the last known session instance
     * @param sessionId session identifier
     * @param clientType client type
     * @param timezone client timezone
     * @return touched session or <code>null</code> if session is not found.
     */
    public TouchedSession touchSession( Session lastSession, String sessionId, String clientType, TimeZone timezone );
    
	/**
	 * touch the session of the provided session id, and update the client info if specified
	 * @param sessionId the session id
	 * @param clientType the client type, can be null if not needed to be updated
	 * @param clientInfo the client information, can be null if not needed to be updated
	 * @return session the touched session, null if not found
	 */
	public Session updateSession(String sessionId, String clientType, ClientInfo clientInfo);
	
    /**
     * Removes a session from the cache.  This is a silent removal, as in no cache expiration listeners will be notified.
     * This method will attempt to remove the specified session in a thread-safe fashion.
     *
     * @param sessionId Session Id.
     * 
     * @return removed session or null if no session was removed
     * @throws SessionCacheException if session object was mutated from original version in cache
     */
    public Session remove(String sessionId) throws SessionCacheException;

    /**
     * Clear cache of all entries.
     */
    public Session[] clear();

    /**
     * Get the number of entries currently within the cache.
     *
     * @return the number of entries currently within the cache.
     */
    public int size();

    /**
     * Created a snapshot of the stored session objects for use in performing bulk operations like expiration,
     * mark as deleted, etc.
     *
     * @return an array of the cached sessions
     */
    public Session[] toArray();

    /**
     * Adds a <code>SessionListener</code> to be notified for cache expiration event.
     *
     * @param listener to be notified for cache expiration event.
     */
    public void addListener(SessionListener listener);

    /**
     * Remove a <code>SessionListener</code> from being notified for cache expiration event.
     *
     * @param listener to be notified for cache expiration event.
     */
    public void removeListener(SessionListener listener);
    
    /**
     * TouchedSession carries session info and whether
     * the client type has been changed.
     */
    public static class TouchedSession implements Serializable {

    	/**
    	 * Instances are serializable so a touch result can travel with the session data; changing
    	 * fields needs a new serialVersionUID.
    	 */
    	private static final long serialVersionUID = 1L;
    	
    	private Session session;
    	private boolean clientTypeUpdated;
    	
    	/**
    	 * @param session the session object to be touched
    	 * @param clientTypeUpdated whether the client type was updated
    	 */
    	public TouchedSession(Session session, boolean clientTypeUpdated) {
    		// The session may be null; toString prints "null" for it rather than failing.
    		this.session = session;
    		this.clientTypeUpdated = clientTypeUpdated;
    	}

    	/**
    	 * @return session the session object carried by this TouchedSession
    	 */
    	public Session getSession() {
    		return session;
    	}

		/**
		 * @return whether the client type is updated during this touch
		 */
		public boolean isClientTypeUpdated() {
			return clientTypeUpdated;
		}
		
		public String toString() {
			// Produces JSON-like text with both values quoted as strings, e.g.
			// {"session":"...","clientTypeUpdated":"true"}; it is meant for logging, not parsing.
			StringBuffer buf = new StringBuffer("{");
			buf.append("\"session\":\"").append(session != null ? session.toString() : "null").append("\"");
			buf.append(",\"clientTypeUpdated\":\"").append(clientTypeUpdated).append("\"");
			buf.append("}");
			return buf.toString();
		}
    }
    
}
