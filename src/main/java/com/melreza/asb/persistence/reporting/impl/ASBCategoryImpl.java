/*
 * Category implementation adding an items list, obtained by casting g("items") to EList.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import org.eclipse.emf.common.util.EList;

public class ASBCategoryImpl extends ASBObjectImpl implements ASBCategory {
	public EList getItems() { return (EList) g("items"); }
}
