/*
 * Reports a pool class name that could not be turned into a pool, keeping the name and the cause.
 */
package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*
 * Thrown when an ISFPool object could not be created from a given String id.
 */
public class InvalidPoolException extends HandlerException {
    static final long    serialVersionUID = 1L;

    private String poolClassName;

    public InvalidPoolException(String poolClassName, Throwable t) {
        super(msgBuilder(poolClassName), t);
        this.poolClassName = poolClassName;
    }

    public String getPoolClassName() {
        return poolClassName;
    }

    /**
     * Rebuilds the text from the stored class name on each call, not from the message fixed at
     * construction.
     */
    public String getLocalizedMessage() {
        return msgBuilder(poolClassName);
    }

    /**
     * Static because it runs inside the super(...) argument, before poolClassName is set.
     */
    private static String msgBuilder(String poolClassName) {
        return Strings_Core.E_INVALIDPOOL.getText(poolClassName);
    }
}
