/*
 * Creates the scheduler's debug messages and one text resource from the StringData bundle once, at
 * class initialization, through a shared instance declared before them. Every debug message is
 * tagged with the scheduler log category from Constants in this package, so initializing this
 * class also initializes Constants. Because BUNDLE is declared first, it exists before any message
 * field calls getDebug or getText on it.
 */
package com.ibm.iis.isf.scheduling.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Definition of string resources from <b>StringData.properties</b>.
 */
public class Strings extends ResourceAccessor {

    // Singleton instance of Strings
    private static final Strings BUNDLE = new Strings( "StringData" );

    //
    // Define publicly accessible messages.

    public static final DebugMessage D_SCHEDULERWRAPPERFACTORY_NEWSCHEDULEROBJECT =
            BUNDLE.getDebug( "debug.schedulerWrapperFactory.newSchedulerObject", Constants.SCHEDULER_LOG_CATEGORY );

    public static final DebugMessage D_SCHEDULE_TASKSCHEDULE =
            BUNDLE.getDebug( "debug.scheduleTaskSchedule", Constants.SCHEDULER_LOG_CATEGORY );

    public static final DebugMessage D_TASKSCHEDULE_TO_BE_EXECUTED =
            BUNDLE.getDebug( "debug.taskScheduleToBeExecuted", Constants.SCHEDULER_LOG_CATEGORY );

    public static final DebugMessage D_TASKSCHEDULE_EXECUTED =
            BUNDLE.getDebug( "debug.taskScheduleExecuted", Constants.SCHEDULER_LOG_CATEGORY );

    public static final DebugMessage D_TASKSCHEDULE_FINISHED  =
            BUNDLE.getDebug( "debug.taskScheduleFinished", Constants.SCHEDULER_LOG_CATEGORY );

    /**
     * This is a plain text resource fetched with getText and no log category, unlike the debug
     * messages above.
     */
    public static final TextResource ABORT_RUNNING_TASK_ON_RESTART =
            BUNDLE.getText( "abortRunningTaskOnRestart" );

    public Strings( String bundleName ) {
        super( bundleName );
    }
}
