// Stand-in for the engine RPC layer (outside code): failure of a connection, with the engine's error code.
package com.ibm.iis.uo4j.unirpc;

import java.io.IOException;

public class UniRPCException extends IOException {
	private static final long serialVersionUID = 1L;
	private final int errorCode;

	public UniRPCException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() { return errorCode; }
}
