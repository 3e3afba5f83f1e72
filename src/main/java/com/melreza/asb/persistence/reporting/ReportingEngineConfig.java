/*
 * Reporting object naming an implementation class by string, with a list of attributes.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ReportingEngineConfig extends ReportingObject {
	String getImplementationClassName();
	void setImplementationClassName(String v);
	EList getAttributes();
}
