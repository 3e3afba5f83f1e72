/*
 * Adapts the SchedulerListener service for in-process callers. Every method first checks that the
 * caller holds the SuiteUser role, then runs the matching call on a delegate inside a transaction
 * obtained from the current server's transaction manager. Each call is wrapped in an anonymous
 * TransactionalAction whose run() forwards the captured arguments to the delegate and returns its
 * result, or null for void methods. The delegate is looked up once at construction and shared by
 * every method. Results come back as Object and are cast, or unboxed for int results; declared
 * checked exceptions are rethrown unchanged, and any other Throwable is wrapped in a
 * RemoteException that keeps the original message and cause.
 */
package com.ibm.iis.isf.scheduling.server.impl.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.scheduling.RunningTaskNotFoundException;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.server.impl.SchedulerListener;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Definition of the LocalSchedulerListener service.
 * Note: This class does not implement a service it merely defines a helper class for supporting a service.
 */
public class LocalSchedulerListener implements SchedulerListener
{

    /**
     * This is the delegate that does the actual work. It is set only in the constructor and read
     * by the anonymous actions through the enclosing instance, so every method relies on the
     * constructor having obtained it.
     */
    private SchedulerListener _service;

    /**
     * Looks up the implementation registered for the SchedulerListener interface in the local
     * service factory and casts it. If the factory hands back an object of another type, the cast
     * fails here at construction rather than on the first call.
     */
    public LocalSchedulerListener() {
        _service =
            (SchedulerListener)LocalServiceFactory.getInstance().getServiceImpl(SchedulerListener.class);
    }

    public String[] findAllUnfinishedTaskScheduleIds() throws RemoteException
    {
        // The role check sits outside the try block. If it throws, no transaction is started and
        // the exception reaches the caller as is instead of being wrapped in a RemoteException.
        // Every method below repeats this check with the same single role.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try
        {
            // The returned value is cast to String[], the type the delegate returns. The cast runs
            // inside the try, so a mismatch is caught by the Throwable handler and surfaces as a
            // RemoteException.
            returnObj = (String[])J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                // Runs inside the transaction, and any exception from the delegate propagates out
                // of run() to the transaction manager.
                public Object run() throws Exception
                {
                    return _service.findAllUnfinishedTaskScheduleIds();
                }
            }
            );
            return (String[])returnObj;
        }
        catch (RemoteException exp)
        {
            // This is caught before Throwable so that a RemoteException keeps its type instead of
            // being wrapped a second time.
            throw exp;
        }
        catch (Throwable exp)
        {
            // Everything else, including unchecked exceptions and errors, becomes a
            // RemoteException carrying the original message and the original as its cause, so
            // callers only see the exceptions the interface declares.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * The parameter is final because the anonymous action captures it; every parameter of the
     * methods below follows the same rule.
     */
    public TaskSchedule getTaskScheduleById(final String _scheduleId) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);


        Object returnObj = null;
        try
        {
            returnObj = (TaskSchedule)J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    return _service.getTaskScheduleById(_scheduleId);
                }
            }
            );
            // returnObj is declared as Object, so the cast is repeated here even though the value
            // was already cast when assigned.
            return (TaskSchedule)returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * For void delegate calls, run() returns null and the value handed back by the transaction
     * manager is discarded.
     */
    public void setTaskScheduleStatus(final String _scheduleId,
            final TaskScheduleStatus _status) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    _service.setTaskScheduleStatus(_scheduleId,
                                                   _status);
                    return null;
                }
            }
            );
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public int addRunningTask(final TaskExecution _taskExecution,
            final boolean _oneTimeExecution)
            throws TaskScheduleNotFoundException, RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try
        {
            returnObj = (Integer)J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The int from the delegate is boxed because run() must return Object. For
                    // example, a delegate result of 3 travels as Integer 3 and is unboxed back to
                    // int 3 after the transaction returns.
                    return new Integer(_service.addRunningTask(_taskExecution,
                            _oneTimeExecution));
                }
            }
            );
            return ((Integer)returnObj).intValue();
        }
        catch (TaskScheduleNotFoundException exp)
        {
            // TaskScheduleNotFoundException is rethrown unchanged, so a caller can tell a missing
            // schedule apart from other failures, which arrive as RemoteException.
            throw exp;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }

    }

    public void completeRunningTask(final TaskExecution _taskExecution)
            throws TaskScheduleNotFoundException,
                    RunningTaskNotFoundException,
                    RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    _service.completeRunningTask(_taskExecution);
                    return null;
                }
            }
            );
        }
        catch (TaskScheduleNotFoundException exp)
        {
            // Both not-found exceptions are caught ahead of the general handlers so they keep
            // their declared types. The Throwable handler must stay last, because a catch for a
            // subtype placed after it would not compile.
            throw exp;
        }
        catch (RunningTaskNotFoundException exp)
        {
            throw exp;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }

    }

    public int completeAllRunningTasks(final String _errorMessage)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try
        {
            returnObj = (Integer)J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The count is boxed for run() and unboxed afterwards. The error message is
                    // forwarded untouched, and the number returned is whatever the delegate
                    // reports.
                    return new Integer(_service.completeAllRunningTasks(_errorMessage));
                }
            }
            );
            return ((Integer)returnObj).intValue();
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public Date getLastScheduledExecutionDate(final String _scheduleId) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);


        Object returnObj = null;
        try
        {
            returnObj = (Date)J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    return _service.getLastScheduledExecutionDate(_scheduleId);
                }
            }
            );
            // A null Date from the delegate passes both casts and is returned as null.
            return (Date)returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public void setLastScheduledExecutionDate(final String _scheduleId,
            final Date _lastScheduledExecutionDate)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // Both captured values go to the delegate in one call, so status and date
                    // updates each run as a single action under the transaction.
                    _service.setLastScheduledExecutionDate(_scheduleId,
                                                           _lastScheduledExecutionDate);
                    return null;
                }
            }
            );
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public TaskScheduleName[] findTaskScheduleNamesById(final String[] _scheduleIds) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try
        {
            returnObj = (TaskScheduleName[])J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The caller's array reference is forwarded as is. Because unknown IDs are
                    // dropped without error, the returned array can be shorter than _scheduleIds.
                    return _service.findTaskScheduleNamesById(_scheduleIds);
                }
            }
            );
            return (TaskScheduleName[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public TaskScheduleName[] findTaskScheduleNames(final SchedulingView _view) throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);


        Object returnObj = null;
        try
        {
            returnObj = (TaskScheduleName[])J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // A null view is forwarded as is, leaving its handling to the delegate.
                    return _service.findTaskScheduleNames(_view);
                }
            }
            );
            return (TaskScheduleName[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public TaskExecutionName[] findTaskExecutionNames(final String _scheduleId,
            final TaskExecutionFilter _filter)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);


        Object returnObj = null;
        try
        {
            returnObj = (TaskExecutionName[])J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The two findTaskExecutionNames overloads share a name. The static type of
                    // the captured final variable, String here and SchedulingView below, selects
                    // which delegate method run() calls.
                    return _service.findTaskExecutionNames(_scheduleId,
                                                           _filter);
                }
            }
            );
            return (TaskExecutionName[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public TaskExecutionName[] findTaskExecutionNames(final SchedulingView _schedulingView,
            final TaskExecutionFilter _filter)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);


        Object returnObj = null;
        try
        {
            returnObj = (TaskExecutionName[])J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // Resolves to the SchedulingView overload of the delegate because
                    // _schedulingView is declared as SchedulingView.
                    return _service.findTaskExecutionNames(_schedulingView,
                                                           _filter);
                }
            }
            );
            return (TaskExecutionName[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public void purgeExecutedTasksById(final String[] _executionIds)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The delegate receives the whole ID array in one action rather than one call
                    // per ID.
                    _service.purgeExecutedTasksById(_executionIds);
                    return null;
                }
            }
            );
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public void purgeTaskSchedulesById(final String[] _scheduleIds)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The whole array of schedule IDs is handed to the delegate in a single
                    // action, so all of the listed schedules are purged within that one
                    // runUnderTransaction call.
                    _service.purgeTaskSchedulesById(_scheduleIds);
                    return null;
                }
            }
            );
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    public String getAuthenticationUser(final String _scheduleId)
            throws RemoteException
    {
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);

        Object returnObj = null;
        try
        {
            returnObj = (String)J2EEFactory.getCurrentServer().getTransactionManager().
                    runUnderTransaction(true, new TransactionalAction()
                            {
                public Object run() throws Exception
                {
                    // The delegate's user string is returned through the cast, and a null result
                    // stays null.
                    return _service.getAuthenticationUser(_scheduleId);
                }
            }
            );
            return (String)returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }

    }

}
