// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface AssetDataDetail extends XMetaRepositoryObject {
	String getRid();
	void setRid(String v);
	String getClassName();
	void setClassName(String v);
}
