/*
 * Package contract for ISFSecurity. Its eINSTANCE is produced by ISFSecurityPackageImpl.init when
 * this interface is first initialized.
 */
package com.ibm.iis.isf.persistence.ISFSecurity;

import org.eclipse.emf.ecore.EPackage;

public interface ISFSecurityPackage extends EPackage {
	String eNAME = "ISFSecurity";
	String eNS_URI = "http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore";
	ISFSecurityPackage eINSTANCE = com.ibm.iis.isf.persistence.ISFSecurity.impl.ISFSecurityPackageImpl.init();

}
