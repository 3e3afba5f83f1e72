package com.ibm.iis.isf.security.console;

/**
 * Customized exception class for <tt>CredentialTool</tt> APIs.
 * This exception will be thrown by internal APIs.
 *
 */
public class CredentialToolException extends Exception {

	/**
	 * Error codes returned by getErrorCode; each identifies the failure kind that CredentialTool
	 * wrapped.
	 */
	public final static int INVALID_PARAMETER_NULL = 1;

	public final static int UNSUPPORTED_ENCODING_EXCEPTION = 2;

	public final static int IO_EXCEPTION = 3;
	
	public final static int FILE_NOT_FOUND_EXCEPTION = 4;
	
	public final static int ENCRYPT_EXCEPTION = 5;

	public final static int DECRYPT_EXCEPTION = 6;
	
	private static final long serialVersionUID = 1L;

	/**
	 * error code.
	 */
	private int errorCode;
	
	/**
	 * message.
	 */
	private String message;

	/**
	 * The message is stored here instead of passed to super, so getMessage overrides the inherited
	 * one and no cause is kept.
	 */
	public CredentialToolException(String msg, int code) {
		this.errorCode = code;
		this.message = msg;
	}
	
	@Override
	public String getMessage() {
		return this.message;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
