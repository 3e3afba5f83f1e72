package com.ibm.iis.ds4j;

/** Exception thrown when the start of a job failed. */
public class JobStartFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} that caused job execution to fail.
     * @param job Reference on instance of job which failed to start.
     */
    public JobStartFailedException(Exception e, Job job)
    {
        // Chains the cause; the job name is the only message argument.
        super(e, job, Strings.E_JOB_START_FAILED, job.getName());
    }
}
