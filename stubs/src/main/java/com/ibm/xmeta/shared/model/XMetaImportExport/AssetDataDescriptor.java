// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface AssetDataDescriptor extends XMetaRepositoryObject {
	EList getSeedObjectRids();
	EList getLinkPointRids();
	EList getDetails();
}
