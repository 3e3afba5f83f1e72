/*
 * Script parameter model object. Each accessor hands a fixed key to the inherited g or s, and each
 * getter casts what g returns to its declared type.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class ScriptParameterImpl extends XObjectImpl implements ScriptParameter {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDefaultValue() { return (String) g("defaultValue"); }
	public void setDefaultValue(String v) { s("defaultValue", v); }
	/**
	 * The owning template is a single reference, with both a getter and a setter.
	 */
	public ScriptTemplate getOf_ScriptTemplate() { return (ScriptTemplate) g("of_ScriptTemplate"); }
	public void setOf_ScriptTemplate(ScriptTemplate v) { s("of_ScriptTemplate", v); }
}
