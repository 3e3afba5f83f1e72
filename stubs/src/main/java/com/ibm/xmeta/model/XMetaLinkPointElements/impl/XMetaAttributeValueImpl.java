// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.model.XMetaLinkPointElements.*;

public class XMetaAttributeValueImpl extends XObjectImpl implements XMetaAttributeValue {
	public String getAttributeName() { return (String) g("attributeName"); }
	public void setAttributeName(String v) { s("attributeName", v); }
	public String getStringValue() { return (String) g("stringValue"); }
	public void setStringValue(String v) { s("stringValue", v); }
}
