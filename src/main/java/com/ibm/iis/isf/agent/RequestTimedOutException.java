package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*
 * This exception is thrown by the handler if the request could not be
 * taken out from the queue before its expiry time.  The handler does
 * not attempt to process the request further.
 */
public class RequestTimedOutException extends HandlerException {
    /**
     * Signals that the request expired in the queue before a handler took it.
     */
    static final long    serialVersionUID = 1L;

    public RequestTimedOutException() {
        super(Strings_Core.E_REQUESTTIMEDOUT.getText());
    }

    /**
     * Re-reads the text so it follows the current locale.
     */
    public String getLocalizedMessage() {
        return Strings_Core.E_REQUESTTIMEDOUT.getText();
    }
}
