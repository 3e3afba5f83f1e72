/*
 * Unchecked error whose message carries the unrecognised event type code, boxed as an Integer.
 */
package com.ibm.iis.ds4j;

public class JobLogEventTypeUnknownError extends DataStageError
{
  private static final long serialVersionUID = 1L;

  public JobLogEventTypeUnknownError(int eventType)
  {
    super(Strings.E_JOB_LOG_EVENT_TYPE_UNKNOWN, new Integer(eventType));
  }
}
