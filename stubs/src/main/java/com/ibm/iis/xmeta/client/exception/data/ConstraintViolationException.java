// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.data;

public class ConstraintViolationException extends DataAccessException {
	public ConstraintViolationException(String m) { super(m); }
}
