/*
 * Declares a repository semaphore's accessors: name, description, and the session and server
 * identifiers.
 */
package com.melreza.asb.persistence.synchronization;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Semaphore extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDescription();
	void setDescription(String v);
	String getSessionId();
	void setSessionId(String v);
	String getServerId();
	void setServerId(String v);
}
