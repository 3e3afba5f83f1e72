/*
 * Enumerates six product identifiers, including a catch-all ANY, as EMF enumerators with int
 * values and lookups by value or name.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ProductID implements Enumerator {
	DATASTAGE_LITERAL(0), SORCERER_LITERAL(1), QUALITYSTAGE_LITERAL(2), SOA_LITERAL(3), METADATA_LITERAL(4), ANY_LITERAL(5);
	private final int v;

	ProductID(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * Drops the _LITERAL suffix, so for ANY_LITERAL the name, the literal and toString all equal
	 * ANY.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ProductID> VALUES = Arrays.asList(values());
	/**
	 * Returns null for any value outside 0 to 5.
	 */
	public static ProductID get(int v) { for (ProductID e : values()) if (e.v == v) return e; return null; }
	public static ProductID get(String s) { return getByName(s); }
	public static ProductID getByName(String s) { for (ProductID e : values()) if (e.getName().equals(s)) return e; return null; }
}
