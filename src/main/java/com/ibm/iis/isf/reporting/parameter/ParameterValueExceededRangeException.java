/*
 * Signals that a parameter value lies outside a lower bound, an upper bound or both, and keeps the
 * value and the bounds as text. At least one bound must be non-null. getMessage chooses one of
 * three messages depending on which bounds are present, and getLocalizedMessage rebuilds that
 * message from the fields.
 */
package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Represents a value that exceeded the ranges defined by a parameter format 
 */

public class ParameterValueExceededRangeException extends ParameterException {

    static final long serialVersionUID = 1L;
    private String parameterValue;
    private String minValue;
    private String maxValue;
    
    public ParameterValueExceededRangeException(String parameterValue, String minValue, String maxValue) {
        super(getMessage(parameterValue, minValue, maxValue));
        // The check comes after super because the super call must be first; with both bounds null
        // the message is still built, then IllegalArgumentException is thrown in place of this
        // exception.
        if (minValue == null && maxValue == null)
            throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUES.getText(Constants.DISPLAY_MIN_VALUE_STR+Constants.REPORTING_DELIMITER_COMMA+Constants.DISPLAY_MAX_VALUE_STR));
        this.parameterValue = parameterValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
    private static String getMessage(String parameterValue, String minValue, String maxValue) {
        ErrorMessage eMessage =     Strings_CommonServices.E_PARAMETER_VALUE_EXCEEDED_RANGE;
        Object[] parameters=        new Object[] { parameterValue, minValue, maxValue };

        // Example: min null and max "10" give the upper-bound text with {value, "10"}; when both
        // bounds are present, the range text with three arguments is kept.
        if( minValue==null )
        {
            eMessage =              Strings_CommonServices.E_PARAMETER_VALUE_EXCEEDED_UPPER_BOUND;
            parameters=             new Object[] { parameterValue, maxValue };
        }
        // If both bounds are null this later branch wins, so the lower-bound text is chosen with a
        // null minimum.
        if( maxValue==null )
        {
            eMessage =              Strings_CommonServices.E_PARAMETER_VALUE_EXCEEDED_LOWER_BOUND;
            parameters=             new Object[] { parameterValue, minValue };
        }
        return eMessage.getText( parameters );
    }
    public String getMaxValue() {
        return maxValue;
    }
    public String getMinValue() {
        return minValue;
    }
    public String getParameterValue() {
        return parameterValue;
    }

    public String getLocalizedMessage() {
    	return getMessage(this.parameterValue, this.minValue, this.maxValue);
    }
}
