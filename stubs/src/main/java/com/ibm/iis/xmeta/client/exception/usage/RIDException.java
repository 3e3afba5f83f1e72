// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class RIDException extends InvalidUsageException {
	public RIDException(String m) { super(m); }
}
