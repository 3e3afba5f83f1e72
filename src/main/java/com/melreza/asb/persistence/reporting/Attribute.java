/*
 * Repository object holding one name and one string value.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Attribute extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getValue();
	void setValue(String v);
}
