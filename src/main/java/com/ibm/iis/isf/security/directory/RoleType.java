/*
 * Enumeration-like set of role kinds. Each constructor call registers the new instance in a static
 * table keyed by its string, and fromValue looks values up there, throwing
 * IllegalArgumentException when a value is absent. readResolve maps a deserialized copy back to
 * the registered instance, and equality and hashing go by the string.
 */
package com.ibm.iis.isf.security.directory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class RoleType implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * This must stay declared above SUITE, PRODUCT and PROJECT: static fields initialize in source
     * order, so the constants would otherwise call put on a null table. A repeated value replaces
     * the earlier entry.
     */
    private static final HashMap<String, RoleType> table = new HashMap<String, RoleType>();
    private final String value;

    protected RoleType(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static RoleType fromValue(String value) {
        RoleType result = table.get(value);
        if (result == null) {
            throw new IllegalArgumentException(value);
        }
        return result;
    }

    public static RoleType fromString(String value) {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        return obj instanceof RoleType && ((RoleType) obj).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }

    public Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }

    public static final RoleType SUITE = new RoleType("SUITE");
    public static final RoleType PRODUCT = new RoleType("PRODUCT");
    public static final RoleType PROJECT = new RoleType("PROJECT");
}
