/*
 * Unchecked error for a failure while iterating a job's log. It keeps the iterator so that
 * getJobLogIterator can return it.
 */
package com.ibm.iis.ds4j;

public class JobLogIteratorError extends DataStageError
{
  private static final long serialVersionUID = 1L;
  private JobLogIterator    jobLogIterator;

  JobLogIteratorError(Exception keyException, JobLogIterator jobLogIterator)
  {
    // The iterator and its job must both be set, because the job's name is read before the field
    // is stored.
    super(keyException, Strings.E_JOB_LOG_ITERATOR, jobLogIterator.getJob().getName());
    this.jobLogIterator = jobLogIterator;
  }

  public JobLogIterator getJobLogIterator()
  {
    return jobLogIterator;
  }
}
