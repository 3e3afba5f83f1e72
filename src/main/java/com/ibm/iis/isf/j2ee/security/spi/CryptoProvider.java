package com.ibm.iis.isf.j2ee.security.spi;

/** Plug-in contract for checking password digests. */
public interface CryptoProvider {
  /**
   * Returns true on a match; a provider failure is raised as CryptoProviderException instead.
   */
  public boolean verifyDigest(byte[] clearPassword, byte[] salt, String hash) throws CryptoProviderException;
}
