package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exceptions which occur in the Application Service Bus (ASB) are propagated back to clients via
 * this class.
 */
public class NodeNotFoundException extends RemoteException {
    static final long serialVersionUID = 1;

    public NodeNotFoundException(String application, LogHelper logHelper) {
        // The single string argument fills the node placeholder despite being named application.
        // The logHelper argument is accepted but never used.
        super(getExceptionMessage().getText(getExceptionParameters(application)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_NODE_NOT_FOUND_EXCEPTION;
    }

    private static Object[] getExceptionParameters(String application) {
        Object[] params =
        { application };
        return params;
    }
}
