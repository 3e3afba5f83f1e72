package com.ibm.iis.isf.util.logging.layout;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * The RelativeTimeDateFormat class provides a mechanism to output
 * the logging event timestamp as wall clock time in milliseconds
 * relative to the creation time of this format.
 *
 */
public class RelativeTimeDateFormat extends DateFormat
	{
	/**
	 * startTime is serialized with the format. A deserialized instance keeps the original start
	 * time, not the time it was read back.
	 */
	static final long serialVersionUID = 1L;
	
	/** The time at which this format was created. */
	protected final long startTime		= System.currentTimeMillis();

	/* *********************************************************************** **
	 * Append the milliseconds elapsed between the start time and the date.    *
	 * *********************************************************************** */
	@Override
	public StringBuffer format
		/*
		** Parameters
		*/
		(
		final Date date, 
		final StringBuffer sbuf, 
		final FieldPosition fieldPosition
		)
		{
		// The output is plain milliseconds since this instance was created. For example, a date
		// 1500 ms after creation gives "1500", and a date before creation gives a negative number.
		// fieldPosition is ignored.
		return (sbuf.append(date.getTime() - startTime));
		}
	
	/* *********************************************************************** **
	 * Parsing is not supported; always returns null.                          *
	 * *********************************************************************** */
	@Override
	public Date parse
		/*
		** Parameters
		*/
		(
		final String s,
		final ParsePosition pos
		)
		{
		// pos is left unchanged, so any input fails to parse. DateFormat.parse(String) treats this
		// as a parse failure.
		return (null);
		}

	} // RelativeTimeDateFormat
