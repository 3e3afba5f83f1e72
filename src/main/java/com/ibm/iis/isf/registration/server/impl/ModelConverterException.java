package com.ibm.iis.isf.registration.server.impl;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.rmi.RemoteException;

/**
* The exception thrown when an error occurs during a model conversion. 
*/
public class ModelConverterException extends RemoteException {

    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ModelConverterException(ErrorMessage msg, Object[] params, LogHelper log) {
        // The log helper is ignored; only the formatted message is kept.
        super(msg.getText(params));
    }

    /**
     * Constructor.
     */
    public ModelConverterException(ErrorMessage msg, Object[] params, Exception e, LogHelper log) {
        // The cause is chained so that remote callers can see the underlying error.
        super(msg.getText(params), e);
    }
}
