/*
 * Pairs a job name and status with arrays of invocation ids and statuses, which are stored as
 * given, without copying or length checks.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.JobInvocationInfo;

/**
 * Job invocation information.
 */
public final class JobInvocationInfoImpl extends JobInvocationInfo {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public JobInvocationInfoImpl(String name, int status, String[] invocationIds, int[] invocationStatus) {
		this.name = name;
		this.status = status;
		this.invocationIds = invocationIds;
		this.invocationStatus = invocationStatus;
	}
}
