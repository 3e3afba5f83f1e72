// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import org.eclipse.emf.ecore.EFactory;

public interface XMetaLinkPointElementsFactory extends EFactory {
	XMetaLinkPointElementsFactory eINSTANCE = (XMetaLinkPointElementsFactory) XMetaLinkPointElementsPackage.eINSTANCE.getEFactoryInstance();

	XMetaLinkPoint createXMetaLinkPoint();
	XMetaAttributeValue createXMetaAttributeValue();
	XMetaReferencedIdentity createXMetaReferencedIdentity();
	XMetaReferenceFromLinkPoint createXMetaReferenceFromLinkPoint();
	XMetaReferenceToLinkPoint createXMetaReferenceToLinkPoint();
}
