/*
 * Checked exception taking a message and, optionally, the cause behind it, both passed to
 * Exception.
 */
package com.ibm.iis.spi.security.crypto;

public class EncryptException extends Exception {
    private static final long serialVersionUID = 1L;

    public EncryptException(String message) {
        super(message);
    }

    public EncryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
