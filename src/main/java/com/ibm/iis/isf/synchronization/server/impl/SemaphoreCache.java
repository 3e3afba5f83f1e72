/*
 * Serializable record of a semaphore rid and a last-touched time in epoch milliseconds, stamped at
 * construction and changeable through setters.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import java.io.Serializable;
import java.util.Date;

final class SemaphoreCache implements Serializable
{
    private final static long serialVersionUID = 1l;

    private String rid;
    private long lastTouchedTime;

    SemaphoreCache(String rid)
    {
        // Copies the given string; a null rid throws a NullPointerException here.
        this.rid = new String(rid);
        this.lastTouchedTime = System.currentTimeMillis();
    }

    // access methods
    String getRid()
    {
        return this.rid;
    }

    void setRid(String rid)
    {
        this.rid = rid;
    }

    long getLastTouchedTime()
    {
        return this.lastTouchedTime;
    }

    void setLastTouchedTime(long lastTouchedTime)
    {
        this.lastTouchedTime = lastTouchedTime;
    }
    
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[SemaphoreCache ").append("rid=").append(rid)
           .append(",lastTouchedTime=").append(new Date(this.lastTouchedTime)).append("]");
        return buf.toString();
    }

}
