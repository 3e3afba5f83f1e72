/*
 * Enumerates nine report format types, the last being the catch-all ANY, with int codes, values 0
 * to 8, and lookups by value or name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ReportFormatType implements Enumerator {
	XML_LITERAL(0), HTML_LITERAL(1), PDF_LITERAL(2), XLS_LITERAL(3), TXT_LITERAL(4), RTF_LITERAL(5), PS_LITERAL(6), DHTML_LITERAL(7), ANY_LITERAL(8);
	/**
	 * Each int code equals getValue of its literal; for example, PDF and PDF_LITERAL.getValue()
	 * are both 2, so stored ints can be passed to get(int).
	 */
	public static final int XML = 0;
	public static final int HTML = 1;
	public static final int PDF = 2;
	public static final int XLS = 3;
	public static final int TXT = 4;
	public static final int RTF = 5;
	public static final int PS = 6;
	public static final int DHTML = 7;
	public static final int ANY = 8;
	private final int v;

	ReportFormatType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ReportFormatType> VALUES = Arrays.asList(values());
	/**
	 * Scans the constants in order; 9 or any negative value returns null.
	 */
	public static ReportFormatType get(int v) { for (ReportFormatType e : values()) if (e.v == v) return e; return null; }
	public static ReportFormatType get(String s) { return getByName(s); }
	public static ReportFormatType getByName(String s) { for (ReportFormatType e : values()) if (e.getName().equals(s)) return e; return null; }
}
