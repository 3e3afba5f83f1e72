// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception.usage;

public class InvalidRIDException extends RIDException {
	public InvalidRIDException(String m) { super(m); }
}
