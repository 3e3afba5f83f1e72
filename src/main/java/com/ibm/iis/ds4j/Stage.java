package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.ds4j.wrapper.StageWrapper;

/**
 * Represents a generic stage.
 * ... to be more specific, an Active stage if the subclass is used:
 * <br>{@link ActiveStage}
 *
 * @see Server
 * @see Project
 * @see Job
 * @see PassiveStage
 * @see ActiveStage
 */
public abstract class Stage {
	// STAGE EXECUTION STATUS CONSTANTS -----------------------------------------
	/**
	 * An unknown or invalid stage status.
	 */
	public static final int STATUS_UNKNOWN  = 0x00000000;

	/**
	 * The stage has not finished running all its processes.
	 */
	public static final int STATUS_RUNNING  = 0x00000001;

	/**
	 * The stage successfully finished all its processing.
	 */
	public static final int STATUS_FINISHED = 0x00000002;

	/**
	 * The stage did not finish all its processes.
	 */
	public static final int STATUS_ABORTED  = 0x00000003;

	/**
	 * The stage is in a suspended state.
	 */
	public static final int STATUS_PAUSED   = 0x00000004;

	/**
	 * The stage is in a stopped state.
	 */
	public static final int STATUS_STOPPED  = 0x00000005;

	/**
	 * The stage has not yet been run or is not currently running.
	 */
	public static final int STATUS_NONE     = 0x00000006;

	/**
	 * The stage is waiting for resources before running.
	 */
	public static final int STATUS_WAITING  = 0x00000007;

	/**
	 * The stage is ready to be run.
	 */
	public static final int STATUS_READY    = 0x00000008;

	/**
	 * The stage is starting.
	 */
	public static final int STATUS_STARTING = 0x00000009;

	
	// PROTECTED FIELDS ---------------------------------------------------------

	/**
	 * A reference to the job to which this stage belongs to, never <code>null</code>.
	 */
	protected Job job;

	/**
	 * The stage name, cannot be <code>null</code>.
	 */
	protected String stageName;

	
	// PUBLIC ACCESSORS ---------------------------------------------------------

	/**
	 * Gets a reference to the job to which this stage belongs to.
	 * @return The job to which this stage belongs to, never <code>null</code>.
	 */
	public Job getJob() {
		// Set by the subclass constructor; no check here, so a subclass that skips it makes
		// getFullName throw.
		return job;
	}


	/**
	 * Gets the stage name.
	 * @return The stage name, without the job name prefix.
	 */
	public String getName() {
		// Subclass constructors strip a leading "jobname." prefix, so this is the bare stage name.
		return stageName;
	}


	/**
	 * Gets the stage name qualified by its job name.
	 * @return The stage name qualified by its job name.
	 */
	public String getFullName() {
		// Rebuilds the qualified form; for job "Load" and stage "Sort" this yields "Load.Sort".
		// Throws if job was never set.
		return job.getName() + "." + stageName;
	}


	/**
	 * Gets the status of this stage.
	 * @return One of the non-negative <code>STATUS_XXXXX</code> constants defined in class {@link Stage}.
	 * @throws JobAccessFailedException If any problem occurred while getting the token status.
	 * @throws JobGetInfoException If any problem occurred while getting the stage status.
	 */
	public int getStatus()
		throws JobAccessFailedException, JobGetInfoException
	{
		// Invocation 0 is used as the default; what the subclass does with it is up to its
		// getStatus(int).
		return getStatus(0);
	}


	/**
	 * Gets the status of this stage, for a given invocation.
	 * @param start the invocation the current instance is identified with.
	 * @return One of the non-negative <code>STATUS_XXXXX</code> constants defined in class {@link Stage}.
	 * @throws JobAccessFailedException If any problem occurred while getting the token status.
	 * @throws JobGetInfoException If any problem occurred while getting the stage status.
	 */
	public abstract int getStatus(int start)
		throws JobAccessFailedException, JobGetInfoException;

	/**
	 * Gets the stage status text.
	 * @param status One of the non-negative <code>STATUS_XXXXX</code> constants defined in class {@link Stage}.
	 * @return The stage status text.
	 */
	public static String getStatusText(int status) {
		// Lookup is delegated, so any int may be passed; the text for values outside the STATUS_
		// constants depends on Strings.
		return Strings.getStageStatusText(status);
	}


	/**
	 * Gets the current runtime information for this stage.
	 * @param waveNumber the wave number to get the information for.
	 * @return the current runtime information for this stage.
	 * @throws JobGetInfoException If any problem occurred while getting the stage information.
	 */
	public StageInfo getInfo(int waveNumber)
		throws JobGetInfoException
	{
		try {
			// The wrapper fills the StageInfo for the given wave; no value of waveNumber is
			// checked here.
			return StageWrapper.getStageInfo(this,waveNumber);
		} catch(SubroutineException eSubroutine) {
			// Every wrapper failure is reported against the owning job, with the cause kept as the
			// wrapped exception.
			throw new JobGetInfoException(eSubroutine,getJob());
		}
	}


	/**
	 * Gets the link names for this stage.
	 * @param linkMode the link mode.
	 * @return the link names for this stage.
	 * @throws JobGetInfoException If any problem occurred while getting the link names.
	 */
	public String[] getLinkNames(String linkMode)
		throws JobGetInfoException
	{
		try {
			// linkMode is passed through unchanged; this class does not check its meaning.
			return StageWrapper.getStageLinkNames(this,linkMode);
		} catch(SubroutineException eSubroutine) {
			// Same wrapping as getInfo, so callers handle one exception type for all stage
			// queries.
			throw new JobGetInfoException(eSubroutine,getJob());
		}
	}


	/**
	 * Get the schema (meta-data) for a particular link of this stage.
	 * @param linkName the link name.
	 * @return the schema for a particular link of this stage.
	 * @throws JobGetInfoException If any problem occurred while getting the link column meta data.
	 */
	public LinkColumn[] getLinkMetaData(String linkName)
		throws JobGetInfoException
	{
		try {
			// linkName is passed through unchanged; an unknown link surfaces only as a wrapper
			// failure.
			return StageWrapper.getLinkMetaData(this,linkName);
		} catch(SubroutineException eSubroutine) {
			throw new JobGetInfoException(eSubroutine,getJob());
		}
	}


	/**
	 * Get the runtime information for a particular link of this stage.
	 * @param linkName the link name.
	 * @return the runtime information for a particular link of this stage.
	 * @throws JobGetInfoException If any problem occurred while getting the link information.
	 */
	public LinkInfo getLinkInfo(String linkName)
		throws JobGetInfoException
	{
		try {
			// Returns whatever the wrapper builds for this stage and link.
			return StageWrapper.getLinkInfo(this,linkName);
		} catch(SubroutineException eSubroutine) {
			throw new JobGetInfoException(eSubroutine,getJob());
		}
	}

}
