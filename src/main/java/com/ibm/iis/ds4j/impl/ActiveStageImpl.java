/*
 * Binds an active stage to its job and strips a leading job-name prefix, so "J.S" under job "J" is
 * stored as "S".
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.ActiveStage;
import com.ibm.iis.ds4j.Job;

public class ActiveStageImpl extends ActiveStage {
	public ActiveStageImpl(Job job, String stageName) {
		this.job = job;
		String jobPrefix = job.getName()+".";
		if (stageName != null && stageName.startsWith(jobPrefix)) {
			this.stageName = stageName.substring(jobPrefix.length());
		} else {
			this.stageName = stageName;
		}
	}
}
