// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DefaultMergeRule extends XMetaRepositoryObject {
	void setSingularAttributeDefault(MergeAction v);
	void setPluralAttributeDefault(MergeAction v);
	void setSingularContainmentRefDefault(MergeAction v);
	void setPluralContainmentRefDefault(MergeAction v);
	void setSingularNonContainmentRefDefault(MergeAction v);
	void setPluralNonContainmentRefDefault(MergeAction v);
}
