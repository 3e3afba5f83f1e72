/*
 * Checks currency values against optional inclusive bounds. Each element must be a
 * CurrencyParameterValue with a non-null Float, which compareTo then tests against the minimum and
 * maximum. The first failing element ends validation with an exception, and a null or empty array
 * passes. toString extends the superclass text with both bounds.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.CurrencyParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * Stores the parameter format for a currency parameter; a null bound leaves that side open.
 */
public class CurrencyParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;

	private Float minimumValue;
	private Float maximumValue;

	public CurrencyParameterFormat()
	{
		super(ReportParameterType.CURRENCY);
	}

	public CurrencyParameterFormat(Float minValue, Float maxValue)
	{
		super(ReportParameterType.CURRENCY);
		minimumValue = minValue;
		maximumValue = maxValue;
	}

	public Float getMinimumValue() { return minimumValue; }
	public void setMinimumValue(Float minimumValue) { this.minimumValue = minimumValue; }
	public Float getMaximumValue() { return maximumValue; }
	public void setMaximumValue(Float maximumValue) { this.maximumValue = maximumValue; }

	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		// Each bound is shown as its Float.toString text, or as DISPLAY_NONE_STR when it is open.
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minimumValue == null ? Constants.DISPLAY_NONE_STR : minimumValue.toString());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maximumValue == null ? Constants.DISPLAY_NONE_STR : maximumValue.toString());
		return sb.toString();
	}

	public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {
			Object object = parameterValues[i];
			if (!(object instanceof CurrencyParameterValue) || ((CurrencyParameterValue) object).getRealValue() == null)
				throw new InvalidReportParameterTypeException(object != null ? ((ReportParameterValue) object).getDisplayValue() : null, getType());
			// getRealValue cannot be null at this point, because the check above already rejected
			// that case.
			Float value = ((CurrencyParameterValue) object).getRealValue();
			// Bounds are inclusive: with a minimum of 10.0 and a maximum of 100.0, a value of
			// 100.0 passes, while 100.5 fails because compareTo returns a positive number. The
			// exception receives null for any open bound.
			if (((minimumValue != null) && (value.compareTo(minimumValue) < 0)) || ((maximumValue != null) && (value.compareTo(maximumValue) > 0)))
				throw new ParameterValueExceededRangeException(value.toString(), minimumValue != null ? minimumValue.toString() : null, maximumValue != null ? maximumValue.toString() : null);
		}
	}

	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		// The cast routes the call to the Object[] overload; without it, the call would resolve to
		// this method again.
		validateParameter((Object[]) parameterValues);
	}
}
