/*
 * Package contract for iisconfig; eINSTANCE comes from IisconfigPackageImpl.init when this
 * interface is first initialized.
 */
package com.ibm.iis.isf.persistence.iisconfig;

import org.eclipse.emf.ecore.EPackage;

public interface IisconfigPackage extends EPackage {
	String eNAME = "iisconfig";
	String eNS_URI = "http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore";
	IisconfigPackage eINSTANCE = com.ibm.iis.isf.persistence.iisconfig.impl.IisconfigPackageImpl.init();

}
