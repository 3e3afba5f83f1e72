package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exception to be thrown when the directory server is not found
 */
public class ServerNotFoundException extends RemoteException {

	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param log helper used for logging messages
	 */
	public ServerNotFoundException(
			LogHelper log) {
		// The message takes no parameters, and the log argument goes unused. The static lookup
		// keeps the text in one shared resource table.
		super(getExceptionMessage().getText());
	}
    /**
     * Get the ErrorMessage
     * @return the error message of this exception
     */
    private static ErrorMessage getExceptionMessage() {
    	return Strings_CommonServices.E_SERVER_NOT_FOUND_EXCEPTION;
    }
	
}
