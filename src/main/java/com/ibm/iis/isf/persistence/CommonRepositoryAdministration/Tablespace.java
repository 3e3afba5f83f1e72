/*
 * Model object for a named tablespace of a Repository, with a list of containers.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Tablespace extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	EList getContainer();
	Repository getOf_Repository();
	void setOf_Repository(Repository v);
}
