/*
 * Holds a repeat pattern as seven text fields, one per calendar unit from second to year, filled
 * through the full constructor or the setters.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public final class Repeat implements Serializable
{
    /**
     * The values are kept as raw strings with no parsing or validation here, so any format rules
     * belong to the code that reads them; a field that is never set stays null.
     */
    private String second, minute, hour, dayOfMonth, month, dayOfWeek, year;

    public Repeat()
    {
    }

    /**
     * Arguments come in the order second, minute, hour, dayOfMonth, month, dayOfWeek, year, with
     * dayOfWeek placed after month rather than after dayOfMonth, so callers passing positional
     * strings must follow that order.
     */
    public Repeat(String second, String minute, String hour, String dayOfMonth, String month, String dayOfWeek, String year)
    {
        this.second = second;
        this.minute = minute;
        this.hour = hour;
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.dayOfWeek = dayOfWeek;
        this.year = year;
    }

    public String getSecond()            { return second; }
    public String getMinute()            { return minute; }
    public String getHour()              { return hour; }
    public String getDayOfMonth()        { return dayOfMonth; }
    public String getMonth()             { return month; }
    public String getDayOfWeek()         { return dayOfWeek; }
    public String getYear()              { return year; }
    public void   setSecond(String x)     { second = x; }
    public void   setMinute(String x)     { minute = x; }
    public void   setHour(String x)       { hour = x; }
    public void   setDayOfMonth(String x) { dayOfMonth = x; }
    public void   setMonth(String x)      { month = x; }
    public void   setDayOfWeek(String x)  { dayOfWeek = x; }
    public void   setYear(String x)       { year = x; }
}
