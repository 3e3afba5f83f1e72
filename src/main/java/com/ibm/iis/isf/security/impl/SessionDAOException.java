package com.ibm.iis.isf.security.impl;

/**
 * The <code>SessionDAOException</code> class is a generic exception thrown by the {@link SessionDAO} class hierarchy.
 */
public class SessionDAOException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps a lower-level failure from the data access layer as its cause.
     */
    public SessionDAOException(final Throwable t) {
        super(t);
    }
    
    /**
     * Used when the failure has no underlying cause, only a description.
     */
    public SessionDAOException(final String msg) {
        super(msg);
    }
}
