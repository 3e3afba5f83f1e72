/*
 * Carries one log record (category, timestamp, level, message, optional message ID, context items
 * and throwable text) from the caller to layouts such as MessageLayout, which read it through the
 * getters. Context items live in a LoggingContext held by the event; the put methods create it on
 * first use, while the lookups return false or null when it is absent. Location information is not
 * stored at construction but derived lazily from the throwable info, and because it is transient
 * it is rebuilt the same way after deserialization.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;

import java.io.Serializable;

/**
 * Represents a logging event in the ASB Logging Framework.
 */
public class LoggingEvent implements LoggingContextAttachable, Serializable
{
    static final long serialVersionUID = 1L;

    protected long _timeStamp;
    protected String _msgID;
    protected String _categoryName;
    protected Level _level;
    protected LoggingContext _context;
    protected String _message;
    protected ThrowableInfo _throwableInfo;

    /**
     * Transient, so it is null after deserialization and is recomputed by getLocationInformation.
     */
    protected transient LocationInfo _locationInfo;

    /**
     * Category, level and message go through Args.checkForNull; context and throwable info may be
     * null, and the message ID stays null with this constructor.
     */
    public LoggingEvent(String categoryName,
                        long timeStamp,
                        Level level,
                        String message,
                        LoggingContext context,
                        ThrowableInfo ti)
    {
        super();
        Args.checkForNull(categoryName);
        _categoryName = categoryName;
        Args.checkForNull(level);
        _level = level;
        Args.checkForNull(message);
        _message = message;
        _throwableInfo = ti;
        _context = context;
        _timeStamp = timeStamp;
    }

    /**
     * Delegates all checks to the six-argument constructor, then sets the message ID, which may
     * itself be null.
     */
    public LoggingEvent(String categoryName,
                        long timeStamp,
                        Level level,
                        String message,
                        LoggingContext context,
                        String msgID,
                        ThrowableInfo ti)
    {
        this(categoryName, timeStamp, level, message, context, ti);
        _msgID = msgID;
    }
    /**
     * Caches a LocationInfo built from the throwable info; with no throwable info it returns null,
     * and since the cache stays null the check repeats on every call.
     */
    public LocationInfo getLocationInformation()
    {
        if (_locationInfo == null)
        {
            _locationInfo = (_throwableInfo == null) ? null : new LocationInfo(_throwableInfo);
        }
        return _locationInfo;
    }

    public Level getLevel()
    {
        return _level;
    }

    public String getCategoryName()
    {
        return _categoryName;
    }

    public String getMessage()
    {
        return _message;
    }

    public long getTimeStamp()
    {
        return _timeStamp;
    }

    public String getMsgId()
    {
        return _msgID;
    }

    public ThrowableInfo getThrowableInformation()
    {
        return _throwableInfo;
    }

    /**
     * A null type or an absent context gives false without consulting any LoggingContext.
     */
    public boolean containsContextItem(ContextItemType contextItemType)
    {
        if (contextItemType != null && _context != null)
        {
            return _context.containsContextItem(contextItemType);
        }

        return false;
    }

    public boolean containsContextItem(String name)
    {
        return (_context == null) ? false : _context.containsContextItem(name) ;
    }

    /**
     * Returns null, not an empty array, when the type is null or no context exists.
     */
    public ContextItem[] getContextItems(ContextItemType contextItemType)
    {
        if (contextItemType != null && _context != null)
        {
            return _context.getContextItems(contextItemType);
        }

        return null;
    }

    public ContextItem[] getContextItems(String name)
    {
        return (_context == null) ? null : _context.getContextItems(name);
    }

    public String[] getContextItemValues(ContextItemType contextItemType)
    {
        if (contextItemType != null && _context != null)
        {
            return _context.getContextItemValues(contextItemType);
        }

        return null;
    }

    public String[] getContextItemValues(String name)
    {
        return (_context == null) ? null : _context.getContextItemValues(name);
    }

    /**
     * Creates the context on the first put, so events constructed with a null context can still
     * receive items.
     */
    public void putContextItem(ContextItemType contextItemType,
                               String value)
    {
        if (_context == null)
        {
            _context = new LoggingContext();
        }
        _context.putContextItem(contextItemType, value);
    }

    public void putContextItem(String name,
                               String value)
    {
        if (_context == null)
        {
            _context = new LoggingContext();
        }
        _context.putContextItem(name, value);
    }

    /**
     * With no context there is nothing to remove, and none is created.
     */
    public void removeContextItems(ContextItemType contextItemType)
    {
        if (_context == null)
        {
            return;
        }

         _context.removeContextItems(contextItemType);
    }

    public void removeContextItems(String name)
    {
        if (_context == null)
        {
            return;
        }

        _context.removeContextItems(name);
    }

    /**
     * Hands out a new LoggingContext constructed from the held one rather than the field itself.
     */
    public LoggingContext getContext()
    {
        return (_context == null) ? null : new LoggingContext(_context);
    }

    /**
     * Always wraps the argument in a new LoggingContext instead of keeping the passed reference.
     */
    public void setContext(LoggingContext context)
    {
        _context = new LoggingContext(context);
    }

    /**
     * Equality covers message, message ID, level, timestamp, category and context; throwable and
     * location info are not compared, so events differing only in their throwable are equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof LoggingEvent)
        {
            LoggingEvent r = (LoggingEvent)obj;
            if (_message == null)
            {
                if (_message != r._message)
                {
                    return false;
                }
            }
            else if(! _message.equals(r._message))
            {
                return false;
            }
            if (_msgID == null)
            {
                if (_msgID != r._msgID)
                {
                    return false;
                }
            }
            else if(! _msgID.equals(r._msgID))
            {
                return false;
            }
            // Levels are compared by reference, so two events are equal only when they hold the
            // same Level instance.
            if (_level != r._level)
            {
                return false;
            }
            if (_timeStamp != r._timeStamp)
            {
                return false;
            }
            if (_categoryName == null)
            {
                if (_categoryName != r._categoryName)
                {
                    return false;
                }
            }
            else if (! _categoryName.equals(r._categoryName))
            {
                return false;
            }
            if (_context == null)
            {
                if (r._context != null)
                {
                    return false;
                }
            }
            else if (! _context.equals(r._context))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses only the message, which agrees with equals because equal events always have equal
     * messages.
     */
    public int hashCode()
    {
        return _message.hashCode();
    }

    public String toString()
    {
        // ensure location info is available
        getLocationInformation();
        StringBuffer buf = new StringBuffer("LoggingEvent:");
        buf.append("\n\ttimeStamp: " + _timeStamp);
        buf.append("\n\tmsgID: " + _msgID);
        buf.append("\n\tcategoryName: " + _categoryName);
        buf.append("\n\tlevel: " + _level);
        buf.append("\n\tcontext: " + _context);
        buf.append("\n\tmessage: " + _message);
        buf.append("\n\tthrowableInfo: " + _throwableInfo);
        buf.append("\n\tlocationInfo: " + _locationInfo);
        return new String(buf);
    }
}
