// Stand-in for the application server's password utility (outside code).
package com.ibm.ws.crypto.util;

public class UnsupportedCryptoAlgorithmException extends Exception {
    private static final long serialVersionUID = 1L;

    public UnsupportedCryptoAlgorithmException(String message) { super(message); }
}
