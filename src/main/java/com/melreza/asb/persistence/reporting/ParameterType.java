/*
 * Enumerates ten parameter value kinds as EMF enumerators with int values 0 to 9 and lookups by
 * value or name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ParameterType implements Enumerator {
	STRING_LITERAL(0), INTEGER_LITERAL(1), NUMBER_LITERAL(2), DATE_LITERAL(3), DATE_TIME_LITERAL(4), TIME_LITERAL(5), CURRENCY_LITERAL(6), BOOLEAN_LITERAL(7), ELAPSED_TIME_LITERAL(8), TREE_OF_STRINGS_LITERAL(9);
	private final int v;

	ParameterType(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * Removes the trailing _LITERAL, so DATE_TIME_LITERAL becomes DATE_TIME; getByName matches
	 * this exact, case-sensitive text.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ParameterType> VALUES = Arrays.asList(values());
	public static ParameterType get(int v) { for (ParameterType e : values()) if (e.v == v) return e; return null; }
	public static ParameterType get(String s) { return getByName(s); }
	/**
	 * A null or unknown name, such as date, returns null rather than throwing.
	 */
	public static ParameterType getByName(String s) { for (ParameterType e : values()) if (e.getName().equals(s)) return e; return null; }
}
