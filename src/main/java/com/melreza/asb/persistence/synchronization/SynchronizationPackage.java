/*
 * Identifies the synchronization model by name and namespace URI; eINSTANCE comes from
 * SynchronizationPackageImpl.init and exposes the Server class and its lastTouchedTime attribute.
 */
package com.melreza.asb.persistence.synchronization;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface SynchronizationPackage extends EPackage {
	String eNAME = "synchronization";
	String eNS_URI = "http:///com/melreza/asb/persistence/2.0/synchronization.ecore";
	SynchronizationPackage eINSTANCE = com.melreza.asb.persistence.synchronization.impl.SynchronizationPackageImpl.init();

	EClass getServer();
	EAttribute getServer_LastTouchedTime();
}
