// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class InvalidUsageException extends Exception {
	public InvalidUsageException(String m) { super(m); }
}
