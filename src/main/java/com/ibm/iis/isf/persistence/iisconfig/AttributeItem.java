/*
 * Name/value pair model interface, with both parts held as Strings and each having a getter and a
 * setter.
 */
package com.ibm.iis.isf.persistence.iisconfig;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface AttributeItem extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getValue();
	void setValue(String v);
}
