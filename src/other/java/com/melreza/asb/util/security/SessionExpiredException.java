package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.security.resources.Strings;

/**
 * The <code>SessionExpiredException</code> class.
 */
public class SessionExpiredException extends SOAException
{
	static final long serialVersionUID = 1L;

	// the session identifier
	private SessionId sessionId;
	
	/**
	 * Construct the session exception.
	 *
	 * @param sessionId the session identifier
	 */
	public SessionExpiredException(SessionId sessionId)
	{
		// A null sessionId throws NullPointerException here, before the exception is built.
		super(Strings.E_SESSION_EXPIRED.getText(sessionId.toString()));
		this.sessionId = sessionId;
	}

	/**
	 * Return the session identifier.
	 *
	 * @return the session identifier
	 */
	public SessionId getSessionId()
	{
		return sessionId;
	}
	
	@Override
	public String getLocalizedMessage()
	{
		// The text is rebuilt from the string resource on each call, from the stored session ID.
		return Strings.E_SESSION_EXPIRED.getText(sessionId.toString());	
	}	
}
