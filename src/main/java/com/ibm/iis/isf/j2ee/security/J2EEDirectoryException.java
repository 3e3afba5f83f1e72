/*
 * Checked exception declared by every J2EEDirectory method; its constructors pass message, cause
 * or both straight to Exception.
 */
package com.ibm.iis.isf.j2ee.security;

public class J2EEDirectoryException extends Exception {

  static final long serialVersionUID = 1L;

  public J2EEDirectoryException(String msg) {
    super(msg);
  }

  public J2EEDirectoryException(Throwable inner) {
    super(inner);
  }

  public J2EEDirectoryException(String msg, Throwable inner) {
    super(msg, inner);
  }

}
