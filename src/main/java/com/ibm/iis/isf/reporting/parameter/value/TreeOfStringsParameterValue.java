package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

/**
 * Specialized report parameter value object for tree of strings  parameters.
 *
 */
public class TreeOfStringsParameterValue extends ReportParameterValue {
	
	
	static final long serialVersionUID = 1L;

	/**
	 * The real value of the value object.
	 */
	private String realValue;
	
	/**
	 * Gets the real value of the value object.
	 * @return String
	 */	
	public String getRealValue() {
		return realValue;
	}
	
	/**
	 * Sets the real value of the value object.
	 * @param aRealValue String
	 */
	public void setRealValue(String aRealValue) {
		realValue = aRealValue;
	}

	/**
	 * Constructor.
	 */
	public TreeOfStringsParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public TreeOfStringsParameterValue(String realValue, String displayValue) {
		super(displayValue);
		this.realValue = realValue;
	}

	/**
	 * Returns a string representation of the value object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("realValue=").append(realValue).append(":");
		sb.append("displayValue=").append(getDisplayValue());
		return sb.toString();
	}

	/**
	 * Indicates whether some other object is equal to this one.
	 */
	public  boolean equals(Object object) {
		// Both values need non-null, matching real and display strings, so a value that fails the
		// format's null check also never equals anything, not even itself.
		if ((object != null) &&
			(object instanceof TreeOfStringsParameterValue) &&
			(((TreeOfStringsParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(((TreeOfStringsParameterValue)object).getRealValue().equals(this.getRealValue())) &&			
			(((ReportParameterValue)object).getDisplayValue().equals(this.getDisplayValue()))) {
			
			return true;
		}
		return false;
	}	

	/**
	 * Returns a hash code value for the object.
	 */
	public int hashCode() {
		// The hash code ignores the fields used by equals, so equal values may hash differently.
		return super.hashCode();
	}
}
