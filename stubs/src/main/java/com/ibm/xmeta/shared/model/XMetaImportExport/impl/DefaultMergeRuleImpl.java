// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;

public class DefaultMergeRuleImpl extends XObjectImpl implements DefaultMergeRule {
	public void setSingularAttributeDefault(MergeAction v) { s("singularAttributeDefault", v); }
	public void setPluralAttributeDefault(MergeAction v) { s("pluralAttributeDefault", v); }
	public void setSingularContainmentRefDefault(MergeAction v) { s("singularContainmentRefDefault", v); }
	public void setPluralContainmentRefDefault(MergeAction v) { s("pluralContainmentRefDefault", v); }
	public void setSingularNonContainmentRefDefault(MergeAction v) { s("singularNonContainmentRefDefault", v); }
	public void setPluralNonContainmentRefDefault(MergeAction v) { s("pluralNonContainmentRefDefault", v); }
}
