/*
 * Enumerates three recycling policies, FIFO, LIFO and FIXED, as EMF enumerators with int values 0
 * to 2; getName strips the _LITERAL suffix.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum RecyclePolicy implements Enumerator {
	FIFO_LITERAL(0), LIFO_LITERAL(1), FIXED_LITERAL(2);
	private final int v;

	RecyclePolicy(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
