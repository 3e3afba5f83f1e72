/*
 * Validates time report parameters against optional minimum and maximum times of day. Bounds are
 * held as Calendar copies made by getDefaultCalendarWithSameValue, and every getter hands out a
 * fresh copy, so callers cannot change the stored bounds. Validation moves the bounds and each
 * value onto 1 January 1970 with zero milliseconds, so only hour, minute and second are compared
 * and a value's calendar date has no effect. The ReportParameterValue[] overload reuses the
 * Object[] logic.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TimeParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stores the parameter format for a time parameter
 */
public class TimeParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;
	/**
	 * Null means no lower limit; a non-null bound keeps its original date, which is removed only
	 * during validation.
	 */
	private Calendar minimumTime;
	private Calendar maximumTime;

	/** Default constructor */
	public TimeParameterFormat()
	{
		super(ReportParameterType.TIME);
	}

	/**
	 * Date bounds are converted to Calendar through the Date setters; null leaves that side open.
	 */
	public TimeParameterFormat(Date minimumTime, Date maximumTime)
	{
		super(ReportParameterType.TIME);
		setMinimumTime(minimumTime);
		setMaximumTime(maximumTime);
	}

	public TimeParameterFormat(Calendar minimumTime, Calendar maximumTime)
	{
		super(ReportParameterType.TIME);
		setMinimumValue(minimumTime);
		setMaximumValue(maximumTime);
	}
	/**
	 * @return maximum time; null if no maximum time
	 */
	public Date getMaximumTime()
	{
		Calendar maxCalendar = getMaximumValue();
		if(maxCalendar == null) {
			return null;
		}
		return maxCalendar.getTime();
	}

	/**
	 * @return maximum value; null if no maximum value
	 */
    public Calendar getMaximumValue() {
        // Returns a copy, so setDateToEpoch in validation can modify it without touching the
        // stored bound.
        return getDefaultCalendarWithSameValue(maximumTime);
    }
    /**
     * @param maxTime time
     */
    public void setMaximumTime(Date maxTime)
    {
    	if(maxTime == null) {
    		setMaximumValue(null);
    	}
    	else {
	        // Calendar.getInstance uses the default time zone, so the copied fields are those of
	        // the Date in that zone.
	        Calendar cal = Calendar.getInstance();
	    	cal.setTime(maxTime);
	    	setMaximumValue(cal);
    	}
    }
    /**
     * @param maxTime time
     */
    public void setMaximumValue(Calendar maxTime)
    {
    	// The copy takes year through second from the argument into a new default Calendar but
    	// does not reset its milliseconds, which is why validation zeroes them.
    	this.maximumTime = getDefaultCalendarWithSameValue(maxTime);
    }

    /**
     * @return minimum time; null if no minimum time
     */
	public Date getMinimumTime()
	{
		Calendar minCalendar = getMinimumValue();
		if(minCalendar == null) {
			return null;
		}
		return minCalendar.getTime();
	}

	/**
	 * @return minimum value; null if no minimum value
	 */
    public Calendar getMinimumValue() {
        return getDefaultCalendarWithSameValue(minimumTime);
    }

    /**
     * @param minTime time
     */
    public void setMinimumTime(Date minTime)
    {
    	if(minTime == null) {
    		setMinimumValue(null);
    	}
    	else {
	        Calendar tempCal = Calendar.getInstance();
	        tempCal.setTime(minTime);
	        setMinimumValue(tempCal);
    	}
    }
    /**
     * @param minTime time
     */
    public void setMinimumValue(Calendar minTime)
    {
    	this.minimumTime = getDefaultCalendarWithSameValue(minTime);
    }

    public String toString() {
        // Unset bounds print as DISPLAY_NONE_STR; set bounds are formatted with
        // DEFAULT_TIME_FORMAT.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
		String minTime = getMinimumValue() == null ? Constants.DISPLAY_NONE_STR : sdf.format(getMinimumValue().getTime());
		String maxTime = getMaximumValue() == null ? Constants.DISPLAY_NONE_STR : sdf.format(getMaximumValue().getTime());
		
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minTime);
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maxTime);
		return sb.toString();
	}

    // zero out the date elements, strip out milliseconds
    private Calendar setDateToEpoch(Calendar dateCal)
    {
    	// Mutates and returns the same Calendar; null passes through, so open bounds stay null.
    	if (dateCal != null) {
        	dateCal.set(Calendar.DAY_OF_MONTH, 1);
        	dateCal.set(Calendar.MONTH, 0);
        	dateCal.set(Calendar.YEAR, 1970);
        	dateCal.set(Calendar.MILLISECOND, 0);
    	}
    	return dateCal;
    }
    public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		// normalize checking boundaries
		Calendar minTime = setDateToEpoch(getMinimumValue());
		Calendar maxTime = setDateToEpoch(getMaximumValue());

		// A null or empty array passes; elements are checked in order, and the first failure ends
		// validation.
		for (int i=0; (parameterValues!=null) && i<parameterValues.length; i++)
	    {
			Object object = parameterValues[i];
			if( !(object instanceof TimeParameterValue) )
				throw new InvalidReportParameterTypeException(object!=null? ((ReportParameterValue)object).getDisplayValue() : null, getType());
			if( ((TimeParameterValue)object).getRealValue() == null )
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			
			// normalize by knocking out the date elements
			Calendar dateValue = setDateToEpoch(((TimeParameterValue)object).getRealValue());
			// before and after are strict, so a value equal to a bound passes. For example, with
			// min 09:00 and max 17:00, 17:00 on any day passes, and 18:30 fails because after
			// normalization it falls later on 1 January 1970.
			if ( ((minTime != null) && dateValue.before(minTime)) || ((maxTime != null) && dateValue.after(maxTime)) ) {
					SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
					// The message shows the bounds and the normalized value in
					// DEFAULT_TIME_FORMAT; an open bound is passed as null, so the exception
					// chooses its one-sided text.
					String minDateStr = getMinimumValue()==null ? null : sdf.format(getMinimumValue().getTime());
					String maxDateStr = getMaximumValue()==null ? null : sdf.format(getMaximumValue().getTime());
					String dateValueString = sdf.format(dateValue.getTime());
	                throw new ParameterValueExceededRangeException(dateValueString, minDateStr, maxDateStr);
	        }
	    }
	}
	/**
	 * Delegates to the Object[] variant, so only the time of day is compared.
	 */
	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		// The cast selects the Object[] overload; without it this call would resolve to this
		// method again and recurse.
		validateParameter((Object[]) parameterValues);
	}
}
