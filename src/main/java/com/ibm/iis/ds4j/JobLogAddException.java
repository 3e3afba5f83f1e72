/*
 * Checked exception for a failed log addition. Its package-private constructor lets only this
 * package raise it.
 */
package com.ibm.iis.ds4j;

public class JobLogAddException extends JobException
{
  static final long serialVersionUID = 1L;

  JobLogAddException(Exception keyException, Job job)
  {
    super(keyException, job, Strings.E_JOB_LOG_ADD, job.getName());
  }
}
