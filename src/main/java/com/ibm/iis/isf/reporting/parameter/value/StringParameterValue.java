package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

/**
 * Specialized report parameter value object for string  parameters.
 *
 */
public class StringParameterValue extends ReportParameterValue {
	
	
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
	public StringParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public StringParameterValue(String realValue, String displayValue) {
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
		// The string comparison is case-sensitive for both the real and display values, and any
		// null field makes the result false, even against the same instance.
		if ((object != null) &&
			(object instanceof StringParameterValue) &&
			(((StringParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(((StringParameterValue)object).getRealValue().equals(this.getRealValue())) &&			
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
