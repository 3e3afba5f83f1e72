/*
 * Checked exception for the transaction package; its constructors pass a message, a cause or both
 * unchanged to Exception.
 */
package com.ibm.iis.isf.j2ee.transaction;

public class J2EETransactionException extends Exception {

  static final long serialVersionUID = 1L;

  public J2EETransactionException(String msg) {
    super(msg);
  }

  public J2EETransactionException(Throwable inner) {
    super(inner);
  }

  public J2EETransactionException(String msg, Throwable inner) {
    super(msg, inner);
  }

}
