// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.ecore.EReference;

public interface ForwardReferenceRule extends XMetaRepositoryObject {
	EReference getEReference();
	void setEReference(EReference v);
	void setTargetObjectAction(ClosureAction v);
}
