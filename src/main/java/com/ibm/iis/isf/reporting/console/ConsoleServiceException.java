/*
 * Carries a message, and optionally the throwable that caused it, by handing both unchanged to the
 * SOAException constructors.
 */
package com.ibm.iis.isf.reporting.console;

import com.ibm.iis.isf.util.common.SOAException;

public class ConsoleServiceException extends SOAException {
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	public ConsoleServiceException(String s, Throwable cause)
	{
		super(s, cause);
	}

	public ConsoleServiceException (String s)
	{
		super(s);
	} 	
}
