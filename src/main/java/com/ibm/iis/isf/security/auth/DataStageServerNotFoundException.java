/*
 * Exception declared by the node lookups of AuthorizationService. Its three constructors pass a
 * message, a cause, or both unchanged to SOAException.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.util.common.SOAException;

public class DataStageServerNotFoundException extends SOAException {

	private static final long serialVersionUID = 1L;

	public DataStageServerNotFoundException(String message) {
		super(message);
	}

	public DataStageServerNotFoundException(
			Throwable innerException) {
		super(innerException);
	}

	public DataStageServerNotFoundException(String message,
			Throwable innerException) {
		super(message, innerException);
	}

}
