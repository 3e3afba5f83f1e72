package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.scheduling.TaskExecution;

/**
 * Internal interface to receive callbacks from the scheduler
 * 
 */
public interface SchedulerWrapperListener 
{
    /**
     * SchedulerWrapper calls this method upon initialization.
     * Restore pre-existing TaskSchedules onto the scheduler.
     */
    public void schedulerInitialized(SchedulerWrapper scheduler);

    /**
     * SchedulerWrapper calls this method upon termination.
     * Perform any necessary cleanup to update TaskSchedule information.
     */
    public void schedulerTerminated(SchedulerWrapper scheduler);
       
    /**
     * Methods called by the scheduler infrastructure when a TaskSchedule is going to be executed.
     * If return value is 1, then the scheduler infrastructure is notified that this schedule is concurrent.
     * If return value is 0, then the scheduler infrastructure is notified that this schedule is not concurrent.
     */
    public int taskScheduleToBeExecuted(TaskExecution taskExecution, boolean concurrentExecution) ;
    
    /**
     * Methods called by the scheduler infrastructure when a TaskSchedule has been executed.
     */
    public void taskScheduleExecuted(TaskExecution taskExecution);
    
    /**
     * Methods called by the scheduler infrastructure when all the executions of a TaskSchedule are finished.
     */
    public void taskScheduleFinished(String scheduleId);
       
}
