package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobAccessFailedException;
import com.ibm.iis.ds4j.Project;

public final class JobImpl extends Job {

	// PRIVATE FIELDS -----------------------------------------------------------
	private long serverJobHandle;
	/**
	 * Only a flag tracked by callers; nothing in this class takes or frees a lock.
	 */
	private boolean locked;


	// CLASS CONSTRUCTORS -------------------------------------------------------
	public JobImpl(Project project, String jobName, String invocationId) {
		this.project = project;
		this.jobName = jobName;
		this.invocationId = invocationId;
		// Starts with the invalid handle, so a new job reports not opened.
		resetServerJobHandle();
		setLocked(false);
	}


	// PUBLIC TESTERS -----------------------------------------------------------

	/**
	 * Gets the server job handle of this job if it has been opened, or an invalid handle otherwise.
	 * @return The server job handle of this job if it has been opened, or an invalid handle otherwise.
	 */
	public final long getServerJobHandle() {
		return serverJobHandle;
	}


	/**
	 * Resets the server job handle of this job.
	 */
	public final void resetServerJobHandle() {
		// Long.MIN_VALUE is non-positive, so isOpened reports false after a reset.
		serverJobHandle = Long.MIN_VALUE;
	}


	/**
	 * Sets the server job handle of this job if it has been opened.
	 * @param serverJobHandle The server job handle of this job.
	 */
	public final void setServerJobHandle(long serverJobHandle) {
		this.serverJobHandle = serverJobHandle;
	}

	/**
	 * Tests whether this job has been opened.
	 * @return <code>true</code> if this job has been opened, <code>false</code> otherwise.
	 */
	public final boolean isOpened() {
		// Any non-positive handle, including zero, counts as not opened.
		return getServerJobHandle() > 0;
	}

	
	/**
	 * Tests whether this job has been locked.
	 * @return <code>true</code> if this job has been locked, <code>false</code> otherwise.
	 */
	public final boolean isLocked() {
		return locked;
	}


	/**
	 * Sets whether this job has been locked.
	 * @param locked <code>true</code> if this job has been locked, <code>false</code> otherwise.
	 */
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}


	// PUBLIC METHODS -----------------------------------------------------------

	/**
	 * Acquires a shared resource.
	 * @return <i>true</i> if the shared resource has been acquired or <i>false</i> if the shared resource has not to be released.
	 * @throws JobAccessFailedException If any problem occurred while opening this object.
	 * @see #release(boolean)
	 */
	public final boolean acquire() throws JobAccessFailedException {
		// Already open: return false so the matching release leaves it open for whoever opened it.
		if (isOpened()) {
			return false;
		} else {
			open();
			return true;
		}
	}


	/**
	 * Releases a shared resource.
	 * @param acquired <i>true</i> if the shared resource has been acquired or <i>false</i> if the shared resource has not to be released.
	 * @throws JobAccessFailedException If any problem occurred while closing this object.
	 * @see #acquire()
	 */
	public final void release(boolean acquired) throws JobAccessFailedException {
		// Closes only when this caller did the opening; pass acquire()'s result back unchanged.
		if (acquired) {
			close();
		}
	}
}
