/*
 * Named item with a binding type and a props list.
 */
package com.melreza.asb.persistence.registration;

import org.eclipse.emf.common.util.EList;

public interface ASBBindingConfig extends ItemDetails {
	ASBBindingType getType();
	void setType(ASBBindingType v);
	EList getProps();
}
