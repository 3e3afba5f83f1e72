// Stand-in for the repository's model object base (outside code): every model class is this dynamic EObject with typed accessors.
package com.ibm.xmeta.model.XMetaBase.impl;

import java.util.Date;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public abstract class XObjectImpl extends MinimalEObjectImpl.Container.Dynamic implements XMetaRepositoryObject {
	protected Object g(String f) { return eGet(eClass().getEStructuralFeature(f)); }
	protected void s(String f, Object v) { eSet(eClass().getEStructuralFeature(f), v); }

	public String get_xmeta_repos_object_id() { return (String) g("_xmeta_repos_object_id"); }
	public void set_xmeta_repos_object_id(String v) { s("_xmeta_repos_object_id", v); }
	public Date get_xmeta_creation_timestamp() { return (Date) g("_xmeta_creation_timestamp"); }
	public void set_xmeta_creation_timestamp(Date v) { s("_xmeta_creation_timestamp", v); }
	public Date get_xmeta_modification_timestamp() { return (Date) g("_xmeta_modification_timestamp"); }
	public void set_xmeta_modification_timestamp(Date v) { s("_xmeta_modification_timestamp", v); }
	public String get_xmeta_created_by_user() { return (String) g("_xmeta_created_by_user"); }
	public void set_xmeta_created_by_user(String v) { s("_xmeta_created_by_user", v); }
	public String get_xmeta_modified_by_user() { return (String) g("_xmeta_modified_by_user"); }
	public void set_xmeta_modified_by_user(String v) { s("_xmeta_modified_by_user", v); }
	public Integer get_xmeta_optimistic_lock_id() { return (Integer) g("_xmeta_optimistic_lock_id"); }
	public void set_xmeta_optimistic_lock_id(Integer v) { s("_xmeta_optimistic_lock_id", v); }
	public String get_xmeta_lockingRoot() { return (String) g("_xmeta_lockingRoot"); }
	public void set_xmeta_lockingRoot(String v) { s("_xmeta_lockingRoot", v); }
}
