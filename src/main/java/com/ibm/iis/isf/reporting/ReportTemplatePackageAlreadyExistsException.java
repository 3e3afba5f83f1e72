/*
 * Signals that a report template package already exists, keeping its display name for the message.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Thrown when a report template package already exists.
 */
public class ReportTemplatePackageAlreadyExistsException extends ReportingException {
    
    private String reportTemplatePackageDisplayName;
    
    public ReportTemplatePackageAlreadyExistsException(String reportTemplatePackageDisplayName) {
        super(getMessage(reportTemplatePackageDisplayName));
        this.reportTemplatePackageDisplayName = reportTemplatePackageDisplayName;
    }
    
    /**
     * Static so the message can be built in the super call before the name field is assigned;
     * getLocalizedMessage formats the same text again from the stored name.
     */
    private static String getMessage(String reportTemplatePackageDisplayName) {
        return Strings_CommonServices.E_REPORT_TEMPLATE_PKG_ALREADY_EXISTS.getText(reportTemplatePackageDisplayName);
    }
    
    public String getLocalizedMessage() {
        return Strings_CommonServices.E_REPORT_TEMPLATE_PKG_ALREADY_EXISTS.getText(reportTemplatePackageDisplayName);
    }
}
