/*
 * Defines the logging contract of the DS JSON API. Each level has a method that takes the calling
 * class name, the method name and the message, and the fatal, error and severe levels also take a
 * Throwable. A matching IsActive query per level lets callers skip building messages for disabled
 * levels. The threshold is read and set as an int, and close ends the log.
 */
package com.ibm.iis.api.helper;

/**
 * Logging interface of the DS JSON API: messages by level with the class and method that log them.
 */
public interface IRtmonLog {
	void logFatal(String className, String methodName, String message);
	void logFatal(String className, String methodName, String message, Throwable e);
	void logError(String className, String methodName, String message);
	void logError(String className, String methodName, String message, Throwable e);
	void logSevere(String className, String methodName, String message);
	void logSevere(String className, String methodName, String message, Throwable e);
	void logWarning(String className, String methodName, String message);
	void logInfo(String className, String methodName, String message);
	void logDebug(String className, String methodName, String message);
	void logTrace(String className, String methodName, String message);
	boolean logFatalIsActive();
	boolean logErrorIsActive();
	boolean logSevereIsActive();
	boolean logWarningIsActive();
	boolean logInfoIsActive();
	boolean logDebugIsActive();
	boolean logTraceIsActive();
	void close();
	void setCurrentLogLevel(int logLevel);
	int getCurrentLogLevel();
}
