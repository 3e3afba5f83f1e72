// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import org.eclipse.emf.ecore.EPackage;

public interface XMetaImportExportPackage extends EPackage {
	String eNAME = "XMetaImportExport";
	String eNS_URI = "http:///com/ibm/xmeta/shared/model/XMetaImportExport.ecore";
	XMetaImportExportPackage eINSTANCE = com.ibm.xmeta.shared.model.XMetaImportExport.impl.XMetaImportExportPackageImpl.init();

}
