/*
 * init returns the package already registered under eNS_URI when there is one, and otherwise
 * builds a new package through the inherited build.
 */
package com.ibm.iis.isf.persistence.ISFSecurity.impl;

import com.ibm.iis.isf.persistence.ISFSecurity.ISFSecurityPackage;
import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;

public class ISFSecurityPackageImpl extends XPackageImpl implements ISFSecurityPackage {
	public static ISFSecurityPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof ISFSecurityPackage) return (ISFSecurityPackage) p;
		ISFSecurityPackageImpl pkg = new ISFSecurityPackageImpl();
		// ASCLModel's eINSTANCE is read as an argument, so that package is initialized before this
		// one is built.
		pkg.build(eNS_URI, eNAME, new ISFSecurityFactoryImpl(), new String[] {
				"SecurityPrincipal rememberMeToken of_Principal>Principal" }, ASCLModel.ASCLModelPackage.eINSTANCE);
		return pkg;
	}

}
