/*
 * Factory for SecurityPrincipal objects; eINSTANCE is taken from the package, so reading it
 * initializes ISFSecurityPackage first.
 */
package com.ibm.iis.isf.persistence.ISFSecurity;

import org.eclipse.emf.ecore.EFactory;

public interface ISFSecurityFactory extends EFactory {
	ISFSecurityFactory eINSTANCE = (ISFSecurityFactory) ISFSecurityPackage.eINSTANCE.getEFactoryInstance();

	SecurityPrincipal createSecurityPrincipal();
}
