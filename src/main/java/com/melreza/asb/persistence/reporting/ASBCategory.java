/*
 * Reporting object that adds a list of items.
 */
package com.melreza.asb.persistence.reporting;

import org.eclipse.emf.common.util.EList;

public interface ASBCategory extends ASBObject {
	EList getItems();
}
