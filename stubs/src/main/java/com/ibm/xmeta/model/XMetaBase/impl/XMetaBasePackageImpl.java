// Stand-in for the repository's base model package (outside code).
package com.ibm.xmeta.model.XMetaBase.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

import com.ibm.xmeta.model.XMetaBase.XMetaBasePackage;

public class XMetaBasePackageImpl extends XPackageImpl implements XMetaBasePackage {
	static final String RO = "XMetaRepositoryObject";

	public static XMetaBasePackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof XMetaBasePackage) return (XMetaBasePackage) p;
		XMetaBasePackageImpl pkg = new XMetaBasePackageImpl();
		pkg.build(eNS_URI, eNAME, new XFactoryImpl(), new String[] { RO + "!: _xmeta_repos_object_id _xmeta_creation_timestamp:D _xmeta_modification_timestamp:D _xmeta_created_by_user _xmeta_modified_by_user _xmeta_optimistic_lock_id:I _xmeta_lockingRoot" });
		pkg.getXMetaRepositoryObject__xmeta_repos_object_id().setID(true);
		return pkg;
	}

	public EClass getXMetaRepositoryObject() { return cls(RO); }
	public EAttribute getXMetaRepositoryObject__xmeta_repos_object_id() { return att(RO, "_xmeta_repos_object_id"); }
	public EAttribute getXMetaRepositoryObject__xmeta_creation_timestamp() { return att(RO, "_xmeta_creation_timestamp"); }
	public EAttribute getXMetaRepositoryObject__xmeta_modification_timestamp() { return att(RO, "_xmeta_modification_timestamp"); }
	public EAttribute getXMetaRepositoryObject__xmeta_created_by_user() { return att(RO, "_xmeta_created_by_user"); }
	public EAttribute getXMetaRepositoryObject__xmeta_modified_by_user() { return att(RO, "_xmeta_modified_by_user"); }
	public EAttribute getXMetaRepositoryObject__xmeta_optimistic_lock_id() { return att(RO, "_xmeta_optimistic_lock_id"); }
	public EAttribute getXMetaRepositoryObject__xmeta_lockingRoot() { return att(RO, "_xmeta_lockingRoot"); }
}
