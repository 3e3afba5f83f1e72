// Stand-in for the repository model of link points (outside code).
package com.ibm.xmeta.model.XMetaLinkPointElements;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface XMetaLinkPoint extends XMetaRepositoryObject {
	String getClassName();
	void setClassName(String v);
	String getPackageNsUri();
	void setPackageNsUri(String v);
	EList getIdentityAttributeValues();
	EList getReferencedIdentities();
	EList getReferencesFromLinkPoint();
	EList getReferencesToLinkPoint();
}
