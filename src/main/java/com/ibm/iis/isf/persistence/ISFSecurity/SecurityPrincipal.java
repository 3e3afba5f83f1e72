/*
 * Security principal contract: the remember-me token has only a setter, while the Principal
 * reference has both a getter and a setter.
 */
package com.ibm.iis.isf.persistence.ISFSecurity;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface SecurityPrincipal extends XMetaRepositoryObject {
	void setRememberMeToken(String v);
	ASCLModel.Principal getOf_Principal();
	void setOf_Principal(ASCLModel.Principal v);
}
