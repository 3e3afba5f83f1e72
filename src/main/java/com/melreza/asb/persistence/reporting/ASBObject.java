/*
 * Reporting base object with a name, display name, description, object name and a list of
 * categories.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ASBObject extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	String getAsbObjectName();
	void setAsbObjectName(String v);
	EList getCategories();
}
