// Stand-in for the application server's password utility (outside code).
package com.ibm.websphere.crypto;

public class InvalidPasswordEncodingException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidPasswordEncodingException(String message) { super(message); }
}
