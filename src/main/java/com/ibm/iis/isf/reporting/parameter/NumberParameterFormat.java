/*
 * Validates number report parameters against optional inclusive Float bounds, where a null minimum
 * or maximum leaves that side open. toString appends both bounds after the base type text and
 * shows DISPLAY_NONE_STR for an open side. Both validateParameter overloads run the same checks on
 * each element in order: type, then non-null real value, then range. The first element that fails
 * stops validation.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.NumberParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * Stores the parameter format for a number parameter
 */
public class NumberParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;
	private Float minimumValue;
	private Float maximumValue;

	/** Default constructor */
	public NumberParameterFormat()
	{
		super(ReportParameterType.NUMBER);
	}

	/**
	 * Either bound may be null to leave that side open.
	 */
	public NumberParameterFormat(Float minValue, Float maxValue)
	{
		super(ReportParameterType.NUMBER);
		setMinimumValue(minValue);
		setMaximumValue(maxValue);
	}
	/**
	 * Get the maximum value
	 * @return maximum value; null if no maximum value
	 */
	public Float getMaximumValue()
	{
		return maximumValue;
	}
	/**
	 * Set the maximum value
	 * @param maximumValue value
	 */
	public void setMaximumValue(Float maximumValue)
	{
		this.maximumValue = maximumValue;
	}

	/**
	 * Get the minimum value
	 * @return minimum value; null if no minimum value
	 */
	public Float getMinimumValue()
	{
		return minimumValue;
	}
	/**
	 * Set the minimum value
	 * @param minimumValue value
	 */
	public void setMinimumValue(Float minimumValue)
	{
		this.minimumValue = minimumValue;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		String minValue = getMinimumValue() == null ? Constants.DISPLAY_NONE_STR : getMinimumValue().toString();
		String maxValue = getMaximumValue() == null ? Constants.DISPLAY_NONE_STR : getMaximumValue().toString();
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minValue);
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maxValue);
		return sb.toString();
	}


	public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		// A null or empty array passes without any checks.
		for (int i=0; (parameterValues!=null) && i<parameterValues.length; i++)
	    {
			Object object = parameterValues[i];
			// A null element also fails instanceof, so it is reported with a null display value
			// instead of being dereferenced.
			if( !(object instanceof NumberParameterValue) )
				throw new InvalidReportParameterTypeException(object!=null? ((ReportParameterValue)object).getDisplayValue() : null, getType());
			// A value object whose parsed Float is null counts as a type mismatch, not a range
			// error.
			if( ((NumberParameterValue)object).getRealValue() == null )
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			
			Float floatValue = ((NumberParameterValue)object).getRealValue();

	        // Bounds are inclusive because only compareTo results below or above zero fail: with
	        // min 1.0 and max 10.0, 10.0 passes and 10.5 fails. Float.compareTo orders NaN above
	        // every value, so NaN fails any maximum.
	        if (((minimumValue != null) && (floatValue.compareTo(minimumValue) < 0)) ||
	            ((maximumValue != null) && (floatValue.compareTo(maximumValue) > 0)) ) {
					// An open bound is passed as null so the exception picks its one-sided
					// message; at least one bound is non-null here, so the exception's both-null
					// check never fires.
					String minValue = minimumValue!=null? minimumValue.toString() : null;
					String maxValue = maximumValue!=null? maximumValue.toString() : null;
	                throw new ParameterValueExceededRangeException(floatValue.toString(), minValue, maxValue);
	        }
	    }
	}
	/**
	 * Applies exactly the same checks as the Object[] overload, to typed values.
	 */
	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		for (int i=0; (parameterValues!=null) && i<parameterValues.length; i++)
	    {
			Object object = parameterValues[i];
			if( !(object instanceof NumberParameterValue) )
				throw new InvalidReportParameterTypeException(object!=null? ((ReportParameterValue)object).getDisplayValue() : null, getType());
			if( ((NumberParameterValue)object).getRealValue() == null )
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			
			Float floatValue = ((NumberParameterValue)object).getRealValue();

	        if (((minimumValue != null) && (floatValue.compareTo(minimumValue) < 0)) ||
	            ((maximumValue != null) && (floatValue.compareTo(maximumValue) > 0)) ) {
					String minValue = minimumValue!=null? minimumValue.toString() : null;
					String maxValue = maximumValue!=null? maximumValue.toString() : null;
	                throw new ParameterValueExceededRangeException(floatValue.toString(), minValue, maxValue);
	        }
	    }
	}
}
