/*
 * Signals that one or more report templates could not be found, keeping the identifiers and
 * formatting the message from them joined by the reporting comma delimiter.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Thrown when one or more report templates were not found.
 */
public class ReportTemplateNotFoundException extends ReportingException {
    
    private String[] reportTemplateIdentifiers;
    
    /**
     * The single-identifier form wraps the value in a one-element array, so
     * getReportTemplateIdentifiers returns an array for both constructors.
     */
    public ReportTemplateNotFoundException(String reportTemplateIdentifier) {
        super(Strings_CommonServices.E_REPORT_TEMPLATE_NOT_FOUND.getText(reportTemplateIdentifier));
        reportTemplateIdentifiers = new String[1];
        reportTemplateIdentifiers[0] = reportTemplateIdentifier;
    }

    /**
     * Stores the caller's array itself, so later changes to it show in
     * getReportTemplateIdentifiers and getLocalizedMessage.
     */
    public ReportTemplateNotFoundException(String[] reportTemplateIdentifiers) {
        super(Strings_CommonServices.E_REPORT_TEMPLATE_NOT_FOUND.getText(ArrayUtil.toString(reportTemplateIdentifiers, Constants.REPORTING_DELIMITER_COMMA)));
        this.reportTemplateIdentifiers = reportTemplateIdentifiers;
    }
    
    public String[] getReportTemplateIdentifiers() {
        return reportTemplateIdentifiers;
    }
    
    public String getLocalizedMessage() {
        return Strings_CommonServices.E_REPORT_TEMPLATE_NOT_FOUND.getText(ArrayUtil.toString(reportTemplateIdentifiers, Constants.REPORTING_DELIMITER_COMMA));
    }

}
