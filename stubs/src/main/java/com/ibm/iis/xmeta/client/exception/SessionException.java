// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception;

public class SessionException extends Exception {
	public SessionException(String m) { super(m); }
	public SessionException(Throwable t) { super(t); }
	public SessionException(String m, Throwable t) { super(m, t); }
}
