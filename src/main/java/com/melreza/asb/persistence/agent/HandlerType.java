/*
 * Repository object that describes a handler type by its type name, its display name and three
 * class-name strings: query, pool and handler pool.
 */
package com.melreza.asb.persistence.agent;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface HandlerType extends XMetaRepositoryObject {
	String getTypeName();
	void setTypeName(String v);
	String getDisplayName();
	void setDisplayName(String v);
	String getQueryClassName();
	void setQueryClassName(String v);
	String getPoolClassName();
	void setPoolClassName(String v);
	String getHandlerPoolClassName();
	void setHandlerPoolClassName(String v);
}
