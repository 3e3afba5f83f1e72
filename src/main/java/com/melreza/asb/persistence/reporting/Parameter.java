/*
 * Repository object pairing a parameter name with a list of values.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Parameter extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	EList getValues();
}
