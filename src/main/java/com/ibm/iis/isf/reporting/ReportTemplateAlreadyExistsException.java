/*
 * Signals that one or more report templates already exist, carrying their display names and
 * building its message text from them joined by the reporting comma delimiter.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Thrown when report templates already exist.
 */
public class ReportTemplateAlreadyExistsException extends ReportingException {
    
    private String[] reportTemplateDisplayNames;
    
    public ReportTemplateAlreadyExistsException(ReportTemplateDetails[] reportTemplateDetails) {
        super(getMessage(reportTemplateDetails));
        reportTemplateDisplayNames = ReportTemplateDetails.getDisplayNames(reportTemplateDetails);
    }
    
    /**
     * Static because it runs inside the super call, before the instance field can be set, so it
     * derives the names from the argument again.
     */
    private static String getMessage(ReportTemplateDetails[] reportTemplateDetails) {
        return Strings_CommonServices.E_REPORT_TEMPLATE_ALREADY_EXISTS.getText(getDisplayNames(reportTemplateDetails));
    }
    
    private static String getDisplayNames(ReportTemplateDetails[] reportTemplateDetails) {
        String[] rtdNames = ReportTemplateDetails.getDisplayNames(reportTemplateDetails);
        return ArrayUtil.toString(rtdNames, Constants.REPORTING_DELIMITER_COMMA);
    }
    
    /**
     * Rebuilds the text from the stored names on every call rather than returning the message
     * given to the superclass.
     */
    public String getLocalizedMessage() {
        return Strings_CommonServices.E_REPORT_TEMPLATE_ALREADY_EXISTS.getText(ArrayUtil.toString(reportTemplateDisplayNames, Constants.REPORTING_DELIMITER_COMMA));
    }
    
    public String[] getReportTemplateDisplayNames() {
        return reportTemplateDisplayNames;
    }
}
