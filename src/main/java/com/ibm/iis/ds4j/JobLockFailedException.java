/*
 * Checked exception for a failed job lock; it keeps the cause and names the job in its message.
 */
package com.ibm.iis.ds4j;

public class JobLockFailedException extends JobException
{
  static final long serialVersionUID = 1L;

  public JobLockFailedException(Exception keyException, Job job)
  {
    super(keyException, job, Strings.E_JOB_LOCK_FAILED, job.getName());
  }
}
