// Stand-in for the engine services API (outside code): the engine refused the credentials.
package com.ibm.datastage.repository.exception;

public class UniverseAuthorizationException extends Exception {
	private static final long serialVersionUID = 1L;
	public UniverseAuthorizationException(Throwable t) { super(t); }
}
