/*
 * Holds the schema of one column of a stage link; the values sit in protected fields and the
 * getters return them as they are.
 */
package com.ibm.iis.ds4j;

/**
 * Schema of a column of a stage link.
 * @see Stage#getLinkMetaData(String)
 */
public abstract class LinkColumn {
    /**
     * This class has no setters, so only subclasses or code in this package fill these fields.
     */
    protected String name, description, derivation;
    protected boolean key, nullable;
    protected int precision, scale, display, sqlType;

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getDerivation() { return derivation; }
    public boolean isKey() { return key; }
    public boolean isNullable() { return nullable; }
    public int getPrecision() { return precision; }
    public int getScale() { return scale; }
    public int getDisplay() { return display; }
    public int getSqlType() { return sqlType; }
}
