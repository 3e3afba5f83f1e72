/*
 * A fixed set of named product constants built as an extensible enumeration. Each constructor call
 * registers the new instance in a shared static table under its string value. fromValue looks
 * values up in that table, and readResolve uses it so that deserialized copies resolve to the
 * registered instances.
 */
package com.ibm.iis.isf.security.directory;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class Product implements Serializable {
    static final long serialVersionUID = 1L;
    /**
     * Must be declared before the constants below: static fields initialise in textual order, so
     * if it came after them the constructor would call put on a null table.
     */
    private static final HashMap<String, Product> table = new HashMap<String, Product>();
    private final String value;

    /**
     * Protected so subclasses can add values; a second instance with the same string replaces the
     * earlier one in the table.
     */
    protected Product(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same string as getValue.
     */
    public String getName() {
        return value;
    }

    /**
     * A string that no instance was built with, including null, throws IllegalArgumentException
     * whose message is that string.
     */
    public static Product fromValue(String value) {
        Product result = table.get(value);
        if (result == null) {
            throw new IllegalArgumentException(value);
        }
        return result;
    }

    public static Product fromString(String value) {
        return fromValue(value);
    }

    /**
     * Two instances with the same value string are equal even if they are distinct objects.
     */
    public boolean equals(Object obj) {
        return obj instanceof Product && ((Product) obj).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }

    /**
     * Swaps the deserialized copy for the registered instance so that identity checks keep
     * working; a value on the stream that is not registered makes deserialization fail with
     * IllegalArgumentException.
     */
    public Object readResolve() throws ObjectStreamException {
        return fromValue(value);
    }

    public static final Product ASB = new Product("ASB");
    public static final Product DATASTAGE = new Product("DATASTAGE");
    public static final Product ENTERPRISE_MANAGER = new Product("ENTERPRISE_MANAGER");
    public static final Product GLOSSARY = new Product("GLOSSARY");
    public static final Product OMD = new Product("OMD");
    public static final Product OTHER = new Product("OTHER");
    public static final Product SORCERER = new Product("SORCERER");
    public static final Product WISD = new Product("WISD");
}
