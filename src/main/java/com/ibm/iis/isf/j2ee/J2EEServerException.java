package com.ibm.iis.isf.j2ee;

/**
 * J2EE server exception.
 * 
 */
public class J2EEServerException extends Exception {
	/**
	 * Kept fixed so that serialized forms stay compatible.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new j2Ee server exception. The message must be translated,
	 * if used in UI.
	 * 
	 * @param msg the describing the exception cause
	 */
	public J2EEServerException(String msg) {
		super(msg);
	}

	/**
	 * Instantiates a new j2Ee server exception, that wraps a
	 * root exception.
	 * 
	 * @param inner the root exception
	 */
	public J2EEServerException(Throwable inner) {
		super(inner);
	}

	/**
	 * Instantiates a new j2Ee server exception with the descriptive message that
	 * wraps a given root exception. The message must be translated, if used in
	 * UI.
	 * 
	 * @param msg the describing the exception cause
	 * @param inner the root exception
	 */
	public J2EEServerException(String msg, Throwable inner) {
		super(msg, inner);
	}
}
