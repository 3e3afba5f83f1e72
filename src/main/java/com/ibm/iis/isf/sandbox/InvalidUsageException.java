/*
 * Checked exception that carries an invalid-usage failure as its cause.
 */
package com.ibm.iis.isf.sandbox;

public class InvalidUsageException extends XMetaException {

	private static final long serialVersionUID = 1L;

	public InvalidUsageException(Exception cause) {
		super(cause);
	}
  
}
