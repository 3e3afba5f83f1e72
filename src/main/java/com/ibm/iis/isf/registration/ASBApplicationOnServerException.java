/*
 * Remote exception for an ASB application in the context of a named server. Its message is the
 * E_APPLICATION_ON_SERVER_EXCEPTION text, rendered with the application and the server name.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class ASBApplicationOnServerException extends RemoteException {
    static final long serialVersionUID = 1;

    public ASBApplicationOnServerException(ASBApplication asbApplication,
                                           String serverName,
                                           LogHelper logHelper) {
        // The message must exist before the superclass constructor runs, so the lookup and the
        // parameter helpers are static.
        super(getExceptionMessage().getText(getExceptionParameters(asbApplication,
                                                                   serverName)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_APPLICATION_ON_SERVER_EXCEPTION;
    }

    private static Object[] getExceptionParameters(ASBApplication
                                                   asbApplication,
                                                   String serverName) {
        // Index 0 holds the application and index 1 the server name, the order in which getText
        // receives them.
        Object[] params = { asbApplication, serverName };
        return params;
    }
}
