// Stand-in for the application server's security API (outside code): registry failure.
package com.ibm.websphere.security;

public class CertificateMapFailedException extends WSSecurityException {
    private static final long serialVersionUID = 1L;

    public CertificateMapFailedException(String message) { super(message); }
}
