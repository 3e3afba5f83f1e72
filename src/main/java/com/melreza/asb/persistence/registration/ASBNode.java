/*
 * Named item with a location, version, install date, props list and applications list.
 */
package com.melreza.asb.persistence.registration;

import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface ASBNode extends ItemDetails {
	String getLocation();
	void setLocation(String v);
	String getVersion();
	void setVersion(String v);
	Date getInstallDate();
	void setInstallDate(Date v);
	EList getProps();
	EList getApplications();
}
