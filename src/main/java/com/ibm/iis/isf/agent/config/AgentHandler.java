/*
 * Serializable value that pairs an agentId with a routerAgentId, plus a request timeout and a
 * lastModified number, with identity decided by routerAgentId alone.
 */
package com.ibm.iis.isf.agent.config;

import java.io.Serializable;

public class AgentHandler implements Serializable
{
	static final long serialVersionUID=1L;
	
	public static final String PROP_REQUEST_TIMEOUT = "AGENTRA_REQUESTTIMEOUT";

	private String agentId;
	private String routerAgentId;
	private int requestTimeout;
	private int lastModified;
	
	public AgentHandler(String agentId, String routerAgentId, int requestTimeout, int lastModified)
	{
		this.agentId = agentId;
		this.routerAgentId = routerAgentId;
		this.requestTimeout = requestTimeout;
		this.lastModified = lastModified;

	}
	
	public AgentHandler(String agentId, String routerAgentId, int requestTimeout)
	{
		this(agentId, routerAgentId, requestTimeout, 0);
	}

	/**
	 * Leaves lastModified at its default of 0, so this gives the same state as the three-argument
	 * constructor with a timeout of 0.
	 */
	public AgentHandler(String agentId, String routerAgentId)
	{
		this.agentId = agentId;
		this.routerAgentId = routerAgentId;
		this.requestTimeout = 0;
	}
	
	public String getAgentId() 
	{
		return agentId;
	}
	
	public String getRouterAgentId() 
	{
		return routerAgentId;
	}
	
	public int getRequestTimeout() 
	{
		return requestTimeout;
	}
	
	public int getLastModified() 
	{
		return lastModified;
	}
	
	/**
	 * Hashes only routerAgentId to match equals, so handlers with the same routerAgentId but a
	 * different agentId, timeout or lastModified are equal and count as one element in a HashSet.
	 */
	public int hashCode()
	{
		return (routerAgentId == null) ? 0 : routerAgentId.hashCode();
	}
	
	public boolean equals(Object object)
	{
		if (object == null || !(object instanceof AgentHandler)) 
		{
			return false;
		}
		if (object == this) 
		{
			return true;
		}
		if (routerAgentId == null)
		{
			if (((AgentHandler)object).routerAgentId != null) 
			{
				return false;
			}
		}
		else if (!routerAgentId.equals(((AgentHandler)object).routerAgentId))
		{
			return false;
		}
		return true;
	}
	
	public String toString() {
		// For agentId a, routerAgentId r, timeout 30 and lastModified 0 this yields agentId=''a'',
		// routerAgentId=''r'', timeout=30, lastModified=0.
		return "agentId=''" + agentId + "'', routerAgentId=''" + routerAgentId + "'', timeout=" + String.valueOf(requestTimeout) +
			", lastModified=" + String.valueOf(lastModified);
	}
}
