/*
 * Contract for a named component with display name and description, plus a topics list reached
 * only through its getter.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Component extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	EList getTopics();
}
