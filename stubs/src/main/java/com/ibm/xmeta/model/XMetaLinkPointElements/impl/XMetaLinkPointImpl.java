// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;
import org.eclipse.emf.common.util.EList;

public class XMetaLinkPointImpl extends XObjectImpl implements XMetaLinkPoint {
	public String getClassName() { return (String) g("className"); }
	public void setClassName(String v) { s("className", v); }
	public String getPackageNsUri() { return (String) g("packageNsUri"); }
	public void setPackageNsUri(String v) { s("packageNsUri", v); }
	public EList getIdentityAttributeValues() { return (EList) g("identityAttributeValues"); }
	public EList getReferencedIdentities() { return (EList) g("referencedIdentities"); }
	public EList getReferencesFromLinkPoint() { return (EList) g("referencesFromLinkPoint"); }
	public EList getReferencesToLinkPoint() { return (EList) g("referencesToLinkPoint"); }
}
