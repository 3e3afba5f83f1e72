/*
 * Validates DATE_TIME report parameter values against optional minimum and maximum dates and
 * describes that range as text. Both validateParameter overloads run the same checks on each
 * element in order. An element must be a DateTimeParameterValue with a non-null real value. The
 * value must then fall inside the bounds, compared at whole-second precision. toString appends
 * both bounds to the superclass description, formatted with a time-zone pattern, or a placeholder
 * constant when a bound is unset.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateTimeParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <code>DateTimeParameterFormat</code> encapsulates the format of the <code>DATE_TIME</code> report parameter type.
 *  
 */
public class DateTimeParameterFormat extends ParameterFormat
{

	static final long serialVersionUID = 1L;

	/** Minimum date/time. */
	private Date minDateTime;

	/** Maximum date/time. */
	private Date maxDateTime;
	
	/**
	 * Creates a <code>DateTimeParameterFormat</code>.
	 * 
	 */
    public DateTimeParameterFormat()
	{
		super(ReportParameterType.DATE_TIME);
	}

	/**
	 * Creates a <code>DateTimeParameterFormat</code> with the minimum and maximum date/times allowed.
	 * 
     * @param minDateTime
     * @param maxDateTime
	 */
    public DateTimeParameterFormat(Date minDateTime, Date maxDateTime)
	{
		super(ReportParameterType.DATE_TIME);
		// Either bound may be null, which validation treats as no limit on that side.
		setMinDateTime(minDateTime);
		setMaxDateTime(maxDateTime);
	}

	/**
     * Returns maximum date/time.
     * 
     * @return Returns the maximumDate.
     */
	public Date getMaxDateTime()
	{
		return maxDateTime;
	}
	/**
     * Sets maximum date/time.
     * 
     * @param maxDateTime The maximumDateTime to set.
     */
	public void setMaxDateTime(Date maxDateTime)
	{
		this.maxDateTime = maxDateTime;
	}
	
	/**
     * Returns minimum date/time.
     * 
     * @return Returns the minimumDate.
     */
	public Date getMinDateTime()
	{
		return minDateTime;
	}
	/**
     * Sets minimum date/time.
     * 
     * @param minDateTime The minimumDateTime to set.
     */
	public void setMinDateTime(Date minDateTime)
	{
		this.minDateTime = minDateTime;
	}
	
	@Override
    public String toString()
    {
	    // A fresh formatter is built per call because SimpleDateFormat is not thread-safe, so no
	    // formatter state is shared between callers.
	    SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
		String minDateTimeStr = (this.getMinDateTime()==null)?Constants.DISPLAY_NONE_STR: sdf.format(this.getMinDateTime());
		String maxDateTimeStr = (this.getMaxDateTime()==null)?Constants.DISPLAY_NONE_STR: sdf.format(this.getMaxDateTime());
		
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minDateTimeStr);
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maxDateTimeStr);
		
		return sb.toString();
    }
	
	
	/**
	 * Returns a new Date with only the millisecond field cleared, using the default time zone's
	 * calendar. The caller's Date is left unchanged, and null passes straight through. For
	 * example, 10:15:30.750 becomes 10:15:30.000.
	 */
	private Date setMillsecondsToZero(Date date)
	{
		
		if (date != null)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.MILLISECOND, 0);
			date = cal.getTime();
		}
		return date;

	}

	@Override
    public void validateParameter (Object[] parameterValues)
    throws ParameterException
    {
		// Bounds and values are both truncated, so comparison happens at whole-second precision.
		// For example, a value of 10:15:30.999 against a maximum of 10:15:30.000 passes, because
		// both become 10:15:30.000.
		Date minimumDateTime = this.setMillsecondsToZero(this.getMinDateTime());
		Date maximumDateTime = this.setMillsecondsToZero(this.getMaxDateTime());

		// A null array validates nothing, and the loop stops at the first element that fails.
		for (int i = 0 ; (parameterValues != null) && (i < parameterValues.length) ; i++){
			Object object = parameterValues[i];
			// A null element also fails instanceof, so it is reported with a null display value.
			if (! (object instanceof DateTimeParameterValue)){
				String displayVal = (object != null ? ((ReportParameterValue)object).getDisplayValue() : null);
				throw new InvalidReportParameterTypeException(displayVal, this.getType());
			}
			if (((DateTimeParameterValue)object).getRealValue()==null)
				throw new InvalidReportParameterTypeException (((ReportParameterValue)object).getDisplayValue(), this.getType());
			SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
			Date dateValue = this.setMillsecondsToZero(((DateTimeParameterValue)object).getRealValue().getTime());
			// before and after are strict, so the bounds are inclusive and a value equal to either
			// bound passes.
			if ( (minimumDateTime != null && dateValue.before(minimumDateTime))||
					(maximumDateTime != null && dateValue.after(maximumDateTime))) 
			{ 
				// The message shows the bounds as stored, with their milliseconds, but the value
				// after truncation. An unset bound is passed as null here rather than as the
				// display placeholder.
				String minDateStr =(getMinDateTime() == null ? null : sdf.format(getMinDateTime()));
				String maxDateStr =(getMaxDateTime() == null ? null : sdf.format(getMaxDateTime()));
				String dateValueString = sdf.format(dateValue);
				throw new ParameterValueExceededRangeException(dateValueString, minDateStr, maxDateStr);
			}	
		}
    }	
	@Override
    public void validateParameter (ReportParameterValue[] parameterValues)
    throws ParameterException
    {
		// Same checks as the Object[] overload, including the whole-second truncation and the
		// inclusive bounds.
		Date minimumDateTime =this.setMillsecondsToZero(this.getMinDateTime());
		Date maximumDateTime =this.setMillsecondsToZero(this.getMaxDateTime());
		
		for (int i = 0 ; (parameterValues != null) && (i < parameterValues.length) ; i++){
			Object object = parameterValues[i];
			if (! (object instanceof DateTimeParameterValue)){
				String displayVal = (object != null ? ((ReportParameterValue)object).getDisplayValue() : null);
				throw new InvalidReportParameterTypeException(displayVal, this.getType());
			}
			if (((DateTimeParameterValue)object).getRealValue()==null)
				throw new InvalidReportParameterTypeException (((ReportParameterValue)object).getDisplayValue(), this.getType());
			SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
			// Truncation happens only after the null check above, so getRealValue() is known to be
			// non-null here.
			Date dateValue=this.setMillsecondsToZero(((DateTimeParameterValue)object).getRealValue().getTime());
			if ( (minimumDateTime != null && dateValue.before(minimumDateTime))||
					(maximumDateTime != null && dateValue.after(maximumDateTime))) 
			{ 
				String minDateStr =(getMinDateTime() == null ? null : sdf.format(getMinDateTime()));
				String maxDateStr =(getMaxDateTime() == null ? null : sdf.format(getMaxDateTime()));
				String dateValueString = sdf.format(dateValue);
				throw new ParameterValueExceededRangeException(dateValueString, minDateStr, maxDateStr);
			}
		}
	}
}
