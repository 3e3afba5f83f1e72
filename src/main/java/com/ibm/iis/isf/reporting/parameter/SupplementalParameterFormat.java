package com.ibm.iis.isf.reporting.parameter;

import java.io.Serializable;

/*
 * This class handles the additional parameters that may be needed in order to validate the
 * parameter type, example: TreeOfString
 */

public class SupplementalParameterFormat implements Serializable {

    static final long serialVersionUID = 1L;
    
    private String key;
    /**
     * Pairs a key with a format for extra validation a parameter type may need beyond its main
     * format.
     */
    private ParameterFormat parameterFormat = null;
    
    public SupplementalParameterFormat() {
        
    }
    
    public SupplementalParameterFormat(String key, ParameterFormat parameterFormat) {
        this.setKey(key);
        this.setParameterFormat(parameterFormat);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ParameterFormat getParameterFormat() {
        return parameterFormat;
    }

    public void setParameterFormat(ParameterFormat parameterFormat) {
        this.parameterFormat = parameterFormat;
    }

}
