// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class DataAccessException extends Exception {
	public DataAccessException(String m) { super(m); }
	public DataAccessException(Throwable t) { super(t); }
}
