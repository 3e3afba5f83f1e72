/*
 * Repository connection model object. Each accessor hands a fixed key to the inherited g or s, and
 * each getter casts g's result to the declared type, so a stored value of another type raises
 * ClassCastException when read.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class RepositoryConnectionImpl extends XObjectImpl implements RepositoryConnection {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getConnectionURL() { return (String) g("connectionURL"); }
	public void setConnectionURL(String v) { s("connectionURL", v); }
	public String getUserName() { return (String) g("userName"); }
	public void setUserName(String v) { s("userName", v); }
	/**
	 * The password is passed through as a plain String under the key password; this class does not
	 * transform it.
	 */
	public String getPassword() { return (String) g("password"); }
	public void setPassword(String v) { s("password", v); }
	public String getManagedDataSourceName() { return (String) g("managedDataSourceName"); }
	public void setManagedDataSourceName(String v) { s("managedDataSourceName", v); }
	/**
	 * Connection properties come back as an EList and have no setter.
	 */
	public EList getHas_ConnectionProperty() { return (EList) g("has_ConnectionProperty"); }
	public Repository getOf_Repository() { return (Repository) g("of_Repository"); }
	public void setOf_Repository(Repository v) { s("of_Repository", v); }
}
