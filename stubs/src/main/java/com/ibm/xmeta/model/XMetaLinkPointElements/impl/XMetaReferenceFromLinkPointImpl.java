// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;

public class XMetaReferenceFromLinkPointImpl extends XObjectImpl implements XMetaReferenceFromLinkPoint {
	public String getReferenceName() { return (String) g("referenceName"); }
	public void setReferenceName(String v) { s("referenceName", v); }
	public String getSourceRid() { return (String) g("sourceRid"); }
	public void setSourceRid(String v) { s("sourceRid", v); }
}
