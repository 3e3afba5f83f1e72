/*
 * Checked exception for a failed job access that keeps the underlying cause and puts the job's
 * name in the message, so the job must not be null.
 */
package com.ibm.iis.ds4j;

public class JobAccessFailedException extends JobException
{
  static final long serialVersionUID = 1L;

  /**
   * Construct from a Job
   */
  public JobAccessFailedException(Exception keyException, Job job)
  {
    super(keyException, job, Strings.E_JOB_ACCESS_FAILED, job.getName());
  }
}
