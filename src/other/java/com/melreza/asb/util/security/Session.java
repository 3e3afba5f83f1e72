package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * The <code>Session</code> interface defines all session related APIs.
 * A new server <code>Session</code> instance is
 * constructed using <code>SessionFactory.newSession</code>.
 */
public interface Session
{
	/**
	 * Return the identified session object.
	 *
	 * @param sessionId the session identifier
	 * @return the session object
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public SessionObject getSessionById(SessionId sessionId) throws SessionExpiredException;

	/**
	 * Store the specified object in the specified user session.
	 *
	 * @param objectName the name of the object
	 * @param object the object
	 * @param sessionId the session identifier
	 * @return the previous object, if any, with the same <code>objectName</code>,
	 * otherwise a null value
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public Serializable putCachedObject(Serializable objectName, Serializable object, 
			SessionId sessionId) throws SessionExpiredException;

	/**
	 * Return the specified named object from the specified user session.
	 *
	 * @param objectName the name of the object
	 * @param sessionId the session identifier
	 * @return the object with the specified <code>objectName</code>,
	 * otherwise a null value
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public Serializable getCachedObject(Serializable objectName, SessionId sessionId) 
			throws SessionExpiredException;
			
	/**
	 * Store the specified objects to the user session.
	 *
	 * @param objects the array of object <code>objectName</code> and <code>Object</code>
	 * @param sessionId the session identifier
	 * @return the array of previous objects, if any, with the same <code>objectName</code>,
	 * otherwise null values
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public CachedObject[] putCachedObjects(CachedObject[] objects, SessionId sessionId)
			throws SessionExpiredException;
	
	/**
	 * Retrieve information from the session cache.
	 *
	 * @param objectNames the array of object names
	 * @param sessionId the session identifier.
     * @return the array of <code>CachedObject</code>; the corresponding element will be 
     * a null if the object with the key does not exist 
	 * @throws SessionExpiredException if the specified session has expired 
	 */
	public CachedObject[] getCachedObjects(Serializable[] objectNames, 
			SessionId sessionId) throws SessionExpiredException;
			
	/**
	 * Touch the specified user session.
	 * @param sessionId the session identifier
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public void touchSession(SessionId sessionId) throws SessionExpiredException;

	/**
	 * Return the validity of the specified session identifier.
	 * @param sessionId the session identifier
	 * @return true if the specified session exists and is valid, or false otherwise. 
	 */
	public boolean isSessionValid(SessionId sessionId);
	
	/**
	 * Delete the specified user session.
	 * @param sessionId the session identifier
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public void deleteSession(SessionId sessionId) throws SessionExpiredException;
	
	/**
	 * Return the session configuration object.
	 * @return the session configuration.
	 */
	public SessionConfiguration getSessionConfiguration();
	
	/**
	 * Return the number of cached objects against the specified user
	 * session.
	 * @param sessionId the session identifier
	 * @return the number of cached objects in the specified user session.
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public int getCacheSize(SessionId sessionId) throws SessionExpiredException;
}
