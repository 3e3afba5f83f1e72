/*
 * A fixed set of property kinds built the same way as a registry-backed enumeration: each
 * constructor call records the instance in a static table under its string, fromValue and
 * fromString look it up there, and readResolve uses it to return registered instances after
 * deserialization.
 */
package com.ibm.iis.isf.security.directory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class PropertyType implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * Must stay above the constants: static fields initialise in textual order, so the table has
     * to exist before the first constructor puts into it.
     */
    private static final HashMap<String, PropertyType> table = new HashMap<String, PropertyType>();
    private final String value;

    /**
     * A duplicate value string replaces the earlier table entry.
     */
    protected PropertyType(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    /**
     * Unknown or null input throws IllegalArgumentException, for example fromValue("GROUP").
     */
    public static PropertyType fromValue(String value) {
        PropertyType result = table.get(value);
        if (result == null) {
            throw new IllegalArgumentException(value);
        }
        return result;
    }

    public static PropertyType fromString(String value) {
        return fromValue(value);
    }

    /**
     * Equality compares the value strings only.
     */
    public boolean equals(Object obj) {
        return obj instanceof PropertyType && ((PropertyType) obj).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }

    /**
     * Resolves to the registered instance, or fails if the value was never registered.
     */
    public Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }

    public static final PropertyType USER = new PropertyType("USER");
    public static final PropertyType USER_GROUP = new PropertyType("USER_GROUP");
    public static final PropertyType ROLE = new PropertyType("ROLE");
    public static final PropertyType CONNECTION = new PropertyType("CONNECTION");
}
