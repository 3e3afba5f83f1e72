/*
 * Supplies the fields shared by ReportingObject subclasses: created and modified dates, an owning
 * user string, a favourite-users list and an ACL. Each is read or written by key through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ReportingObject;
import java.util.Date;
import org.eclipse.emf.common.util.EList;

public class ReportingObjectImpl extends ASBObjectImpl implements ReportingObject {
	/**
	 * Only a getter exists for this key, and it is not in the ReportingObject descriptor, which
	 * names ASCLModel.CommonObject as a second supertype.
	 */
	public ASCLModel.Acl getHas_Acl() { return (ASCLModel.Acl) g("has_Acl"); }
	public Date getCreatedDate() { return (Date) g("createdDate"); }
	public void setCreatedDate(Date v) { s("createdDate", v); }
	public Date getModifiedDate() { return (Date) g("modifiedDate"); }
	public void setModifiedDate(Date v) { s("modifiedDate", v); }
	public String getOwnedByUser() { return (String) g("ownedByUser"); }
	public void setOwnedByUser(String v) { s("ownedByUser", v); }
	/**
	 * The descriptor pairs this list with FavouriteUsers.objects through ~objects.
	 */
	public EList getFavouriteUsers() { return (EList) g("favouriteUsers"); }
}
