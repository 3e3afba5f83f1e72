/*
 * SOAException subtype with message, cause and combined constructors, each passing its arguments
 * unchanged to the superclass.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.util.common.SOAException;

public class DuplicateEntityException extends SOAException {
	public DuplicateEntityException(String msg) {
		super(msg);
	}

	public DuplicateEntityException(Throwable inner) {
		super(inner);
	}

	public DuplicateEntityException(String msg, Throwable inner) {
		super(msg, inner);
	}

}
