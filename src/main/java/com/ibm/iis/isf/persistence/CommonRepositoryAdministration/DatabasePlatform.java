/*
 * Model object for a database platform: its type, version, and JDBC driver class with jar files,
 * plus the database servers and script templates it owns.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DatabasePlatform extends XMetaRepositoryObject {
	String getDatabaseType();
	void setDatabaseType(String v);
	String getVersion();
	void setVersion(String v);
	String getJdbcDriverClass();
	void setJdbcDriverClass(String v);
	EList getJdbcDriverJarFiles();
	EList getHas_DatabaseServer();
	EList getHas_ScriptTemplate();
}
