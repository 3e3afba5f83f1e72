package com.melreza.asb.util.logging.layout;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.event.ThrowableInfo;

import java.io.Serializable;

/**
 * The MessageLayout class formats logging events into Strings according to a
 * conversion pattern, which is parsed by a PatternParser into a chain of
 * PatternConverters.
 */
public class MessageLayout implements Serializable
{
    static final long serialVersionUID = 1L;

    private final static int BUF_SIZE = 256;
    /**
     * Past 1024 characters of capacity the buffer is replaced, so one long event does not keep a
     * large buffer alive.
     */
    private final static int MAX_CAPACITY = 1024;
    private boolean _ignoresThrowable = false;
    private String _pattern;
    /**
     * A single shared buffer is reused across calls, so formatEvent is not safe for concurrent use
     * on one instance.
     */
    private StringBuffer _sbuf = new StringBuffer(BUF_SIZE);
    private PatternConverter _head;

    public MessageLayout(String pattern)
    {
        super();
        setPattern(pattern);
        _head = createPatternParser(getPattern()).parse();
    }

    /**
     * Set the conversion pattern for this MessageLayout.
     */
    public void setPattern(String pattern)
    {
        Args.checkForNull(pattern);
        _pattern = pattern;
        // Parsing here also rebuilds the converter chain whenever the pattern changes.
        _head = createPatternParser(pattern).parse();
    }

    public String getPattern()
    {
        return _pattern;
    }

    /**
     * Should Throwable information be logged? You should return false for this method
     * if Throwable information should be logged. If Throwable information already
     * shows up in the pattern for this layout, you might want to consider setting
     * this to true.
     *
     */
    public boolean ignoresThrowable()
    {
        return _ignoresThrowable;
    }

    public void setIgnoresThrowable(boolean it)
    {
        _ignoresThrowable =it;
    }

    /**
     * A factory method for getting a pattern parser (PatternParser instance)
     * for processing the conversion pattern specified in this pattern layout.
     * This can be overridden by subclasses simply return a derived instance
     * of a PatternParser class, issuing additional conversion characters for
     * example.
     */
    protected PatternParser createPatternParser(String pattern)
    {
         return new PatternParser(pattern);
    }

    /**
     * This is the primary method for formatting a logging task into a string
     * for logging later.
     *
     * @return the formatted string for this log event.
     */
    public String formatEvent(LoggingEvent event)
    {
        // Either a fresh 256-character buffer or a cleared one, so no text from a previous event
        // remains.
        if(_sbuf.capacity() > MAX_CAPACITY)
        {
            _sbuf = new StringBuffer(BUF_SIZE);
        }
        else
        {
            _sbuf.setLength(0);
        }
        PatternConverter c = _head;

        // Converters run in chain order, each appending its part of the output.
        while (c != null)
        {
            c.format(_sbuf, event);
            c = c.getNext();
        }

        return _sbuf.toString();
    }

    /**
     * This is the primary public method for formatting a logging task into a
     * string for external output stream. If Throwable data exists, then it
     * will be formatted and returned.
     *
     * @return the formatted string for this log event.
     */
    public String format(LoggingEvent event)
    {
        // Stack trace text goes after the formatted event, with a line separator before and after
        // it; with a null representation only the event text is returned.
        if (! ignoresThrowable())
        {
            ThrowableInfo ti = event.getThrowableInformation();
            if (ti != null)
            {
                StringBuffer strThrowable = new StringBuffer(formatEvent(event));
                String s = ti.getThrowableStrRep();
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

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof MessageLayout)
        {
            if (obj == null)
            {
                return false;
            }
            MessageLayout r = (MessageLayout)obj;
            // Equality covers both the pattern and the throwable flag, but the hash uses the
            // pattern alone, which stays consistent.
            return _pattern.equals(r._pattern)
                && _ignoresThrowable == r._ignoresThrowable;
        }
        return false;
    }

    public int hashCode()
    {
        return _pattern.hashCode();
    }

    public String toString()
    {
        return _pattern.toString() + ", ignoresThrowable:" + _ignoresThrowable;
    }
}
