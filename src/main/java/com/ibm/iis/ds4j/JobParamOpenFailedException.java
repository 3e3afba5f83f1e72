package com.ibm.iis.ds4j;

/** Exception thrown when the open of a job parameter failed. */
public class JobParamOpenFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     * @param job Instance of open-failed job.
     * @param name Name of the failed-to-open job parameter.
     * @param e Original exception
     */
    public JobParamOpenFailedException(Job job, String name, Exception e)
    {
        // The message arguments are ordered job name, then parameter name. The job must be
        // non-null because its name is read before super runs.
        super(e, job, Strings.E_JOB_PARAM_OPEN_FAILED, new Object[] {job.getName(), name});
    }    
}
