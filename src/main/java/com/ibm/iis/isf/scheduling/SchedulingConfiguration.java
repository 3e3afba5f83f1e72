/*
 * Serializable holder for the scheduler's settings: thread pool size, thread pool priority and a
 * late time window. It is read and written through SchedulingService by callers with the
 * SuiteAdmin role.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public class SchedulingConfiguration
implements Serializable
{
    private int threadPoolCount;
    private int threadPoolPriority;
    private long lateTimeWindow;

    /**
     * Defaults: 15 pool threads, priority 5 and a late time window of 60000.
     */
    public SchedulingConfiguration()
    {
        threadPoolCount = 15;
        threadPoolPriority = 5;
        lateTimeWindow = 60000L;
    }

    /**
     * Stores the values without checking them, so zero or negative values are accepted here.
     */
    public SchedulingConfiguration(int threadPoolCount, int threadPoolPriority, long lateTimeWindow)
    {
        this.threadPoolCount = threadPoolCount;
        this.threadPoolPriority = threadPoolPriority;
        this.lateTimeWindow = lateTimeWindow;
    }

    public int getThreadPoolCount()
    {
        return threadPoolCount;
    }

    public int getThreadPoolPriority()
    {
        return threadPoolPriority;
    }

    public long getLateTimeWindow()
    {
        return lateTimeWindow;
    }

    /**
     * The setters also store values without validation.
     */
    public void setThreadPoolCount(int threadPoolCount)
    {
        this.threadPoolCount = threadPoolCount;
    }

    public void setThreadPoolPriority(int threadPoolPriority)
    {
        this.threadPoolPriority = threadPoolPriority;
    }

    public void setLateTimeWindow(long lateTimeWindow)
    {
        this.lateTimeWindow = lateTimeWindow;
    }

    static final long serialVersionUID = 1L;
}
