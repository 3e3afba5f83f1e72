package com.ibm.iis.isf.security;

import java.io.IOException;
import java.security.cert.X509Certificate;

import org.apache.http.impl.client.DefaultHttpClient;

/*
 * Static entry point for server certificate handling and HTTP clients.
 * All calls are delegated to the default CustomHttpConnectionManager.
 */
public class HttpConnectionManager 
{ 
	/*
	 * The scope of custom server certificates.
	 */
	public static enum CertificateScope {
		/*
		 * Used to add the certificate to the user's local permanent truststore.
		 */
		PERMANENT,
		/*
		 * This is used as a single session token and will not prompt again until after the session has rotated.
		 */
		SESSION,
		/*
		 * Reject the certificate.
		 */
		REJECT
	}

	/**
	 * Maps the delegate's scope enum onto the public one, so callers never see the implementation
	 * type. A null argument fails with NullPointerException, not IllegalArgumentException.
	 */
	private static CertificateScope mapCertificateScope (CustomHttpConnectionManager.CertificateScope cs_orig) {
		if ( cs_orig.equals(CustomHttpConnectionManager.CertificateScope.PERMANENT) ) return CertificateScope.PERMANENT;
		if ( cs_orig.equals(CustomHttpConnectionManager.CertificateScope.SESSION) ) return CertificateScope.SESSION;
		if ( cs_orig.equals(CustomHttpConnectionManager.CertificateScope.REJECT) ) return CertificateScope.REJECT;
		// Reached only if the delegate enum gains a constant that has no public counterpart.
		throw new IllegalArgumentException(cs_orig.toString());
	}
	/**
	 * Inverse of the mapping above, used when passing a caller's scope to the delegate. A null
	 * scope throws NullPointerException.
	 */
	private static CustomHttpConnectionManager.CertificateScope mapCertificateScope (CertificateScope cs) {
		if ( cs.equals(CertificateScope.PERMANENT) ) return CustomHttpConnectionManager.CertificateScope.PERMANENT;
		if ( cs.equals(CertificateScope.SESSION) ) return CustomHttpConnectionManager.CertificateScope.SESSION;
		if ( cs.equals(CertificateScope.REJECT) ) return CustomHttpConnectionManager.CertificateScope.REJECT;
		throw new IllegalArgumentException(cs.toString());
	}
	
	/**
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private HttpConnectionManager() {
		// not used
	}

	/*
	 * Prompt the user to accept or reject the specified certificate chain.
	 * This call may prompt the user for confirmation on some platforms.
	 * Call this method from a user thread.
	 * Call this method before calling acceptCertificateChain.
	 */
	public static CertificateScope promptCertificate(X509Certificate[] chain) throws IOException {
		
		// Looks up the default manager on each call, so the public API holds no state of its own.
		CustomHttpConnectionManager.CertificateScope certificateScope = CustomHttpConnectionManager.getDefault().promptCertificate(chain);
		
		return mapCertificateScope(certificateScope);
	}
	
	/*
	 * Prompt the user to accept or reject the specified certificate chain and accept it if the user agrees.
	 * This call may prompt the user for confirmation on some platforms.
	 * Call this method from a user thread.
	 * Returns true if the chain was accepted, false otherwise.
	 */
	public static boolean promptAndAcceptCertificate(X509Certificate[] chain) throws IOException {
		return CustomHttpConnectionManager.getDefault().promptAndAcceptCertificate(chain);
	}
	
	/*
	 * Cause the specified certificate chain to be accepted or rejected, depending on the value of
	 * the certScope parameter. This method does not prompt the user and should be used with care.
	 */
	public static void acceptCertificateChain(X509Certificate[] certChain, CertificateScope certScope) throws IOException {
		// The scope passes through unchecked, so REJECT is forwarded just like PERMANENT or
		// SESSION.
		CustomHttpConnectionManager.getDefault().acceptCertificateChain(certChain, mapCertificateScope(certScope));
	}
	
	/*
	 * Convert the given cert chain to a CertificateDetails array.
	 * I/O failures are rethrown as IllegalStateException.
	 */
	public static CertificateDetails[] getCertificateDetails(X509Certificate[] certChain) {
		try {
			// Converts the checked IOException into an unchecked one, so callers need no throws
			// clause; the original stays available as the cause.
			return CustomHttpConnectionManager.getDefault().getCertificateDetails(certChain);
		}catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/*
	 * Convenience.
	 * Get an HTTP client from the default implementation.
	 * CAUTION!!! this method does NOT prompt for cert acceptance.
	 * It is up to the caller to check for and handle the potential for exceptions of type X509CertificateException.
	 */
	public static DefaultHttpClient getHttpClient() throws IOException {
		// No certificate prompt happens here. A connection to an untrusted server fails later, and
		// getLastRefusedChain can then supply the chain to prompt for.
		return CustomHttpConnectionManager.getDefault().getHttpClient();
	}
	
	/*
	 * Clear the last refused chain.
	 */
	public static void clearLastRefusedChain() throws IOException {
		CustomHttpConnectionManager.getDefault().clearLastRefusedChain();
	}
	
	/*
	 * Get the last refused chain, or null if no chain has been refused.
	 * This method is generally useful after an attempt to get a connection has resulted in a received 
	 * exception of type X509CertificateException.
	 */
	public static X509Certificate[] getLastRefusedChain() throws IOException {
		// The chain is kept by the delegate. Call clearLastRefusedChain before a new attempt so
		// that a stale chain is not mistaken for a new refusal.
		return CustomHttpConnectionManager.getDefault().getLastRefusedChain();
	}

}
