/*
 * Shared base for reporting objects: created and modified Dates, an owning user string and a
 * favourite-users list.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface ReportingObject extends ASBObject, ASCLModel.CommonObject {
	Date getCreatedDate();
	void setCreatedDate(Date v);
	Date getModifiedDate();
	void setModifiedDate(Date v);
	String getOwnedByUser();
	void setOwnedByUser(String v);
	EList getFavouriteUsers();
}
