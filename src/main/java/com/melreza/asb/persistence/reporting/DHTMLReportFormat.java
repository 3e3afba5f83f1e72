/*
 * Marker subtype of ReportFormat for the DHTML format, adding no properties.
 */
package com.melreza.asb.persistence.reporting;

public interface DHTMLReportFormat extends ReportFormat {
}
