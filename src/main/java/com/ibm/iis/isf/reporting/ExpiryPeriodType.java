/*
 * Fixed set of five expiry period units built on the shared EnumerationType base, each literal
 * pairing a key constant with a display text read from Strings while the class initializes.
 * Lookups by string go through the inherited fromValueOrKey with this class. getAllTypes and
 * getAllValues expose the literals in a fixed order from hours to years.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.util.service.EnumerationType;

public class ExpiryPeriodType extends EnumerationType {

	static final long serialVersionUID = 1;

	protected ExpiryPeriodType(String key, String value) {
		super(key, value);
	}
	
	/**
	 * These texts must be computed before the literals below, which read them, so this order has
	 * to be kept or the literals would receive null.
	 */
	public static final String HOURS_STR = Strings.EXPIRY_PERIOD_TYPE_HOURS.getText();
	public static final String DAYS_STR = Strings.EXPIRY_PERIOD_TYPE_DAYS.getText();
	public static final String WEEKS_STR = Strings.EXPIRY_PERIOD_TYPE_WEEKS.getText();
	public static final String MONTHS_STR = Strings.EXPIRY_PERIOD_TYPE_MONTHS.getText();
	public static final String YEARS_STR = Strings.EXPIRY_PERIOD_TYPE_YEARS.getText();

	public static final ExpiryPeriodType HOURS = new ExpiryPeriodType(Constants.EXPIRY_PERIOD_TYPE_HOURS_KEY, HOURS_STR);
	public static final ExpiryPeriodType DAYS = new ExpiryPeriodType(Constants.EXPIRY_PERIOD_TYPE_DAYS_KEY, DAYS_STR);
	public static final ExpiryPeriodType WEEKS = new ExpiryPeriodType(Constants.EXPIRY_PERIOD_TYPE_WEEKS_KEY, WEEKS_STR);
	public static final ExpiryPeriodType MONTHS = new ExpiryPeriodType(Constants.EXPIRY_PERIOD_TYPE_MONTHS_KEY, MONTHS_STR);
	public static final ExpiryPeriodType YEARS = new ExpiryPeriodType(Constants.EXPIRY_PERIOD_TYPE_YEARS_KEY, YEARS_STR);

	public static ExpiryPeriodType fromString(String value) {
		return fromValue(value);
	}

	public static ExpiryPeriodType fromValue(String value) {
		return (ExpiryPeriodType)fromValueOrKey(ExpiryPeriodType.class, value);
	}

	public static ExpiryPeriodType[] getAllTypes() {
		// A new array is built on each call, so a caller can change it without affecting other
		// callers.
		return new ExpiryPeriodType[] { HOURS, DAYS, WEEKS, MONTHS, YEARS };
	}
	
	public static String[] getAllValues() {
		return toString(getAllTypes());
	}
	
}
