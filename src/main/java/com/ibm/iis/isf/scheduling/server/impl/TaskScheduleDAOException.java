/*
 * Checked exception signalling a TaskScheduleDAO failure, built from a message, a cause or both;
 * each constructor passes its arguments straight to SOAException.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception to be thrown by instances of TaskScheduleDAO methods.
 * 
 */
public class TaskScheduleDAOException extends SOAException
{
  @SuppressWarnings("compatibility:4070921351588615306")
  static final long serialVersionUID = 1L;

  public TaskScheduleDAOException(String msg)
  {
    super(msg);

  }

  public TaskScheduleDAOException(Throwable inner)
  {
    super(inner);
  }

  public TaskScheduleDAOException(String msg, Throwable inner)
  {
    super(msg, inner);
  }

}
