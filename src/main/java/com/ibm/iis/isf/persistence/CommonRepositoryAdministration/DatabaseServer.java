/*
 * Model object for a database server: name, host, bin path, admin user and password, the databases
 * it has, and the DatabasePlatform it belongs to.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DatabaseServer extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getHost();
	void setHost(String v);
	/**
	 * The port is held as a String, not as a number.
	 */
	String getPort();
	void setPort(String v);
	String getBinPath();
	void setBinPath(String v);
	String getAdminUser();
	void setAdminUser(String v);
	String getAdminPassword();
	void setAdminPassword(String v);
	EList getHas_Database();
	DatabasePlatform getOf_DatabasePlatform();
	void setOf_DatabasePlatform(DatabasePlatform v);
}
