/*
 * Checked exception for a failure to open a job's log, keeping the underlying cause.
 */
package com.ibm.iis.ds4j;

public class JobLogOpenFailedException extends JobException
{
  private static final long serialVersionUID = 1L;

  /**
   * This constructor adds the event ID as a second message argument; the other one passes only the
   * job name.
   */
  public JobLogOpenFailedException(Job job, int eventId, Exception keyException)
  {
    super(keyException, job, Strings.E_JOB_LOG_OPEN_FAILED, new Object[] { job.getName(), new Integer(eventId) });
  }

  public JobLogOpenFailedException(Job job, Exception keyException)
  {
    super(keyException, job, Strings.E_JOB_LOG_OPEN_FAILED, new Object[] { job.getName() });
  }
}
