package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * This SOAException is thrown when an invalid entity Id was supplied to the
 * service.  Ex. if a user id or group id was entered instead of a role Id,
 * the service would thow this exception.
 *
 */
public class InvalidEntityIdException extends SOAException {
        /**
         * Carries only a message naming the wrongly typed id.
         */
        public InvalidEntityIdException(String msg) {
            super(msg);
            
        }

        public InvalidEntityIdException(Throwable inner) {
            super(inner);
        }

        /**
         * Keeps both the message and the underlying cause for the rejected id.
         */
        public InvalidEntityIdException(String msg, Throwable inner) {
            super(msg, inner);
        }
}
