package com.melreza.asb.util.security;

/**
 * The <code>SessionManager</code> interface defines all session related APIs.
 */
public interface SessionManager
{
    /**
     * Create the specified session object; all information must have previously been set in specified session.
     *
     * @param session the user's server session information
     * @throws SessionAlreadyExistException if the specified session identifier already exists
     * @throws SessionLimitExceededException if a limit is exceeded
     */
    void createSession(SessionObject session) throws SessionAlreadyExistException, SessionLimitExceededException;

    /**
     * Create the specified session object; all information must have previously been set in specified session.
     *
     * @param session the user's server session information
     * @param nonce the nonce component of the trusted session ID
     * @throws SessionAlreadyExistException if the specified session identifier already exists
     * @throws SessionLimitExceededException if a limit is exceeded
     * @throws TrustedSessionException if the trusted session cannot be established
     */
    void createSession(SessionObject session, ClientId nonce) throws SessionAlreadyExistException, SessionLimitExceededException,
        TrustedSessionException;

    /**
     * Create the specified system session object; all information must have previously been set in
     * specified session.
     *
     * @param session the user's server session information
     * @throws SessionAlreadyExistException if the specified session identifier already exists
     * @throws SessionLimitExceededException if a limit is exceeded
     */
    void createSystemSession(SessionObject session) throws SessionAlreadyExistException, SessionLimitExceededException;

    /**
     * Create the specified system session object; all information must have previously been set in
     * specified session.
     *
     * @param session the user's server session information
     * @param nonce the nonce component of the trusted session ID
     * @throws SessionAlreadyExistException if the specified session identifier already exists
     * @throws SessionLimitExceededException if a limit is exceeded
     * @throws TrustedSessionException if the trusted session cannot be established
     */
    void createSystemSession(SessionObject session, ClientId nonce) throws SessionAlreadyExistException,
        SessionLimitExceededException, TrustedSessionException;

    /**
     * Create a trusted session identifier for the specified nonce and origin.
     * 
     * @param nonce the nonce component of the trusted session ID
     * @param origin the user's origin
     * @return a trusted session ID
     * @throws SessionLimitExceededException if a limit is exceeded
     */
    SessionId createTrustedSessionId(ClientId nonce, String origin) throws SessionLimitExceededException;

	/**
	 * Return the identified session object and touch it.
	 * @param sessionId the session identifier
	 * @return the session object
	 * @throws SessionExpiredException if the specified session has expired
	 * @see #getSessionById(SessionId,boolean)
	 */
	public SessionObject getSessionById(SessionId sessionId) 
	throws SessionExpiredException;
	
	/**
	 * Return the identified session object.
	 * @param sessionId the session identifier
	 * @param touchFlag indicates whether the session is touched while looking up
	 * @return the session object
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public SessionObject getSessionById(SessionId sessionId, boolean touchFlag) 
	throws SessionExpiredException;
		
    /**
     * Update the session information associated with the specified session. 
     * 
     * @param sessionId the session identifier.
     * @param info the session information to update with.
     * @return the updated session object
     * @throws SessionExpiredException if the specified session has expired.
     */
    public SessionObject updateSessionInfo(SessionId sessionId, SessionInfo info)
            throws SessionExpiredException;

    /**
     * Update the session user information associated with the specified session. 
     * 
     * @param sessionId the session identifier.
     * @param user the session user information to update with.
     * @return the updated session object
     * @throws SessionExpiredException if the specified session has expired.
     */
    public SessionObject updateSessionUser(SessionId sessionId, SessionUser user)
            throws SessionExpiredException;

	/**
	 * Update the private session information associated with the specified session. 
	 * 
	 * @param sessionId the session identifier.
     * @param privateSessionInfo the private session information to update with.
	 * @throws SessionExpiredException if the specified session has expired.
     */
    public void setPrivateSessionInfo(SessionId sessionId, PrivateSessionInfo privateSessionInfo)
            throws SessionExpiredException;

	/**
	 * Return the identified private session information object.
     * 
	 * @param sessionId the session identifier.
	 * @return the private session information object.
	 * @throws SessionExpiredException if the specified session has expired.
     */
    public PrivateSessionInfo getPrivateSessionInfo(SessionId sessionId)
            throws SessionExpiredException;

	/**
	 * Return the identified session objects.
	 * @param sessionIds the array of session identifiers
	 * @return the array of session objects.
	 * A corresponding <code>SessionObject</code> is null if it has expired.
	 */
	public SessionObject[] getSessionByIds(SessionId[] sessionIds);
	
	/**
	 * Return all session objects.
	 * @return the array of all session objects
	 */
	public SessionObject[] getAllSessions();

	/**
	 * Return all system session objects.
	 * @return the array of all session objects
	 */
	public SessionObject[] getAllSystemSessions();

	/**
	 * Return the number of user sessions.
	 * @return the number of user sessions
	 */
	public int getSessionCount();

	/**
	 * Return the number of system sessions.
	 * @return the number of system sessions
	 */
	public int getSystemSessionCount();

	/**
	 * Touch the specified user session.
	 * @param sessionId the session identifier
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public void touchSession(SessionId sessionId) 
			throws SessionExpiredException;

	/**
	 * Touch the specified sessions.
	 * @param sessionIds the array of session identifiers
	 */
	public void touchSessions(SessionId[] sessionIds);
	
	/**
	 * Touch all user sessions.
	 */
	public void touchAllSessions();
	
	/**
	 * Touch all system user sessions.
	 */
	public void touchAllSystemSessions();
	
	/**
	 * Delete the specified user session.
	 * @param sessionId the session identifier
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public void deleteSession(SessionId sessionId) 
			throws SessionExpiredException;
	
	/**
	 * Delete the specified sessions.
	 * @param sessionIds the array of session identifiers
	 */
	public void deleteSessions(SessionId[] sessionIds);

	/**
	 * Delete all user sessions.
	 */
	public void deleteAllSessions();
	
	/**
	 * Delete all system user sessions.
	 */
	public void deleteAllSystemSessions();

	/**
	 * Return the session configurations.
	 * @return the session configurations
	 */
	public SessionConfiguration getSessionConfiguration();

	/**
	 * Set the session configurations.
	 * @param configuration the session configurations
	 */
	public void setSessionConfiguration(SessionConfiguration configuration);
	
	/**
	 * Add a new session listener.
	 * @param listener the session listener
	 */
	public void addListener(SessionListener listener);

	/**
	 * Remove the specified session listener.
	 * @param listener the session listener
	 */
	public void removeListener(SessionListener listener);
		
	/**
	 * Return the number of cached objects against the specified user
	 * session.
	 * @param sessionId the session identifier
	 * @return the number of cached objects in the specified user session.
	 * @throws SessionExpiredException if the specified session has expired
	 */
	public int getSessionCacheSize(SessionId sessionId) throws SessionExpiredException;
}
