package com.ibm.iis.ds4j;

/** Exception thrown when the set of a job notification failed. */
public class JobSetNotifyFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param job Instance of set-notification-failed job.
     * @param port Notification port set value.
     * @param cause Exception causing the failure.
     */
    public JobSetNotifyFailedException(Job job, int port, Exception cause)
    {
        // The port is boxed so it fits the Object[] of message arguments, after the job name.
        super(cause, job, Strings.E_JOB_SET_NOTIFY_FAILED, new Object[] {job.getName(), new Integer(port)});
    }    
}
