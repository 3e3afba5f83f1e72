/*
 * Signals a handler type name that already exists, and keeps that name.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class DuplicateHandlerTypeException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String handlerType;

	public DuplicateHandlerTypeException(String handlerType)
	{
		super(buildMsg(handlerType));
		this.handlerType = handlerType;
	}

	/**
	 * Returns a freshly built E_DUPLICATEHANDLERTYPE text for handlerType instead of the stored
	 * detail message.
	 */
	public String getLocalizedMessage()
	{
		return buildMsg(handlerType);
	}

	public String getHandlerType()
	{
		return handlerType;
	}

	private static String buildMsg(String handlerType)
	{
		return Strings_Core.E_DUPLICATEHANDLERTYPE.getText(handlerType);
	}
	
}
