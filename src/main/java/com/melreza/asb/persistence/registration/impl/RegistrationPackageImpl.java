/*
 * Builds the registration model package from one descriptor string per type and the two enum
 * classes, unless a RegistrationPackage is already registered under eNS_URI, in which case that
 * one is returned.
 */
package com.melreza.asb.persistence.registration.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import com.melreza.asb.persistence.registration.ASBBindingType;
import com.melreza.asb.persistence.registration.ASBServerType;
import com.melreza.asb.persistence.registration.RegistrationPackage;

public class RegistrationPackageImpl extends XPackageImpl implements RegistrationPackage {
	public static RegistrationPackage init() {
		// Registry is EMF's package registry, looked up here by this package's URI.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof RegistrationPackage) return (RegistrationPackage) p;
		RegistrationPackageImpl pkg = new RegistrationPackageImpl();
		// A name after < matches the interface the type extends, as in ConfigProperty<ItemDetails,
		// and the enum classes passed last are the types of the type features in the
		// ASBBindingConfig and ASBServer lines.
		pkg.build(eNS_URI, eNAME, new RegistrationFactoryImpl(), new String[] {
				"ItemDetails id name description displayName",
				"ConfigProperty<ItemDetails value",
				"Application<ItemDetails type",
				"ASBApplication<Application version installDate:D props>>ConfigProperty* components>>ASBApplication*",
				"ASBNode<ItemDetails location version installDate:D props>>ConfigProperty* applications>ASBApplication*",
				"ASBApplicationType<ItemDetails applications>ASBApplication*",
				"ASBBindingConfig<ItemDetails type:ASBBindingType props>>ConfigProperty*",
				"ASBServer<ItemDetails type:ASBServerType version installDate:D props>>ConfigProperty* nodes>>ASBNode* bindings>>ASBBindingConfig* applications>>ASBApplication* applicationTypes>>ASBApplicationType*" }, ASBServerType.class, ASBBindingType.class);
		return pkg;
	}

}
