/*
 * Checked exception that serves as the general failure for the security interchange DAO; its
 * constructors pass a message, a cause, or both to SOAException.
 */
package com.ibm.iis.isf.ai.security;

import com.ibm.iis.isf.util.common.SOAException;

/** Catch-all checked exception for Security Asset Interchange DAO
 *  
 */

public class SecurityAssetInterchangeDAOException extends SOAException {

	public SecurityAssetInterchangeDAOException(String message) {
		super(message);
	}
	
	public SecurityAssetInterchangeDAOException(Throwable inner) {
		super(inner);
	}
	
	public SecurityAssetInterchangeDAOException(String message, Throwable inner) {
		super (message, inner);
	}
}
