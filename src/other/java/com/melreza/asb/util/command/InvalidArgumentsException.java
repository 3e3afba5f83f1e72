package com.melreza.asb.util.command;

/**
 * 
 * An exception thrown when a user enters incorrect arguments
 */
public class InvalidArgumentsException extends Exception {
	/**
     * Serialization version.
     */
    static final long serialVersionUID = 1L;

    /**
     * Create a new InvalidArgumentsException
     */
    public InvalidArgumentsException() {
    }
	
	/**
	 * Create a new InvalidArgumentsException withg the
	 * specified message.
	 * @param _message the message that describes the exception
	 */
	public InvalidArgumentsException(String _message) {
		// The message is passed through unchanged; the no-argument form leaves it null.
		super(_message);
	}

}
