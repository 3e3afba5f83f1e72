// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class SessionLockException extends LockException {
	public SessionLockException(String m) { super(m); }
}
