/*
 * Checked exception that carries an invalid-state failure as its cause.
 */
package com.ibm.iis.isf.sandbox;

public class InvalidStateException extends XMetaException {

	private static final long serialVersionUID = 1L;

	public InvalidStateException(Exception cause) {
		super(cause);
	}
  
}
