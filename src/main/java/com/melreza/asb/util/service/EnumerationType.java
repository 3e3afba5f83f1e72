/*
 * Base for fixed sets of named constants. Each instance registers itself when constructed in two
 * static lookup tables, one by key and one by localized value, both scoped by the subclass name.
 * Subclasses turn a string back into an instance through fromValueOrKey, which tries the key table
 * first and then the value table. Deserialization maps each copy back onto the registered instance
 * through readResolve.
 */
package com.melreza.asb.util.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A typesafe enum (in Java) that lets subclasses look up their instances by
 * either key or localized value.
 */
public abstract class EnumerationType implements Serializable {

    static final long serialVersionUID = 1L;

    private String key;
    private String localizedValue;
    /**
     * Both tables are shared by every subclass. A second instance with the same class and key
     * replaces the first entry.
     */
    private static HashMap keyTable = new HashMap();
    private static HashMap localizedValueTable = new HashMap();

    protected EnumerationType(String key, String localizedValue) {
        this.key = key;
        this.localizedValue = localizedValue;
        keyTable.put(classify(getClass(), key), this);
        localizedValueTable.put(classify(getClass(), localizedValue), this);
    }
    
    /**
     * @return the value of the enum.
     */
    public String getValue() {
        return getLocalizedValue();
    }

    public String getKey() {
        return key;
    }

    public String getLocalizedValue() {
        return localizedValue;
    }

    protected static EnumerationType fromValueOrKey(Class enumClass,
            String value) {
        // Keys win over localized values. A string that is one instance's key and another's
        // localized value resolves to the first instance, and a string in neither table throws
        // IllegalStateException.
        EnumerationType enumType = (EnumerationType) keyTable
                .get(classify(enumClass, value));
        if (enumType == null) {
            enumType = (EnumerationType) localizedValueTable
                    .get(classify(enumClass, value));
            if (enumType == null) {
                throw new IllegalStateException();
            }
        }

        return enumType;
    }

    public boolean equals(Object obj) {
        if (obj == null || !obj.getClass().getName().equals(getClass().getName())) {
            return false;
        }
        return ((EnumerationType) obj).getKey().equals(key);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return getLocalizedValue();
    }

    public Object readResolve() {
        // Returns the registered instance in place of the deserialized copy, so identity
        // comparison still holds after serialization.
        return fromValueOrKey(getClass(), key);
    }

    public static String[] toString(EnumerationType[] enumTypes) {
        String[] localizedValues = new String[enumTypes.length];
        for (int idx = 0; idx < enumTypes.length; idx++) {
            localizedValues[idx] = enumTypes[idx].toString();
        }
        return localizedValues;
    }
    
    private static String classify(Class enumClass, String value) {
        // Prefixing the class name keeps subclasses apart in the shared tables: key k for Language
        // is stored as com.melreza.asb.util.service.Language followed by k.
        return enumClass.getName() + value;
    }

}
