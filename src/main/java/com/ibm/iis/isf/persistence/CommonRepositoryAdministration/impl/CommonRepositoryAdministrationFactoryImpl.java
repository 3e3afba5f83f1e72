/*
 * Implements the model factory by calling the inherited create with a type name and casting the
 * result to the matching interface. Each name matches a type name in the descriptions that
 * CommonRepositoryAdministrationPackageImpl passes to build together with an instance of this
 * factory.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.CommonRepositoryAdministrationFactory;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class CommonRepositoryAdministrationFactoryImpl extends XFactoryImpl implements CommonRepositoryAdministrationFactory {
	/**
	 * The cast is not checked against the name at compile time, so a misspelt name or a wrong
	 * interface shows up only at run time.
	 */
	public DatabasePlatform createDatabasePlatform() { return (DatabasePlatform) create("DatabasePlatform"); }
	public DatabaseServer createDatabaseServer() { return (DatabaseServer) create("DatabaseServer"); }
	public Database createDatabase() { return (Database) create("Database"); }
	public Repository createRepository() { return (Repository) create("Repository"); }
	public Tablespace createTablespace() { return (Tablespace) create("Tablespace"); }
	public RepositoryConnection createRepositoryConnection() { return (RepositoryConnection) create("RepositoryConnection"); }
	public ConnectionProperty createConnectionProperty() { return (ConnectionProperty) create("ConnectionProperty"); }
	public ScriptTemplate createScriptTemplate() { return (ScriptTemplate) create("ScriptTemplate"); }
	/**
	 * Nine types in all, one for each model interface in the package.
	 */
	public ScriptParameter createScriptParameter() { return (ScriptParameter) create("ScriptParameter"); }
}
