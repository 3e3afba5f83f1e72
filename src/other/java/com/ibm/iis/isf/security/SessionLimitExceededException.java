/*
 * A checked exception whose message is a fixed localized text with no arguments.
 */
package com.ibm.iis.isf.security;

import com.melreza.asb.util.security.resources.Strings;

public class SessionLimitExceededException extends Exception {
    
    static final long   serialVersionUID = 1;

    public SessionLimitExceededException() {
        super(Strings.E_SESSION_LIMIT_EXCEEDED.getText());
    }

}
