/*
 * Factory contract for the repository-administration model, with one create method for each model
 * type.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration;

import org.eclipse.emf.ecore.EFactory;

public interface CommonRepositoryAdministrationFactory extends EFactory {
	/**
	 * Taken from the package's eINSTANCE, so the first use of this field initializes
	 * CommonRepositoryAdministrationPackage.
	 */
	CommonRepositoryAdministrationFactory eINSTANCE = (CommonRepositoryAdministrationFactory) CommonRepositoryAdministrationPackage.eINSTANCE.getEFactoryInstance();

	DatabasePlatform createDatabasePlatform();
	DatabaseServer createDatabaseServer();
	Database createDatabase();
	Repository createRepository();
	Tablespace createTablespace();
	RepositoryConnection createRepositoryConnection();
	ConnectionProperty createConnectionProperty();
	ScriptTemplate createScriptTemplate();
	ScriptParameter createScriptParameter();
}
