/*
 * Remote exception whose message is the E_APPLICATION_ALREADY_REGISTERED_EXCEPTION text, filled
 * with an application name and a node name. It keeps no fields of its own, so the names can be
 * read back only from the message.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exceptions which occur in the Application Service Bus (ASB) are propagated back to clients via
 * this class.
 */
public class ApplicationAlreadyRegisteredException extends RemoteException {
    static final long serialVersionUID = 1;

    public ApplicationAlreadyRegisteredException(String
                                                 applicationName,
                                                 String nodeName,
                                                 LogHelper logHelper) {
        // The text is computed inside the super(...) argument, which is why both helpers are
        // static.
        super(getExceptionMessage().getText(getExceptionParameters(applicationName,
                                                                   nodeName)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_APPLICATION_ALREADY_REGISTERED_EXCEPTION;
    }

    private static Object[] getExceptionParameters(String applicationName,
                                                   String nodeName) {
        // The application name is at index 0 and the node name at index 1, the order in which
        // getText receives them.
        Object[] params =
        { applicationName, nodeName };
        return params;
    }
}
