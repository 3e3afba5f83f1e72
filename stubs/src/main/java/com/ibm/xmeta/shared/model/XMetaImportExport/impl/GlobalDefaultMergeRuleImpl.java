// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.shared.model.XMetaImportExport.*;

public class GlobalDefaultMergeRuleImpl extends DefaultMergeRuleImpl implements GlobalDefaultMergeRule {
}
