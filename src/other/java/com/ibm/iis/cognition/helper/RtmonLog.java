/*
 * Writes log lines of the form "Rtmon <date> LEVEL msg" to standard output. A message is printed
 * when the current level is at least its constant. Each instance starts at INFO, so fatal, error,
 * severe, warning and info messages print, while debug and trace do not. The *IsActive methods
 * apply the same test, and a Throwable's stack trace goes through printStackTrace.
 */
package com.ibm.iis.cognition.helper;

import java.util.Date;

public class RtmonLog implements IRtmonLog {
	// Log levels
	public static final int LOG_OFF = 0;
	public static final int LOG_FATAL = 1;
	public static final int LOG_ERROR = 2;
	public static final int LOG_SEVERE = 3;
	public static final int LOG_WARNING = 4;
	public static final int LOG_INFO = 6;
	public static final int LOG_DEBUG = 9;
	public static final int LOG_TRACE = 13;
	public static final int LOG_ALL = 17;

	/**
	 * Each instance has its own level. A higher number is more verbose, and any int works: level 5
	 * prints warnings but not info.
	 */
	int _logLevel = LOG_INFO;

	@Override
	public void logFatal(String msg) {
		if (_logLevel >= LOG_FATAL)
			System.out.println("Rtmon  " + new Date() + " FATAL   " + msg);
	}

	@Override
	public void logFatal(String msg, Throwable t) {
		if (_logLevel >= LOG_FATAL) {
			System.out.println("Rtmon  " + new Date() + " FATAL   " + msg);
			// The message goes to stdout and the stack trace to stderr, so the two can appear
			// interleaved or out of order.
			t.printStackTrace();
		}
	}

	@Override
	public void logError(String msg) {
		if (_logLevel >= LOG_ERROR)
			System.out.println("Rtmon  " + new Date() + " ERROR   " + msg);
	}

	@Override
	public void logError(String msg, Throwable t) {
		if (_logLevel >= LOG_ERROR) {
			System.out.println("Rtmon  " + new Date() + " ERROR   " + msg);
			t.printStackTrace();
		}
	}

	@Override
	public void logSevere(String msg) {
		if (_logLevel >= LOG_SEVERE)
			System.out.println("Rtmon  " + new Date() + " SEVERE   " + msg);
	}

	@Override
	public void logSevere(String msg, Throwable t) {
		if (_logLevel >= LOG_SEVERE) {
			System.out.println("Rtmon  " + new Date() + " SEVERE   " + msg);
			t.printStackTrace();
		}
	}

	@Override
	public void logWarning(String msg) {
		if (_logLevel >= LOG_WARNING)
			System.out.println("Rtmon  " + new Date() + " WARNING " + msg);

	}

	@Override
	public void logInfo(String msg) {
		if (_logLevel >= LOG_INFO)
			System.out.println("Rtmon  " + new Date() + " INFO    " + msg);
	}

	@Override
	public void logDebug(String msg) {
		if (_logLevel >= LOG_DEBUG)
			System.out.println("Rtmon  " + new Date() + " DEBUG   " + msg);
	}

	@Override
	public void logTrace(String msg) {
		if (_logLevel >= LOG_TRACE)
			System.out.println("Rtmon  " + new Date() + " TRACE   " + msg);
	}

	@Override
	public boolean logFatalIsActive() {
		return _logLevel >= LOG_FATAL;
	}

	@Override
	public boolean logErrorIsActive() {
		return _logLevel >= LOG_ERROR;
	}

	@Override
	public boolean logSevereIsActive() {
		return _logLevel >= LOG_SEVERE;
	}

	@Override
	public boolean logWarningIsActive() {
		return _logLevel >= LOG_WARNING;
	}

	@Override
	public boolean logInfoIsActive() {
		return _logLevel >= LOG_INFO;
	}

	@Override
	public boolean logDebugIsActive() {
		return _logLevel >= LOG_DEBUG;
	}

	@Override
	public boolean logTraceIsActive() {
		return _logLevel >= LOG_TRACE;
	}

	/**
	 * Does nothing, because output goes straight to System.out and nothing is held open.
	 */
	@Override
	public void close() {
	}

	/**
	 * No range check is done. 0 or any negative value silences every level, and 17 or more enables
	 * all of them.
	 */
	@Override
	public void setCurrentLogLevel(int logLevel) {
		_logLevel = logLevel;
	}

	@Override
	public int getCurrentLogLevel() {
		return _logLevel;
	}

}
