/*
 * A RemoteException subclass that reports an expired session, with a localized message built from
 * the session id.
 */
package com.ibm.iis.isf.security;

import com.melreza.asb.util.security.resources.Strings;

import java.rmi.RemoteException;

public class SessionExpiredException extends RemoteException {
    
    static final long   serialVersionUID = 1;

    private final String sessionId;
        
    public SessionExpiredException(String sessionId) {
        // A null sessionId throws NullPointerException here, because toString is called on it.
        super(Strings.E_SESSION_EXPIRED.getText(sessionId.toString()));
        this.sessionId = sessionId;
    }

    
    public String getSessionId() {
        return sessionId;
    }
    
}
