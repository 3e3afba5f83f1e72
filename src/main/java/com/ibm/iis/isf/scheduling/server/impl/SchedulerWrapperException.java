/*
 * Checked exception that the SchedulerWrapper methods declare for scheduler failures, built from a
 * message, a cause or both; each constructor hands its arguments straight to SOAException.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception to be thrown by instances of SchedulerWrapper methods.
 * 
 */
public class SchedulerWrapperException extends SOAException
{
  @SuppressWarnings("compatibility:2235203380688531511")
  static final long serialVersionUID = 1L;

  public SchedulerWrapperException(String msg)
  {
    super(msg);
  }

  public SchedulerWrapperException(Throwable inner)
  {
    super(inner);
  }

  public SchedulerWrapperException(String msg, Throwable inner)
  {
    super(msg, inner);
  }
}
