// Stand-in for the engine services API (outside code): the engine port of a session.
package com.ibm.datastage.authentication;

public class DSEngineSessionInfo implements IDSEngineSessionInfo {
	private final int port;

	private DSEngineSessionInfo(int port) {
		this.port = port;
	}

	public static IDSEngineSessionInfo createEngineSessionInfo(String host, int port, String user) { return new DSEngineSessionInfo(port); }

	public int getPort() { return port; }
}
