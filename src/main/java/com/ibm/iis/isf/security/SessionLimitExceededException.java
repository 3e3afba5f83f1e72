package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;

/**
 * Indicates that a user has exceeded the limit of allowed concurrent login sessions.
 *
 */
public class SessionLimitExceededException extends RemoteException {
	/**
	 * Fixed serial version, so the exception can be serialized across a remote call.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor.
	 */
	public SessionLimitExceededException(){
		// Uses the standard session-limit message text.
		super(Strings_Core.E_SESSION_LIMIT_EXCEEDED.getText());
	}
	
	/**
	 * Constructor.
	 * @param message the error message.
	 */
	public SessionLimitExceededException(String message){
		super(message);
	}
}
