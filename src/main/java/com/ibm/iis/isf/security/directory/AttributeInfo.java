package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * Instance of this class holds information about an attribute specified by the type
 */
public class AttributeInfo implements Serializable{

    /**
     * Serializable description of one attribute; type is the key that equals compares first.
     */
    private String type;
    private String defaultValue;
    private boolean isEditable;
    private boolean isComplexAttribute;
    private boolean complexAttributeSource;
    private boolean isSearchable;
    /**
     * False by default; only the default constructor and the setter touch it.
     */
    private boolean isBasicSearchAttribute;
    /**
     * Zero by default; no constructor sets it, so it must be set through its setter.
     */
    private int searchPriority;
  
    
    /**
     * Default constructor.
     */
    public AttributeInfo()
    {
        this.type = null;
        this.defaultValue = null;
        this.isEditable = false;
        this.isComplexAttribute = false;
        this.complexAttributeSource = false;
        this.isSearchable = false;
        this.isBasicSearchAttribute = false;
        this.searchPriority = 0;
    }
  
    
    /**
     * Constructor
     * 
     * @param type the type of the attribute
     * @param defaultValue the default value of the attribute
     * @param isEditable indicates whether this attribute is editable or not
     * @param isComplexAttribute indicates whether this attribute holds a complex attribute
     * @param isSearchable indicates whether this attribute is searchable or not
     */
    public AttributeInfo(String type, String defaultValue, boolean isEditable, boolean isComplexAttribute, boolean isSearchable)
    {
        // This constructor leaves searchPriority at 0, isBasicSearchAttribute at false and
        // complexAttributeSource at false.
        this.type = type;
        this.defaultValue = defaultValue;
        this.isEditable = isEditable;
        this.isComplexAttribute = isComplexAttribute;
        this.complexAttributeSource = false;
        this.isSearchable = isSearchable;
    }
    
    /**
     * Constructor
     * 
     * @param type the type of the attribute
     * @param defaultValue the default value of the attribute
     * @param isEditable indicates whether this attribute is editable or not
     * @param isComplexAttribute indicates whether this attribute holds a complex attribute
     * @param complexAttributeSource indicates whether this attribute contributes to a 
     *                               {@link com.ibm.iis.isf.security.directory.ComplexAttribute complex attribute}
     * @param isSearchable indicates whether this attribute is searchable or not
     */
    public AttributeInfo(String type, String defaultValue, boolean isEditable, boolean isComplexAttribute, boolean complexAttributeSource, boolean isSearchable)
    {
        // Like the five-argument constructor, this one leaves searchPriority and
        // isBasicSearchAttribute at their defaults.
        this.type = type;
        this.defaultValue = defaultValue;
        this.isEditable = isEditable;
        this.isComplexAttribute = isComplexAttribute;
        this.complexAttributeSource = complexAttributeSource;
        this.isSearchable = isSearchable;
    }
  
    /**
     * Get the attribute type.
     *  
     * @return The attribute type
     */
    public String getType() {
        return type;
    }

    /**
     * Set the attribute type.
     *  
     */
    public void setType(String type) {
        this.type = type;
    }
  
    /**
     * Get the default value. This may be empty.
     *  
     * @return The default value
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Set the default value.
     *  
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
  
    /**
     * Get the editable flag.
     *  
     * @return True if the attribute is editable, false otherwise
     */
    public boolean getIsEditable() {
        return isEditable;
    }

    /**
     * Set the editable flag.
     *  
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Get the complex attribute flag.
     *  
     * @return True if the attribute is a {@link com.ibm.iis.isf.security.directory.ComplexAttribute complex attribute}, false otherwise
     */
    public boolean getIsComplexAttribute() {
        return isComplexAttribute;
    }

    /**
     * Set the complex attribute flag.
     *  
     */
    public void setIsComplexAttribute(boolean isComplexAttribute) {
        this.isComplexAttribute = isComplexAttribute;
    }
  
    /**
     * Get the complex attribute source flag.
     *  
     * @return True if the attribute contributes to a {@link com.ibm.iis.isf.security.directory.ComplexAttribute complex attribute}, 
     *        false otherwise
     */
    public boolean getComplexAttributeSource() {
        return complexAttributeSource;
    }

    /**
     * Set the complex attribute source flag.
     *  
     */
    public void setComplexAttributeSource(boolean complexAttributeSource) {
        this.complexAttributeSource = complexAttributeSource;
    }
  
    /**
     * Get the flag that indicates whether or not this attribute is searchable.
     *  
     * @return True if the attribute is searchable, false otherwise.
     */
    public boolean getIsSearchable() {
        return isSearchable;
    }
    
    /**
     * Set the flag that indicates whether or not this attribute is searchable.
     *  
     * @param isSearchable true if the attribute is searchable, false otherwise.
     */
    public void setIsSearchable(boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    @Override
    public boolean equals(Object obj)
    {  
        if ((obj != null) && (obj instanceof AttributeInfo))
        {
            // Only type, default value, editable and complex flags take part;
            // complexAttributeSource, searchable, basic search and priority do not. A null type or
            // default value is equal only to another null.
            return (((AttributeInfo)obj).getType() == null ? this.getType() == null : ((AttributeInfo)obj).getType().equals(this.getType())) 
                    &&
                    (((AttributeInfo)obj).getDefaultValue() == null ? this.getDefaultValue() == null : ((AttributeInfo)obj).getDefaultValue().equals(this.getDefaultValue()))
                    &&
                    (((AttributeInfo)obj).getIsEditable() == this.getIsEditable())
                    &&
                    (((AttributeInfo)obj).getIsComplexAttribute() == this.getIsComplexAttribute());
        }
        else
        {
            return false;
        }
    }
  
    @Override
    public int hashCode()
    {
        // Built from the same fields that equals compares, so equal instances hash alike.
        int result = (type == null) ? 0 : type.hashCode();
        result = 31 * result + ((defaultValue == null) ? 0 : defaultValue.hashCode());
        result = 31 * result + (isEditable ? 1 : 0);
        result = 31 * result + (isComplexAttribute ? 1 : 0);
        return result;
    }
    
    /**
     * Get the search priority of the given attribute
     * @return the search priority
     */
    public int getSearchPriority() {
        // No range is enforced; any int, negative included, is stored as given.
        return this.searchPriority;
    }
    /**
     * Set the search priority of the given attribute
     * @param searchPriority the priority to set
     */
    public void setSearchPriority(int searchPriority) {
        this.searchPriority = searchPriority;
    }
    
    /**
     * Is the given attribute a basic search attribute
     * @return true if it is a basic search attribute, false otherwise
     */
    public boolean isBasicSearchAttribute() {
        return this.isBasicSearchAttribute;
    }

    /**
     * Set the given attribute a basic search attribute
     * @param basicSearchAttribute true if it is a basic search attribute, false otherwise
     */
    public void setBasicSearchAttribute(boolean basicSearchAttribute) {
        this.isBasicSearchAttribute = basicSearchAttribute;
    }
}
