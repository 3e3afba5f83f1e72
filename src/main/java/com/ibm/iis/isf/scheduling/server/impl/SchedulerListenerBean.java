/*
 * Serves scheduler callbacks by forwarding each call to a TaskScheduleDAO, or to a
 * SchedulingViewDAO built around that same DAO instance for view-based name lookups. Every method
 * turns a TaskScheduleDAOException into a RemoteException. The two lookup methods near the top
 * first log a localized error and then throw with only the formatted text. The rest pass the DAO's
 * localized message on and chain the DAO exception as the cause. Apart from the logger, the bean
 * holds no state beyond the two DAO references, which are created once per instance.
 */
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
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Stateless session bean that implements an internal listener interface to be
 * invoked by schedulerServlet during SchedulerWrapper callback(s).
 * 
 */
public class SchedulerListenerBean implements SchedulerListener
{
  @SuppressWarnings("compatibility:199551813948857261")
  static final long serialVersionUID = 1L;

  /**
   * Only findAllUnfinishedTaskScheduleIds and getTaskScheduleById write to this logger.
   */
  private final LogHelper log = new JavaLogHelper(SchedulerListenerBean.class
      .getName());

  private final TaskScheduleDAO taskScheduleDAO = new TaskScheduleDAO();

  /**
   * Declared after taskScheduleDAO because instance initializers run in textual order; both DAOs
   * then work over the same instance.
   */
  private final SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(
      taskScheduleDAO);;

  /**
   * @ejb.interface-method
   */
  public String[] findAllUnfinishedTaskScheduleIds() throws RemoteException
  {
    try
    {
      return taskScheduleDAO.findAllUnfinishedTaskScheduleIds();
    }
    catch (TaskScheduleDAOException ex)
    {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_ALL_UNFINISHED_TASKSCHEDULE_IDS;
      // The DAO's message becomes the single parameter of the localized text, which is both logged
      // with the stack trace and used as the RemoteException message.
      Object parameters[] =
      {ex.getMessage()};
      log.error(message, parameters, ex);
      // The RemoteException carries only the formatted text; the original exception appears in the
      // log entry, not as a cause.
      throw new RemoteException(message.getText(parameters));
    }
  }

  /**
   * @ejb.interface-method
   */
  public TaskSchedule getTaskScheduleById(String scheduleId)
      throws RemoteException
  {
    // A null id returns null at once, with no DAO call and no log entry.
    if (null == scheduleId)
    {
      return null;
    }

    TaskSchedule result;
    try
    {
      result = taskScheduleDAO.getTaskScheduleById(scheduleId);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_BY_ID;
      // Both the requested id and the DAO's message are formatted into the error text.
      Object parameters[] =
      {scheduleId, tsdex.getMessage()};
      log.error(message, parameters, tsdex);

      throw new RemoteException(message.getText(parameters));
    }
    return result;
  }

  /**
   * @ejb.interface-method
   */
  public void setTaskScheduleStatus(String scheduleId,
      TaskScheduleStatus status) throws RemoteException
  {
    try
    {
      // The DAO sets status for an array of ids, so the single id is wrapped in a one-element
      // array.
      taskScheduleDAO.setTaskSchedulesStatus(new String[]
      {scheduleId}, status);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      // Unlike the lookups above, nothing is logged here; the DAO's localized message becomes the
      // message and the DAO exception is kept as the cause.
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * ejb.interface-method
   */
  public int addRunningTask(TaskExecution taskExecution,
      boolean oneTimeExecution) throws TaskScheduleNotFoundException,
      RemoteException
  {
    try
    {
      // Only TaskScheduleDAOException is caught and translated; any other exception the DAO throws
      // propagates unchanged.
      return taskScheduleDAO
          .addRunningTask(taskExecution, oneTimeExecution);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * ejb.interface-method
   */
  public void completeRunningTask(TaskExecution taskExecution)
      throws TaskScheduleNotFoundException, RunningTaskNotFoundException,
      AccessException, RemoteException
  {
    try
    {
      // A null taskExecution fails here with a NullPointerException before the DAO is reached. The
      // execution's fields are unpacked into the DAO call, with both boolean arguments fixed to
      // true and the last argument to null on every call.
      taskScheduleDAO.completeRunningTask(taskExecution.getScheduleId(),
          taskExecution.getExecutionId(), taskExecution.getExecutionResult(),
          taskExecution.getErrorMessage(), taskExecution.getErrorStackTrace(),
          true, true, null);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public int completeAllRunningTasks(String errorMessage)
      throws RemoteException
  {
    try
    {
      // The DAO's int result is returned unchanged.
      return taskScheduleDAO.completeAllRunningTasks(errorMessage);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public Date getLastScheduledExecutionDate(String scheduleId)
      throws RemoteException
  {
    try
    {
      return taskScheduleDAO.getLastScheduledExecutionDate(scheduleId);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public void setLastScheduledExecutionDate(String scheduleId,
      Date lastScheduledExecutionDate) throws RemoteException
  {
    try
    {
      taskScheduleDAO.setLastScheduledExecutionDate(scheduleId,
          lastScheduledExecutionDate);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public TaskScheduleName[] findTaskScheduleNamesById(String[] scheduleIds)
      throws RemoteException
  {
    try
    {
      return taskScheduleDAO
          .findTaskScheduleNamesById(scheduleIds);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public TaskScheduleName[] findTaskScheduleNames(SchedulingView view)
      throws RemoteException
  {
    try
    {
      // View-based lookups go through schedulingViewDAO rather than calling taskScheduleDAO
      // directly.
      return schedulingViewDAO.findTaskScheduleNames(view);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public TaskExecutionName[] findTaskExecutionNames(String id,
      TaskExecutionFilter filter) throws RemoteException
  {
    try
    {
      return schedulingViewDAO
          .findTaskExecutionNames(id, filter);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public TaskExecutionName[] findTaskExecutionNames(
      SchedulingView schedulingView, TaskExecutionFilter filter)
      throws RemoteException
  {
    try
    {
      // Overload taking a view instead of an id; the filter is passed through unchanged.
      return schedulingViewDAO.findTaskExecutionNames(
          schedulingView, filter);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public void purgeExecutedTasksById(String[] executionIds)
      throws RemoteException
  {
    try
    {
      // This entry point always passes null as the DAO's second argument.
      taskScheduleDAO.purgeExecutedTasksById(executionIds, null);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public void purgeTaskSchedulesById(String[] scheduleIds)
      throws RemoteException
  {
    try
    {
      // Purging schedules maps onto the DAO's deleteTaskSchedules, with the ids array passed
      // through as given.
      taskScheduleDAO.deleteTaskSchedules(scheduleIds);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
  }

  /**
   * @ejb.interface-method
   */
  public String getAuthenticationUser(String scheduleId)
      throws RemoteException
  {
    // The null initializer is never returned as such: the DAO call either assigns a value or its
    // failure is rethrown.
    String result = null;
    try
    {
      result = taskScheduleDAO.getAuthenticationUser(scheduleId);
    }
    catch (TaskScheduleDAOException tsdex)
    {
      throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
    }
    return result;
  }
  
}
