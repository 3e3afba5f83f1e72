/*
 * EMF package for the reporting model; it names the model and exposes a singleton built by
 * ReportingPackageImpl.init() when the interface first initializes.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ReportingPackage extends EPackage {
	String eNAME = "reporting";
	String eNS_URI = "http:///com/melreza/asb/persistence/2.0/reporting.ecore";
	ReportingPackage eINSTANCE = com.melreza.asb.persistence.reporting.impl.ReportingPackageImpl.init();

	EReference getASBObject_Categories();
}
