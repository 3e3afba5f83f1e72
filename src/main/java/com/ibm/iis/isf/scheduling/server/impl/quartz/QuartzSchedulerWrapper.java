package com.ibm.iis.isf.scheduling.server.impl.quartz;

import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.SchedulingConfiguration;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.resources.Constants;
import com.ibm.iis.isf.scheduling.resources.Strings;
import com.ibm.iis.isf.scheduling.server.impl.ASBHelper;
import com.ibm.iis.isf.scheduling.server.impl.SchedulerWrapper;
import com.ibm.iis.isf.scheduling.server.impl.SchedulerWrapperException;
import com.ibm.iis.isf.scheduling.server.impl.Utilities;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.RAMJobStore;

public class QuartzSchedulerWrapper implements SchedulerWrapper {

	private static final String PROP_JOB_STORE_MISFIRE_THRESHOLD_SUFFIX = ".misfireThreshold";
	private static final String UNDERSCORE = "_";

	/* Name for trigger that is fixed. I.e. need a trigger the represents next fire after current time without considering item task that started or is late, etc. */
    private static final String FIXED_NAME = "FIXED_NAME";

    /* scheduler from quartz that is the core component that this class utilizes */
	private Scheduler scheduler;

	/* Helper class
	 */
	private ASBHelper asbHelper;

	/* Time window to determine whether a scheduled item is too late to run. For example, a scheduled item
	 * missed a run because the server was down. Also used as the misfire threshold of the job store.
	 */
	private long lateTimeWindow;

	@Override
	public void initialize(SchedulingConfiguration schedulingConfiguration) throws SchedulerWrapperException {
		try {
			Properties properties = new Properties();

			properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, Constants.SCHEDULER_INSTANCE_NAME);
			properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_ID, StdSchedulerFactory.AUTO_GENERATE_INSTANCE_ID);

			// Use the J2EE thread pool.
			properties.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, J2EEThreadPool.class.getName());

			properties.setProperty(StdSchedulerFactory.PROP_JOB_STORE_CLASS, RAMJobStore.class.getName());
			// Use the late time window as the misfire threshold of the job store.
			properties.setProperty(
					StdSchedulerFactory.PROP_JOB_STORE_PREFIX + PROP_JOB_STORE_MISFIRE_THRESHOLD_SUFFIX, Long
							.toString(schedulingConfiguration.getLateTimeWindow()));

			// Create scheduler factory, initialize, get scheduler and start.
			StdSchedulerFactory factory = new StdSchedulerFactory();
			factory.initialize(properties);
			scheduler = factory.getScheduler();
			// The scheduler is started before the helper is created, so if start fails,
			// initialization aborts with no helper notified.
			scheduler.start();
			lateTimeWindow = schedulingConfiguration.getLateTimeWindow();

			// Create helper class and notify
			asbHelper = new ASBHelper();
			asbHelper.schedulerInitialized(this);
		} catch(SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}

		// Logged only after a successful start, outside the try so a failure never reaches it.
		asbHelper.info(Strings_CommonServices.I_QUARTZSCHEDULERWRAPPER_INITIALIZE);
	}

	@Override
	public void addTaskSchedule(TaskSchedule taskSchedule) throws SchedulerWrapperException {
		asbHelper.debug(Strings.D_SCHEDULE_TASKSCHEDULE, new Object[] { taskSchedule.getId(), taskSchedule.getDisplayName() } );

		// Schedule the task schedule.
		scheduleJob(taskSchedule);
	}

	/*
	 * Update the task and/or the timer of a scheduled job.
	 *
	 * If the new timer cannot be parsed, the triggers of the job are removed.
	 */
	@Override
	public void updateTaskSchedule(String scheduleId, Timer timer, Task task, TaskScheduleStatus status) throws SchedulerWrapperException {

		try {
			// The job is looked up in the shared job group by the schedule ID, the same name used
			// when it was added.
			JobDetail jobDetail = scheduler.getJobDetail(scheduleId, Constants.SCHEDULER_JOB_GROUP_NAME);

			if(jobDetail == null) {
				throw new SchedulerWrapperException(Strings_CommonServices.E_SCHEDULED_TASKSCHEDULE_NOT_FOUND.getText(scheduleId));
			}

			// Update the task in the job data map
			if (task != null) {
			    JobDataMap jdm = jobDetail.getJobDataMap();
			    jdm.put("ASB_TASK", Utilities.getBeanAsString(task));
			    jobDetail.setJobDataMap(jdm);
			    scheduler.addJob(jobDetail, true); // replace the stored job so the new task is kept
			}

			if (timer != null) {
			    // Unschedule and schedule, passing changes.
			    unscheduleJob(scheduleId);
			    scheduleJob(jobDetail, timer, status);
			}
		} catch (ParseException pex) {
			// Unable to schedule with timer given, so unschedule it.
			try {
				// The old triggers were already removed before parsing failed; this second pass
				// clears any that were stored before the failure. The job itself stays, being
				// durable, without triggers.
				unscheduleJob(scheduleId);
			} catch (SchedulerException ex) {
				asbHelper.error(Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE, new Object[]{ scheduleId, ex.getMessage() }, ex);
			}
			throw new SchedulerWrapperException(pex);
		} catch (Exception ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public boolean isTaskScheduled(String scheduleId) throws SchedulerWrapperException {
	    try {
			JobDetail jobDetail = scheduler.getJobDetail(scheduleId, Constants.SCHEDULER_JOB_GROUP_NAME);
			return jobDetail != null ? true : false;
		} catch (SchedulerException eScheduler) {
			throw new SchedulerWrapperException(eScheduler);
		}
	}

	@Override
	public void deleteTaskSchedules(String[] ids) throws SchedulerWrapperException {
		try {
			// A null or empty array does nothing. The first failing ID stops the loop, so later
			// IDs are left untouched.
			if(ids != null && ids.length > 0) {
				for(int i=0; i < ids.length; i++) {
					scheduler.deleteJob(ids[i], Constants.SCHEDULER_JOB_GROUP_NAME);
				}
			}
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public void startTaskSchedules(String[] ids) throws SchedulerWrapperException {
		try {
			if(ids != null && ids.length > 0) {
				for(int i=0; i < ids.length; i++) {
					scheduler.resumeJob(ids[i], Constants.SCHEDULER_JOB_GROUP_NAME);
				}
			}
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public void stopTaskSchedules(String[] ids) throws SchedulerWrapperException {
		try {
			if(ids != null && ids.length > 0) {
				for(int i=0; i < ids.length; i++) {
					scheduler.pauseJob(ids[i], Constants.SCHEDULER_JOB_GROUP_NAME);
				}
			}
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public Date[] getTaskScheduleForecast(TaskSchedule taskSchedule, int number) throws SchedulerWrapperException {

		Date[] dates = new Date[0];
		Date now = new Date();

		try {
			Collection<Trigger> triggers = getTriggersFromTimer(taskSchedule.getId(), taskSchedule.getId(), taskSchedule
					.getTimer());

			// Get the next number of times that trigger will fire
			// of all triggers. The way we do this is to collect all fire times from all
			// triggers. Then retrieve the min number from these sorted times.
			TreeSet<Date> set = new TreeSet<Date>();
			Iterator<Trigger> iterator = triggers.iterator();
			while (iterator.hasNext()) {
				Trigger trigger = iterator.next();
				Date date = trigger.getFireTimeAfter(now);

				int i = 0;
				while (date != null && i++ < number) {
					set.add(date);
					date = trigger.getFireTimeAfter(date);
				}
			}

			Iterator<Date> dateIterator = set.iterator();
			// The array is sized to what was actually found, so a zero or negative number, or a
			// timer whose triggers never fire after now, gives an empty array.
			dates = new Date[Math.min(number, set.size())];
			for (int i = 0; dateIterator.hasNext() && i < number; i++) {
				Date date = dateIterator.next();
				dates[i] = date;
			}

		} catch (ParseException ex) {
			throw new SchedulerWrapperException(ex);
		}

		return dates;
	}

    @Override
    public boolean mayTimerFireAgain(Timer timer) throws SchedulerWrapperException {

        boolean mayFire = false;

        try {
            // These triggers belong to no job and are never stored; they are only used to compute
            // fire times.
            Collection<Trigger> triggers = getTriggersFromTimer(FIXED_NAME, FIXED_NAME, timer);
            // in order to account for lateness, move the time window back by the late time window
            Date time = new Date(System.currentTimeMillis() - lateTimeWindow);
            // A null timer yields no triggers, so the result stays false.
            if (triggers != null && triggers.size() > 0) {
                Iterator<Trigger> iterator = triggers.iterator();
                // Have to check all triggers, because at least one of the triggers may not have fired yet.
                while (iterator.hasNext()) {
                    Trigger trigger = iterator.next();
                    if  (trigger.getFireTimeAfter(time) != null) {
                        mayFire = true;
                        break;
                    }
                }
            }
        } catch (ParseException ex) {
            throw new SchedulerWrapperException(ex);
        }

        return mayFire;
    }

    @Override
    public void runTask(TaskSchedule taskSchedule, TaskArgument[] arguments, String userID, String authUserID, boolean isSystemUser) throws SchedulerWrapperException {

		// Run a job of the given bean.
		try {
			// The arguments are set on the task instance that is then serialized into the
			// temporary job.
			Task task = taskSchedule.getTask();

			// Update task with any given arguments
			if(arguments != null) {
				task.setTaskArguments(arguments);
			}

			// Run the task.  Pass schedule ID along with the task.
			runTemporaryJob(taskSchedule.getId(), taskSchedule.getTask(), userID, authUserID, isSystemUser);
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public void runExecutedTask(TaskExecution taskExecution, String userID, String authUserID, boolean isSystemUser)
			throws SchedulerWrapperException {

		// Run a job of the given task execution.
		try {
			// Run the task again under the schedule ID of the execution
			runTemporaryJob(taskExecution.getScheduleId(), taskExecution.getTask(), userID, authUserID, isSystemUser);
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	@Override
	public void terminate() throws SchedulerWrapperException {
		try {
			// The helper is notified only after a successful shutdown; the closing log line
			// follows only when neither call threw.
			scheduler.shutdown();
			asbHelper.schedulerTerminated(this);
		} catch (SchedulerException ex) {
			throw new SchedulerWrapperException(ex);
		}

		asbHelper.info(Strings_CommonServices.I_QUARTZSCHEDULERWRAPPER_TERMINATE);
	}

	/*
	 * Unschedule a job from scheduler.
	 *
	 * @param jobName - job name to unschedule.
	 *
	 * @param scheduler - scheduler object of Quartz.
	 *
	 * @exception SchedulerException
	 */
	protected static void unscheduleJob(String jobName, Scheduler scheduler) throws SchedulerException {

		// Trigger groups equal the job name (see scheduleJob), so the job name is passed as the
		// trigger group when unscheduling.
		Trigger[] triggers = scheduler.getTriggersOfJob(jobName, Constants.SCHEDULER_JOB_GROUP_NAME);

		if (triggers != null && triggers.length > 0) {
			for (int i = 0; i < triggers.length; i++) {
				scheduler.unscheduleJob(triggers[i].getName(), jobName);
			}
		}
	}


    /*
     * Determines if a job will fire again or not.
     *
     * @param jobName - job-name of job to check.
     *
     * @param scheduler - scheduler object of Quartz.
     *
     * @return true if not going to fire again; false if will fire again.
     *
     * @exception SchedulerException
     */
    protected static boolean isJobFinished(String jobName, Scheduler scheduler) throws SchedulerException {
        boolean finished = true;

        Trigger[] triggers = scheduler.getTriggersOfJob(jobName, Constants.SCHEDULER_JOB_GROUP_NAME);
        // A job with no triggers counts as finished, so this returns true.
        if (triggers != null && triggers.length >= 0) {
            for (int i = 0; i < triggers.length; i++) {
                if (triggers[i].mayFireAgain()) {
                    finished = false;
                    break;
                }
            }
        }

        return finished;

    }

	/*
	 * Schedule the TaskSchedule.
	 *
	 * @param taskSchedule - TaskSchedule to schedule.  Pulls information from this object to create a scheduled job
	 *        of the Quartz package.
	 *
	 * @exception SchedulerWrapperException - Wraps exceptions that occur while scheduling.
	 */
	private void scheduleJob(TaskSchedule taskSchedule) throws SchedulerWrapperException {

		String jobName = taskSchedule.getId();
		String authUserID = null;

		try {

			JobDetail jobDetail = new JobDetail(jobName, Constants.SCHEDULER_JOB_GROUP_NAME, ASBJob.class);
			// Durability is required because the job is added before any trigger exists, and a
			// schedule without a timer never gets one.
			jobDetail.setDurability(true); // persist the job even though there are no triggers associated to it
			jobDetail.setDescription(taskSchedule.getDescription());

			// Pass task arguments in JobDataMap object.
			JobDataMap jdm = new JobDataMap();

			jdm.put("ASB_TASK", Utilities.getBeanAsString(taskSchedule.getTask()));
			jdm.put("ASB_USER_ID", taskSchedule.getCreator());
			// The authentication user is looked up by schedule ID rather than taken from the
			// schedule object.
			authUserID = asbHelper.getAuthenticationUser(taskSchedule.getId());
			jdm.put("ASB_AUTH_USER_ID", authUserID);
			jdm.put("ASB_SYSTEM_USER", Boolean.valueOf(taskSchedule.isCreatorSystemUser()));

			jobDetail.setJobDataMap(jdm);

			// Add the jobDetail object
			scheduler.addJob(jobDetail, true); // replace any existing job with the same name

			// Schedule job if there is a timer.
			if (taskSchedule.getTimer() != null) {
				scheduleJob(jobDetail, taskSchedule.getTimer(), taskSchedule.getStatus());
			}
		} catch (ParseException pex) {
			// Unable to schedule with timer given, so delete to avoid unscheduled state.
			try {
				// unable to schedule, so delete it.
				scheduler.deleteJob(jobName, Constants.SCHEDULER_JOB_GROUP_NAME);
			} catch (SchedulerException ex) {
				asbHelper.error(Strings_CommonServices.E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE, new Object[]{ jobName, ex.getMessage() }, ex);
			}
			throw new SchedulerWrapperException(pex);
		} catch(Exception ex) {
			throw new SchedulerWrapperException(ex);
		}
	}

	/*
	 * Schedule triggers of the timer for a job.
	 *
	 * @param jobDetail - job to schedule.
	 *
	 * @param timer - timer for job
	 *
	 * @param status - status of job
	 *
	 * @exception ParseException - thrown when parsing the timer.
	 *
	 * @exception SchedulerException - General scheduler error.
	 */
	private void scheduleJob(JobDetail jobDetail, Timer timer, TaskScheduleStatus status) throws ParseException, SchedulerException {

		// Pause the trigger group of the job.
		// It is resumed only if the status is started.
		scheduler.pauseTriggerGroup(jobDetail.getName());

		// Schedule a trigger for the job.
		Collection<Trigger> triggers = getTriggersFromTimer(jobDetail.getName(), jobDetail.getName(), jobDetail
				.getName(), jobDetail.getGroup(), timer);

		if (triggers != null && triggers.size() > 0) {
			Iterator<Trigger> iterator = triggers.iterator();
			while (iterator.hasNext()) {
				Trigger trigger = iterator.next();
				scheduler.scheduleJob(trigger);
			}
		}

		// Put the JobTrigger in the correct state if status = started.
		if (status == TaskScheduleStatus.STARTED) {
			scheduler.resumeTriggerGroup(jobDetail.getName());
		}
	}

	/*
	 * Unschedule job.
	 *
	 * @param jobName - JobName to unschedule.
	 *
	 * @exception SchedulerException
	 */
	private void unscheduleJob(String jobName) throws SchedulerException {
		unscheduleJob(jobName, scheduler);
	}

	/*
	 * Get Triggers from the Timer. Timer may contain multiple schedules.  Therefore, for example,
	 * multiple triggers are represented.
	 *
	 * @param triggerName - name for the trigger to create.
	 *
	 * @param triggerGroup - group for the trigger to create.
	 *
	 * @param timer - Timer object.
	 *
	 * @param return - return triggers collection
	 *
	 * @exception ParseException - thrown if a cron expression cannot be parsed.
	 */
	private Collection<Trigger> getTriggersFromTimer(String triggerName, String triggerGroup, Timer timer) throws ParseException {
		return getTriggersFromTimer(triggerName, triggerGroup, null, null, timer);
	}

	/*
	 * Get Triggers from the Timer. Timer may contain multiple schedules.  Therefore, for example,
	 * multiple triggers are represented.
	 *
	 * @param triggerName - name for the trigger to create.
	 *
	 * @param triggerGroup - group for the trigger to create.
	 *
	 * @param jobName - name of job to associate to the trigger.
	 *
	 * @param jobGroup - name of job group to associate to the trigger.
	 *
	 * @param timer - Timer object.
	 *
	 * @param return - return triggers collection
	 *
	 * @exception ParseException - thrown if a cron expression cannot be parsed.
	 */
	private Collection<Trigger> getTriggersFromTimer(String triggerName, String triggerGroup, String jobName,
			String jobGroup, Timer timer) throws ParseException {

		ArrayList<Trigger> triggers = new ArrayList<Trigger>();

		// A null timer gives an empty list, so nothing is scheduled and no forecast dates are
		// produced.
		if (timer == null) {
			return triggers;
		}

		// Create a Trigger for each Repeat object. It can/does have multiple repeats for 1 timer.
		Repeat[] repeats = timer.getRepeats();
		if (repeats != null && repeats.length > 0) {
			for (int i = 0; i < repeats.length; i++) {

				// Add a suffix = increment of repeat object number, since these are all at the same start
				// time, we need different names for trigger object.
				CronTrigger cronTrigger = new CronTrigger(triggerName + i, triggerGroup);

				// Associate the trigger to the job when a job is given.
				if (jobName != null) {
					cronTrigger.setJobName(jobName);
					cronTrigger.setJobGroup(jobGroup);
				}

			    cronTrigger.setCronExpression(Utilities.getCronStringFromRepeat(repeats[i]));
				cronTrigger.setStartTime(timer.getStartDate());
				// With no end date the cron trigger runs indefinitely.
				if (timer.getEndDate() != null) {
					cronTrigger.setEndTime(timer.getEndDate());
				}

				// On misfire do nothing; the trigger continues with its next scheduled time.
				cronTrigger.setMisfireInstruction(CronTrigger.MISFIRE_INSTRUCTION_DO_NOTHING);
				triggers.add(cronTrigger);
			}
		}

		// Add a simple trigger as this is "one time only".
		else {

			// Without repeats the timer fires once, at its start date; this trigger name carries
			// no index suffix.
			SimpleTrigger trigger = new SimpleTrigger(triggerName, triggerGroup, timer.getStartDate());
			if (jobName != null) {
				trigger.setJobName(jobName);
				trigger.setJobGroup(jobGroup);
			}

			// Add the single SimpleTrigger to return list.
			triggers.add(trigger);
		}

		return triggers;
	}

	/*
	 * Run a temporary Quartz job.  This is meant for immediate run of a Task, and provides support for
	 * methods such as TaskSchedule.run() and TaskExecution.rerun().  The job is named with the schedule ID,
	 * the task hash code and the current time, and is fired once with a volatile trigger.
	 *
	 * @param task - a Task defining the work to run.
	 *
	 * @exception SchedulerException - General exception coming from scheduler.
	 */
	private void runTemporaryJob(String scheduleID, Task task, String userID, String authUserID, boolean isSystemUser)
			throws SchedulerException {

		// Create a uniqueName based on the scheduleID
		String nameTime = Long.toString(System.currentTimeMillis());
		// Schedule ID, task hash code and current millis keep names apart. For schedule "s1" this
		// gives something like "s1_12345_1700000000000". Two runs of the same task in one
		// millisecond get the same name, and the later replaces the earlier.
		String jobName = scheduleID + UNDERSCORE + task.hashCode() + UNDERSCORE + nameTime;

		// Create a JobDetail for the job, specifying the JobDetail class, which is used to instantiate jobs.
		JobDetail jobDetail = new JobDetail(jobName, Constants.SCHEDULER_JOB_GROUP_NAME, ASBJob.class);

		// Non-durable: the job is removed once no trigger is left for it.
		jobDetail.setDurability(false);

		// Pass task arguments in JobDataMap object.
		JobDataMap jdm = new JobDataMap();
		try {
			jdm.put("ASB_TASK", Utilities.getBeanAsString(task));
		} catch (Exception ex) {
			throw new SchedulerException(ex);
		}
		// Pass the scheduleID to the job
		jdm.put("ASB_SCHEDULE_ID", scheduleID);
		jdm.put("ASB_USER_ID", userID);
		jdm.put("ASB_AUTH_USER_ID", authUserID);
		jdm.put("ASB_SYSTEM_USER", Boolean.valueOf(isSystemUser));

		jobDetail.setJobDataMap(jdm);

		scheduler.addJob(jobDetail, true); // replace any existing job with the same name
		// The volatile trigger fires once immediately and is not kept; as the job is not durable,
		// it then leaves the store.
		scheduler.triggerJobWithVolatileTrigger(jobName, Constants.SCHEDULER_JOB_GROUP_NAME);
	}
}
