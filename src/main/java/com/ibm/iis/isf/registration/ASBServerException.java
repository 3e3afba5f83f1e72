/*
 * Remote exception for a failure involving an ASB server. Its message is the E_SERVER_EXCEPTION
 * text, rendered with the server as its only parameter.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class ASBServerException extends RemoteException {
    static final long serialVersionUID = 1;

    public ASBServerException(ASBServer asbServer, LogHelper logHelper) {
        // Static helpers supply the text, because it has to exist before the superclass
        // constructor runs.
        super(getExceptionMessage().getText(getExceptionParameters(asbServer)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_SERVER_EXCEPTION;
    }

    private static Object[] getExceptionParameters(ASBServer asbServer) {
        Object[] params =
        { asbServer };
        return params;
    }

}
