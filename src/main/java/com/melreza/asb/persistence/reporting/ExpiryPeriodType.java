/*
 * Enumerates five expiry period units, hours through years, as EMF enumerators with int values 0
 * to 4.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum ExpiryPeriodType implements Enumerator {
	HOURS_LITERAL(0), DAYS_LITERAL(1), WEEKS_LITERAL(2), MONTHS_LITERAL(3), YEARS_LITERAL(4);
	/**
	 * Int codes match getValue of the same-named literal; for example, WEEKS and WEEKS_LITERAL are
	 * both 2. These differ from ElapsedPeriodType, where WEEKS is 4.
	 */
	public static final int HOURS = 0;
	public static final int DAYS = 1;
	public static final int WEEKS = 2;
	public static final int MONTHS = 3;
	public static final int YEARS = 4;
	private final int v;

	ExpiryPeriodType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
