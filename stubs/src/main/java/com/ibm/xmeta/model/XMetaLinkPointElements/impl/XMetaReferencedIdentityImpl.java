// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;

public class XMetaReferencedIdentityImpl extends XObjectImpl implements XMetaReferencedIdentity {
	public String getReferenceName() { return (String) g("referenceName"); }
	public void setReferenceName(String v) { s("referenceName", v); }
	public String getTargetRid() { return (String) g("targetRid"); }
	public void setTargetRid(String v) { s("targetRid", v); }
}
