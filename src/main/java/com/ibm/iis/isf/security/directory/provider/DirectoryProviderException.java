package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * <p>
 * Represents an error that occurred during execution of an operation in a Directory Provider.</p>
 */
public class DirectoryProviderException extends SOAException {
	
	/**
	 * <p>
	 * Constructor.</p>
	 * @param 	msg The error message.
	 */
	public DirectoryProviderException(String msg) {
		// Message-only form, for errors raised by the provider itself.
		super(msg);
	}

	/**
	 * <p>
	 * Constructor.</p>
	 * @param 	inner The original exception.
	 */
	public DirectoryProviderException(Throwable inner) {
		// Wraps an underlying failure so callers only need to handle this type.
		super(inner);
	}

	/**
	 * <p>
	 * Constructor.</p>
	 * @param 	msg The error message.
	 * @param 	inner The original exception.
	 */
	public DirectoryProviderException(String msg, Throwable inner) {
		// Keeps both a provider message and the underlying cause.
		super(msg, inner);
	}

}
