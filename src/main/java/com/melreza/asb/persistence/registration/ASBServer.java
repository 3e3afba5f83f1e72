/*
 * Named item with a server type, version, install date and lists of props, nodes, bindings,
 * applications and application types.
 */
package com.melreza.asb.persistence.registration;

import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface ASBServer extends ItemDetails {
	ASBServerType getType();
	void setType(ASBServerType v);
	String getVersion();
	void setVersion(String v);
	Date getInstallDate();
	void setInstallDate(Date v);
	EList getProps();
	EList getNodes();
	EList getBindings();
	EList getApplications();
	EList getApplicationTypes();
}
