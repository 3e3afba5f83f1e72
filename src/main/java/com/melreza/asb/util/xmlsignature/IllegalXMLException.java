package com.melreza.asb.util.xmlsignature;

/**
 * Exception thrown when an XML signature operation is attempted
 * with an invalid set of inputs.
 *
 */
public final class IllegalXMLException extends Exception {
	
	// A unique ID for the implementation of this class.
	//  WARNING: Do not change this value unless you have
	//  read the documentation for java.io.Serializable.
	private static final long serialVersionUID = 7597366438904322677L;
	
	/**
	 * A message explaining the exception.
	 */
	private String message;
	
	/**
	 * Creates an instance.
	 * @param cause The exception causing the {@link IllegalXMLException} to be thrown.
	 */
	IllegalXMLException(Throwable cause) {
		// Leaves the message field null, so getMessage returns null instead of the cause's text.
		super(cause);
	}
	
	/**
	 * Creates an instance for exceptions related to a document's file path.
	 * @param filePath The file path to include in the message.
	 * @param inPath Indicates if the file path was an input path.
	 */
	IllegalXMLException(String filePath, boolean inPath) {
		// True picks the input-path wording; false picks the output-path wording.
		if(inPath) {
			message = Strings.ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE_IN.getText(new Object[]{filePath});
		} else {
			message = Strings.ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE_OUT.getText(new Object[]{filePath});
		}
	}
	
	/**
	 * Creates an instance for exceptions with a custom message. 
	 * @param message The exception's message.
	 */
	IllegalXMLException(String message) {
		this.message = message;
	}

	/* 
	 * (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		// Overrides Throwable's message, so the text passed to the superclass is never returned.
		return message;
	}
	
	
	
}
