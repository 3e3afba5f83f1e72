// Stand-in for the connector access service (outside code): a connector operation failed.
package com.ibm.iis.cas.shared;

public class ConnectorServiceException extends Exception {
	private static final long serialVersionUID = 1L;
	public ConnectorServiceException(String msg, Throwable cause) { super(msg, cause); }
}
