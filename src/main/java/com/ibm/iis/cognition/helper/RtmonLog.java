/*
 * Adapts an SLF4J Logger, looked up by the name passed to the constructor, to the IRtmonLog
 * methods. Each log call first asks the logger whether its level is enabled and only then forwards
 * the message. The IsActive methods return those same checks, so callers can skip building costly
 * messages. Fatal and severe output goes to the error level tagged with a FATAL marker. close and
 * setCurrentLogLevel do nothing, and getCurrentLogLevel derives a number from whichever level is
 * enabled.
 */
package com.ibm.iis.cognition.helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/*
for re-use:
    
    // Keep copy of this
		private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
		private RtmonLog _log = new RtmonLog(_class);

    // Code usage examples:
    	_log.logWarning("<msg>");
    	if (_log.logDebugIsActive()) {
    		_log.logDebug("<msg>");
    	}
    	_log.logError("<msg>", <throwable or null>);

 */
public class RtmonLog implements IRtmonLog
{
	//
	// Storage
	int _logLevel = 20;
	
    private Logger logger = null;
    /**
     * Attached to fatal and severe messages, so a backend can tell them apart from plain errors
     * even though they share the error level.
     */
    private final Marker fatal = MarkerFactory.getMarker("FATAL");
	

	//
	// Constructors
	//
	@SuppressWarnings("unused")
	public RtmonLog() { this(RtmonLog.class.getName()); }
	public RtmonLog(String clazz) {
		this.logger = LoggerFactory.getLogger(clazz);
	}
	
	@Override
	public void logFatal(String msg)
	{
        if (this.logger.isErrorEnabled(this.fatal))
            this.logger.error(this.fatal, msg);
	}

	@Override
	public void logFatal(String msg, Throwable t)
	{
        if (this.logger.isErrorEnabled(this.fatal))
            this.logger.error(this.fatal, msg, t);
	}

	@Override
	public void logError(String msg)
	{
        if (this.logger.isErrorEnabled())
            this.logger.error(msg);
	}

	@Override
	public void logError(String msg, Throwable t)
	{
        if (this.logger.isErrorEnabled())
            this.logger.error(msg, t);
	}

	@Override
	public void logSevere(String msg)
	{
		// Severe has no level of its own; it is routed through logFatal and so carries the FATAL
		// marker.
		logFatal(msg);
	}

	@Override
	public void logSevere(String msg, Throwable t)
	{
		logFatal(msg, t);
	}

	@Override
	public void logWarning(String msg)
	{
        if (this.logger.isWarnEnabled())
            this.logger.warn(msg);
	}

	@Override
	public void logInfo(String msg)
	{
        if (this.logger.isInfoEnabled())
            this.logger.info(msg);
	}
	public void logInfo(String msg, Throwable t)
	{
        if (this.logger.isInfoEnabled())
            this.logger.info(msg, t);
	}

	@Override
	public void logDebug(String msg)
	{
        if (this.logger.isDebugEnabled())
            this.logger.debug(msg);
	}
	public void logDebug(String msg, Throwable t)
	{
        if (this.logger.isDebugEnabled())
            this.logger.debug(msg, t);
	}
	
	@Override
	public void logTrace(String msg)
	{
        if (this.logger.isTraceEnabled())
            this.logger.trace(msg);
	}
	public void logTrace(String msg, Throwable t)
	{
        if (this.logger.isTraceEnabled())
            this.logger.trace(msg, t);
	}

	@Override
	public boolean logFatalIsActive()
	{
		return this.logger.isErrorEnabled(this.fatal);
	}

	@Override
	public boolean logErrorIsActive()
	{
		return this.logger.isErrorEnabled();
	}

	@Override
	public boolean logSevereIsActive()
	{
		// Checks the error level without the FATAL marker, whereas logSevere's output is gated by
		// the marker check inside logFatal.
		return this.logger.isErrorEnabled();
	}

	@Override
	public boolean logWarningIsActive()
	{
		return this.logger.isWarnEnabled();
	}

	@Override
	public boolean logInfoIsActive()
	{
		return this.logger.isInfoEnabled();
	}

	@Override
	public boolean logDebugIsActive()
	{
		return this.logger.isDebugEnabled();
	}

	@Override
	public boolean logTraceIsActive() {
		return this.logger.isTraceEnabled();
	}
	
	@Override
	public void close()
	{
		// No op
	}
	
	/**
	 * getCurrentLogLevel reads the effective level from the logger itself, so a value passed here
	 * changes nothing.
	 */
	@Override
	@Deprecated
	public void setCurrentLogLevel(int logLevel)
	{
		// No op
	}
	
	@Override
	public int getCurrentLogLevel() {
        // The first enabled check wins, from most to least severe. A logger with both error and
        // warn enabled returns 40, not 30; trace alone gives 0; if nothing is enabled the method
        // falls back to 20.
        if (this.logger.isErrorEnabled(this.fatal))
            return 40;
        else if (this.logger.isErrorEnabled())
        	return 40;
		else if (this.logger.isWarnEnabled())
			return 30;
		else if (this.logger.isInfoEnabled())
        	return 20;
		else if (this.logger.isDebugEnabled())
			return 10;
		else if (this.logger.isTraceEnabled())
			return 0;
		else
			return 20;
	}
}
