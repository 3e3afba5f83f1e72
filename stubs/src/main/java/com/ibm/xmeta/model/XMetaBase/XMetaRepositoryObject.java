// Stand-in for the repository's base model (outside code): the abstract supertype of every repository class.
package com.ibm.xmeta.model.XMetaBase;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

public interface XMetaRepositoryObject extends EObject {
	String get_xmeta_repos_object_id();
	void set_xmeta_repos_object_id(String v);
	Date get_xmeta_creation_timestamp();
	void set_xmeta_creation_timestamp(Date v);
	Date get_xmeta_modification_timestamp();
	void set_xmeta_modification_timestamp(Date v);
	String get_xmeta_created_by_user();
	void set_xmeta_created_by_user(String v);
	String get_xmeta_modified_by_user();
	void set_xmeta_modified_by_user(String v);
	Integer get_xmeta_optimistic_lock_id();
	void set_xmeta_optimistic_lock_id(Integer v);
	String get_xmeta_lockingRoot();
	void set_xmeta_lockingRoot(String v);
}
