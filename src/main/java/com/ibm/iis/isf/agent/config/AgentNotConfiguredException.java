/*
 * Reports that no agent is configured for a given server name and port, and keeps both values for
 * callers.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class AgentNotConfiguredException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String serverName;
	private int port;

	public AgentNotConfiguredException(String serverName, int port) 
	{
		super(buildMsg(serverName, port));	
		this.serverName = serverName;
		this.port = port;
	}

	/**
	 * Rebuilds the text from the stored fields on each call instead of returning the message fixed
	 * at construction.
	 */
	public String getLocalizedMessage()
	{
		return buildMsg(serverName, port);
	}

	public String getServerName()
	{
		return serverName;
	}

	public int getPort()
	{
		return port;
	}

	/**
	 * Formats E_AGENTNOTCONFIGURED with serverName, then port as a decimal string, so port 80 is
	 * passed as "80".
	 */
	private static String buildMsg(String serverName, int port)
	{
		return Strings_Core.E_AGENTNOTCONFIGURED.getText(new Object[] { serverName, String.valueOf(port) } );
	}
}
