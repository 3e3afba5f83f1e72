package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.format.ReportFormatType;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * Report template details.
 */
public class ReportTemplateDetails extends ReportingItemDetails {
    
    static final long serialVersionUID = 1;
    
    /**
     * Constants related to the report template descriptor.
     */
    //owning product attribute
    public static final String ATTR_OWNED_BY_PRODUCT = Constants.REPORT_TEMPLATE_DETAILS_ATTR_OWNED_BY_PRODUCT;

    //acl elements
    public static final String ELEMENT_ACL = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_ACL;
    public static final String ELEMENT_ACL_ENTRY = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_ACL_ENTRY;
    public static final String ELEMENT_PERMISSION = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_PERMISSION;
    public static final String ELEMENT_USER = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_USER;
    public static final String ELEMENT_GROUP = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_GROUP;
    public static final String ELEMENT_ROLE = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_ROLE;
    /**
     * Order matters to readers of the descriptor: permission comes first, then the three identity
     * kinds.
     */
    public static final String[] CHILD_ELEMENTS_OF_ACL_ENTRY = {ELEMENT_PERMISSION, ELEMENT_USER, ELEMENT_GROUP, ELEMENT_ROLE};
    /**
     * Only user, group and role identify an ACL entry; permission is excluded.
     */
    public static final String[] ACL_ENTRY_ID_ELEMENTS = {ELEMENT_USER, ELEMENT_GROUP, ELEMENT_ROLE};

    //report template elements and attributes
    public static final String ELEMENT_REPORT_TEMPLATE = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_REPORT_TEMPLATE;    
    public static final String ATTR_PARAMETER_SERVICE_NAME = Constants.REPORT_TEMPLATE_DETAILS_ATTR_PARAMETER_SERVICE_NAME;
    public static final String ELEMENT_PARAMETER_INFO = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_PARAMETERINFO;
    public static final String ELEMENT_CATEGORY = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_CATEGORY;           
    public static final String ELEMENT_POSSIBLE_FORMATS = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_POSSIBLE_FORMATS;
    public static final String ELEMENT_FORMAT_TYPE = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_FORMAT_TYPE;    
    public static final String ATTR_STYLE_SHEET_NAME = Constants.REPORT_TEMPLATE_DETAILS_ATTR_STYLE_SHEET_NAME;
    public static final String ELEMENT_SYSTEM_ATTRIBUTES = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_SYSTEM_ATTR;   
    public static final String ELEMENT_METADATA_ATTRIBUTES = Constants.REPORT_TEMPLATE_DETAILS_ELEMENT_METADATA_ATTR;
    
    /**
     * Default ctor.
     */    
    public ReportTemplateDetails() {
    }
    
    /**
     * Returns parameter values for the report template.
     *  
     * @return the  list of parameters for the report template
     */
    public ReportParameterInfo[] getCurrentParameters() {
        return currentParameters;
    }

    /**
     * Sets the array of parameter values for the report template.
     * 
     * @param reportParameterInfo the list of parameters
     */
    public void setCurrentParameters(ReportParameterInfo[] reportParameterInfo) {
        this.currentParameters = reportParameterInfo;
    }

    /**
     * Returns the name of the product which owns this report template.
     * 
     * @return  the name of the product which owns this report template -- may be null.
     */
    public String getOwnedByProduct() {
        return ownedByProduct;
    }

    /**
     * Sets the name of the product which owns this report template.
     * 
     * @param ownedByProduct the name of the product which owns this report template.
     */
    public void setOwnedByProduct(String ownedByProduct) {
        this.ownedByProduct = ownedByProduct;
    }

    /**
     * Stored and returned by reference; callers share the same array.
     */
    public String[] getOwnedByRelatedProducts()
    {
        return ownedByRelatedProducts;
    }

    public void setOwnedByRelatedProducts(String[] ownedByRelatedProducts)
    {
        this.ownedByRelatedProducts = ownedByRelatedProducts;
    }
    
    /**
     * Returns an array of ImplementationClassDetails, each describing a
     * class dependency of this report template.
     *
     * @return array of ImplementationClassDetails specifying each dependent
     *         class related to this report template.
     */
    public ImplementationClassDetails[] getDependentClasses()
    {
        return dependentClasses;
    }

    /**
     * Sets the array of ImplementationClassDetails describing each
     * dependent class related to this report template.
     *
     * @param dependentClasses array of ImplementationClassDetails.
     */
    public void setDependentClasses(ImplementationClassDetails[] dependentClasses)
    {
        this.dependentClasses = dependentClasses;
    }
    
    /**
     * Returns the name of the service which provides the parameter 
     * values of the report template.
     * 
     * @return the name of the service which provides the report template's parameter values.
     */
    public String getParameterServiceName() {
        return parameterServiceName;
    }

    /**
     * Sets the name of the service which provides the parameter 
     * values of the report template.
     * 
     * @param parameterServiceName the name of the service which provides the 
     * report template parameter values.
     */
    public void setParameterServiceJndi(String parameterServiceName) {
        this.parameterServiceName = parameterServiceName;
    }
    
    /**
     * Returns the reporting engine for this report template.
     * @return  the reporting engine for this report template.
     */
    public String getReportingEngine() {
        return reportingEngine;
    }

    /**
     * Sets the reporting engine for this report template.
     * @param  reportingEngine  the reporting engine for this report template.
     */
    public void setReportingEngine(String reportingEngine) {
        this.reportingEngine = reportingEngine;
    }
    
    /**
     * Returns the complete content of the ReportTemplateDetails as a 
     * nicely formated string.
     */
    public String toDetailedString() {
        // Appends to the base details; fields that are unset print as "null" rather than being
        // skipped.
        StringBuffer     sb = new StringBuffer();
                 
        sb.append(super.toDetailedString());
        
        // ATTR_REPORTING_ENGINE is not declared here, so it comes from the superclass.
        sb.append(ATTR_REPORTING_ENGINE).append(": ").append(getReportingEngine()).append("\n");
        sb.append(ATTR_OWNED_BY_PRODUCT).append(": ").append(getOwnedByProduct()).append("\n");
        sb.append(ATTR_PARAMETER_SERVICE_NAME).append(": ").append(getParameterServiceName()).append("\n");
        
        return sb.toString();
    }

    /**
     * Returns the list of possible report formats of the report template
     * @return list of possible report formats
     */
    public ReportFormatType[] getPossibleFormatTypes() {
        return possibleFormatTypes;
    }
    
    /**
     * Sets the list of possible report formats of the report template
     * 
     * @param formats the list of report formats for the report template
     */ 
    public void setPossibleFormatTypes(ReportFormatType[] formats) {
        // The array is kept as given, without copying; later changes to it by the caller show
        // through.
        possibleFormatTypes = formats;
    }
    
    /**
     * Returns list of report metadatas(key value pairs) in the template details
     * 
     * @return Metadata list
     */
    public AttributeItem[] getMetadataAttributes() {
        return metadataAttributes;
    }
    
    /**
     * Set the given list of metadata in the report template
     * 
     * @param metadataAttributes metadata list to set in report template
     */
    public void setMetadataAttributes(AttributeItem[] metadataAttributes) {
        this.metadataAttributes = metadataAttributes;
    }

    /**
     * The set of parameter values used in this report template
     */
    private ReportParameterInfo[] currentParameters;
    
    /**
     * Name of the product which owns this report template.
     */
    private String ownedByProduct;
    
    /**
     * The set of products which are related to the owner
     */
    private String[] ownedByRelatedProducts;
    
    /**
     * The classes that are dependent on this report template.
     */
    private ImplementationClassDetails[] dependentClasses;
    
    /**
     * The name of the service which provides the parameter
     * values for this report template.
     */
    private String parameterServiceName;
    
    /**
     * The Reporting Engine that should be used for this report template.
     */
    private String reportingEngine;
    
    /**
     * List of possible report formats.
     */    
    private ReportFormatType[] possibleFormatTypes;
    
    /**
     * Metadata attributes of the report template.
     */
    private AttributeItem[] metadataAttributes;
}
