package com.ibm.iis.isf.security;

import java.rmi.RemoteException;
import java.security.cert.X509Certificate;

/*
 * Indicates that the server certificate chain is not acceptable.
 */
public class X509CertificateException extends RemoteException {

	static final long serialVersionUID = 1L;
	/**
	 * Kept separately so getMessage returns the given reason exactly. RemoteException's own
	 * getMessage would append the cause text.
	 */
	private final String detailMessage;
	private final X509Certificate [] chain;
	
	/**
	 * Create an exception
	 * @param reason exception reason
	 * @param chain certificate chain
	 */
	public X509CertificateException(String reason, X509Certificate [] chain) {
		this(reason, chain, null);
	}
	
	/**
	 * Create an exception
	 * @param chain certificate chain
	 * @param cause cause
	 */
	public X509CertificateException(X509Certificate [] chain, Throwable cause) {
		// Takes the reason from the cause's message. The reason is null when the cause is null or
		// has no message.
		this(
				cause != null ? cause.getMessage() : null,
				chain,
				cause
		);
	}

	/**
	 * Create an exception with specified parameters
	 * @param reason exception reason
	 * @param chain certificate chain
	 * @param cause exception cause
	 */
	public X509CertificateException(String reason, X509Certificate [] chain, Throwable cause) {
		super(reason, cause);
		this.detailMessage = reason;
		this.chain = chain;
	}
	
	/**
	 * Return the error message as given at construction.
	 */
	@Override
	public String getMessage(){
		// Returns the reason exactly as given, which may be null, without the nested cause text.
		return detailMessage;
	}
	
	/**
	 * Return the certificate chain.
	 * @return X509Certificate[] the chain
	 */
	public X509Certificate[] getChain(){
		// Returns the stored array itself, so changes made by the caller are seen by later
		// callers.
		return chain;
	}
	
}
