package com.ibm.iis.isf.repository.server.impl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Registry property name constants. 
 */
public class RegPropConstants extends ResourceAccessor {
  /**
   * We reference the properties bundle through this variable which points to the constants file
   */
  private static final RegPropConstants BUNDLE = new RegPropConstants("RegPropConstantData");

  /**
   * Constructor creates an instance of this resource accessor bound to the supplied property file;
   * could be used to access resources in contexts other than this class
   * 
   * @param bundleName -
   *            name of the properties file (without the .properties suffix)
   */
  public RegPropConstants(String bundleName) {
    // The bundle name has no .properties suffix.
    super(bundleName);
  }
  
  /*
   * Strings
   */
  // DatabasePlatform registry property name constants
  public static final String RP_DATABASE_PLATFORM_DATABASE_TYPE = BUNDLE.getValue("regProp.DatabasePlatform.databaseType");         
  public static final String RP_DATABASE_PLATFORM_VERSION = BUNDLE.getValue("regProp.DatabasePlatform.version");         
  public static final String RP_DATABASE_PLATFORM_JDBCDRIVERCLASS = BUNDLE.getValue("regProp.DatabasePlatform.jdbcDriverClass");         
  public static final String RP_DATABASE_PLATFORM_JDBCJARFILES = BUNDLE.getValue("regProp.DatabasePlatform.jdbcJarFiles");         
  /**
   * The key says SQLScripts while the constant says SCRIPT_TEMPLATES; both refer to the platform's
   * script templates.
   */
  public static final String RP_DATABASE_PLATFORM_SCRIPT_TEMPLATES = BUNDLE.getValue("regProp.DatabasePlatform.SQLScripts");
  
  // DatabaseServer registry property name constants
  public static final String RP_DATABASE_SERVER_HOST = BUNDLE.getValue("regProp.DatabaseServer.host");         
  public static final String RP_DATABASE_SERVER_PORT = BUNDLE.getValue("regProp.DatabaseServer.port");
  public static final String RP_DATABASE_SERVER_BINPATH = BUNDLE.getValue("regProp.DatabaseServer.binPath");
  public static final String RP_DATABASE_SERVER_ADMINUSER = BUNDLE.getValue("regProp.DatabaseServer.adminUser");         
  /**
   * This holds only the property name under which the admin password is written, not a password
   * value.
   */
  public static final String RP_DATABASE_SERVER_ADMINPASSWORD = BUNDLE.getValue("regProp.DatabaseServer.adminPassword");         
  
  // Database registry property name constants
  public static final String RP_DATABASE_NAME = BUNDLE.getValue("regProp.Database.name");         
  public static final String RP_DATABASE_ALIAS = BUNDLE.getValue("regProp.Database.alias");         
  public static final String RP_DATABASE_LOCATION = BUNDLE.getValue("regProp.Database.location");         
  
  // Repository registry property name constants
  public static final String RP_REPOSITORY_NAME = BUNDLE.getValue("regProp.Repository.name");         
  public static final String RP_REPOSITORY_DESCRIPTION = BUNDLE.getValue("regProp.Repository.description");         
  public static final String RP_REPOSITORY_OWNEDBYTOOL = BUNDLE.getValue("regProp.Repository.ownedByTool");
  public static final String RP_REPOSITORY_CONTEXT = BUNDLE.getValue("regProp.Repository.context");
  public static final String RP_REPOSITORY_SCHEMANAME = BUNDLE.getValue("regProp.Repository.schemaName");
  
  // Tablespace registry property name constants
  public static final String RP_TABLESPACE_NAME = BUNDLE.getValue("regProp.Tablespace.name");         
  /**
   * In TablespaceDAO.toString several containers share this one property, separated by commas.
   */
  public static final String RP_TABLESPACE_CONTAINER = BUNDLE.getValue("regProp.Tablespace.container");         
  
  // RepositoryConnection registry property name constants
  public static final String RP_REPOSITORY_CONNECTION_NAME = BUNDLE.getValue("regProp.RepositoryConnection.name");         
  public static final String RP_REPOSITORY_CONNECTION_CONNECTIONURL = BUNDLE.getValue("regProp.RepositoryConnection.connectionURL");         
  public static final String RP_REPOSITORY_CONNECTION_USERNAME = BUNDLE.getValue("regProp.RepositoryConnection.userName");         
  /**
   * As with the admin password, this is a property name, not a credential.
   */
  public static final String RP_REPOSITORY_CONNECTION_PASSWORD = BUNDLE.getValue("regProp.RepositoryConnection.password");         
  public static final String RP_REPOSITORY_CONNECTION_MANAGED_DATASOURCE_NAME = BUNDLE.getValue("regProp.RepositoryConnection.managedDataSourceName");         
  public static final String RP_REPOSITORY_CONNECTION_PROPERTIES = BUNDLE.getValue("regProp.RepositoryConnection.properties");         
  
  // ScriptTemplate registry property name constants
  public static final String RP_SCRIPTTEMPLATE_NAME = BUNDLE.getValue("regProp.SQLScript.name");         
  public static final String RP_SCRIPTTEMPLATE_SCRIPTTYPE = BUNDLE.getValue("regProp.SQLScript.scriptType");         
  /**
   * The constant name says SCRIPTPATH and its bundle key ends in path, matching each other but not
   * any ScriptTemplateDAO accessor shown.
   */
  public static final String RP_SCRIPTTEMPLATE_SCRIPTPATH = BUNDLE.getValue("regProp.SQLScript.path");             
  public static final String RP_SCRIPTTEMPLATE_OWNEDBYTOOL = BUNDLE.getValue("regProp.SQLScript.ownedByTool");             
  public static final String RP_SCRIPTTEMPLATE_PARAMETERS = BUNDLE.getValue("regProp.SQLScript.parameters");             

  // DatabasePlatform display property name constants
  public static final String RP_DATABASE_PLATFORM_DATABASE_SERVERS = BUNDLE.getValue("displayProp.DatabasePlatform.databaseServers");  
  
  // DatabaseServer display property name constants
  public static final String RP_DATABASE_SERVER_DATABASES = BUNDLE.getValue("displayProp.DatabaseServer.databases");

  // Database display property name constants
  public static final String RP_DATABASE_REPOSITORIES = BUNDLE.getValue("displayProp.Database.repositories");
}
