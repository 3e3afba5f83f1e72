package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.scheduling.res.Constants;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.EnumerationType;

public class TaskExecutionStatus extends EnumerationType
{
    /**
     * Serialized form version for this enumeration type.
     */
    static final long serialVersionUID = 1L;
    
    protected TaskExecutionStatus(String key, String localizedValue)
    {
        super(key, localizedValue);
    }

    /**
     * The localized display texts are resolved once, when the class loads; a later locale change
     * does not affect them.
     */
    public static final String RUNNING_VALUE = Strings_CommonServices.I_RUNNING.getText();
    public static final String FINISHED_VALUE = Strings_CommonServices.I_FINISHED.getText();
    public static final String ABORTED_VALUE = Strings_CommonServices.I_ABORTED.getText();
    public static final String CANCELLED_VALUE = Strings_CommonServices.I_CANCELLED.getText();
    
    
    /**
     * The status of a RUNNING TaskExecution meaning
     * that the Task is currently running.
     */
    public static final TaskExecutionStatus RUNNING =
        new TaskExecutionStatus(Constants.TASK_EXECUTION_STATUS_RUNNING_KEY, RUNNING_VALUE);
    
    /**
     * The normal status of a TaskExecution meaning
     * that the Task finished running normally.
     */
    public static final TaskExecutionStatus FINISHED =
        new TaskExecutionStatus(Constants.TASK_EXECUTION_STATUS_FINISHED_KEY, FINISHED_VALUE);
    
    /**
     * The abnormal status of a TaskExecution
     * that terminated execution.
     */
    public static final TaskExecutionStatus ABORTED =
        new TaskExecutionStatus(Constants.TASK_EXECUTION_STATUS_ABORTED_KEY, ABORTED_VALUE);
    
    /**
     * The abnormal status of a TaskExecution
     * that did not start or terminate execution after receiving
     * a cancelTask() request.
     */
    public static final TaskExecutionStatus CANCELLED =
        new TaskExecutionStatus(Constants.TASK_EXECUTION_STATUS_CANCELLED_KEY, CANCELLED_VALUE);
    
    /**
     * Accepts either the localized value or the key and returns the matching constant; what
     * happens with an unknown or null input is left to fromValueOrKey.
     */
    public static TaskExecutionStatus fromValue(String value)
    {
       // The cast is sound only because the lookup is restricted to TaskExecutionStatus.class.
       return (TaskExecutionStatus)fromValueOrKey(TaskExecutionStatus.class, value);
    }

   
    /**
     * An alias of fromValue, so both methods accept the same inputs.
     */
    public static TaskExecutionStatus fromString(String value)
    {
       return fromValue(value);
    }

}
