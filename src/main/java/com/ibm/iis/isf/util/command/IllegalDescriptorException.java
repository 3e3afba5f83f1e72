/*
 * Checked exception carrying no message or cause, built only by its default constructor.
 */
package com.ibm.iis.isf.util.command;

public class IllegalDescriptorException extends Exception {
    static final long serialVersionUID = 1L;
}
