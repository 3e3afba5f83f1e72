/*
 * Concrete DHTMLReportFormat that inherits everything from ReportFormatImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.DHTMLReportFormat;

public class DHTMLReportFormatImpl extends ReportFormatImpl implements DHTMLReportFormat {
}
