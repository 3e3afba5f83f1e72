package com.ibm.iis.isf.util.logging.layout;

import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.event.LoggingEvent;
import com.ibm.iis.isf.util.logging.event.ThrowableInfo;

/**
 * Create a string representation of a logging event based on the 
 * passed in layout pattern.  This class is the interface to the
 * underlying layout pattern converters, which are responsible for
 * the actual layout formatting.
 *
 * @see  PatternParser
 *
 * @see PatternConverter
 * @see FormattingInfo
 */

public class MessageLayout implements java.io.Serializable
	{
	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                                 Fields                                 **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */

	static final long serialVersionUID = 1L;

	/** The buffer size for any StringBuffers. */
	private static final int BUF_SIZE = 256;
	/** The maximum capacity for any StringBuffers. */
	private static final int MAX_CAPACITY = 1024;

	/**
	 * Whether or not to ignore the throwable information.  Defaults to false,
	 * so the throwable information is inserted into the layout stream.
	 */
	private boolean _ignoresThrowable						= false;

	/** The pattern to convert. */
	private String _pattern;

	/** Used for pattern conversions. */
	private StringBuffer _sbuf								= new StringBuffer(BUF_SIZE);

	/** The first link of the chain of Patterns. */
	private PatternConverter _head;

	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                              Constructors                              **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */

	/* ************************************************************************ **
	 * Constructor; the layout does not ignore throwable info by default.       *
	 *                                                                          *
	 * @param pattern - the layout pattern.                                     *
	 * ************************************************************************ */
	public MessageLayout
			/*
			**	Parameters
			*/
			(
			String pattern
			)
		{
		// setPattern stores the pattern and builds the converter chain.
		setPattern(pattern);
		_head = createPatternParser(getPattern()).parse();
		}


	/* ************************************************************************ **
	 * Set the layout pattern and rebuild the pattern converter chain.          *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public void setPattern
			/*
			**	Parameters
			*/
			(
			final String pattern
			)
		{
		Args.checkForNull(pattern);
		_pattern = pattern;

		// The chain is rebuilt whenever the pattern changes, so _head always matches _pattern.
		_head = createPatternParser(pattern).parse();
		}

	/**
	 * @return the pattern.
	 */
	public String getPattern()
		{
		return _pattern; 
		}


	/* ************************************************************************ **
	 * @return - true if the layout pattern is to ignore the throwable info,    *
	 *           false otherwise.                                               *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public boolean ignoresThrowable()
		{
		return _ignoresThrowable;
		}


	/* ************************************************************************ **
	 * Set the flag that determines if the layout pattern for this client is    *
	 * to ignore the throwable information or not.  With this flag set, the     *
	 * layout stream object will ignore the throwable info, even if it has been *
	 * captured as part of the logging event.                                   *
	 *                                                                          *
	 * @param ignoresThrowable - true if the layout is to ignore the throwable  *
	 *                           else false if the layout will use the throwable*
	 *                           info.                                          *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public void setIgnoresThrowable
			/*
			**	Parameters
			*/
			(
			final boolean ignoresThrowable
			)
		{
		_ignoresThrowable = ignoresThrowable;
		}


	/**
	 * This is called from the constructor through setPattern. An override therefore runs before
	 * the subclass's own fields are initialised, and must not depend on them.
	 */
	protected PatternParser createPatternParser(String pattern)
		{
		return new PatternParser(pattern);
		}

	/* ************************************************************************ **
	 * This is the method that does the actual formatting of a logging event    *
	 * based on the layout pattern.                                             *
	 *                                                                          *
	 * @param  event - the logging event.                                       *
	 *                                                                          *
	 * @return a String representation of the passed in event based on the      *
	 *         pattern for this layout.                                         *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public String formatEvent
			/*
			**	Parameters
			*/
			(
			final LoggingEvent event
			)
		{
		// Reset the buffer, replacing it if it has grown beyond
		// the maximum capacity.
		if (_sbuf.capacity() > MAX_CAPACITY)
			{
			// The buffer is reused between calls, and one that has grown past 1024 chars is
			// replaced with a 256-char one so a single large event is not held on to. All calls on
			// one instance share this buffer, so they must not overlap.
			_sbuf = new StringBuffer(BUF_SIZE);
			}
		else
			{
			_sbuf.setLength(0);
			}

		// Converters append in chain order. An empty chain yields "".
		for (PatternConverter c = _head; c != null; c = c.getNext())
			{
			c.format(_sbuf, event);
			}
		// toString copies the contents, so later reuse of _sbuf does not change the returned
		// string.
		return _sbuf.toString();
		}

	/* ************************************************************************ **
	 * Format the event and, unless ignored, append its throwable info.         *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public String format
			/*
			**	Parameters
			*/
			(
			final LoggingEvent event
			)
		{
		// This is the normal process.  No throwable unless stated
		// otherwise.
		if (!ignoresThrowable())
			{
			// Throwable text goes after the formatted event: event + SEP + rep + SEP. A rep built
			// by VectorWriter already ends in SEP, so the result then ends with two separators.
			final ThrowableInfo ti = event.getThrowableInformation();
			if (ti != null)
				{
				final StringBuffer strThrowable =
					new StringBuffer(formatEvent(event));
				final String s = ti.getThrowableStrRep();
				// A ThrowableInfo with no representation adds nothing, and the result is the
				// formatted event alone.
				if (s != null)
					{
					strThrowable.append(Layout.LINE_SEP);
					strThrowable.append(s);
					strThrowable.append(Layout.LINE_SEP);
					}
				return strThrowable.toString();
				}
			}

		return formatEvent(event);
		}


	/* ************************************************************************ **
	 * @return true if this layout equals the passed in layout.  Equality is    *
	 *         defined by the pattern and throwable info fields.                *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public boolean equals
			/*
			**	Parameters
			*/
			(
			final Object obj
			)
		{
		if (this == obj)
			{
			return true;
			}
		else if (obj instanceof MessageLayout)
			{
			final MessageLayout r = (MessageLayout )obj;
			// _head is left out because it is derived from _pattern.
			return _pattern.equals(r._pattern) && _ignoresThrowable == r._ignoresThrowable;
			}

		return (false);
		}

	/* ************************************************************************ **
	 * @return - the hash code.  Based on the hash code of the layout pattern.  *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public int hashCode()
		{
		// Uses only the pattern, which keeps it consistent with equals. Layouts that differ only
		// in ignoresThrowable share a hash code.
		return _pattern.hashCode();
		}


	/*-- Method ----------------------------------------------------------------*/
	@Override
	public String toString()
		{
		return new StringBuffer()
				.append(_pattern.toString())
				.append(", ignoresThrowable:").append(_ignoresThrowable)
				.toString();
		}

	}
