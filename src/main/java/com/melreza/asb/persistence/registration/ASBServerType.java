/*
 * EMF enumerator with values 1 and 3; getName cuts off _LITERAL, so WEBSPHERE_LITERAL gives
 * WEBSPHERE, matching the WEBSPHERE constant 3.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.common.util.Enumerator;

public enum ASBServerType implements Enumerator {
	JBOSS_LITERAL(1), WEBSPHERE_LITERAL(3);
	public static final int WEBSPHERE = 3;
	private final int v;

	ASBServerType(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
