/*
 * Remote exception for the no-request case. Its message is read from a fixed text resource, once
 * for the superclass and again on each getLocalizedMessage call.
 */
package com.ibm.iis.isf.agent.ra;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;

public class NoRequestException extends RemoteException {
	static final long serialVersionUID = 1;
	public NoRequestException() {
		super(buildMsg());
	}

	public String getLocalizedMessage() {
		return buildMsg();
	}

	private static String buildMsg() {
		return Strings_Core.E_NOREQUEST.getText();
	}

}
