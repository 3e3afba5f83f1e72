package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.xmeta.client.exception.data.DatabaseDeadlockException;
import com.ibm.iis.xmeta.client.exception.data.LockException;

/**
 * Custom Exception for DAO errors
 */
public class ReportingDAOException extends SOAException
{
    private static final long serialVersionUID = 1L;


    /**
     * Constructor
     * @param msg the error message
     */
    public ReportingDAOException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor 
     * @param inner a Throwable to be rethrown
     */
    public ReportingDAOException(Throwable inner)
    {
        super(inner);
    }

    /**
     * Constructor 
     * @param msg the error message
     * @param inner a Throwable to be rethrown
     */
    public ReportingDAOException(String msg, Throwable inner)
    {
        super(msg, inner);
    }

    /**
     * Determine if this Exception represented a DB deadlock
     * @return <code>true</code> if this Exception was a DB deadlock
     */
    public boolean isDeadlockException()
    {
        // A deadlock is recognized when the direct cause, or the cause one level below it, is a
        // LockException or a DatabaseDeadlockException; deeper levels are not checked.
        return (getCause() != null) && ((getCause() instanceof LockException) || (getCause() instanceof DatabaseDeadlockException) ||
            ((getCause().getCause() != null) && ((getCause().getCause() instanceof LockException) || (getCause().getCause() instanceof DatabaseDeadlockException))));
    }
}
