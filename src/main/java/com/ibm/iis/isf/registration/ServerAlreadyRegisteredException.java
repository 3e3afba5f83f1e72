package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exception to be thrown by the registration method
 */
public class ServerAlreadyRegisteredException extends RemoteException {

	/**
	 * The version number stays at 1, so serialized instances from either side of a remote call
	 * match as long as the fields are unchanged.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param serverName server that is already registered
	 * @param log helper used for logging messages
	 */
	public ServerAlreadyRegisteredException(
			String serverName,
			LogHelper log) {
		// The message is built before the object exists, so only static helpers can supply its
		// text and parameters. The log argument is accepted but not used here.
		super(getExceptionMessage().getText(getExceptionParameters(
				serverName
				)));
	}
    /**
     * Get the ErrorMessage
     * @return the error message of this exception
     */
    private static ErrorMessage getExceptionMessage() {
    	return Strings_CommonServices.E_SERVER_ALREADY_REGISTERED_EXCEPTION;
    }
	/**
	 * Get the parameters for the exception
	 * @param serverName server that is already registered
	 * @return the message parameters
	 */
	 private static Object[] getExceptionParameters (String serverName) {
		return new Object[] {serverName};
	 }
	
}
