// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.ibm.xmeta.shared.model.XMetaImportExport.*;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

public class XMetaImportExportPackageImpl extends XPackageImpl implements XMetaImportExportPackage {
	public static XMetaImportExportPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof XMetaImportExportPackage) return (XMetaImportExportPackage) p;
		XMetaImportExportPackageImpl pkg = new XMetaImportExportPackageImpl();
		pkg.build(eNS_URI, eNAME, new XMetaImportExportFactoryImpl(), new String[] {
				"AssetClosureRules forwardReferenceRules>>ForwardReferenceRule*",
				"ForwardReferenceRule eReference>EReference targetObjectAction:ClosureAction",
				"AssetMergeRules classRules>>ClassMergeRule* referenceRules>>ReferenceMergeRule* globalDefaultRule>>GlobalDefaultMergeRule",
				"DefaultMergeRule! singularAttributeDefault:MergeAction pluralAttributeDefault:MergeAction singularContainmentRefDefault:MergeAction pluralContainmentRefDefault:MergeAction singularNonContainmentRefDefault:MergeAction pluralNonContainmentRefDefault:MergeAction",
				"GlobalDefaultMergeRule<DefaultMergeRule",
				"ClassMergeRule<DefaultMergeRule eClass>EClass",
				"ReferenceMergeRule eClass>EClass eReference>EReference mergeAction:MergeAction",
				"AssetDataDescriptor seedObjectRids* linkPointRids* details>>AssetDataDetail*",
				"AssetDataDetail rid className" }, ClosureAction.class, MergeAction.class);
		return pkg;
	}

}
