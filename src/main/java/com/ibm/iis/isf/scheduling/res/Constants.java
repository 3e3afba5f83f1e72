/*
 * Exposes task execution and task schedule status keys as string constants, each read once from
 * the ConstantData bundle through the shared BUNDLE instance when the class is first initialized.
 */
package com.ibm.iis.isf.scheduling.res;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Definition of constants from <b>ConstantData.properties</b>.
 */
public class Constants extends ResourceAccessor {

    // Singleton instance of Constants
    private static final Constants BUNDLE = new Constants( "ConstantData" );

    //
    // Define publicly accessible constants.

    public static final String TASK_EXECUTION_STATUS_RUNNING_KEY =
            BUNDLE.getValue( "TaskExecutionStatus.running.key" );
    public static final String TASK_EXECUTION_STATUS_FINISHED_KEY =
            BUNDLE.getValue( "TaskExecutionStatus.finished.key" );
    public static final String TASK_EXECUTION_STATUS_ABORTED_KEY =
            BUNDLE.getValue( "TaskExecutionStatus.aborted.key" );
    public static final String TASK_EXECUTION_STATUS_CANCELLED_KEY =
            BUNDLE.getValue( "TaskExecutionStatus.cancelled.key" );

    public static final String TASK_SCHEDULE_STATUS_STARTED_KEY =
            BUNDLE.getValue( "TaskScheduleStatus.started.key" );
    public static final String TASK_SCHEDULE_STATUS_STOPPED_KEY =
            BUNDLE.getValue( "TaskScheduleStatus.stopped.key" );
    public static final String TASK_SCHEDULE_STATUS_FINISHED_KEY =
            BUNDLE.getValue( "TaskScheduleStatus.finished.key" );

    /**
     * The BUNDLE field is built with this constructor. Static fields initialize in textual order,
     * so BUNDLE must stay declared above every constant that calls getValue on it.
     */
    public Constants( String bundleName ) {
        super( bundleName );
    }
}
