/*
 * Implements each creation method by passing the type's name to the inherited create and casting
 * the result; each name equals the first word of a descriptor string in
 * RegistrationPackageImpl.init, and a result of another type fails the cast with
 * ClassCastException.
 */
package com.melreza.asb.persistence.registration.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;
import com.melreza.asb.persistence.registration.ASBApplication;
import com.melreza.asb.persistence.registration.ASBApplicationType;
import com.melreza.asb.persistence.registration.ASBBindingConfig;
import com.melreza.asb.persistence.registration.ASBNode;
import com.melreza.asb.persistence.registration.ASBServer;
import com.melreza.asb.persistence.registration.ConfigProperty;
import com.melreza.asb.persistence.registration.RegistrationFactory;

public class RegistrationFactoryImpl extends XFactoryImpl implements RegistrationFactory {
	public ConfigProperty createConfigProperty() { return (ConfigProperty) create("ConfigProperty"); }
	public ASBApplication createASBApplication() { return (ASBApplication) create("ASBApplication"); }
	public ASBNode createASBNode() { return (ASBNode) create("ASBNode"); }
	public ASBApplicationType createASBApplicationType() { return (ASBApplicationType) create("ASBApplicationType"); }
	public ASBBindingConfig createASBBindingConfig() { return (ASBBindingConfig) create("ASBBindingConfig"); }
	public ASBServer createASBServer() { return (ASBServer) create("ASBServer"); }
}
