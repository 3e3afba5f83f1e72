/*
 * Checked exception for bad parameters, built either from a message or from a wrapped cause.
 */
package com.ibm.iis.isf.sandbox;

public class InvalidParameterException extends XMetaException {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException (String message) {
	  super(message);
	}
  
	public InvalidParameterException(Exception cause) {
		super(cause);
	}
}
