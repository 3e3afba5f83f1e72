/*
 * Creates Semaphore and Server objects by passing the class name to create and casting the result;
 * these names match the class entries that SynchronizationPackageImpl.init hands to build.
 */
package com.melreza.asb.persistence.synchronization.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.synchronization.Semaphore;
import com.melreza.asb.persistence.synchronization.Server;
import com.melreza.asb.persistence.synchronization.SynchronizationFactory;

public class SynchronizationFactoryImpl extends XFactoryImpl implements SynchronizationFactory {
	public Semaphore createSemaphore() { return (Semaphore) create("Semaphore"); }
	public Server createServer() { return (Server) create("Server"); }
}
