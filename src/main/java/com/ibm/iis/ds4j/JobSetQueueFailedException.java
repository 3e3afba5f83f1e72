package com.ibm.iis.ds4j;

/** Exception thrown when the set of a queue name of a job failed. */
public class JobSetQueueFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param job Instance of set-queue-name-failed job.
     * @param queueName Name of set queue.
     * @param cause Exception causing the failure.
     */
    public JobSetQueueFailedException(Job job, String queueName, Exception cause)
    {
        // The message arguments are the job name, then the requested queue name.
        super(cause, job, Strings.E_JOB_SET_QUEUE_FAILED, new Object[] {job.getName(), queueName});
    }    
}
