/*
 * Repository model object. Each accessor passes a fixed feature-name string to the inherited g or
 * s, and each getter casts g's result, so a stored value of the wrong type fails with
 * ClassCastException in the getter.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class RepositoryImpl extends XObjectImpl implements Repository {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getContext() { return (String) g("context"); }
	public void setContext(String v) { s("context", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getSchemaName() { return (String) g("schemaName"); }
	public void setSchemaName(String v) { s("schemaName", v); }
	public String getOwnedByTool() { return (String) g("ownedByTool"); }
	public void setOwnedByTool(String v) { s("ownedByTool", v); }
	/**
	 * has_Connection and has_Tablespace are list-valued with getters only, while of_Database is a
	 * single reference with both a getter and a setter.
	 */
	public EList getHas_Connection() { return (EList) g("has_Connection"); }
	public EList getHas_Tablespace() { return (EList) g("has_Tablespace"); }
	public Database getOf_Database() { return (Database) g("of_Database"); }
	public void setOf_Database(Database v) { s("of_Database", v); }
}
