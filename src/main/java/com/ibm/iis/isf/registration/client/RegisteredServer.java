/*
 * Serializable bean that describes one server by name, host, port and a primary flag, with plain
 * accessors and no validation.
 */
package com.ibm.iis.isf.registration.client;

public class RegisteredServer implements java.io.Serializable {
	static final long serialVersionUID = 1L;
	private String name;
	private String hostName;
	/**
	 * The port is a long here, unlike the String port on DatabaseServerImpl, and no range is
	 * checked.
	 */
	private long port;
	private boolean primaryServer;

	public RegisteredServer() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public long getPort() {
		return port;
	}

	public void setPort(long port) {
		this.port = port;
	}

	public boolean isPrimaryServer() {
		return primaryServer;
	}

	public void setPrimaryServer(boolean primaryServer) {
		this.primaryServer = primaryServer;
	}
}
