/*
 * Repository object holding a parameter value as a real value string and a display string.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ParameterValue extends XMetaRepositoryObject {
	String getRealValue();
	void setRealValue(String v);
	String getDisplayValue();
	void setDisplayValue(String v);
}
