/*
 * Signals that a directory provider described by a DirectoryProviderConfig could not be reached,
 * with a localized message built from that config.
 */
package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * CannotConnectToProviderException indicates that a provider with
 * the defined properties as indicated by ProviderConfig is not 
 * available
 *
 */
public class CannotConnectToProviderException extends SOAException{
	/**
	 * Stays null when the cause-only constructor is used.
	 */
	private DirectoryProviderConfig dirProviderConfig;

	public CannotConnectToProviderException(DirectoryProviderConfig dirProviderConfig, Throwable cause) {
		super(getMessage(dirProviderConfig), cause);
		this.dirProviderConfig= dirProviderConfig;
	}
  
  public CannotConnectToProviderException(Throwable cause) {
    super(cause);
  }



  /**
   * Static so it can run inside the super(...) call before the instance exists; a null config
   * throws NullPointerException here.
   */
  private static final String getMessage(DirectoryProviderConfig dirProviderConfig){
  	return Strings_CommonServices.E_CANNOT_CONNECT_TO_DIRECTORY_PROVIDER.getText(dirProviderConfig.toString());
  }

}
