package com.melreza.asb.util.command;

/**
 * 
 * An exception thrown when a user describes an argument incorrectly
 */
public class IllegalArgumentDescriptorException extends Exception {
	/**
     * Serialization version.
     */
    static final long serialVersionUID = 1L;

}
