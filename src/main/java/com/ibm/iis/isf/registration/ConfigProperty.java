/*
 * Serializable bean that adds a single String value to the ItemDetails fields, stored and returned
 * exactly as given.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.service.ItemDetails;

public class ConfigProperty extends ItemDetails implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String value;

    public ConfigProperty() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
