/*
 * Checks date values against an optional minimum and maximum. Bounds pass through
 * getDefaultCalendarWithSameValue both when stored and when read. Validation turns the bounds and
 * each value into midnight of their calendar day before comparing them, so the time of day never
 * changes the outcome. A range failure reports all three days formatted with DEFAULT_DATE_FORMAT.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stores the parameter format for a date parameter; values and bounds are compared by day.
 */
public class DateParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;

	private Calendar minimumDate;
	private Calendar maximumDate;

	public DateParameterFormat()
	{
		super(ReportParameterType.DATE);
	}

	public DateParameterFormat(Calendar minimumDate, Calendar maximumDate)
	{
		super(ReportParameterType.DATE);
		// Goes through the setters, so the constructor stores bounds the same way setMinimumValue
		// and setMaximumValue do.
		setMinimumValue(minimumDate);
		setMaximumValue(maximumDate);
	}

	public Calendar getMinimumValue() { return getDefaultCalendarWithSameValue(minimumDate); }
	public void setMinimumValue(Calendar minDate) { minimumDate = getDefaultCalendarWithSameValue(minDate); }
	public Calendar getMaximumValue() { return getDefaultCalendarWithSameValue(maximumDate); }
	public void setMaximumValue(Calendar maxDate) { maximumDate = getDefaultCalendarWithSameValue(maxDate); }

	public String toString()
	{
		// A new SimpleDateFormat is created on each call, so no formatter instance is shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minimumDate == null ? Constants.DISPLAY_NONE_STR : sdf.format(minimumDate.getTime()));
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maximumDate == null ? Constants.DISPLAY_NONE_STR : sdf.format(maximumDate.getTime()));
		return sb.toString();
	}

	// keeps only year, month and day
	private static Calendar toDay(Calendar cal)
	{
		if (cal == null)
			return null;
		// getInstance carries the current moment; clear() wipes it so that hour, minute, second
		// and millisecond stay zero.
		Calendar day = Calendar.getInstance();
		day.clear();
		// Year, month and day are read in the source Calendar's own zone. Example: a bound at
		// 14:30 and a value at 09:00 on the same day both become that day at 00:00, so the value
		// is not before the bound.
		day.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
		return day;
	}

	public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		Calendar minDay = toDay(minimumDate);
		Calendar maxDay = toDay(maximumDate);
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
		for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {
			Object object = parameterValues[i];
			if (!(object instanceof DateParameterValue) || ((DateParameterValue) object).getRealValue() == null)
				throw new InvalidReportParameterTypeException(object != null ? ((ReportParameterValue) object).getDisplayValue() : null, getType());
			Calendar day = toDay(((DateParameterValue) object).getRealValue());
			// before and after are strict comparisons, so a value that falls on the minimum or
			// maximum day passes.
			if (((minDay != null) && day.before(minDay)) || ((maxDay != null) && day.after(maxDay)))
				throw new ParameterValueExceededRangeException(sdf.format(day.getTime()), minDay == null ? null : sdf.format(minDay.getTime()), maxDay == null ? null : sdf.format(maxDay.getTime()));
		}
	}

	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		// The cast selects the Object[] overload instead of calling this method again.
		validateParameter((Object[]) parameterValues);
	}
}
