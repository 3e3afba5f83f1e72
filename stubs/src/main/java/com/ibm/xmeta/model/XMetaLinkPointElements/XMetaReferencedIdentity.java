// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface XMetaReferencedIdentity extends XMetaRepositoryObject {
	String getReferenceName();
	void setReferenceName(String v);
	String getTargetRid();
	void setTargetRid(String v);
}
