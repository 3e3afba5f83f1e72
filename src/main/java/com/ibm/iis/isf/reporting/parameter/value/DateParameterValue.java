package com.ibm.iis.isf.reporting.parameter.value;

import com.ibm.iis.isf.reporting.ReportParameterValue;

import java.util.Calendar;

/**
 * Specialized report parameter value object for date parameters.
 *
 */
public class DateParameterValue extends ReportParameterValue {
	
	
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
	public DateParameterValue() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param realValue The real value of the value object.
	 * @param displayValue The display value of the value object.
	 */
	public DateParameterValue(Calendar realValue, String displayValue) {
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
		// Real values are compared only by year, month and day, so two calendars on the same date
		// but at different times are equal. Display values must still match exactly, and any null
		// field makes the result false.
		if ((object != null) &&
			(object instanceof DateParameterValue) &&
			(((DateParameterValue)object).getRealValue() != null ) &&
			(((ReportParameterValue)object).getDisplayValue() != null) &&
			(this.getRealValue() != null) &&
			(this.getDisplayValue() != null) &&
			(areDatesEqual(((DateParameterValue)object).getRealValue(), this.getRealValue())) &&			
			(((ReportParameterValue)object).getDisplayValue().equals(this.getDisplayValue()))) {
			
			return true;
		}
		return false;
	}

    /**
     * Tests the equality of two calendar instances by checking that all the date-based
     * fields (day, month, year) are equal.
     *
     * @return true if the calendar instances have equal date-based fields.
     */
    private boolean areDatesEqual( Calendar cal1, Calendar cal2 ) {
    	if ((cal1 != null) && (cal2 != null)) {	
    	  // Fields are read in each calendar's own time zone, so the same instant can fall on
    	  // different days in two calendars.
    	  return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
    				 cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
    				 cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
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
