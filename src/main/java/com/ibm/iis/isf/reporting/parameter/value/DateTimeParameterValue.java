package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

import java.util.Calendar;

/**
 * Specialized report parameter value object for date and time parameters.
 *
 */
public class DateTimeParameterValue extends ReportParameterValue {
	
	
	static final long serialVersionUID = 1L;

	/**
	 * The real value of the value object.
	 */
	private Calendar realValue;
	
	/**
	 * Gets the real value of the value object.
	 * @return Calendar
	 */	
	public Calendar getRealValue() {
		// Unlike the date and time value classes, this returns and stores the calendar as given,
		// so outside changes to it affect this value.
		return realValue;
	}
	
	/**
	 * Sets the real value of the value object.
	 * @param aRealValue Calendar
	 */
	public void setRealValue(Calendar aRealValue) {
		realValue = aRealValue;
	}

	/**
	 * Constructor.
	 */
	public DateTimeParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public DateTimeParameterValue(Calendar realValue, String displayValue) {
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
		// Calendar.equals compares the instant and the calendar settings such as time zone, so
		// equal date-times in different zones are not equal. Any null real or display value makes
		// the result false.
		if ((object != null) &&
			(object instanceof DateTimeParameterValue) &&
			(((DateTimeParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(((DateTimeParameterValue)object).getRealValue().equals(this.getRealValue())) &&			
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
