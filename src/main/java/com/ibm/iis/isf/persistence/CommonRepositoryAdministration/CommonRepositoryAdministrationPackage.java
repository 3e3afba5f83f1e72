/*
 * Names the repository-administration model package and gives its namespace URI.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import org.eclipse.emf.ecore.EPackage;

public interface CommonRepositoryAdministrationPackage extends EPackage {
	String eNAME = "CommonRepositoryAdministration";
	String eNS_URI = "http:///com/ibm/iis/isf/persistence/1.0/CommonRepositoryAdministration.ecore";
	/**
	 * Set on first use by init, which reuses a package already registered under eNS_URI.
	 */
	CommonRepositoryAdministrationPackage eINSTANCE = com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl.CommonRepositoryAdministrationPackageImpl.init();

}
