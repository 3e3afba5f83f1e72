/*
 * Remote exception for a failing ASB application. Its message is the E_APPLICATION_EXCEPTION text,
 * filled with the application and a detail string.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class ASBApplicationException extends RemoteException {
    static final long serialVersionUID = 1;

    public ASBApplicationException(ASBApplication asbApplication, String exceptionDetail, LogHelper logHelper) {
        // The helpers are static because they run inside the super(...) argument, before the
        // instance exists. The application is placed first and the detail second.
        super(getExceptionMessage().getText(getExceptionParameters(asbApplication, exceptionDetail)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_APPLICATION_EXCEPTION;
    }

    private static Object[] getExceptionParameters(ASBApplication
                                                   asbApplication,
                                                   String exceptionDetail) {
        Object[] params = { asbApplication, exceptionDetail };
        return params;
    }
}
