// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception;

public class ServiceException extends Exception {
	public ServiceException(String m) { super(m); }
	public ServiceException(Throwable t) { super(t); }
}
