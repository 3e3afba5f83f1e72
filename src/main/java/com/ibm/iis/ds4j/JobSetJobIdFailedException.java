package com.ibm.iis.ds4j;

/** Exception thrown when the set of a job id failed. */
public class JobSetJobIdFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param job Instance of set-jobid-failed job.
     * @param jobid JobId set value.
     * @param cause Exception causing the failure.
     */
    public JobSetJobIdFailedException(Job job, String jobid, Exception cause)
    {
        // The message arguments are the job name, then the requested id as given, which may be
        // null.
        super(cause, job, Strings.E_JOB_SET_JOBID_FAILED, new Object[] {job.getName(), jobid});
    }    
}
