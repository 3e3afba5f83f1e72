/*
 * Repository object naming a class, with a description and a list of attributes.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ImplementationClass extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDescription();
	void setDescription(String v);
	EList getAttributes();
}
