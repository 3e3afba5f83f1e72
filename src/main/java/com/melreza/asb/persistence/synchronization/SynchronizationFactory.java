/*
 * Creates semaphores and servers; eINSTANCE is the factory of the package's eINSTANCE, cast to
 * this interface.
 */
package com.melreza.asb.persistence.synchronization;

import org.eclipse.emf.ecore.EFactory;

public interface SynchronizationFactory extends EFactory {
	SynchronizationFactory eINSTANCE = (SynchronizationFactory) SynchronizationPackage.eINSTANCE.getEFactoryInstance();

	Semaphore createSemaphore();
	Server createServer();
}
