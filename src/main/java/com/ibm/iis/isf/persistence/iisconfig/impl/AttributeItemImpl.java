/*
 * AttributeItem whose name and value go through the inherited g and s under the keys name and
 * value, with each getter casting to String.
 */
package com.ibm.iis.isf.persistence.iisconfig.impl;

import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class AttributeItemImpl extends XObjectImpl implements AttributeItem {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
}
