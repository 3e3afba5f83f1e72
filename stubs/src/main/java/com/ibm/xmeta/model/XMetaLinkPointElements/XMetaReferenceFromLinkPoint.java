// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface XMetaReferenceFromLinkPoint extends XMetaRepositoryObject {
	String getReferenceName();
	void setReferenceName(String v);
	String getSourceRid();
	void setSourceRid(String v);
}
