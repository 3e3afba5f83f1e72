// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class LockException extends DataAccessException {
	public LockException(String m) { super(m); }
	public LockException(Throwable t) { super(t); }
}
