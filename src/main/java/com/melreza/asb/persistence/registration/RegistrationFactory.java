/*
 * Creation methods for six registration types; eINSTANCE comes from RegistrationPackage, so
 * reading it first builds that package.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.ecore.EFactory;

public interface RegistrationFactory extends EFactory {
	RegistrationFactory eINSTANCE = (RegistrationFactory) RegistrationPackage.eINSTANCE.getEFactoryInstance();

	ConfigProperty createConfigProperty();
	ASBApplication createASBApplication();
	ASBNode createASBNode();
	ASBApplicationType createASBApplicationType();
	ASBBindingConfig createASBBindingConfig();
	ASBServer createASBServer();
}
