/*
 * Model package named registration under eNS_URI; eINSTANCE comes from
 * RegistrationPackageImpl.init, which reuses a package already registered there.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.ecore.EPackage;

public interface RegistrationPackage extends EPackage {
	String eNAME = "registration";
	String eNS_URI = "http:///com/melreza/asb/persistence/1.0/registration.ecore";
	RegistrationPackage eINSTANCE = com.melreza.asb.persistence.registration.impl.RegistrationPackageImpl.init();

}
