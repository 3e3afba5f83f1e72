/*
 * Ties a reporting engine name to its contents, a list of report templates and an attribute list,
 * on top of ReportingObjectImpl's shared fields. Contents is a separate
 * ReportTemplateArtifactContents object holding the bytes, not a byte array on this class.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifactContents;
import org.eclipse.emf.common.util.EList;

public class ReportTemplateArtifactImpl extends ReportingObjectImpl implements ReportTemplateArtifact {
	public String getReportingEngine() { return (String) g("reportingEngine"); }
	public void setReportingEngine(String v) { s("reportingEngine", v); }
	public ReportTemplateArtifactContents getContents() { return (ReportTemplateArtifactContents) g("contents"); }
	public void setContents(ReportTemplateArtifactContents v) { s("contents", v); }
	public EList getReportTemplates() { return (EList) g("reportTemplates"); }
	public EList getAttributes() { return (EList) g("attributes"); }
}
