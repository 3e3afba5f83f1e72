package com.ibm.iis.isf.util.format;

/**
 * Defines the methods for message factory.
 */
public interface MessageFactory
{
	/**
	 * Creates a message of fatal level.
	 * 
	 * @return created message
	 * 
	 */
	public FatalMessage createFatalMessage();
	
	/**
	 * Creates a message of error level.
	 * 
	 * @return created message
	 * 
	 */
	public ErrorMessage createErrorMessage();
	
	/**
	 * Creates a message of warning level.
	 * 
	 * @return created message
	 * 
	 */
	public WarnMessage createWarnMessage();
	
	/**
	 * Creates a message of informational level.
	 * 
	 * @return created message
	 * 
	 */
	public InfoMessage createInfoMessage();
	
	/**
	 * Creates a message of trace level.
	 * 
	 * @return created message
	 * 
	 */
	public TraceMessage createTraceMessage();
	
	/**
	 * Creates a message of debug level.
	 * 
	 * @return created message
	 * 
	 */
	public DebugMessage createDebugMessage();
}
