/*
 * Checked exception for private key failures, with an optional underlying cause.
 */
package com.ibm.iis.isf.security.crypto.provider;

public class PrivateKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    public PrivateKeyException(String message) {
        super(message);
    }

    public PrivateKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
