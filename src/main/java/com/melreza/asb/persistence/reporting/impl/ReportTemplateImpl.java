/*
 * Describes a report template by several values. These are an engine name, owning product,
 * parameter service and style sheet names, a style-sheet flag and a default history policy, plus
 * lists of parameter infos, metadata and system attributes, format types, products and
 * implementation classes. Each is stored by key through g and s, with ReportingObjectImpl
 * supplying the shared fields.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import org.eclipse.emf.common.util.EList;

public class ReportTemplateImpl extends ReportingObjectImpl implements ReportTemplate {
	public String getReportingEngine() { return (String) g("reportingEngine"); }
	public void setReportingEngine(String v) { s("reportingEngine", v); }
	public String getOwnedByProduct() { return (String) g("ownedByProduct"); }
	public void setOwnedByProduct(String v) { s("ownedByProduct", v); }
	public String getParameterServiceName() { return (String) g("parameterServiceName"); }
	public void setParameterServiceName(String v) { s("parameterServiceName", v); }
	public String getStyleSheetName() { return (String) g("styleSheetName"); }
	public void setStyleSheetName(String v) { s("styleSheetName", v); }
	/**
	 * The flag uses its own key and is not checked against styleSheetName here.
	 */
	public boolean isContainsStyleSheet() { return (Boolean) g("containsStyleSheet"); }
	public void setContainsStyleSheet(boolean v) { s("containsStyleSheet", v); }
	/**
	 * This default is separate from ReportImpl.getHistoryPolicy, and nothing in this class copies
	 * it onto a report.
	 */
	public HistoryPolicy getDefaultHistoryPolicy() { return (HistoryPolicy) g("defaultHistoryPolicy"); }
	public void setDefaultHistoryPolicy(HistoryPolicy v) { s("defaultHistoryPolicy", v); }
	public EList getParameterInfos() { return (EList) g("parameterInfos"); }
	public EList getMetadataAttributes() { return (EList) g("metadataAttributes"); }
	public EList getSystemAttributes() { return (EList) g("systemAttributes"); }
	/**
	 * possibleFormatTypes and relatedProducts are declared with enum suffixes, ReportFormatType
	 * and ProductID, so their lists hold enum values rather than model objects.
	 */
	public EList getPossibleFormatTypes() { return (EList) g("possibleFormatTypes"); }
	public EList getRelatedProducts() { return (EList) g("relatedProducts"); }
	public EList getImplClasses() { return (EList) g("implClasses"); }
}
