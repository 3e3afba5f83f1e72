/*
 * Reports a command-line argument that is not introduced by an option, keeping the argument text
 * for the message.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class NotIntroducedByAnOptionException extends StartupException
{
	public NotIntroducedByAnOptionException(String argument)
	{
		// Static helpers let the message be formatted inside the super call, before _argument
		// exists; getLocalizedMessage and logMessage later rebuild the same one-element array from
		// the field.
		super(getExceptionMessage().getText(getExceptionParameters(argument)));
		_argument = argument;
	}
	
	public String getArgument()
	{
		return _argument;
	}
	
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}
	
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters(_argument);
	}
	
	static private ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_NOT_INTRODUCED_BY_AN_OPTION;
	}
	
	static private Object[] getExceptionParameters(String argument)
	{
		return new Object[] { argument };
	}
	
	private String _argument;

	static final long serialVersionUID = 1L;
}
