package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

/**
 * Specialized report parameter value object for boolean parameters.
 *
 */
public class BooleanParameterValue extends ReportParameterValue {
	
	
	static final long serialVersionUID = 1L;

	/**
	 * The real value of the value object.
	 */
	private Boolean realValue;
	
	/**
	 * Constructor.
	 */
	public BooleanParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public BooleanParameterValue(Boolean realValue, String displayValue) {
		super(displayValue);
		this.realValue = realValue;
	}

	/**
	 * Gets the real value of the value object.
	 *
	 * @return Boolean
	 */	
	public Boolean getRealValue() {
		return realValue;
	}
	
	/**
	 * Sets the real value of the value object.
	 *
	 * @param aRealValue Boolean
	 */
	public void setRealValue(Boolean aRealValue) {
		realValue = aRealValue;
	}

	/**
	 * Returns a string representation of the value object.
	 */
	public String toString() {
		// The output has the form "realValue=true:displayValue=Yes".
		StringBuffer sb = new StringBuffer();
		sb.append("realValue=").append(realValue).append(":");
		sb.append("displayValue=").append(getDisplayValue());
		return sb.toString();
	}

	/**
	 * Indicates whether some other object is equal to this one.
	 */
	public  boolean equals(Object object) {
		// Two values are equal only when both real values and both display values are non-null and
		// match, so an instance with any null field is never equal to anything, even to itself.
		if ((object != null) &&
			(object instanceof BooleanParameterValue) &&
			(((BooleanParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(((BooleanParameterValue)object).getRealValue().equals(this.getRealValue())) &&			
			(((ReportParameterValue)object).getDisplayValue().equals(this.getDisplayValue()))) {
			
			return true;
		}
		return false;
	}

	/**
	 * Returns a hash code value for the object.
	 */
	public int hashCode() {
		// Because this uses the superclass hash code rather than the fields compared in equals,
		// equal instances may hash differently in hash-based collections.
		return super.hashCode();
	}

}
