// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception;

public class EmfUtilityException extends ServiceException {
	public EmfUtilityException(Throwable t) { super(t); }
}
