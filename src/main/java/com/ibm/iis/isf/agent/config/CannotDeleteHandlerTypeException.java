/*
 * Signals that a handler type could not be deleted, and holds its type name for the message and
 * for callers.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class CannotDeleteHandlerTypeException extends AgentConfigurationException
{
	static final long serialVersionUID=1L;

	private String typeName;

	public CannotDeleteHandlerTypeException(String typeName)
	{
		super(buildMsg(typeName));
		this.typeName = typeName;
	}
	
	/**
	 * Builds the message afresh from typeName through E_CANNOTDELETEHANDLERTYPE each time, rather
	 * than reusing the constructor's stored message.
	 */
	public String getLocalizedMessage()
	{
		return buildMsg(typeName);
	}

	public String getTypeName()
	{
		return typeName;
	}

	private static String buildMsg(String handlerType)
	{
		return Strings_Core.E_CANNOTDELETEHANDLERTYPE.getText(handlerType);
	}
	
}
