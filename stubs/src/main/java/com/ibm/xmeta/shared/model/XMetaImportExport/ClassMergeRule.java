// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import org.eclipse.emf.ecore.EClass;

public interface ClassMergeRule extends DefaultMergeRule {
	EClass getEClass();
	void setEClass(EClass v);
}
