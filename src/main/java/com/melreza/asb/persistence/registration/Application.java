/*
 * Named item that adds one string, its type.
 */
package com.melreza.asb.persistence.registration;

public interface Application extends ItemDetails {
	String getType();
	void setType(String v);
}
