// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class InvalidStateException extends InvalidUsageException {
	public InvalidStateException(String m) { super(m); }
}
