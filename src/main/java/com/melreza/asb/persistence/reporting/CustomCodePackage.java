/*
 * Repository-backed reporting object that holds binary contents along with its engine name,
 * package type, and lists of entry names and classes.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface CustomCodePackage extends ReportingObject {
	String getReportingEngine();
	void setReportingEngine(String v);
	CustomCodePackageType getType();
	void setType(CustomCodePackageType v);
	byte[] getContents();
	void setContents(byte[] v);
	EList getEntryNames();
	EList getClasses();
}
