/*
 * Checked exception declared by J2EEDirectory.getUsersForGroup; its constructors pass message,
 * cause or both straight to Exception.
 */
package com.ibm.iis.isf.j2ee.security;

public class GroupNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  public GroupNotFoundException(String msg) {
    super(msg);
  }

  public GroupNotFoundException(Throwable inner) {
    super(inner);
  }

  public GroupNotFoundException(String msg, Throwable inner) {
    super(msg, inner);
  }

}
