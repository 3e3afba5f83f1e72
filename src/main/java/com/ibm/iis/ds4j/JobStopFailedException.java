package com.ibm.iis.ds4j;

/** Exception thrown when the stop of a job failed. */
public class JobStopFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} that caused job stop to fail.
     * @param job Reference on instance of job which failed to stop.
     */
    public JobStopFailedException(Exception e, Job job)
    {
        // Chains the cause; the job name is the only message argument.
        super(e, job, Strings.E_JOB_STOP_FAILED, job.getName());
    }
}
