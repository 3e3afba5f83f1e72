// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.ecore.EReference;

public class ForwardReferenceRuleImpl extends XObjectImpl implements ForwardReferenceRule {
	public EReference getEReference() { return (EReference) g("eReference"); }
	public void setEReference(EReference v) { s("eReference", v); }
	public void setTargetObjectAction(ClosureAction v) { s("targetObjectAction", v); }
}
