package com.ibm.iis.isf.j2ee;

/**
 * J2EEFactory exception class
 *
 */
public class J2EEFactoryException extends Exception {
	/**
	 * Kept fixed so that serialized forms stay compatible.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new j2Ee factory exception with the descriptive message. The message must be translated, if used in UI.
	 * 
	 * @param msg the translated message describing the exception cause
	 */
	public J2EEFactoryException(String msg) {
		super(msg);
	}
	
	/**
	 * Instantiates a new j2Ee factory exception, that wraps a root exception.
	 * 
	 * @param inner the root exception
	 */
	public J2EEFactoryException(Throwable inner) {
		super(inner);
	}

	/**
	 * Instantiates a new j2Ee factory exception with the descriptive message that wraps a
	 * root exception. The message must be translated, if used in UI.
	 * 
	 * @param msg the translated message describing the exception cause
	 * @param inner the root exception
	 */
	public J2EEFactoryException(String msg, Throwable inner) {
		super( msg, inner );
	}
}
