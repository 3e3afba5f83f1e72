package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Report format used in determining the output of a report in DHTML format.
 * Currently, there are no format options.
 */

public class DHTMLReportFormat extends ReportFormat implements Serializable
{
    static final long serialVersionUID = 1L;

	public DHTMLReportFormat()
	{
	    // Carries no options of its own; only the format type is set.
	    super(ReportFormatType.DHTML);
	}
}
