/*
 * Enumerates three custom code package kinds as EMF enumerators, each with a fixed int value and
 * lookups by value or by name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum CustomCodePackageType implements Enumerator {
	CUSTOM_DATASOURCE_LITERAL(0), CUSTOM_FORMULA_LITERAL(1), CUSTOM_REPORTING_OBJECT_LITERAL(2);
	private final int v;

	CustomCodePackageType(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * Strips the eight-character _LITERAL suffix from the constant name, so CUSTOM_FORMULA_LITERAL
	 * yields CUSTOM_FORMULA; getLiteral and toString return the same text.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<CustomCodePackageType> VALUES = Arrays.asList(values());
	/**
	 * Scans every constant; an unmatched value, such as 3, returns null.
	 */
	public static CustomCodePackageType get(int v) { for (CustomCodePackageType e : values()) if (e.v == v) return e; return null; }
	public static CustomCodePackageType get(String s) { return getByName(s); }
	public static CustomCodePackageType getByName(String s) { for (CustomCodePackageType e : values()) if (e.getName().equals(s)) return e; return null; }
}
