/*
 * Signals that a queue reached its limit. The limit is kept so that getLocalizedMessage can
 * rebuild the text from the same resource each time, instead of returning the message fixed at
 * construction.
 */
package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Handler Exception thrown when the queue limit is exceeded.
 */
public class QueueLimitExceededException extends HandlerException {
	static final long serialVersionUID = 1;
	private int limit;

	public QueueLimitExceededException(int limit) {
		super(msgBuilder(limit), true);
		this.limit = limit;
	}
	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * Rebuilds the message from the stored limit on each call.
	 */
	public String getLocalizedMessage() {
		return msgBuilder(limit);
	}

	private static String msgBuilder(int limit) {
		return Strings_Core.E_QUEUELIMITEXCEEDED.getText(String.valueOf(limit));

	}

}
