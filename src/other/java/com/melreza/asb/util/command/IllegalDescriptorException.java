package com.melreza.asb.util.command;

/**
 * 
 * An exception thrown when a user tries to set up an
 * arguement improperly.  For example, trying to have a
 * non-boolean with no values.
 */
public class IllegalDescriptorException extends Exception {
	/**
     * Serialization version.
     */
    static final long serialVersionUID = 1L;

}
