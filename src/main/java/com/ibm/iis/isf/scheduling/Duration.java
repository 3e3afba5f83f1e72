/*
 * Holds a span of time as six separate integer counts, from seconds up to years, which can be set
 * all at once through the full constructor or one field at a time through the setters.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public final class Duration implements Serializable
{
    /**
     * Each unit is stored as given and never normalised or checked, so 90 seconds stays seconds=90
     * with minutes=0, and negative counts are kept as they are.
     */
    private int seconds, minutes, hours, days, months, years;

    /**
     * Leaves every count at zero.
     */
    public Duration()
    {
    }

    public Duration(int seconds, int minutes, int hours, int days, int months, int years)
    {
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
        this.months = months;
        this.years = years;
    }

    public int  getSeconds()      { return seconds; }
    public int  getMinutes()      { return minutes; }
    public int  getHours()        { return hours; }
    public int  getDays()         { return days; }
    public int  getMonths()       { return months; }
    public int  getYears()        { return years; }
    public void setSeconds(int x) { seconds = x; }
    public void setMinutes(int x) { minutes = x; }
    public void setHours(int x)   { hours = x; }
    public void setDays(int x)    { days = x; }
    public void setMonths(int x)  { months = x; }
    public void setYears(int x)   { years = x; }
}
