/*
 * Checked exception with no message, created only through the implicit no-argument constructor.
 */
package com.ibm.iis.isf.util.command;

public class IllegalArgumentDescriptorException extends Exception {
    static final long serialVersionUID = 1L;
}
