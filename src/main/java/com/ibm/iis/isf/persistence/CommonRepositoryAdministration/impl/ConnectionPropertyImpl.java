/*
 * Implements ConnectionProperty by routing each accessor to the inherited g and s calls, keyed by
 * feature name and casting results to the interface types.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class ConnectionPropertyImpl extends XObjectImpl implements ConnectionProperty {
	/**
	 * The keys are the feature names declared for ConnectionProperty in
	 * CommonRepositoryAdministrationPackageImpl.
	 */
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
	public RepositoryConnection getOf_RepositoryConnection() { return (RepositoryConnection) g("of_RepositoryConnection"); }
	public void setOf_RepositoryConnection(RepositoryConnection v) { s("of_RepositoryConnection", v); }
}
