/*
 * init reuses a package already registered under eNS_URI. Otherwise it builds a new one with an
 * IisconfigFactoryImpl and a single class descriptor, and passes no other package to build.
 */
package com.ibm.iis.isf.persistence.iisconfig.impl;

import com.ibm.iis.isf.persistence.iisconfig.IisconfigPackage;
import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;

public class IisconfigPackageImpl extends XPackageImpl implements IisconfigPackage {
	public static IisconfigPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof IisconfigPackage) return (IisconfigPackage) p;
		IisconfigPackageImpl pkg = new IisconfigPackageImpl();
		pkg.build(eNS_URI, eNAME, new IisconfigFactoryImpl(), new String[] {
				"AttributeItem name value" });
		return pkg;
	}

}
