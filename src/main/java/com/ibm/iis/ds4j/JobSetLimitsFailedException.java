package com.ibm.iis.ds4j;

/** Exception thrown when the set of limits of a job failed. */
public class JobSetLimitsFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} that caused limits settings to fail.
     * @param job Reference on instance of job which failed set limits.
     */
    public JobSetLimitsFailedException(Exception e, Job job)
    {
        // Chains the cause and reads the job name; a null job throws NullPointerException here.
        super(e, job, Strings.E_JOB_SET_LIMITS_FAILED, job.getName());
    }
}
