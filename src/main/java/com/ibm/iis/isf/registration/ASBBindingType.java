/*
 * Set of binding kinds kept as canonical instances in a static map keyed by their string value.
 * Because of the map, fromValue and deserialization hand back the same object for the same value.
 */
package com.ibm.iis.isf.registration;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ASBBindingType.java - This class is used to identify the types of bindings to Application Service
 * Bus applications.
 */
public class ASBBindingType implements Serializable {
    static final long serialVersionUID = 1;

    private String value;
    /**
     * Must be declared before the constants below: static fields initialize in textual order, and
     * each constructor call adds itself to this map.
     */
    private static HashMap<String, ASBBindingType> apps = new HashMap<String, ASBBindingType>();

    protected ASBBindingType(String v) {
        value = v;
        apps.put(v, this);
    }

    public static final String EJB_STR = "EJB";
    public static final ASBBindingType EJB = new ASBBindingType(EJB_STR);
    public static final String JAVAHTTP_STR = "JAVAHTTP";
    public static final ASBBindingType JAVAHTTP = new ASBBindingType(JAVAHTTP_STR);
    // add more binding types here as needed.

    public String getValue() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for null or for any value that no constructor call has
     * registered.
     */
    public static ASBBindingType fromValue(String v) {
        if (v == null)
            throw new IllegalArgumentException();

        ASBBindingType lt = apps.get(v);
        if (lt == null) {
            throw new IllegalArgumentException();
        }

        return lt;
    }

    public static ASBBindingType fromString(String v) {
        return fromValue(v);
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof ASBBindingType) {
            return ((ASBBindingType) obj).getValue().equals(value);
        }
        return false;
    }

    /**
     * Hashes the same string that equals compares, so equal instances give equal hash codes.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }

    /**
     * Swaps a deserialized copy for the registered instance with the same value.
     */
    public Object readResolve() {
        return fromValue(value);
    }
}
