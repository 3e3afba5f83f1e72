// Stand-in for the application server's security API (outside code): registry failure.
package com.ibm.websphere.security;

public class EntryNotFoundException extends WSSecurityException {
    private static final long serialVersionUID = 1L;

    public EntryNotFoundException(String message) { super(message); }
}
