/*
 * Enumerates three browser targets as EMF enumerators with values 0 to 2 and lookups by value or
 * name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum WebBrowserType implements Enumerator {
	IE_LITERAL(0), MOZILLA_LITERAL(1), NETSCAPE_LITERAL(2);
	/**
	 * Int code for the first literal, equal to IE_LITERAL.getValue(); the other two literals have
	 * no such constant.
	 */
	public static final int IE = 0;
	private final int v;

	WebBrowserType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<WebBrowserType> VALUES = Arrays.asList(values());
	/**
	 * Returns null for any value other than 0, 1 or 2.
	 */
	public static WebBrowserType get(int v) { for (WebBrowserType e : values()) if (e.v == v) return e; return null; }
	public static WebBrowserType get(String s) { return getByName(s); }
	public static WebBrowserType getByName(String s) { for (WebBrowserType e : values()) if (e.getName().equals(s)) return e; return null; }
}
