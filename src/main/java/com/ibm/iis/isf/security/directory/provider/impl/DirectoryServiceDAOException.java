/*
 * SOAException subtype whose message, cause, and message-plus-cause constructors each hand their
 * arguments straight to the superclass.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.util.common.SOAException;

public class DirectoryServiceDAOException extends SOAException  {
	public DirectoryServiceDAOException(String msg) {
		super(msg);
	}

	public DirectoryServiceDAOException(Throwable inner) {
		super(inner);
	}

	public DirectoryServiceDAOException(String msg, Throwable inner) {
		super(msg, inner);
	}
}
