package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.IntegerParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * 
 * <code>IntegerParameterFormat</code> encapsulates the format of the <code>INTEGER</code> report parameter type.
 *
 * 
 */
public class IntegerParameterFormat extends ParameterFormat {

    static final long serialVersionUID = 1L;

    /** Minimum report parameter value. */
    private Integer minimumValue;

    /** Maximum report parameter value. */
    private Integer maximumValue;

    /**
     * Creates the INTEGER format.
     * 
     */
    public IntegerParameterFormat() {
        // With no bounds set, every non-null integer passes.
        super(ReportParameterType.INTEGER);
    }

    /**
     * Creates the INTEGER format with a minimum and maximum value.
     * @param minValue
     * @param maxValue
     */
    public IntegerParameterFormat(Integer minValue, Integer maxValue) {
        // A null bound leaves that side open. The constructor does not check that min is no more
        // than max; if min is greater than max, every value fails.
        super(ReportParameterType.INTEGER);
        setMinimumValue(minValue);
        setMaximumValue(maxValue);
    }

    /**
     * Gets the maximum value allowed.
     * @return Returns the maximum value allowed.
     */
    public Integer getMaximumValue() {
        return maximumValue;
    }

    /**
     * Sets the maximum value allowed.
     * @param maximumValue The maximum value to set.
     */
    public void setMaximumValue(Integer maximumValue) {
        this.maximumValue = maximumValue;
    }

    /**
     * Returns the minimum value allowed.
     * @return Returns the minimum value allowed.
     */
    public Integer getMinimumValue() {
        return minimumValue;
    }

    /**
     * Sets the minimum value allowed.
     * @param minimumValue The minimum value to set.
     */
    public void setMinimumValue(Integer minimumValue) {
        this.minimumValue = minimumValue;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString());

        // A null bound is shown as the "none" text so an open-ended range still prints.
        String minValue = (getMinimumValue() == null ? Constants.DISPLAY_NONE_STR : getMinimumValue().toString());
        String maxValue = (getMaximumValue() == null ? Constants.DISPLAY_NONE_STR : getMaximumValue().toString());

        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minValue);
        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maxValue);

        return sb.toString();
    }

    /**
    Validates a report parameter value. If the parameter value
    does not match the expected type of this parameter format or if the
    value is out of a defined range then a <code>ParameterException</code> is thrown.
    @param parameterValues a list of parameter values to validate
    @throws ParameterException if the parameter value does not match the
    expected parameter format.
    */
    @Override
    public void validateParameter(Object[] parameterValues) throws ParameterException {
        // A null array validates nothing, and the first bad element stops the loop.
        for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {

            Object object = parameterValues[i];

            // A null element fails this test and is reported with a null display value.
            if (!(object instanceof IntegerParameterValue)) {
                String displayVal = (object != null ? ((ReportParameterValue) object).getDisplayValue() : null);
                throw new InvalidReportParameterTypeException(displayVal, getType());
            }
            //a missing integer value is treated as an invalid type
            if (((IntegerParameterValue) object).getRealValue() == null)
                throw new InvalidReportParameterTypeException(((ReportParameterValue) object).getDisplayValue(), getType());

            Integer intValue = ((IntegerParameterValue) object).getRealValue();

            //validate range
            if (((minimumValue != null) && (intValue.compareTo(minimumValue) < 0)) || ((maximumValue != null) && (intValue.compareTo(maximumValue) > 0))) {
                // A missing bound is passed to the exception as null.
                String minValue = (minimumValue != null ? minimumValue.toString() : null);
                String maxValue = (maximumValue != null ? maximumValue.toString() : null);
                throw new ParameterValueExceededRangeException(intValue.toString(), minValue, maxValue);
            }
        }
    }

    /**
       Validates a report parameter value. If the parameter value
       does not match the expected type of this parameter format or if the
       value is out of a defined range then a <code>ParameterException</code> is thrown.
       @param parameterValues
       @throws ParameterException if the parameter value does not match the
       expected parameter format.
    */
    @Override
    public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException {
        // Same checks as the Object[] overload; keep the two in step.
        for (int i = 0; (parameterValues != null) && (i < parameterValues.length); i++) {

            Object object = parameterValues[i];

            if (!(object instanceof IntegerParameterValue)) {
                String displayVal = (object != null ? ((ReportParameterValue) object).getDisplayValue() : null);
                throw new InvalidReportParameterTypeException(displayVal, getType());
            }
            //a missing integer value is treated as an invalid type
            if (((IntegerParameterValue) object).getRealValue() == null)
                throw new InvalidReportParameterTypeException(((ReportParameterValue) object).getDisplayValue(), getType());

            Integer intValue = ((IntegerParameterValue) object).getRealValue();

            //validate range
            if (((minimumValue != null) && (intValue.compareTo(minimumValue) < 0)) || ((maximumValue != null) && (intValue.compareTo(maximumValue) > 0))) {
                String minValue = (minimumValue != null ? minimumValue.toString() : null);
                String maxValue = (maximumValue != null ? maximumValue.toString() : null);
                throw new ParameterValueExceededRangeException(intValue.toString(), minValue, maxValue);
            }
        }
    }
}
