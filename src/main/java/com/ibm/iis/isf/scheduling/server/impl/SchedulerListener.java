package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.scheduling.RunningTaskNotFoundException;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Definition of the SchedulerListener service.
 */
@Service(
    name = "SchedulerListener",
            applicationName = "ISFApplication"
)
@PojoImpl(
        implClassName = "com.ibm.iis.isf.scheduling.server.impl.SchedulerListenerBean"
)
@TransactionManagement( TransactionManagementType.CONTAINER )
@TransactionAttribute( TransactionAttributeType.REQUIRED )
@RolesAllowed( "SuiteUser" )
public interface SchedulerListener {

    /**
     * Return all unfinished task schedule IDs.
     *
     * @return Unfinished task schedule IDs
     *
     */
    String[] findAllUnfinishedTaskScheduleIds() throws RemoteException;


    /**
     * Returns the task schedule stored under the given ID.
     */
    TaskSchedule getTaskScheduleById( String scheduleId ) throws RemoteException;

    /**
     * Update the task schedule status.
     *
     * @param scheduleId
     *   ID of a task schedule.
     *
     * @param status
     *   status of a task schedule.
     *
     */
    void setTaskScheduleStatus( String scheduleId, TaskScheduleStatus status ) throws RemoteException;

    /**
     * Add task execution to persistent store. This task execution is considered
     * running and complete records will be added later when execution finished.
     *
     * @param taskExecution
     *   Task execution being added
     *
     * @param oneTimeExecution
     *   True if TaskExecution if executed only once
     *
     * @return
     *   The current number of running TaskExecutions, including this one.
     *
     * @exception TaskScheduleNotFoundException
     *   Cannot find specified task schedule..
     */
    int addRunningTask( TaskExecution taskExecution, boolean oneTimeExecution )
            throws TaskScheduleNotFoundException, RemoteException;

    /**
     * Update a running task execution to be a complete task execution.  If
     * a summary is not provided in the task execution, then summary stored
     * with the running task execution is used to complete task.
     *
     * <p>Parameter <code>taskExecution</code> must be consistent with
     * callback and running task status created by the scheduler wrapper when
     * the task execution was initiated.  Both task schedule ID and task
     * execution ID must match the corresponding attributes of <code>taskExecution</code>.</p>
     *
     * <p>For execution fail, calling method will post an exception into the TaskExecution
     * object.</p>
     *
     * @param taskExecution
     *   Task execution being completed
     *
     * @exception TaskScheduleNotFoundException
     *   Cannot find specified task schedule.
     *
     * @exception RunningTaskNotFoundException
     *   Cannot find the specified running task event.
     *
     */
    void completeRunningTask( TaskExecution taskExecution )
            throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException;

    /**
     * Complete all running tasks as ABORTED with the specified error message.
     * This is to be used only after a server restart when it is unknown whether
     * the task is really executing, cancelling or has been lost.
     *
     * @param errorMessage
     *   Messge with which remaining running tasks will be flagged as them
     *   executions terminated abnormally.
     *
     * @return
     *   Number of tasks specified has been posted as execution failure.
     */
    int completeAllRunningTasks( String errorMessage ) throws RemoteException;

    /**
     * Return the last scheduled execution date of the specified task schedule.
     *
     * @param scheduleId
     *   ID of a task schedule
     *
     * @return
     *   Last scheduled execution date
     */
    Date getLastScheduledExecutionDate( String scheduleId ) throws RemoteException;

    /**
     * Update the last scheduled execution date of the specified task schedule.
     *
     * @param scheduleId
     *   ID of a task schedule.
     *
     * @param lastScheduledExecutionDate
     *   Last scheduled execution date.
     */
    void setLastScheduledExecutionDate( String scheduleId, Date lastScheduledExecutionDate )
            throws RemoteException;

    /**
     * Find task schedule names by task schedule IDs.
     *
     * <p>If ID is not found, it is silently ignored and no name is
     * returned.  No exception is posted; this situation must be detected
     * by caller making sure that the size of the array of names returned
     * matches the size of the IDs requested.</p>
     *
     * @param scheduleIds
     *   Array of task schedule IDs
     *
     * @return
     *   Array of TaskScheduleName's
     */
    TaskScheduleName[] findTaskScheduleNamesById( String[] scheduleIds )
            throws RemoteException;

    /**
     * Find task schedule names.
     *
     * @param view
     *   View of the query. Only IDs and names of the task schedules
     *   to which the user has access are returned. If <code>view</code>
     *   is null, only IDs and names of task schedules are returned.
     *
     * @return
     *   Array of TaskScheduleName's
     */
    TaskScheduleName[] findTaskScheduleNames( SchedulingView view )
            throws RemoteException;

    /**
     * Find task execution names by task schedule ID.
     *
     * @param scheduleId
     *   ID of a task schedule.
     *
     * @param filter
     *   Filter determining which task execution names are returned.
     *
     * @return
     *   Array of TaskExecutionName's
     */
    TaskExecutionName[] findTaskExecutionNames( String scheduleId, TaskExecutionFilter filter )
            throws RemoteException;

    /**
     * Find task execution names by task schedule.
     *
     * @param schedulingView
     *   All task execution names of task schedules matching
     *   <code>schedulingView</code> are returned. If <code>schedulingView</code>
     *   is null, all task execution names are returned.
     *
     * @param filter
     *   Filter determining which task execution names are returned.
     *
     * @return
     *   Array of TaskExecutionName's
     */
    TaskExecutionName[] findTaskExecutionNames( SchedulingView schedulingView,
            TaskExecutionFilter filter ) throws RemoteException;

    /**
     * Purge specified task executions.
     */
    void purgeExecutedTasksById( String[] executionIds )
            throws RemoteException;

    /**
     * Purge specified task schedules.
     *
     * Execution histories of all specified schedules must be purged.
     */
    void purgeTaskSchedulesById( String[] scheduleIds )
            throws RemoteException;

    /**
     * Get authentication user of the specified task schedule.
     *
     * @param scheduleId
     *             Task schedule ID
     *
     * @return
     *             Authentication user
     */
    String getAuthenticationUser( String scheduleId )
            throws RemoteException;

}
