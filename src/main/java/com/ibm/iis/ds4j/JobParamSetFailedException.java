package com.ibm.iis.ds4j;

/** Exception thrown when the set of a job parameter failed. */
public class JobParamSetFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param job Instance of set-failed job.
     * @param param Reference on job parameter on which set of value failed.
     * @param valueType Type of the value to be set.
     */
    public JobParamSetFailedException(Job job, JobParam param, Class<?> valueType)
    {
        // The message arguments are job name, parameter name, offered value type, then the
        // concrete parameter class, so the message shows the type mismatch. None of the references
        // may be null.
        super(job, Strings.E_JOB_SET_PARAM_TYPE_MISMATCH,
              new Object[] {job.getName(), param.getName(),
                            valueType.getName(), param.getClass().getName()});
    }


    /**
     * Constructor.
     * @param job Instance of set-failed job.
     * @param param Reference on job parameter on which set of value failed.
     * @param e Original exception
     */
    public JobParamSetFailedException(Job job, JobParam param, Exception e)
    {
        // Chains the cause and passes only the job name and parameter name; job and param must be
        // non-null.
        super(e, job, Strings.E_JOB_SET_PARAM_FAILED, new Object[] {job.getName(), param.getName()});
    }    
}
