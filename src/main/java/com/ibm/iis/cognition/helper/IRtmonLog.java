package com.ibm.iis.cognition.helper;

/**
 * Leveled logging contract; the IsActive checks let callers skip building messages that would not
 * be written.
 */
public interface IRtmonLog {
	/**
	 * Log a message at the FATAL level.
	 * @param message - the message string must be logged
	 */
	void logFatal(String message);

	/**
	 * Log a message at the FATAL level.
	 * @param message - the message string must be logged
	 * @param t - the exception to log, including its stack trace
	 */
	void logFatal(String message, Throwable t);

	/**
	 * Log a message at the ERROR level.
	 * @param message - the message string must be logged
	 */
	void logError(String message);

	/**
	 * Log a message at the ERROR level.
	 * @param message - the message string must be logged
	 * @param t - the exception to log, including its stack trace
	 */
	void logError(String message, Throwable t);

	/**
	 * Log a message at the SEVERE level.
	 * @param message - the message string must be logged
	 */
	void logSevere(String message);

	/**
	 * Log a message at the SEVERE level.
	 * @param message - the message string must be logged
	 * @param t - the exception to log, including its stack trace
	 */
	void logSevere(String message, Throwable t);

	/**
	 * Log a message at the WARNING level.
	 * @param message - the message string must be logged
	 */
	void logWarning(String message);

	/**
	 * Log a message at the INFO level.
	 * @param message - the message string must be logged
	 */
	void logInfo(String message);

	/**
	 * Log a message at the DEBUG level.
	 * @param message - the message string must be logged
	 */
	public void logDebug(String message);

	/**
	 * Log a message at the TRACE level.
	 * @param message - the message string must be logged
	 */
	public void logTrace(String message);

	/**
	 * Close the log
	 */
	void close();

	/**
	 * Set the log level.
	 * @param level - logging level constant
	 */
	void setCurrentLogLevel(int level);

	/**
	 * Find out the currently set logging level.
	 * @return the current logging level
	 */
	int getCurrentLogLevel();

	/**
	 * Check to see if log level is FATAL
	 * @return true if log level is FATAL
	 */
	boolean logFatalIsActive();

	/**
	 * Check to see if log level is ERROR
	 * @return true if log level is ERROR
	 */
	boolean logErrorIsActive();

	/**
	 * Check to see if log level is SEVERE
	 * @return true if log level is SEVERE
	 */
	boolean logSevereIsActive();

	/**
	 * Check to see if log level is WARNING
	 * @return true if log level is WARNING
	 */
	boolean logWarningIsActive();

	/**
	 * Check to see if log level is INFO
	 * @return true if log level is INFO
	 */
	boolean logInfoIsActive();

	/**
	 * Check to see if log level is DEBUG
	 * @return true if log level is DEBUG
	 */
	boolean logDebugIsActive();

	/**
	 * Check to see if log level is TRACE
	 * @return true if log level is TRACE
	 */
	boolean logTraceIsActive();
}
