/*
 * Base exception for report parameter validation failures, passing the message and an optional
 * cause to ReportingException.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportingException;

public class ParameterException extends ReportingException{
	public ParameterException(String message, Throwable th) {
        super(message, th);
    }
	public ParameterException(String message) {
        super(message);
    }
}
