/*
 * Exception for an exceeded session limit; unlike the other session exceptions it holds no session
 * identifier, so its text takes no arguments.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.security.resources.Strings;

/**
 * The <code>SessionLimitExceededException</code> class.
 */
public class SessionLimitExceededException extends SOAException
{
	static final long serialVersionUID = 1L;

	/**
	 * Construct the session exception.
	 */
	public SessionLimitExceededException()
	{
		super(Strings.E_SESSION_LIMIT_EXCEEDED.getText());
	}

	@Override
	public String getLocalizedMessage()
	{
		// Looks the text up again on each call rather than returning the message stored by the
		// constructor.
		return Strings.E_SESSION_LIMIT_EXCEEDED.getText();	
	}	
}
