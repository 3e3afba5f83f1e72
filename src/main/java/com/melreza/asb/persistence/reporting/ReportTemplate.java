/*
 * Reporting object describing a template: engine, owning-product, parameter-service and style
 * sheet name strings, a style sheet flag, a default HistoryPolicy, and lists of parameter infos,
 * attributes, format types, related products and implementation classes.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ReportTemplate extends ReportingObject {
	String getReportingEngine();
	void setReportingEngine(String v);
	String getOwnedByProduct();
	void setOwnedByProduct(String v);
	String getParameterServiceName();
	void setParameterServiceName(String v);
	String getStyleSheetName();
	void setStyleSheetName(String v);
	boolean isContainsStyleSheet();
	void setContainsStyleSheet(boolean v);
	HistoryPolicy getDefaultHistoryPolicy();
	void setDefaultHistoryPolicy(HistoryPolicy v);
	EList getParameterInfos();
	EList getMetadataAttributes();
	EList getSystemAttributes();
	EList getPossibleFormatTypes();
	EList getRelatedProducts();
	EList getImplClasses();
}
