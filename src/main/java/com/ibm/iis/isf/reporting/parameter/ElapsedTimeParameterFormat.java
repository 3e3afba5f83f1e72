package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.ElapsedTimeParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.text.SimpleDateFormat;

/**
 *
 * <code>ElapsedTimeParameterFormat</code> encapsulates the format of the <code>ELAPSED_TIME</code> report parameter type.
 * <code>ELAPSED_TIME<code> format is "&lt;number of periods&gt;&lt;period name&gt;" where period names are in between "SECONDS" and "YEARS". For example, "12 MONTHS" is a valid format.
 * The supported period types are:
 * <ol>
 * <li> SECONDS </li>
 * <li> MINUTES </li>
 * <li> HOURS </li>
 * <li> DAYS </li>
 * <li> WEEKS </li>
 * <li> MONTHS </li>
 * <li> YEARS </li>
 * </ol>
 */
public class ElapsedTimeParameterFormat extends ParameterFormat {
    static final long serialVersionUID = 1L;

    /** The supported period types. */
    private ElapsedPeriodType[] supportedPeriodTypes;

    /** Minimum period length. */
    private Integer minPeriod;

    /** Maximum period length. */
    private Integer maxPeriod;

    /**
     * The sub-delimiter used by this report parameter, between the number of periods and the period type.
     * For example, 3 MONTHS.
    */
    public static final String DELIMITER = " ";

    /**
    * Creates an <code>ElapsedTimeParameterFormat</code>.
    */
    public ElapsedTimeParameterFormat() {
        // With this constructor the supported types stay null until they are set.
        super(ReportParameterType.ELAPSED_TIME);
    }

    /**
     * Creates an <code>ElapsedTimeParameterFormat</code> with the a minimum and maximum period length
     * and all period types supported.
     * @param minPeriod
     * @param maxPeriod
     */
    public ElapsedTimeParameterFormat(Integer minPeriod, Integer maxPeriod) {
        // The bounds apply to the period length only and do not depend on the unit, so a maximum
        // of 12 allows both 12 Days and 12 Years.
        super(ReportParameterType.ELAPSED_TIME);
        setMinPeriod(minPeriod);
        setMaxPeriod(maxPeriod);
        setSupportedPeriodTypes(ElapsedPeriodType.ALL_TYPES);
    }

    /**
     * Gets the maximum value allowed for the length of the period
     * @return Returns the maximum value allowed.
     */
    public Integer getMaxPeriod() {
        return maxPeriod;
    }
    /**
     * Sets the maximum value allowed.
     * @param maxPeriod The maximum value to set.
     */
    public void setMaxPeriod(Integer maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    /**
     * Returns the minimum value allowed for the length of period.
     * @return Returns the minimum value allowed.
     */
    public Integer getMinPeriod() {
        return minPeriod;
    }

    /**
     * Sets the minimum value allowed for the length of period
     * @param minPeriod The minimum value to set.
     */
    public void setMinPeriod(Integer minPeriod) {
        this.minPeriod = minPeriod;
    }
    /**
     * Returns the types of period that are supported (allowed)
     * @return Returns the supported period type array.
     */
    public ElapsedPeriodType[] getSupportedPeriodTypes() {
        return supportedPeriodTypes;
    }
    /**
     * Set the types of period allowed
     * @param supportedPeriodTypes - The supported period types to set.
     * @see ElapsedPeriodType
     */
    public void setSupportedPeriodTypes(ElapsedPeriodType[] supportedPeriodTypes) {
        this.supportedPeriodTypes = supportedPeriodTypes;
    }

    /**
     * Returns true if the period type is set and is among the supported types, or if no supported types are set.
     */
    private boolean isSupportedPeriodType(Object periodType) {
        return periodType != null && (supportedPeriodTypes == null || ArrayUtil.contains(supportedPeriodTypes, periodType));
    }

    /**
     * Returns a description of this report parameter format with its minimum, maximum,
     * supported period types and pattern.
     * @return String
     */
    public String toString() {
        // This formatter is built and then discarded, and it has no effect on the output.
        new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
        String minValue = (this.getMinPeriod() == null ? Constants.DISPLAY_NONE_STR : this.getMinPeriod().toString());
        String maxValue = (this.getMaxPeriod() == null ? Constants.DISPLAY_NONE_STR : this.getMaxPeriod().toString());

        StringBuffer sb = new StringBuffer(super.toString());
        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MIN_STR).append(Constants.DISPLAY_EQUALS_STR).append(minValue);
        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_MAX_STR).append(Constants.DISPLAY_EQUALS_STR).append(maxValue);
        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_SUPPORTED_TYPES_STR).append(Constants.DISPLAY_EQUALS_STR).append(ArrayUtil.toString(getSupportedPeriodTypes(), Constants.REPORTING_DELIMITER_COMMA));
        // The pattern label is appended with no value after it.
        sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_PATTERN_STR).append(Constants.DISPLAY_EQUALS_STR);

        return sb.toString();
    }

    /**
    Validates a report parameter value. If the parameter value
    does not match the expected type of this parameter format or if the
    value is out of a defined range then a <code>ParameterException</code> is thrown.
     * The following need to be done for ELAPSED_TIME
     *	1. Retrieve the period value of the parameter
     *  2. Validate period value against the min and the max values.
     *  @param parameterValues, a list of parameter values to validate
    @throws ParameterException if the parameter value does not match the
    expected parameter format.
     * @see ElapsedPeriodType
    */
    public void validateParameter(Object[] parameterValues) throws ParameterException {
        // A null array validates nothing. Checks run in order (class, value present, period type,
        // range), and the first failure throws.
        for (int idx = 0; (parameterValues != null) && (idx < parameterValues.length); idx++) {
            Object object = parameterValues[idx];

            if (!(object instanceof ElapsedTimeParameterValue)) {
                String displayVal = (object != null ? ((ReportParameterValue) object).getDisplayValue() : null);
                throw new InvalidReportParameterTypeException(displayVal, getType());
            }
            // A value of the right class with no ElapsedTime is treated as a type error.
            if (((ElapsedTimeParameterValue) object).getRealValue() == null) {
                throw new InvalidReportParameterTypeException(((ReportParameterValue) object).getDisplayValue(), getType());
            }
            // must be valid period type.
            if (!isSupportedPeriodType(((ElapsedTimeParameterValue) object).getRealValue().getPeriodType())) {
                // The message includes the whole parameter value object and the list of supported
                // types.
                throw new ParameterException(Strings_CommonServices.E_ELAPSED_PERIOD_TYPE_NOT_WITHIN_BOUNDS.getText(new Object[] { parameterValues[idx], ArrayUtil.toString(this.getSupportedPeriodTypes(), Constants.REPORTING_DELIMITER_COMMA)}));
            }
            // Both bounds are inclusive: with min 1 and max 12, the values 1 and 12 pass while 0
            // and 13 fail.
            Integer numOfPeriods = new Integer(((ElapsedTimeParameterValue) object).getRealValue().getPeriodLength());
            //validate range
            if (((minPeriod != null) && (numOfPeriods.compareTo(minPeriod) < 0)) || ((maxPeriod != null) && (numOfPeriods.compareTo(maxPeriod) > 0))) { 
                // A missing bound is passed to the exception as null, not as the "none" text used
                // by toString.
                String minPeriodStr = (minPeriod != null ? minPeriod.toString() : null);
                String maxPeriodStr = (maxPeriod != null ? maxPeriod.toString() : null);
                throw new ParameterValueExceededRangeException(numOfPeriods.toString(), minPeriodStr, maxPeriodStr);
            }
        }
    }
    /**
       Validates a report parameter value. If the parameter value
       does not match the expected type of this parameter format or if the
       value is out of a defined range then a <code>ParameterException</code> is thrown.
     * The following need to be done for ELAPSED_TIME
     *	1. Retrieve the period value of the parameter
     *  2. Validate period value against the min and the max values.
     *  @param parameterValues, a list of parameter values to validate
       @throws ParameterException if the parameter value does not match the
       expected parameter format.
     * @see ElapsedPeriodType
    */
    public void validateParameter(ReportParameterValue[] parameterValues) throws ParameterException {
        validateParameter((Object[]) parameterValues);
    }
}
