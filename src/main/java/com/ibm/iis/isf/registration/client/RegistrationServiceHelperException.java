/*
 * RemoteException for the registration service helper, built either from an ErrorMessage, whose
 * text becomes the message with no cause, or from an exception, which becomes the cause under a
 * fixed error text.
 */
package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class RegistrationServiceHelperException extends RemoteException {

	static final long serialVersionUID = 1;

	public RegistrationServiceHelperException(ErrorMessage message, LogHelper log) {
		super(message.getText());
	}

	public RegistrationServiceHelperException(Exception e, LogHelper log) {
		super(getExceptionMessage().getText(), e);
	}

	private static ErrorMessage getExceptionMessage() {
		return Strings_CommonServices.E_REGISTRATION_SERVICE_HELPER_EXCEPTION;
	}

}
