/*
 * Holds one job log entry: its id and type, its time, the user info, a short message, the full
 * message as a string array and an optional message id.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobLogEvent;

import java.util.Date;

/**
 * Stores one line of the job log and its related metadata.
 */
public final class JobLogEventImpl extends JobLogEvent {

	// PUBLIC CONSTRUCTOR -------------------------------------------------------
	public JobLogEventImpl(Job job, int eventId, int eventType, Date timestamp, String userInfo, String[] fullMessage, String shortMessage) {
		// Delegates to the full constructor with a null message id, so every field assignment
		// lives in one place.
		this(job,eventId,eventType,timestamp,userInfo,fullMessage,shortMessage,null);
	}

	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public JobLogEventImpl(Job job, int eventId, int eventType, Date timestamp, String userInfo, String[] fullMessage, String shortMessage, String messageId) {
		this.job           = job;
		this.eventId       = eventId;
		this.eventType     = eventType;
		this.timestamp     = timestamp;
		this.userInfo      = userInfo;
		this.fullMessage   = fullMessage;
		this.shortMessage  = shortMessage;
		this.messageId     = messageId;
	}
}
