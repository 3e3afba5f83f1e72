// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.common.util.EList;

public class AssetClosureRulesImpl extends XObjectImpl implements AssetClosureRules {
	public EList getForwardReferenceRules() { return (EList) g("forwardReferenceRules"); }
}
