package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

/**
 * Enum-like type. Each constructor call registers the instance by value in a shared table, so
 * duplicate values replace earlier entries.
 */
public class CategoryItemType implements Serializable {
	private static HashMap table = new HashMap();

	static final long serialVersionUID = 1L;
    
	private String value;


	protected CategoryItemType(String value) {
		this.value = value;
		table.put(value, this);
	}

	public static final String CATEGORY_STR = Constants.CATEGORY_ITEM_TYPE_CATEGORY;
	public static final String TEMPLATE_STR = Constants.CATEGORY_ITEM_TYPE_REPORT_TEMPLATE;
	public static final String REPORT_STR = Constants.CATEGORY_ITEM_TYPE_REPORT;
	public static final String RESULT_STR = Constants.CATEGORY_ITEM_TYPE_RESULTS;
	public static final String UNKNOWN_STR = Constants.CATEGORY_ITEM_TYPE_UNKNOWN;

	public static final CategoryItemType CATEGORY = new CategoryItemType(
			CATEGORY_STR);
	public static final CategoryItemType TEMPLATE = new CategoryItemType(
			TEMPLATE_STR);
	public static final CategoryItemType REPORT = new CategoryItemType(REPORT_STR);
	public static final CategoryItemType RESULT = new CategoryItemType(
			RESULT_STR);
	public static final CategoryItemType UNKNOWN = new CategoryItemType(
			UNKNOWN_STR);

	public String getValue() {
		return value;
	}

	public static CategoryItemType fromValue(String value) {
		CategoryItemType type = (CategoryItemType) table.get(value);
		if (type == null) {
			// Unknown values throw IllegalStateException rather than returning null.
			throw new IllegalStateException();
		}
		return type;
	}

	public static CategoryItemType fromString(String value) {
		return fromValue(value);
	}
	
	/* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        
        if ((obj != null) && (obj instanceof CategoryItemType)) {
            Collator col = Collator.getInstance();        
            return col.equals(((CategoryItemType)obj).getValue(), value);
        } else {
            return false;
        }
    }
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
	/* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * Return a reference to the unique CategoryItemType instance after deserialization.
     * The instances that are serialized are cloned by deserialization
     * and need to be mapped to one of the spec enum values.
     * <p>
     * The method name needs to be readResolve for Object Serialization to work properly.
     * </p>
     * @return spec enum value
     */
    public Object readResolve() {
        // Replaces the deserialized copy with the registered constant so that identity comparisons
        // still work.
        return fromValue(value);
    }
}
