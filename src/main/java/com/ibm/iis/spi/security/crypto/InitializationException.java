/*
 * Checked exception carrying a message and optionally a cause; both constructors simply forward to
 * Exception's.
 */
package com.ibm.iis.spi.security.crypto;

public class InitializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
