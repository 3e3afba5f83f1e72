/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.ibm.iis.isf.security.directory;

public class WrongCredentialException extends Exception {
    static final long serialVersionUID = 1L;

    public WrongCredentialException(String message) {
        super(message);
    }
}
