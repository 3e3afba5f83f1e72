/*
 * Reporting item details for a custom code package: its implementation classes, a reporting engine
 * name and a package type, plus descriptor element and attribute names taken from Constants.
 * toDetailedString adds one line per implementation class after the superclass text.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * CustomCodePackageDetails
 */
public class CustomCodePackageDetails extends  ReportingItemDetails {

	static final long serialVersionUID = 1L;

    /**
     * Name of the package's descriptor file, taken from Constants.
     */
    public static final String DESCRIPTOR_NAME = Constants.CUSTOM_CODE_PACKAGE_DETAILS_DESCRIPTOR_FILE_NAME;
    
    /**
     * Element names used inside that descriptor for implementation classes and parameters.
     */
    public static final String ELEMENT_IMPLEMENTATION_CLASS  = Constants.CUSTOM_CODE_PACKAGE_DESCRIPTOR_ELEMENT_IMPLEMENTATION_CLASS_NAME ;
    public static final String ELEMENT_PARAMETER  = Constants.CUSTOM_CODE_PACKAGE_DESCRIPTOR_ELEMENT_PARAMETER_NAME ;
    

    public static final String EXTENSION_INPUT_NAME  = Constants.CUSTOM_CODE_PACKAGE_EXTENSION_INPUT_NAME ;
    
    
    /**
     * Attribute names read from descriptor elements for a value and its type.
     */
    public static final String ATTR_VALUE = Constants.CUSTOM_CODE_PACKAGE_DESCRIPTOR_ATTR_VALUE_STR ;
    public static final String ATTR_TYPE = Constants.CUSTOM_CODE_PACKAGE_DESCRIPTOR_ATTR_TYPE_STR ;

    
    /**
     * toDetailedString reads this array's length directly, so it must be set, even if only to an
     * empty array, before that call.
     */
    private ImplementationClassDetails[] implementationClassDetails;
    /**
     * reportingEngine
     */
    private String reportingEngine;
    
    /**
     * customPackageType
     */
    private CustomCodePackageType customPackageType;
    
    
    /**
     * Leaves every field null until the setters fill it in.
     */
    public CustomCodePackageDetails() {
    }

	/**
	 * @return the implementationClassDetails
	 */
	public ImplementationClassDetails[]  getImplementationClassDetails() {
		return implementationClassDetails;
	}

	/**
	 * @param implementationClassDetails the implementationClassDetails to set
	 */
	public void setImplementationClassDetails(ImplementationClassDetails[]  implementationClassDetails) {
		this.implementationClassDetails = implementationClassDetails;
	}

	/* (non-Javadoc)
     * @see com.ibm.iis.isf.util.service.ItemDetails#toDetailedString()
     */
    @Override
    public String toDetailedString() {

        int idx = 0;

        StringBuffer sb = new StringBuffer(super.toDetailedString());
        
        // Each class adds a line of the form element name, colon, class name, then a newline; an
        // empty array leaves the superclass text unchanged.
        for (idx = 0; idx < implementationClassDetails.length; idx ++) {
            sb.append(ELEMENT_IMPLEMENTATION_CLASS).append(": ").append(implementationClassDetails[idx].getName()).append("\n");

        }

        return sb.toString();
    }

    /**
     * @return the reportingEngine
     */
    public String getReportingEngine() {
        return reportingEngine;
    }

    /**
     * @param reportingEngine the reportingEngine to set
     */
    public void setReportingEngine(String reportingEngine) {
        this.reportingEngine = reportingEngine;
    }

    /**
     * @return the customPackageType
     */
    public CustomCodePackageType getCustomPackageType() {
        return customPackageType;
    }

    /**
     * @param customPackageType the customPackageType to set
     */
    public void setCustomPackageType(CustomCodePackageType customPackageType) {
        this.customPackageType = customPackageType;
    }

}
