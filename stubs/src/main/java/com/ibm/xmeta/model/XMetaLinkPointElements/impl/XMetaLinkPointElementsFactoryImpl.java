// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;

public class XMetaLinkPointElementsFactoryImpl extends XFactoryImpl implements XMetaLinkPointElementsFactory {
	public XMetaLinkPoint createXMetaLinkPoint() { return (XMetaLinkPoint) create("XMetaLinkPoint"); }
	public XMetaAttributeValue createXMetaAttributeValue() { return (XMetaAttributeValue) create("XMetaAttributeValue"); }
	public XMetaReferencedIdentity createXMetaReferencedIdentity() { return (XMetaReferencedIdentity) create("XMetaReferencedIdentity"); }
	public XMetaReferenceFromLinkPoint createXMetaReferenceFromLinkPoint() { return (XMetaReferenceFromLinkPoint) create("XMetaReferenceFromLinkPoint"); }
	public XMetaReferenceToLinkPoint createXMetaReferenceToLinkPoint() { return (XMetaReferenceToLinkPoint) create("XMetaReferenceToLinkPoint"); }
}
