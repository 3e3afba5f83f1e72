/*
 * Contract for a named topic with display name and description, and a settable reference to a
 * Component.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Topic extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	Component getComponent();
	void setComponent(Component v);
}
