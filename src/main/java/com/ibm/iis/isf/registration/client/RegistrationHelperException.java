/*
 * RemoteException that carries a fixed registration-helper error text as its message and keeps the
 * wrapped exception as its cause.
 */
package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class RegistrationHelperException extends RemoteException {

	static final long serialVersionUID = 1;

	public RegistrationHelperException(Exception e, LogHelper log) {
		super(getExceptionMessage().getText(), e);
	}

	private static ErrorMessage getExceptionMessage() {
		return Strings_CommonServices.E_REGISTRATION_HELPER_EXCEPTION;
	}

}
