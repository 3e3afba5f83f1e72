package com.ibm.iis.ds4j;

/** Exception thrown when the wait of a job failed. */
public class JobWaitFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} that caused job wait to fail.
     * @param job Reference on instance of job which failed to wait.
     */
    public JobWaitFailedException(Exception e, Job job)
    {
        // Chains the cause; the job name is the only message argument.
        super(e, job, Strings.E_JOB_WAIT_FAILED, job.getName());
    }
}
