/*
 * Serializable pair of a JNDI name and a home interface name, both plain strings set and read with
 * no checks.
 */
package com.ibm.iis.isf.admin.service;

import java.io.Serializable;

/**
 * This class represents information necessary to access the service remotely.
 */
public class ServiceAccessDetails implements Serializable {
    static final long    serialVersionUID = 1L;

    private String jndiName; 

    /**
     * Kept as a name string, not a loaded class.
     */
    private String homeInterface;

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String name) {
        this.jndiName = name;
    }

    public String getHomeInterface() {
        return homeInterface;
    }

    public void setHomeInterface(String homeInterface) {
        this.homeInterface = homeInterface;
    }
}
