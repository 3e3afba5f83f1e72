/*
 * Holds a style sheet name and its contents as a byte array, each getter calling g and each setter
 * calling s under the property's own name.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.StyleSheetContents;

public class StyleSheetContentsImpl extends XObjectImpl implements StyleSheetContents {
	public String getStyleSheetName() { return (String) g("styleSheetName"); }
	public void setStyleSheetName(String v) { s("styleSheetName", v); }
	public byte[] getContents() { return (byte[]) g("contents"); }
	public void setContents(byte[] v) { s("contents", v); }
}
