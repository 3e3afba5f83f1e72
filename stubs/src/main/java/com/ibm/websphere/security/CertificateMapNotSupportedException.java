// Stand-in for the application server's security API (outside code): registry failure.
package com.ibm.websphere.security;

public class CertificateMapNotSupportedException extends WSSecurityException {
    private static final long serialVersionUID = 1L;

    public CertificateMapNotSupportedException(String message, Throwable cause) { super(message, cause); }
}
