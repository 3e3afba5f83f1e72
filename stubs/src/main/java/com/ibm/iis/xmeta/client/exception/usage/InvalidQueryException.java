// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class InvalidQueryException extends InvalidUsageException {
	public InvalidQueryException(String m) { super(m); }
}
