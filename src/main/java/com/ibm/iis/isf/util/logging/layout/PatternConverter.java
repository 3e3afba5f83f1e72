package com.ibm.iis.isf.util.logging.layout;

import com.ibm.iis.isf.util.logging.event.LoggingEvent;

/**
 * PatternConverters are part of the underlying layout architecture.  
 * PatternConverter objects convert LoggingEvents into their
 * string representations. Each sub-class of this abstract class 
 * handles the translation of LoggingEvent variables or character 
 * constants. 
 * <p>
 * The chain of PatternConverter objects, after parsing is created 
 * by the pattern parser. The pattern parser can be created by a client
 * class like a layout object or by a utility class in this package.
 * <ol>
 * <li>
 *	The layout class creates a {@link PatternParser PatternParser}  
 * </li>
 * <li>
 *   A call to {@link PatternParser#parse parse()} on the parser object
 *   returns a PatternConverter chain.</li>
 * <li> This chain of PatternConverter objects is delegated the responsibility 
 *     of formatting the client's LoggingEvent. 
 * </li>
 * <li>
 *	 The <code>format</code> method is called on the head or first item 
 *	 in the chain of PatternConverter objects.  The individual pattern 
 *	 converter objects in the chain determine the contents of the string.
 * </li>
 * </ol>
 *
 * @see PatternParser
 * @see FormattingInfo
 *
 */

public abstract class PatternConverter implements java.io.Serializable
	{
	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                              Fields                                    **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */

	static final long serialVersionUID = 1L;

	private PatternConverter _next;
	/**
	 * A _min of -1 means no padding, and a _max of Integer.MAX_VALUE means no truncation.
	 * Converters built with the no-argument constructor keep these values.
	 */
	private int _min          = -1;
	private int _max          = 0x7FFFFFFF;
	private boolean _leftAlign= false;

	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                             Constructor                                **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */	


	/*-- Constructor -----------------------------------------------------------*/
	protected PatternConverter()
		{
		}

	/*-- Constructor -----------------------------------------------------------*/
	protected PatternConverter
			/*
			**	Parameters
			*/
			(
			final FormattingInfo fi
			)
		{
		_min = fi.min;
		_max = fi.max;
		_leftAlign = fi.leftAlign;
		}


	/* ************************************************************************ **
	 * Convert the passed in logging event into its string representation.      *
	 *                                                                          *
	 * @param event - the logging event.                                        *
	 *                                                                          *
	 * @return the converted string, or null if there is nothing to output.     *
	 * ************************************************************************ */
	/*-- Method ------------------------------------------------------------*/
	protected abstract String convert
		/*
		**	Parameters
		*/
		(
		LoggingEvent event
		);



	/* ************************************************************************ **
	 * Append the converted event to the buffer, truncating it on the left to   *
	 * the maximum width or padding it with spaces to the minimum width.        *
	 * ************************************************************************ */
	/*-- Method ------------------------------------------------------------*/
	public void format
			/*
			**	Parameters
			*/
			(
			final StringBuffer sbuf,
			final LoggingEvent e
			)
		{
		// A null conversion still pads to _min with spaces, so column alignment holds even when
		// the value is absent.
		String s = convert(e);
		if (s == null)
			{
			if (0 < _min)
				{
				spacePad(sbuf, _min);
				}
			return;
			}
		int len = s.length();
		if (len > _max)
			{
			// Truncation keeps the rightmost _max characters. For example, "abcdef" with max 4
			// becomes "cdef". The _leftAlign flag does not affect truncation.
			sbuf.append(s.substring(len - _max));
			}
		else if (len < _min)
			{
			// Left alignment pads after the text, otherwise before it. For example, "ab" with min
			// 5 becomes "ab   " or "   ab".
			if (_leftAlign)
				{
				sbuf.append(s);
				spacePad(sbuf, _min - len);
				}
			else
				{
				spacePad(sbuf, _min - len);
				sbuf.append(s);
				}
			}
		else
			{
			sbuf.append(s);
			}
		}

	/**
	 * SPACES[i] holds 2^i spaces: 1, 2, 4, 8, 16 and 32. spacePad relies on this.
	 */
	private static final String[] SPACES = {
		" ", "  ", "    ", "        ", "                ", "                                " };

	// Appends 'length' spaces, using chunks of 32 and then one chunk per set bit.
	private void spacePad(final StringBuffer sbuf, int length)
		{
		// Example: a length of 45 appends one chunk of 32, then 13 = 8+4+1 through SPACES[3], [2]
		// and [0]. A zero or negative length appends nothing.
		while (length >= 32)
			{
			sbuf.append(SPACES[5]);
			length -= 32;
			}

		for (int i = 4; i >= 0; i--)
			{
			if ((length & (1 << i)) != 0)
				{
				sbuf.append(SPACES[i]);
				}
			}
		}

	/**
	 * @return - The next pattern converter in the chain or 'null' if none exists.
	 */
	public PatternConverter getNext()
		{ return (_next); }

	/**
	 * Add a pattern converter to the chain.
	 *
	 * @param next - the next pattern converter to add.
	 */
	public void setNext
			/*
			**	Parameters
			*/
			(
			final PatternConverter next
			)
		{
		// Replaces any existing successor rather than inserting, so converters already linked
		// after this one are dropped from the chain.
		_next = next;
		}

	} // PatternConverter
