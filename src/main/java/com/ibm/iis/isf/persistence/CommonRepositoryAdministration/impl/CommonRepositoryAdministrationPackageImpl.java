/*
 * Builds the repository-administration model package. init returns the package already held in the
 * registry under the namespace URI; otherwise it builds a new one from compact type descriptions
 * and a new factory.
 */
package com.ibm.iis.isf.persistence.CommonRepositoryAdministration.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.CommonRepositoryAdministrationPackage;
import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;

public class CommonRepositoryAdministrationPackageImpl extends XPackageImpl implements CommonRepositoryAdministrationPackage {
	public static CommonRepositoryAdministrationPackage init() {
		// Checking the registry first means a repeated init returns the existing package instead
		// of building another one.
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof CommonRepositoryAdministrationPackage) return (CommonRepositoryAdministrationPackage) p;
		CommonRepositoryAdministrationPackageImpl pkg = new CommonRepositoryAdministrationPackageImpl();
		// The strings mirror the interfaces. A plain word is a single attribute, a trailing *
		// marks a list, name>>Type names a reference to Type, and ~name names the opposite end.
		// For example, has_Database>>Database*~of_DatabaseServer matches
		// Database.getOf_DatabaseServer.
		pkg.build(eNS_URI, eNAME, new CommonRepositoryAdministrationFactoryImpl(), new String[] {
				"DatabasePlatform databaseType version jdbcDriverClass jdbcDriverJarFiles* has_DatabaseServer>>DatabaseServer*~of_DatabasePlatform has_ScriptTemplate>>ScriptTemplate*~of_DatabasePlatform",
				"DatabaseServer name host port binPath adminUser adminPassword has_Database>>Database*~of_DatabaseServer",
				"Database name alias location* has_Repository>>Repository*~of_Database",
				"Repository name context description schemaName ownedByTool has_Connection>>RepositoryConnection*~of_Repository has_Tablespace>>Tablespace*~of_Repository",
				"Tablespace name container*",
				"RepositoryConnection name connectionURL userName password managedDataSourceName has_ConnectionProperty>>ConnectionProperty*~of_RepositoryConnection",
				"ConnectionProperty name value",
				"ScriptTemplate name scriptType scriptText ownedByTool has_Parameter>>ScriptParameter*~of_ScriptTemplate",
				"ScriptParameter name defaultValue" });
		return pkg;
	}

}
