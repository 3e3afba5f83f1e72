/*
 * Implements NameValue by reading and writing the string features name and value through the
 * inherited g and s.
 */
package com.melreza.asb.persistence.agent.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.agent.NameValue;

public class NameValueImpl extends XObjectImpl implements NameValue {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
}
