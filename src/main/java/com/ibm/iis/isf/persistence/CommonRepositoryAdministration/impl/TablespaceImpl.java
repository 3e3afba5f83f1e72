/*
 * Tablespace model object. Each accessor hands a fixed key to the inherited g or s, and each
 * getter casts g's result to its declared type.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class TablespaceImpl extends XObjectImpl implements Tablespace {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	/**
	 * Container entries are list-valued and can only be read here.
	 */
	public EList getContainer() { return (EList) g("container"); }
	public Repository getOf_Repository() { return (Repository) g("of_Repository"); }
	public void setOf_Repository(Repository v) { s("of_Repository", v); }
}
