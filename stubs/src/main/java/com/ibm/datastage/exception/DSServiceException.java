// Stand-in for the engine services API (outside code): failure of an engine service call.
package com.ibm.datastage.exception;

public class DSServiceException extends Exception {
	private static final long serialVersionUID = 1L;
	public DSServiceException(String msg) { super(msg); }
	public DSServiceException(Throwable t) { super(t); }
}
