package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/*
 * Thrown when the ISFPool object for a particular handler id has not been
 * registered with the factory. This generally means that the ISFPool has
 * been destroyed, but there are still handlers referencing its id
 */
public class MissingPoolException extends HandlerException {
    /**
     * Keeps the handler id that no longer maps to a registered pool.
     */
    static final long    serialVersionUID = 1L;

    private String handlerId;

    public MissingPoolException(String handlerId) {
        super(msgBuilder(handlerId));
        this.handlerId = handlerId;
    }

    public String getHandlerId() {
        return handlerId;
    }

    /**
     * The message is rebuilt per call from handlerId so it follows the current locale.
     */
    public String getLocalizedMessage() {
        return msgBuilder(handlerId);
    }

    private static String msgBuilder(String handlerId) {
        return Strings_Core.E_MISSINGPOOL.getText(handlerId);
    }
}
