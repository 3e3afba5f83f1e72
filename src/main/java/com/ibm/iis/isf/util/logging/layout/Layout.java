package com.ibm.iis.isf.util.logging.layout;

import com.ibm.iis.isf.util.logging.event.LoggingEvent;

/**
 * The base interface for all layout types.
 */

public interface Layout
	{

	/* ************************************************************************ **
	 **                                                                        **
	 **                          Generic Fields                                **
	 **                                                                        **
	 ** ************************************************************************ */

	/** Platform dependent line separator. **/
	String LINE_SEP = System.getProperty("line.separator");

	/** The number of characters in the line separator string. */
	int LINE_SEP_LEN = LINE_SEP.length();

	/* ************************************************************************ **
	 **                                                                        **
	 **                          Generic Methods                               **
	 **                                                                        **
	 ** ************************************************************************ */

	/**
	 * Format the passed in logging event into a string.  The method must return 
	 * a String, even an empty one.  The client <b>must not</b> rely on
	 * <code>NULL</code> being returned for an empty String.
	 *
	 *******************************************************************************/
	public String format
		/*
		 ** Parameters
		 */
		(
		LoggingEvent event
		);

	} // Layout
