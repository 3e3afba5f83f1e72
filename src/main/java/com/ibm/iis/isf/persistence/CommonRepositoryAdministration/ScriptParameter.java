/*
 * Model object for a named parameter of a ScriptTemplate, with a default value.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ScriptParameter extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDefaultValue();
	void setDefaultValue(String v);
	ScriptTemplate getOf_ScriptTemplate();
	void setOf_ScriptTemplate(ScriptTemplate v);
}
