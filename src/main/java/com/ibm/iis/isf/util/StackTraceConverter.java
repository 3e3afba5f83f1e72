package com.ibm.iis.isf.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A convenience class to get a stack trace as a single String.
 */
public class StackTraceConverter {

	/**
	 * One writer pair is created per instance and closed after the first call; later calls write
	 * into the closed PrintWriter, so use a new instance for each trace.
	 */
	Writer stackWriter = null;
	PrintWriter printWriter = null;

	private static Logger logger = Logger.getLogger(StackTraceConverter.class.getName());

	/**
	 * Constructor for StackTraceConverter.
	 */
	public StackTraceConverter() {
		stackWriter = new StringWriter();
		printWriter = new PrintWriter(stackWriter);
	}

	/**
	 * Get a stack trace as a string with one method call per line.
	 * @param texp the exception with a stack trace
	 * @return a String containing the stackTrace
	 */
	public String getStackString(Throwable texp) {
		if(logger.isLoggable(Level.FINER)) {
			logger.entering("com.ibm.iis.isf.util.StackTraceConverter",
					"getStackString", new Object[]{texp});
		}
		String stackString = null;
		try {
			// Output accumulates in stackWriter, so toString returns everything written so far.
			texp.printStackTrace(printWriter);
			stackString = stackWriter.toString();
		} finally {
			 try {
				 stackWriter.flush();
				 printWriter.flush();
				 printWriter.close();
			 } catch (IOException exp) {
				logger.throwing("com.ibm.iis.isf.util.StackTraceConverter",
						"getStackString", exp);
			 }
		}
		return stackString;
	}
}
