package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobLogEvent;
import com.ibm.iis.ds4j.JobLogIterator;

/**
 * A log iterator over the given job log events.
 */
public final class JobLogIteratorImpl extends JobLogIterator {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public JobLogIteratorImpl(Job job, JobLogEvent[] events) {
		this.job = job;
		this.events = events;
		// Iteration starts at the first event; events is held by reference.
		this.currentEvent = 0;
	}
}
