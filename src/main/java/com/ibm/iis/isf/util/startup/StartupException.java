/*
 * Base for startup argument errors. Each subclass supplies an ErrorMessage and its parameters, and
 * both getLocalizedMessage and logMessage use them. So the localized text is formatted on demand,
 * while getMessage keeps the text built at construction.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class StartupException extends Exception
{
	public StartupException(String message)
	{
		super(message);
	}
	
	public StartupException(String message, Throwable cause)
	{
		super(message,cause);
	}
	
	public StartupException(Throwable cause)
	{
		// A null cause gives a null message instead of failing on toString.
		super(cause == null ? null : cause.toString(),cause);
	}

	public String getLocalizedMessage()
	{
		return getErrorMessage().getText(getMessageParameters());
	}
	
	protected abstract ErrorMessage getErrorMessage();
	protected abstract Object[] getMessageParameters();
	
	public void logMessage(LogHelper log)
	{
		log.error(getErrorMessage(), getMessageParameters());
	}
	
	/**
	 * Returns a throwable's stack trace as a string, or null for a null throwable.
	 */
	static public String getStackTrace(Throwable cause)
	{
		if (cause == null)
			return null;
		
		StringWriter stackTrace = new StringWriter();
		cause.printStackTrace(new PrintWriter(stackTrace));
		return stackTrace.toString();
	}
	
	static final long serialVersionUID = 1L;
}
