package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * This SOAException tells us that there are no matching entities in the
 * service for the supplied search input.
 *
 */
public class EntityNotFoundException extends SOAException {
    /**
     * Carries only a message describing the failed lookup.
     */
    public EntityNotFoundException(String msg) {
        super(msg);
    }

    public EntityNotFoundException(Throwable inner) {
        super(inner);
    }

    /**
     * Keeps both the message and the underlying cause.
     */
    public EntityNotFoundException(String msg,
        Throwable inner) {
        super(msg,
            inner);
    }
}
