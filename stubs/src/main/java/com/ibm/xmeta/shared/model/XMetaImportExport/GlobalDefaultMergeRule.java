// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

public interface GlobalDefaultMergeRule extends DefaultMergeRule {
}
