package com.ibm.iis.isf.sandbox;

import com.ibm.iis.xmeta.client.exception.data.DatabaseDeadlockException;
import com.ibm.iis.xmeta.client.exception.data.LockException;

/**
 * Checked exception for repository access. Either the message or the cause is set, never both by
 * these constructors.
 */
public class XMetaException extends Exception {

  private static final long serialVersionUID = 1L;

  public XMetaException (String message) {
    super(message);
  }
  
  public XMetaException (Exception cause) {
    super(cause);
  }

  /** Returns true if the cause, or the cause's cause, is a lock or database deadlock exception */
  public boolean isDeadlockException() {
    // Causes deeper than two levels are not examined, so a lock exception nested three levels down
    // returns false.
    return ( getCause() != null && ((getCause() instanceof LockException) ||
          (getCause() instanceof DatabaseDeadlockException) ||
           (getCause().getCause() != null && ((getCause().getCause() instanceof LockException) ||
              (getCause().getCause() instanceof DatabaseDeadlockException)))));
  }
}
