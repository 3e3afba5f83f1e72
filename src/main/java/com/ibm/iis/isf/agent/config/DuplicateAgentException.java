/*
 * Raised for an agent whose server name and port pair already exists, and keeps both values.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class DuplicateAgentException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String serverName;
	private int port;

	public DuplicateAgentException(String serverName, int port)
	{
		super(buildMsg(serverName, port));
		this.serverName = serverName;
		this.port = port;
	}

	/**
	 * Regenerates the message from serverName and port on each call, using the same buildMsg that
	 * the constructor passed to the superclass.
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
	 * The port is turned into its decimal string before it is given to E_DUPLICATEAGENT together
	 * with serverName.
	 */
	private static String buildMsg(String serverName, int port)
	{
		return Strings_Core.E_DUPLICATEAGENT.getText(new Object[] { serverName, String.valueOf(port) } );
	}
	
}
