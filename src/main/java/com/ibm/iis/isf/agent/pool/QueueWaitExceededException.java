/*
 * Signals that a wait on a queue ran past its time. The wait time is kept so the message can be
 * rebuilt from the text resource, and the superclass receives only the message.
 */
package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Exception thrown when timout on queue wait.
 */
public class QueueWaitExceededException extends HandlerException {
	static final long serialVersionUID = 1;
	private int waitTime;

	public QueueWaitExceededException(int waitTime) {
		super(msgBuilder(waitTime));
		this.waitTime = waitTime;
	}
	/**
	 * @return the wait time
	 */
	public int getWaitTime() {
		return waitTime;
	}

	/**
	 * Recomputed from waitTime on each call, not read back from the superclass.
	 */
	public String getLocalizedMessage() {
		return msgBuilder(waitTime);
	}

	private static String msgBuilder(int waitTime) {
		return Strings_Core.E_QUEUEWAITEXCEEDED.getText(String.valueOf(waitTime));

	}

}
