/*
 * Base repository object for parameter formats, tagged with the ParameterType it applies to.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ParameterFormat extends XMetaRepositoryObject {
	ParameterType getType();
	void setType(ParameterType v);
}
