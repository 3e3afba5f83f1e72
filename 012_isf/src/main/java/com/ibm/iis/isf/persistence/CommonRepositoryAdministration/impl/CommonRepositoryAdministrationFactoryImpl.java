package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.*;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class CommonRepositoryAdministrationFactoryImpl extends XFactoryImpl implements CommonRepositoryAdministrationFactory {
	public DatabasePlatform createDatabasePlatform() { return (DatabasePlatform) create("DatabasePlatform"); }
	public DatabaseServer createDatabaseServer() { return (DatabaseServer) create("DatabaseServer"); }
	public Database createDatabase() { return (Database) create("Database"); }
	public Repository createRepository() { return (Repository) create("Repository"); }
	public Tablespace createTablespace() { return (Tablespace) create("Tablespace"); }
	public RepositoryConnection createRepositoryConnection() { return (RepositoryConnection) create("RepositoryConnection"); }
	public ConnectionProperty createConnectionProperty() { return (ConnectionProperty) create("ConnectionProperty"); }
	public ScriptTemplate createScriptTemplate() { return (ScriptTemplate) create("ScriptTemplate"); }
	public ScriptParameter createScriptParameter() { return (ScriptParameter) create("ScriptParameter"); }
}
