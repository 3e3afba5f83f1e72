package com.ibm.iis.isf.util.logging.event;

import com.ibm.iis.isf.util.common.Args;

/**
 * This is the representation of a logging event.  It is immutable 
 * with the exception of context manipulation.
 *
 */

public class LoggingEvent implements LoggingContextAttachable, java.io.Serializable
	{
	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                                 Fields                                 **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */

	static final long serialVersionUID = 1L;

	/** The event timestamp. **/
	protected long _timeStamp;
	/** The event message ID. */
	protected String _msgID;
	/** The category name. */
	protected String _categoryName;
	/** The level. */
	protected Level _level;
	/** The context associated with this event. **/
	protected LoggingContext _context;
	/** The message. */
	protected String _message;
	/** The throwable info, if any, associated with this event. **/
	protected ThrowableInfo _throwableInfo;
	/** The location information associated with this event. */
	protected transient LocationInfo _locationInfo;

	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                                 Methods                                **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */

	/**
	 * Construct a LoggingEvent.  It is either manufactured for you
	 * by a logger or instantiated directly by you.
	 * @param categoryName - category name.
	 * @param timeStamp - millisecond time.
	 * @param level - level
	 * @param message - the message string.
	 * @param context - the context for this event (or null).
	 * @param ti - throwable info if this logging event contains a throwable.
	 *             Otherwise set to 'null'.
	 */
	public LoggingEvent
			/*
			**	Parameters
			*/
			(
			final String categoryName,
			final long timeStamp,
			final Level level,
			final String message,
			final LoggingContext context,
			final ThrowableInfo ti
			)
		{
		/* Validate the category name. */
		Args.checkForNull(categoryName);
		// Category, level and message are each passed to Args.checkForNull before being stored.
		// Context, message ID and throwable info are stored without any check and may be null.
		_categoryName = categoryName;
		
		/* Validate the level. */
		Args.checkForNull(level);
		_level = level;

		/* Validate the message. */
		Args.checkForNull(message);
		_message = message;

		/* Save the throwable info (if any). */
		_throwableInfo = ti;
		
		/* Save the context */
		_context = context;
		
		/* Save the timestamp. */
		_timeStamp = timeStamp;
		
		}

	/**
	 * This is the same as the six-argument constructor, but it also records a message ID. The
	 * other constructor leaves _msgID null.
	 */
	public LoggingEvent
			/*
			**	Parameters
			*/
			(
			final String categoryName,
			final long timeStamp,
			final Level level,
			final String message,
			final LoggingContext context,
			final String msgID,
			final ThrowableInfo ti
			)
		{
		// Delegation must come first in a Java constructor, so the message ID is assigned only
		// after the shared fields have been set.
		this(categoryName, timeStamp, level, message, context, ti);
		/* Save the message ID. */
		_msgID = msgID;
		}


	/* ************************************************************************ **
	 * Retrieve the location information, if any, associated with this logging  *
	 * event.                                                                   *
	 *                                                                          *
	 * @return The location information or null if none is available.           *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	public LocationInfo getLocationInformation
			/*
			 * Parameters
			 */
			(
			)
		{
		// _locationInfo is transient, so it is null after deserialization and is rebuilt here on
		// demand. It is derived only from the throwable info. Without throwable info it stays
		// null, and this check runs again on every call.
		if (_locationInfo == null)
			{
			_locationInfo = _throwableInfo == null ? null : new LocationInfo(_throwableInfo);
			}
		return (_locationInfo);
		}

	/* ************************************************************************ **
	 * @return - The level associated with this logging event.                   *
	 * ************************************************************************ */
	public Level getLevel()             { return (_level); }

	/* ************************************************************************ **
	 * @return - The category name associated with this logging event.           *
	 * ************************************************************************ */
	public String getCategoryName()     { return (_categoryName); }


	/* ************************************************************************ **
	 * @return - The message associated with this logging event.                 *
	 * ************************************************************************ */
	public String getMessage()          { return (_message); }


	/* ************************************************************************ **
	 * @return - The event time stamp.                                           *
	 * ************************************************************************ */
	public long getTimeStamp()          { return (_timeStamp); }

	/* ************************************************************************ **
	 * @return - The message ID associated with this logging event.                 *
	 * ************************************************************************ */
	public String getMsgId()          { return (_msgID); }


	/* ************************************************************************ **
	 * @return - The throwable info for this event or null if the event contains *
	 *           no throwable.			                                            *
	 * ************************************************************************ */
	public ThrowableInfo getThrowableInformation()	{ return (_throwableInfo); }

	@Override
	public boolean containsContextItem
			/*
			**	Parameters
			*/
			(
			final ContextItemType contextItemType
			)
		{
		// A null item type or an absent context answers false without consulting the context. The
		// String overload checks only the context and passes a null name through.
		return (contextItemType == null || _context == null)
		       ? false
		       : _context.containsContextItem(contextItemType);
		}

	@Override
	public boolean containsContextItem
			/*
			**	Parameters
			*/
			(
			final String name
			)
		{
		return _context == null ? false : _context.containsContextItem(name);
		}

	@Override
	public ContextItem[] getContextItems
			/*
			**	Parameters
			*/
			(
			final ContextItemType contextItemType
			)
		{
		// When there is nothing to search, the result is null rather than an empty array. Callers
		// must check for null before iterating.
		return (contextItemType == null || _context == null)
		       ? null
		       : _context.getContextItems(contextItemType);
		}

	@Override
	public ContextItem[] getContextItems
			/*
			**	Parameters
			*/
			(
			final String name
			)
		{
		return _context == null ? null : _context.getContextItems(name);
		}

	@Override
	public String[] getContextItemValues
			/*
			**	Parameters
			*/
			(
			final ContextItemType contextItemType
			)
		{
		return (contextItemType == null || _context == null)
		       ? null
		       : _context.getContextItemValues(contextItemType);
		}

	@Override
	public String[] getContextItemValues
			/*
			**	Parameters
			*/
			(
			final String name
			)
		{
		return _context == null ? null : _context.getContextItemValues(name);
		}

	@Override
	public void putContextItem
			/*
			**	Parameters
			*/
			(
			final ContextItemType contextItemType, final String value
			)
		{
		// The context is created on the first put, so an event built with a null context gains one
		// here. Because equals compares contexts, putting items can change equality. hashCode uses
		// only the message, so it is unaffected.
		if (_context == null)
			_context = new LoggingContext();
		_context.putContextItem(contextItemType, value);
		}

	@Override
	public void putContextItem
			/*
			**	Parameters
			*/
			(
			final String name, final String value
			)
		{
		if (_context == null)
			_context = new LoggingContext();
		_context.putContextItem(name, value);
		}

	@Override
	public void removeContextItems
			/*
			**	Parameters
			*/
			(
			final ContextItemType contextItemType
			)
		{
		// Removing from an event with no context does nothing and does not create a context.
		if (_context == null)
			return;
		_context.removeContextItems(contextItemType);
		}

	@Override
	public void removeContextItems
			/*
			**	Parameters
			*/
			(
			final String name
			)
		{
		if (_context == null)
			return;
		_context.removeContextItems(name);
		}

	@Override
	public LoggingContext getContext()
		{
		// Callers receive a new LoggingContext built from this event's context, not the field
		// itself. An absent context is returned as null.
		return (_context == null ? null : new LoggingContext(_context));
		}

	@Override
	public void setContext
			(
			final LoggingContext context
			)
		{
		// The argument is always wrapped in a new LoggingContext, with no null check at this
		// level. After this call, _context is never null.
		_context = new LoggingContext(context);
		}

	/* ************************************************************************ **
	 * @return true if this event equals the passed in event obj.  Equality     *
	 *         is defined by the message, message ID, level, time stamp,        *
	 *         category name and context of both events.                        *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public boolean equals(Object obj)
		{
		if (this == obj)
			{
			return true;
			}
		else if (obj instanceof LoggingEvent)
			{
			LoggingEvent r = (LoggingEvent )obj;

			// The message, message ID and category are compared null-safely. Two nulls count as
			// equal, and null against non-null counts as unequal.
			if (_message == null)
				{ if (_message != r._message)            return (false); }
			else if (!_message.equals(r._message))       return (false);

			if (_msgID == null)
				{ if (_msgID != r._msgID)            return (false); }
			else if (!_msgID.equals(r._msgID))       return (false);

			// Levels are compared by reference, so two distinct Level objects make the events
			// unequal even if they look alike.
			if (_level != r._level)
				{
				return false;
				}

			if (_timeStamp != r._timeStamp)
				{
				return false;
				}

			if (_categoryName == null)
				{ if (_categoryName != r._categoryName)  return (false); }
			else if (!_categoryName.equals(r._categoryName)) return (false);

			// Throwable info and location info take no part in equality. Two events that differ
			// only in their exception compare equal.
			if (_context == null)
				{ if (r._context != null)  return (false); }
			else if (!_context.equals(r._context))       return (false);

			return true;
			}

		return (false);
		}

	/* ************************************************************************ **
	 * @return the hash code.  Simply uses the hash code of the message string. **
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public int hashCode()
		{ return (_message.hashCode()); }


	/*-- Method ----------------------------------------------------------------*/
	@Override
	public String toString()
		{
		// Location info is derived lazily, so it is built here to make the locationInfo line below
		// show it when throwable info exists.
		getLocationInformation();	// Make sure all of the stuff has been prepared.
		
		StringBuffer buf = new StringBuffer("LoggingEvent:");
		buf.append("\n\ttimeStamp: " + _timeStamp);
		buf.append("\n\tmsgID: " + _msgID);
		buf.append("\n\tcategoryName: " + _categoryName);
		buf.append("\n\tlevel: " + _level);
		buf.append("\n\tcontext: " + _context);
		buf.append("\n\tmessage: " + _message);
		buf.append("\n\tthrowableInfo: " + _throwableInfo);
		buf.append("\n\tlocationInfo: " + _locationInfo);
		return (new String(buf));
		}

	}
