// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class ObjectDoesNotExistException extends DataAccessException {
	public ObjectDoesNotExistException(String m) { super(m); }
}
