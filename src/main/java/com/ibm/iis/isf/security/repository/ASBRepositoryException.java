/*
 * Repository exception that can be built from a message, a cause, or both. Each form is passed
 * unchanged to the matching SOAException constructor.
 */
package com.ibm.iis.isf.security.repository;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception raised by the ASB repository.
 */
public class ASBRepositoryException extends SOAException {

	private static final long serialVersionUID = 1L;

	public ASBRepositoryException(String message) {
        super(message);
    }

    public ASBRepositoryException(
        Throwable cause ) {
        super( cause );
    }

    public ASBRepositoryException(
        String message,
        Throwable cause ) {
        super( message, cause );
    }
}
