package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;

/**
 * Indicates that the given session has expired.
 *
*/
public class SessionExpiredException extends RemoteException {
	/**
	 * Fixed serial version, so the exception can be serialized across a remote call.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Null when the exception was created for the current session without an id.
	 */
	private final String sessionId;
	
	/**
	 * Creates a SessionExpiredException.
	 */
	public SessionExpiredException(){
		// Uses the "current session expired" message, which takes no session id.
		super(Strings_Core.E_CURRENT_SESSION_EXPIRED.getText());
		this.sessionId = null;
	}

	/**
	 * Creates a SessionExpiredException.
	 * @param sessionId session id.
	 */
	public SessionExpiredException(String sessionId){
		// The id is put into the message text and also kept in sessionId, so callers can read it
		// without parsing the message.
		super(Strings_Core.E_SESSION_EXPIRED.getText(sessionId));
		this.sessionId = sessionId;
	}
	
	/**
	 * Returns the session id.
	 * @return expired sessionId.
	 */
	public String getSessionId(){
		return this.sessionId;
	}
}
