/*
 * Implements HandlerType with five string features: each getter casts the value g returns for its
 * name to String, and each setter passes the value to s under the same name, the one listed in the
 * HandlerType descriptor.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.HandlerType;

public class HandlerTypeImpl extends XObjectImpl implements HandlerType {
	public String getTypeName() { return (String) g("typeName"); }
	public void setTypeName(String v) { s("typeName", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getQueryClassName() { return (String) g("queryClassName"); }
	public void setQueryClassName(String v) { s("queryClassName", v); }
	public String getPoolClassName() { return (String) g("poolClassName"); }
	public void setPoolClassName(String v) { s("poolClassName", v); }
	public String getHandlerPoolClassName() { return (String) g("handlerPoolClassName"); }
	public void setHandlerPoolClassName(String v) { s("handlerPoolClassName", v); }
}
