package com.ibm.iis.ds4j;

public class JobGetMetaBagException extends JobException
{
  static final long serialVersionUID = 1L;

  /**
   * Construct from a Job and an owner.
   */
  public JobGetMetaBagException(Job job, String owner)
  {
    // The owner string appears second in the message after the job name.
    super(job, Strings.E_JOB_GET_METABAG, new Object[] { job.getName(), owner });
  }

  /**
   * Construct from an Exception, a Job and an owner.
   */
  public JobGetMetaBagException(Exception keyException, Job job, String owner)
  {
    // The same message as the other constructor, with the cause chained.
    super(keyException, job, Strings.E_JOB_GET_METABAG, new Object[] { job.getName(), owner });
  }
}
