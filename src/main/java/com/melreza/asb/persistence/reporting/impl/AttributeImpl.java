/*
 * Name and value string properties for Attribute, each read by casting g(key) to String and
 * written through s(key, v).
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.Attribute;

public class AttributeImpl extends XObjectImpl implements Attribute {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
}
