/*
 * Exception that pairs a message, passed up to SOAException, with an integer type code fixed at
 * construction and read through getType.
 */
package com.ibm.iis.isf.synchronization;

import com.ibm.iis.isf.util.common.SOAException;

public class SynchronizationException extends SOAException {
  static final long serialVersionUID = 1L;
  private final int type;

  public SynchronizationException(int type, String msg) {
    super(msg);
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
