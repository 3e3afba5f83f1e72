/*
 * Checked exception for repository service failures, built either from a message or from a wrapped
 * client exception.
 */
package com.ibm.iis.isf.sandbox;

public class ServiceException extends XMetaException {

	private static final long serialVersionUID = 1L;

	public ServiceException (String message) {
	  super(message);
	}
  
	public ServiceException(Exception cause) {
		super(cause);
	}
}
