package com.ibm.iis.isf.admin.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class defines possible types a CategoryItem can have.
 */
public class CategoryItemType implements Serializable {
    /**
     * A typesafe enum: the static instances register themselves in table, and lookups return those
     * instances.
     */
    static final long serialVersionUID = 1L;

    private String value;

    /**
     * Raw map from a string value to its instance; it is filled only by the constructor.
     */
    private static HashMap table = new HashMap();

    public final static String CATEGORY_STR = "CATEGORY";

    public final static String SERVICE_STR = "SERVICE";

    /**
     * Each new instance replaces any earlier entry with the same value in table.
     */
    protected CategoryItemType(String value) {
        this.value = value;
        table.put(value, this);
    }

    /**
     *CategoryItemType values
     */

    public final static CategoryItemType CATEGORY = new CategoryItemType(CATEGORY_STR);

    public final static CategoryItemType SERVICE = new CategoryItemType(SERVICE_STR);
    /**
     * Get string value of the CategoryItemType.
     * @return value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Static factory method for getting CategoryItemType for string.
     * @param value category string.
     * @return Category item type.
     * @throws IllegalStateException for invalid category type.
     */
    public static CategoryItemType fromValue(String value) {
        // Lookup is case-sensitive; "CATEGORY" matches, "category" does not.
        CategoryItemType type = (CategoryItemType) table.get(value);
        if (type == null) {
            // Unknown or null values throw rather than return null.
            throw new java.lang.IllegalStateException();
        } else{
            return type;
        }
    }

    /**
     * Static method for getting CategoryItemType for string.
     * @param value category type string.
     * @return CategoryItemType.
     * @throws IllegalStateException for invalid category type.
     */
    public static CategoryItemType fromString(java.lang.String value){
        return fromValue(value);
    }

    /**
     * Swaps a deserialized copy for the shared instance so == comparisons keep working across
     * serialization.
     */
    public Object readResolve() {
        return fromValue(value);
    }

    /**
     * Compares by value, so it agrees with hashCode, which hashes the same string.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CategoryItemType)) {
            return false;
        } else {
            CategoryItemType other = (CategoryItemType) obj;
            return other.getValue().equals(value);
        }
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }
}
