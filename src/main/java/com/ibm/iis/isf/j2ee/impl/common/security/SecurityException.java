/*
 * Unchecked exception for failures of the operating-system user registry; because it extends
 * java.lang.SecurityException, handlers for that type also catch it.
 */
package com.ibm.iis.isf.j2ee.impl.common.security;

/** Failure of the operating-system user registry. */
public class SecurityException extends java.lang.SecurityException {
    private static final long serialVersionUID = 1L;

    public SecurityException(String message) { super(message); }
    public SecurityException(String message, Throwable cause) { super(message, cause); }
}
