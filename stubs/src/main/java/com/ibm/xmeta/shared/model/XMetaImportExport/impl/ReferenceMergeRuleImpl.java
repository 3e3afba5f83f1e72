// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

public class ReferenceMergeRuleImpl extends XObjectImpl implements ReferenceMergeRule {
	public EClass getEClass() { return (EClass) g("eClass"); }
	public void setEClass(EClass v) { s("eClass", v); }
	public EReference getEReference() { return (EReference) g("eReference"); }
	public void setEReference(EReference v) { s("eReference", v); }
	public void setMergeAction(MergeAction v) { s("mergeAction", v); }
}
