// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface XMetaReferenceToLinkPoint extends XMetaRepositoryObject {
	String getReferenceName();
	void setReferenceName(String v);
	Boolean getReordered();
	void setReordered(Boolean v);
	EList getReferenceValueLinkPoints();
}
