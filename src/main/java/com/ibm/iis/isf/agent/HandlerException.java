/*
 * Base exception for handler failures that records whether the failed work may be retried. Every
 * constructor chains to one of the two that set the flag; those without a message use the
 * localized E_HANDLER text, and those without a flag default to not retryable.
 */
package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*
 * The base class of all handler exceptions.
 */
public class HandlerException extends AgentException {
    static final long serialVersionUID = 1L;

    private boolean retryable;

    public HandlerException(Throwable t) {
        this(Strings_Core.E_HANDLER.getText(), t);
    }

    public HandlerException(String msg) {
        this(msg, false);
    }

    public HandlerException(String msg, Throwable t) {
        this(msg, t, false);
    }

    public HandlerException(Throwable t, boolean retryable) {
        this(Strings_Core.E_HANDLER.getText(), t, retryable);
    }

    public HandlerException(String msg, boolean retryable) {
        super(msg);
        this.retryable = retryable;
    }

    public HandlerException(String msg, Throwable t, boolean retryable) {
        super(msg, t);
        this.retryable = retryable;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
