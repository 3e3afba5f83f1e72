package com.melreza.asb.util.logging.layout;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * This class is an extension to a <code>DateFormat</code> that is used to
 * format relative time information for log messages. However, this class does
 * not follow the <code>DateFormat</code> convention of how the times should
 * be formatted. So if you ask for a formatted string for a <code>Date</code>
 * object, you will get the relative time as a formated string of a
 * <code>long</code>, which actually represents a relative time - a number of
 * milliseconds between the creation of the RelativeTimeDateFormat instance
 * and the time that the log message was made.
 *
 */
public class RelativeTimeDateFormat extends DateFormat
{
    // for serializable DateFormats
    static final long serialVersionUID = 1L;

    /**
     * The reference point is fixed when the instance is created; every formatted value is measured
     * from it.
     */
    protected final long startTime = System.currentTimeMillis();

    public StringBuffer format(Date date,
                               StringBuffer sbuf,
                               FieldPosition fieldPosition)
    {
        // Appends the elapsed milliseconds as a plain number: a date 1500 ms after creation gives
        // "1500", and earlier dates give negative numbers.
        return sbuf.append(date.getTime() - startTime);
    }

    // parsing is not supported
    public Date parse(String s, ParsePosition pos)
    {
        // Always returns null, so parsing through this format never yields a date.
        return null;
    }
}
