/*
 * Reports an option that received more parameters than its limit, keeping the option name and the
 * expected count.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class TooManyParametersException extends StartupException
{
	public TooManyParametersException(String optionName, int numberOfParametersExpected)
	{
		// The message is formatted before the fields are assigned, because the super call must
		// come first; getMessageParameters later rebuilds the same array from the two fields.
		super(getExceptionMessage().getText(getExceptionParameters(optionName,numberOfParametersExpected)));
		_optionName = optionName;
		_numberOfParametersExpected = numberOfParametersExpected;
	}
	
	public String getOptionName()
	{
		return _optionName;
	}

	public int getNumberOfParametersExpected()
	{
		return _numberOfParametersExpected;
	}
	
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}
	
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters(_optionName,_numberOfParametersExpected);
	}
	
	static private ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_TOO_MANY_PARAMETERS;
	}
	
	static private Object[] getExceptionParameters(String optionName, int numberOfParametersExpected)
	{
		// The count is boxed for the message. When addParameter throws this for ZERO_OR_ONE, the
		// count shown is -2, not 1.
		return new Object[] { optionName, new Integer(numberOfParametersExpected) };
	}
	
	private String _optionName;
	private int _numberOfParametersExpected;

	static final long serialVersionUID = 1L;
}
