/*
 * Creates SecurityPrincipal instances by passing the class name to the inherited create and
 * casting the result, which throws if the object is not a SecurityPrincipal.
 */
package com.ibm.iis.isf.persistence.ISFSecurity.impl;

import com.ibm.iis.isf.persistence.ISFSecurity.ISFSecurityFactory;
import com.ibm.iis.isf.persistence.ISFSecurity.SecurityPrincipal;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class ISFSecurityFactoryImpl extends XFactoryImpl implements ISFSecurityFactory {
	public SecurityPrincipal createSecurityPrincipal() { return (SecurityPrincipal) create("SecurityPrincipal"); }
}
