// Stand-in for the engine services API (outside code): engine host, port and user of a session.
package com.ibm.datastage.authentication;

public class DSEngineSessionInfo implements IDSEngineSessionInfo {
	private final String host, user;
	private final int port;

	private DSEngineSessionInfo(String host, int port, String user) {
		this.host = host;
		this.port = port;
		this.user = user;
	}

	public static IDSEngineSessionInfo createEngineSessionInfo(String host, int port, String user) { return new DSEngineSessionInfo(host, port, user); }

	public String getHost() { return host; }
	public int getPort() { return port; }
	public String getUser() { return user; }
}
