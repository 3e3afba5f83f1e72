/*
 * Copies printable fields out of an X.509 certificate when the object is built: subject and issuer
 * names, serial number, validity dates, and SHA-1 and MD5 fingerprints. The values are computed
 * once in the constructor and then only read, so later changes cannot reach the certificate.
 */
package com.ibm.iis.isf.security;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/** Printable details of an X.509 certificate. */
public class CertificateDetails implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private final String owner, issuer, serial, validFrom, expiredTo, sha1FingerPrint, md5FingerPrint;

	public CertificateDetails(X509Certificate cert) {
		owner = cert.getSubjectX500Principal().getName();
		issuer = cert.getIssuerX500Principal().getName();
		// Base-16 BigInteger text in lowercase without leading zeros, so a serial of 255 becomes
		// "ff".
		serial = cert.getSerialNumber().toString(16);
		// Date.toString output, written in the default time zone of the JVM that builds this
		// object.
		validFrom = String.valueOf(cert.getNotBefore());
		expiredTo = String.valueOf(cert.getNotAfter());
		sha1FingerPrint = fingerPrint(cert, "SHA-1");
		md5FingerPrint = fingerPrint(cert, "MD5");
	}

	/**
	 * Hashes the DER encoding of the certificate with the named algorithm and writes each byte as
	 * two uppercase hex digits joined by colons; returns null if the algorithm is unavailable or
	 * encoding fails, so either fingerprint getter may return null.
	 */
	private static String fingerPrint(X509Certificate cert, String alg) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(alg).digest(cert.getEncoded())) {
				// A colon comes before every byte except the first, and %02X prints a negative
				// byte as unsigned, so bytes 0x0A and -1 give "0A:FF".
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public String getOwner() { return owner; }
	public String getIssuer() { return issuer; }
	public String getSerial() { return serial; }
	public String getValidFrom() { return validFrom; }
	public String getExpiredTo() { return expiredTo; }
	public String getSha1FingerPrint() { return sha1FingerPrint; }
	public String getMd5FingerPrint() { return md5FingerPrint; }
}
