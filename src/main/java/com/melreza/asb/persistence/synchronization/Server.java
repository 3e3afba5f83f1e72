/*
 * Declares a repository server's identifier and its last-touched time, held as a long.
 */
package com.melreza.asb.persistence.synchronization;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Server extends XMetaRepositoryObject {
	String getId();
	void setId(String v);
	long getLastTouchedTime();
	void setLastTouchedTime(long v);
}
