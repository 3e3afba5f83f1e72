/*
 * A general checked exception that carries a message, a cause, or both.
 */
package com.ibm.iis.isf.util.common;

/**
 * Generic checked exception.
 *
 */
public class SOAException extends Exception {
    static final long serialVersionUID = 1L;

    public SOAException(String msg) {   super(msg);         }
    /**
     * With only a cause, the message becomes the cause's toString(), or null if the cause is null.
     */
    public SOAException(Throwable inner) { super(inner);    }
    public SOAException(String msg, Throwable inner) {      super(msg, inner);    }
}
