/*
 * Enumerates four report states, new, available, not available and executing, as EMF enumerators
 * with values 0 to 3 and lookups by value or name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ReportStatus implements Enumerator {
	NEW_LITERAL(0), AVAILABLE_LITERAL(1), NOT_AVAILABLE_LITERAL(2), EXECUTING_LITERAL(3);
	/**
	 * Int code equal to AVAILABLE_LITERAL.getValue(); no other state has such a constant.
	 */
	public static final int AVAILABLE = 1;
	private final int v;

	ReportStatus(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * NOT_AVAILABLE_LITERAL yields NOT_AVAILABLE, which is the text getByName expects.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ReportStatus> VALUES = Arrays.asList(values());
	public static ReportStatus get(int v) { for (ReportStatus e : values()) if (e.v == v) return e; return null; }
	public static ReportStatus get(String s) { return getByName(s); }
	public static ReportStatus getByName(String s) { for (ReportStatus e : values()) if (e.getName().equals(s)) return e; return null; }
}
