/*
 * EMF enumerator with one literal of value 1; names drop the eight-character _LITERAL suffix, so
 * EJB_LITERAL reads as EJB.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.common.util.Enumerator;

public enum ASBBindingType implements Enumerator {
	EJB_LITERAL(1);
	public static final int EJB = 1;
	private final int v;

	ASBBindingType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
