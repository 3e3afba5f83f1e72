/*
 * Checked exception declared by every CustomUserRegistryProvider method, next to
 * FailedLoginException on checkPassword; constructors pass message, cause or both to Exception.
 */
package com.ibm.iis.isf.j2ee.security.spi;

public class CustomUserRegistryProviderException extends Exception {

  static final long serialVersionUID = 1L;

  public CustomUserRegistryProviderException(String msg) {
    super(msg);
  }

  public CustomUserRegistryProviderException(Throwable inner) {
    super(inner);
  }

  public CustomUserRegistryProviderException(String msg, Throwable inner) {
    super(msg, inner);
  }

}
