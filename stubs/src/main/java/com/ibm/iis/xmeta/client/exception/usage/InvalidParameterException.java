// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class InvalidParameterException extends InvalidUsageException {
	public InvalidParameterException(String m) { super(m); }
}
