/*
 * Reports an option that was given a parameter although it takes none, keeping that option's name
 * for the message.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class NoParameterExpectedException extends StartupException
{
	public NoParameterExpectedException(String optionName)
	{
		// The super call must come first, so the message is built from static helpers before
		// _optionName is set; getMessageParameters later rebuilds the same one-element array from
		// the stored field.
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
		return Strings_Core.E_STARTUP_NO_PARAMETER_EXPECTED;
	}
	
	static private Object[] getExceptionParameters(String optionName)
	{
		return new Object[] { optionName };
	}
	
	private String _optionName;

	static final long serialVersionUID = 1L;
}
