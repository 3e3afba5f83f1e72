/*
 * Named item that adds one string value.
 */
package com.melreza.asb.persistence.registration;

public interface ConfigProperty extends ItemDetails {
	String getValue();
	void setValue(String v);
}
