/*
 * Enumerates three word-wrap choices, keep existing, all disabled and all enabled, as EMF
 * enumerators with values 0 to 2.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.Enumerator;

public enum WordWrapOption implements Enumerator {
	KEEP_EXISTING_LITERAL(0), ALL_DISABLED_LITERAL(1), ALL_ENABLED_LITERAL(2);
	/**
	 * Codes match getValue of the same-named literal; for example, ALL_ENABLED is 2.
	 */
	public static final int KEEP_EXISTING = 0;
	public static final int ALL_DISABLED = 1;
	public static final int ALL_ENABLED = 2;
	private final int v;

	WordWrapOption(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
