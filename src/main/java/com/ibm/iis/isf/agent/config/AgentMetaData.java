/*
 * Serializable bean that names an agent by its id, server name and port.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;

public class AgentMetaData implements Serializable
{
	static final long serialVersionUID=1L;

	private String id;
	private String serverName;
	private int port;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }

	public String toString()
	{
		// For example, server srv, port 8080 and id x1 give "srv:8080 (x1)"; unset fields print as
		// null and an unset port as 0.
		return serverName + ":" + port + " (" + id + ")";
	}
}
