package com.ibm.iis.isf.agent.log;

import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

/**
 * The agent log helper.
 */
public final class AgentLogHelper {

	/**
	 * The agent logger name. This is the class name.
	 */
	private static final String LOGGER_NAME = AgentLogHelper.class.getName();

	/**
	 * The agent log helper.
	 */
	private static LogHelper helper = null;

	/**
	 * Constructor.
	 */
	private AgentLogHelper() {
		// prevent instantiation
	}

	/**
	 * Returns the shared log helper, creating it on first use.
	 * 
	 * @return A log helper.
	 */
	public static synchronized LogHelper newLogHelper() {
		if (helper == null) {
			helper = new JavaLogHelper(LOGGER_NAME);
		}
		return helper;
	}

}
