package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

/**
 * Allowed constants for the direction for sorting on results from Reports Service.
 * 
 * 
 */
public class SortType implements Serializable
{
	private String value;
	
	static final long serialVersionUID = 1;
	
    /**
     * Default constructor for serialization purposes.
     */
    public SortType() {
    }

    /**
     * Creates a sort type enumeration value from the specified string.
     * @param value sort type string
     */
	protected SortType(String value) {
		// Each new instance registers itself by value, so a later instance with the same value
		// replaces the earlier entry.
		this.value = value;
		table.put(value, this);
	}
	
	/**
	 * The table must be initialized before the constants below are created, because their
	 * constructors write to it; moving this line after them would throw NullPointerException
	 * during class initialization.
	 */
	private static HashMap table = new HashMap();
		
	// values
	/** Constant for ascending sort order. */
	public static final String    ASCENDING_STR            = Constants.SORT_TYPE_ASCENDING_KEY;
	/** Constant for descending sort order. */
	public static final String    DESCENDING_STR           = Constants.SORT_TYPE_DESCENDING_KEY;
	/** Ascending sort order. */
	public static final SortType  ASCENDING                = new SortType(ASCENDING_STR);
	/** Descending sort order. */
	public static final SortType  DESCDENDING              = new SortType(DESCENDING_STR);
	
    /**
     * Returns the value for this sort order.
     * @return value for this sort order
     */
	public String getValue() {
		return this.value;
	}
	
    /**
     * Parses a sort order from the specified string.
     * @param value string-based representation for a sort order
     * @exception java.lang.IllegalStateException the specified string is not valid for
     * the current enumeration type
     */
	public static SortType fromValue(String value) {
		// Only values registered by a constructor resolve; an unknown or null value throws
		// IllegalStateException.
		SortType type = (SortType) table.get(value);
		if(type == null)
			throw new IllegalStateException();
		return type;		
	}
	
    /**
     * Parses a sort order from the specified string.
     * @param value string-based representation for a sort order
     * @exception java.lang.IllegalStateException the specified string is not valid for
     * the current enumeration type
     */
	public static SortType fromString(String value) throws java.lang.IllegalStateException {
	    return fromValue(value);
	}
	
    /**
     * Indicates if the current sort order is equal to another object.
     * @param obj objected that can be converted to a sort order
     * @return true if the two objects represent the same sort order, otherwise false
     */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof SortType)
		{
		    // Compares the values with the default-locale Collator, not with String.equals, so the
		    // result follows that locale's collation.
		    Collator col = Collator.getInstance();		    
			return col.equals(((SortType) obj).getValue(), value);
		}
		return false;
	}
	
    /**
     * Returns the hash code for the current sort order.
     * @return hash code for the current sort order
     */
	@Override
	public int hashCode() {
		// Hashes the raw value string; a null value, as left by the no-argument constructor,
		// throws here.
		return toString().hashCode();
	}

    /**
     * Returns the string representation for the current sort order.
     * @return string representation for the current sort order
     */
	@Override
	public String toString() {
		return value;
	}
	
    /**
     * Swaps a deserialized copy for the registered constant with the same value, so both constants
     * stay unique within a JVM.
     */
    public Object readResolve() {
        return fromValue(value);
    }
}
