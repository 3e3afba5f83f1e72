/*
 * Contract for one name and value pair of Strings held in a Task's argument list.
 */
package com.melreza.asb.persistence.scheduling;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface TaskArgument extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getValue();
	void setValue(String v);
}
