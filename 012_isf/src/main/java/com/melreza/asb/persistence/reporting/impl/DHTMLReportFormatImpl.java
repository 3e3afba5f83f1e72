package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.*;

public class DHTMLReportFormatImpl extends ReportFormatImpl implements DHTMLReportFormat {
}
