package com.ibm.iis.isf.service.security;

/**
 *
 * This enum defines various authorization methods that can be used to control access
 * to a service.
 *
 */
public enum AuthMethodType {

    /**
     * Values that AuthMethod can declare for a service type.
     */
    BASIC,
    FORM
}
