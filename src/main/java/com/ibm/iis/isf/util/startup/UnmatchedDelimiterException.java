/*
 * Reports a delimiter that has no matching partner, storing it as a string for the message.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class UnmatchedDelimiterException extends StartupException
{
	public UnmatchedDelimiterException(char delimiter)
	{
		// The char is turned into a one-character string so both constructors share one message
		// path and one stored field.
		this(Character.toString(delimiter));
	}
	
	public UnmatchedDelimiterException(String delimiter)
	{
		// Static helpers let the text be formatted inside the super call, before _delimiter is
		// set.
		super(getExceptionMessage().getText(getExceptionParameters(delimiter)));
		_delimiter = delimiter;
	}
	
	public String getDelimiter()
	{
		return _delimiter;
	}
	
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}
	
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters(_delimiter);
	}
	
	static private ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_UNMATCHED_DELIMITER;
	}
	
	static private Object[] getExceptionParameters(String delimiter)
	{
		return new Object[] { delimiter };
	}
	
	private String _delimiter;

	static final long serialVersionUID = 1L;
}
