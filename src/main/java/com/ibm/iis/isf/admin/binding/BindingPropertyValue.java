/*
 * Serializable holder pairing a property ID and a target ID with a string value;
 * AttachedBindingDetails keeps arrays of these for service- and operation-level binding
 * properties.
 */
package com.ibm.iis.isf.admin.binding;

import java.io.Serializable;

public class BindingPropertyValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyID;

    private String targetID;

    /**
     * Kept as a raw string, with no parsing or checks.
     */
    private String value;

    public String getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
