package com.ibm.iis.isf.j2ee.security.spi;

/** Failure of a {@link CryptoProvider}. */
public class CryptoProviderException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Only wraps a cause; the message is derived from that cause.
   */
  public CryptoProviderException(Throwable cause) { super(cause); }
}
