/*
 * Client-side proxy for the scheduling service interface: each interface method becomes one remote
 * call. Every method builds an operation path from the interface name, the method name and its
 * parameter type names, wraps each argument with the inherited getWrapper, and passes path and
 * arguments to the inherited callOperation. A returned Object is cast to the declared return type.
 * Exceptions that the interface method declares pass through unchanged, and any other Throwable is
 * wrapped in a RemoteException. The class declares no instance fields of its own, so its methods
 * have no call order to keep among themselves.
 */
package com.ibm.iis.isf.scheduling.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.RunningTaskNotFoundException;
import com.ibm.iis.isf.scheduling.SchedulingConfiguration;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.SchedulingViewNotFoundException;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Java HTTP implementation of com.ibm.iis.isf.scheduling.SchedulingService.
 */
public class JavaHttpSchedulingService extends JavaHttpServiceCreator implements SchedulingService
{
  /**
   * Fixed context root; getContextRoot returns it to callers of this proxy, and it is public and
   * static so other code can read it without an instance.
   */
  public static final String CONTEXT_ROOT="/ibm/iis/isf/javahttp";
  public String getContextRoot() {
    return CONTEXT_ROOT;
  }
  /**
   * Registers a component remotely; the call yields nothing, so its result is discarded and the
   * third callOperation argument is true, as in every void method here.
   */
  public void addComponent(Component _component) throws RemoteException
  {
    try
    {
      // The path suffix after the method name lists parameter types, here one Component; that
      // suffix is what separates this overload from addComponent taking a name and bytes.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/addComponent.Component", new Object[] {getWrapper(_component)}, true);
    }
    catch(RemoteException e)
    {
      // A RemoteException is rethrown as-is, so it is not caught again and double-wrapped by the
      // Throwable clause below.
      throw e;
    }
    catch(Throwable e)
    {
      // Any other failure, including runtime exceptions and Errors, becomes a RemoteException that
      // keeps the original as its cause; the message may be null if the original had none, but the
      // cause still carries the details.
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Overload that sends a name and raw file bytes instead of a Component object.
   */
  public void addComponent(String _inputName, byte[] _inputFile) throws RemoteException
  {
    try
    {
      // %5B%5D is the percent-encoded form of [], so byte[] appears in the path as byte%5B%5D;
      // array parameters are written this way in every path in this class.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/addComponent.String.byte%5B%5D", new Object[] {getWrapper(_inputName), getWrapper(_inputFile)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Operations without parameters pass null instead of an argument array, and the value-returning
   * ones pass false as the third argument.
   */
  public Component[] getComponents() throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getComponents", null, false);
      // The double cast has the same effect as a single one; a null result passes the cast and is
      // returned as null.
      return (Component[])(Component[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      // Because the cast sits inside the try, a response of the wrong type raises
      // ClassCastException, which ends up here and reaches the caller as a RemoteException rather
      // than an unchecked exception.
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Creates a schedule from six values, each wrapped in parameter order; the order in the array
   * must match the type list in the path.
   */
  public TaskSchedule addTaskSchedule(String _displayName, String _description, TaskScheduleOrigin _origin, Timer _timer, Task _task, TaskScheduleStatus _status) throws TimerWillNeverFireException, RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/addTaskSchedule.String.String.TaskScheduleOrigin.Timer.Task.TaskScheduleStatus", new Object[] {getWrapper(_displayName), getWrapper(_description), getWrapper(_origin), getWrapper(_timer), getWrapper(_task), getWrapper(_status)}, false);
      return (TaskSchedule)ret;
    }
    catch(TimerWillNeverFireException e)
    {
      // TimerWillNeverFireException is declared by the interface, so it is caught and rethrown
      // first; otherwise the Throwable clause would hide it inside a RemoteException and callers
      // could no longer catch it by type.
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Updates an existing schedule by id; unlike addTaskSchedule, it sends no origin or status.
   */
  public TaskSchedule updateTaskSchedule(String _scheduleId, String _displayName, String _description, Timer _timer, Task _task) throws TimerWillNeverFireException, TaskScheduleNotFoundException, RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/updateTaskSchedule.String.String.String.Timer.Task", new Object[] {getWrapper(_scheduleId), getWrapper(_displayName), getWrapper(_description), getWrapper(_timer), getWrapper(_task)}, false);
      return (TaskSchedule)ret;
    }
    catch(TimerWillNeverFireException e)
    {
      // Each declared exception gets its own clause so that it passes through with its own type;
      // removing one of these clauses would turn that exception into a RemoteException.
      throw e;
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Deletes schedules by id and returns the resulting TaskSchedule array.
   */
  public TaskSchedule[] deleteTaskSchedules(String[] _scheduleIds) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/deleteTaskSchedules.String%5B%5D", new Object[] {getWrapper(_scheduleIds)}, false);
      // Same cast pattern as the other array-returning methods: a null or matching array passes;
      // any other type is wrapped by the Throwable clause.
      return (TaskSchedule[])(TaskSchedule[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Looks up schedules for a whole array of ids in one remote call instead of one call per id.
   */
  public TaskSchedule[] findTaskSchedulesById(String[] _scheduleIds) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskSchedulesById.String%5B%5D", new Object[] {getWrapper(_scheduleIds)}, false);
      return (TaskSchedule[])(TaskSchedule[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Same id-array lookup as findTaskSchedulesById, but the ids refer to executions and the result
   * is TaskExecution objects.
   */
  public TaskExecution[] findTaskExecutionsById(String[] _executionIds) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskExecutionsById.String%5B%5D", new Object[] {getWrapper(_executionIds)}, false);
      return (TaskExecution[])(TaskExecution[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Searches by a single display name; the result is an array, so the server may return several
   * schedules for one name.
   */
  public TaskSchedule[] findTaskSchedulesByDisplayName(String _displayName) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskSchedulesByDisplayName.String", new Object[] {getWrapper(_displayName)}, false);
      return (TaskSchedule[])(TaskSchedule[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Returns only schedule names for the schedules selected by the given view, not full
   * TaskSchedule objects.
   */
  public TaskScheduleName[] findTaskScheduleNames(SchedulingView _schedulingView) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskScheduleNames.SchedulingView", new Object[] {getWrapper(_schedulingView)}, false);
      return (TaskScheduleName[])(TaskScheduleName[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Starts several schedules in one void call; it declares only RemoteException, so every failure
   * from the call reaches the caller as RemoteException.
   */
  public void startTaskSchedules(String[] _scheduleIds) throws RemoteException
  {
    try
    {
      // The third argument is true here as in every other void operation; whatever callOperation
      // returns is ignored.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/startTaskSchedules.String%5B%5D", new Object[] {getWrapper(_scheduleIds)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Counterpart of startTaskSchedules, sent to the stopTaskSchedules path with the same id array.
   */
  public void stopTaskSchedules(String[] _scheduleIds) throws RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/stopTaskSchedules.String%5B%5D", new Object[] {getWrapper(_scheduleIds)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * One of two findTaskExecutionNames overloads; this one selects by schedule id and the other by
   * view, and the path suffixes keep them apart.
   */
  public TaskExecutionName[] findTaskExecutionNames(String _scheduleId, TaskExecutionFilter _filter) throws RemoteException
  {
    Object ret = null;
    try
    {
      // The path suffix String.TaskExecutionFilter must stay in step with the parameter list, or
      // the call would target a different operation.
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskExecutionNames.String.TaskExecutionFilter", new Object[] {getWrapper(_scheduleId), getWrapper(_filter)}, false);
      return (TaskExecutionName[])(TaskExecutionName[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Fetches full execution records for one schedule, filtered, and can report an unknown schedule
   * through TaskScheduleNotFoundException.
   */
  public TaskExecution[] getTaskExecutions(String _scheduleId, TaskExecutionFilter _filter) throws TaskScheduleNotFoundException, RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getTaskExecutions.String.TaskExecutionFilter", new Object[] {getWrapper(_scheduleId), getWrapper(_filter)}, false);
      return (TaskExecution[])(TaskExecution[])ret;
    }
    catch(TaskScheduleNotFoundException e)
    {
      // Rethrown before the RemoteException clause so the declared not-found type reaches the
      // caller unchanged.
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * View-based overload; the SchedulingView and filter are wrapped in the order that matches the
   * suffix SchedulingView.TaskExecutionFilter.
   */
  public TaskExecutionName[] findTaskExecutionNames(SchedulingView _schedulingView, TaskExecutionFilter _filter) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findTaskExecutionNames.SchedulingView.TaskExecutionFilter", new Object[] {getWrapper(_schedulingView), getWrapper(_filter)}, false);
      return (TaskExecutionName[])(TaskExecutionName[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Asks for a schedule's running executions, with _max sent as the second argument.
   */
  public TaskExecution[] getRunningTasks(String _scheduleId, int _max) throws TaskScheduleNotFoundException, RemoteException
  {
    Object ret = null;
    try
    {
      // The int _max is passed to getWrapper like the object arguments; the path records its type
      // as int.
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getRunningTasks.String.int", new Object[] {getWrapper(_scheduleId), getWrapper(_max)}, false);
      return (TaskExecution[])(TaskExecution[])ret;
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Same shape as getRunningTasks but targets the getExecutedTasks operation.
   */
  public TaskExecution[] getExecutedTasks(String _scheduleId, int _max) throws TaskScheduleNotFoundException, RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getExecutedTasks.String.int", new Object[] {getWrapper(_scheduleId), getWrapper(_max)}, false);
      return (TaskExecution[])(TaskExecution[])ret;
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Returns an array of dates for the schedule, with _max sent alongside the id; the array comes
   * back cast to Date[].
   */
  public Date[] getTaskScheduleForecast(String _scheduleId, int _max) throws TaskScheduleNotFoundException, RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getTaskScheduleForecast.String.int", new Object[] {getWrapper(_scheduleId), getWrapper(_max)}, false);
      // A null response passes the cast and is returned as null, so callers must handle a null
      // array.
      return (Date[])(Date[])ret;
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Purges executions for several schedules between two dates; the id array and both dates are
   * wrapped in this order, matching the path suffix.
   */
  public void purgeExecutedTasks(String[] _scheduleIds, Date _fromDate, Date _toDate) throws RemoteException
  {
    try
    {
      // Both Date parameters appear as Date.Date in the suffix after the encoded String array
      // type.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/purgeExecutedTasks.String%5B%5D.Date.Date", new Object[] {getWrapper(_scheduleIds), getWrapper(_fromDate), getWrapper(_toDate)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Purges by execution id instead of by schedule and date range.
   */
  public void purgeExecutedTasksById(String[] _executionIds) throws RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/purgeExecutedTasksById.String%5B%5D", new Object[] {getWrapper(_executionIds)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Runs a schedule's task by id; the overload below also sends task arguments.
   */
  public void runTask(String _scheduleId) throws TaskScheduleNotFoundException, RemoteException
  {
    try
    {
      // The suffix String alone targets this one-argument overload; the overload with arguments
      // uses String.TaskArgument%5B%5D.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/runTask.String", new Object[] {getWrapper(_scheduleId)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Same as runTask(String) but also sends an array of TaskArgument values.
   */
  public void runTask(String _scheduleId, TaskArgument[] _taskArguments) throws TaskScheduleNotFoundException, RemoteException
  {
    try
    {
      // The TaskArgument array is wrapped as a single element of the argument array, not spread
      // into separate arguments.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/runTask.String.TaskArgument%5B%5D", new Object[] {getWrapper(_scheduleId), getWrapper(_taskArguments)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Sends a whole TaskExecution object back to the service to run again; only
   * TaskScheduleNotFoundException is passed through as a declared type.
   */
  public void runExecutedTask(TaskExecution _executedTask) throws TaskScheduleNotFoundException, RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/runExecutedTask.TaskExecution", new Object[] {getWrapper(_executedTask)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Fetches the service configuration; like getComponents it takes no parameters and so passes
   * null as the argument array.
   */
  public SchedulingConfiguration getSchedulingConfiguration() throws RemoteException
  {
    Object ret = null;
    try
    {
      // The path has no parameter suffix because the method takes no parameters.
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/getSchedulingConfiguration", null, false);
      return (SchedulingConfiguration)ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Sends a whole SchedulingConfiguration object in one void call.
   */
  public void setSchedulingConfiguration(SchedulingConfiguration _schedulingConfiguration) throws RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/setSchedulingConfiguration.SchedulingConfiguration", new Object[] {getWrapper(_schedulingConfiguration)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Reports the end of a running execution, with its result object and error text; null error
   * fields are wrapped and sent like any other value.
   */
  public void completeRunningTask(String _scheduleId, String _executionId, Object _executionResult, String _errorMessage, String _errorStackTrace) throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException
  {
    try
    {
      // _executionResult is typed Object, so the path lists Object and any value the caller passes
      // is handed to getWrapper.
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/completeRunningTask.String.String.Object.String.String", new Object[] {getWrapper(_scheduleId), getWrapper(_executionId), getWrapper(_executionResult), getWrapper(_errorMessage), getWrapper(_errorStackTrace)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      // The two not-found exceptions are checked one after the other before RemoteException, so
      // each keeps its own type.
      throw e;
    }
    catch(RunningTaskNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Sends a status and an int progress value for one running execution, named by schedule id and
   * execution id.
   */
  public void updateRunningTask(String _scheduleId, String _executionId, TaskExecutionStatus _status, int _progress) throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/updateRunningTask.String.String.TaskExecutionStatus.int", new Object[] {getWrapper(_scheduleId), getWrapper(_executionId), getWrapper(_status), getWrapper(_progress)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RunningTaskNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Cancels a running execution and supplies a result object; its exception handling matches
   * completeRunningTask.
   */
  public void cancelRunningTask(String _scheduleId, String _executionId, Object _executionResult) throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/cancelRunningTask.String.String.Object", new Object[] {getWrapper(_scheduleId), getWrapper(_executionId), getWrapper(_executionResult)}, true);
    }
    catch(TaskScheduleNotFoundException e)
    {
      throw e;
    }
    catch(RunningTaskNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Stores a view remotely and returns the String the server sends back; a non-String response
   * ends up as a RemoteException via the cast.
   */
  public String addSchedulingView(SchedulingView _schedulingView) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/addSchedulingView.SchedulingView", new Object[] {getWrapper(_schedulingView)}, false);
      // A plain cast to String, so a null response is returned as null.
      return (String)ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Changes a stored view by id; SchedulingViewNotFoundException passes through with its own type.
   */
  public void updateSchedulingView(String _schedulingViewId, SchedulingView _schedulingView) throws SchedulingViewNotFoundException, RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/updateSchedulingView.String.SchedulingView", new Object[] {getWrapper(_schedulingViewId), getWrapper(_schedulingView)}, true);
    }
    catch(SchedulingViewNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Same parameters and exception handling as updateSchedulingView, but calls the
   * replaceSchedulingView operation.
   */
  public void replaceSchedulingView(String _schedulingViewId, SchedulingView _schedulingView) throws SchedulingViewNotFoundException, RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/replaceSchedulingView.String.SchedulingView", new Object[] {getWrapper(_schedulingViewId), getWrapper(_schedulingView)}, true);
    }
    catch(SchedulingViewNotFoundException e)
    {
      throw e;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Deletes several views by id in one void call.
   */
  public void deleteSchedulingViews(String[] _schedulingViewIds) throws RemoteException
  {
    try
    {
      callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/deleteSchedulingViews.String%5B%5D", new Object[] {getWrapper(_schedulingViewIds)}, true);
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
    return;
  }

  /**
   * Looks up views for an array of view ids in one call.
   */
  public SchedulingView[] findSchedulingViewsById(String[] _schedulingViewIds) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findSchedulingViewsById.String%5B%5D", new Object[] {getWrapper(_schedulingViewIds)}, false);
      return (SchedulingView[])(SchedulingView[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Takes no parameters and returns the views the service treats as shared.
   */
  public SchedulingView[] findSharedSchedulingViews() throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findSharedSchedulingViews", null, false);
      return (SchedulingView[])(SchedulingView[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Finds views for a list of users; the names go as one String array argument.
   */
  public SchedulingView[] findSchedulingViewsByUser(String[] _users) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/findSchedulingViewsByUser.String%5B%5D", new Object[] {getWrapper(_users)}, false);
      return (SchedulingView[])(SchedulingView[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Sends a view and returns the TaskSchedule array the service produces for it, using the same
   * cast and wrapping rules as the other array results.
   */
  public TaskSchedule[] executeSchedulingView(SchedulingView _schedulingView) throws RemoteException
  {
    Object ret = null;
    try
    {
      ret = callOperation("/checked/com.ibm.iis.isf.scheduling.SchedulingService/executeSchedulingView.SchedulingView", new Object[] {getWrapper(_schedulingView)}, false);
      return (TaskSchedule[])(TaskSchedule[])ret;
    }
    catch(RemoteException e)
    {
      throw e;
    }
    catch(Throwable e)
    {
      throw new RemoteException(e.getMessage(), e);
    }
  }

}
