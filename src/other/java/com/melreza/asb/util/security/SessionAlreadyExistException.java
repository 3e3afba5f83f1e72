package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.security.resources.Strings;

/**
 * The <code>SessionAlreadyExistException</code> class.
 */
public class SessionAlreadyExistException extends SOAException
{
	static final long serialVersionUID = 1L;

	// the session identifier
	private SessionId sessionId;
	
	/**
	 * Construct the session exception with the specified session identifier.
	 * @param sessionId the session identifier
	 */
	public SessionAlreadyExistException(SessionId sessionId)
	{
		// sessionId must not be null. toString is called on it here and again in
		// getLocalizedMessage.
		super(Strings.E_SESSION_ALREADY_EXIST.getText(sessionId.toString()));
		this.sessionId = sessionId;
	}

	/**
	 * Return the session identifier.
	 * @return the session identifier
	 */
	public SessionId getSessionId()
	{
		return sessionId;
	}
	
	@Override
	public String getLocalizedMessage()
	{
		// The message is rebuilt from the string resource on each call rather than returning the
		// one fixed at construction.
		return Strings.E_SESSION_ALREADY_EXIST.getText(sessionId.toString());	
	}	
}
