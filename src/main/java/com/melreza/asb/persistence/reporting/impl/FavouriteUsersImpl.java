/*
 * Keeps a principal id string and a list of objects, both by key through g and s. The list has no
 * setter, and ReportingPackageImpl declares it as holding ReportingObject items.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import org.eclipse.emf.common.util.EList;

public class FavouriteUsersImpl extends XObjectImpl implements FavouriteUsers {
	public String getPrincipalId() { return (String) g("principalId"); }
	public void setPrincipalId(String v) { s("principalId", v); }
	public EList getObjects() { return (EList) g("objects"); }
}
