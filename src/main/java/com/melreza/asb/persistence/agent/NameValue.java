/*
 * Repository object holding one name and one string value.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface NameValue extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getValue();
	void setValue(String v);
}
