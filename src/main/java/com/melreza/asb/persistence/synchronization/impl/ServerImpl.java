/*
 * Implements Server over the repository object features id and lastTouchedTime.
 */
package com.melreza.asb.persistence.synchronization.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.synchronization.Server;

public class ServerImpl extends XObjectImpl implements Server {
	public String getId() { return (String) g("id"); }
	public void setId(String v) { s("id", v); }
	/**
	 * The value is cast to Long and then unboxed, so a null stored value throws
	 * NullPointerException.
	 */
	public long getLastTouchedTime() { return (Long) g("lastTouchedTime"); }
	public void setLastTouchedTime(long v) { s("lastTouchedTime", v); }
}
