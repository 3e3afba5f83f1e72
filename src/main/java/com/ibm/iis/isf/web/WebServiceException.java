/*
 * Checked exception whose three constructors pass a message, a message and cause, or a cause alone
 * straight to Exception.
 */
package com.ibm.iis.isf.web;

public class WebServiceException extends Exception {
  static final long serialVersionUID = 1L;

  public WebServiceException(String message) {
    super(message);
  }

  public WebServiceException(String message, Throwable cause) {
    super(message, cause);
  }

  public WebServiceException(Throwable cause) {
    super(cause);
  }
}
