/*
 * Hands out a new ASBDirectoryProvider on every call, built either from the given
 * DirectoryProviderConfig or with the provider's no-argument constructor. The factory holds no
 * state of its own, so each caller gets a separate provider instance.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.security.directory.provider.CannotConnectToProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory;

import java.io.Serializable;

public class ASBDirectoryProviderFactory implements DirectoryProviderFactory, Serializable  {

	public DirectoryProvider getProvider(DirectoryProviderConfig directoryProviderConfig)throws CannotConnectToProviderException{
		return new ASBDirectoryProvider (directoryProviderConfig);
	}

	public DirectoryProvider getDefaultProvider() {
		return new ASBDirectoryProvider();
	}
}
