/*
 * Signals that an agentId matched no agent, and carries that id.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class AgentNotFoundException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String agentId;

	public AgentNotFoundException(String agentId) 
	{
		super(buildMsg(agentId));	
		this.agentId = agentId;
	}

	/**
	 * Recomputes the E_AGENTNOTFOUND text from agentId on each call; a null agentId goes to
	 * getText unchanged.
	 */
	public String getLocalizedMessage()
	{
		return buildMsg(agentId);
	}

	public String getAgentId()
	{
		return agentId;
	}

	private static String buildMsg(String agentId)
	{
		return Strings_Core.E_AGENTNOTFOUND.getText(agentId);
	}
}
