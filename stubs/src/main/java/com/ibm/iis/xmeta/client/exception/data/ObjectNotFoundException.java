// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class ObjectNotFoundException extends DataAccessException {
	public ObjectNotFoundException(String m) { super(m); }
}
