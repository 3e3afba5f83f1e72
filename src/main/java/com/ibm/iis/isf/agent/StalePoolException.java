package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*
 * Thrown when the request could not be queued because the ISFPool object
 * has already been destroyed.
 */
public class StalePoolException extends HandlerException {
    /**
     * Thrown when a request targets a pool that has already been destroyed.
     */
    static final long    serialVersionUID = 1L;

    public StalePoolException() {
        super(msgBuilder());
    }

    public String getLocalizedMessage() {
        return msgBuilder();
    }

    private static String msgBuilder() {
        return Strings_Core.E_STALE_AGENT_POOL.getText();
    }
}
