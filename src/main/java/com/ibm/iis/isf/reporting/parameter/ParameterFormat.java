package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Base of the per-type formats; holds the parameter type and validates arrays of values against
 * type-specific limits.
 */
public abstract class ParameterFormat implements Serializable {

    static final long serialVersionUID = 1L;

    private ReportParameterType type;
    
    public final static String ATTR_MIN = Constants.PARAMETER_FORMAT_ATTR_MIN;
    public final static String ATTR_MAX = Constants.PARAMETER_FORMAT_ATTR_MAX;
    public final static String ATTR_PATTERN = Constants.PARAMETER_FORMAT_ATTR_PATTERN;
    
    /** Default constructor */
	public ParameterFormat()
	{
	}
    public ParameterFormat(ReportParameterType rpType)
    {
        setType(rpType);
    }

    /**
     * Get the type
     * @return type
     */
    public ReportParameterType getType()
    {
        return type;
    }

    /**
     * Set the type
     * @param type type
     */
    public void setType(ReportParameterType type)
    {
        this.type = type; 
    }

    /**
     * Validate that the specified parameter values are correct
     * <p>
     * @param parameter parameter values
     * @exception ParameterException if a parameter value is invalid
     */
	abstract public void validateParameter(Object[] parameter) throws ParameterException;

	/**
	 * Subclasses here implement both overloads with the same checks, except TimeParameterFormat,
	 * whose Object[] form ignores the date part.
	 */
	abstract public void validateParameter(ReportParameterValue[] parameter) throws ParameterException;
    /**
     * @return string representation of this parameter
     */
    public String toString() {
		// The pattern entry always ends empty here; subclasses append their own min and max
		// entries after it.
		StringBuffer sb = new StringBuffer(Constants.DISPLAY_TYPE_STR).append(Constants.DISPLAY_EQUALS_STR).append(getType());
		sb.append(Constants.REPORTING_DELIMITER_COMMA).append(Constants.DISPLAY_PATTERN_STR).append(Constants.DISPLAY_EQUALS_STR);

    	return sb.toString();
    }
    
    /**
     * class validation utility static method for boolean
     */
    public static ParameterFormat getBooleanParameterFormat() {
    	return new BooleanParameterFormat();
    }
    /**
     * class validation utility static method for currency
     */
    public static CurrencyParameterFormat getCurrencyParameterFormat() {
    	return new CurrencyParameterFormat();
    }
    /**
     * class validation utility static method for date
     */
    public static DateParameterFormat getDateParameterFormat() {
    	return new DateParameterFormat();
    }
    /**
     * class validation utility static method for date time
     */
    public static DateTimeParameterFormat getDateTimeParameterFormat() {
    	return new DateTimeParameterFormat();
    }
    /**
     * class validation utility static method for integer
     */
    public static IntegerParameterFormat getIntegerParameterFormat() {
    	return new IntegerParameterFormat();
    }
    /**
     * class validation utility static method for number
     */
    public static NumberParameterFormat getNumberParameterFormat() {
    	return new NumberParameterFormat();
    }
    /**
     * class validation utility static method for string
     */
    public static StringParameterFormat getStringParameterFormat() {
    	return new StringParameterFormat();
    }
    /**
     * class validation utility static method for time
     */
    public static TimeParameterFormat getTimeParameterFormat() {
    	return new TimeParameterFormat();
    }
    
    /**
     * class validation utility static method for ElapsedTime
     */
    public static ElapsedTimeParameterFormat getElapsedTimeParameterFormat() {
        return new ElapsedTimeParameterFormat();
    }
    /**
     * @return a standard, fully initialized ElapsedTime.
     */
    public static ElapsedTime getDefaultElapsedTime() {
        return new ElapsedTime();
    }
    
    /**
     * class validation utility static method for TreeOfStrings
     */
    public static TreeOfStringsParameterFormat getTreeOfStringsParameterFormat() {
    	return new TreeOfStringsParameterFormat();
    }
    
    /**
     * @param currentCal
     * @return a new Calendar with seconds, minutes, hours, date, month, year initialized to same values as current calendar object
     */
    protected static Calendar getDefaultCalendarWithSameValue(Calendar currentCal){
        if(currentCal != null) {
            Calendar modifiedCal = Calendar.getInstance();
            modifiedCal.set(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DATE), currentCal.get(Calendar.HOUR_OF_DAY), currentCal.get(Calendar.MINUTE), currentCal.get(Calendar.SECOND));
            currentCal = modifiedCal;
        }
        return currentCal;
    }

}
