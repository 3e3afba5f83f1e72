/*
 * Checked RemoteException subtype that carries only the caller's message, with no cause attached.
 */
package com.ibm.iis.isf.security;

import java.rmi.RemoteException;

public class InvalidSessionException extends RemoteException
{
	private static final long serialVersionUID = 1L;

	public InvalidSessionException(String msg)
	{
		super(msg);
	}

}
