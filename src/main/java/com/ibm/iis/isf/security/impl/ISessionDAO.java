package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;

import java.util.TimeZone;

/**
 * Persistent store behind the session caches. Lookups that find nothing return null, not an
 * exception; any other failure is wrapped in SessionDAOException.
 */
public interface ISessionDAO {
	
	/**
	 * Create a session into the session repository.
	 * This will add the new session into the session table.
	 * Throw out the SessionAlreadyExistsException if a session
	 * with the same id already exists.
	 * @param session
	 * @throws SessionDAOException if any other exception occurs
	 */
	void addSession(
			Session session
			) throws SessionDAOException;
	
	
	/**
	 * Load a session from the session repository.
	 * Will only search for the user session.
	 * Return when found the session with provided session id.
	 * Return null if cannot find the session
	 * @param sessionId the session id
	 * @throws SessionDAOException if any other exception occurs
	 */
	Session getUserSession(
			String sessionId
			) throws SessionDAOException;
	
	
	/**
	 * Load a session from the session repository.
	 * Will only search for the system session.
	 * Return when found the session with provided session id.
	 * Return null if cannot find the session
	 * @param sessionId the session id
	 * @throws SessionDAOException if any other exception occurs
	 */
	Session getSystemSession(
			String sessionId
			) throws SessionDAOException;
	
	
	/**
	 * Touch a session in the session repository
	 * This method will change the last touch timestamp to current time
	 * If the client type is changed, will also change the client type
	 * Return TouchedSession instance if the session is found and touched successfully
	 * TouchedSession instance contains the touched session info 
	 * and whether the client type is updated
	 * Return null if the session is not found
	 * @param sessionId the session id
	 * @param clientType the client type
	 * @param clientTimezone the client time zone
	 * @throws SessionDAOException if any other exception occurs
	 */
	SessionCache.TouchedSession touchSession(
			String sessionId, 
			String clientType, 
			TimeZone clientTimezone
			) throws SessionDAOException;
	

	/**
	 * Update a session in the session repository
	 * This method operates on both user session and system session
	 * If it is updating user session, it will change the last touch timestamp to current time
	 * If the client type is changed, will also change the client type
	 * If Client Information is updated, will also change the Client Information
	 * Return session instance if the session is found and touched successfully
	 * Return null if the session is not found
	 * @param sessionId the session id
	 * @param clientType the client type
	 * @param clientInfo the client information
	 * @throws SessionDAOException if any other exception occurs
	 */
	Session updateSession(
			String sessionId,
			String clientType,
			ClientInfo clientInfo
			) throws SessionDAOException;
	
	
	/**
	 * Delete a session in the session repository
	 * This method will delete both session types
	 * Return session instance if the session is found and deleted successfully
	 * Return null if the session is not found
	 * @param sessionId the session id
	 * @throws SessionDAOException if any other exception occurs
	 */
	Session deleteSession(
			String sessionId
			) throws SessionDAOException;

	
	/**
	 * Invalidate a session in the session repository
	 * This method will mark a session in the DB as invalid and 
	 * only return an valid session info to the caller. 
	 * It will also return the valid session info so that the caller can proper 
	 * maintain the in-memory cache.   
	 * Return session instance if the session is found and invalidated successfully
	 * Return null if the session is not found
	 * @param sessionId the session id
	 * @throws SessionDAOException if any other exception occurs
	 */
	Session invalidateSession(
			String sessionId
			) throws SessionDAOException;
	
	
	/**
	 * Return all user sessions from the session repository.
	 * Won't return session not synched to the oldest heap dump
	 * because their session content might have changed
	 * @throws SessionDAOException if any exception occurs
	 */
	Session[] getAllUserSessions(
			)throws SessionDAOException;	

	
	/**
	 * Return all system sessions from the session repository.
	 * Won't return session not synched to the oldest heap dump
	 * because their session content might have changed
	 * @throws SessionDAOException if any exception occurs
	 */
	Session[] getAllSystemSessions(
			)throws SessionDAOException;
	
	
	/**
	 * Return number of user sessions in the session repository
	 * @return number of user sessions in the session repository
	 * @throws SessionDAOException if any exception occurs
	 */
	int getUserSessionsCount(
			) throws SessionDAOException;
	
	
	/**
	 * Return number of system sessions in the session repository
	 * @return number of system sessions in the session repository
	 * @throws SessionDAOException if any exception occurs
	 */
	int getSystemSessionsCount(
			) throws SessionDAOException;

	
	/**
     * Return number of trusted sessions in the session repository
     * @return number of trusted sessions in the session repository
     * @throws SessionDAOException if any exception occurs
     */
	public int getTrustedSessionsCount(
			) throws SessionDAOException;
	
	
	/**
	 * Delete all user sessions in the session repository
	 * @throws SessionDAOException if any exception occurs
	 */
	Session[] deleteAllUserSessions(
			) throws SessionDAOException;

	
	/**
	 * Delete all system sessions in the session repository
	 * @throws SessionDAOException if any exception occurs
	 */
	Session[] deleteAllSystemSessions(
			) throws SessionDAOException;	
	

}
