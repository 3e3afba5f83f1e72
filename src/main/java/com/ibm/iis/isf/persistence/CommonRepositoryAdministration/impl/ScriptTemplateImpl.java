/*
 * Script template model object. Each accessor passes a fixed feature-name string to the inherited
 * g or s, and each getter casts g's result, so a stored value of another type raises
 * ClassCastException when it is read.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class ScriptTemplateImpl extends XObjectImpl implements ScriptTemplate {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getScriptType() { return (String) g("scriptType"); }
	public void setScriptType(String v) { s("scriptType", v); }
	public String getScriptText() { return (String) g("scriptText"); }
	public void setScriptText(String v) { s("scriptText", v); }
	public String getOwnedByTool() { return (String) g("ownedByTool"); }
	public void setOwnedByTool(String v) { s("ownedByTool", v); }
	/**
	 * Parameters come back as an EList with no setter, while the platform is a single reference
	 * that can be replaced.
	 */
	public EList getHas_Parameter() { return (EList) g("has_Parameter"); }
	public DatabasePlatform getOf_DatabasePlatform() { return (DatabasePlatform) g("of_DatabasePlatform"); }
	public void setOf_DatabasePlatform(DatabasePlatform v) { s("of_DatabasePlatform", v); }
}
