/*
 * Reports an option name that matches no known option, keeping that name for the message.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class OptionNotFoundException extends StartupException
{
	public OptionNotFoundException(String optionName)
	{
		// The message is formatted through static helpers so the super call can run first;
		// getLocalizedMessage and logMessage later rebuild the same one-element array from
		// _optionName.
		super(getExceptionMessage().getText(getExceptionParameters(optionName)));
		_optionName =  optionName;
	}
	
	public String getOptionName()
	{
		return _optionName;
	}
	
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}
	
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters(_optionName);
	}
	
	static private ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_OPTION_NOT_FOUND;
	}
	
	static private Object[] getExceptionParameters(String optionName)
	{
		return new Object[] { optionName };
	}
	
	private String _optionName;

	static final long serialVersionUID = 1L;
}
