package com.ibm.iis.ds4j;

/**
 * A named stage variable or custom information item with its value and description.
 */
public class Variable {
    /**
     * All three fields are final and stored as given; null or empty values are not checked.
     */
    private final String name, value, description;

    public Variable(String name, String value, String description) {
        this.name = name;
        this.value = value;
        this.description = description;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public String getDescription() { return description; }
}
