package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exception to be thrown when the node is not registered with the directory server
 */
public class NodeNotRegisteredException extends RemoteException {

	static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param log helper used for logging messages
	 */
	public NodeNotRegisteredException(
			LogHelper log) {
		// The message has no parameters, so it cannot name the node. The log argument is unused.
		super(getExceptionMessage().getText());
	}
    /**
     * Get the ErrorMessage
     * @return the error message of this exception
     */
    private static ErrorMessage getExceptionMessage() {
    	return Strings_CommonServices.E_NODE_NOT_REGISTERED_EXCEPTION;
    }
}
