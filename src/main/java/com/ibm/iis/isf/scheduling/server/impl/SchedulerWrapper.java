package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.scheduling.SchedulingConfiguration;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;

import java.util.Date;

/**
 * Internal interface to the scheduler
 * 
 */
public interface SchedulerWrapper
{
  /**
   * Initialize the scheduler wrapper.
   */
  public void initialize(SchedulingConfiguration configuration)
      throws SchedulerWrapperException;

  /**
   * Terminate the scheduler wrapper.
   */
  public void terminate() throws SchedulerWrapperException;

  /**
   * Create a new task schedule
   * 
   * @param taskSchedule
   *          - task schedule to add to the scheduler
   */
  public void addTaskSchedule(TaskSchedule taskSchedule)
      throws SchedulerWrapperException;

  /**
   * Update a task schedule
   * 
   * @param scheduleId
   *          - task schedule id ( may not be null)
   * @param timer
   *          - new Timer for this task schedule
   * @param task
   *          - new Task for this task schedule
   */
  public void updateTaskSchedule(String scheduleId, Timer timer, Task task,
      TaskScheduleStatus status) throws SchedulerWrapperException;

  /**
   * Determine if a specific TaskSchedule is exists in the scheduler. Will
   * return false if a TaskSchedule with this id is unknown to the scheduler.
   * 
   * @param scheduleId
   *          - id of the task schedule
   */
  public boolean isTaskScheduled(String scheduleId)
      throws SchedulerWrapperException;

  /**
   * Delete a task schedule
   * 
   * @param scheduleIds
   *          - ids of the task schedule to delete
   */
  public void deleteTaskSchedules(String[] scheduleIds)
      throws SchedulerWrapperException;

  /**
   * Start a task schedule. If the task schedule is already been started just
   * return. Upon this call the task schedule (id, timer, task) will be added to
   * the scheduler's internal data structure using the scheduler's API and will
   * be started.
   * 
   * @param scheduleIds
   *          - ids of the task schedules to start
   */
  public void startTaskSchedules(String[] scheduleIds)
      throws SchedulerWrapperException;

  /**
   * Stop a task schedule. If the task schedule has not been started then just
   * return. Upon this call the task schedule (id, timer, task) will be removed
   * from the scheduler's internal data structure using the scheduler's API and
   * will be stopped.
   * 
   * @param scheduleIds
   *          - ids of the task schedules to stop
   */
  public void stopTaskSchedules(String[] scheduleIds)
      throws SchedulerWrapperException;

  /**
   * Create forecast of the next few execution dates for a task schedule. The
   * scheduler's API will be used to extract the next executions.
   * 
   * @param taskSchedule
   *          - task schedule
   * @param numberOfForecasts
   *          - maximum number of forecasts to retrieve
   */
  public Date[] getTaskScheduleForecast(TaskSchedule taskSchedule,
      int numberOfForecasts) throws SchedulerWrapperException;

  /**
   * Determines whether or not a timer of a specific TaskSchedule may be fired
   * again, e.g. whether or not we are past the end date of the timer. End dates
   * may be defined by the timer's end_date column or the number of iterations
   * of the timer.
   */
  public boolean mayTimerFireAgain(Timer scheduleTimer)
      throws SchedulerWrapperException;

  /**
   * ejb.interface-method
   */
  void runTask(TaskSchedule taskSchedule, TaskArgument[] arguments,
      String schedulingUserName, String schedulingUserPassword,
      boolean runDirectly) throws SchedulerWrapperException;

  /**
   * ejb.interface-method
   */
  void runExecutedTask(TaskExecution taskExecution,
      String schedulingUserName, String schedulingUserPassword,
      boolean runDirectly) throws SchedulerWrapperException;
}
