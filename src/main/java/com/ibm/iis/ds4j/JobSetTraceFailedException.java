package com.ibm.iis.ds4j;

/** Exception thrown when the set of a job trace failed. */
public class JobSetTraceFailedException
    extends JobException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor.
     * @param job Instance of set-trace-mode-failed job.
     * @param traceCode Code corresponding to the requested trace mode.
     * @param cause Exception causing the failure.
     */
    public JobSetTraceFailedException(Job job, int traceCode, Exception cause)
    {
        // The trace code is passed as a String, not a number, so the message shows it without
        // number formatting.
        super(cause, job, Strings.E_JOB_SET_TRACE_FAILED, new Object[] {job.getName(), String.valueOf(traceCode)});
    }    
}
