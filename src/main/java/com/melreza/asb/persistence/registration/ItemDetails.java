/*
 * Base repository object for registration items: id, name, description and display name, all
 * strings.
 */
package com.melreza.asb.persistence.registration;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ItemDetails extends XMetaRepositoryObject {
	String getId();
	void setId(String v);
	String getName();
	void setName(String v);
	String getDescription();
	void setDescription(String v);
	String getDisplayName();
	void setDisplayName(String v);
}
