/*
 * Implements TaskArgument as a name and value pair of Strings, each getter calling g and each
 * setter calling s under the property name.
 */
package com.melreza.asb.persistence.scheduling.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.scheduling.TaskArgument;

public class TaskArgumentImpl extends XObjectImpl implements TaskArgument {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
}
