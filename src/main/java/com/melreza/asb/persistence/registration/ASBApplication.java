/*
 * Application with a version, an install date, a props list and a components list.
 */
package com.melreza.asb.persistence.registration;

import java.util.Date;
import org.eclipse.emf.common.util.EList;

public interface ASBApplication extends Application {
	String getVersion();
	void setVersion(String v);
	Date getInstallDate();
	void setInstallDate(Date v);
	EList getProps();
	EList getComponents();
}
