/*
 * SecurityPrincipal backed by the inherited g and s under the keys rememberMeToken and
 * of_Principal; the getter's cast throws if the stored value is not a Principal.
 */
package com.ibm.iis.isf.persistence.ISFSecurity.impl;

import com.ibm.iis.isf.persistence.ISFSecurity.SecurityPrincipal;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class SecurityPrincipalImpl extends XObjectImpl implements SecurityPrincipal {
	public void setRememberMeToken(String v) { s("rememberMeToken", v); }
	public ASCLModel.Principal getOf_Principal() { return (ASCLModel.Principal) g("of_Principal"); }
	public void setOf_Principal(ASCLModel.Principal v) { s("of_Principal", v); }
}
