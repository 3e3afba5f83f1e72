package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.util.common.SOAException;

/**
 Exception thrown by the {@link DirectoryService} when an entity being added already exists.
 */
public class DuplicateEntityException extends SOAException {

    /**
     * Construct a <code>DuplicateEntityException</code> object with the specified message.
     */
    public DuplicateEntityException(String aMsg) {
        // The message is passed to the base exception unchanged; a null message is not rejected
        // here.
        super(aMsg);
    }

    /**
     * Construct a <code>DuplicateEntityException</code> object with the specified <code>Throwable</code> object.
     */
    public DuplicateEntityException(Throwable aInner) {
        // Wrapping form keeps the original failure as the cause for callers that unwrap it.
        super(aInner);
    }

    /**
     * Construct a <code>DuplicateEntityException</code> object with the specified message and the <code>Throwable</code> object.
     */
    public DuplicateEntityException(String aMsg, Throwable aInner) {
        super(aMsg, aInner);
    }
}
