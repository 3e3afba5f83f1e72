/*
 * Adds to ItemDetailsImpl the string feature value, read and written through g and s.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ConfigProperty;

public class ConfigPropertyImpl extends ItemDetailsImpl implements ConfigProperty {
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
}
