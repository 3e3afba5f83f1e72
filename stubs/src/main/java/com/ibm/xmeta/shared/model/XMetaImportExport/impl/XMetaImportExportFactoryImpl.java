// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;

public class XMetaImportExportFactoryImpl extends XFactoryImpl implements XMetaImportExportFactory {
	public AssetMergeRules createAssetMergeRules() { return (AssetMergeRules) create("AssetMergeRules"); }
	public GlobalDefaultMergeRule createGlobalDefaultMergeRule() { return (GlobalDefaultMergeRule) create("GlobalDefaultMergeRule"); }
	public ClassMergeRule createClassMergeRule() { return (ClassMergeRule) create("ClassMergeRule"); }
	public ReferenceMergeRule createReferenceMergeRule() { return (ReferenceMergeRule) create("ReferenceMergeRule"); }
	public AssetDataDescriptor createAssetDataDescriptor() { return (AssetDataDescriptor) create("AssetDataDescriptor"); }
	public AssetDataDetail createAssetDataDetail() { return (AssetDataDetail) create("AssetDataDetail"); }
}
