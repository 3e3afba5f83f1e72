/*
 * Captures a snapshot of a job's status and metadata by copying each constructor argument into the
 * matching protected field of JobInfo. There are no checks or conversions. The boxed arguments may
 * be null and are then stored as null, with no default put in their place.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.CategoryPath;
import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobInfo;

import java.util.Date;
import java.util.HashMap;

/**
 * Stores global data about the job.
 */
public final class JobInfoImpl extends JobInfo {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public JobInfoImpl(Job job, Integer jobStatus, Date startedAt, Date lastRunAt, Integer waveNumber, Integer userNumber, String control, String userStatus, String controller, Integer processId, Integer interimStatus, CategoryPath categoryPath, String shortDescription, Boolean multipleInvocationAllowed, Integer jobType, HashMap<String, String> parameterValues, String[] invocationList, String fullDescription, Boolean webServiceEnabled, Long elapsedTime) {
		this.job                        = job;
		this.jobStatus                  = jobStatus;
		this.startedAt                  = startedAt;
		this.lastRunAt                  = lastRunAt;
		this.waveNumber                 = waveNumber;
		this.userNumber                 = userNumber;
		this.control                    = control;
		this.userStatus                 = userStatus;
		this.controller                 = controller;
		this.processId                  = processId;
		this.interimStatus              = interimStatus;
		this.categoryPath               = categoryPath;
		this.shortDescription           = shortDescription;
		this.multipleInvocationAllowed  = multipleInvocationAllowed;
		this.jobType                    = jobType;
		// The map is kept by reference, not copied, so later changes the caller makes to it show
		// through this object; the invocation list array is treated the same way.
		this.parameterValues            = parameterValues;
		this.invocationList             = invocationList;
		this.fullDescription            = fullDescription;
		this.webServiceEnabled          = webServiceEnabled;
		// elapsedTime is taken as given here, unlike StageInfoImpl, which derives it from its two
		// timestamps.
		this.elapsedTime                = elapsedTime;
	}

}
