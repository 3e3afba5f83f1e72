package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.util.service.EnumerationType;

/**
 * The elapsed period types currently supported: SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, and YEARS
 *
 */
public class ElapsedPeriodType extends EnumerationType
{
	static final long serialVersionUID = 1L;
	
	/**
	 * Protected, so the set of instances is fixed to the constants below, together with any
	 * subclasses.
	 */
	protected ElapsedPeriodType(String key, String localizedValue)
    {
		super(key, localizedValue);
    }
	
	/**
	 * Localized value of seconds.
	 */
	public static final String SECONDS_STR =  Strings.ELAPSED_PERIOD_TYPE_SECONDS.getText();

	/**
	 * Localized value of minutes
	 */
	public static final String MINUTES_STR =  Strings.ELAPED_PERIOD_TYPE_MINUTES.getText();

	/**
	 * Localized value of hours
	 */
	public static final String HOURS_STR =  Strings.ELAPED_PERIOD_TYPE_HOURS.getText();
	
	/**
	 * Localized value of days
	 */
	public static final String DAYS_STR =  Strings.ELAPED_PERIOD_TYPE_DAYS.getText();

	/**
	 * Localized value of weeks
	 */
	public static final String WEEKS_STR  =  Strings.ELAPED_PERIOD_TYPE_WEEKS.getText();
	
	/**
	 * Localized value of months
	 */
	public static final String MONTHS_STR  =  Strings.ELAPED_PERIOD_TYPE_MONTHS.getText();
	
	/**
	 * Localized value of years
	 */
	public static final String YEARS_STR  =  Strings.ELAPED_PERIOD_TYPE_YEARS.getText();

	/**
	 * Elapsed period type seconds.
	 */
	public static final ElapsedPeriodType SECONDS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_SECONDS_KEY, SECONDS_STR);
	
	/**
	 * Elapsed period type minutes.
	 */
	public static final ElapsedPeriodType MINUTES =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_MINUTES_KEY, MINUTES_STR);
	
	/**
	 * Elapsed period type hours.
	 */
	public static final ElapsedPeriodType HOURS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_HOURS_KEY, HOURS_STR);
	
	/**
	 * Elapsed period type days.
	 */
	public static final ElapsedPeriodType DAYS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_DAYS_KEY, DAYS_STR);
	
	/**
	 * Elapsed period type weeks.
	 */
	public static final ElapsedPeriodType WEEKS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_WEEKS_KEY, WEEKS_STR);
	
	/**
	 * Elapsed period type months.
	 */
	public static final ElapsedPeriodType MONTHS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_MONTHS_KEY, MONTHS_STR);
	
	/**
	 * Elapsed period type years.
	 */
	public static final ElapsedPeriodType YEARS =  new ElapsedPeriodType(Constants.ELAPSED_PERIOD_TYPE_YEARS_KEY, YEARS_STR);

	
	/** 
	 * A list of all the currently supported elapsed time period value:
	 * <ol>
	 * <li> Seconds
	 * <li> Minutes
	 * <li> Hours
	 * <li> Days
	 * <li> Weeks
	 * <li> Months
	 * <li> Years
	 * </ol> 
	 */
	public static final ElapsedPeriodType [] ALL_TYPES = 
	{
		SECONDS,
		MINUTES,
		HOURS,
		DAYS,
		WEEKS,
		MONTHS,
		YEARS
	};
	
	/**
	 * Return the enumeration from a specified value.
	 * @param value The value to use. 
     * @return The enumeration
	 */
	public static ElapsedPeriodType fromValue(String value){
		// Looks up by localized value or by key. The cast depends on the lookup returning an
		// instance of this class.
		return (ElapsedPeriodType)(fromValueOrKey(ElapsedPeriodType.class, value));
	}
	/**
	 * Return the enumeration represented by a specified string.
	 * @param value 
     * @return The enumeration
	 */
	public static ElapsedPeriodType fromString(String value){
		return fromValue(value);
	}
	
	/** Create an array of <code>ElapsedPeriodType</code> from an array of string values.
	 *
	 * @param strArray String[]
	 * @return ElapsedPeriodType[]
	 */
	public static ElapsedPeriodType[] fromStringArray(String[] strArray){
		// A null or empty input gives an empty array rather than null.
		ElapsedPeriodType[] elapsedPeriodTypes = new ElapsedPeriodType[0];
		if (strArray != null && strArray.length > 0)
		{
			elapsedPeriodTypes = new ElapsedPeriodType[strArray.length];
			for (int idx = 0; idx < strArray.length; idx++) {
				// Each element is trimmed before lookup, so " DAYS" matches. A null element throws
				// NullPointerException.
				elapsedPeriodTypes[idx] = fromString(strArray[idx].trim());
			}
		}
		return elapsedPeriodTypes;
	}

	/**
     * Returns all the types as an array.
     * 
     * @return Array of <code>ElapsedPeriodType</code> items
     * @see #ALL_TYPES
     */
	public static ElapsedPeriodType[] getAllTypes()
	{
		return ALL_TYPES;
	}
	/**
     * Returns all the value as an array.
     * 
     * @return Array of String items
     * @see #ALL_TYPES
     * @see #getAllTypes()
     */
	public static String[] getAllValues(){
		return toString(ALL_TYPES);
	}
}
