/*
 * Extends CategoryItem, and through it ItemDetails, with one service's data: the IDs of services
 * it depends on, its operation details, its attached bindings with their property values, and its
 * JNDI name and remote, home and business interface names. Every field is a plain bean property,
 * and arrays are stored and returned as the same references, so a caller's changes to a returned
 * array show up in this object.
 */
package com.ibm.iis.isf.admin.service;

/**
 * This class represents a summary information about a particular service.
 */
public class ServiceDetails extends CategoryItem {
    static final long    serialVersionUID = 1L;

    /**
     * Holds only ID strings, not the dependent services' details.
     */
    private String[] dependentServiceIDs;

    private OperationDetails[] operationDetails;

    private AttachedBindingDetails[] attachedBindingDetails;

    private String jndiName;

    private String remoteInterface;

    private String homeInterface;

    private String businessInterface;

    public String[] getDependentServiceIDs() {
        return dependentServiceIDs;
    }

    public void setDependentServiceIDs(String[] dependentServiceIDs) {
        this.dependentServiceIDs = dependentServiceIDs;
    }

    public OperationDetails[] getOperationDetails() {
        return operationDetails;
    }

    public void setOperationDetails(OperationDetails[] operationDetails) {
        this.operationDetails = operationDetails;
    }

    public AttachedBindingDetails[] getAttachedBindingDetails() {
        return attachedBindingDetails;
    }

    public void setAttachedBindingDetails(AttachedBindingDetails[] attachedBindingDetails) {
        this.attachedBindingDetails = attachedBindingDetails;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String name) {
        this.jndiName = name;
    }

    public String getRemoteInterface() {
        return remoteInterface;
    }

    public void setRemoteInterface(String remoteInterface) {
        this.remoteInterface = remoteInterface;
    }

    public String getHomeInterface() {
        return homeInterface;
    }

    public void setHomeInterface(String homeInterface) {
        this.homeInterface = homeInterface;
    }

    public String getBusinessInterface() {
        return businessInterface;
    }

    public void setBusinessInterface(String businessInterface) {
        this.businessInterface = businessInterface;
    }
}
