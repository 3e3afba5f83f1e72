// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class DatabaseDeadlockException extends DataAccessException {
	public DatabaseDeadlockException(String m) { super(m); }
}
