package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.ActiveStageImpl;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.JobLogIteratorImpl;
import com.ibm.iis.ds4j.impl.PassiveStageImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.ds4j.wrapper.JobWrapper;
import com.ibm.iis.ds4j.wrapper.SubroutineWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a DataStage job.
 * 
 * @see	Project
 */
public abstract class Job
{
	/**
	 * Job status {@code UNKNOWN}.
	 */
	public static final int STATUS_UNKNOWN = 0;
	/**
	 * Job status {@code RUNNING}.
	 */
	public static final int STATUS_RUNNING = 1;
	/**
	 * Job status {@code FINISHED}.
	 */
	public static final int STATUS_FINISHED = 2;
	/**
	 * Job status {@code ABORTED}.
	 */
	public static final int STATUS_ABORTED = 3;
	/**
	 * Job status {@code PAUSED}.
	 */
	public static final int STATUS_PAUSED = 4;
	/**
	 * Job status {@code STOPPED}.
	 */
	public static final int STATUS_STOPPED = 5;
	/**
	 * Job status {@code NEVERRUN}.
	 */
	public static final int STATUS_NOT_COMPILED = 6;
	/**
	 * Job status {@code VALIDATED OK}.
	 */
	public static final int STATUS_VALIDATED = 7;
	/**
	 * Job status {@code INVALIDATED}.
	 */
	public static final int STATUS_INVALIDATED = 8;
	/**
	 * Job status {@code RESET}.
	 */
	public static final int STATUS_RESET = 9;
	/**
	 * Job status {@code COMPILED}.
	 */
	public static final int STATUS_COMPILED = 10;
	/**
	 * Job status {@code FINISHED WITH WARNINGS}.
	 */
	public static final int STATUS_FINISHED_WITH_WARNINGS = 11;
	/**
	 * Job status {@code VALIDATED OK (WITH WARNINGS)}.
	 */
	public static final int STATUS_VALIDATED_WITH_WARNINGS = 12;
	/**
	 * Job status {@code QUEUED}.
	 */
	public static final int STATUS_QUEUED = 13;
	/**
	 * Job status {@code CRASHED}.
	 */
	public static final int STATUS_CRASHED = 14;
	
	/**
	 * Job type {@code SERVER} 
	 */
	public static final int JOBTYPE_SERVER = 0;
	/**
	 * Job type {@code MAINFRAME} 
	 */
	public static final int JOBTYPE_MAINFRAME = 1;
	/**
	 * Job type {@code JOB_SEQUENCE} 
	 */
	public static final int JOBTYPE_SEQUENCE = 2;
	/**
	 * Job type {@code PARALLEL_SERVER} 
	 */
	public static final int JOBTYPE_PARALLELSERVER = 3;

	/**
	 * Stage type {@code ACTIVE} 
	 */
	public static final int STAGETYPE_ACTIVE = 0;
	/**
	 * Stage type {@code PASSIVE} 
	 */
	public static final int STAGETYPE_PASSIVE = 1;
	/**
	 * Stage type {@code ALL} 
	 */
	public static final int STAGETYPE_ALL = 2;
	
	/**
	 * Trace level {@code DATA}
	 */
	public static final int TRACELEVEL_DATA = 1;
	/**
	 * Trace level {@code PINS}
	 */
	public static final int TRACELEVEL_PINS = 2;
	/**
	 * Trace level {@code CALLS}
	 */
	public static final int TRACELEVEL_CALLS = 4;
	/**
	 * Trace level {@code STATS}
	 */
	public static final int TRACELEVEL_STATS = 16;
	/**
	 * Trace level {@code ALL}
	 */
	public static final int TRACELEVEL_ALL = 23;

	public static final int DSNOTIFY_STATUS = 1;
	
	public static final int DSNOTIFY_EOT = 2;

	/**
	 * Parameter names starting with this prefix skip type checking in setParametersAndLimits.
	 */
	public static final String SPECIAL_PREFIX = "%";
	
	private static Logger	logger = DS4JLogHelper.newLogHelper();
	private static final String LOG_CLASSNAME = Job.class.getName();

	/**
	 * The project on which this job resides.
	 */
	protected Project	project;

	/**
	 * The name of this job.
	 */
	protected String	jobName;

	/**
	 * The name of this job within one of the parent job sequences.
	 */
	protected String	invocationId;

	/**
	 * Get the project on which this job resides.
	 */
	public Project getProject()
	{
		return project;
	}

	/**
	 * Get the name of this job.
	 */
	public String getName()
	{
		return jobName;
	}

	/**
	 * Get the name of this job within one of the parent job sequences, if
	 * any.
	 */
	public String getInvocationId()
	{
		return invocationId;
	}

	/**
	 * Retrieve administrative information for this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobGetInfoException if job information could not be retrieved
	 */
	public JobInfo getInfo()
		throws
			JobAccessFailedException,
			JobGetInfoException
	{
		return getInfo(0);
	}

	/**
	 * Retrieve administrative information for this job.
	 * 
	 * @param whichInfo destination number to retrieve info from (1-n).<br>
	 * Value 0 means directly from a job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobGetInfoException if job information could not be retrieved
	 * 
	 * @see	#getInfo()
	 */
	public JobInfo getInfo(int whichInfo)
		throws
			JobAccessFailedException,
			JobGetInfoException
	{
		JobInfo		jobInfo = null;
		// acquire reports whether it opened the job itself. release is given that flag so a handle
		// the caller opened is not closed here.
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			jobInfo = JobWrapper.getJobInfo(this, whichInfo);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetInfoException(eSubroutine, this);
		}
		finally
		{
			((JobImpl) this).release(acquired);
		}

		return jobInfo;
	}

	/**
	 * Retrieve the current status of this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobGetInfoException if job status could not be retrieved
	 */
	public int getStatus()
		throws
			JobAccessFailedException,
			JobGetInfoException
	{
		// MIN_VALUE is never returned. The try either assigns a value or throws.
		int		status = Integer.MIN_VALUE;
		boolean	acquired = ((JobImpl)this).acquire();

		try
		{
			status = JobWrapper.getJobStatus(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetInfoException(
				eSubroutine, this, 1);
		}
		finally
		{
			((JobImpl) this).release(acquired);
		}
		
		return status;
	}

	/**
	 * Retrieve the current end-of-thread count for this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobGetInfoException
	 */
	public int getEOTCount()
		throws
			JobAccessFailedException,
			JobGetInfoException
	{
		int		eotCount = Integer.MIN_VALUE;
		boolean	acquired = ((JobImpl)this).acquire();

		try
		{
			eotCount = JobWrapper.getJobEOTCount(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetInfoException(
				eSubroutine, this, 1);
		}
		finally
		{
			((JobImpl) this).release(acquired);
		}
		
		return eotCount;
	}

	/**
	 * Get a textual description for the given job status.
	 * 
	 * @param jobStatus as returned by {@link #getStatus}.
	 * 
	 * @return the text corresponding to the status
	 */
	public static String getStatusText(int jobStatus)
	{
		return Strings.getJobStatusText(jobStatus);
	}

	/**
	 * Gets the names of the parameters required by this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobGetInfoException if parameter names could not be retrieved
	 */
	public String[] getParameterNames()
		throws JobAccessFailedException, JobGetInfoException
	{
		String[]	parameterNames = null;
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			parameterNames = JobWrapper.getJobParameterNames(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetInfoException(
				eSubroutine, this, 6);
		}
		finally
		{
			((JobImpl) this).release(acquired);
		}

		return parameterNames;
	}

	/**
	 * Gets the parameters required by this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobGetInfoException if parameter names could not be retrieved
	 * @throws JobParamOpenFailedException if a parameter could not be
	 * opened (and thus inspected).
	 */
	public JobParam[]getParameters()
		throws
			JobAccessFailedException,
			JobGetInfoException,
			JobParamOpenFailedException
	{
		boolean		acquired = ((JobImpl)this).acquire();
		String[]	parameterNames;
		
		try
		{
			parameterNames = JobWrapper.getJobParameterNames(this);
		}
		catch (SubroutineException eSubroutine)
		{
			((JobImpl)this).release(acquired);
			throw new JobGetInfoException(
				eSubroutine, this, 6);
		}
		
		// A null name array is treated as no parameters. The result is then null rather than an
		// empty array, so callers must check for null.
		int				parameterCount = parameterNames == null ? 0 : parameterNames.length;
		String			parameterName = null;
		JobParam[]	parameters = parameterCount == 0 ? null : new JobParam[parameterCount];
		
		try
		{
			if (parameterNames != null)
				for (int parameterNumber = 0; parameterNumber < parameterCount; parameterNumber++)
				{
					parameterName = parameterNames[parameterNumber];
					parameters[parameterNumber] = JobWrapper.getJobParameter(this, parameterName);
				}
		}
		catch (SubroutineException eSubroutine)
		{
			// parameterName holds the name being fetched when the call failed, so the exception
			// names the parameter that failed, not the last one that succeeded.
			throw new JobParamOpenFailedException(
				this, parameterName, eSubroutine);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return parameters;
	}

	/**
	 * Gets a parameter of this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed
	 * @throws JobParamOpenFailedException if the parameter
	 * could not be retrieved, for instance because no such
	 * parameter exists.
	 */
	public JobParam getParameter(String param)
		throws
			JobAccessFailedException,
			JobParamOpenFailedException
	{
		JobParam		parameter = null;
		boolean			acquired = ((JobImpl)this).acquire();
		
		try
		{
			parameter = JobWrapper.getJobParameter(this, param);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobParamOpenFailedException(
				this, param, eSubroutine);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		return parameter;
	}

	/**
	 * Retrieves the newest log event of the indicated type.
	 * 
	 * @param	type type of log event specified by one of the constants
	 * in {@code LogEvent}.
	 * 
	 * @return	the requested log event; {@code null} if no log event
	 * of the specified log event type can be found.
	 * 
	 * @throws	JobAccessFailedException if access to the job failed.
	 * @throws	JobLogEventTypeUnknownError if {@code type} is not
	 * a known value.
	 * 
	 * @throws JobLogOpenFailedException if access to the job log failed. 
	 */
	public JobLogEvent getNewestLogEvent(int type)
		throws
			JobAccessFailedException,
			JobLogEventTypeUnknownError,
			JobLogOpenFailedException
	{
		String		LOG_METHODNAME = "getNewestLogEvent";
		JobLogEvent	event = null;
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			// A failure to find the newest id is an access failure and propagates. A failure to
			// load the event for that id is logged and yields null. A type with no events
			// therefore returns null instead of throwing.
			int	eventId = JobWrapper.getNewestLogId(this, type);

			try
			{
				event = JobWrapper.getLogEvent(this, eventId);
			}
			catch (SubroutineException eSubroutine)
			{
				// No event available of this type...
				logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
							"Exception: " + eSubroutine.getMessage());
			}
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return event;
	}

	/**
	 * Retrieves a log event with the given ID.
	 * 
	 * @param	eventId job log event ID.
	 * 
	 * @return	a log event with the requested ID or null if no log event
	 * with the specified ID exists.
	 * 
	 * @throws	JobAccessFailedException if access to the job failed.
	 * 
	 * @throws JobLogOpenFailedException if access to the job log failed. 
	 */
	public JobLogEvent getLogEvent(int eventId)
	throws
		JobAccessFailedException,
		JobLogOpenFailedException
	{
		String		LOG_METHODNAME = "getLogEvent";
		JobLogEvent	event = null;
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			// Any subroutine failure is logged and turned into a null return, so a missing id
			// cannot be told apart from other lookup failures.
			event = JobWrapper.getLogEvent(this, eventId);
		}
		catch (SubroutineException eSubroutine)
		{
			// No event available with this ID...
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
						"Exception: " + eSubroutine.getMessage());
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return event;
	}

	/**
	 * Retrieves an iterator over the complete log contents.
	 * 
	 * @return an iterator of type {@link JobLogIterator}.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogOpenFailedException if the specified job log
	 * could not be opened.
	 */
	public JobLogIterator getLogIterator()
		throws
			JobAccessFailedException,
			JobLogOpenFailedException
	{
		// All zeros and nulls mean no filter: every type, no time bounds, and all events.
		return getLogIterator(0, (Date)null, (Date)null, 0);
	}

	/**
	 * Retrieves an iterator over job log contents specified by filter parameters.
	 * 
	 * @param fltrType Type of log events. Specified by one of the constants
	 * in {@code LogEvent}. If 0 is specified, all event types will be returned.
	 * @param fltrTimeMin minimum timestamp to be returned.
	 * @param fltrTimeMax maximum timestamp to be returned.
	 * @param fltrNMost amount of log events starting from the most recent
	 * to be returned. If 0 is specified, all matching log events are returned.
	 * 
	 * @return an iterator of type {@link JobLogIterator}.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogOpenFailedException if the specified job log
	 * could not be opened.
	 */
	public JobLogIterator getLogIterator(int fltrType, Date fltrTimeMin,
						Date fltrTimeMax, int fltrNMost)
		throws
			JobAccessFailedException,
			JobLogOpenFailedException
	{
		JobLogEvent		logDetails[] = null;
		boolean			acquired = ((JobImpl)this).acquire();
		
		try
		{
			logDetails = JobWrapper.getLogDetails(this,
						fltrType, fltrTimeMin, fltrTimeMax, fltrNMost);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobLogOpenFailedException(this, eSubroutine);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return new JobLogIteratorImpl(this, logDetails);
	}

	/**
	 * Retrieves an iterator over job log contents specified by filter parameters
	 * since the last run of this job.
	 * 
	 * @param fltrType Type of log events. Specified by one of the constants in {@code LogEvent}.
	 * If 0 is specified, all event types will be returned.
	 * @param fltrTimeMax maximum timestamp to be returned.
	 * @param fltrNMost amount of log events starting from the most recent to be
	 * returned. If 0 is specified, all matching log events are returned.
	 * 
	 * @return an iterator of type {@link JobLogIterator}.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogOpenFailedException if the specified job log could not be opened.
	 * 
	 */
	public JobLogIterator getLogIteratorSinceLastRun(int fltrType, Date fltrTimeMax, int fltrNMost)
		throws
			JobAccessFailedException,
			JobLogOpenFailedException
	{
		JobLogEvent		logDetails[] = null;
		boolean			acquired = ((JobImpl)this).acquire();
		
		try
		{
			logDetails = JobWrapper.getLogDetailsSinceLastRun(this,
						fltrType, fltrTimeMax, fltrNMost);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobLogOpenFailedException(this, eSubroutine);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return new JobLogIteratorImpl(this, logDetails);
	}

	/**
	 * Purges all log entries from the job log.
	 * 
	 * @return the number of purged log entries.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogPurgeFailedException
	 * @see #purgeLog(Date)
	 * @see #purgeLog(int)
	 */
	public int purgeLog()
		throws
			JobAccessFailedException,
			JobLogPurgeFailedException
	{
		// A null date purges every entry.
		return purgeLog((Date)null);
	}

	/**
	 * Purges job log entries from this purge date back.
	 * 
	 * @param before timestamp until which log entries are to be purged.
	 * 
	 * @return the number of purged log entries.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogPurgeFailedException if the log entries could not
	 * be purged.
	 * 
	 * @see #purgeLog()
	 * @see #purgeLog(int)
	 */
	public int purgeLog(java.util.Date before)
		throws
			JobAccessFailedException,
			JobLogPurgeFailedException
	{
		int		deletedCount = 0;
		boolean	acquired = ((JobImpl)this).acquire();

		try
		{
			deletedCount = JobWrapper.purgeLog(this, before);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobLogPurgeFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return deletedCount;
	}

	/**
	 * Purges job log entries, leaving this number of log entries from the end.
	 * 
	 * @param keepCount number of log entries to keep.
	 * 
	 * @return the number of purged log entries.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLogPurgeFailedException if the log entries could not
	 * be purged.
	 * 
	 * @see #purgeLog()
	 * @see #purgeLog(Date)
	 */
	public int purgeLog(int keepCount)
		throws
			JobAccessFailedException,
			JobLogPurgeFailedException
	{
		int		deletedCount = 0;
		boolean	acquired = ((JobImpl)this).acquire();

		try
		{
			deletedCount = JobWrapper.purgeLog(this, keepCount);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobLogPurgeFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
		
		return deletedCount;
	}

	/**
	 * Opens the job resource if it is not opened yet.
	 * 
	 * @throws JobAccessFailedException if opening the job failed.
	 */
	public void open()
		throws JobAccessFailedException
	{
		if (!((JobImpl)this).isOpened())
		{
			try
			{
				((JobImpl)this).setServerJobHandle(JobWrapper.openJob(this));
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobAccessFailedException(eSubroutine, this);
			}
		}
	}

	/**
	 * Closes the job resource if it is opened.
	 * 
	 * @throws JobAccessFailedException if closing the opened job failed.
	 */
	public void close()
		throws JobAccessFailedException
	{
		if (((JobImpl)this).isOpened())
		{
			try
			{
				// The handle is reset in finally even when the close call throws. The object then
				// counts as not opened and a later open starts fresh, while the lock flag may
				// still read true.
				JobWrapper.closeJob(this);
				((JobImpl)this).setLocked(false);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobAccessFailedException(eSubroutine, this);
			}
			finally
			{
				((JobImpl)this).resetServerJobHandle();
			}
		}
	}
	
	/**
	 * Attaches to the job resource if it is already opened.
	 * <br>
	 * If the job is not opened it is opened on behalf of this method then
	 * attached.
	 *
	 * @throws JobAccessFailedException
	 */
	public void attach()
		throws JobAccessFailedException
	{
		// If the job is already open, attach only adds the lock. Otherwise it opens and locks in
		// one call, and both flags are set only after that call succeeds.
		if (((JobImpl)this).isOpened())
		{
			if (!((JobImpl)this).isLocked())
			{
				try
				{
					JobWrapper.lockJob(this);
					((JobImpl)this).setLocked(true);
				}
				catch (SubroutineException eSubroutine)
				{
					throw new JobAccessFailedException(eSubroutine, this);
				}
			}
		}
		else
		{
			try
			{
				((JobImpl)this).setServerJobHandle(JobWrapper.attachJob(this));
				((JobImpl)this).setLocked(true);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobAccessFailedException(eSubroutine, this);
			}
		}
	}

	/**
	 * Detaches from the job resource if it is opened.
	 *
	 * @throws JobAccessFailedException
	 */
	public void detach()
		throws JobAccessFailedException
	{
		if (((JobImpl)this).isOpened())
		{
			try
			{
				// As with close, the handle is dropped even when the detach call fails.
				JobWrapper.detachJob(this);
				((JobImpl)this).setLocked(false);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobAccessFailedException(eSubroutine, this);
			}
			finally
			{
				((JobImpl)this).resetServerJobHandle();
			}
		}
	}
	
	/**
	 * Locks the job resource if it is not already locked.
	 * 
	 * @throws JobLockFailedException if locking the job failed.
	 * @see #unlock()
	 */
	public void lock()
		throws JobLockFailedException
	{
		if (!((JobImpl)this).isLocked())
		{
			try
			{
				JobWrapper.lockJob(this);
				((JobImpl)this).setLocked(true);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobLockFailedException(eSubroutine, this);
			}
		}
	}
	
	/**
	 * Unlocks the job resource if it is locked.
	 * 
	 * @throws JobAccessFailedException if unlocking the job failed.
	 * @see #lock()
	 */
	public void unlock()
		throws JobAccessFailedException
	{
		if (((JobImpl)this).isLocked())
		{
			try
			{
				JobWrapper.unlockJob(this);
				((JobImpl)this).setLocked(false);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobAccessFailedException(eSubroutine, this);
			}
		}
	}
	
	/**
	 * Deletes the job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 */
	public void delete()
		throws JobAccessFailedException
	{
		// Attach first so the delete runs on a locked handle. Detach in finally drops the handle
		// even if the delete fails. An exception from detach replaces any exception from the
		// delete.
		attach();
		try
		{
			JobWrapper.deleteJob(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		finally
		{
			detach();
		}
	}

	public void clearOut()
		throws JobAccessFailedException
	{
		try
		{
			JobWrapper.clearOutJob(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
	}
	
	public String[] getStageNames(int stageType)
		throws JobAccessFailedException
	{
		boolean		acquired = ((JobImpl)this).acquire();

		try
		{
			return JobWrapper.getJobStageNames(this, stageType);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}
	
	public ActiveStage[] getActiveStages()
		throws JobAccessFailedException
	{
		String[]		stageNames = getStageNames(STAGETYPE_ACTIVE);
		int				stageCount = stageNames == null ? 0 : stageNames.length;
		// Always returns an array and never null. It is empty when the job reports no stages.
		ActiveStage[]	stages = new ActiveStage[stageCount];
		
		if (stageNames != null)
			for (int stageNumber = 0; stageNumber < stageCount; stageNumber++)
				stages[stageNumber] = new ActiveStageImpl(this, stageNames[stageNumber]);
		
		return stages;
	}

	public ActiveStage getActiveStage(String stageName)
		throws JobAccessFailedException
	{
		String[]	stageNames = getStageNames(STAGETYPE_ACTIVE);
		int			stageCount = stageNames == null ? 0 : stageNames.length;
		
		if (stageNames != null)
			for (int stageNumber = 0; stageNumber < stageCount; stageNumber++)
				if (stageNames[stageNumber].equals(stageName))
					return new ActiveStageImpl(this, stageName);

		return null;
	}

	public Stage[] getAllStages()
			throws JobAccessFailedException
	{
		ArrayList<Stage> stages = new ArrayList<Stage>();
		String[] 		names;
		
		try
		{
			// Calls the wrapper directly without acquire or release, so the job must already be
			// usable in its current open state. A null name array throws a NullPointerException
			// here.
			names = JobWrapper.getJobStageNames(this, STAGETYPE_ACTIVE);
			for (int i=0; i<names.length; i++)
				stages.add(new ActiveStageImpl(this, names[i]));
			names = JobWrapper.getJobStageNames(this, STAGETYPE_PASSIVE);
			for (int i=0; i<names.length; i++)
				stages.add(new PassiveStageImpl(this, names[i]));
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		
		return stages.toArray(new Stage[stages.size()]);
	}

	public PassiveStage[] getPassiveStages()
		throws JobAccessFailedException
	{
		String[]		stageNames = getStageNames(STAGETYPE_PASSIVE);
		int				stageCount = stageNames == null ? 0 : stageNames.length;
		PassiveStage[]	stages = new PassiveStage[stageCount];
		
		if (stageNames != null)
			for (int stageNumber = 0; stageNumber < stageCount; stageNumber++)
				stages[stageNumber] = new PassiveStageImpl(this, stageNames[stageNumber]);
		
		return stages;
	}

	public PassiveStage getPassiveStage(String stageName)
		throws JobAccessFailedException
	{
		String[]	stageNames = getStageNames(STAGETYPE_PASSIVE);
		int			stageCount = stageNames == null ? 0 : stageNames.length;
		
		if (stageNames != null)
			for (int stageNumber = 0; stageNumber < stageCount; stageNumber++)
				if (stageNames[stageNumber].equals(stageName))
					return new PassiveStageImpl(this, stageName);

		return null;
	}
	
	/**
	 * Returns null when no stage matches. Active stages are searched before passive ones, so an
	 * active stage wins if both kinds share a name.
	 */
	public Stage getStage(String stageName)
			throws JobAccessFailedException
	{
		// Stage names are reported qualified with the job name
		String fullStageName = this.jobName+"."+stageName;
		String[]		names;
		
		try
		{
			names = JobWrapper.getJobStageNames(this, STAGETYPE_ACTIVE);
			for (int i=0; i<names.length; i++)
				if (names[i].equals(fullStageName))
					return new ActiveStageImpl(this, stageName);
			names = JobWrapper.getJobStageNames(this, STAGETYPE_PASSIVE);
			for (int i=0; i<names.length; i++)
				if (names[i].equals(fullStageName))
					return new PassiveStageImpl(this, stageName);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		
		return null;
	}
	
	/**
	 * Runs this job with the given parameters without waiting for it
	 * to finish.
	 * 
	 * @param parameters array of job parameters; can be {@code null} if a job does not require parameters.
	 * @param rowLimit limit applied to the job in terms of number of rows.
	 * {@code 0} means the job limit is not modified.
	 * @param warningLimit job warning limit; {@code 0} means the job
	 * warning limit is not modified.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobParamSetFailedException if setting the job parameters failed.
	 * @throws JobSetLimitsFailedException
	 * @throws JobStartFailedException if starting the job failed.
	 */
	public void run(JobParam[] parameters, int rowLimit, int warningLimit)
		throws
			JobAccessFailedException,
			JobLockFailedException,
			JobParamSetFailedException,
			JobSetLimitsFailedException,
			JobStartFailedException
	{
		String		LOG_METHODNAME = "run";
		try
		{
			// With wait set to false, waitForEnd is never called, so this catch only logs.
			run(parameters, rowLimit, warningLimit, false);
		}
		catch (JobWaitFailedException eJobWaitFailed)
		{
			// if argument 'wait' is false, we will never get this exception.
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
					Strings.E_JOB_WAIT_FAILED,
					new Object [] {jobName, eJobWaitFailed.getMessage()});
		}
	}

	/**
	 * Runs this job with the given parameters, optionally waits until
	 * the running job is finished.
	 * 
	 * @param parameters array of job parameters; can be {@code null} if
	 * a job does not require parameters.
	 * @param rowLimit limit applied to the job in terms of number of rows.
	 * {@code 0} means the job limit is not modified.
	 * @param warningLimit job warning limit; {@code 0} means the job
	 * warning limit is not modified.
	 * @param wait {@code true} if this call must block until the job
	 * is finished, {@code false} otherwise.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobParamSetFailedException if setting the job parameters failed.
	 * @throws JobSetLimitsFailedException
	 * @throws JobStartFailedException if starting the job failed.
	 * @throws JobWaitFailedException if {@code wait} is {@code true}
	 * and waiting for the job to finish failed.
	 */
	public void run(JobParam[] parameters, int rowLimit, int warningLimit, boolean wait)
		throws
			JobAccessFailedException,
			JobLockFailedException,
			JobParamSetFailedException,
			JobSetLimitsFailedException,
			JobStartFailedException,
			JobWaitFailedException
	{
		// The acquired flag is true only when the job was not open on entry, so the release in the
		// outer finally closes only a handle this call created. The attached flag is true only
		// when no lock was held on entry, so the inner finally unlocks only a lock this call took.
		// A caller that already holds the job open or locked keeps it that way after the call.
		boolean		acquired = !((JobImpl)this).isOpened();
		boolean		attached = !((JobImpl)this).isLocked();

		// Make sure the job is locked to set parameters and run the job
		if (!((JobImpl)this).isLocked())
		{
			if (((JobImpl)this).isOpened())
				lock();
			else
				attach();
		}
		
		try
		{
			try
			{
				// Limits are set before parameters, so a limit failure aborts before any parameter is
				// written. A parameter failure stops the loop part way, and the parameters already set
				// stay applied on the job. The run never starts in either case, but the inner finally
				// still unlocks and the outer finally releases the job.
				setParametersAndLimits(parameters, rowLimit, warningLimit);
				JobWrapper.runJob(this);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobStartFailedException(eSubroutine, this);
			}
			finally
			{
				// Unlock if we locked
				if (attached)
					unlock();
			}
			
			// Waiting happens after the unlock in the inner finally, so the lock is never held
			// during a blocking wait. Waiting may still use the handle, which stays open until the
			// outer finally.
			if (wait)
				waitForEnd();
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}

	/**
	 * Validates the job with the given parameters without waiting for
	 * the validation to finish. This method does not execute the job.
	 * 
	 * @param parameters array of job parameters; can be {@code null} if
	 * a job does not require parameters.
	 * @param rowLimit limit applied to the job in terms of number of rows.
	 * 	@param warningLimit job warning limit; {@code 0} means the job
	 * warning limit is not modified.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobParamSetFailedException if setting the job parameters failed.
	 * @throws JobSetLimitsFailedException
	 * @throws JobStartFailedException if job validation failed.
	 */
	public void validate (JobParam[] parameters, int rowLimit, int warningLimit)
		throws
			JobAccessFailedException,
			JobLockFailedException,
			JobParamSetFailedException,
			JobSetLimitsFailedException,
			JobStartFailedException
	{
		String		LOG_METHODNAME = "validate";
		try
		{
			validate(parameters, rowLimit, warningLimit, false);
		}
		catch (JobWaitFailedException eJobWaitFailed)
		{
			// if argument 'wait' is false, we will never get this exception.
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
					Strings.E_JOB_WAIT_FAILED,
					new Object [] {jobName, eJobWaitFailed.getMessage()});
		}
	}
	
	/**
	 * Validates this job with the given parameters, optionally waits
	 * until the validation is over.
	 * 
	 * @param parameters array of job parameters; can be {@code null} if
	 * a job does not require parameters.
	 * @param rowLimit limit applied to the job in terms of number of rows.
	 * 	@param warningLimit job warning limit; {@code 0} means the job
	 * warning limit is not modified.
	 * @param wait {@code true} if this call must block until the job
	 * is finished, {@code false} otherwise.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobParamSetFailedException if setting the job parameters failed.
	 * @throws JobSetLimitsFailedException
	 * @throws JobStartFailedException if starting the job failed.
	 * @throws JobWaitFailedException if {@code wait} is {@code true}
	 * and waiting for the job to finish failed.
	 */
	public void validate (JobParam[] parameters, int rowLimit, int warningLimit, boolean wait)
		throws
			JobAccessFailedException,
			JobLockFailedException,
			JobParamSetFailedException,
			JobSetLimitsFailedException,
			JobStartFailedException,
			JobWaitFailedException
	{
		// Same open and lock bookkeeping as run: only state created by this call is undone
		// afterwards.
		boolean		acquired = !((JobImpl)this).isOpened();
		boolean		attached = !((JobImpl)this).isLocked();

		// Make sure the job is locked to set parameters and validate the job
		if (!((JobImpl)this).isLocked())
		{
			if (((JobImpl)this).isOpened())
				lock();
			else
				attach();
		}
		
		try
		{
			try
			{
				setParametersAndLimits(parameters, rowLimit, warningLimit);
				JobWrapper.validateJob(this);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobStartFailedException(eSubroutine, this);
			}
			finally
			{
				// Unlock if we locked
				if (attached)
					unlock();
			}
			
			if (wait)
				waitForEnd();
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}

	/**
	 * Resets this job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobResetFailedException if resetting the job failed.
	 */
	public void reset()
		throws JobAccessFailedException, JobLockFailedException, JobResetFailedException
	{
		String		LOG_METHODNAME = "reset";
		try
		{
			reset(false);
		}
		catch (JobWaitFailedException eJobWaitFailed)
		{
			// if argument 'wait' is false, we will never get this exception.
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
					Strings.E_JOB_WAIT_FAILED,
					new Object [] {jobName, eJobWaitFailed.getMessage()});
		}
	}

	/**
	 * Resets this job - waits (optionally) until the reset
	 * operation is finished.
	 * 
	 * @param wait {@code true} if this method should wait until
	 * the job is reset, {@code false} otherwise.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobLockFailedException if we need to open or lock the Job and this failed.
	 * @throws JobResetFailedException if resetting the job failed.
	 * @throws JobWaitFailedException if {@code wait} is {@code true}
	 * and waiting for the job to be reset failed.
	 */
	public void reset(boolean wait)
		throws JobAccessFailedException, JobLockFailedException, JobResetFailedException, JobWaitFailedException
	{
		// Same open and lock bookkeeping as run. Reset sets no parameters or limits, so a lock
		// failure is the only step before the reset call.
		boolean		acquired = !((JobImpl)this).isOpened();
		boolean		attached = !((JobImpl)this).isLocked();

		// Make sure the job is locked to reset the job
		if (!((JobImpl)this).isLocked())
		{
			if (((JobImpl)this).isOpened())
				lock();
			else
				attach();
		}
		
		try
		{
			try
			{
				JobWrapper.resetJob(this);
			}
			catch (SubroutineException eSubroutine)
			{
				throw new JobResetFailedException(eSubroutine, this);
			}
			finally
			{
				// Unlock if we locked
				if (attached)
					unlock();
			}
			
			if (wait)
				waitForEnd();
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}

	/**
	 * Stops this Job.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobStopFailedException if stopping the job failed.
	 */
	public void stop()
		throws JobAccessFailedException, JobStopFailedException
	{
		// Stop uses plain acquire and release, so it works whether or not the caller opened the
		// job. It takes no lock.
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			JobWrapper.stopJob(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobStopFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}
	
	/**
	 * Waits until an already running job has finished processing.
	 * 
	 * @throws JobAccessFailedException if access to the job failed.
	 * @throws JobWaitFailedException if waiting for the job to finish
	 * failed.
	 */
	public void waitForEnd()
		throws JobAccessFailedException, JobWaitFailedException
	{
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			JobWrapper.waitForJob(this);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobWaitFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}

	/**
	 * Sets the given parameters and imposes limits on the job.
	 * 
	 * @param parameters array of job parameters; can be {@code null} if
	 * a job does not require parameters.
	 * @param rowLimit limit for this run in rows. {@code 0} means to leave
	 * the job limit unchanged.
	 * @param warningLimit job warning limit.
	 * 
	 * @throws JobParamSetFailedException if setting a parameter failed.
	 * @throws JobSetLimitsFailedException if setting the limit failed.
	 */
	private void setParametersAndLimits(JobParam[] parameters,
							int rowLimit, int warningLimit)
		throws
			JobParamSetFailedException,
			JobSetLimitsFailedException
	{
		String		LOG_METHODNAME = "setParametersAndLimits";
		try
		{
			// The wrapper receives the warning limit first and the row limit second, the reverse
			// of this method's parameters.
			JobWrapper.setJobLimits(this, warningLimit, rowLimit);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobSetLimitsFailedException(eSubroutine, this);
		}

		int parameterCount = parameters == null ? 0 : parameters.length;
		
		if (parameters != null)
			for (int parameterNumber = 0; parameterNumber < parameterCount; parameterNumber++)
			{
				JobParam param = parameters[parameterNumber];

				try
				{
					// Check whether to perform value type matching (e.g. no for
					// "special" job params used to pass extended run parameters)
					if (!param.paramName.startsWith(Job.SPECIAL_PREFIX))
					{
						Class<?> paramClass = JobWrapper.getJobParamClass(this, param.getName());
			
						// A type mismatch throws before setParam, so that parameter is never sent.
						// Parameters earlier in the array are already set.
						if (!paramClass.isInstance(param))
							throw new JobParamSetFailedException(this, param, paramClass);
					}
		
					JobWrapper.setParam(this, param);
				}
				catch (SubroutineException eSubroutine)
				{
					// The failure is logged at FINE with the parameter name before it is rethrown
					// wrapped.
					logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
								Strings.E_JOB_SET_PARAM_FAILED,
								new Object [] {getName(), param.getName()});
	
					throw new JobParamSetFailedException(this, param,
											eSubroutine);
				}
			}
	}

	/**
	 * Sets a job notification attribute.
	 * 
	 * @param protocol port to which notifications are sent.
	 * @param notificationType notification options, see
	 * {@link #DSNOTIFY_STATUS} and {@link #DSNOTIFY_EOT}.
	 * 
	 * @throws JobSetNotifyFailedException if modifying the job
	 * definition (e.g. setting the job notification) failed.
	 */
	public void setNotify(int protocol, int notificationType)
		throws JobSetNotifyFailedException
	{
		String		LOG_METHODNAME = "setNotify";
		try
		{
			JobWrapper.setNotify(this, protocol, notificationType);
		}
		catch (SubroutineException eSubroutine)
		{
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
					Strings.E_JOB_SET_NOTIFY_FAILED,
					new Object[] { getName(), String.valueOf(protocol) });
			
			throw new JobSetNotifyFailedException(this, protocol, eSubroutine);
		}
	}

	/**
	 * Redirects this job to the named job queue.
	 * 
	 * @throws JobSetQueueFailedException if redirecting the job to the named job queue failed.
	 */
	public void setJobQueue(String queueName)
		throws JobSetQueueFailedException
	{
		String LOG_METHODNAME = "setJobQueue";

		try
		{
			JobWrapper.setJobQueue(this, queueName);
		}
		catch (SubroutineException eSubroutine)
		{
			logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME,
					TextFormat.format(Strings.E_JOB_SET_QUEUE_FAILED,
					new Object[] { getName(), queueName }), eSubroutine);
	
			throw new JobSetQueueFailedException(this, queueName, eSubroutine);
		}
	}

	/**
	 * Gets a MetaBag from the job.
	 * 
	 * @param moduleName module name to which this MetaBag entry belongs.
	 * @param bagName MetaBag entry name.
	 * 
	 * @return the contents of the MetaBag entry.
	 * 
	 * @throws JobGetMetaBagException if the MetaBag could not be retrieved.
	 */
	public String getMetaBag(String moduleName, String bagName)
		throws JobGetMetaBagException
	{
		try
		{
			return JobWrapper.getJobMetaBag(this, moduleName, bagName);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetMetaBagException(eSubroutine, this, moduleName);
		}
	}

	/**
	 * Generates a job report in the specified format.
	 * 
	 * @param newlines Char indicating what to replace the new-line characters by.
	 * 
	 * @return the generated report.
	 * 
	 * @throws JobMakeReportException if the report could not be generated.
	 */
	public String makeJobReport(int reportType, String stylesheet, String newlines)
		throws JobMakeReportException
	{
		try
		{
			return JobWrapper.makeJobReport(this, reportType, stylesheet, newlines);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobMakeReportException(
					eSubroutine, this, reportType, stylesheet, newlines);
		}
	}
	
	/**
	 * Gets the job identifier string
	 * @return	Job identifier string
	 * @throws JobGetInfoException
	 */
	public String getJobId() throws JobGetInfoException {
		try {
			return JobWrapper.getIdForJob(this);
		} catch (SubroutineException eSubroutine) {
			throw new JobGetInfoException(eSubroutine, this);
		}
	}
	
	/**
	 * Sets the job identifier string
	 * @param jobId
	 * @throws JobSetJobIdFailedException
	 */
	public void setJobId(String jobId) throws JobSetJobIdFailedException {
		try {
			JobWrapper.setIdForJob(this, jobId);
		} catch (SubroutineException eSubroutine) {
			throw new JobSetJobIdFailedException(this, jobId, eSubroutine);
		}
	}
	
	/**
	 * Sets the Job Trace Level
	 * @param traceLevel
	 * @throws JobSetTraceFailedException
	 */
	public void setTraceLevel(int traceLevel) throws JobSetTraceFailedException {
		try {
			JobWrapper.setTraceLevel(this, traceLevel);
		} catch (SubroutineException eSubroutine) {
			throw new JobSetTraceFailedException(this, traceLevel, eSubroutine);
		}
	}
	
	public String[] getStagesOfType(String stageType)
		throws JobAccessFailedException
	{
		boolean		acquired = ((JobImpl)this).acquire();
		
		try
		{
			return JobWrapper.getStagesOfType(this, stageType);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobAccessFailedException(eSubroutine, this);
		}
		finally
		{
			((JobImpl)this).release(acquired);
		}
	}
	
	@Override
	public String toString()
	{
		// getProject must not be null, or this throws a NullPointerException.
		return Strings.getString("JOB_STRING_REPRESENTATION", 
				new Object []{getProject().toString(), getName()});
	}
	
	public Object callSubroutine(String subroutineName, String [] args)
		throws JobGetInfoException
	{
		try
		{
			return SubroutineWrapper.callSubroutine(subroutineName, this, args);
		}
		catch (SubroutineException eSubroutine)
		{
			throw new JobGetInfoException(eSubroutine, this);
		}
	}

}
