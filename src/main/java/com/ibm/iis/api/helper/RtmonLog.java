package com.ibm.iis.api.helper;

/**
 * Basic implementation of the IRtmonLog interface. Useful for cases when an IRtmonLog class is needed
 * but needs yet to be set up. Will be also a fallback for the class that does real logging.
 *
 */
public class RtmonLog implements IRtmonLog {
	/**
	 * Levels are ordered by number and a message is printed when the current level is at or above
	 * its threshold; the gaps between values let a level set in between, e.g. 5, enable WARNING
	 * but not INFO.
	 */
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
	 * Defaults to INFO, so DEBUG and TRACE are suppressed until setCurrentLogLevel raises the
	 * level to 9 or more.
	 */
	int _logLevel = LOG_INFO;
	public RtmonLog()
	{}
	
	/**
	 * write the Fatal level log information like StackTrace, Exception, normally end with the application abend/shutdown.
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logFatal(String className, String methodName, String message) {
		// With LOG_OFF (0) every check fails, so nothing is printed; any negative level behaves
		// the same.
		if (_logLevel >= LOG_FATAL)
		{
			// Output goes to standard out as "Class.method<TAB>LEVEL<TAB>message"; a null message
			// prints as "null".
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tFATAL\t")
				.append(message));
		}
	}
	
	/**
	 * write the Fatal level log information with exceptions or stackTrace
	 * @param className
	 * @param methodName
	 * @param message
	 * @param e
	 */
	public void logFatal(String className, String methodName, String message, Throwable e) {
		if (_logLevel >= LOG_FATAL)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tFATAL\t")
				.append(message));
			// The stack trace goes to standard error, so it can interleave out of order with the
			// header line on standard out; a null throwable throws NullPointerException here.
			e.printStackTrace();
		}
	}
	
	/**
	 * write the Error level log information, normally occurs deep inside the try catch block which are obstructing the flow of the operation
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logError(String className, String methodName, String message) {
		if (_logLevel >= LOG_ERROR)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tERROR\t")
				.append(message));
		}
	}
	
	/**
	 * write the Error level log information with exceptions or stackTrace
	 * @param className
	 * @param methodName
	 * @param message
	 * @param e
	 */
	public void logError(String className, String methodName, String message, Throwable e) {
		if (_logLevel >= LOG_ERROR)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tERROR\t")
				.append(message));
			e.printStackTrace();
		}
	}
	
	/**
	 * write the Severe level log information which is less grave than other two issues
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logSevere(String className, String methodName, String message) {
		if (_logLevel >= LOG_SEVERE)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tSEVERE\t")
				.append(message));
		}
	}
	
	/**
	 * write the Severe level log information with exceptions or stackTrace
	 * @param className
	 * @param methodName
	 * @param message
	 * @param e
	 */
	public void logSevere(String className, String methodName, String message, Throwable e) {
		if (_logLevel >= LOG_SEVERE)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tSEVERE\t")
				.append(message));
			e.printStackTrace();
		}
	}
	
	/**
	 * write the Warning level log information
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logWarning(String className, String methodName, String message) {
		if (_logLevel >= LOG_WARNING)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tWARNING\t")
				.append(message));
		}
	}
	
	/**
	 * write the information log at the information level of app's flow and data
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logInfo(String className, String methodName, String message) {
		if (_logLevel >= LOG_INFO)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tINFO\t")
				.append(message));
		}
	}
	
	/**
	 * write the debug level log information mainly for the developer to debug the application problem
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logDebug(String className, String methodName, String message) {
		if (_logLevel >= LOG_DEBUG)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tDEBUG\t")
				.append(message));
		}
	}
	
	/**
	 * write Trace level log information
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public void logTrace(String className, String methodName, String message) {
		if (_logLevel >= LOG_TRACE)
		{
			System.out.println(new StringBuilder(className)
				.append(".")
				.append(methodName)
				.append("\tTRACE\t")
				.append(message));
		}
	}

	/**
	 * @return true if Fatal may be logged
	 */
	public boolean logFatalIsActive() {
		// Callers can test this before building an expensive message, since the log methods build
		// the string only after the same check.
		return(_logLevel >= LOG_FATAL);
	}

	/**
	 * @return true if Error may be logged
	 */
	public boolean logErrorIsActive() {
		return(_logLevel >= LOG_ERROR);
	}

	/**
	 * @return true if Severe may be logged
	 */
	public boolean logSevereIsActive() {
		return(_logLevel >= LOG_SEVERE);
	}

	/**
	 * @return true if Warning may be logged
	 */
	public boolean logWarningIsActive() {
		return(_logLevel >= LOG_WARNING);
	}

	/**
	 * @return true if Info may be logged
	 */
	public boolean logInfoIsActive() {
		return(_logLevel >= LOG_INFO);
	}

	/**
	 * @return true if Debug may be logged
	 */
	public boolean logDebugIsActive() {
		return(_logLevel >= LOG_DEBUG);
	}

	/**
	 * @return true if Trace may be logged
	 */
	public boolean logTraceIsActive() {
		return(_logLevel >= LOG_TRACE);
	}

	
	/** 
	 * Closes the log stream :
	 * not used
	 */
	public void close() {
	}

	/**
	 * @param logLevel one of the LOG_* constants of this class
	 */
	public void setCurrentLogLevel(int logLevel) {
		// No range check is made; any int is kept and compared against the thresholds as it
		// stands.
		_logLevel = logLevel;
	}

	/** 
	 * @return current log value
	 */
	public int getCurrentLogLevel() {
		return _logLevel;
	}
}
