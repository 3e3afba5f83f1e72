package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exception to be thrown when the application is unable to connect to the directory server
 */
public class ASBServerConnectionException extends RemoteException {

	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param cause exception that caused the problem
	 * @param log helper used for logging messages
	 */
	public ASBServerConnectionException(
			Exception cause,
			LogHelper log) {
		// The cause is kept so the underlying connection failure stays visible in the chain. The
		// message takes no parameters and the log argument goes unused.
		super(getExceptionMessage().getText(getExceptionParameters ()),cause);
	}
    /**
     * Get the ErrorMessage
     * @return the error message of this exception
     */
    private static ErrorMessage getExceptionMessage() {
    	return Strings_CommonServices.E_SERVER_CONNECTION_EXCEPTION;
    }
	/**
	 * Get the parameters for the exception
	 * @return the message parameters (none)
	 */
	 private static Object[] getExceptionParameters () {
		return new Object[0];
	 }
	
}
