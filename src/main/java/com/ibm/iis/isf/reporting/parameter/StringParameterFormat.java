/*
 * Validates string report parameters by length against optional minimum and maximum sizes, where
 * -1 means no limit. All three validateParameter overloads share the same length rule. The
 * Object[] and ReportParameterValue[] forms first require each element to be a
 * StringParameterValue with a non-null real value, while the String[] form checks raw strings
 * directly. The first element that fails stops validation with an exception.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.StringParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * Stores the parameter format for a string parameter
 */
public class StringParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;
	/**
	 * A minimum is enforced only when it is zero or more and a maximum only when it is above zero,
	 * so a maximum of 0 also means no limit.
	 */
	private int minimumSize = -1;
	private int maximumSize = -1;

	/** Default constructor */
	public StringParameterFormat()
	{
		super(ReportParameterType.STRING);
	}

	/**
	 * Pass -1 for either size to leave that side unbounded.
	 */
	public StringParameterFormat(int minSize, int maxSize)
	{
		super(ReportParameterType.STRING);
		setMinimumSize(minSize);
		setMaximumSize(maxSize);
	}

    /**
     * Validates an array of Strings directly
     * @param parameterValues
     * @throws ParameterException
     */
    public void validateParameter(String[] parameterValues) throws ParameterException
    {
        // The array and each of its elements must be non-null, since both are dereferenced without
        // a check.
        for(int idx = 0; idx < parameterValues.length; ++idx)
        {
            // Example: with min 2 and max 5, "abcdef" (length 6) fails the maximum, "a" fails the
            // minimum, and "ab" through "abcde" pass.
            if (((minimumSize >= 0) && (parameterValues[idx].length() < minimumSize))
                    || ((maximumSize > 0) && (parameterValues[idx].length() > maximumSize)))
            {
                // Both sizes are passed as text even when unset, so the exception never gets a
                // null bound and always uses its two-bound message, showing -1 for an open side.
                throw new ParameterValueExceededRangeException(parameterValues[idx], String.valueOf(minimumSize), String
                        .valueOf(maximumSize));
            }
        }
    }

    /**
	 * Get the maximum size
	 * @return maximum size; -1 if no maximum size
	 */
	public int getMaximumSize()
	{
		return maximumSize;
	}
	/**
	 * Set the maximum size
	 * @param maximumSize size
	 */
	public void setMaximumSize(int maximumSize)
	{
		this.maximumSize = maximumSize;
	}

	/**
	 * Get the minimum size
	 * @return minimum size; -1 if no minimum size
	 */
	public int getMinimumSize()
	{
		return minimumSize;
	}
	/**
	 * Set the minimum size
	 * @param minimumSize size
	 */
	public void setMinimumSize(int minimumSize)
	{
		this.minimumSize = minimumSize;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());

		// Sizes are appended as plain numbers, so an open side shows -1 rather than the none text
		// used by the other formats.
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(getMinimumSize());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(getMaximumSize());

		return sb.toString();
	}

	public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		// A null or empty array passes; a null element fails the instanceof test and is reported
		// with a null display value.
		for (int i=0; (parameterValues!=null) && i<parameterValues.length; i++)
	    {
			Object object = parameterValues[i];
			if( !(object instanceof StringParameterValue) )
				throw new InvalidReportParameterTypeException(object!=null? ((ReportParameterValue)object).getDisplayValue() : null, getType());
			if( ((StringParameterValue)object).getRealValue() == null )
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			
			String stringValue = ((StringParameterValue)object).getRealValue();
			
	        // Same inclusive length rule as the String[] overload, applied to the unwrapped real
	        // value.
	        if (((minimumSize >= 0) && (stringValue.length() < minimumSize)) ||
	            ((maximumSize > 0 ) && (stringValue.length() > maximumSize))   ) {
	                throw new ParameterValueExceededRangeException(stringValue, String.valueOf(minimumSize), String.valueOf(maximumSize));
	        }
	    }
	}
	/**
	 * Repeats the Object[] checks for typed values.
	 */
	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		for (int i=0; (parameterValues!=null) && i<parameterValues.length; i++)
	    {
			Object object = parameterValues[i];
			if( !(object instanceof StringParameterValue) )
				throw new InvalidReportParameterTypeException(object!=null? ((ReportParameterValue)object).getDisplayValue() : null, getType());
			if( ((StringParameterValue)object).getRealValue() == null )
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			
			String stringValue = ((StringParameterValue)object).getRealValue();
			
	        if (((minimumSize >= 0) && (stringValue.length() < minimumSize)) ||
	            ((maximumSize > 0 ) && (stringValue.length() > maximumSize))   ) {
	                throw new ParameterValueExceededRangeException(stringValue, String.valueOf(minimumSize), String.valueOf(maximumSize));
	        }
	    }
	}
}
