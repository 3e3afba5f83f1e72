/*
 * Runs one scheduled task through a task execution service, under the identity of the scheduling
 * user or of the system user. Quartz calls execute, which builds a TaskExecution from the job data
 * map in init, logs in, calls executeImpl, and then logs out and clears the session on every path.
 * In a cluster, runs whose schedule id comes from the job name first compete for a semaphore keyed
 * by service, schedule and scheduled fire time, and then check the stored last scheduled execution
 * date, so that one node runs each firing. Before the run, jobToBeExecuted may unschedule the job;
 * after it, jobWasExecuted records the outcome and purges old executions.
 */
package com.ibm.iis.isf.scheduling.server.impl.quartz;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionService;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.resources.Constants;
import com.ibm.iis.isf.scheduling.server.impl.ASBHelper;
import com.ibm.iis.isf.scheduling.server.impl.Utilities;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.service.impl.ServiceNameResolver;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

public class ASBJob implements Job {

	private static final String LOG_CLASSNAME = ASBJob.class.getName();
	private static final Logger logger = Logger.getLogger(LOG_CLASSNAME);

	public static final String TASK_PROPERTY = "ASB_TASK";
	public static final String USER_ID_PROPERTY = "ASB_USER_ID";
	public static final String AUTH_USER_ID_PROPERTY = "ASB_AUTH_USER_ID";
	public static final String SYSTEM_USER_PROPERTY = "ASB_SYSTEM_USER";
	public static final String SCHEDULE_ID_PROPERTY = "ASB_SCHEDULE_ID";

	private String name = null;
	private String authUserId;
	private TaskExecution taskExecution = null;
	/**
	 * Stays true unless init finds no schedule id in the data map. When false, executeImpl applies
	 * the cluster checks and jobToBeExecuted checks whether this is the schedule's last firing.
	 */
	private boolean oneTimeExecution = true;
	/**
	 * Set only by jobToBeExecuted, when the helper returns a negative count. It makes executeImpl
	 * return before the task runs and makes jobWasExecuted record nothing.
	 */
	private boolean cancelled = false;
	private Scheduler scheduler = null;
	private ASBHelper asbHelper = null;
	private static boolean isClustered = false;
	private static String nodeName = null;

	static {
		// The cluster state is read once, when the class loads. If the server lookup fails,
		// isClustered stays false and nodeName stays null, so execution ids get no node prefix and
		// the semaphore checks are skipped.
		try {
			J2EEServer j2eeServer = J2EEFactory.getCurrentServer();
			isClustered = j2eeServer.isClustered();
			if (isClustered) {
				nodeName = j2eeServer.getLocalServerName();
			}
		} catch (J2EEServerException e) {
			System.out.println("Exception in TaskScheduleDAO initialization: " + e);
		}
	}

	public ASBJob() {
		super();
	}
	
	public String getName() {
		return this.name;
	}
	
	public TaskExecution getTaskExecution() {
		return this.taskExecution;
	}

	public String getScheduleId() {
		if (this.taskExecution != null) {
			return this.taskExecution.getScheduleId();
		}
		return null;
	}

	public boolean isOneTimeExecution() {
		return this.oneTimeExecution;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public Scheduler getScheduler() {
		return this.scheduler;
	}

	/**
	 * Must run before any other instance method that reads taskExecution or asbHelper. execute
	 * calls it first.
	 */
	public void init(JobExecutionContext context) throws JobExecutionException {
		// Read the job data map
        JobDetail jobDetail = context.getJobDetail();
        JobDataMap jobDataMap = jobDetail.getJobDataMap();
        String scheduleId = jobDataMap.getString(ASBJob.SCHEDULE_ID_PROPERTY);
        String taskStr = jobDataMap.getString(ASBJob.TASK_PROPERTY);
        String userId = jobDataMap.getString(ASBJob.USER_ID_PROPERTY);
        boolean isSystemUser = jobDataMap.getBoolean(ASBJob.SYSTEM_USER_PROPERTY);
        this.authUserId = jobDataMap.getString(ASBJob.AUTH_USER_ID_PROPERTY);
        // When no authenticating user is stored, or the run is as the system user, the login uses
        // the scheduling user id.
        if ((this.authUserId == null) || isSystemUser) {
        	this.authUserId = userId;
        }
        Task task = null;
        try {
			// The task is stored in the data map as a string. Any decoding failure becomes a
			// JobExecutionException before any login takes place.
			task = (Task) Utilities.getBeanFromString(taskStr);
		} catch (Exception e) {
			throw new JobExecutionException(e);
		}

		String executionId = null;
		this.scheduler = context.getScheduler();
		this.name = jobDetail.getName();
		// Without a schedule id property, the job name serves as the schedule id, and the run is
		// marked as not one-time.
		if (scheduleId == null) {
			// no scheduleId property, use the job name as the schedule id
			this.oneTimeExecution = false;
			scheduleId = jobDetail.getName();
		}

		// Example: node "n1" and schedule "s1" give "n1-s1-" followed by a random UUID; otherwise
		// the id is "s1-" followed by a UUID. The UUID keeps ids distinct across repeated firings
		// of one schedule.
		if (this.isClustered && (this.nodeName != null) && (this.nodeName.length() > 0)) {
			executionId = this.nodeName + "-" + scheduleId + "-" + UUID.randomUUID();
		}
		else {
			executionId = scheduleId + "-" + UUID.randomUUID();
		}		
		this.taskExecution = new TaskExecution(scheduleId,
											   executionId,
											   task,
											   userId,
											   isSystemUser,
											   context.getFireTime(),
											   context.getScheduledFireTime(),
											   TaskExecutionStatus.RUNNING);
		// The execution starts as RUNNING, with zero progress and zero time. jobWasExecuted
		// overwrites these values when the run completes.
		this.taskExecution.setLastStatusUpdate(new Date());
		this.taskExecution.setProgress(0);
		this.taskExecution.setExecutionTime(0);
		this.asbHelper = new ASBHelper();
	}

	public void execute(JobExecutionContext context) throws JobExecutionException 
	{
		final String LOG_METHOD = "execute";		// NON-NLS
		if (logger.isLoggable(Level.FINER)) {logger.entering(LOG_CLASSNAME, LOG_METHOD, context);}

		// init runs outside the try, so its exceptions reach Quartz without the error report, and
		// the logout in the finally block still runs.
		this.init(context);
		try {
			// do a trusted login, will get either the user that scheduled the task or the system user
			this.asbHelper.doTrustedLogin(this.authUserId, this.taskExecution.isExecutionSystemUser());
			this.executeImpl(context);
		}
		catch (Exception ex) {
			// Any exception from the login or from executeImpl is reported with
			// E_FAIL_TO_LOGIN_FOR_TASK, including failures of the task run itself. It is then
			// rethrown, wrapped for Quartz.
			this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_LOGIN_FOR_TASK,
								 new Object[] {this.taskExecution.getScheduleId(),
										 	   this.taskExecution.getExecutionId(),
								  			   Constants.DATE_FORMAT.format(this.taskExecution.getExecutionDate()),
								  			   Constants.DATE_FORMAT.format(this.taskExecution.getScheduledExecutionDate()),
										 	   this.taskExecution.getTask().getServiceName(),
										 	   ex.getMessage()},
								 ex);
			JobExecutionException e = new JobExecutionException(ex);
			if (logger.isLoggable(Level.FINER)) {logger.throwing(LOG_CLASSNAME, LOG_METHOD, e);}
			throw e;
		}
		finally {
			// cleanup the session in the current api thread
			try {
				// An IllegalStateException from logout is logged only at FINER. Any other
				// exception also produces a warning that carries the execution details.
				this.asbHelper.logout();
			}
			catch (IllegalStateException ex) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD, ex.getMessage(), ex);
				}
			}
			catch (Exception ex) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHOD, ex.getMessage(), ex);
				}
				this.asbHelper.warn(Strings_CommonServices.W_FAIL_TO_LOGOUT_FOR_TASK,
									new Object[] {this.taskExecution.getScheduleId(),
									 	   		  this.taskExecution.getExecutionId(),
									  			  Constants.DATE_FORMAT.format(this.taskExecution.getExecutionDate()),
									  			  Constants.DATE_FORMAT.format(this.taskExecution.getScheduledExecutionDate()),
									 	   		  this.taskExecution.getTask().getServiceName(),
									 	   		  ex.getMessage()},
									ex);
			}
			finally {
				// This runs in a nested finally, so the thread drops the task's session even if
				// logout or the warning throws.
				SessionManager.clearCurrentSession();
			}
		}
		if (logger.isLoggable(Level.FINER)) {logger.exiting(LOG_CLASSNAME, LOG_METHOD);}
	}
	
	private void executeImpl(JobExecutionContext context) throws JobExecutionException {
		
		String semaphoreRid = null;
		Date scheduledExecutionDate = null;
		Session session = null;
        
		try {		
			// Non-clustered servers and one-time runs skip straight to jobToBeExecuted.
			if (!this.isOneTimeExecution() && this.isClustered) {
				// see if the current node is to run the task
				scheduledExecutionDate = this.taskExecution.getScheduledExecutionDate();
				// A null handle means this node lost the race for this firing. The return still
				// passes through the outer finally, which releases only a non-null handle.
				semaphoreRid = this.acquireSemaphore(scheduledExecutionDate);
				if (null == semaphoreRid) {
					// losing nodes get out without running the task
					return;
				}
				
				// make sure the schedule is still active and the scheduledExecutionDate hasn't been
				// put in the last scheduled execution property (should two nodes get the semaphore for
				// the same time)
				TaskSchedule taskSchedule = null;
				try {
					taskSchedule = this.asbHelper.getTaskScheduleById(this.taskExecution.getScheduleId());
				}
				catch (Exception e) {
					this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_GET_LAST_SCHEDULED_EXECUTION_DATE, 
							 			 new Object[] {this.taskExecution.getScheduleId()}, 
							 			 e);
				}
				// If the lookup threw, the error is logged and taskSchedule stays null, so the run
				// is skipped as if unscheduled.
				if (null == taskSchedule) {
					// task has been unscheduled
					return;
				}
				if (taskSchedule.getStatus() == TaskScheduleStatus.STOPPED) {
					// task has been stopped, ignore the run
					return;
				}
				Date lastScheduledExecutionDate = this.asbHelper.getLastScheduledExecutionDate(this.taskExecution.getScheduleId());
				// Example: a scheduled date of 10:00 with a stored date of 10:00 compares as 0, so
				// the run is skipped. Only a date strictly later than the stored one goes on to
				// run.
				if ((null != lastScheduledExecutionDate) && (scheduledExecutionDate.compareTo(lastScheduledExecutionDate) <= 0)) {
					// getting here means that even though the node has the semaphore, a run has already occurred
					// probably run on another node in the cluster
					// just ignore everything, unlock the semaphore and get out
					return;
				}
				try {
					// The date is stored before the task runs, so a second node holding a
					// semaphore for the same firing sees it and skips. If storing fails, the error
					// is only logged and the run continues.
					this.asbHelper.setLastScheduledExecutionDate(this.taskExecution.getScheduleId(), scheduledExecutionDate);
				}
				catch (Exception e) {
					this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_SET_LAST_SCHEDULED_EXECUTION_DATE, 
							 			 new Object[] {this.taskExecution.getScheduleId()}, 
							 			 e);
				}
			}
			// Runs for every job that reaches this point. It may set cancelled, and it may remove
			// the Quartz job.
			this.jobToBeExecuted();
			if (this.isCancelled()) {	// task will have been unscheduled so just get out
				return;
			}
			Object result = null;
			long executionTime = 0L;
			long startTime = 0;
			try {
				String serviceName = this.taskExecution.getTask().getServiceName();
				String taskExecutionServiceInterface = ServiceNameResolver.getServiceInterface(serviceName, TaskExecutionService.class.getName());
				// The service interface is resolved from the task's service name on each run, so
				// different tasks can reach different implementations.
				TaskExecutionService taskExecutionService = (TaskExecutionService) ServiceFactory.getInstance().getService(taskExecutionServiceInterface);
				// The current session is captured before runTask and restored afterwards. The
				// restore happens only when runTask returns normally.
				session = this.asbHelper.getCurrentSession();
				startTime = System.currentTimeMillis();
				result = taskExecutionService.runTask(this.taskExecution);
				executionTime = System.currentTimeMillis() - startTime;
				this.asbHelper.setCurrentSession(session);
				context.setResult(result);
				this.jobWasExecuted(result, executionTime, null);
			}
			catch (ServiceNotFoundException snfex) {
				// A startTime of 0 means the failure came before timing began, so the execution
				// time stays 0. A nonzero startTime with no executionTime means runTask itself
				// threw, so the elapsed time is measured here.
				if (0 == executionTime && 0 != startTime) { 	// not set if the error occurred while the task was running
					executionTime = System.currentTimeMillis() - startTime;
				}
				this.jobWasExecuted(result, executionTime, snfex);
				throw new JobExecutionException(snfex);
			}
			catch (Exception e) {
				// Both catch blocks record the run as ABORTED and rethrow. This one also wraps the
				// exception for Quartz.
				if (0 == executionTime && 0 != startTime) { 	// not set if the error occurred while the task was running
					executionTime = System.currentTimeMillis() - startTime;
				}
				this.jobWasExecuted(result, executionTime, e);
				throw new JobExecutionException(e);
			}
		}
		finally {
			// The release sits in the finally block, so the early returns after a successful
			// acquisition also free the semaphore.
			if (this.isClustered && (null != semaphoreRid)) {
				try {
					SynchronizationHelper.releaseSemaphore(semaphoreRid);
				}
				catch (SynchronizationException e) {
					this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_RELEASE_SEMAPHORE,
										 new Object[] {semaphoreRid}, e);
				}
				catch (Exception e) {
					this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_RELEASE_SEMAPHORE,
										 new Object[] {semaphoreRid}, e);
				}
			}
		}
	}

	/**
	 * Example: service "svc" and schedule "s1" give "svc-s1-" followed by the formatted scheduled
	 * date. Every node computes the same name for the same firing, and the semaphore lets only one
	 * of them proceed.
	 */
	private String acquireSemaphore(Date scheduledExecutionDate) {
		StringBuffer semaphoreName = new StringBuffer();
		semaphoreName.append(this.taskExecution.getTask().getServiceName());
		semaphoreName.append("-");
		semaphoreName.append(this.taskExecution.getScheduleId());
		semaphoreName.append("-");
		semaphoreName.append(Constants.DATE_FORMAT.format(scheduledExecutionDate));
		String semaphoreRid = null; 	// if a node doesn't get it, return a null handle
		// A SynchronizationException is taken silently as losing the race. Other exceptions are
		// logged. Either way null is returned, and the node skips the run.
		try {
			semaphoreRid = SynchronizationHelper.acquireSemaphore(semaphoreName.toString(),
																  semaphoreName.toString(),
																  0L,
																  1L);
		}
		catch (SynchronizationException e) {
			// ignore
		}
		catch (Exception e) {
			this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_ACQUIRE_SEMAPHORE,
								 new Object[] {semaphoreName.toString()}, e);
		}
		return semaphoreRid;
	}
	
	private void jobToBeExecuted() {
		// invoke before job is run
		int executionCount = Integer.MAX_VALUE;
		executionCount = this.asbHelper.taskScheduleToBeExecuted(this.getTaskExecution(), this.isOneTimeExecution());
		// A count of zero or less marks the schedule finished and removes its Quartz job. A
		// negative count also sets cancelled, which is what makes executeImpl return before the
		// run.
		if (executionCount <= 0) {	// job should not be executed
			if (executionCount < 0) {	// job should be cancelled
				this.setCancelled(true);
			}
			this.asbHelper.taskScheduleFinished(this.getScheduleId()); 	// set the finish time for the scheduled job
			try {
				QuartzSchedulerWrapper.unscheduleJob(this.getName(), this.getScheduler());
			}
			catch (SchedulerException ex) {
				this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE,
                		 			 new Object[] {this.getScheduleId(), ex.getMessage()},
                		 			 ex);
			}
		}
		else if (!this.isOneTimeExecution()) {	// must check if this is the final run
			// If the finished check throws, jobFinished stays false and the schedule stays in
			// place.
			boolean jobFinished = false;
			try {
				jobFinished = QuartzSchedulerWrapper.isJobFinished(this.getName(), this.getScheduler());
			}
			catch (SchedulerException ex) {
				this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_CHECK_IF_TASKSCHEDULE_FINISHED,
                					 new Object[] {this.getScheduleId(), ex.getMessage()},
                					 ex);
			}
			if (jobFinished) {	// this will be the last time this job will run in the future, set the finish time
				this.asbHelper.taskScheduleFinished(this.getScheduleId());
				try {
					QuartzSchedulerWrapper.unscheduleJob(this.getName(), this.getScheduler());
				}
				catch (SchedulerException ex) {
					this.asbHelper.error(Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE,
                			 			 new Object[] {this.getScheduleId(), ex.getMessage()},
                			 			 ex);
				}
			}
		}
	}

	private void jobWasExecuted(Object result, long executionTime, Exception jobException) {
		// invoked after the job has run, cancelled jobs are skipped
		if (this.isCancelled()) {
			return;
		}
		this.taskExecution.setLastStatusUpdate(new Date());
		this.taskExecution.setExecutionTime(executionTime);
		this.taskExecution.setExecutionResult(result);

		// On failure, the status becomes ABORTED, and the message and the full stack trace text
		// are stored before the execution is reported.
		if (jobException != null) {
			this.taskExecution.setStatus(TaskExecutionStatus.ABORTED);
			this.taskExecution.setErrorMessage(jobException.getMessage());
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			jobException.printStackTrace(printWriter);
			this.taskExecution.setErrorStackTrace(stringWriter.toString());
			printWriter.close();
			this.asbHelper.taskScheduleExecuted(this.taskExecution);
		}
		else if (!this.taskExecution.getTask().isBackground()) {
			this.taskExecution.setStatus(TaskExecutionStatus.FINISHED);
			this.taskExecution.setProgress(100);
			this.asbHelper.taskScheduleExecuted(this.taskExecution);
		}
		
		// purge the task execution information to manage its lifespan
		this.asbHelper.purgeTaskExecutions(this.taskExecution.getScheduleId(), 
										   this.taskExecution.getExecutionUserId());
	}
}
