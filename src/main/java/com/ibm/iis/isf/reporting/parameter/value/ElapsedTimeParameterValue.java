package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.ElapsedTime;

/**
 * Specialized report parameter value object for elapsed time parameters.
 *
 */
public class ElapsedTimeParameterValue extends ReportParameterValue {
	
	/**
	 * The real value of the value object.
	 */
	private ElapsedTime realValue;
	
	
	static final long serialVersionUID = 1L;
	
	/**
	 * Gets the real value of the value object.
	 * @return ElapsedTime
	 */	
	public ElapsedTime getRealValue() {
		return realValue;
	}
	
	/**
	 * Sets the real value of the value object.
	 * @param aRealValue ElapsedTime
	 */
	public void setRealValue(ElapsedTime aRealValue) {
		realValue = aRealValue;
	}

	/**
	 * Constructor.
	 */
	public ElapsedTimeParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public ElapsedTimeParameterValue(ElapsedTime realValue, String displayValue) {
		super(displayValue);
		this.realValue = realValue;
	}

	/**
	 * Returns a string representation of the value object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The real value is appended twice, separated by a space, for example "realValue=X
		// X:displayValue=Y".
		sb.append("realValue=").append(realValue).append(" ").append(realValue).append(":");
		sb.append("displayValue=").append(getDisplayValue());
		return sb.toString();
	}
	/**
	 * Indicates whether some other object is equal to this one.
	 */
	public  boolean equals(Object object) {
		// Equality depends on ElapsedTime.equals and on matching display values; any null field on
		// either side gives false.
		if ((object != null) &&
			(object instanceof ElapsedTimeParameterValue) &&
			(((ElapsedTimeParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(((ElapsedTimeParameterValue)object).getRealValue().equals(this.getRealValue())) &&			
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
