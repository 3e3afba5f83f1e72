/*
 * Adds to ItemDetailsImpl a binding type, cast from the value g returns, and a read-only props
 * list.
 */
package com.melreza.asb.persistence.registration.impl;

import com.melreza.asb.persistence.registration.ASBBindingConfig;
import com.melreza.asb.persistence.registration.ASBBindingType;
import org.eclipse.emf.common.util.EList;

public class ASBBindingConfigImpl extends ItemDetailsImpl implements ASBBindingConfig {
	public ASBBindingType getType() { return (ASBBindingType) g("type"); }
	public void setType(ASBBindingType v) { s("type", v); }
	public EList getProps() { return (EList) g("props"); }
}
