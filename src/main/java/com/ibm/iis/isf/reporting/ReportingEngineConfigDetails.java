package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.util.common.ArrayUtil;

/**
 * The configuration information of a reporting engine.
 */
public class ReportingEngineConfigDetails extends ReportingItemDetails {
    
    static final long serialVersionUID = 1;
    
    /**
     * Returns the complete content of the ReportingEngineConfigDetails as a 
     * nicely formated string.
     */
    public String toDetailedString() {
        // Starts from the base toString, not the base toDetailedString, so the inherited detail
        // lines are not included.
        StringBuffer     sb = new StringBuffer(super.toString());
        
        return sb.append("\n")
                .append(ArrayUtil.toString(attributes, ","))
                .toString();
	}

    /**
     * Returns the reporting engine configuration's AttributeItems for this reporting engine.
     * The configuration attributes are different depending on the underlying reporting engine 
     * implementation.
     * 
     * @return the attributes object containing the reporting engine 
     * configuration parameters.
     */
    public AttributeItem[] getAttributes() {
        return attributes;
    }
    
    /**
     * Sets the reporting engine configuration's AttributeItems.
     * The configuration attributes are different depending on the underlying reporting engine 
     * implementation.
     * 
     * @param attrib the attributes object containing the reporting engine 
     * configuration parameters.
     */
    public void setAttributes(AttributeItem[] attrib) {
        this.attributes = attrib;
    }
    
    public String getImplementationClassName() {
        return implementationClassName;
    }
    
    public void setImplementationClassName(String implementationClassName) {
        this.implementationClassName = implementationClassName;
    }
   
    private String implementationClassName;
    
    /**
     * The attributes object containing the reporting engine configuration parameters.
     */
    private AttributeItem[] attributes;
    
}
