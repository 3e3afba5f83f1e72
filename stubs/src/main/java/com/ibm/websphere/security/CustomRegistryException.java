// Stand-in for the application server's security API (outside code): registry failure.
package com.ibm.websphere.security;

public class CustomRegistryException extends WSSecurityException {
    private static final long serialVersionUID = 1L;

    public CustomRegistryException(String message, Throwable cause) { super(message, cause); }
}
