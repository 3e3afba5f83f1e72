/*
 * Serializable date criterion made of an optional lower bound, an optional upper bound and an
 * optional Duration. Every constructor delegates to the three-argument form, which stores the
 * values as given, so any unused part stays null.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

public class DateSelector
implements Serializable
{
    private Date _lowerDate;
    private Date _upperDate;
    private Duration _duration;

    public DateSelector()
    {
        this((Date)null, (Date)null, (Duration)null);
    }

    /**
     * An exact date is stored as a range whose lower and upper bounds are the same Date object.
     */
    public DateSelector(Date exactDate)
    {
        this(exactDate, exactDate, (Duration)null);
    }

    public DateSelector(Date lowerDate, Date upperDate)
    {
        this(lowerDate, upperDate, (Duration)null);
    }

    /**
     * Selects by duration only, so both date bounds are left null.
     */
    public DateSelector(Duration duration)
    {
        this((Date)null, (Date)null, duration);
    }

    public DateSelector(Date lowerDate, Date upperDate, Duration duration)
    {
        _lowerDate = lowerDate;
        _upperDate = upperDate;
        _duration = duration;
    }

    public Date getLowerDate()
    {
        return _lowerDate;
    }

    public void setLowerDate(Date lowerDate)
    {
        _lowerDate = lowerDate;
    }

    public Date getUpperDate()
    {
        return _upperDate;
    }

    public void setUpperDate(Date upperDate)
    {
        _upperDate = upperDate;
    }

    public Duration getDuration()
    {
        return _duration;
    }

    public void setDuration(Duration duration)
    {
        _duration = duration;
    }

    static final long serialVersionUID = 1L;
}
