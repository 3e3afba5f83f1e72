/*
 * Reports an option that needed a parameter but received none, keeping the option name for the
 * message.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class ParameterExpectedException extends StartupException
{
	public ParameterExpectedException(String optionName)
	{
		// Static helpers build the message text before the field can be assigned;
		// getMessageParameters recreates the same single-name array for localized text and
		// logging.
		super(getExceptionMessage().getText(getExceptionParameters(optionName)));
		_optionName = optionName;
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
		return Strings_Core.E_STARTUP_PARAMETER_EXPECTED;
	}
	
	static private Object[] getExceptionParameters(String optionName)
	{
		return new Object[] { optionName };
	}
	
	private String _optionName;

	static final long serialVersionUID = 1L;
}
