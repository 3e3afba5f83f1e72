package com.ibm.iis.isf.util.command;

/**
 * InvalidArgumentsException represents command line parsing errors related to arguments.
 * ArgumentList raises this exception when it detects errors in command line arguments. Examples of
 * errors include omitted options and illegal option names.
 */
public class InvalidArgumentsException extends Exception {
    /**
     * Thrown by argument parsing for bad values, with an optional message.
     */
    static final long serialVersionUID = 1L;

    /**
     * Constructs an {@link InvalidArgumentsException} object.
     */
    public InvalidArgumentsException() {
        // Carries no detail message.
        super();
    }

    /**
     * Constructs an {@link InvalidArgumentsException} object with a detailed message. The detailed
     * message is a description of the exception.
     */
    public InvalidArgumentsException(String message) {
        // The message becomes the exception's detail text.
        super(message);
    }
}
