/*
 * Enumerates two text overflow options, HIDDEN and VISIBLE, as EMF enumerators with values 0 and 1
 * and int codes matching each value.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum TextOverflowOption implements Enumerator {
	HIDDEN_LITERAL(0), VISIBLE_LITERAL(1);
	public static final int HIDDEN = 0;
	public static final int VISIBLE = 1;
	private final int v;

	TextOverflowOption(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
