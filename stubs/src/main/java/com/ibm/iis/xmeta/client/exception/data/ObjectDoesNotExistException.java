// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class ObjectDoesNotExistException extends DataAccessException {
	public ObjectDoesNotExistException(String m) { super(m); }
	public ObjectDoesNotExistException(Throwable t) { super(t); }
	public ObjectDoesNotExistException(String m, Throwable t) { super(m, t); }
}
