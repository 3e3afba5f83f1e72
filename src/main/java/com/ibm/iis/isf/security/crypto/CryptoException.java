/*
 * Checked exception for cryptographic failures, with an optional underlying cause.
 */
package com.ibm.iis.isf.security.crypto;

public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
