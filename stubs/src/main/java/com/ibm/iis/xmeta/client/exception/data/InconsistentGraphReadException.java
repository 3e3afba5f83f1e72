// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class InconsistentGraphReadException extends DataAccessException {
	public InconsistentGraphReadException(String m) { super(m); }
}
