// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.common.util.EList;

public class AssetMergeRulesImpl extends XObjectImpl implements AssetMergeRules {
	public EList getClassRules() { return (EList) g("classRules"); }
	public EList getReferenceRules() { return (EList) g("referenceRules"); }
	public void setGlobalDefaultRule(GlobalDefaultMergeRule v) { s("globalDefaultRule", v); }
}
