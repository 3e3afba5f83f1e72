package com.ibm.iis.isf.security.directory;

public class NameValue implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String name;
    private String value;

    public NameValue() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
