/*
 * Passes every operation unchanged to an XMetaSynchronizationServiceImpl, so results, exceptions
 * and any blocking come from that implementation. Each bean instance creates its own delegate in
 * the constructor.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import com.ibm.iis.isf.synchronization.SemaphoreInfo;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationService;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Implementation for the default synchronization service, delegating to the XMeta implementation.
 *
 */

public class SynchronizationServiceBean implements SynchronizationService {

	SynchronizationService serviceImpl = null;

	public SynchronizationServiceBean() {
		// A new delegate for each bean instance; nothing is shared between beans through this
		// field.
		serviceImpl = new XMetaSynchronizationServiceImpl();
	}
	
	public AcquisitionStatus acquireSemaphore(String semaphoreName, String description) throws RemoteException
	{
		return serviceImpl.acquireSemaphore(semaphoreName, description );
	}

	public String acquireSemaphore(String semaphoreName, String description, long pollingInterval, long maxWaitTime) throws SynchronizationException, RemoteException
	{
		// The polling, session touching and timeout behaviour are all those of the delegate; this
		// wrapper adds no waiting of its own.
		return serviceImpl.acquireSemaphore(semaphoreName, description, pollingInterval, maxWaitTime);
	}

	public void releaseSemaphore(String semaphoreRid) throws RemoteException
	{
		serviceImpl.releaseSemaphore(semaphoreRid);
	}

	public SemaphoreInfo getSemaphoreInfo(String semaphoreName) throws RemoteException
	{
		return serviceImpl.getSemaphoreInfo(semaphoreName);
	}

	public Collection<SemaphoreInfo> getSemaphoreInfos() throws RemoteException
	{
		return serviceImpl.getSemaphoreInfos();
	}

	public void cleanUnusedSemaphore() throws RemoteException
	{
		serviceImpl.cleanUnusedSemaphore();
	}

	public void cleanAllSemaphore() throws RemoteException
	{
		serviceImpl.cleanAllSemaphore();
	}
}
