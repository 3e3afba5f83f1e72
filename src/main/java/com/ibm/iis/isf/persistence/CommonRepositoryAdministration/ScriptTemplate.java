/*
 * Model object for a script with a type, a text and an owning tool; it belongs to a
 * DatabasePlatform and holds its ScriptParameter list.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ScriptTemplate extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getScriptType();
	void setScriptType(String v);
	String getScriptText();
	void setScriptText(String v);
	String getOwnedByTool();
	void setOwnedByTool(String v);
	EList getHas_Parameter();
	DatabasePlatform getOf_DatabasePlatform();
	void setOf_DatabasePlatform(DatabasePlatform v);
}
