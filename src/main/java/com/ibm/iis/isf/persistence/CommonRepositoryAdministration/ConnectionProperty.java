/*
 * Model object for a name/value connection property. Its of_RepositoryConnection is the other end
 * of that connection's has_ConnectionProperty list.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ConnectionProperty extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getValue();
	void setValue(String v);
	RepositoryConnection getOf_RepositoryConnection();
	void setOf_RepositoryConnection(RepositoryConnection v);
}
