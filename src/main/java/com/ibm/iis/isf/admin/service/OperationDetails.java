/*
 * A serializable class with no fields and only a no-argument constructor.
 */
package com.ibm.iis.isf.admin.service;

public class OperationDetails implements java.io.Serializable {
    static final long serialVersionUID = 1L;

    public OperationDetails() {
    }
}
