/*
 * Enumeration of asset kinds built as a class. Each constructor call registers its instance in a
 * static map keyed by its string, and fromValue and fromString look instances up there. Equality
 * and hashing go by that string, and readResolve swaps a deserialized copy for the registered
 * instance.
 */
package com.ibm.iis.isf.ai.security;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class AssetType implements Serializable {

    static final long serialVersionUID = 1;
    private String value;
    /**
     * Declared before the constants below, so static initialization creates the map before they
     * register themselves. If it moved after them, the constructor would put into a null map.
     */
    private static HashMap table = new HashMap();

    protected AssetType(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static AssetType fromValue(String value) throws IllegalStateException {
        AssetType result = (AssetType) table.get(value);

        // An unknown value, including null, throws an IllegalStateException with no message
        // instead of returning null.
        if (result == null) {
            throw new IllegalStateException();
        }
        return result;
    }

    public static AssetType fromString(String value) throws IllegalStateException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AssetType) {
            return ((AssetType) obj).getValue().equals(value);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }

    /**
     * Replaces a deserialized object with the registered constant of the same value, so identity
     * comparisons still hold. A value with no registered constant throws here.
     */
    public Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }

    public static final String USER_VALUE = "USER";
    public static final AssetType USER = new AssetType(USER_VALUE);
    public static final String GROUP_VALUE = "GROUP";
    public static final AssetType GROUP = new AssetType(GROUP_VALUE);
    public static final String PROJECT_VALUE = "PROJECT";
    public static final AssetType PROJECT = new AssetType(PROJECT_VALUE);
    public static final String ACL_VALUE = "ACL";
    public static final AssetType ACL = new AssetType(ACL_VALUE);
}
