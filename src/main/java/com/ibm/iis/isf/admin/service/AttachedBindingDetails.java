package com.ibm.iis.isf.admin.service;

import com.ibm.iis.isf.admin.binding.BindingPropertyValue;

import java.io.Serializable;

/*
 * For a service or an operation the attach bindings are listed
 */
public class AttachedBindingDetails implements Serializable {
    /**
     * Both arrays hold the properties of the binding named by bindingID; either may be null.
     */
    private static final long serialVersionUID = 1L;

    private String bindingID;

    //list of properties attached to the service for this binding
    private BindingPropertyValue[] serviceProperties;

    //list of properties attached to the operation for this binding
    private BindingPropertyValue[] operationProperties;

    public String getBindingID() {
        return bindingID;
    }

    public void setBindingID(String bindingID) {
        this.bindingID = bindingID;
    }

    public BindingPropertyValue[] getServiceProperties() {
        return serviceProperties;
    }

    public void setServiceProperties(BindingPropertyValue[] serviceProperties) {
        this.serviceProperties = serviceProperties;
    }

    public BindingPropertyValue[] getOperationProperties() {
        return operationProperties;
    }

    public void setOperationProperties(BindingPropertyValue[] operationProperties) {
        this.operationProperties = operationProperties;
    }
}
