/*
 * Exposes registration property names for repository tooling as public static String fields. Each
 * field is read once by key through getValue on one shared RegPropConstants instance built for the
 * "RegPropConstantData" bundle. The keys are grouped by the object they describe: database
 * platform, server, database, repository, tablespace, repository connection and SQL script. A
 * final group uses the displayProp prefix instead of regProp. Because the values come from method
 * calls, they are not compile-time constants: other classes read them at run time rather than
 * inlining them, and they cannot be used as switch case labels.
 */
package com.ibm.iis.isf.repository.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

public class RegPropConstants extends ResourceAccessor {

   /**
    * Must stay above every field that uses it. Static fields initialize in written order, so any
    * getValue call placed earlier would run on a null BUNDLE and fail class initialization.
    */
   private static final RegPropConstants BUNDLE = new RegPropConstants("RegPropConstantData");

   public static final String RP_DATABASE_PLATFORM_DATABASE_TYPE      = BUNDLE.getValue("regProp.DatabasePlatform.databaseType");
   public static final String RP_DATABASE_PLATFORM_VERSION            = BUNDLE.getValue("regProp.DatabasePlatform.version");
   public static final String RP_DATABASE_PLATFORM_JDBCDRIVERCLASS    = BUNDLE.getValue("regProp.DatabasePlatform.jdbcDriverClass");
   public static final String RP_DATABASE_PLATFORM_JDBCJARFILES       = BUNDLE.getValue("regProp.DatabasePlatform.jdbcJarFiles");
   /**
    * The field says SCRIPT_TEMPLATES but the key ends in SQLScripts. The same split between
    * ScriptTemplate field names and SQLScript keys runs through the script group further down.
    */
   public static final String RP_DATABASE_PLATFORM_SCRIPT_TEMPLATES   = BUNDLE.getValue("regProp.DatabasePlatform.SQLScripts");

   public static final String RP_DATABASE_SERVER_HOST              = BUNDLE.getValue("regProp.DatabaseServer.host");
   public static final String RP_DATABASE_SERVER_PORT               = BUNDLE.getValue("regProp.DatabaseServer.port");
   public static final String RP_DATABASE_SERVER_BINPATH           = BUNDLE.getValue("regProp.DatabaseServer.binPath");
   public static final String RP_DATABASE_SERVER_ADMINUSER         = BUNDLE.getValue("regProp.DatabaseServer.adminUser");
   /**
    * The field holds the text looked up for this key, not a password taken from the database
    * server. The connection password field below works the same way.
    */
   public static final String RP_DATABASE_SERVER_ADMINPASSWORD     = BUNDLE.getValue("regProp.DatabaseServer.adminPassword");

   public static final String RP_DATABASE_NAME                         = BUNDLE.getValue("regProp.Database.name");
   public static final String RP_DATABASE_ALIAS                        = BUNDLE.getValue("regProp.Database.alias");
   public static final String RP_DATABASE_LOCATION                     = BUNDLE.getValue("regProp.Database.location");

   public static final String RP_REPOSITORY_NAME                                = BUNDLE.getValue("regProp.Repository.name");
   public static final String RP_REPOSITORY_DESCRIPTION                        = BUNDLE.getValue("regProp.Repository.description");
   /**
    * The ownedByTool key appears both here for Repository and again for SQLScript. The two are
    * separate keys, so changing one leaves the other as it was.
    */
   public static final String RP_REPOSITORY_OWNEDBYTOOL          = BUNDLE.getValue("regProp.Repository.ownedByTool");
   public static final String RP_REPOSITORY_CONTEXT                       = BUNDLE.getValue("regProp.Repository.context");
   public static final String RP_REPOSITORY_SCHEMANAME             = BUNDLE.getValue("regProp.Repository.schemaName");

   public static final String RP_TABLESPACE_NAME                       = BUNDLE.getValue("regProp.Tablespace.name");
   public static final String RP_TABLESPACE_CONTAINER                    = BUNDLE.getValue("regProp.Tablespace.container");

   public static final String RP_REPOSITORY_CONNECTION_NAME            = BUNDLE.getValue("regProp.RepositoryConnection.name");
   /**
    * The connection fields join the RepositoryConnection segment of the key to the property, so
    * connectionURL becomes RP_REPOSITORY_CONNECTION_CONNECTIONURL. The casing of the key has to be
    * kept exactly, since only the key is passed to getValue.
    */
   public static final String RP_REPOSITORY_CONNECTION_CONNECTIONURL  = BUNDLE.getValue("regProp.RepositoryConnection.connectionURL");
   public static final String RP_REPOSITORY_CONNECTION_USERNAME       = BUNDLE.getValue("regProp.RepositoryConnection.userName");
   public static final String RP_REPOSITORY_CONNECTION_PASSWORD       = BUNDLE.getValue("regProp.RepositoryConnection.password");
   public static final String RP_REPOSITORY_CONNECTION_MANAGED_DATASOURCE_NAME       = BUNDLE.getValue("regProp.RepositoryConnection.managedDataSourceName");
   public static final String RP_REPOSITORY_CONNECTION_PROPERTIES       = BUNDLE.getValue("regProp.RepositoryConnection.properties");

   public static final String RP_SCRIPTTEMPLATE_NAME                   = BUNDLE.getValue("regProp.SQLScript.name");
   public static final String RP_SCRIPTTEMPLATE_SCRIPTTYPE                = BUNDLE.getValue("regProp.SQLScript.scriptType");
   public static final String RP_SCRIPTTEMPLATE_SCRIPTPATH                   = BUNDLE.getValue("regProp.SQLScript.path");
   public static final String RP_SCRIPTTEMPLATE_OWNEDBYTOOL         = BUNDLE.getValue("regProp.SQLScript.ownedByTool");
   public static final String RP_SCRIPTTEMPLATE_PARAMETERS         = BUNDLE.getValue("regProp.SQLScript.parameters");

   /**
    * These three come from displayProp keys rather than regProp keys, yet their field names keep
    * the RP_ prefix. Each one names a collection held by its parent object: servers of a platform,
    * databases of a server and repositories of a database.
    */
   public static final String RP_DATABASE_PLATFORM_DATABASE_SERVERS = BUNDLE.getValue("displayProp.DatabasePlatform.databaseServers");
   public static final String RP_DATABASE_SERVER_DATABASES     = BUNDLE.getValue("displayProp.DatabaseServer.databases");
   public static final String RP_DATABASE_REPOSITORIES                 = BUNDLE.getValue("displayProp.Database.repositories");

   /**
    * Forwards the bundle name unchanged to ResourceAccessor. The shared BUNDLE is the instance
    * built with "RegPropConstantData".
    */
   public RegPropConstants(String bundleName) {
      super(bundleName);
   }

}
