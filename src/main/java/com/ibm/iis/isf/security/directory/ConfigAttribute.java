/*
 * Describes one configuration attribute: its name, current value, display text, property type,
 * extra attribute information and whether it is required.
 */
package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

public class ConfigAttribute implements Serializable {
    static final long serialVersionUID = 1L;
    private final String name;
    /**
     * The value is the only field that is not final, so it alone can change after construction,
     * through setValue.
     */
    private String value;
    private final String displayName;
    private final String description;
    private final PropertyType type;
    private final AttributeInfo attributeInfo;
    /**
     * Fixed at construction; the class only reports the flag and does not check it against the
     * value.
     */
    private final boolean isRequired;

    public ConfigAttribute(String name, String value, String displayName, String description, PropertyType type,
                           AttributeInfo attributeInfo, boolean isRequired) {
        this.name = name;
        this.value = value;
        this.displayName = displayName;
        this.description = description;
        this.type = type;
        this.attributeInfo = attributeInfo;
        this.isRequired = isRequired;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public PropertyType getType() {
        return type;
    }

    public AttributeInfo getAttributeInfo() {
        return attributeInfo;
    }

    /**
     * The getter is named getIsRequired rather than isRequired, so callers must use that name.
     */
    public boolean getIsRequired() {
        return isRequired;
    }
}
