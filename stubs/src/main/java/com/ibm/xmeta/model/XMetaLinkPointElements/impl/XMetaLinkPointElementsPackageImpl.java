// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;

public class XMetaLinkPointElementsPackageImpl extends XPackageImpl implements XMetaLinkPointElementsPackage {
	public static XMetaLinkPointElementsPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof XMetaLinkPointElementsPackage) return (XMetaLinkPointElementsPackage) p;
		XMetaLinkPointElementsPackageImpl pkg = new XMetaLinkPointElementsPackageImpl();
		pkg.build(eNS_URI, eNAME, new XMetaLinkPointElementsFactoryImpl(), new String[] {
				"XMetaLinkPoint className packageNsUri identityAttributeValues>>XMetaAttributeValue* referencedIdentities>>XMetaReferencedIdentity* referencesFromLinkPoint>>XMetaReferenceFromLinkPoint* referencesToLinkPoint>>XMetaReferenceToLinkPoint*",
				"XMetaAttributeValue attributeName stringValue",
				"XMetaReferencedIdentity referenceName targetRid",
				"XMetaReferenceFromLinkPoint referenceName sourceRid",
				"XMetaReferenceToLinkPoint referenceName reordered:B referenceValueLinkPoints>XMetaLinkPoint*" });
		return pkg;
	}

}
