/*
 * Holds the timing settings of a schedule as a serializable bean: a start given as a date and a
 * delay, a set of repeats, an end given as a date and a delay, and a repeat count. Values are only
 * stored and returned, with no checks beyond the null and zero defaults.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

/**
 * Timer object for a schedule.
 * 
 */
public class Timer implements Serializable {
    /**
     * Fixed serialization version shared by every stored form of this class.
     */
    static final long serialVersionUID = 1L;
    
    private Date     startDate = null;
    private Duration startDelay = null;
    private Repeat[] repeats = null;
    private Date     endDate = null;
    private Duration endDelay = null;
    private int      repeatCount = 0;

    /**
     * Leaves every field null and the repeat count zero, for filling through the setters.
     */
    public Timer() { }

    public Timer(Date            startDate,
                 Duration        startDelay,
                 Repeat[]        repeats,
                 Date            endDate,
                 Duration        endDelay,
                 int             repeatCount) {
        super();

        this.startDate   = startDate;
        this.startDelay  = startDelay;
        // The array is kept by reference, not copied, so later changes by the caller show through
        // this timer and its getter.
        this.repeats     = repeats;
        this.endDate     = endDate;
        this.endDelay    = endDelay;
        this.repeatCount = repeatCount;
    }

    public Date     getStartDate()        { return startDate; }
    public Duration getStartDelay()       { return startDelay; }
    public Repeat[] getRepeats()          { return repeats; }
    public Date     getEndDate()          { return endDate; }
    public Duration getEndDelay()         { return endDelay; }
    public int      getRepeatCount()      { return repeatCount; }

    public void     setStartDate(Date x)      { startDate = x; }
    public void     setStartDelay(Duration x) { startDelay = x; }
    public void     setRepeats(Repeat[] x)    { repeats = x; }
    public void     setEndDate(Date x)        { endDate = x; }
    public void     setEndDelay(Duration x)   { endDelay = x; }
    public void     setRepeatCount(int x)     { repeatCount = x; }
}
