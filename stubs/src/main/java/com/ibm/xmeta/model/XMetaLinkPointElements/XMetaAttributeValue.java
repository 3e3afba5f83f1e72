// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface XMetaAttributeValue extends XMetaRepositoryObject {
	String getAttributeName();
	void setAttributeName(String v);
	String getStringValue();
	void setStringValue(String v);
}
