package com.ibm.iis.isf.synchronization.server.impl;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Exception for the semaphore data layer; getType lets callers tell an ERROR from an INFO notice.
 */
public class SemaphoreDAOException extends SOAException
{
    private static final long serialVersionUID = 2469058211131863483L;

    /**
     * This is a problem notification.
     */
    public static final int ERROR = 0;

    /**
     * This is an information notification.
     * It is not a problem. This is generally used to send information to client.
     */
    public static final int INFO = 1;

    /**
     * Holds the value passed to the constructor, which is not checked against ERROR or INFO.
     */
    private int type;

    /**
     * Constructor.
     */
    public SemaphoreDAOException(int type, String msg)
    {
        super(msg);
        this.type = type;
    }

    /**
     * Constructor.
     */
    public SemaphoreDAOException(int type, Throwable inner)
    {
        super(inner);
        this.type = type;
    }

    /**
     * Constructor.
     */
    public SemaphoreDAOException(int type, String msg, Throwable inner)
    {
        super(msg, inner);
        this.type = type;
    }

    /**
     * Returns the notification type, ERROR or INFO.
     */
    public int getType()
    {
        return this.type;
    }
}
