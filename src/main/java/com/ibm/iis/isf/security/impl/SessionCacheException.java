package com.ibm.iis.isf.security.impl;

/**
 * The <code>SessionCacheException</code> class is a runtime exception thrown by the {@link AbstractSessionCacheImpl} class hierarchy.
 */
public class SessionCacheException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps a checked cause so callers of the cache are not forced to declare it.
     */
    public SessionCacheException(final Throwable t) {
        super(t);
    }
}
