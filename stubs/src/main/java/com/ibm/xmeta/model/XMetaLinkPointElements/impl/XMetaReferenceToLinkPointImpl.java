// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;
import org.eclipse.emf.common.util.EList;

public class XMetaReferenceToLinkPointImpl extends XObjectImpl implements XMetaReferenceToLinkPoint {
	public String getReferenceName() { return (String) g("referenceName"); }
	public void setReferenceName(String v) { s("referenceName", v); }
	public Boolean getReordered() { return (Boolean) g("reordered"); }
	public void setReordered(Boolean v) { s("reordered", v); }
	public EList getReferenceValueLinkPoints() { return (EList) g("referenceValueLinkPoints"); }
}
