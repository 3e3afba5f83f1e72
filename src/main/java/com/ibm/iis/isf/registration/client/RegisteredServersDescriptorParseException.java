package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.rmi.RemoteException;

/**
 * Exception to be thrown when the registered servers descriptor cannot be parsed
 */
public class RegisteredServersDescriptorParseException extends RemoteException {

	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param msg error message from parser
	 * @param parameters errormessage parameters
	 * @param log helper used for logging messages
	 */
	public RegisteredServersDescriptorParseException (
			ErrorMessage msg, 
			Object[] parameters,
			LogHelper log) {
		// The caller supplies both the message and its parameters, so one exception type covers
		// every parser error. The log argument is unused.
		super(msg.getText(parameters));
	}
	
	/**
	 * Constructor
	 * @param msg error message from parser
	 * @param parameters errormessage parameters
	 * @param cause exception that caused the problem
	 * @param log helper used for logging messages
	 */
	public RegisteredServersDescriptorParseException(
			ErrorMessage msg, 
			Object[] parameters,
			Exception cause, 
			LogHelper log) {
		// Use this form when a lower-level exception triggered the parse failure, so it is kept as
		// the cause.
		super(msg.getText(parameters),cause);
	}
	
}
