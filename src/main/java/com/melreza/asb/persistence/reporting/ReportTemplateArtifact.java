/*
 * Reporting object tying an engine name and its ReportTemplateArtifactContents to lists of report
 * templates and attributes.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ReportTemplateArtifact extends ReportingObject {
	String getReportingEngine();
	void setReportingEngine(String v);
	ReportTemplateArtifactContents getContents();
	void setContents(ReportTemplateArtifactContents v);
	EList getReportTemplates();
	EList getAttributes();
}
