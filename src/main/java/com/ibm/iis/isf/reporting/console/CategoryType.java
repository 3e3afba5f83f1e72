package com.ibm.iis.isf.reporting.console;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Enumeration of valid types of a category.  There are 2 types: 
 * root category and sub-category. 
 */
public class CategoryType implements Serializable {    
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	private String value;
		
	/**
	 * This must be declared above ROOT and FOLDER. Static fields initialise in source order, so if
	 * it were moved below them the constructor's put would hit a null table.
	 */
	private static HashMap table = new HashMap();
	
	/**
	 * The string representation of the root category type.
	 */
	public static final String ROOT_STR = "Root"; // $NON-NLS-1$
	/**
	 * The string representation of the sub-category type.
	 */
	public static final String FOLDER_STR = "Folder"; // $NON-NLS-1$
	
	
    /**
     * Constructor.
     *
     * @param value The <code>String</code> value of category type.
     */
	protected CategoryType(String value) {
	    this.value = value;
		// Registers every instance by its string value. A second instance with the same value
		// replaces the earlier one in the lookup.
		table.put(this.value,this);
	}
	
	public static final CategoryType ROOT = new CategoryType(ROOT_STR);
	public static final CategoryType FOLDER = new CategoryType(FOLDER_STR);
	
    /**
     * Gets the string value of the category type.
     *
     * @return A string value representing a category type.
     */
	public String getValue() {
		return value;
	}
	
    /**
     * Converts from a <code>String</code> value to <code>CategoryType</code>
     *
     * @param value  The <code>String</code> value of a category type.
     * @return The object that represents the specified value.
     */
	public static CategoryType fromValue( String value )
	{
	    // An unknown string, or null, finds no entry and ends in an IllegalStateException with no
	    // message.
	    CategoryType result = (CategoryType)table.get( value );
		if ( result==null )
			throw new IllegalStateException();
		return result;
	}
	
    /**
     * Converts from a <code>String</code> value to <code>CategoryType</code>.
     *
     * @param value  The <code>String</code> value of a category type.
     * @return The object that represents the specified value.
     */
	public static CategoryType fromString( String value )
	{
	    // Plain alias of fromValue, with the same exception behaviour.
	    return fromValue( value );
	}

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#equals(java.lang.Object)
     * 
     * @return <code>true</code> if the <code>CategoryType</code> values are the same.
     */
    public boolean equals(Object o) 
    {
        // Equality compares the string values only, so a deserialized copy equals the registered
        // constant.
        if (o == null 
            || !(o instanceof CategoryType)) 
            return false;

        CategoryType other = (CategoryType)o;
        return other.getValue().equals( value );
    }

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() 
    {
        // Hashes the same string that equals compares, so equal objects hash alike.
        return  this.toString().hashCode();
    }

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#toString()
     */
	public String toString()
	{
		return value;
	}

    /**
     * Replaces the newly deserialized <code>CategoryType</code> instance with 
     * a cached instance.
     *
     * @return The object that replaces <code>this</code>.
     */
    public Object readResolve()
    {
	    // Swaps a deserialized copy for the registered instance, so == comparisons keep working
	    // after serialization. An unregistered value makes deserialization throw.
	    return fromValue( this.value );
    }
        
}
