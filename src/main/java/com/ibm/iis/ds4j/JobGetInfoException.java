/*
 * Checked exception for a failed job info lookup. Its message arguments are always the job's name
 * and the requested field number.
 */
package com.ibm.iis.ds4j;

public class JobGetInfoException extends JobException
{
  static final long serialVersionUID = 1L;

  public JobGetInfoException(Job job, int fieldNumber)
  {
    super(job, Strings.E_JOB_GET_INFO, new Object[] { job.getName(), new Integer(fieldNumber) });
  }

  public JobGetInfoException(Exception keyException, Job job)
  {
    // No field number is known here, so 0 stands in the message.
    this(keyException, job, 0);
  }

  public JobGetInfoException(Exception keyException, Job job, int fieldNumber)
  {
    super(keyException, job, Strings.E_JOB_GET_INFO, new Object[] { job.getName(), new Integer(fieldNumber) });
  }
}
