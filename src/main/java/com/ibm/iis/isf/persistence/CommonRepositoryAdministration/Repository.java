/*
 * Model object for a repository inside a Database, with its name, context, description, schema
 * name and owning tool, plus its connections and tablespaces as raw ELists.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Repository extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getContext();
	void setContext(String v);
	String getDescription();
	void setDescription(String v);
	String getSchemaName();
	void setSchemaName(String v);
	String getOwnedByTool();
	void setOwnedByTool(String v);
	EList getHas_Connection();
	EList getHas_Tablespace();
	Database getOf_Database();
	void setOf_Database(Database v);
}
