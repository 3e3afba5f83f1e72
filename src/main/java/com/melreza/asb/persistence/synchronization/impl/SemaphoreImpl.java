/*
 * Implements Semaphore on a repository object: name, description, session id and server id are
 * kept as string features, each read by passing its name to g and casting to String, and written
 * through s.
 */
package com.melreza.asb.persistence.synchronization.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.synchronization.Semaphore;

public class SemaphoreImpl extends XObjectImpl implements Semaphore {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getSessionId() { return (String) g("sessionId"); }
	public void setSessionId(String v) { s("sessionId", v); }
	public String getServerId() { return (String) g("serverId"); }
	public void setServerId(String v) { s("serverId", v); }
}
