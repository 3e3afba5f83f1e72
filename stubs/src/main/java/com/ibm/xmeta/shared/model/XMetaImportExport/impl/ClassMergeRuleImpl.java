// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.ecore.EClass;

public class ClassMergeRuleImpl extends DefaultMergeRuleImpl implements ClassMergeRule {
	public EClass getEClass() { return (EClass) g("eClass"); }
	public void setEClass(EClass v) { s("eClass", v); }
}
