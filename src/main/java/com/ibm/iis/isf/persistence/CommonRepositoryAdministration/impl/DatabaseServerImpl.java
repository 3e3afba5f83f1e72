/*
 * Database server model object. Each accessor passes a fixed feature-name string to the inherited
 * g or s, and each getter casts what g returns. A stored value of another type therefore fails
 * with ClassCastException when it is read.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DatabaseServerImpl extends XObjectImpl implements DatabaseServer {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getHost() { return (String) g("host"); }
	public void setHost(String v) { s("host", v); }
	/**
	 * The port is stored and returned as a String, not a number, so callers that need a number
	 * parse it themselves.
	 */
	public String getPort() { return (String) g("port"); }
	public void setPort(String v) { s("port", v); }
	public String getBinPath() { return (String) g("binPath"); }
	public void setBinPath(String v) { s("binPath", v); }
	public String getAdminUser() { return (String) g("adminUser"); }
	public void setAdminUser(String v) { s("adminUser", v); }
	public String getAdminPassword() { return (String) g("adminPassword"); }
	public void setAdminPassword(String v) { s("adminPassword", v); }
	/**
	 * has_Database is list-valued with no setter, unlike the single of_DatabasePlatform reference
	 * below.
	 */
	public EList getHas_Database() { return (EList) g("has_Database"); }
	public DatabasePlatform getOf_DatabasePlatform() { return (DatabasePlatform) g("of_DatabasePlatform"); }
	public void setOf_DatabasePlatform(DatabasePlatform v) { s("of_DatabasePlatform", v); }
}
