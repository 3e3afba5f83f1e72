/*
 * Wraps any caught exception in a remote exception that carries one fixed message and keeps the
 * original as its cause.
 */
package com.ibm.iis.isf.registration.server.impl;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Wraps exceptions thrown by the EJB implementation in a generic remote
 * exception.
 */
public final class RegistrationServiceException extends RemoteException {

    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public RegistrationServiceException(Exception e,  LogHelper log){
        // Static helpers supply the message because nothing else can run before the super call.
        super(getExceptionMessage().getText(getExceptionParameters()), e);
    }

     private static ErrorMessage getExceptionMessage() {
        return Strings_CommonServices.E_REGISTRATION_SERVICE_EJB_EXCEPTION;    
    }

     private static Object[] getExceptionParameters() {
       // The message takes no parameters, so an empty array is passed.
       return new Object[] { /* Empty */ };
    }

}
