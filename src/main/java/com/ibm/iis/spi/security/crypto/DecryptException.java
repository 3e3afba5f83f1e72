/*
 * Checked exception built from a message, optionally with an underlying cause, both handed
 * unchanged to Exception.
 */
package com.ibm.iis.spi.security.crypto;

public class DecryptException extends Exception {
    private static final long serialVersionUID = 1L;

    public DecryptException(String message) {
        super(message);
    }

    public DecryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
