/*
 * Base for checked exceptions tied to one job. Each constructor hands the message key, the
 * optional arguments and the optional cause to DataStageException, which formats the message. It
 * then stores the job for getJob.
 */
package com.ibm.iis.ds4j;

public abstract class JobException extends DataStageException
{
  private static final long serialVersionUID = 1L;
  /**
   * Assigned exactly once in every constructor and never checked, so it may hold null if a caller
   * passes null.
   */
  private final Job         job;

  public JobException(Job job, String componentKey)
  {
    super(componentKey);
    this.job = job;
  }

  public JobException(Job job, String componentKey, Object arguments)
  {
    super(componentKey, arguments);
    this.job = job;
  }

  /**
   * The array overload lets several values fill the message, as subclasses do with a job name plus
   * extra details.
   */
  public JobException(Job job, String componentKey, Object[] arguments)
  {
    super(componentKey, arguments);
    this.job = job;
  }

  public JobException(Exception keyException, Job job, String componentKey)
  {
    super(keyException, componentKey);
    this.job = job;
  }

  public JobException(Exception keyException, Job job, String componentKey, Object arguments)
  {
    super(keyException, componentKey, arguments);
    this.job = job;
  }

  public JobException(Exception keyException, Job job, String componentKey, Object[] arguments)
  {
    super(keyException, componentKey, arguments);
    this.job = job;
  }

  public Job getJob()
  {
    return job;
  }
}
