/*
 * Reports a parameter file that could not be opened, keeping the path and the underlying cause.
 */
package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class ParameterFileNotFoundException extends StartupException
{
	public ParameterFileNotFoundException(String pathName, Throwable cause)
	{
		// The cause is both chained through the super constructor and passed as the second message
		// parameter. getMessageParameters reads it back with getCause, so both uses see the same
		// object.
		super(getExceptionMessage().getText(getExceptionParameters(pathName,cause)),cause);
		_pathName = pathName;
	}
	
	public String getPathName()
	{
		return _pathName;
	}
	
	protected ErrorMessage getErrorMessage()
	{
		return getExceptionMessage();
	}
	
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters(_pathName,getCause());
	}
	
	static private ErrorMessage getExceptionMessage()
	{
		return Strings_Core.E_STARTUP_PARAMETER_FILE_NOT_FOUND;
	}
	
	static private Object[] getExceptionParameters(String pathName, Throwable cause)
	{
		return new Object[] { pathName, cause };
	}
	
	private String _pathName;

	static final long serialVersionUID = 1L;
}
