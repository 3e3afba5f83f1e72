/*
 * Connects a scheduler wrapper to the persisted schedule store reached through the
 * SchedulerListener service, forwarding execution callbacks, lookups and purges and turning each
 * store failure into a SEVERE log entry with a null, zero or no-op result. When the scheduler
 * reports it is initialized, a SchedulerMonitorRunnable is submitted to the J2EE server's
 * executor. That runnable logs in as the system user, aborts running tasks left over from a
 * restart, purges surplus task executions under a cluster-wide semaphore, and loads each
 * unfinished schedule into the scheduler. On a clustered server it then polls the store until
 * cancelled, adding, updating and deleting scheduled entries to mirror what it finds. Static
 * settings read once at class load (cluster flag, polling interval, per-user execution limit)
 * govern the monitor and both purge paths.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.resources.Strings;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationHelper;
import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.WarnMessage;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

/**
 * Receives callbacks from SchedulerWrapper. The instance holds only the most recently submitted
 * monitor, so schedulerTerminated can cancel only that one.
 */
public class ASBHelper implements SchedulerWrapperListener{
	
	private static final String LOG_CLASSNAME = ASBHelper.class.getName();
	private static final Logger logger = Logger.getLogger(LOG_CLASSNAME);
	
	/**
	 * Set by schedulerInitialized and read by schedulerTerminated; while it is null, termination
	 * does nothing.
	 */
	private SchedulerMonitorRunnable schedulerMonitorRunnable = null;
	
	/**
	 * Filled by getAuthSvc on first use and reused afterwards.
	 */
	private AuthenticationService authSvc = null;
	
	/**
	 * Looked up once, when the instance is constructed; every delegating method below goes through
	 * this one service reference.
	 */
	private final SchedulerListener schedulerListener = 
			ServiceFactory.getInstance().getService(SchedulerListener.class);
	
	// indicates whether the application is deployed in a cluster
	private static boolean isClustered = false;
	
	// the interval in milliseconds between successive polls of the scheduler monitor thread
	private static int schedulingMonitorThreadPollingInterval = 120000;
	private static String schedulingMonitorThreadPollingIntervalPropertyName = 
	        "com.ibm.iis.isf.scheduling.monitor.thread.pollingInterval";
    // Max number of task executions allowed per user in the database. Default is -1 (disabled); 
    // otherwise it ranges between [minTaskExecutionsPerUser and Integer.MAX_VALUE]
    private static int maxTaskExecutionsPerUser = -1;
    /**
     * Lower bound applied in the static initializer: a configured limit from 0 to 9 is raised to
     * this value.
     */
    private static int minTaskExecutionsPerUser=10;
    private static final String maxTaskExecutionsPerUserPropertyName = "com.ibm.iis.isf.scheduling.max.task.executions";
	
	/**
	 * Local server name as reported by the J2EE server; stays null if the server lookup throws.
	 */
	public static String nodeName = null;
	
	/**
	 * Supplies the scheduled executor that runs the monitor; stays null if J2EEFactory throws.
	 */
	private static J2EEServer j2eeServer = null;
	
	/**
	 * Copied from the reporting constants at class load; isReportingSchedule matches schedule
	 * origins against these two names.
	 */
	private static String REPORTING_COMPONENT_NAME;
    private static String REPORTING_TOPIC_NAME;

    static {
	    final String LOG_METHODNAME = "<clinit>";
	    
	    if (logger.isLoggable(Level.FINER)) {
	        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
	    }
	    
        // retrieve the current J2EE server object
        try {
            // A J2EEServerException here leaves j2eeServer and nodeName null and isClustered
            // false, so the monitor never enters its change-polling phase.
            j2eeServer = J2EEFactory.getCurrentServer();
            isClustered = j2eeServer.isClustered();
            nodeName = j2eeServer.getLocalServerName();
        } catch (J2EEServerException e) {
            logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
        }

        if (ISFConfigProperties.getProperty(schedulingMonitorThreadPollingIntervalPropertyName) != null) {
            // When present, the property must parse as an int, or Integer.parseInt throws
            // NumberFormatException out of the static initializer and the class fails to
            // initialize. The default of 120000 ms is two minutes between monitor polls.
            schedulingMonitorThreadPollingInterval = Integer.parseInt(ISFConfigProperties.getProperty(schedulingMonitorThreadPollingIntervalPropertyName)); 
        }
        if (ISFConfigProperties.getProperty(maxTaskExecutionsPerUserPropertyName) != null) {
            maxTaskExecutionsPerUser = Integer.parseInt(ISFConfigProperties.getProperty(maxTaskExecutionsPerUserPropertyName));
            // Clamp example: a configured 5 becomes 10, while 25 stays 25. A negative value is
            // kept as read, and -1 turns off both purge paths.
            if (maxTaskExecutionsPerUser >= 0 && (maxTaskExecutionsPerUser < minTaskExecutionsPerUser)) {
            	maxTaskExecutionsPerUser = minTaskExecutionsPerUser;
            }
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {j2eeServer,isClustered, nodeName, schedulingMonitorThreadPollingInterval, maxTaskExecutionsPerUser});
        }
        REPORTING_COMPONENT_NAME = com.ibm.iis.isf.reporting.resources.Constants.REPORTING_COMPONENT_NAME;
        REPORTING_TOPIC_NAME = com.ibm.iis.isf.reporting.resources.Constants.REPORTING_TOPIC_NAME;
	}

	/**
	 * Logs the named user in without a password through the authentication service, identifying
	 * the caller as a server client.
	 */
	public void doTrustedLogin(String username, boolean isSystemUser) throws LoginException, RemoteException, MaintenanceModeException, SessionLimitExceededException {
		getAuthSvc().trustedLogin(username, isSystemUser, new ClientInfo(ClientType.SERVER.getId()));
	}
	
	public void logout() throws LoginException, SessionExpiredException, RemoteException {
		getAuthSvc().logout();
	}

	public Session getCurrentSession() {
		return SessionManager.getCurrentSession();
	}

	/**
	 * A null session is ignored, so the thread's current session is left as it was rather than
	 * cleared.
	 */
	public void setCurrentSession(Session session) throws LoginException {
	    if(session!=null){
	        SessionManager.setCurrentSession(session);
	    }
	}

	@SuppressWarnings("unchecked")
	public void schedulerInitialized(SchedulerWrapper scheduler) {
        final String LOG_METHODNAME = "schedulerInitialized";
        
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, scheduler);
        }
		try {
		    // The unfinished ids are read here, on the calling thread. The monitor restores
		    // exactly these ids and later seeds its change tracking from them.
		    String scheduleIds[] = schedulerListener.findAllUnfinishedTaskScheduleIds();
		    schedulerMonitorRunnable = new SchedulerMonitorRunnable(scheduler, scheduleIds);
		    // Submission makes the monitor run asynchronously, so this callback returns before any
		    // schedule is restored. An exception from the lookup or the submission is only logged,
		    // and no monitor runs.
		    this.j2eeServer.getScheduledExecutorService().submit(schedulerMonitorRunnable);
		} catch(Exception ex) {
		    logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, ex.getLocalizedMessage(), ex);
		}finally{
		    removeSchedulerListener(schedulerListener);
		}
		
	    if (logger.isLoggable(Level.FINER)) {
	        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	    }
	}

	public void schedulerTerminated(SchedulerWrapper scheduler) {
	    
	    // Cancellation is cooperative. The runnable checks the flag before each schedule it
	    // restores and before each monitoring poll, so a sleeping monitor stops only after its
	    // current sleep ends.
	    if(schedulerMonitorRunnable!=null){
	        schedulerMonitorRunnable.cancel();
	    }
	}

	/**
	 * Records the execution as running in the store and returns the count that addRunningTask
	 * reports. On any exception the failure is logged and 0 is returned.
	 */
	public int taskScheduleToBeExecuted(TaskExecution taskExecution, boolean oneTimeExecution) {
		int executionCount=0;
		try{
			if(logger.isLoggable(Level.FINER)){
				logger.finer(com.ibm.iis.isf.scheduling.resources.Strings.D_TASKSCHEDULE_TO_BE_EXECUTED.getText(new Object[]{
                        taskExecution.getScheduleId(), taskExecution.getExecutionId(), taskExecution.getExecutionUserId(), 
						com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getExecutionDate()), 
						com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getScheduledExecutionDate()),
						taskExecution.getTask().getServiceName()}));
			}
			executionCount=schedulerListener.addRunningTask(taskExecution, oneTimeExecution);
		} catch(Exception ex) {
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_ADD_RUNNING_TASK.getText(new Object[] {
					taskExecution.getScheduleId(), com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getExecutionDate()), 
					com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getScheduledExecutionDate()), 
                    ex.getMessage()}), ex);
		} finally {
	        removeSchedulerListener(schedulerListener);
	    }
		return executionCount;
	}

	/**
	 * Marks the running execution as complete in the store. A failure is logged together with the
	 * execution's time, result and error message, and is not rethrown.
	 */
	public void taskScheduleExecuted(TaskExecution taskExecution) {
		try{
			if(logger.isLoggable(Level.FINER)){
				logger.finer(com.ibm.iis.isf.scheduling.resources.Strings.D_TASKSCHEDULE_EXECUTED.getText(new Object[]{
                        taskExecution.getScheduleId(), taskExecution.getExecutionId(), taskExecution.getExecutionUserId(),
						com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getExecutionDate()), 
						com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getScheduledExecutionDate()),
						new Long(taskExecution.getExecutionTime()), taskExecution.getExecutionResult(), taskExecution.getErrorMessage(),
						taskExecution.getTask().getServiceName()}));
			}
			schedulerListener.completeRunningTask(taskExecution);
		} catch(Exception ex) {
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_UPDATE_RUNNING_TASK.getText(new Object[] {
					taskExecution.getScheduleId(), com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getExecutionDate()),
					com.ibm.iis.isf.scheduling.resources.Constants.DATE_FORMAT.format(taskExecution.getScheduledExecutionDate()), 
                    new Long(taskExecution.getExecutionTime()), taskExecution.getExecutionResult(), taskExecution.getErrorMessage(), ex.getMessage()}), ex);
		} finally {
	        removeSchedulerListener(schedulerListener);
	    }
	}

	/**
	 * Persists FINISHED status for the schedule; a failure is only logged.
	 */
	public void taskScheduleFinished(String scheduleId) {
		try{
			if(logger.isLoggable(Level.FINER)){
				logger.finer(com.ibm.iis.isf.scheduling.resources.Strings.D_TASKSCHEDULE_FINISHED.getText(scheduleId));
			}
			schedulerListener.setTaskScheduleStatus(scheduleId, TaskScheduleStatus.FINISHED);
		} catch(Exception ex) {
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_UPDATE_TASKSCHEDULE.getText(new Object[] {
                    scheduleId, ex.getMessage()}), ex);
		} finally {
	        removeSchedulerListener(schedulerListener);
	    }
	}
	
	/**
	 * Returns null when the lookup throws; purgeTaskExecutions treats null the same as an empty
	 * result.
	 */
	public TaskScheduleName[] findTaskScheduleNamesById(String[] scheduleIds) {
		TaskScheduleName[] taskScheduleNames = null;
		try{
			taskScheduleNames = schedulerListener.findTaskScheduleNamesById(scheduleIds);
		} catch (Exception ex){
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(new Object[]{ex.getMessage()}));
		} finally {
			removeSchedulerListener(schedulerListener);
		}
		return taskScheduleNames;
	}
	
	public TaskScheduleName[] findTaskScheduleNames(SchedulingView view) {
	    TaskScheduleName[] taskScheduleNames = null;
		try{
		    taskScheduleNames = schedulerListener.findTaskScheduleNames(view);
		} catch (Exception ex){
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULES_BY_IDS.getText(ex.getMessage()), ex);
		} finally {
			removeSchedulerListener(schedulerListener);
		}
		return taskScheduleNames;
	}

	/**
	 * A null view returns null without consulting the store.
	 */
	public TaskExecutionName[] findTaskExecutionNames(SchedulingView view, TaskExecutionFilter filter) {
		TaskExecutionName[] taskExecutionNames = null;
		if(view==null)
			return null;
		try{
			taskExecutionNames = schedulerListener.findTaskExecutionNames(view, filter);
		} catch (Exception ex){
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(ex.getMessage()), ex);
		} finally {
			removeSchedulerListener(schedulerListener);
		}
		return taskExecutionNames;
	}

    /**
     * Single-schedule variant used by purgeTaskExecutions; it returns null when the lookup throws.
     */
    public TaskExecutionName[] findTaskExecutionNames(String scheduleId, TaskExecutionFilter filter) {
        TaskExecutionName[] taskExecutionNames = null;
        try{
            taskExecutionNames = schedulerListener.findTaskExecutionNames(scheduleId, filter);
        } catch (Exception ex){
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(ex.getMessage()), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
        return taskExecutionNames;
    }
	
    /**
     * Errors are logged and swallowed, so a caller cannot tell whether the executions were
     * removed.
     */
    public void purgeExecutedTasksById(String [] executionIds) {
        try{
            schedulerListener.purgeExecutedTasksById(executionIds);
        } catch (Exception ex){
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(ex.getMessage()), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
    }

    public void purgeTaskSchedulesById(String [] scheduleIds) {
        try{
            schedulerListener.purgeTaskSchedulesById(scheduleIds);
        } catch (Exception ex){
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(ex.getMessage()), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
    }
	
	/**
	 * Null means either that the store returned no schedule or that the lookup threw; the two
	 * cases can be told apart only in the log.
	 */
	public TaskSchedule getTaskScheduleById(String scheduleId) {
		TaskSchedule taskSchedule = null;
		try {
			taskSchedule = schedulerListener.getTaskScheduleById(scheduleId);
		} catch(Exception ex) {
			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_BY_ID.getText(new Object[] {
					scheduleId, ex.getMessage()}), ex);
		} finally {
			removeSchedulerListener(schedulerListener);
		}
		return taskSchedule;
	}
	
    /**
     * Returns null when the lookup throws.
     */
    public Date getLastScheduledExecutionDate(String scheduleId) {
        Date lastScheduledExecutionDate = null;
        try {
            lastScheduledExecutionDate = schedulerListener.getLastScheduledExecutionDate(scheduleId);
        } catch(Exception ex) {
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_GET_LAST_SCHEDULED_EXECUTION_DATE.getText(new Object[] {
                    scheduleId, ex.getMessage()}), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
        return lastScheduledExecutionDate;
    }

    /**
     * Failures are logged with the schedule id and are not rethrown.
     */
    public void setLastScheduledExecutionDate(String scheduleId, Date lastScheduledExecutionDate) {
        try {
            schedulerListener.setLastScheduledExecutionDate(scheduleId, lastScheduledExecutionDate);
        } catch(Exception ex) {
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_SET_LAST_SCHEDULED_EXECUTION_DATE.getText(new Object[] {
                    scheduleId, ex.getMessage()}), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
    }
    
    /**
     * deletes older task executions per schedule until the maximum
     * number of allowed task executions per user has been reached.
     */
    public void purgeTaskExecutions(String scheduleId, String executionUserId) {
        // Only the value -1 skips the purge.
        if (maxTaskExecutionsPerUser != -1) {
            TaskScheduleName[] taskScheduleNames = null;
            TaskScheduleOrigin taskScheduleOrigin = null;
            // The schedule's own origin is read first. A reporting schedule is exempt from the
            // per-user limit and ends the method here.
            taskScheduleNames = findTaskScheduleNamesById(new String[] { scheduleId });
            if (taskScheduleNames != null && taskScheduleNames.length > 0) {
            	taskScheduleOrigin = taskScheduleNames[0].getOrigin();
            	if (isReportingSchedule(taskScheduleOrigin)) {
            		return;
            	}
            }
            // Only finished, aborted and cancelled executions match this filter, so running
            // executions are not candidates for deletion.
            TaskExecutionFilter taskExecutionFilter = new TaskExecutionFilter();
            taskExecutionFilter.setExecutionUserId(executionUserId);
            taskExecutionFilter.setExecutionStatuses(new TaskExecutionStatus[] {TaskExecutionStatus.FINISHED, TaskExecutionStatus.ABORTED,
                    TaskExecutionStatus.CANCELLED});
            // Row cap is the limit plus 500, for example 510 rows for a limit of 10.
            taskExecutionFilter.setMax(maxTaskExecutionsPerUser + 500);
            TaskExecutionName[] taskExecutionNames = null;
            taskExecutionNames = findTaskExecutionNames(scheduleId, taskExecutionFilter);
            int len = 0;
            String [] executionIds = null;
            // Keeps the limit minus one, so the next execution brings the user back up to the
            // limit. With a limit of 10 and 12 rows, 12 - 9 = 3 ids are taken from the front of
            // the returned array; which executions those are depends on the order the store
            // returns.
            if (taskExecutionNames != null && taskExecutionNames.length > maxTaskExecutionsPerUser - 1) { // Delete enough tasks to accommodate for a new task
                len = taskExecutionNames.length;
                executionIds = new String[len - (maxTaskExecutionsPerUser - 1)];
                    for (int i = 0; i < len - (maxTaskExecutionsPerUser - 1); i++){
                    executionIds[i] = taskExecutionNames[i].getExecutionId();
                }
            }
            if (executionIds != null && executionIds.length > 0) {
                purgeExecutedTasksById(executionIds);
            }

            // now delete other finished task executions created by executionUserId
            SchedulingView schedulingView = new SchedulingView();
            schedulingView.setCreators(new String[] {executionUserId});
            schedulingView.setScheduleStatuses(new TaskScheduleStatus[] {TaskScheduleStatus.FINISHED});
            schedulingView.setScheduleOrigins(new TaskScheduleOrigin [] { taskScheduleOrigin });
            taskExecutionNames = findTaskExecutionNames(schedulingView, taskExecutionFilter);
            // Collects the schedules that lose executions in this pass so that each can be checked
            // for emptiness afterwards.
            HashSet<String> uniqueScheduleIds = new HashSet<String>();
            if (taskExecutionNames != null && taskExecutionNames.length > maxTaskExecutionsPerUser - 1) { // Delete enough tasks to accommodate for a new task
                len = taskExecutionNames.length;
                executionIds = new String[len - (maxTaskExecutionsPerUser - 1)];
                for (int i = 0; i < len - (maxTaskExecutionsPerUser - 1); i++){
                    executionIds[i] = taskExecutionNames[i].getExecutionId();
                    uniqueScheduleIds.add(taskExecutionNames[i].getScheduleId());
                }
            }
            else {
                // Reset so that ids from the first pass are not purged a second time.
                executionIds = null;
            }
            if (executionIds != null && executionIds.length > 0) {
                purgeExecutedTasksById(executionIds);
            }

            String []scheduleIds = uniqueScheduleIds.toArray(new String[uniqueScheduleIds.size()]);
            if (scheduleIds != null && scheduleIds.length > 0) {
                // now get TaskScheduleNames of taskSchedule Ids
                taskScheduleNames = findTaskScheduleNamesById(scheduleIds);
                if (taskScheduleNames != null && taskScheduleNames.length > 0) {
                    len = taskScheduleNames.length;
                    for (int i = 0; i < len; i++) {
                        // A schedule whose executed task count is 0 after the purge above is
                        // deleted entirely.
                        if (taskScheduleNames[i] != null && taskScheduleNames[i].getExecutedTaskCount() == 0) {
                            purgeTaskSchedulesById(new String[] { taskScheduleNames[i].getId() });
                        }
                    }
                }
            }
        }
    }

	/**
	 * Matches only when both the component name and the topic name equal the reporting constants;
	 * compareTo == 0 is plain string equality here.
	 */
	private static boolean isReportingSchedule(TaskScheduleOrigin taskScheduleOrigin) {
		boolean isReportingSchedule = false;
		
	    if ((taskScheduleOrigin.getComponent().getName().compareTo(REPORTING_COMPONENT_NAME) == 0) &&
        	    (taskScheduleOrigin.getTopic().getName().compareTo(REPORTING_TOPIC_NAME) == 0)) {
   	        isReportingSchedule = true;
	    }
	    
	    return isReportingSchedule;
	}

    
    public String getAuthenticationUser(String scheduleId) {
        String authenticationUser = null;
        try{
            authenticationUser = schedulerListener.getAuthenticationUser(scheduleId);
        } catch (Exception ex){
            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_RUN_EXECUTED_TASK.getText(new Object[]{scheduleId, ex.getMessage()}), ex);
        } finally {
            removeSchedulerListener(schedulerListener);
        }
        return authenticationUser;
    }

	/**
	 * Logging sinks for the scheduler wrapper's own messages: error maps to SEVERE, warn to
	 * WARNING, info to INFO and debug to FINER.
	 */
	public void error(ErrorMessage message, Object[] parameters, Throwable throwable) {
		logger.log(Level.SEVERE, message.getText(parameters), throwable);
	}
	
	public void warn(WarnMessage message, Object[] parameters, Throwable throwable) {
		logger.log(Level.WARNING, message.getText(parameters), throwable);
	}
	
	public void info(InfoMessage message) {
		logger.info(message.getText());
	}
	
	public void debug(DebugMessage message, Object[] parameters, Throwable throwable) {
		if(logger.isLoggable(Level.FINER)){
            // A null message is logged as the literal text null instead of throwing.
            if(message!=null){
                logger.log(Level.FINER, message.getText(parameters), throwable);
            } else {
                logger.log(Level.FINER, "null", throwable);
            }			
		}
	}
	
	/**
	 * The message must not be null, because unlike the overload above getText is called on it
	 * directly; the level check is left to logger.log.
	 */
	public void debug(DebugMessage message, Object[] parameters){
	        logger.log(Level.FINER, message.getText(parameters));
	}
	
	/**
	 * Lazy lookup. A ServiceNotFoundException propagates to doTrustedLogin or logout with nothing
	 * cached, so the next call looks the service up again.
	 */
	private AuthenticationService getAuthSvc() throws ServiceNotFoundException {
		if(authSvc == null){
	        authSvc = ServiceFactory.getInstance().getService(AuthenticationService.class);
		}
		return authSvc;
	}
	
    // clears only the given reference
    private static void removeSchedulerListener(SchedulerListener schedulerListener) {
        if (schedulerListener != null) {
            schedulerListener = null;
        }
    }
    
    /**
     * Runs once per scheduler start. It restores unfinished schedules and, on a clustered server,
     * keeps mirroring store changes until cancelled, doing all store work under a system-user
     * session that it opens on the executor thread.
     */
    private static class SchedulerMonitorRunnable implements Runnable {
	    
        /**
         * Uses the outer class name, so log records from this thread appear under ASBHelper.
         */
        private static final String LOCAL_LOG_CLASSNAME = ASBHelper.class.getName();
        
        private final SchedulerWrapper _scheduler;
        private final String[] _scheduleIds;
        /**
         * Written by cancel on another thread and read only inside synchronized (this) blocks,
         * which makes the change visible to the running thread.
         */
        private boolean _cancelled;
        
        /**
         * Keeps the array reference as given; a null array is accepted, and it is counted as 0 in
         * the start log and skips restoration.
         */
        public SchedulerMonitorRunnable(SchedulerWrapper scheduler, String[] scheduleIds) {
            final String LOG_METHODNAME = "SchedulerMonitorRunnable";
            
            if (logger.isLoggable(Level.FINER)) {
                logger.entering(LOCAL_LOG_CLASSNAME, LOG_METHODNAME, scheduler);
            }
            _scheduler = scheduler;
            this._scheduleIds = scheduleIds;
            _cancelled = false;
            if (logger.isLoggable(Level.FINER)) {
                logger.entering(LOCAL_LOG_CLASSNAME, LOG_METHODNAME, new Object[] {_scheduler, _scheduleIds, _cancelled});
            }
        }
        
        public void cancel() {
            synchronized (this) {
                _cancelled = true;
            }
        }
        
        @SuppressWarnings("unchecked")
        public void run() {
            final String LOG_METHODNAME = "run";
            
            if (logger.isLoggable(Level.FINER)) {
                logger.entering(LOCAL_LOG_CLASSNAME, LOG_METHODNAME);
            }
            AuthenticationService lAuthSvc = null;
            try {
                lAuthSvc = ServiceFactory.getInstance().getService(
                        AuthenticationService.class);
                ClientInfo clientInfo = new ClientInfo(ClientType.SERVER.getId());
                // The executor thread has no session of its own, so it logs in as the system user
                // before touching the store. Each kind of login failure clears the session and
                // abandons the run.
                lAuthSvc.trustedLogin("InformationServerSystemUser", true, clientInfo);
            } catch (LoginException e) {
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGIN_INITIALIZATION.getText(e.getMessage()), e);
                SessionManager.clearCurrentSession();
                return;
            } catch (RemoteException e) {
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGIN_INITIALIZATION.getText(e.getMessage()), e);
                SessionManager.clearCurrentSession();
                return;
            } catch (ServiceNotFoundException e) {
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGIN_INITIALIZATION.getText(e.getMessage()), e);
                SessionManager.clearCurrentSession();
                return;
            }

            try {
                SchedulerListener schedulerListener = null;
                try {
                    logger.info(Strings_CommonServices.I_SCHEDULER_INITIALIZATION_STARTED.getText(Integer.toString(_scheduleIds == null ? 0 : _scheduleIds.length)));
                    schedulerListener = ServiceFactory.getInstance().getService(SchedulerListener.class);
                    // clean up any running tasks outstanding
                    int count = 0;
                    try {
                        // Executions still marked running from before the restart are completed
                        // with the abort-on-restart text. A RemoteException is logged so that
                        // restoration still goes ahead.
                        count = schedulerListener.completeAllRunningTasks(com.ibm.iis.isf.scheduling.resources.Strings.ABORT_RUNNING_TASK_ON_RESTART.getText());
                        logger.info(Strings_CommonServices.I_COMPLETED_RUNNING_TASKS_ON_RESTART.getText(Integer.toString(count)));
                    } catch (RemoteException rex) {     // need to handle this case to proceed
                        logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_COMPLETE_ALL_RUNNING_TASKS.getText(rex.getMessage()), rex);                    	
                    }
                    
                    // get a clustered lock before purging any tasks
                    // other servers might be attempting to do the same
                    String cleanupSemaphoreRid = acquireCleanupSemaphore();
                    // A null id means the semaphore was not obtained. This server then skips the
                    // purge and goes on with restoration instead of waiting.
                    if (cleanupSemaphoreRid != null) {
                        try {
                            purgeTaskExecutionsAllUsers(schedulerListener);
                        }
                        catch(Exception e) {
                            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_PURGE_EXECUTED_TASKS.getText(), e);
                        } finally {
                            // Release runs in finally, so a failed purge cannot leave the cluster
                            // lock held.
                            releaseCleanupSemaphore(cleanupSemaphoreRid);
                        }
                    }

                    if (_scheduleIds != null && _scheduleIds.length > 0) {
                        for (int i = 0; i < _scheduleIds.length; i++) {
                            // The flag is checked before each schedule. Breaking here still logs
                            // completion and enters monitoring when clustered, where the same flag
                            // makes it return at once.
                            synchronized (this) {
                                if (_cancelled) {
                                    logger.info(Strings_CommonServices.I_SCHEDULER_INITIALIZATION_INTERRUPTED.getText());
                                    break;
                                }
                            }
                            TaskSchedule taskSchedule = null;
                            try {
                                taskSchedule = schedulerListener.getTaskScheduleById(_scheduleIds[i]);
                                if (taskSchedule == null) {
                                    logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_BY_ID.getText(new Object[] {_scheduleIds[i], null}));
                                } else if (_scheduler.mayTimerFireAgain(taskSchedule.getTimer())) {
                                    _scheduler.addTaskSchedule(taskSchedule);
                                } else {
                                    schedulerListener.setTaskScheduleStatus(taskSchedule.getId(), TaskScheduleStatus.FINISHED);
                                }
                            } catch(RemoteException rex) {
                                // A per-schedule failure is logged, and the loop moves on to the
                                // next id.
                                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_BY_ID.getText(new Object[] {_scheduleIds[i], rex.getMessage()}), rex);
                            } catch (SchedulerWrapperException swex) {
                                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_SCHEDULE_TASKSCHEDULE.getText(new Object[] {(taskSchedule != null ? taskSchedule.getDisplayName() : "null"), swex.getMessage()}), swex);
                            }
                        }
                        logger.info(Strings_CommonServices.I_SCHEDULER_INITIALIZATION_COMPLETED.getText());
                        // Only a clustered server polls for changes; on a standalone server the
                        // run ends after restoration.
                        if (isClustered) {
                            monitorScheduleChanges(schedulerListener);
                        }
                    } else {
                        // no unfinished schedules to add
                        return;
                    }
                } finally {
                    removeSchedulerListener(schedulerListener);
                }
            } catch (Exception e) {
                // Any other exception from restoration or monitoring is logged under the
                // login-initialization message.
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGIN_INITIALIZATION.getText(e.getMessage()), e);
            } finally {
                try {
					// Once the login has succeeded, this finally logs out and clears the session
					// on every path, including the early return when there are no schedule ids.
					lAuthSvc.logout();
				} catch (SessionExpiredException e) {
                    logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGOUT_INITIALIZATION.getText(e.getMessage()), e);
				} catch (RemoteException e) {
                    logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGOUT_INITIALIZATION.getText(e.getMessage()), e);
                }finally{
					SessionManager.clearCurrentSession();
				}
            }
            if (logger.isLoggable(Level.FINER)) {
                logger.entering(LOCAL_LOG_CLASSNAME, LOG_METHODNAME);
            }
        }
        
        /**
         * Startup purge across all users. run calls it only while holding the cleanup semaphore,
         * and a RemoteException propagates to run, which logs it.
         */
        public void purgeTaskExecutionsAllUsers(SchedulerListener schedulerListener) throws RemoteException {
        	if (maxTaskExecutionsPerUser != -1) {
        		Set<String> users = new HashSet<String>();
                TaskScheduleName[] taskScheduleNames = null;
                TaskScheduleOrigin [] tsNonReportingOrigins = null;
                TaskExecutionName [] taskExecutionNames = null;
                String [] uniqueUsers = null;
                String [] executionIds = new String[0];

                SchedulingView view = new SchedulingView();
                view.setScheduleStatuses(new TaskScheduleStatus[] {TaskScheduleStatus.FINISHED});
                view.setDescription("*");
                taskScheduleNames = schedulerListener.findTaskScheduleNames(view);
                // Origins are keyed by component name, a hyphen and topic name, so each
                // non-reporting origin is kept once.
                Map<String, TaskScheduleOrigin> uniqueOrigins = new HashMap<String, TaskScheduleOrigin>();
                for (int i = 0; i < taskScheduleNames.length; i++) {
                    if (!isReportingSchedule(taskScheduleNames[i].getOrigin())) {
                        String key = taskScheduleNames[i].getOrigin().getComponent().getName() + "-" + taskScheduleNames[i].getOrigin().getTopic().getName();
                        uniqueOrigins.put(key,  taskScheduleNames[i].getOrigin());
                    }
                }
                tsNonReportingOrigins = uniqueOrigins.values().toArray(new TaskScheduleOrigin[uniqueOrigins.size()]);
                
                TaskExecutionFilter taskExecutionFilter = new TaskExecutionFilter();
                taskExecutionFilter.setExecutionStatuses(new TaskExecutionStatus[] {TaskExecutionStatus.FINISHED, TaskExecutionStatus.ABORTED, TaskExecutionStatus.CANCELLED});
                view.setScheduleStatuses(new TaskScheduleStatus[] {TaskScheduleStatus.FINISHED});
                view.setScheduleOrigins(tsNonReportingOrigins);
                // Finished, aborted and cancelled executions of non-reporting FINISHED schedules;
                // this result is used only to learn which users own any.
                taskExecutionNames = schedulerListener.findTaskExecutionNames(view, taskExecutionFilter);
                for (int i = 0; i < taskExecutionNames.length; i++) {
                	if (!users.contains(taskExecutionNames[i].getExecutionUserId())) {
                		users.add(taskExecutionNames[i].getExecutionUserId());
               		}
                }
                uniqueUsers = users.toArray(new String[users.size()]);

                // The same view is reused for each user, with the filter narrowed to that one
                // user.
                for (int i = 0; i < uniqueUsers.length; i++) {
                    int len = 0;
                    taskExecutionFilter.setExecutionUserId(uniqueUsers[i]);
                    taskExecutionFilter.setExecutionStatuses(new TaskExecutionStatus[] {TaskExecutionStatus.FINISHED, TaskExecutionStatus.ABORTED, TaskExecutionStatus.CANCELLED});
                    taskExecutionNames = schedulerListener.findTaskExecutionNames(view, taskExecutionFilter);
                    // This path keeps exactly the limit rather than the limit minus one: with a
                    // limit of 10 and 14 rows, the first 4 ids are purged.
                    if (taskExecutionNames != null && taskExecutionNames.length > maxTaskExecutionsPerUser) {
                        len = taskExecutionNames.length;
                        executionIds = new String[len - maxTaskExecutionsPerUser];
                            for (int j = 0; j < len - maxTaskExecutionsPerUser; j++){
                            executionIds[j] = taskExecutionNames[j].getExecutionId();
                        }
                    }
                    // executionIds starts as an empty array, so a first user who is within the
                    // limit purges nothing.
                    if (executionIds.length > 0) {
                        schedulerListener.purgeExecutedTasksById(executionIds);
                    }
                }

                // Queried again after the purges, now also restricted to non-reporting origins, so
                // executed task counts reflect the deletions. Empty schedules are then purged one
                // id at a time.
                taskScheduleNames = schedulerListener.findTaskScheduleNames(view);
                if (taskScheduleNames != null && taskScheduleNames.length > 0) {
                    for (int i = 0; i < taskScheduleNames.length; i++) {
                        if (taskScheduleNames[i] != null && taskScheduleNames[i].getExecutedTaskCount() == 0) {
                            schedulerListener.purgeTaskSchedulesById(new String[] {taskScheduleNames[i].getId()});
                        }
                    }
                }
        	}
        }

        /**
         * A fixed name, so every server competing for the startup cleanup requests the same
         * semaphore.
         */
        private final String TASK_EXECUTION_CLEANUP_SEMAPHORE = "TaskExecutionCleanupSemaphore"; 
        private final String TASK_EXECUTION_CLEANUP_SEMAPHORE_DESCRIPTION = "TaskExecution Cleanup Semaphore";
        
        /**
         * Returns the id from SynchronizationHelper, or null when acquisition throws; the caller
         * runs the purge only for a non-null id.
         */
        private String acquireCleanupSemaphore() {

        	String semaphoreRid = null;
        	try {
        		semaphoreRid = SynchronizationHelper.acquireSemaphore(TASK_EXECUTION_CLEANUP_SEMAPHORE, 
        				TASK_EXECUTION_CLEANUP_SEMAPHORE_DESCRIPTION, 0, 1);
        		// we got the lock - just return, and the caller knows to do the task execution cleanup
        	}
        	catch(SynchronizationException e) {
        		// ignore the exception; the caller skips the cleanup
        	}
        	catch(Exception e) {
        		// ignore the exception; the caller skips the cleanup
        	}
        	
        	return semaphoreRid;
        }
        
        /**
         * A failure to release is logged with the semaphore id and is not rethrown.
         */
        private void releaseCleanupSemaphore (String semaphoreRid) {
        	try {
        		SynchronizationHelper.releaseSemaphore(semaphoreRid);
    		}
        	catch(SynchronizationException e) {
    			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_RELEASE_SEMAPHORE.getText(semaphoreRid), e);
        	}
        	catch(Exception e) {
    			logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_RELEASE_SEMAPHORE.getText(semaphoreRid), e);
        	}
        }

        /**
         * Poll loop that keeps previous as the last-seen name of each unfinished schedule, keyed
         * by id, and reconciles the scheduler with each new snapshot until cancel is called.
         */
        private void monitorScheduleChanges(SchedulerListener schedulerListener) {
            HashMap <String, TaskScheduleName> previous = new HashMap<String, TaskScheduleName>();
            TaskScheduleName[] current = null;
            String scheduleIds[] = null;
            
            try {
                // Seeds previous from the ids restored at startup. If this lookup fails, previous
                // starts empty and every schedule found on the first poll is handled as new.
                current = schedulerListener.findTaskScheduleNamesById(_scheduleIds);
            } catch(RemoteException rex) {
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(rex.getMessage()), rex);
            }
            logger.info(Strings_CommonServices.I_SCHEDULER_MONITORING_STARTED.getText(Integer.toString(current == null ? 0 : current.length)));            	
            if (current != null && current.length > 0) {
                for (int i = 0; i < current.length; i++) {
                    previous.put(current[i].getId(), current[i]);
                }
            }
            boolean authErrorLogged = false;
            while (true) {
                synchronized (this) {
                    if (_cancelled) {
                        logger.info(Strings_CommonServices.I_SCHEDULER_MONITORING_INTERRUPTED.getText());
                        return;
                    }
                }
                try {
                   // An interrupt only cuts the current sleep short; the loop continues, and only
                   // cancel stops it.
                   Thread.sleep(schedulingMonitorThreadPollingInterval);
                } catch (InterruptedException e) {
                	// no op
                }
                
                Session session = SessionManager.getCurrentSession();
                boolean sessionValid = false;
                try {
                    // Touching keeps the session alive across long sleeps. Any exception is
                    // treated as an invalid session, which is closed before a new system-user
                    // login is made.
                    SessionManager.touchCurrentSession();
                    sessionValid = true;
                }catch(Exception e){
                    sessionValid = false;
                }
                if(!sessionValid){
                    if (session != null) {
                        try {
                            SessionManager.closeCurrentSession();
                        }catch(Exception e){}
                    }                	
                    try{
                        AuthenticationService lAuthSvc = ServiceFactory.getInstance().getService(
                                AuthenticationService.class);
                        ClientInfo clientInfo = new ClientInfo(ClientType.SERVER.getId());
                        lAuthSvc.trustedLogin("InformationServerSystemUser", true, clientInfo);                
                        // Logs the monitoring-started message again after a successful re-login
                        // and re-arms login error logging.
                        logger.info(Strings_CommonServices.I_SCHEDULER_MONITORING_STARTED.getText(Integer.toString(current == null ? 0 : current.length)));                        
                        authErrorLogged = false;
                    }catch(Exception lex){
                        // A login failure is logged once until a later login succeeds, so a
                        // lasting outage is not logged at every poll; this poll is skipped.
                        if(!authErrorLogged) {
                            logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_LOGIN_INITIALIZATION.getText(lex.getMessage()), lex);
                            authErrorLogged = true;
                    	}
                        // skip the rest of this iteration of the loop
                        continue;
                    }
                }
                try {
                    // On a RemoteException, scheduleIds keeps the value from the previous poll,
                    // and the diff below runs on that older list.
                    scheduleIds = schedulerListener.findAllUnfinishedTaskScheduleIds();
                } catch(RemoteException ex) {
                    logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_ALL_UNFINISHED_TASKSCHEDULE_IDS.getText(ex.getMessage()), ex);
                }
                
                if (scheduleIds != null && scheduleIds.length > 0) {
                    try {
                        current = schedulerListener.findTaskScheduleNamesById(scheduleIds);
                    } catch(RemoteException rex) {
                        logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID.getText(rex.getMessage()), rex);
                    }
                    
                    if (current != null && current.length > 0) {
                        for (int i = 0; i < current.length; i++) {
                            // Diff example: previous holds A and B, and the snapshot holds B with
                            // a new modification date plus a new C. B is updated, C is added, A is
                            // left over and deleted, and previous then holds B and C.
                            if (previous.size() > 0 && previous.containsKey(current[i].getId())) {
                                if (hasChanged(previous.get(current[i].getId()), current[i])) {
                                    addOrUpdateSchedule(schedulerListener, current[i].getId());
                                }
                                previous.remove(current[i].getId());
                            } else {
                                addOrUpdateSchedule(schedulerListener, current[i].getId());
                            }
                        }
                        // Entries still in previous were not in this snapshot, so they are removed
                        // from the scheduler.
                        if (!previous.isEmpty()) {
                            deleteSchedules(schedulerListener, previous);
                        }
                        // Every matched entry was removed and any leftovers were cleared, so
                        // previous is empty here and is rebuilt entirely from the snapshot.
                        for (int i = 0; i < current.length; i++) {
                            previous.put(current[i].getId(), current[i]);
                        }
                    }
                } else if (scheduleIds != null && !previous.isEmpty()) {
                    // No unfinished schedules remain, so every schedule still in previous is
                    // removed from the scheduler.
                    deleteSchedules(schedulerListener, previous);
                }
            }
        }

        /**
         * A schedule counts as changed when its last modification date or its status differs; no
         * other fields are compared.
         */
        private boolean hasChanged(TaskScheduleName x, TaskScheduleName y) {
            if (x.getLastModificationDate().equals(y.getLastModificationDate()) && x.getStatus().equals(y.getStatus()))
                return false;
            else
                return true;
        }

        /**
         * Fetches the full schedule, because the snapshot holds only names. A RemoteException
         * leaves it null, and it is then logged as not found.
         */
        private void addOrUpdateSchedule(SchedulerListener schedulerListener, String scheduleId) {
            TaskSchedule taskSchedule = null;
            try {
                taskSchedule = schedulerListener.getTaskScheduleById(scheduleId);
            } catch(RemoteException ex) {
            }
            if (taskSchedule == null) {
                logger.log(Level.SEVERE, Strings_CommonServices.E_FAIL_TO_GET_TASKSCHEDULE_BY_ID.getText(new Object[] {scheduleId, null}));
            } else {
                try {
                    // An entry that is already scheduled is updated in place with the stored
                    // timer, task and status. A new entry is added only if its timer may fire
                    // again, so a schedule that cannot fire is skipped without a log entry.
                    if (_scheduler.isTaskScheduled(scheduleId)) {
                        _scheduler.updateTaskSchedule(scheduleId, taskSchedule.getTimer(), taskSchedule.getTask(), taskSchedule.getStatus());
                    } else {
                        if (_scheduler.mayTimerFireAgain(taskSchedule.getTimer())) {
                            _scheduler.addTaskSchedule(taskSchedule); 
                        }
                    }
                } catch (SchedulerWrapperException swex) {
                    ErrorMessage message = Strings_CommonServices.E_FAIL_TO_RESCHEDULE_TASKSCHEDULE;
                    Object[] parameters = {scheduleId, swex.getMessage()};
                    logger.log(Level.SEVERE, message.getText(parameters), swex);
                }
            } 
        }
        
        /** Deletes every schedule in previous from the scheduler and empties previous. */
        private void deleteSchedules(SchedulerListener schedulerListener, Map<String, TaskScheduleName> previous) {
            Iterator<String> it = previous.keySet().iterator();
            while (it.hasNext()) {
                deleteSchedule(schedulerListener, it.next());
            }
            previous.clear();
        }

        private void deleteSchedule(SchedulerListener schedulerListener, String scheduleId) {
            try {
                // Ids not present in the scheduler are skipped, so deleting a schedule that was
                // never added, or was already removed, does nothing.
                if (_scheduler.isTaskScheduled(scheduleId)) {
                    _scheduler.deleteTaskSchedules(new String[] {scheduleId});
                }
            }
            catch (SchedulerWrapperException swex) {
                ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULES;
                Object[] parameters = {swex.getMessage()};
                logger.log(Level.SEVERE, message.getText(parameters), swex);
            }
        }    
    }
}
