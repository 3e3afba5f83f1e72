/*
 * Checked exception that wraps another exception as its cause.
 */
package com.ibm.iis.isf.security.impl;

public class UserInfoProviderException extends Exception  {
	private static final long serialVersionUID = 1L;

	public UserInfoProviderException(Exception e) {
		super(e);
	}
}
