/*
 * Implements the scheduling service by pairing a TaskScheduleDAO, which stores schedules,
 * executions, components, views and configuration, with one process-wide SchedulerWrapper that
 * holds the schedules in memory and fires them. Most public methods follow one shape: create a
 * TransactionHelper, begin, do the DAO work, call doCommit(true), turn caught failures into error
 * text, then pass that text to end and throw RemoteException if text remains. Methods that change
 * both stores (adding, updating, deleting, starting and stopping schedules) also undo their
 * scheduler change on the error path, so the in-memory scheduler follows what the DAO keeps.
 * Access control compares the session caller with the stored creator or view owner, and callers
 * holding the SuiteAdmin role are exempt. The scheduler is created lazily from the stored
 * configuration and rebuilt whenever the configuration is set.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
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
import com.ibm.iis.isf.scheduling.TaskExecutionService;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleComponentNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.TaskScheduleTopicNotFoundException;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.scheduling.server.impl.parser.SchedulingExtensionDescriptor;
import com.ibm.iis.isf.scheduling.server.impl.parser.XmlException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.service.impl.ServiceNameResolver;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementation of the scheduling service.
 */
public class SchedulingServiceBean
implements
    SchedulingService
{
    static final long serialVersionUID = 1;

    /**
     * Shared by every instance and by the static methods; getScheduler(boolean) uses it directly
     * because it is static, while instance methods reach it through getLog.
     */
    private static final LogHelper log = new JavaLogHelper(SchedulingServiceBean.class.getName());

    /**
     * Process-wide scheduler shared by all bean instances; null until the first getScheduler call
     * creates it, and assigned only inside the class-level lock in getScheduler(boolean).
     */
    private static SchedulerWrapper scheduler = null;

    /**
     * Each bean has its own DAO, and every SchedulingViewDAO built in this class wraps this same
     * instance, so view queries and schedule queries go through one object.
     */
    private final TaskScheduleDAO taskScheduleDAO = new TaskScheduleDAO();

    /**
     * @see SchedulingService#addComponent(Component)
     */
    @Override
    public void addComponent(Component component) throws RemoteException
    {
        // A null component and a component with a null or empty name are both treated as nothing
        // to register: the method returns without opening a transaction and without raising an
        // error.
        String name = component == null ? null : component.getName();

        if (name == null || name.length() == 0)
        {
            return;
        }

        // Registers the component.
        TransactionHelper transaction = newTransactionHelper();
        // error carries failure text from the catch blocks into the finally block. The catch only
        // logs and records the message, and the finally hands the text to transaction.end; the
        // value end returns decides whether a RemoteException is thrown, with null meaning
        // success. The same shape recurs in the methods below.
        String error = null;
        transaction.begin();
        try
        {
            // Only the DAO is touched here; registering a component involves no scheduler change,
            // so there is nothing to undo beyond the transaction itself.
            taskScheduleDAO.createComponent(component);
            
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            // The whole exception object is a message parameter here, where most methods below
            // pass only its message text.
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_COMPONENT;
            Object[] parameters = { name, eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
        }
        finally
        {
            // The nested try/finally makes the RemoteException fire even when transaction.end
            // itself throws: error then keeps the text recorded before the call, and a throw from
            // the inner finally replaces the exception coming out of end.
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        
    }
    
    
    /**
     * @see SchedulingService#addComponent(String, byte[])
     */
    @Override
    public void addComponent(String inputName, byte[] inputFile) throws RemoteException
    {
        SchedulingExtensionDescriptor schedulingExtensionDescriptor = null;
        Component component = null;

        // Get SchedulingExtensionDescriptor from input.
        schedulingExtensionDescriptor = new SchedulingExtensionDescriptor(inputName, inputFile);

        // The descriptor wraps the name and raw bytes; parsing is where malformed input shows up,
        // as an XmlException whose message becomes the RemoteException text, without the original
        // exception attached as cause.
        try
        {
            // The parsed component goes to addComponent(Component), so a descriptor that yields no
            // name is silently ignored there rather than reported.
            component = schedulingExtensionDescriptor.parseTaskScheduleOrigin();
        }
        catch (XmlException eXml)
        {
            throw new RemoteException(eXml.getMessage());
        }

        // Registers the given scheduling extension.
        addComponent(component);
    }
    
    

    /**
     * @see SchedulingService#getComponents()
     */
    @Override
    public Component[] getComponents() throws RemoteException
    {
        // Unlike the mutating methods, the catch here both records the error and throws. The
        // finally block still runs, and because error is non-null, its own RemoteException, built
        // from whatever end returns, replaces the one thrown in the catch.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        transaction.begin();
        try
        {
            Component[] components = taskScheduleDAO.getComponents();
            
            transaction.doCommit(true);
            return components;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_COMPONENTS;
            Object[] parameters = { eTaskScheduleDAO.getMessage() };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    

    /**
     * @see SchedulingService#addTaskSchedule(String, String, TaskScheduleOrigin, Timer, Task, TaskScheduleStatus)
     */
    @Override
    public TaskSchedule addTaskSchedule(
        String displayName,
        String description,
        TaskScheduleOrigin origin,
        Timer timer,
        Task task,
        TaskScheduleStatus status
    ) throws TimerWillNeverFireException, RemoteException
    {
        // Only displayName, task and status are required; origin, description and timer may be
        // null. The caller's unique id, system-user flag, a new transaction and the DAO are
        // gathered here, so the static overload itself needs no session access.
        assertNull(displayName, "displayName");
        assertNull(task, "task");
        assertNull(status, "status");
        return addTaskSchedule(
            displayName,
            description,
            origin,
            timer,
            task,
            status,
            getCallerName(),
            isCallerSystemUser(),
            newTransactionHelper(),
            getLog(),
            taskScheduleDAO
        );
    }

    

    /**
     * @param displayName
     * @param description
     * @param origin
     * @param timer
     * @param task
     * @param status
     * @param creator
     * @param isCreatorSystemUser
     * @param transaction if not null, a transaction will be started and ended during the DAO operation. if null,
     * no transaction will be started.
     * @param logger
     * @param taskScheduleDAO
     * @return created TaskSchedule
     * @throws TimerWillNeverFireException
     * @throws RemoteException
     */
    public static TaskSchedule addTaskSchedule(
        String displayName,
        String description,
        TaskScheduleOrigin origin,
        Timer timer,
        Task task,
        TaskScheduleStatus status,
        String creator,
        boolean isCreatorSystemUser,
        TransactionHelper transaction,
        LogHelper logger,
        TaskScheduleDAO taskScheduleDAO
    ) throws TimerWillNeverFireException, RemoteException
    {
        //No test on 'origin' because it can be null.
        //No test on 'description' because it can be null.

        Utilities.adjustTimer(timer);

        // Preliminary verifications: check that the task will be scheduled and
        // provide its initial status.

        TaskSchedule taskSchedule = null;
        // Flow: reject a timer that can never fire before any transaction starts, then store the
        // schedule, register it with the scheduler and commit. added records whether the scheduler
        // holds the new schedule, so the cleanup in the finally block knows whether it must be
        // removed again.
        String error = null;
        boolean added = false;
        try
        {
            // A null timer skips this check; such a schedule is stored as FINISHED below.
            // TimerWillNeverFireException is not caught here and leaves the method before anything
            // is stored, while a scheduler failure during the check becomes a RemoteException.
            if (timer != null && !getScheduler().mayTimerFireAgain(timer))
            {
                ErrorMessage message = Strings_CommonServices.E_TIMER_WILL_NEVER_FIRE;
                logger.error(message);
                throw new TimerWillNeverFireException();
            }
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SCHEDULE_TASKSCHEDULE;
            Object[] parameters = { displayName, swex.getMessage() };
            logger.error(message, parameters, swex);
            error = message.getText(parameters);
            throw new RemoteException(error);
        }

        // With a null transaction the caller owns the transaction boundaries: begin,
        // doCommit(true) and end are all skipped, and the added flag alone drives cleanup.
        if (transaction != null)
            transaction.begin();
        try
        {
            // A schedule without a timer can never fire, so it is created directly in the FINISHED
            // state whatever status was passed in.
            if (timer == null)
            {
                status = TaskScheduleStatus.FINISHED;
            }
            taskSchedule = taskScheduleDAO.createTaskSchedule(
                displayName,
                description,
                creator,
                isCreatorSystemUser,
                origin,
                timer,
                task,
                status
            );

            // A null from the DAO is recorded as an error without registering anything in the
            // scheduler, so the finally block turns it into a RemoteException.
            if (taskSchedule == null)
            {
                ErrorMessage message = Strings_CommonServices.E_FAIL_TO_READ_CREATED_TASKSCHEDULE;
                Object[] parameters = { displayName };
                logger.error(message, parameters);
                error = message.getText(parameters);
            }
            else
            {
                // The scheduler is updated inside the transaction and before the commit, so a
                // scheduler failure is caught below and sends the DAO insert down the error path;
                // added becomes true only after the call returns.
                getScheduler().addTaskSchedule(taskSchedule);
                added = true;
                if (transaction != null)
                    transaction.doCommit(true);
            }
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_TASKSCHEDULE;
            Object[] parameters = { displayName, tsdex.getMessage() };
            logger.error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        catch (TaskScheduleComponentNotFoundException eTaskScheduleComponentNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_TASKSCHEDULE;
            Object[] parameters = { displayName, eTaskScheduleComponentNotFound.getMessage() };
            logger.error(message, parameters, eTaskScheduleComponentNotFound);
            error = message.getText(parameters);
        }
        catch (TaskScheduleTopicNotFoundException eTaskScheduleTopicNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_TASKSCHEDULE;
            Object[] parameters = { displayName, eTaskScheduleTopicNotFound.getMessage() };
            logger.error(message, parameters, eTaskScheduleTopicNotFound);
            error = message.getText(parameters);
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SCHEDULE_TASKSCHEDULE;
            Object[] parameters = { displayName, swex.getMessage() };
            logger.error(message, parameters, swex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                if (transaction != null)
                {
                    error = transaction.end(error);
                }
            }
            finally
            {
                // Cleanup on error: with a transaction, added is replaced by the result of
                // doCommit(), and the scheduler entry is removed only when that call reports true;
                // without one, removal depends on whether the scheduler add succeeded. A failure
                // while removing is appended after a colon, so one RemoteException carries both
                // messages.
                if (error != null)
                {
                    if (transaction != null)
                    {
                        added = transaction.doCommit();
                    }
                    if (added)
                    {
                        try
                        {
                            getScheduler().deleteTaskSchedules(new String[] { taskSchedule.getId() });
                        }
                        catch (SchedulerWrapperException swex)
                        {
                            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE;
                            Object[] parameters = { taskSchedule.getId(), swex.getMessage() };
                            logger.error(message, parameters, swex);
                            error += ":" + message.getText(parameters);
                        }
                    }
                    throw new RemoteException(error);
                }
            }
        }

        // Reached only when no error text remains; the returned schedule is the object the DAO
        // handed back, carrying the status it was created with.
        return taskSchedule;
    }

    /**
     * @see SchedulingService#updateTaskSchedule(String, String, String, Timer, Task)
     */
    @Override
    public TaskSchedule updateTaskSchedule(
        String scheduleId,
        String displayName,
        String description,
        Timer timer,
        Task task
    ) throws TimerWillNeverFireException, TaskScheduleNotFoundException, AccessException, RemoteException
    {
        // Only scheduleId is required; null displayName, description, timer or task values are
        // passed to the DAO as they are.
        assertNull(scheduleId, "scheduleId");
        //No test on 'description' because it can be null.

        Utilities.adjustTimer(timer);

        // oldTaskSchedule keeps the stored state from before the change, and taskAlreadyScheduled
        // records whether the scheduler already held the schedule; the finally block uses both to
        // put the scheduler back when the update fails.
        TaskSchedule oldTaskSchedule = null;
        TaskSchedule taskSchedule = null;
        TaskScheduleStatus status = null;
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        boolean taskAlreadyScheduled = false;

        try
        {
            // Same early check as in addTaskSchedule: a new timer that can never fire is rejected
            // before access control or any transaction.
            if (timer != null && !getScheduler().mayTimerFireAgain(timer))
            {
                ErrorMessage message = Strings_CommonServices.E_TIMER_WILL_NEVER_FIRE;
                getLog().error(message);
                throw new TimerWillNeverFireException();
            }
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RESCHEDULE_TASKSCHEDULE;
            Object[] parameters = { scheduleId, swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
            throw new RemoteException(error);
        }

        // Perform access control
        if (!isAdmin() && !isScheduleOwner(scheduleId))
            throw new AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());

        // Access control ran just before this point: callers without the SuiteAdmin role must be
        // the schedule's creator, looked up through findTaskSchedulesById in its own transaction,
        // or AccessException is thrown with nothing changed.
        transaction.begin();
        try
        {
            // A missing schedule throws TaskScheduleNotFoundException, which none of the catches
            // below handles; the finally block then ends the transaction with no error text and
            // the exception reaches the caller as thrown.
            oldTaskSchedule = taskScheduleDAO.readTaskSchedule(scheduleId);
            if (oldTaskSchedule == null)
            {
                throw new TaskScheduleNotFoundException(scheduleId);
            }

            // The status is kept from the stored schedule unless the new timer can no longer fire
            // at this moment, in which case it becomes FINISHED; a null timer always keeps the
            // stored status.
            if (timer != null && !getScheduler().mayTimerFireAgain(timer))
            {
                status = TaskScheduleStatus.FINISHED;
            }
            else
            {
                status = oldTaskSchedule.getStatus();
            }

            taskSchedule = taskScheduleDAO.updateTaskSchedule(scheduleId, displayName, description, timer, task, status);
            if (taskSchedule == null)
            {
                throw new TaskScheduleNotFoundException(scheduleId);
            }
            // Schedules the scheduler does not hold are added instead of updated;
            // taskAlreadyScheduled then decides whether the undo path restores the old timer, task
            // and status or deletes the entry.
            taskAlreadyScheduled = getScheduler().isTaskScheduled(scheduleId);
            if (taskAlreadyScheduled)
            {
                getScheduler().updateTaskSchedule(scheduleId, timer, task, taskSchedule.getStatus());
            }
            else
            {
                getScheduler().addTaskSchedule(taskSchedule);
            }

            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_TASKSCHEDULE;
            Object[] parameters = { scheduleId, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RESCHEDULE_TASKSCHEDULE;
            Object[] parameters = { scheduleId, swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                // When doCommit() reports true after a failure, the scheduler is reset: a
                // previously scheduled entry gets back the timer, task and status from
                // oldTaskSchedule, otherwise the entry just added is deleted. Errors during the
                // reset are appended to the message after a colon.
                if (error != null)
                {
                    if (transaction.doCommit())
                    {
                        try
                        {
                            // Restore previous schedule and reset scheduler
                            // state.
                            if (taskAlreadyScheduled)
                            {
                                getScheduler().updateTaskSchedule(
                                    scheduleId,
                                    oldTaskSchedule.getTimer(),
                                    oldTaskSchedule.getTask(),
                                    oldTaskSchedule.getStatus()
                                );
                            }
                            else
                            {
                                getScheduler().deleteTaskSchedules(new String[] { scheduleId });
                            }
                        }
                        catch (SchedulerWrapperException swex)
                        {
                            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RESCHEDULE_TASKSCHEDULE;
                            Object[] parameters = { scheduleId, swex.getMessage() };
                            getLog().error(message, parameters, swex);
                            error += ":" + message.getText(parameters);
                        }
                    }
                    throw new RemoteException(error);
                }
            }
        }

        return taskSchedule;
    }

    /**
     * @see SchedulingService#deleteTaskSchedules(String[])
     */
    @Override
    public TaskSchedule[] deleteTaskSchedules(String[] scheduleIds) throws RemoteException
    {
        // Null or empty input returns an empty array without a transaction, while input in which
        // the caller owns nothing returns null, through the filter below.
        if (scheduleIds == null || scheduleIds.length <= 0)
        {
            return new TaskSchedule[0];
        }

        TaskSchedule[] taskSchedules = null;
        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        // For callers without the SuiteAdmin role, ids of schedules they did not create, or that
        // do not exist, are dropped before anything is deleted.
        scheduleIds = filterTaskSchedules(scheduleIds);
        if (scheduleIds == null)
            return null;

        transaction.begin();
        try
        {
            // The DAO delete comes first and returns the removed schedules; the scheduler removal
            // follows inside the same transaction, so a scheduler failure sends the row deletion
            // down the error path.
            taskSchedules = taskScheduleDAO.deleteTaskSchedules(scheduleIds);
            getScheduler().deleteTaskSchedules(scheduleIds);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_TASKSCHEDULES;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULES;
            Object[] parameters = { swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    // On reconciliation each id is re-read and re-added to the scheduler, and ids
                    // that no longer read back as a schedule are skipped. The first DAO or
                    // scheduler failure stops the loop and its message is appended to the error
                    // text.
                    if (transaction.doCommit())
                    {
                        // Restore previous schedule and reset scheduler state.
                        Exception ex = null;
                        try
                        {
                            TaskSchedule taskSchedule;
                            for (int i = 0; i < scheduleIds.length; i++)
                            {
                                taskSchedule = taskScheduleDAO.readTaskSchedule(scheduleIds[i]);
                                if (taskSchedule != null)
                                {
                                    getScheduler().addTaskSchedule(taskSchedule);
                                }
                            }
                        }
                        catch (TaskScheduleDAOException tsdex)
                        {
                            ex = tsdex;
                        }
                        catch (SchedulerWrapperException swex)
                        {
                            ex = swex;
                        }

                        if (ex != null)
                        {
                            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RESCHEDULE_TASKSCHEDULES;
                            Object[] parameters = { ex.getMessage() };
                            getLog().error(message, parameters, ex);
                            error += ":" + message.getText(parameters);
                        }
                    }
                    throw new RemoteException(error);
                }
            }
        }

        // A null result from the DAO is returned as an empty array.
        return taskSchedules == null ? new TaskSchedule[0] : taskSchedules;
    }

    /**
     * @see SchedulingService#findTaskSchedulesById(String[])
     */
    @Override
    public TaskSchedule[] findTaskSchedulesById(String[] scheduleIds) throws RemoteException
    {
        // Null or empty ids give an empty array without beginning a transaction. This method also
        // backs isScheduleOwner and filterTaskSchedules, so each ownership check runs in a
        // transaction of its own.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;

        if (scheduleIds == null || scheduleIds.length <= 0)
            return new TaskSchedule[0];

        transaction.begin();
        try
        {
            TaskSchedule[] taskSchedules = taskScheduleDAO.findTaskSchedulesById(scheduleIds);
            transaction.doCommit(true);
            return taskSchedules;
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULES_BY_IDS;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }

    /**
     * @see SchedulingService#findTaskExecutionsById(String[])
     */
    @Override
    public TaskExecution[] findTaskExecutionsById(String[] executionIds) throws RemoteException
    {
        // executionIds must be non-null, but unlike findTaskSchedulesById an empty array is passed
        // on to the DAO rather than answered here. The array itself is one of the message
        // parameters when the lookup fails.
        assertNull(executionIds, "executionIds");
        TransactionHelper transaction = newTransactionHelper();
        String error = null;

        transaction.begin();
        try
        {
            TaskExecution[] taskExecutions = taskScheduleDAO.findTaskExecutionsById(executionIds);
            transaction.doCommit(true);
            return taskExecutions;
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_EXECUTED_TASKS;
            Object[] parameters = { executionIds, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#findTaskSchedulesByDisplayName(String)
     */
    @Override
    public TaskSchedule[] findTaskSchedulesByDisplayName(String displayName)
        throws RemoteException
    {
        // displayName is required; it goes to the DAO as given, and a failure message names it.
        assertNull(displayName, "displayName");
        TransactionHelper transaction = newTransactionHelper();
        String error = null;

        transaction.begin();
        try
        {
            TaskSchedule[] taskSchedules = taskScheduleDAO.findTaskSchedulesByDisplayName(displayName);
            transaction.doCommit(true);
            return taskSchedules;
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULES_BY_DISPLAYNAME;
            Object[] parameters = { displayName, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#findTaskScheduleNames(SchedulingView)
     */
    @Override
    public TaskScheduleName[] findTaskScheduleNames(SchedulingView schedulingView) throws RemoteException
    {
        // For callers without the SuiteAdmin role the view's creators are overwritten with the
        // caller's id, so the query returns only schedules the caller created; this changes the
        // caller's SchedulingView object and requires it to be non-null.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;

        if (!isAdmin())
        {
            schedulingView.setCreators(new String[] { getCallerName() });
        }

        // A new SchedulingViewDAO per call wraps the bean's TaskScheduleDAO; buildTrace renders
        // the view into the error message if the query fails.
        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        transaction.begin();

        try
        {
            TaskScheduleName[] taskScheduleNames = schedulingViewDAO.findTaskScheduleNames(schedulingView);
            transaction.doCommit(true);
            return taskScheduleNames;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_EXECUTE_SCHEDULING_VIEW;
            Object[] parameters = { SchedulingViewDAO.buildTrace(schedulingView), eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#startTaskSchedules(String[])
     */
    @Override
    public void startTaskSchedules(String[] scheduleIds) throws RemoteException
    {
        // Null or empty input, and input in which the caller owns no schedule, both return quietly
        // without opening a transaction.
        if (scheduleIds == null || scheduleIds.length <= 0)
        {
            return;
        }

        String[] updatedScheduleIds = null;
        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        scheduleIds = filterTaskSchedules(scheduleIds);
        if (scheduleIds == null)
            return;

        transaction.begin();
        try
        {
            // The DAO returns the ids whose status it changed, and only those reach the scheduler
            // and the undo path, so ids the DAO left alone are never started or stopped in memory.
            updatedScheduleIds = taskScheduleDAO.setTaskSchedulesStatus(scheduleIds, TaskScheduleStatus.STARTED);
            getScheduler().startTaskSchedules(updatedScheduleIds);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_TASKSCHEDULES;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_START_TASKSCHEDULES;
            Object[] parameters = { swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    // Undo for a failed start: when doCommit() reports true, the ids that were
                    // started are stopped again, and a failure there is appended to the error
                    // text.
                    if (transaction.doCommit())
                    {
                        // Restore status and reset scheduler state.
                        try
                        {
                            getScheduler().stopTaskSchedules(updatedScheduleIds);
                        }
                        catch (SchedulerWrapperException swex)
                        {
                            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_STOP_TASKSCHEDULES;
                            Object[] parameters = { swex.getMessage() };
                            getLog().error(message, parameters, swex);
                            error += ":" + message.getText(parameters);
                        }
                    }
                    throw new RemoteException(error);
                }
            }
        }
    }

    /**
     * @see SchedulingService#stopTaskSchedules(String[])
     */
    @Override
    public void stopTaskSchedules(String[] scheduleIds) throws RemoteException
    {
        // Same quiet return as startTaskSchedules for null, empty or entirely unowned input.
        if (scheduleIds == null || scheduleIds.length <= 0)
        {
            return;
        }

        String[] updatedScheduleIds = null;
        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        scheduleIds = filterTaskSchedules(scheduleIds);
        if (scheduleIds == null)
            return;

        transaction.begin();

        try
        {
            // Mirror of startTaskSchedules: the DAO sets STOPPED, the scheduler stops the returned
            // ids, and the undo path starts them again.
            updatedScheduleIds = taskScheduleDAO.setTaskSchedulesStatus(scheduleIds, TaskScheduleStatus.STOPPED);
            getScheduler().stopTaskSchedules(updatedScheduleIds);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_TASKSCHEDULES;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_STOP_TASKSCHEDULES;
            Object[] parameters = { swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    if (transaction.doCommit())
                    {
                        // Restore status and reset scheduler state.
                        try
                        {
                            getScheduler().startTaskSchedules(updatedScheduleIds);
                        }
                        catch (SchedulerWrapperException swex)
                        {
                            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_START_TASKSCHEDULES;
                            Object[] parameters = { swex.getMessage() };
                            getLog().error(message, parameters, swex);
                            error += ":" + message.getText(parameters);
                        }
                    }
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#findTaskExecutionNames(String, TaskExecutionFilter)
     */
    @Override
    public TaskExecutionName[] findTaskExecutionNames(String scheduleId,
        TaskExecutionFilter filter) throws RemoteException
    {
        // scheduleId is required; filter is passed as given, and the lookup goes through a
        // SchedulingViewDAO built on the bean's DAO.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        TaskExecutionName[] taskExecutionNames = null;
        String error = null;
        transaction.begin();
        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);

        try
        {
            taskExecutionNames = schedulingViewDAO.findTaskExecutionNames(scheduleId, filter);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_TASK_EXECUTIONS;
            Object[] parameters = { scheduleId, eTaskScheduleDAO.getMessage() };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return taskExecutionNames;
    }
    
    
    /**
     * @see SchedulingService#getTaskExecutions(String, TaskExecutionFilter)
     */
    @Override
    public TaskExecution[] getTaskExecutions(String scheduleId, TaskExecutionFilter filter)
        throws TaskScheduleNotFoundException, RemoteException
    {
        // Reads the executions of one schedule straight from the TaskScheduleDAO with the filter
        // as given; a DAO failure is logged with the schedule id and becomes a RemoteException.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        TaskExecution[] taskExecution = null;
        String error = null;
        transaction.begin();

        try
        {
            taskExecution = taskScheduleDAO.getTaskExecutions(scheduleId, filter);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_TASK_EXECUTIONS;
            Object[] parameters = { scheduleId, eTaskScheduleDAO.getMessage() };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return taskExecution;
    }
    
    
    /**
     * @see SchedulingService#findTaskExecutionNames(SchedulingView, TaskExecutionFilter)
     */
    @Override
    public TaskExecutionName[] findTaskExecutionNames(SchedulingView schedulingView,
        TaskExecutionFilter filter) throws RemoteException
    {
        // The helper and view DAO are created before the null check, but begin comes after it, so
        // a null view returns null without a transaction. Unlike findTaskScheduleNames, the view's
        // creators are not narrowed to the caller here.
        TransactionHelper transaction = newTransactionHelper();
        TaskExecutionName[] taskExecutionNames = null;
        String error = null;

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);

        if (schedulingView == null)
            return null;

        transaction.begin();
        try
        {
            taskExecutionNames = schedulingViewDAO.findTaskExecutionNames(schedulingView, filter);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_EXECUTE_SCHEDULING_VIEW;
            Object[] parameters = { SchedulingViewDAO.buildTrace(schedulingView), eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return taskExecutionNames;
    }
    
    
    /**
     * @see SchedulingService#getRunningTasks(String, int)
     */
    @Override
    public TaskExecution[] getRunningTasks(String scheduleId, int max)
            throws TaskScheduleNotFoundException, RemoteException {
        // max is passed straight to the DAO, which decides how it limits the running executions
        // returned.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        TaskExecution[] taskExecution = null;
        String error = null;
        transaction.begin();

        try
        {
            taskExecution = taskScheduleDAO.getRunningTasks(scheduleId, max);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_RUNNING_TASKS;
            Object[] parameters = { scheduleId, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return taskExecution;
    }

    
    /**
     * @see SchedulingService#getExecutedTasks(String, int)
     */
    @Override
    public TaskExecution[] getExecutedTasks(String scheduleId, int max)
        throws TaskScheduleNotFoundException, RemoteException
    {
        // Same shape as getRunningTasks, reading finished executions instead; max goes to the DAO
        // unchanged.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        TaskExecution[] taskExecution = null;
        String error = null;
        transaction.begin();

        try
        {
            taskExecution = taskScheduleDAO.getExecutedTasks(scheduleId, max);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_EXECUTED_TASKS;
            Object[] parameters = { scheduleId, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return taskExecution;
    }

    
    /**
     * @see SchedulingService#getTaskScheduleForecast(String, int)
     */
    @Override
    public Date[] getTaskScheduleForecast(String scheduleId, int max)
        throws TaskScheduleNotFoundException, RemoteException
    {
        // Reads the schedule, bounds the number of dates by the firings still left, then asks the
        // scheduler for the next firing times.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        Date[] dates = null;
        String error = null;
        transaction.begin();

        try
        {
            // An unknown id raises TaskScheduleNotFoundException, which no catch handles, so it
            // reaches the caller after the finally block ends the transaction.
            TaskSchedule taskSchedule = taskScheduleDAO.readTaskSchedule(scheduleId);
            if (taskSchedule == null)
            {
                throw new TaskScheduleNotFoundException(scheduleId);
            }

            // No timer or a non-positive max yields an empty array; returning from inside the try
            // still runs the finally block, which ends the transaction with no error text.
            if (taskSchedule.getTimer() == null || max <= 0)
            {
                return new Date[0];
            }

            // Check if there is a maximum number of times the scheduled task will fire.
            int realMax = max;
            int repeatCount = taskSchedule.getTimer().getRepeatCount();
            int execCount = taskSchedule.getCurrentTaskExecutionCount();
            // A positive repeat count caps the forecast at the firings left: with repeatCount 10
            // and 7 executions, max 5 becomes 3; with 2 executions, 8 remain and max 5 stands;
            // with 10 or more executions the result is empty. A repeat count of zero or less
            // leaves max as given.
            if (repeatCount > 0)
            {
                realMax = repeatCount - execCount;
                if (realMax <= 0)
                    return new Date[0];
                if (realMax > max)
                    realMax = max;
            }

            // The scheduler computes the dates from the stored schedule, at most realMax of them.
            dates = getScheduler().getTaskScheduleForecast(taskSchedule, realMax);

            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_READ_TASKSCHEDULE;
            Object[] parameters = { scheduleId, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        catch (SchedulerWrapperException swex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_FORECAST;
            Object[] parameters = { scheduleId, swex.getMessage() };
            getLog().error(message, parameters, swex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        return dates;
    }


    /**
     * @see SchedulingService#purgeExecutedTasks(String[], Date, Date)
     */
    @Override
    public void purgeExecutedTasks(String[] scheduleIds, Date fromDate, Date toDate)
        throws RemoteException
    {
        // Only schedules the caller may access are purged; fromDate and toDate go to the DAO
        // unchanged, null included.
        if (scheduleIds == null || scheduleIds.length <= 0)
        {
            return;
        }

        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        scheduleIds = filterTaskSchedules(scheduleIds);
        if (scheduleIds == null)
            return;

        transaction.begin();

        try
        {
            taskScheduleDAO.purgeExecutedTasks(scheduleIds, fromDate, toDate);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_PURGE_EXECUTED_TASKS;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#purgeExecutedTasksById(String[])
     */
    @Override
    public void purgeExecutedTasksById(String[] executionIds) throws RemoteException
    {
        if (executionIds == null || executionIds.length <= 0)
        {
            return;
        }

        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        // Admins pass null and others pass their own unique id; here the ids are executions, so no
        // filtering is done in this method and the DAO receives the user name to apply.
        String userName = ( isAdmin() ) ? null : getCallerName();

        transaction.begin();

        try
        {
            taskScheduleDAO.purgeExecutedTasksById(executionIds, userName);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_PURGE_EXECUTED_TASKS;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }

    /**
     * @see SchedulingService#runTask(String)
     */
    @Override
    public void runTask(String scheduleId) throws TaskScheduleNotFoundException, RemoteException
    {
        // Runs the schedule's task with no task arguments.
        runTask(scheduleId, null);
    }

    /**
     * @see SchedulingService#runTask(String, TaskArgument[])
     */
    @Override
    public void runTask(String scheduleId, TaskArgument[] taskArguments)
        throws TaskScheduleNotFoundException, RemoteException
    {
        // The schedule is read to confirm it exists and to hand it to the scheduler, which records
        // the run under the caller's unique id, login id and system flag. No ownership check is
        // made in this method.
        assertNull(scheduleId, "scheduleId");
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        transaction.begin();

        try
        {
            TaskSchedule taskSchedule = taskScheduleDAO.readTaskSchedule(scheduleId);
            if (taskSchedule == null)
            {
                throw new TaskScheduleNotFoundException(scheduleId);
            }
            
            getScheduler().runTask(taskSchedule, taskArguments, getCallerName(), getCallerAuthName(), isCallerSystemUser());

            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_READ_TASKSCHEDULE;
            Object[] parameters = { scheduleId, tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        catch (SchedulerWrapperException ex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RUN_TASK;
            Object[] parameters = { scheduleId, ex.getMessage() };
            getLog().error(message, parameters, ex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
        
    }

    /**
     * @see SchedulingService#runExecutedTask(TaskExecution)
     */
    @Override
    public void runExecutedTask(TaskExecution executedTask)
        throws TaskScheduleNotFoundException, AccessException, RemoteException
    {
        // The existence check uses the schedule id carried by the execution, while the scheduler
        // reruns the execution object passed in rather than the schedule read here.
        assertNull(executedTask, "executedTask");
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        transaction.begin();

        try
        {
            TaskSchedule taskSchedule = taskScheduleDAO.readTaskSchedule(executedTask.getScheduleId());
            if (taskSchedule == null)
            {
                throw new TaskScheduleNotFoundException(executedTask.getScheduleId());
            }
            
            getScheduler().runExecutedTask(executedTask, getCallerName(), getCallerAuthName(), isCallerSystemUser());

            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_READ_TASKSCHEDULE;
            Object[] parameters = { executedTask.getScheduleId(), tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        catch (SchedulerWrapperException ex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RUN_EXECUTED_TASK;
            Object[] parameters = { executedTask.getScheduleId(), ex.getMessage() };
            getLog().error(message, parameters, ex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }

    /**
     * @see SchedulingService#setSchedulingConfiguration(SchedulingConfiguration)
     */
    @Override
    public void setSchedulingConfiguration(SchedulingConfiguration schedulingConfiguration)
        throws RemoteException
    {
        // Validation runs before any transaction and raises IllegalArgumentException rather than
        // RemoteException: thread pool count must lie in 1 to 200, priority in 1 to 9, and the
        // late time window must be at least 1. A count of 0 or 201, for example, fails with
        // threadPoolCount named in the message.
        assertNull(schedulingConfiguration, "schedulingConfiguration");

        int count = schedulingConfiguration.getThreadPoolCount();
        int priority = schedulingConfiguration.getThreadPoolPriority();
        long lateTimeWindow = schedulingConfiguration.getLateTimeWindow();
        if (count < 1 || count > 200)
        {
            String condition = ">= 1, <= 200";
            throw new IllegalArgumentException(Strings_CommonServices.E_INVALID_SCHEDULING_CONFIGURATION.getText(
                new Object[]{ "threadPoolCount", new Integer(count), condition }));
        }
        if (priority < 1 || priority > 9)
        {
            String condition = ">= 1, <= 9";
            throw new IllegalArgumentException(Strings_CommonServices.E_INVALID_SCHEDULING_CONFIGURATION.getText(
                new Object[]{ "threadPoolPriority", new Integer(priority), condition }));
        }
        if (lateTimeWindow < 1)
        {
            String condition = ">= 1";
            throw new IllegalArgumentException(Strings_CommonServices.E_INVALID_SCHEDULING_CONFIGURATION.getText(
                new Object[]{ "lateTimeWindow", new Long(lateTimeWindow), condition }));
        }

        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        transaction.begin();

        try
        {
            // The configuration is stored first; the scheduler rebuild rereads configuration from
            // a new TaskScheduleDAO, so the write comes before it. A RemoteException from the
            // rebuild is not caught here and passes through the finally block with no error text
            // recorded.
            taskScheduleDAO.setSchedulingConfiguration(schedulingConfiguration);
            getScheduler(true); // reinitializes the scheduler with the new configuration.
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SET_CONFIGURATION;
            Object[] parameters = { tsdex.getMessage() };
            getLog().error(message, parameters, tsdex);
            error = message.getText(parameters);

        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#getSchedulingConfiguration()
     */
    @Override
    public SchedulingConfiguration getSchedulingConfiguration() throws RemoteException
    {
        // The value is returned from inside the try; the finally block still ends the transaction
        // before the value reaches the caller.
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        transaction.begin();

        try
        {
            return taskScheduleDAO.getSchedulingConfiguration();
        }
        catch (TaskScheduleDAOException ex)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_CONFIGURATION;
            Object[] parameters = { ex.getMessage() };
            getLog().error(message, parameters, ex);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#completeRunningTask(String, String, Object, String, String)
     */
    @Override
    public void completeRunningTask(String scheduleId, String executionId,
        Object executionResult, String errorMessage, String errorStackTrace)
        throws TaskScheduleNotFoundException, RunningTaskNotFoundException, AccessException, RemoteException
    {
        // Both ids are required. The admin and owner flags are computed before the transaction and
        // handed to the DAO with the caller's id, so the DAO makes the access decision instead of
        // this method throwing AccessException itself.
        assertNull(scheduleId, "scheduleId");
        assertNull(executionId, "executionId");

        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        
        // Perform access control
        boolean admin = isAdmin();
        boolean owner = isScheduleOwner(scheduleId);

        transaction.begin();

        try
        {
            taskScheduleDAO.completeRunningTask(
                scheduleId, executionId, executionResult,
                errorMessage, errorStackTrace, admin, owner, getCallerName());
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            // DAO failures are rethrown at once with the localized message and the original
            // exception as cause; error stays null, so the finally block ends the transaction
            // without building another exception from recorded text.
            throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    /**
     * @see SchedulingService#updateRunningTask(String, String, TaskExecutionStatus, int)
     */
    @Override
    public void updateRunningTask(String scheduleId, String executionId,
        TaskExecutionStatus status, int progress)
        throws TaskScheduleNotFoundException, RunningTaskNotFoundException, AccessException, RemoteException
    {
        // Same access arrangement as completeRunningTask: status and progress go to the DAO
        // together with the admin flag, owner flag and caller id, and the DAO decides whether the
        // update is allowed.
        assertNull(scheduleId, "scheduleId");
        assertNull(executionId, "executionId");

        String error = null;
        TransactionHelper transaction = newTransactionHelper();

        // Perform access control
        boolean admin = isAdmin();
        boolean owner = isScheduleOwner(scheduleId);

        transaction.begin();

        try
        {
            taskScheduleDAO.updateRunningTask(
                scheduleId, executionId, status,
                progress, admin, owner, getCallerName());
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#cancelRunningTask(String, String, Object)
     */
    @Override
    public void cancelRunningTask(String scheduleId, String executionId, Object executionResult)
        throws TaskScheduleNotFoundException, RunningTaskNotFoundException, AccessException, RemoteException
    {
        // The execution is cancelled in the DAO first, then the service that runs the task is
        // told; the commit comes last, so a missing service reaches the finally block before
        // doCommit(true) is called.
        assertNull(scheduleId, "scheduleId");
        assertNull(executionId, "executionId");

        TaskExecution taskExecution = null;
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        
        // Perform access control
        boolean admin = isAdmin();
        boolean owner = isScheduleOwner(scheduleId);

        transaction.begin();

        try
        {
            taskExecution = taskScheduleDAO.cancelRunningTask(
                scheduleId, executionId, executionResult, admin, owner, getCallerName());  

            // The execution's task names its service; ServiceNameResolver maps that name and the
            // TaskExecutionService interface name to the interface looked up through
            // ServiceFactory, whose cancelTask receives the execution.
            String serviceName = taskExecution.getTask().getServiceName();
            String taskExecutionServiceInterface = ServiceNameResolver.getServiceInterface(
                serviceName, TaskExecutionService.class.getName());
            TaskExecutionService taskExecutionService = (TaskExecutionService)
                ServiceFactory.getInstance().getService(taskExecutionServiceInterface);
            taskExecutionService.cancelTask(taskExecution);

            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException tsdex)
        {
            throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
        }
        catch (ServiceNotFoundException e)
        {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }


    /**
     * @see SchedulingService#addSchedulingView(SchedulingView)
     */
    @Override
    public String addSchedulingView(SchedulingView schedulingView) throws RemoteException
    {
        // A null view returns null without a transaction. The caller becomes the view owner, and
        // the DAO returns the new view's identifier; on failure a RemoteException is thrown
        // instead.
        if (schedulingView == null)
            return null;

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        String viewOwner = getCallerName();
        String viewIdentifier = null;
        transaction.begin();

        try
        {
            viewIdentifier = schedulingViewDAO.createSchedulingView(schedulingView, viewOwner);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_SCHEDULING_VIEW;
            Object[] parameters = { viewOwner, eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
        }
        catch (TaskScheduleComponentNotFoundException eTaskScheduleComponentNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_SCHEDULING_VIEW;
            Object[] parameters = { viewOwner, eTaskScheduleComponentNotFound };
            getLog().error(message, parameters, eTaskScheduleComponentNotFound);
            error = message.getText(parameters);
        }
        catch (TaskScheduleTopicNotFoundException eTaskScheduleTopicNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_SCHEDULING_VIEW;
            Object[] parameters = { viewOwner, eTaskScheduleTopicNotFound };
            getLog().error(message, parameters, eTaskScheduleTopicNotFound);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }

        return viewIdentifier;
    }


    /**
     * @see SchedulingService#updateSchedulingView(String, SchedulingView)
     */
    @Override
    public void updateSchedulingView(String schedulingViewId, SchedulingView schedulingView)
        throws SchedulingViewNotFoundException, AccessException, RemoteException
    {
        // Both arguments are required, and non-admin callers must own the view; ownership is read
        // through findSchedulingViewsById in a separate transaction before this one begins, and an
        // id matching no view counts as not owned.
        assertNull(schedulingViewId, "schedulingViewId");
        assertNull(schedulingView, "schedulingView");

        // Perform access control
        if (!isAdmin() && !isViewOwner(schedulingViewId))
            throw new AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        transaction.begin();

        try
        {
            schedulingViewDAO.updateSchedulingView(schedulingViewId, schedulingView);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
        }
        catch (TaskScheduleComponentNotFoundException eTaskScheduleComponentNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleComponentNotFound };
            getLog().error(message, parameters, eTaskScheduleComponentNotFound);
            error = message.getText(parameters);
        }
        catch (TaskScheduleTopicNotFoundException eTaskScheduleTopicNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleTopicNotFound };
            getLog().error(message, parameters, eTaskScheduleTopicNotFound);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }

    
    /**
     * @see SchedulingService#replaceSchedulingView(String, SchedulingView)
     */
    @Override
    public void replaceSchedulingView(String schedulingViewId, SchedulingView schedulingView)
        throws SchedulingViewNotFoundException, AccessException, RemoteException
    {
        // Same checks as updateSchedulingView; only the DAO call differs, and failures reuse the
        // update error message.
        assertNull(schedulingViewId, "schedulingViewId");
        assertNull(schedulingView, "schedulingView");

        // Perform access control
        if (!isAdmin() && !isViewOwner(schedulingViewId))
            throw new AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        transaction.begin();

        try
        {
            schedulingViewDAO.replaceSchedulingView(schedulingViewId, schedulingView);
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
        }
        catch (TaskScheduleComponentNotFoundException eTaskScheduleComponentNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleComponentNotFound };
            getLog().error(message, parameters, eTaskScheduleComponentNotFound);
            error = message.getText(parameters);
        }
        catch (TaskScheduleTopicNotFoundException eTaskScheduleTopicNotFound)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_SCHEDULING_VIEW;
            Object[] parameters = { schedulingViewId, eTaskScheduleTopicNotFound };
            getLog().error(message, parameters, eTaskScheduleTopicNotFound);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#deleteSchedulingViews(String[])
     */
    @Override
    public void deleteSchedulingViews(String[] schedulingViewIds) throws RemoteException
    {
        // Null or empty input is ignored. Ownership is not checked in this method; the caller's id
        // and admin flag go to the DAO, which applies them.
        if (schedulingViewIds == null || schedulingViewIds.length == 0)
            return;

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        String error = null;
        TransactionHelper transaction = newTransactionHelper();
        transaction.begin();

        try
        {
            schedulingViewDAO.deleteSchedulingViews(schedulingViewIds, getCallerName(), isAdmin());
            transaction.doCommit(true);
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_SCHEDULING_VIEWS;
            Object[] parameters = { eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }


    /**
     * @see SchedulingService#findSchedulingViewsById(String[])
     */
    @Override
    public SchedulingView[] findSchedulingViewsById(String[] schedulingViewIds)
        throws RemoteException
    {
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        // Null or empty ids give an empty array without a transaction; this method also serves
        // isViewOwner.
        if (schedulingViewIds == null || schedulingViewIds.length <= 0)
            return new SchedulingView[0];

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        transaction.begin();
        try
        {
            SchedulingView[] schedulingViews = schedulingViewDAO.findSchedulingViewsById(schedulingViewIds);
            transaction.doCommit(true);
            return schedulingViews;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_SCHEDULING_VIEWS_BY_IDS;
            Object[] parameters = { convertArrayToString(schedulingViewIds), eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }


    /**
     * @see SchedulingService#findSharedSchedulingViews()
     */
    @Override
    public SchedulingView[] findSharedSchedulingViews()
        throws RemoteException
    {
        // Returns whatever views the DAO reports as shared; no filtering by caller is applied
        // here.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        transaction.begin();

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        try
        {
            SchedulingView[] schedulingViews = schedulingViewDAO.findSharedSchedulingViews();
            transaction.doCommit(true);
            return schedulingViews;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_SHARED_SCHEDULING_VIEWS;
            Object[] parameters = { eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }
    
    
    /**
     * @see SchedulingService#findSchedulingViewsByUser(String[])
     */
    @Override
    public SchedulingView[] findSchedulingViewsByUser(String[] users)
        throws RemoteException
    {
        // users goes to the DAO as given, null included; on failure the array is rendered with
        // convertArrayToString for the message.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;
        transaction.begin();

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        try
        {
            SchedulingView[] schedulingViews = schedulingViewDAO.findSchedulingViewsByUser(users);
            transaction.doCommit(true);
            return schedulingViews;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_FIND_SCHEDULING_VIEWS_BY_USERS;
            Object[] parameters = { convertArrayToString(users), eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }


    /**
     * @see SchedulingService#executeSchedulingView(SchedulingView)
     */
    @Override
    public TaskSchedule[] executeSchedulingView(SchedulingView schedulingView)
        throws AccessException, RemoteException
    {
        // As in findTaskScheduleNames, callers without the SuiteAdmin role have the view's
        // creators overwritten with their own id, limiting the query to their schedules; the
        // passed SchedulingView is changed in place.
        TransactionHelper transaction = newTransactionHelper();
        String error = null;

        if (!isAdmin())
        {
            schedulingView.setCreators(new String[] { getCallerName() });
        }

        SchedulingViewDAO schedulingViewDAO = new SchedulingViewDAO(taskScheduleDAO);
        transaction.begin();

        try
        {
            TaskSchedule[] taskSchedules = schedulingViewDAO.executeSchedulingView(schedulingView);
            transaction.doCommit(true);
            return taskSchedules;
        }
        catch (TaskScheduleDAOException eTaskScheduleDAO)
        {
            ErrorMessage message = Strings_CommonServices.E_FAIL_TO_EXECUTE_SCHEDULING_VIEW;
            Object[] parameters = { SchedulingViewDAO.buildTrace(schedulingView), eTaskScheduleDAO };
            getLog().error(message, parameters, eTaskScheduleDAO);
            error = message.getText(parameters);
            throw new RemoteException(message.getText(parameters));
        }
        finally
        {
            try
            {
                error = transaction.end(error);
            }
            finally
            {
                if (error != null)
                {
                    throw new RemoteException(error);
                }
            }
        }
    }


    public SchedulingServiceBean()
    {
        super();
    }

    /**
     * Throws an IllegalArgumentException if the given value is null.
     * 
     * @param value
     * @param valueName
     */
    private void assertNull(Object value, String valueName)
    {
        // Empty strings and empty arrays pass; only null is rejected, with valueName placed in the
        // message, and every use in this class runs before a transaction begins.
        if (value == null)
        {
            throw new IllegalArgumentException(Strings_CommonServices.E_SCHEDULE_SERVICE_NULL
                    .getText(valueName));
        }
    }

    /**
     * @return name of current caller.
     */
    private String getCallerName() throws SessionExpiredException {
        // Uses touchCurrentSession, which can raise SessionExpiredException, and returns the
        // unique id; ownership checks compare this value against stored creators and view owners.
        return SessionManager.touchCurrentSession().getUserUniqueId();
    }

    /**
     * @return user id of current caller.
     */
    private String getCallerAuthName() {
        // Unlike getCallerName, this reads the session through getCurrentSession and returns the
        // login id; runTask and runExecutedTask pass both ids to the scheduler.
        return SessionManager.getCurrentSession().getUserId();
    }

    /**
     * @return true if the current caller is the System user.
     */
    private boolean isCallerSystemUser() {
        // addTaskSchedule stores this flag together with the creator id.
        return SessionManager.getCurrentSession().isSystem();
    }

    public boolean isOwner(String owner) throws RemoteException
    {
        // Case-insensitive comparison with the caller's unique id; owner must be non-null because
        // it is dereferenced directly.
        return owner.equalsIgnoreCase(getCallerName());
    }

    public boolean isAdmin()
    throws SessionExpiredException {
        // The caller counts as admin when any role id equals SuiteAdmin exactly, case included; a
        // null role array or null entries simply do not match. The access checks in this class
        // exempt callers for whom this returns true.
        String[] roleIds = SessionManager.touchCurrentSession().getUserRoles();
        boolean admin = false;
        if (roleIds != null)
        {
            for (int i = 0; i < roleIds.length; i++)
            {
                if (roleIds[i] != null && roleIds[i].equals("SuiteAdmin"))
                    admin = true;
            }
        }
        return admin;
    }
    
    private boolean isViewOwner(String schedulingViewId)
        throws RemoteException
    {
        // Only the first view returned is compared; an id that matches no view yields false.
        SchedulingView[] schedulingViews = findSchedulingViewsById(new String[] { schedulingViewId });
        if (schedulingViews != null && schedulingViews.length > 0)
        {
            return isOwner(schedulingViews[0].getViewOwner());            
        }
        return false;
    }
    
    private boolean isScheduleOwner(String scheduleId) throws RemoteException
    {
        // Compares the creator of the first schedule returned; an unknown id yields false, so
        // callers without the SuiteAdmin role are refused for it.
        TaskSchedule[] schedules = findTaskSchedulesById(new String[] { scheduleId });
        if (schedules != null && schedules.length > 0)
        {
            return isOwner(schedules[0].getCreator());            
        }
        return false;
    }


    private String[] filterTaskSchedules(String[] scheduleIds)
    throws RemoteException {
        // Admins get the array back unchanged. For others the stored schedules for the ids are
        // fetched and only those the caller created survive: ids a, b and c, where the caller
        // created a and c, give a and c. Unknown ids vanish because only stored schedules are
        // iterated, and an empty result is returned as null, which each caller treats as nothing
        // to do.
        if (!isAdmin()) // if the user is not Admin, filter the schedules that he can not access
        {
            // Remove from the scheduleId array all schedules the caller does
            // not own.
            ArrayList alSchedOwned = new ArrayList();
            TaskSchedule[] schedules = findTaskSchedulesById(scheduleIds);
            for (int i = 0; i < schedules.length; i++)
            {
                if (isOwner(schedules[i].getCreator()))
                    alSchedOwned.add(schedules[i].getId());
            }
            if (alSchedOwned.size() == 0)
                return null;

            // The result holds the ids as the stored schedules report them, in the order the
            // lookup returned them.
            scheduleIds = (String[]) alSchedOwned.toArray(new String[] {});
        }
        return scheduleIds;
    }


    /**
     * Creates and returns a helper class for executing JTA transactions.
     * 
     * @return transaction helper.
     */
    private TransactionHelper newTransactionHelper() throws RemoteException
    {
        // Each call wraps the server's UserTransaction with the class logger; failing to reach the
        // server becomes a RemoteException before any work starts.
        try
        {
            return new TransactionHelper(J2EEFactory.getCurrentServer().getUserTransaction(), log);
        }
        catch (J2EEServerException e)
        {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    
    private String convertArrayToString(String[] array)
    {
        // Formats the array with a TextFormat pattern for log and error messages only; the result
        // feeds no lookup.
        String pattern = "{*0}{?@}, {.}{0}{.}";
        Object[] parameters = new Object[] {array};
        return new TextFormat(pattern).format(parameters);
    }
    
    

    /**
     * @return logging helper.
     */
    private LogHelper getLog()
    {
        return log;
    }

    /**
     * Gets initialized scheduler.
     */
    public static SchedulerWrapper getScheduler()
    throws RemoteException
    {
        // Used by the static addTaskSchedule and by the instance methods; it never forces
        // reinitialization.
        return getScheduler(false);
    }

    /**
     * Gets initialized scheduler, optionally forcing (re)initialization of it.
     */
    private static SchedulerWrapper getScheduler(boolean forceInit)
    throws RemoteException
    {
        // The configuration is read without holding the lock, then the scheduler is created or
        // replaced inside a lock on the class; the null check is repeated there because another
        // thread may have finished initialization in between.
        SchedulingConfiguration configuration = null;

        // Configuration is read outside the synchronized block.
        if (scheduler == null || forceInit)
        {
            // A new TaskScheduleDAO is used because this method is static and has no bean
            // instance; a read failure is logged and becomes a RemoteException, leaving the
            // current scheduler in place.
            try {
                TaskScheduleDAO tsDAO = new TaskScheduleDAO();
                configuration = tsDAO.getSchedulingConfiguration();
            }
            catch (TaskScheduleDAOException tsdex)
            {
                log.error(
                    Strings_CommonServices.E_FAIL_TO_GET_CONFIGURATION,
                    tsdex.getMessage(), tsdex);
                throw new RemoteException(tsdex.getLocalizedMessage(), tsdex);
            }
        }

        synchronized(SchedulingServiceBean.class)
        {
            // When forced, the running scheduler is terminated before the factory supplies a new
            // one, so two are not active at once; the new one is initialized with the
            // configuration read above.
            if (scheduler == null || forceInit)
            {
                try
                {
                    if (scheduler != null)
                        scheduler.terminate();

                    scheduler = SchedulerWrapperFactory.getScheduler();
                    scheduler.initialize(configuration);
                }
                catch (SchedulerWrapperException swex)
                {
                    log.error(
                        Strings_CommonServices.E_FAIL_TO_INITIALIZE_SCHEDULER,
                        swex.getMessage(), swex);
                    throw new RemoteException(swex.getLocalizedMessage(), swex);
                }
            }
        }

        // Read after leaving the lock; it is the instance this thread installed or one another
        // thread installed earlier.
        return scheduler;
    }

}
