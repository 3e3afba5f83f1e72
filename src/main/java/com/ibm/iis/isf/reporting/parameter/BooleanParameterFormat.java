/*
 * Validates that each supplied value is a BooleanParameterValue holding a non-null real value. A
 * null or empty array passes, and the first bad element ends the check with
 * InvalidReportParameterTypeException.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.BooleanParameterValue;

/**
 * Stores the parameter format for a boolean parameter; it has no bounds.
 */
public class BooleanParameterFormat extends ParameterFormat
{
	static final long serialVersionUID = 1L;

	public BooleanParameterFormat()
	{
		super(ReportParameterType.BOOLEAN);
	}

	public void validateParameter(Object[] parameterValues) throws ParameterException
	{
		for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {
			Object object = parameterValues[i];
			if (!(object instanceof BooleanParameterValue) || ((BooleanParameterValue) object).getRealValue() == null)
				throw new InvalidReportParameterTypeException(object != null ? ((ReportParameterValue) object).getDisplayValue() : null, getType());
		}
	}

	public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException
	{
		// The cast makes Java choose the Object[] overload; without it, this method would call
		// itself forever.
		validateParameter((Object[]) parameterValues);
	}
}
