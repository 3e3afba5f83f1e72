package com.ibm.iis.isf.scheduling.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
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
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Local scheduling service: checks the caller's role and delegates each call
 * to the scheduling service implementation outside of any transaction.
 */
public class LocalSchedulingService implements SchedulingService {
	/**
	 * Only the constructor assigns this field. The anonymous actions read it when they run, not
	 * when they are created.
	 */
	private SchedulingService _service = null;
	
	/**
	 * The delegate is looked up once, here, and every method below forwards to it. If the factory
	 * hands back null, the failure shows up only at the first call, as a RemoteException wrapping
	 * the NullPointerException.
	 */
	public LocalSchedulingService() {
		_service = (SchedulingService) LocalServiceFactory.getInstance().getServiceImpl(SchedulingService.class);
	}
	
    /**
     * Adds a component.
     * 
     * @param _component the component to add
     */
    @Override
    public void addComponent(final Component _component)
            throws RemoteException
            {
    	// Adding components is limited to the SuiteAdmin role, while most other operations accept
    	// SuiteUser. Keep the role list in step with what the operation is allowed to change.
    	String[] rolesAllowed = {"SuiteAdmin"};
    	// The access check sits before the try block, so whatever it throws reaches the caller as
    	// it is and is never wrapped into a RemoteException by the catch-all below. Moving it
    	// inside the try would change the exception type callers see on refused access.
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		// The delegate call runs with no transaction active. Whatever the delegate does
    		// commits or fails on its own terms, not as part of any transaction the caller may
    		// have open.
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			// Parameters used here must stay final, because the anonymous action captures
    			// them.
    			public Object run() throws Exception 
    			{
    				_service.addComponent(_component);
    				// The action has to return an Object. For void operations the null result is
    				// discarded.
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		// RemoteException is rethrown unchanged so it is not wrapped a second time by the
    		// catch-all below. This clause must stay ahead of the Throwable clause.
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			// Everything else, including runtime exceptions and Errors, reaches the caller as a
			// RemoteException. The original is kept as the cause and its message is copied, which
			// may be null.
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Adds a component.
     * 
     * @param _inputName the name of the component to add
     * @param _inputFile the byte[] contents of the component to add
     */
    @Override
    public void addComponent(final String _inputName, final byte[] _inputFile)
            throws RemoteException
            {
    	// Same SuiteAdmin restriction as the Component overload. Both ways of adding a component
    	// must keep matching roles, or one becomes a route around the other.
    	String[] rolesAllowed = {"SuiteAdmin"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The name and the byte array are passed through unchecked. Null or empty
    				// input is left for the delegate to accept or reject.
    				_service.addComponent(_inputName, _inputFile);
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Gets the list of available components.
     * 
     * @return The array of components available.
     */
    @Override
    public Component[] getComponents()
            throws RemoteException
            {
    	// Reading the component list only needs SuiteUser, even though adding components needs
    	// SuiteAdmin.
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	// Starts as null so it is definitely assigned. It is only read after a successful run.
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				return _service.getComponents();
    			}
    		});
    		// The cast sits inside the try. If the delegate returns something of another type, the
    		// ClassCastException is wrapped into a RemoteException by the catch-all. A null result
    		// passes through the cast as null. The second cast is redundant but harmless.
    		return (Component[])(Component[])returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Adds a task schedule.
     * 
     * @param _displayName the display name of the task schedule to add.
     * @param _description the description of the task schedule to add.
     * @param _origin the origin of the task schedule.
     * @param _timer the description of how the task is to be executed.
     * @param _task the description of the task to execute.
     * @param _status the initial status of the task schedule.
     * @return the description of the added schedule.
     */
    @Override
    public TaskSchedule addTaskSchedule(final String _displayName, final String _description, final TaskScheduleOrigin _origin,
            final Timer _timer, final Task _task, final TaskScheduleStatus _status)
            throws TimerWillNeverFireException, RemoteException
            {
    	// Creating schedules is open to SuiteUser, unlike configuration changes, which need
    	// SuiteAdmin.
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The status passed here is the initial status of the new schedule.
    				return _service.addTaskSchedule(_displayName, _description, _origin, _timer, _task, _status);
    			}
    		});
    		return (TaskSchedule) returnObj;
    	}    
    	catch(TimerWillNeverFireException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Updates an existing task schedule.
     * 
     * @param _scheduleId the identifier of the schedule to update.
     * @param _displayName the new display name of the task schedule.
     * @param _description the new description of the task schedule.
     * @param _timer the new timer.
     * @param _task the new task.
     * @return the updated task schedule.
     * @throws TaskScheduleNotFoundException if the schedule cannot be found.
     */
    @Override
    public TaskSchedule updateTaskSchedule(final String _scheduleId, final String _displayName, final String _description, final Timer _timer,
            final Task _task)
            throws TimerWillNeverFireException, TaskScheduleNotFoundException,
            RemoteException
            {
    	// Updating needs only SuiteUser. No ownership check on the schedule happens in this class.
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				return _service.updateTaskSchedule(_scheduleId, _displayName, _description, _timer, _task);
    			}
    		});
    		return (TaskSchedule) returnObj;
    	}    
    	catch(TimerWillNeverFireException exp) {
    		throw exp;
    	} 
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	} 
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}


    }

    /**
     * Deletes task schedules.
     * 
     * @param _scheduleIds the identifiers of the schedules to delete.
     * @return the array of task schedules returned by the service.
     */
    @Override
    public TaskSchedule[] deleteTaskSchedules(final String[] _scheduleIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Whatever the delegate returns for the deleted ids is handed back unchanged.
    				// Unknown ids and empty or null arrays get whatever treatment the delegate
    				// gives them.
    				return _service.deleteTaskSchedules(_scheduleIds);
    			}
    		});
    		return (TaskSchedule[])(TaskSchedule[])returnObj;
    	}    
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Finds task schedules by identifier.
     *
     * @param _scheduleIds the identifiers to find.
     * @return the array of found task schedules.
     */
    @Override
    public TaskSchedule[] findTaskSchedulesById(final String[] _scheduleIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// A lookup by several ids in one call. How the result lines up with the input
    				// order or with missing ids is up to the delegate.
    				return _service.findTaskSchedulesById(_scheduleIds);
    			}
    		});
    		return (TaskSchedule[])(TaskSchedule[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Finds task executions by id.
     *
     * @param _executionIds the ids of the executions to find.
     * @return the array of corresponding executions.
     */
    @Override
    public TaskExecution[] findTaskExecutionsById(final String[] _executionIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Execution lookups follow the same pattern as schedule lookups: no
    				// transaction, with failures wrapped unless they already are RemoteExceptions.
    				return _service.findTaskExecutionsById(_executionIds);
    			}
    		});
    		return (TaskExecution[])(TaskExecution[])returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Finds task schedules by display name.
     *
     * @param _displayName the display name to find.
     * @return the array of found task schedules.
     */
    @Override
    public TaskSchedule[] findTaskSchedulesByDisplayName(final String _displayName)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Display names are passed as given. Matching rules and the handling of
    				// duplicate names are up to the delegate.
    				return _service.findTaskSchedulesByDisplayName(_displayName);
    			}
    		});
    		return (TaskSchedule[])(TaskSchedule[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Finds task schedule names.
     *
     * @param _schedulingView a description of which schedules to find.
     * @return an array of corresponding schedule names.
     */
    @Override
    public TaskScheduleName[] findTaskScheduleNames(final SchedulingView _schedulingView)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The view only describes which schedules to select. Nothing is stored here;
    				// storing views is done by addSchedulingView.
    				return _service.findTaskScheduleNames(_schedulingView);
    			}
    		});
    		return (TaskScheduleName[])(TaskScheduleName[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Starts one or more task schedules.
     *
     * @param _scheduleIds the identifiers of the schedules to start.
     */
    @Override
    public void startTaskSchedules(final String[] _scheduleIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Starting takes effect outside any caller transaction, so a rollback in the
    				// caller does not undo it.
    				_service.startTaskSchedules(_scheduleIds);
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Stops a set of task schedules.
     *
     * @param _scheduleIds the identifiers of the schedules to stop.
     */
    @Override
    public void stopTaskSchedules(final String[] _scheduleIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Stopping mirrors starting: SuiteUser access, no transaction, and only
    				// RemoteException is declared.
    				_service.stopTaskSchedules(_scheduleIds);
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}

    }

    /**
     * Finds task execution names by task schedule identifier.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _filter the description of which task to find.
     * @return an array of task execution names.
     */
    @Override
    public TaskExecutionName[] findTaskExecutionNames(final String _scheduleId, final TaskExecutionFilter _filter)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// This overload selects executions by one schedule id. The overload further
    				// down selects by scheduling view.
    				return _service.findTaskExecutionNames(_scheduleId, _filter);
    			}
    		});
    		return (TaskExecutionName[])(TaskExecutionName[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Gets task executions by task schedule identifier.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _filter the description of which task to find.
     * @return an array of corresponding task executions.
     * @throws TaskScheduleNotFoundException if no schedule matches the id.
     */
    @Override
    public TaskExecution[] getTaskExecutions(final String _scheduleId, final TaskExecutionFilter _filter)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Unlike findTaskExecutionNames, this method declares
    				// TaskScheduleNotFoundException, so an unknown schedule id is reported by type
    				// rather than wrapped.
    				return _service.getTaskExecutions(_scheduleId, _filter);
    			}
    		});
    		return (TaskExecution[])(TaskExecution[]) returnObj;
    	}
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}   
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Finds task execution names that match the scheduling view.
     *
     * @param _schedulingView a description of which instances to find.
     * @param _filter the description of which task to find.
     * @return an array of task execution names.
     */
    @Override
    public TaskExecutionName[] findTaskExecutionNames(final SchedulingView _schedulingView, final TaskExecutionFilter _filter)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Same selection as the view-based lookup of schedule names, extended with an
    				// execution filter.
    				return _service.findTaskExecutionNames(_schedulingView, _filter);
    			}
    		});
    		return (TaskExecutionName[])(TaskExecutionName[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Returns the list of running tasks for this task schedule.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _max the maximum number of task executions to return.
     * @return the list of running tasks (up to <code>_max</code>).
     * @throws TaskScheduleNotFoundException if a task schedule
     *      with that id cannot be found.
     */
    @Override
    public TaskExecution[] getRunningTasks(final String _scheduleId, final int _max)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The max value is forwarded as is. Zero or negative limits are not checked in
    				// this class.
    				return _service.getRunningTasks(_scheduleId, _max);
    			}
    		});
    		return (TaskExecution[])(TaskExecution[]) returnObj;
    	}   
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Returns the list of tasks already executed for this task schedule.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _max the maximum number of task executions to return.
     * @return the list of finished tasks (up to <code>_max</code>).
     * @throws TaskScheduleNotFoundException if a task schedule
     *      with that id cannot be found.
     */
    @Override
    public TaskExecution[] getExecutedTasks(final String _scheduleId, final int _max)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// As with running tasks, the limit is forwarded unchecked.
    				return _service.getExecutedTasks(_scheduleId, _max);
    			}
    		});
    		return (TaskExecution[])(TaskExecution[]) returnObj;
    	}
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Returns a forecast of the task execution dates.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _max the maximum number of dates to return.
     * @return the forecast execution dates.
     * @throws TaskScheduleNotFoundException if a task schedule
     *      with that id cannot be found.
     */
    @Override
    public Date[] getTaskScheduleForecast(final String _scheduleId, final int _max)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The forecast length is capped by max in the delegate. A negative value is
    				// not rejected here.
    				return _service.getTaskScheduleForecast(_scheduleId, _max);
    			}
    		});
    		// A Date array returned by the delegate is handed back without copying.
    		return (Date[])(Date[]) returnObj;
    	}
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}
    }

    /**
     * Removes executed tasks of the given schedules within a date range.
     *
     * @param _scheduleIds the identifiers of the schedules to purge.
     * @param _fromDate the earliest execution date of the tasks purged.
     * @param _toDate the latest execution date to be purged.
     */
    @Override
    public void purgeExecutedTasks(final String[] _scheduleIds, final Date _fromDate, final Date _toDate)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The date bounds are forwarded unchecked. A reversed or null range is left to
    				// the delegate.
    				_service.purgeExecutedTasks(_scheduleIds, _fromDate, _toDate);
    				return null;
    			}
    		});
    	}   	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	

    }

    /**
     * Removes executed tasks given their ids.
     *
     * @param _executionIds an array of executions to purge.
     */
    @Override
    public void purgeExecutedTasksById(final String[] _executionIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// This purges by execution id instead of by schedule and date range. Empty or
    				// unknown ids are left to the delegate.
    				_service.purgeExecutedTasksById(_executionIds);
    				return null;
    			}
    		});
    	}   	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Runs a task associated with an existing task schedule.
     * 
     * @param _scheduleId the identifier of the schedule.
     * @throws TaskScheduleNotFoundException if a task schedule
     *      with that id cannot be found.
     */
    @Override
    public void runTask(final String _scheduleId)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The task is triggered outside any caller transaction, so it runs even if the
    				// caller later rolls back.
    				_service.runTask(_scheduleId);
    				return null;
    			}
    		});
    	}   
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Runs a task associated with an existing task schedule using the
     * specified arguments.
     * 
     * @param _scheduleId the identifier of the schedule.
     * @param _taskArguments the runtime arguments to pass to the task.
     * @throws TaskScheduleNotFoundException if a task schedule
     *      with that id cannot be found.
     */
    @Override
    public void runTask(final String _scheduleId, final TaskArgument[] _taskArguments)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The runtime arguments are forwarded as given. A null or empty array is not
    				// replaced here.
    				_service.runTask(_scheduleId, _taskArguments);
    				return null;
    			}
    		});
    	}  
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Reruns an executed task.
     * 
     * @param _executedTask the task to rerun.
     * @throws TaskScheduleNotFoundException if the task schedule
     *      cannot be found.
     */
    @Override
    public void runExecutedTask(final TaskExecution _executedTask)
            throws TaskScheduleNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The executed task passed in identifies what to rerun. If its schedule is
    				// gone, TaskScheduleNotFoundException reaches the caller unwrapped.
    				_service.runExecutedTask(_executedTask);
    				return null;
    			}
    		});
    	}   
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    

    /**
     * Gets the scheduler configuration.
     * 
     * @return the scheduler configuration
     */
    @Override
    public SchedulingConfiguration getSchedulingConfiguration()
            throws RemoteException
            {
    	// Reading the configuration needs SuiteAdmin, unlike all the schedule operations.
    	String[] rolesAllowed = {"SuiteAdmin"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				return _service.getSchedulingConfiguration();
    			}
    		});
    		return (SchedulingConfiguration) returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	

    }

    /**
     * Sets the scheduler configuration.
     * 
     * @param _schedulingConfiguration the scheduler configuration to set up
     */
    @Override
    public void setSchedulingConfiguration(final SchedulingConfiguration _schedulingConfiguration)
            throws RemoteException
            {
    	// Changing the configuration needs SuiteAdmin. It takes effect outside any transaction, so
    	// there is nothing here to roll back.
    	String[] rolesAllowed = {"SuiteAdmin"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				_service.setSchedulingConfiguration(_schedulingConfiguration);
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Marks a running task as finished.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _executionId the identifier of the running task to complete.
     * @param _executionResult the result of the execution.
     * @param _errorMessage the error message, if any.
     * @param _errorStackTrace the error stack trace, if any.
     * @throws TaskScheduleNotFoundException if the schedule does not exist.
     * @throws RunningTaskNotFoundException if the running task does not exist.
     */
    @Override
    public void completeRunningTask(final String _scheduleId, final String _executionId, final Object _executionResult,
            final String _errorMessage, final String _errorStackTrace)
            throws TaskScheduleNotFoundException, RunningTaskNotFoundException,
            RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Reporting completion needs only SuiteUser. The result, message and stack
    				// trace are passed through without checks, and null is allowed for each.
    				_service.completeRunningTask(_scheduleId, _executionId, _executionResult, _errorMessage, _errorStackTrace);
    				return null;
    			}
    		});
    	}
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    
    	catch(RunningTaskNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Updates a running task status and progress.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _executionId the identifier of the running task to update.
     * @param _status the new status of the running task.
     * @param _progress the progress of the running task.
     * @throws TaskScheduleNotFoundException if the schedule does not exist.
     * @throws RunningTaskNotFoundException if the running task does not exist.
     */
    @Override
    public void updateRunningTask(final String _scheduleId, final String _executionId, final TaskExecutionStatus _status, final int _progress)
            throws TaskScheduleNotFoundException, RunningTaskNotFoundException,
            RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// The progress value is not range-checked here.
    				_service.updateRunningTask(_scheduleId, _executionId, _status, _progress);
    				return null;
    			}
    		});
    	}
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    
    	catch(RunningTaskNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Cancels a running task given its <code>_executionId</code>.
     *
     * @param _scheduleId the identifier of the schedule.
     * @param _executionId the identifier of the running task to cancel.
     * @param _executionResult the result of the execution.
     * @throws TaskScheduleNotFoundException if the schedule does not exist.
     * @throws RunningTaskNotFoundException if the running task does not exist.
     */
    @Override
    public void cancelRunningTask(final String _scheduleId, final String _executionId, final Object _executionResult)
            throws TaskScheduleNotFoundException, RunningTaskNotFoundException,
            RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Cancelling takes the same two ids as completion, and the same three checked
    				// exceptions keep their types.
    				_service.cancelRunningTask(_scheduleId, _executionId, _executionResult);
    				return null;
    			}
    		});
    	}    
    	catch(TaskScheduleNotFoundException exp) {
    		throw exp;
    	}    
    	catch(RunningTaskNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Adds a new scheduling view.
     *
     * @param _schedulingView a description of a scheduling view.
     * @return the identifier of the scheduling view.
     */
    @Override
    public String addSchedulingView(final SchedulingView _schedulingView)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				return _service.addSchedulingView(_schedulingView);
    			}
    		});
    		// The identifier of the new view comes from the delegate. It may be null if the
    		// delegate returns null.
    		return (String)returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Updates a scheduling view.
     *
     * @param _schedulingViewId the identifier of the scheduling view.
     * @param _schedulingView a new description to put in a scheduling view.
     * @throws SchedulingViewNotFoundException if the scheduling view
     *      cannot be found.
     */
    @Override
    public void updateSchedulingView(final String _schedulingViewId, final SchedulingView _schedulingView)
            throws SchedulingViewNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Update and replace both forward to differently named delegate operations.
    				// Any difference in their behaviour comes from the delegate, not from this
    				// class.
    				_service.updateSchedulingView(_schedulingViewId, _schedulingView);
    				return null;
    			}
    		});
    	}
    	catch(SchedulingViewNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Replaces a scheduling view.
     *
     * @param _schedulingViewId the identifier of the scheduling view.
     * @param _schedulingView a new description to put in a scheduling view.
     * @throws SchedulingViewNotFoundException if the scheduling view
     *      cannot be found.
     */
    @Override
    public void replaceSchedulingView(final String _schedulingViewId, final SchedulingView _schedulingView)
            throws SchedulingViewNotFoundException, RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				_service.replaceSchedulingView(_schedulingViewId, _schedulingView);
    				return null;
    			}
    		});
    	}   
    	catch(SchedulingViewNotFoundException exp) {
    		throw exp;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Deletes a list of scheduling views.
     *
     * @param _schedulingViewIds the identifiers of the
     *      scheduling views to delete.
     */
    @Override
    public void deleteSchedulingViews(final String[] _schedulingViewIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	try {
    		J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Deleting views declares no not-found exception. Unknown ids are either
    				// ignored by the delegate or reported as a RemoteException.
    				_service.deleteSchedulingViews(_schedulingViewIds);
    				return null;
    			}
    		});
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Finds scheduling views by identifier.
     *
     * @param _schedulingViewIds the identifiers of the
     *      scheduling views to find.
     * @return the array of corresponding scheduling views.
     */
    @Override
    public SchedulingView[] findSchedulingViewsById(final String[] _schedulingViewIds)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				return _service.findSchedulingViewsById(_schedulingViewIds);
    			}
    		});
    		return (SchedulingView[])(SchedulingView[]) returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Finds shared scheduling views.
     *
     * @return the array of shared scheduling views.
     */
    @Override
    public SchedulingView[] findSharedSchedulingViews()
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Shared views are returned regardless of the calling user, as long as the
    				// caller has SuiteUser.
    				return _service.findSharedSchedulingViews();
    			}
    		});
    		return (SchedulingView[])(SchedulingView[]) returnObj;
    	}    	
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Finds scheduling views by an array of user names.
     *
     * @param _users the array of user identifiers.
     * @return the array of corresponding scheduling views.
     */
    @Override
    public SchedulingView[] findSchedulingViewsByUser(final String[] _users)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// Any SuiteUser may ask for views by user name. No check in this class limits
    				// the names to the caller's own.
    				return _service.findSchedulingViewsByUser(_users);
    			}
    		});
    		return (SchedulingView[])(SchedulingView[]) returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }

    /**
     * Executes a given scheduling view.
     *
     * @param _schedulingView a description of schedules to find.
     * @return an array of task schedules that match the view.
     */
    @Override
    public TaskSchedule[] executeSchedulingView(final SchedulingView _schedulingView)
            throws RemoteException
            {
    	String[] rolesAllowed = {"SuiteUser"};
    	SessionManager.checkAccess(rolesAllowed);
    	Object returnObj = null;
    	try {
    		returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
    		runUnderNoTransaction(new TransactionalAction() {
    			public Object run() throws Exception 
    			{
    				// This runs the selection described by the view and returns the matching
    				// schedules. Nothing is stored, so the view need not have been added first.
    				return _service.executeSchedulingView(_schedulingView);
    			}
    		});
    		return (TaskSchedule[])(TaskSchedule[]) returnObj;
    	}
    	catch(RemoteException exp) {
    		throw exp;
    	}       
		catch(Throwable exp)
		{
			throw new RemoteException(exp.getMessage(), exp);
		}	
    }
}
