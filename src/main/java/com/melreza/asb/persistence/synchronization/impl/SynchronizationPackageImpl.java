/*
 * Builds or reuses the synchronization package, and looks up its Server class and lastTouchedTime
 * attribute by name through cls and att.
 */
package com.melreza.asb.persistence.synchronization.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.melreza.asb.persistence.synchronization.SynchronizationPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

public class SynchronizationPackageImpl extends XPackageImpl implements SynchronizationPackage {
	public static SynchronizationPackage init() {
		// If the registry already holds a SynchronizationPackage under this URI, that one is
		// returned and nothing new is built.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof SynchronizationPackage) return (SynchronizationPackage) p;
		SynchronizationPackageImpl pkg = new SynchronizationPackageImpl();
		pkg.build(eNS_URI, eNAME, new SynchronizationFactoryImpl(), new String[] {
				"Semaphore name description sessionId serverId",
				"Server id lastTouchedTime:l" });
		return pkg;
	}

	public EClass getServer() { return cls("Server"); }
	public EAttribute getServer_LastTouchedTime() { return att("Server", "lastTouchedTime"); }
}
