/*
 * Names the scheduling model and its URI; eNAME and eNS_URI are compile-time constants, so only
 * reading eINSTANCE runs SchedulingPackageImpl.init.
 */
package com.melreza.asb.persistence.scheduling;

import org.eclipse.emf.ecore.EPackage;

public interface SchedulingPackage extends EPackage {
	String eNAME = "scheduling";
	String eNS_URI = "http:///com/melreza/asb/persistence/1.0/scheduling.ecore";
	SchedulingPackage eINSTANCE = com.melreza.asb.persistence.scheduling.impl.SchedulingPackageImpl.init();

}
