package com.ibm.iis.isf.j2ee.security;

/** The user is not in the application server's registry. */
public class UserNotFoundException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * Only a cause can be given; the message is taken from that cause.
   */
  public UserNotFoundException(Throwable cause) { super(cause); }
}
