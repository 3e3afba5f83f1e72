/*
 * Enumerates four dynamic parameter kinds as EMF enumerators with int values 0 to 3 and
 * suffix-stripped names.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum DynamicParameterType implements Enumerator {
	NONE_LITERAL(0), NON_DEPENDENT_LITERAL(1), SINGLE_DEPENDENT_LITERAL(2), MULTI_DEPENDENT_LITERAL(3);
	/**
	 * Each int code equals getValue of the literal with the same prefix; for example,
	 * SINGLE_DEPENDENT and SINGLE_DEPENDENT_LITERAL are both 2.
	 */
	public static final int NON_DEPENDENT = 1;
	public static final int SINGLE_DEPENDENT = 2;
	public static final int MULTI_DEPENDENT = 3;
	private final int v;

	DynamicParameterType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
