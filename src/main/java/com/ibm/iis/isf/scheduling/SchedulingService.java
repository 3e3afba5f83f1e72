/*
 * Remote service contract for the scheduler. Callers register components, create and manage task
 * schedules, inspect and control task executions, purge execution history, and manage saved
 * scheduling views. Annotations bind it to a named service in ISFApplication, name the bean class
 * that implements it, expose it over Java-over-HTTP, and declare bean-managed transactions.
 * SuiteUser is the role granted at type level; the component registration and configuration
 * methods declare SuiteAdmin instead.
 */
package com.ibm.iis.isf.scheduling;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.Date;

@Service(
    name="SchedulingService",
    applicationName="ISFApplication"
)
@PojoImpl(implClassName="com.ibm.iis.isf.scheduling.server.impl.SchedulingServiceBean")
@JavaOverHttp
@TransactionManagement(value=TransactionManagementType.BEAN)
@RolesAllowed({ "SuiteUser" })
public interface SchedulingService
{
    // Requires SuiteAdmin instead of the type-level SuiteUser role.
    @RolesAllowed({ "SuiteAdmin" })
    public void addComponent(Component component)
    throws RemoteException;

    // Registers a component from a named XML definition passed as raw bytes, instead of from a
    // Component object.
    @RolesAllowed({ "SuiteAdmin" })
    public void addComponent(String componentName, byte[] xmlDefinition)
    throws RemoteException;

    public Component[] getComponents()
    throws RemoteException;

    // Creates a schedule and returns it; TimerWillNeverFireException is declared for timers that
    // can never fire.
    public TaskSchedule addTaskSchedule(String displayName, String description, TaskScheduleOrigin origin, Timer timer, Task task, TaskScheduleStatus initialStatus)
    throws TimerWillNeverFireException, RemoteException;

    // Replaces the timer and task of an existing schedule; it can fail both for an unknown
    // schedule id and for a timer that never fires.
    public TaskSchedule updateTaskSchedule(String scheduleId, String displayName, String description, Timer newTimer, Task newTask)
    throws TimerWillNeverFireException, TaskScheduleNotFoundException, RemoteException;

    // Batch delete that returns an array of TaskSchedule; unlike the single-schedule methods, it
    // declares no not-found exception.
    public TaskSchedule[] deleteTaskSchedules(String[] scheduleIds)
    throws RemoteException;

    public TaskSchedule[] findTaskSchedulesById(String[] scheduleIds)
    throws RemoteException;

    public TaskExecution[] findTaskExecutionsById(String[] executionIds)
    throws RemoteException;

    public TaskSchedule[] findTaskSchedulesByDisplayName(String displayName)
    throws RemoteException;

    // Uses a SchedulingView as a filter and returns only schedule names, not full schedules.
    public TaskScheduleName[] findTaskScheduleNames(SchedulingView schedulingView)
    throws RemoteException;

    public void startTaskSchedules(String[] scheduleIds)
    throws RemoteException;

    public void stopTaskSchedules(String[] scheduleIds)
    throws RemoteException;

    // Overloaded with a SchedulingView form; this form narrows to one schedule id, and both forms
    // apply a TaskExecutionFilter.
    public TaskExecutionName[] findTaskExecutionNames(String scheduleId, TaskExecutionFilter taskExecutionFilter)
    throws RemoteException;

    public TaskExecution[] getTaskExecutions(String scheduleId, TaskExecutionFilter taskExecutionFilter)
    throws TaskScheduleNotFoundException, RemoteException;

    public TaskExecutionName[] findTaskExecutionNames(SchedulingView schedulingView, TaskExecutionFilter taskExecutionFilter)
    throws RemoteException;

    // The limit argument caps the number of executions returned; this method and getExecutedTasks
    // declare TaskScheduleNotFoundException.
    public TaskExecution[] getRunningTasks(String scheduleId, int limit)
    throws TaskScheduleNotFoundException, RemoteException;

    public TaskExecution[] getExecutedTasks(String scheduleId, int limit)
    throws TaskScheduleNotFoundException, RemoteException;

    public Date[] getTaskScheduleForecast(String scheduleId, int limit)
    throws TaskScheduleNotFoundException, RemoteException;

    // Purges executed tasks for the given schedules between startDate and endDate;
    // purgeExecutedTasksById instead targets execution ids.
    public void purgeExecutedTasks(String[] scheduleIds, Date startDate, Date endDate)
    throws RemoteException;

    public void purgeExecutedTasksById(String[] execIds)
    throws RemoteException;

    public void runTask(String scheduleId)
    throws TaskScheduleNotFoundException, RemoteException;

    // Runs the schedule's task with the given arguments; the single-argument overload takes none.
    public void runTask(String scheduleId, TaskArgument[] taskArguments)
    throws TaskScheduleNotFoundException, RemoteException;

    public void runExecutedTask(TaskExecution taskExecution)
    throws TaskScheduleNotFoundException, RemoteException;

    // Reading and writing the configuration both require SuiteAdmin.
    @RolesAllowed({ "SuiteAdmin" })
    public SchedulingConfiguration getSchedulingConfiguration()
    throws RemoteException;

    @RolesAllowed({ "SuiteAdmin" })
    public void setSchedulingConfiguration(SchedulingConfiguration schedulingConfiguration)
    throws RemoteException;

    // Running-task callbacks identify the task by both schedule id and execution id, and can fail
    // on either one not being found.
    public void completeRunningTask(String scheduleId, String executionId, Object returnValue, String message, String details)
    throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException;

    public void updateRunningTask(String scheduleId, String executionId, TaskExecutionStatus executionStatus, int progress)
    throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException;

    public void cancelRunningTask(String scheduleId, String executionId, Object returnValue)
    throws TaskScheduleNotFoundException, RunningTaskNotFoundException, RemoteException;

    // Returns the view's identifier as a String; later update, replace, delete and find calls take
    // view ids.
    public String addSchedulingView(SchedulingView schedulingView)
    throws RemoteException;

    // Both update and replace take a view id and a view, and throw SchedulingViewNotFoundException
    // for an unknown id.
    public void updateSchedulingView(String viewId,SchedulingView schedulingView)
    throws SchedulingViewNotFoundException,RemoteException;

    public void replaceSchedulingView(String viewId, SchedulingView schedulingView)
    throws SchedulingViewNotFoundException, RemoteException;

    public void deleteSchedulingViews(String[] viewsId)
    throws RemoteException;

    public SchedulingView[] findSchedulingViewsById(String[] viewsId)
    throws RemoteException;

    public SchedulingView[] findSharedSchedulingViews()
    throws RemoteException;

    public SchedulingView[] findSchedulingViewsByUser(String[] users)
    throws RemoteException;

    // Evaluates the view's criteria and returns the matching schedules.
    public TaskSchedule[] executeSchedulingView(SchedulingView schedulingView)
    throws RemoteException;
}
