package com.ibm.iis.isf.security;

import java.rmi.RemoteException;

/**
 * This exception indicates that a request was made to the server while the server was placed in maintenance mode.
 *
 */
public class MaintenanceModeException extends RemoteException {
    /**
     * Fixed serial version, so serialized instances stay compatible across builds.
     */
    static final long serialVersionUID = 1L;
    public MaintenanceModeException(String message) {
        super(message);
    }
}
