package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

import java.util.Calendar;

/**
 * Specialized report parameter value object for time parameters.
 *
 */
public class TimeParameterValue extends ReportParameterValue {
	
	/**
	 * The real value of the value object.
	 */
	private Calendar realValue;
	
	
	static final long serialVersionUID = 1L;

	/**
	 * Gets the real value of the value object.
	 * @return Calendar
	 */	
	public Calendar getRealValue() {
        // Both the getter and the setter pass the calendar through
        // getDefaultCalendarWithSameValue, so the stored field never holds the caller's own
        // calendar instance directly.
        return getDefaultCalendarWithSameValue(realValue);
	}
	
	/**
	 * Sets the real value of the value object.
	 * @param aRealValue Calendar
	 */
	public void setRealValue(Calendar aRealValue) {
        realValue = getDefaultCalendarWithSameValue(aRealValue);
	}

	/**
	 * Constructor.
	 */
	public TimeParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public TimeParameterValue(Calendar realValue, String displayValue) {
		super(displayValue);
		// The setter is used here rather than a direct assignment so that constructed values are
		// normalized just like ones set later.
		setRealValue(realValue);
	}

	/**
	 * Returns a string representation of the value object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("realValue=").append(getRealValue()).append(":");
		sb.append("displayValue=").append(getDisplayValue());
		return sb.toString();
	}
	/**
	 * Indicates whether some other object is equal to this one.
	 */
	public  boolean equals(Object object) {
		// Real values are compared only by hour, minute and second, so the date and milliseconds
		// are ignored: 10:15:30 on any day equals 10:15:30.999 on another. Display values must
		// still match, and any null field makes the result false.
		if ((object != null) &&
			(object instanceof TimeParameterValue) &&
			(((TimeParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(areTimesEqual(((TimeParameterValue)object).getRealValue(), this.getRealValue())) &&			
			(((ReportParameterValue)object).getDisplayValue().equals(this.getDisplayValue()))) {
			
			return true;
		}
		return false;
	}

    /**
     * Tests the equality of two calendar instances by checking that all the time-based
     * fields (hour of day, minute, second) are equal.
     *
     * @return true if the calendar instances have equal time-based fields
     */
    private boolean areTimesEqual( Calendar cal1, Calendar cal2 ) {
    	if ((cal1 != null) && (cal2 != null)) {	
    	  // HOUR_OF_DAY runs from 0 to 23, so 1 PM and 1 AM are different even though HOUR would
    	  // give 1 for both.
    	  return cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
    	         cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE) &&
    	         cal1.get(Calendar.SECOND) == cal2.get(Calendar.SECOND);
    	}
    	else {
    		return false;
    	}
    }

	/**
	 * Returns a hash code value for the object.
	 */
	public int hashCode() {
		// The hash code ignores the fields used by equals, so equal values may hash differently.
		return super.hashCode();
	}

}
