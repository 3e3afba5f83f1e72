// Stand-in for the repository's base model package (outside code).
package com.ibm.xmeta.model.XMetaBase.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;

import com.ibm.xmeta.model.XMetaBase.XMetaBasePackage;

public class XMetaBasePackageImpl extends XPackageImpl implements XMetaBasePackage {
	static final String RO = "XMetaRepositoryObject";

	public static XMetaBasePackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof XMetaBasePackage) return (XMetaBasePackage) p;
		XMetaBasePackageImpl pkg = new XMetaBasePackageImpl();
		pkg.build(eNS_URI, eNAME, new XFactoryImpl(), new String[] { RO + "!: _xmeta_repos_object_id _xmeta_creation_timestamp:D _xmeta_modification_timestamp:D _xmeta_created_by_user _xmeta_modified_by_user _xmeta_optimistic_lock_id:I _xmeta_lockingRoot" });
		pkg.getXMetaRepositoryObject__xmeta_repos_object_id().setID(true);
		for (int i = 0; i < MODELS.length; i += 2)
			if (!Registry.INSTANCE.containsKey(MODELS[i])) Registry.INSTANCE.put(MODELS[i], new Model(MODELS[i + 1]));
		return pkg;
	}

	/** nsURI and package interface of every model, registered as descriptors so a model loads on its first lookup. */
	static final String[] MODELS = { "http:///5.0/ASCLModel.ecore", "ASCLModel.ASCLModelPackage", "http:///1.5/DataStageX.ecore", "DataStageX.DataStageXPackage",
			"http:///com/ibm/xmeta/model/XMetaLinkPointElements.ecore", "com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsPackage",
			"http:///com/ibm/xmeta/shared/model/XMetaImportExport.ecore", "com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportPackage",
			"http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore", "com.ibm.iis.isf.persistence.iisconfig.IisconfigPackage",
			"http:///com/ibm/iis/isf/persistence/1.0/CommonRepositoryAdministration.ecore", "com.ibm.iis.isf.persistence.CommonRepositoryAdministration.CommonRepositoryAdministrationPackage",
			"http:///com/ibm/iis/isf/persistence/1.0/ISFSecurity.ecore", "com.ibm.iis.isf.persistence.ISFSecurity.ISFSecurityPackage",
			"http:///com/melreza/asb/persistence/2.0/synchronization.ecore", "com.melreza.asb.persistence.synchronization.SynchronizationPackage",
			"http:///com/melreza/asb/persistence/1.0/registration.ecore", "com.melreza.asb.persistence.registration.RegistrationPackage",
			"http:///com/melreza/asb/persistence/1.0/agent.ecore", "com.melreza.asb.persistence.agent.AgentPackage",
			"http:///com/melreza/asb/persistence/1.0/scheduling.ecore", "com.melreza.asb.persistence.scheduling.SchedulingPackage",
			"http:///com/melreza/asb/persistence/2.0/reporting.ecore", "com.melreza.asb.persistence.reporting.ReportingPackage" };

	static final class Model implements EPackage.Descriptor {
		private final String cls;

		Model(String cls) { this.cls = cls; }

		public EPackage getEPackage() {
			try {
				return (EPackage) Class.forName(cls).getField("eINSTANCE").get(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public EFactory getEFactory() { return getEPackage().getEFactoryInstance(); }
	}

	public EClass getXMetaRepositoryObject() { return cls(RO); }
	public EAttribute getXMetaRepositoryObject__xmeta_repos_object_id() { return att(RO, "_xmeta_repos_object_id"); }
	public EAttribute getXMetaRepositoryObject__xmeta_creation_timestamp() { return att(RO, "_xmeta_creation_timestamp"); }
	public EAttribute getXMetaRepositoryObject__xmeta_modification_timestamp() { return att(RO, "_xmeta_modification_timestamp"); }
	public EAttribute getXMetaRepositoryObject__xmeta_created_by_user() { return att(RO, "_xmeta_created_by_user"); }
	public EAttribute getXMetaRepositoryObject__xmeta_modified_by_user() { return att(RO, "_xmeta_modified_by_user"); }
	public EAttribute getXMetaRepositoryObject__xmeta_optimistic_lock_id() { return att(RO, "_xmeta_optimistic_lock_id"); }
	public EAttribute getXMetaRepositoryObject__xmeta_lockingRoot() { return att(RO, "_xmeta_lockingRoot"); }
}
