/*
 * Creates AttributeItem objects by passing the class name to the inherited create and casting the
 * result to AttributeItem.
 */
package com.ibm.iis.isf.persistence.iisconfig.impl;

import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.iis.isf.persistence.iisconfig.IisconfigFactory;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class IisconfigFactoryImpl extends XFactoryImpl implements IisconfigFactory {
	public AttributeItem createAttributeItem() { return (AttributeItem) create("AttributeItem"); }
}
