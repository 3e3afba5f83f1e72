// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception;

public class EmfUtilityException extends ServiceException {
	public EmfUtilityException(String m) { super(m); }
	public EmfUtilityException(Throwable t) { super(t); }
	public EmfUtilityException(String m, Throwable t) { super(m, t); }
}
