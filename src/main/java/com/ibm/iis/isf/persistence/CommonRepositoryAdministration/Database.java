/*
 * Model object for a database with a name, an alias and a list of locations; it owns Repository
 * objects and belongs to one DatabaseServer.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Database extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getAlias();
	void setAlias(String v);
	EList getLocation();
	EList getHas_Repository();
	DatabaseServer getOf_DatabaseServer();
	void setOf_DatabaseServer(DatabaseServer v);
}
