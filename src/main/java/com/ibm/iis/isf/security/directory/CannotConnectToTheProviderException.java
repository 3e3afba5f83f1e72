package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * Thrown when the server connection cannot be established.
 */
public class CannotConnectToTheProviderException extends SOAException 
{

    /**
     * Constructor
     * @param msg the message
     */
    public CannotConnectToTheProviderException(String msg) {
        // Message-only form, used when there is no underlying cause to chain.
        super(msg);
    }

    /**
     * Constructor
     * @param ex the cause
     */
    public CannotConnectToTheProviderException(Throwable ex) {
        // Chains the cause, so the root failure stays in the stack trace.
        super(ex);
    }

    /**
     * Constructor
     * @param msg the message
     * @param ex the cause
     */
    public CannotConnectToTheProviderException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
