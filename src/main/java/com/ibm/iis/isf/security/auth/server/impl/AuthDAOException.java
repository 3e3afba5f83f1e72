/*
 * Signals repository access failures in AuthDAO, carrying a message, a cause, or both to
 * SOAException.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception class for repository operations.
 * 
 */
public class AuthDAOException extends SOAException {
	private static final long serialVersionUID = 1L;

	public AuthDAOException(String msg) {
		super(msg);
	}

	public AuthDAOException(Throwable inner) {
		super(inner);
	}

	public AuthDAOException(String msg, Throwable inner) {
		super(msg, inner);
	}
}
