package com.ibm.iis.isf.security.crypto.provider;

/**
 * Exception thrown while generating or retrieving a secret key.
 *
 */
public class SecretKeyException extends Exception {

	/**
	 * A fixed value keeps serialized instances readable as long as the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public SecretKeyException(String message) {
		super(message);
	}

	public SecretKeyException(Throwable cause) {
		super(cause);
	}

	public SecretKeyException(String message, Throwable cause) {
		super(message, cause);
	}

}
