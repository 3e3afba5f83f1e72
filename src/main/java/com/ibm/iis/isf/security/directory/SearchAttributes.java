/*
 * Serializable bean holding four arrays of ConfigAttribute, split into basic and additional
 * attributes for users and for groups. Each pair of accessors stores and returns the array
 * reference itself, so a caller that changes an element after a set or get changes what this
 * object holds.
 */
package com.ibm.iis.isf.security.directory;

public class SearchAttributes implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    /**
     * All four arrays stay null until their setters run; no empty default is made, so readers must
     * handle null.
     */
    private ConfigAttribute[] userBasicSearchAttributes;
    private ConfigAttribute[] userAdditionalSearchAttributes;
    private ConfigAttribute[] groupBasicSearchAttributes;
    private ConfigAttribute[] groupAdditionalSearchAttributes;

    public SearchAttributes() {
    }

    public ConfigAttribute[] getUserBasicSearchAttributes() {
        return userBasicSearchAttributes;
    }

    public void setUserBasicSearchAttributes(ConfigAttribute[] userBasicSearchAttributes) {
        this.userBasicSearchAttributes = userBasicSearchAttributes;
    }

    public ConfigAttribute[] getUserAdditionalSearchAttributes() {
        return userAdditionalSearchAttributes;
    }

    public void setUserAdditionalSearchAttributes(ConfigAttribute[] userAdditionalSearchAttributes) {
        this.userAdditionalSearchAttributes = userAdditionalSearchAttributes;
    }

    public ConfigAttribute[] getGroupBasicSearchAttributes() {
        return groupBasicSearchAttributes;
    }

    public void setGroupBasicSearchAttributes(ConfigAttribute[] groupBasicSearchAttributes) {
        this.groupBasicSearchAttributes = groupBasicSearchAttributes;
    }

    public ConfigAttribute[] getGroupAdditionalSearchAttributes() {
        return groupAdditionalSearchAttributes;
    }

    public void setGroupAdditionalSearchAttributes(ConfigAttribute[] groupAdditionalSearchAttributes) {
        this.groupAdditionalSearchAttributes = groupAdditionalSearchAttributes;
    }
}
