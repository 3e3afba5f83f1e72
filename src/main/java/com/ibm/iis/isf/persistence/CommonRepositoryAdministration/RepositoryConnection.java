/*
 * Model object for how a Repository is reached: a connection URL, a user name and password, a
 * managed data source name, and extra ConnectionProperty entries.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface RepositoryConnection extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getConnectionURL();
	void setConnectionURL(String v);
	String getUserName();
	void setUserName(String v);
	String getPassword();
	void setPassword(String v);
	String getManagedDataSourceName();
	void setManagedDataSourceName(String v);
	EList getHas_ConnectionProperty();
	Repository getOf_Repository();
	void setOf_Repository(Repository v);
}
