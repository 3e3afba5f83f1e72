// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import org.eclipse.emf.ecore.EPackage;

public interface XMetaLinkPointElementsPackage extends EPackage {
	String eNAME = "XMetaLinkPointElements";
	String eNS_URI = "http:///com/ibm/xmeta/model/XMetaLinkPointElements.ecore";
	XMetaLinkPointElementsPackage eINSTANCE = com.ibm.xmeta.model.XMetaLinkPointElements.impl.XMetaLinkPointElementsPackageImpl.init();

}
