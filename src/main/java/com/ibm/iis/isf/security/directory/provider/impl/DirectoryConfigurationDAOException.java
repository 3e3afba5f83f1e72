/*
 * Exception that DirectoryConfigurationDAO uses to wrap repository errors; its constructors pass a
 * message, a cause or both to SOAException.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.util.common.SOAException;

public class DirectoryConfigurationDAOException extends SOAException {
	public DirectoryConfigurationDAOException(String msg) {
		super(msg);
	}

	public DirectoryConfigurationDAOException(Throwable inner) {
		super(inner);
	}

	public DirectoryConfigurationDAOException(String msg, Throwable inner) {
		super(msg, inner);
	}
}
