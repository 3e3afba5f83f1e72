/*
 * Database platform model object. Each accessor hands a fixed key to the inherited g or s, and
 * each getter casts g's result to its declared type, so a value of the wrong type fails with
 * ClassCastException in the getter.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DatabasePlatformImpl extends XObjectImpl implements DatabasePlatform {
	public String getDatabaseType() { return (String) g("databaseType"); }
	public void setDatabaseType(String v) { s("databaseType", v); }
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
	public String getJdbcDriverClass() { return (String) g("jdbcDriverClass"); }
	public void setJdbcDriverClass(String v) { s("jdbcDriverClass", v); }
	/**
	 * jdbcDriverJarFiles and the two has_ lists are EList-valued and can only be read through
	 * getters in this class.
	 */
	public EList getJdbcDriverJarFiles() { return (EList) g("jdbcDriverJarFiles"); }
	public EList getHas_DatabaseServer() { return (EList) g("has_DatabaseServer"); }
	public EList getHas_ScriptTemplate() { return (EList) g("has_ScriptTemplate"); }
}
