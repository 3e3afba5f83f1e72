/*
 * Remote exception for a closed connection, with no fields of its own. The message is looked up
 * from a fixed text resource at construction and again on every getLocalizedMessage call.
 */
package com.ibm.iis.isf.agent.ra;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;

public class ConnectionClosedException extends RemoteException {
    static final long serialVersionUID = 1;
    public ConnectionClosedException() {
        super(buildMsg());
    }
    
    public String getLocalizedMessage() {
        return buildMsg();
    }
    
    private static String buildMsg() {
        return Strings_Core.E_CONNECTIONCLOSED.getText();
    }
}
