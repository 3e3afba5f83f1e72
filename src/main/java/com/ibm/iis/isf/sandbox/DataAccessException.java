/*
 * Checked exception that carries a data-access failure as its cause.
 */
package com.ibm.iis.isf.sandbox;

public class DataAccessException extends XMetaException {

	private static final long serialVersionUID = 1L;
	
	public DataAccessException(Exception cause) {
		super(cause);
	}
  
}
