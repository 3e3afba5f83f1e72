package com.ibm.iis.isf.service;

import java.rmi.RemoteException;

/**
 * Hook run at startup and shutdown; getPriority orders it against other hooks.
 */
public interface Initialization {

	/** initialization code to be run upon startup */
	public void onStartup() throws RemoteException;
	
	/** clean up code to be run upon shutdown */
	public void onShutdown() throws RemoteException;
	
	/** when initialization should run, prior to this or after this. */
	public int getPriority() throws RemoteException;
}
