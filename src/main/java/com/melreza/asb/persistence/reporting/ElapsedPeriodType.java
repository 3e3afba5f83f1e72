/*
 * Enumerates seven elapsed period units, seconds through years, as EMF enumerators whose int
 * values rise with unit size from 0 to 6.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum ElapsedPeriodType implements Enumerator {
	SECONDS_LITERAL(0), MINUTES_LITERAL(1), HOURS_LITERAL(2), DAYS_LITERAL(3), WEEKS_LITERAL(4), MONTHS_LITERAL(5), YEARS_LITERAL(6);
	/**
	 * Each int code equals getValue of its literal, so DAYS and DAYS_LITERAL.getValue() are both
	 * 3.
	 */
	public static final int SECONDS = 0;
	public static final int MINUTES = 1;
	public static final int HOURS = 2;
	public static final int DAYS = 3;
	public static final int WEEKS = 4;
	public static final int MONTHS = 5;
	public static final int YEARS = 6;
	private final int v;

	ElapsedPeriodType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
