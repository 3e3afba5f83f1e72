// Stand-in for the engine services API (outside code): general failure.
package com.ibm.datastage.exception;

public class DSException extends Exception {
	private static final long serialVersionUID = 1L;
	public DSException(Throwable t) { super(t); }
}
