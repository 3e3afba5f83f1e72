/*
 * Checked exception for a failed purge of a job's log; it keeps the cause and names the job.
 */
package com.ibm.iis.ds4j;

public class JobLogPurgeFailedException extends JobException
{
  private static final long serialVersionUID = 1L;

  public JobLogPurgeFailedException(Exception keyException, Job job)
  {
    super(keyException, job, Strings.E_JOB_LOG_PURGE_FAILED, job.getName());
  }
}
