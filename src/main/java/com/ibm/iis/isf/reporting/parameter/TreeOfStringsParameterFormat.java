package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TreeOfStringsParameterValue;

/**
 * Specialized parameter format for tree of strings parameters. 
 *
 */
public class TreeOfStringsParameterFormat extends ParameterFormat {
	
	/**
	 * The Serial version UID
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public TreeOfStringsParameterFormat() {
		super(ReportParameterType.TREE_OF_STRINGS);
	}		

	/**
	 * Validates that the parameter values are of the correct type.
	 * 
	 * @exception ParameterException The provided parameter values are not of the correct type.
	 */
	@Override
	public void validateParameter(Object[] parameterValues) throws ParameterException {
		// A null array or an empty array passes without error; the loop condition checks for null
		// before reading the length.
		for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {
			Object object = parameterValues[i];
			// A null element fails this test and is reported with a null display value rather than
			// causing a NullPointerException.
			if (!(object instanceof TreeOfStringsParameterValue)) {
				String displayVal = null;
				if (object != null) {
					// A non-null element of another class is cast to ReportParameterValue to get
					// its display value, so an element outside that hierarchy throws
					// ClassCastException instead of the parameter exception.
					displayVal = ((ReportParameterValue)object).getDisplayValue();
				}
				throw new InvalidReportParameterTypeException(displayVal, getType());
			}
			else if (((TreeOfStringsParameterValue)object).getRealValue() == null) {
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			}
		}
	}

	/**
	 * Validates that the parameter values are of the correct type.
	 * 
	 * @exception ParameterException The provided parameter values are not of the correct type.
	 */
	@Override
	public void validateParameter(ReportParameterValue[] parameterValues)
			throws ParameterException {
		// This overload follows the same rules as the Object[] version; a null or empty array is
		// accepted.
		for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {
			Object object = parameterValues[i];
			if (!(object instanceof TreeOfStringsParameterValue)) {
				String displayVal = null;
				if (object != null) {
					displayVal = ((ReportParameterValue)object).getDisplayValue();
				}
				throw new InvalidReportParameterTypeException(displayVal, getType());
			}
			else if (((TreeOfStringsParameterValue)object).getRealValue() == null) {
				throw new InvalidReportParameterTypeException(((ReportParameterValue)object).getDisplayValue(), getType());
			}			
		}
	}

}
