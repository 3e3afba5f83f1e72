// Stand-in for the application server's security API (outside code): registry failure.
package com.ibm.websphere.security;

public class PasswordCheckFailedException extends WSSecurityException {
    private static final long serialVersionUID = 1L;

    public PasswordCheckFailedException(String message, Throwable cause) { super(message, cause); }
}
