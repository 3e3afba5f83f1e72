package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.scheduling.res.Constants;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.EnumerationType;

public class TaskScheduleStatus extends EnumerationType
{
    /**
     * Serialized form version for this enumeration type.
     */
    static final long serialVersionUID = 1L;
    
    protected TaskScheduleStatus(String key, String localizedValue)
    {
        super(key, localizedValue);
    }

    /**
     * The display texts are fixed when the class loads.
     */
    public static final String STARTED_VALUE = Strings_CommonServices.I_STARTED.getText();
    public static final String STOPPED_VALUE = Strings_CommonServices.I_STOPPED.getText();
    public static final String FINISHED_VALUE = Strings_CommonServices.I_FINISHED.getText();

    /**
     * The status of a TaskSchedule ready to produce TaskExecutions.
     */
    public static final TaskScheduleStatus STARTED =
        new TaskScheduleStatus(Constants.TASK_SCHEDULE_STATUS_STARTED_KEY, STARTED_VALUE);

    /**
     * The status of a TaskSchedule not ready to produce or accept the scheduling of TaskExecutions.
     */
    public static final TaskScheduleStatus STOPPED =
        new TaskScheduleStatus(Constants.TASK_SCHEDULE_STATUS_STOPPED_KEY, STOPPED_VALUE);

    /**
     * The status of a TaskSchedule finished producing new TaskExecutions.
     */
    public static final TaskScheduleStatus FINISHED =
        new TaskScheduleStatus(Constants.TASK_SCHEDULE_STATUS_FINISHED_KEY, FINISHED_VALUE);

    /**
     * Looks up a constant by its localized value or by its key.
     */
    public static TaskScheduleStatus fromValue(String value)
    {
       return (TaskScheduleStatus)fromValueOrKey(TaskScheduleStatus.class, value);
    }

   
    /**
     * An alias of fromValue.
     */
    public static TaskScheduleStatus fromString(String value)
    {
       return fromValue(value);
    }

}
