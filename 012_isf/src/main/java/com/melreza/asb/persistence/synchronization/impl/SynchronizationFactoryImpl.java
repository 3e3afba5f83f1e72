package com.melreza.asb.persistence.synchronization.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.synchronization.*;

public class SynchronizationFactoryImpl extends XFactoryImpl implements SynchronizationFactory {
	public Semaphore createSemaphore() { return (Semaphore) create("Semaphore"); }
	public Server createServer() { return (Server) create("Server"); }
}
