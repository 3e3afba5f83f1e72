/*
 * Remote exception for a failure involving an ASB node. Its message is the E_NODE_EXCEPTION text,
 * rendered with the node as its single parameter.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class ASBNodeException extends RemoteException {
    static final long serialVersionUID = 1;

    public ASBNodeException(ASBNode asbNode, LogHelper logHelper) {
        // The helpers are static because they run in the super(...) argument, before the object
        // exists.
        super(getExceptionMessage().getText(getExceptionParameters(asbNode)));
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_NODE_EXCEPTION;
    }

    private static Object[] getExceptionParameters(ASBNode asbNode) {
        Object[] params =
        { asbNode };
        return params;
    }

}
