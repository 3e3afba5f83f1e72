/*
 * Signals a routerId that already exists, and keeps that id.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class DuplicateRouterException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String routerId;

	public DuplicateRouterException(String routerId)
	{
		super(buildMsg(routerId));
		this.routerId = routerId;
	}

	/**
	 * Rebuilds the E_DUPLICATEROUTER text from routerId each time it is asked for.
	 */
	public String getLocalizedMessage()
	{
		return buildMsg(routerId);
	}

	public String getRouterId()
	{
		return routerId;
	}

	private static String buildMsg(String routerId)
	{
		return Strings_Core.E_DUPLICATEROUTER.getText(routerId);
	}
	
}
