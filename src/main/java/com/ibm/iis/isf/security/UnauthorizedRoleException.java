package com.ibm.iis.isf.security;

import java.rmi.RemoteException;

/**
 * This exception indicates that a user does not have the specified role.
 *
 */
public class UnauthorizedRoleException extends RemoteException {
	static final long serialVersionUID = 1L;
	
	public UnauthorizedRoleException(String message){
		super(message);
	}
}
