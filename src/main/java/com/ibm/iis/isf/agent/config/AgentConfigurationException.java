/*
 * Checked exception that the agent configuration operations declare and that the package's more
 * specific exceptions extend.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class AgentConfigurationException extends Exception
{
	static final long serialVersionUID=1L;
	
	/**
	 * The constructors without a message take their text from the E_AGENTCONFIGURATION resource.
	 */
	public AgentConfigurationException()
	{
		super(Strings_Core.E_AGENTCONFIGURATION.getText());	
	}
	
	public AgentConfigurationException(Throwable cause) 
	{
		super (Strings_Core.E_AGENTCONFIGURATION.getText(), cause);	
	}
	
	public AgentConfigurationException(String msg)
	{
		super (msg);	
	}

	public AgentConfigurationException(String msg, Throwable cause) 
	{
		super (msg, cause);	
	}
}
