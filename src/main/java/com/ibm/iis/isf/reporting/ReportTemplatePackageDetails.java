package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * Details of a report template package, which contains one or more report templates.
 */
public class ReportTemplatePackageDetails extends ReportingItemDetails {
    
    /**
     * Any change to serializable fields here should be weighed against this fixed version id.
     */
    static final long serialVersionUID = 1;

    /**
     * The (descriptor) file name.
     */
    public static final String DESCRIPTOR_NAME = Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_DESCRIPTOR_FILENAME;
    
    /**
     * The element naming the root of this descriptor.
     */
    public static final String ELEMENT_REPORT_TEMPLATE_PACKAGE = Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_DESCRIPTOR_ROOT_ELEMENT_REPORT_TEMPLATE_PACKAGE;
    
    /** 
     * The extension input name.
     */
    public static final String EXTENSION_INPUT_NAME = Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_EXTENSION_INPUT_NAME;

    /** 
     * Constructor
     */
    public ReportTemplatePackageDetails() {
    }    
    
    /**
     * Returns the report template details which are part of the report template package.
     * 
     * @return the report template details associated with this report template package.
     */
    public ReportTemplateDetails[] getReportTemplateDetails() {
        return reportTemplateDetails;
    }

    /**
     * Sets the report template details associated with this report template package.
     * 
     * @param reportTemplateDetailsArg the report template details associated with this report template package.
     */
    public void setReportTemplateDetails(ReportTemplateDetails[] reportTemplateDetailsArg) {
        this.reportTemplateDetails = reportTemplateDetailsArg;
    }

    /**
     * Returns the complete content of the ReportTemplatePackageDetails as a 
     * nicely formated string.
     */
    public String toDetailedString() {
        // StringBuffer is seeded with the base details so the template list follows them.
        StringBuffer     sb = new StringBuffer(super.toDetailedString());

        sb.append("ReportTemplateDetails : ").append("\n");
        // Throws NullPointerException if the template details were never set; an empty array
        // prints only the header.
        for(int idx = 0; idx < reportTemplateDetails.length; idx++) {
            // Numbering is one-based, for example the first template prints as "1 : name".
            sb.append(String.valueOf(idx + 1)).append(" : ").append(reportTemplateDetails[idx].getName()).append("\n");
        }
        
        return sb.toString();
    }
    
    /**
     * The reporting engine of the contained report templates.
     */
    private String reportingEngine;

    /**
     * The report template details for each report template contained in the package.
     */
    private ReportTemplateDetails[] reportTemplateDetails;

}
