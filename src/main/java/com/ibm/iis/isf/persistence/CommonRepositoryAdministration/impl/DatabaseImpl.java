/*
 * Database model object in which each accessor passes a fixed feature-name string to the inherited
 * g or s. Each getter casts what g returns, so a stored value of another type raises
 * ClassCastException when it is read.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DatabaseImpl extends XObjectImpl implements Database {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getAlias() { return (String) g("alias"); }
	public void setAlias(String v) { s("alias", v); }
	/**
	 * List-valued features such as location and has_Repository have a getter here but no setter.
	 */
	public EList getLocation() { return (EList) g("location"); }
	public EList getHas_Repository() { return (EList) g("has_Repository"); }
	public DatabaseServer getOf_DatabaseServer() { return (DatabaseServer) g("of_DatabaseServer"); }
	public void setOf_DatabaseServer(DatabaseServer v) { s("of_DatabaseServer", v); }
}
