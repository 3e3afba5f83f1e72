// Stand-in for the repository's base model package (outside code).
package com.ibm.xmeta.model.XMetaBase;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

import com.ibm.xmeta.model.XMetaBase.impl.XMetaBasePackageImpl;

public interface XMetaBasePackage extends EPackage {
	String eNAME = "XMetaBase";
	String eNS_URI = "http:///XMetaBase.ecore";
	XMetaBasePackage eINSTANCE = XMetaBasePackageImpl.init();

	EClass getXMetaRepositoryObject();
	EAttribute getXMetaRepositoryObject__xmeta_repos_object_id();
	EAttribute getXMetaRepositoryObject__xmeta_creation_timestamp();
	EAttribute getXMetaRepositoryObject__xmeta_modification_timestamp();
	EAttribute getXMetaRepositoryObject__xmeta_created_by_user();
	EAttribute getXMetaRepositoryObject__xmeta_modified_by_user();
	EAttribute getXMetaRepositoryObject__xmeta_optimistic_lock_id();
	EAttribute getXMetaRepositoryObject__xmeta_lockingRoot();
}
