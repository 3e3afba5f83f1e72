// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import org.eclipse.emf.ecore.EFactory;

public interface XMetaImportExportFactory extends EFactory {
	XMetaImportExportFactory eINSTANCE = (XMetaImportExportFactory) XMetaImportExportPackage.eINSTANCE.getEFactoryInstance();

	AssetMergeRules createAssetMergeRules();
	GlobalDefaultMergeRule createGlobalDefaultMergeRule();
	ClassMergeRule createClassMergeRule();
	ReferenceMergeRule createReferenceMergeRule();
	AssetDataDescriptor createAssetDataDescriptor();
	AssetDataDetail createAssetDataDetail();
}
