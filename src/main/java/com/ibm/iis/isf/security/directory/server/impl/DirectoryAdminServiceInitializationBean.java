package com.ibm.iis.isf.security.directory.server.impl;

import com.ibm.iis.isf.service.Initialization;

import java.rmi.RemoteException;

/**
 * DirectoryAdminServiceInitializationBean takes care of initialization
 * actions for DirectoryAdminServiceBean.
 * 
 */

public class DirectoryAdminServiceInitializationBean implements Initialization {

	static final long serialVersionUID = 1L;

	/**
	 * Constructs a DirectoryAdminServiceInitializationBean object.
	 * 
	 */
	public DirectoryAdminServiceInitializationBean() {
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void onStartup() throws RemoteException {
		// Check the configured directory provider
		DirectoryAdminServiceBean.checkDirectoryProvider();
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void onShutdown() {
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public int getPriority() {
		// The priority value orders this initializer relative to others registered with the
		// service framework.
		return 4;
	}

}
