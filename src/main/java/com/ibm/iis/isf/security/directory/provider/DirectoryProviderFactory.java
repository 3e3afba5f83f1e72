package com.ibm.iis.isf.security.directory.provider;

import java.io.Serializable;

/**
 * <p>
 * Defines methods for creating DirectoryProvider instances for accessing different supported directories.</p>
 * @see		com.ibm.iis.isf.security.directory.provider.DirectoryProvider
 */
public interface DirectoryProviderFactory extends Serializable {
	
	/**
	 * <p>
	 * Gets an instance of DirectoryProvider for accessing a specific directory.</p>
	 * @param dirProviderConfig The provider configuration that contains information about how to communicate with the specified provider.
	 * @throws CannotConnectToProviderException If the connection to the directory cannot be established.
	 */
	public DirectoryProvider getProvider(DirectoryProviderConfig dirProviderConfig)
		throws CannotConnectToProviderException;

	/**
	 * <p>
	 * Gets the default instance of DirectoryProvider for accessing a specific directory.</p>
	 */
	public DirectoryProvider getDefaultProvider();
}
