// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class RIDException extends InvalidUsageException {
	public RIDException(String m) { super(m); }
	public RIDException(Throwable t) { super(t); }
	public RIDException(String m, Throwable t) { super(m, t); }
}
