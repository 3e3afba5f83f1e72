package com.ibm.iis.ds4j;

/** Exception thrown when the reset of a job failed. */
public class JobResetFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} that caused reset execution to fail.
     * @param job Reference on instance of job which failed to reset.
     */
    public JobResetFailedException(Exception e, Job job)
    {
        // The job name is the single message argument; job must be non-null.
        super(e, job, Strings.E_JOB_RESET_FAILED, job.getName());
    }
}
