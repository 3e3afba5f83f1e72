package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.service.ItemDetails;

/**
 * ASBBindingConfig.java - This class is used to allow clients to define the configuration for a
 * specific type of binding.
 *
 */
public class ASBBindingConfig extends ItemDetails {
    /**
     * Pairs a binding type with the configuration properties for that binding. The array is stored
     * and returned as is.
     */
    static final long serialVersionUID = 1;

    private ASBBindingType bindingType;
    private ConfigProperty[] configProperties;

    public ConfigProperty[] getConfigProperties() {
        return configProperties;
    }

    public void setConfigProperties(ConfigProperty[] configProperties) {
        this.configProperties = configProperties;
    }

    public void setBindingType(ASBBindingType bindingType) {
        this.bindingType = bindingType;
    }

    public ASBBindingType getBindingType() {
        return bindingType;
    }
}
