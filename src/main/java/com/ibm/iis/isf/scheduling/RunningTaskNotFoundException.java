/*
 * Exception that reports that a running task, identified by an execution id and a schedule id,
 * could not be found. Both ids are kept so callers can read them back.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class RunningTaskNotFoundException
extends SOAException
{
    private String executionId;
    private String scheduleId;

    public RunningTaskNotFoundException(String executionId, String scheduleId)
    {
        // The message is formatted from a resource string with two arguments, executionId first
        // and then scheduleId; callers reading the ids should use the same order.
        super(Strings_CommonServices.E_RUNNING_TASK_NOT_FOUND.getText(new Object[] { executionId, scheduleId }));
        this.executionId = executionId;
        this.scheduleId = scheduleId;
    }

    public String getExecutionId()
    {
        return executionId;
    }

    public String getScheduleId()
    {
        return scheduleId;
    }
    
    /**
     * Formats the message again on each call from the stored ids, rather than returning the
     * message passed to the superclass.
     */
    public String getLocalizedMessage()
    {
    	return Strings_CommonServices.E_RUNNING_TASK_NOT_FOUND.getText(new Object[] { executionId, scheduleId });
    }

    static final long serialVersionUID = 1L;
}
