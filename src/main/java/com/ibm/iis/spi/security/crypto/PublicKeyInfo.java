package com.ibm.iis.spi.security.crypto;

import java.io.Serializable;
import java.security.cert.Certificate;

/**
 * a public key certificate, with its alias
 */
public class PublicKeyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Fields are final, but the certificate is held by reference and must itself be serializable
	 * for this object to serialize.
	 */
	private final String alias;
	private final Certificate certificate; 

	/**
	 * 
	 * @param cert the key certificate
	 * @param keyAlias alias of the key
	 */
	public PublicKeyInfo(Certificate cert, String keyAlias) {
		alias = keyAlias;
		certificate = cert;
	}

	/**
	 * Returns the public key certificate
	 * 
	 * @return Certificate
	 */
	public Certificate getCertificate() {
		return certificate;
	}

	/**
	 * Returns the alias associated with this key
	 * 
	 * @return String alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * Creates a string from this object.
	 * 
	 * @return string of required format
	 */
	@Override
	public String toString() {
		// The certificate's own toString is appended after the braced alias, so the output can be
		// long.
		return "{" + alias + "}" + certificate;
	}
}
