/*
 * Creates J2EEProvider instances: getProvider first records the isAnyExternalDirectoryAvailable
 * flag as true in the caller's config and then builds a provider from that config, while
 * getDefaultProvider builds one with no config.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.security.directory.provider.CannotConnectToProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory;
import com.ibm.iis.isf.security.directory.resources.Constants;

public class J2EEProviderFactory implements DirectoryProviderFactory {
	
	public J2EEProviderFactory() {
	}

	/**
	 * A null config throws NullPointerException at the put call, before any provider is built.
	 */
	public DirectoryProvider getProvider(DirectoryProviderConfig config) throws CannotConnectToProviderException {
		
		// Mark an external directory as available before building the provider.
		config.put("isAnyExternalDirectoryAvailable",Constants.CONFIG_ATTRIBUTE_TRUE);

		return new J2EEProvider(config);
	}

	public DirectoryProvider getDefaultProvider() {
		return new J2EEProvider();
	}
}
