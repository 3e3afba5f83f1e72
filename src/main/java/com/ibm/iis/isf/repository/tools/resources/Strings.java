/*
 * Supplies the localized help text for the arguments of the repository administration command. A
 * single accessor bound to the "StringData" bundle is created first, and it then produces every
 * public TextResource constant through getText while the class is being initialized. Callers only
 * read the static fields and do no lookups of their own. Each lookup runs exactly once per class
 * load, in the order the fields are declared.
 */
package com.ibm.iis.isf.repository.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Repository command argument help strings.
 */
public class Strings extends ResourceAccessor {

    /**
     * Shared accessor behind every constant below. Java runs static initializers in textual order,
     * so this field must stay above the constants. If it were moved below them, the first getText
     * call would run on a still-null BUNDLE. That would throw NullPointerException and fail class
     * initialization with ExceptionInInitializerError. After that, any use of Strings in the same
     * class loader fails.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    //  Help text for the repository command arguments.
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS	                =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_DATABASE_PLATFORMS");
    /**
     * Each key here is "argument.RepositoryAdmin." plus the field name with
     * "REPOSITORY_ADMIN_COMMAND_" removed. For example,
     * H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM maps to
     * "argument.RepositoryAdmin.H_DISPLAY_DATABASE_PLATFORM". A new constant should follow the
     * same rule so its name and its key stay easy to match against the properties file.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM	            =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_DATABASE_PLATFORM");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM               =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_DATABASE_PLATFORM");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM	                =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_DATABASE_PLATFORM");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM	            =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_DATABASE_PLATFORM");

    /**
     * Database server commands follow the platform group's pattern of list, display, register,
     * update and unregister. Only the key and field names change.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS	                    =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_DATABASE_SERVERS");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER	                =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_DATABASE_SERVER");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER	                =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_DATABASE_SERVER");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER	                    =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_DATABASE_SERVER");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER	            =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_DATABASE_SERVER");

    /**
     * Database commands, again one entry for each of the five list, display, register, update and
     * unregister actions.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES                              =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_DATABASES");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE                            =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_DATABASE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE                           =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_DATABASE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE                             =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_DATABASE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE                         =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_DATABASE");

    /**
     * Repository commands. Trailing spaces after two of these declarations do not affect the key
     * strings, because they fall outside the quotes.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES                           =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_REPOSITORIES");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY                          =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_REPOSITORY");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY                         =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_REPOSITORY");        
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY                           =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_REPOSITORY");  
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY                       =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_REPOSITORY");

    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS                 =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_REPOSITORY_CONNECTIONS");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION               =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_REPOSITORY_CONNECTION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION              =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_REPOSITORY_CONNECTION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION                =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_REPOSITORY_CONNECTION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION            =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_REPOSITORY_CONNECTION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION                  =   BUNDLE.getText("argument.RepositoryAdmin.H_TEST_REPOSITORY_CONNECTION");
    
    /**
     * SQL script template commands, with the same five actions as the other registry groups.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES                   =   BUNDLE.getText("argument.RepositoryAdmin.H_LIST_SQL_SCRIPT_TEMPLATES");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE                 =   BUNDLE.getText("argument.RepositoryAdmin.H_DISPLAY_SQL_SCRIPT_TEMPLATE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE                =   BUNDLE.getText("argument.RepositoryAdmin.H_REGISTER_SQL_SCRIPT_TEMPLATE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UPDATE_SQL_SCRIPT_TEMPLATE                  =   BUNDLE.getText("argument.RepositoryAdmin.H_UPDATE_SQL_SCRIPT_TEMPLATE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE              =   BUNDLE.getText("argument.RepositoryAdmin.H_UNREGISTER_SQL_SCRIPT_TEMPLATE");

    /**
     * The command groups end here. From here down, each entry is help for a single option value
     * rather than for a whole action, beginning with saving scripts and naming a property file.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS                            =   BUNDLE.getText("argument.RepositoryAdmin.H_SAVE_SQL_SCRIPTS");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE                               =   BUNDLE.getText("argument.RepositoryAdmin.H_PROPERTY_FILE");
    /**
     * Options describing a database platform: its database type, version, JDBC driver class and
     * driver jar files.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE                    =   BUNDLE.getText("argument.RepositoryAdmin.H_DBPLATFORM_DATABASE_TYPE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION                          =   BUNDLE.getText("argument.RepositoryAdmin.H_DBPLATFORM_VERSION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_CLASS               =   BUNDLE.getText("argument.RepositoryAdmin.H_DBPLATFORM_JDBC_DRIVER_CLASS");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_JAR_FILES           =   BUNDLE.getText("argument.RepositoryAdmin.H_DBPLATFORM_JDBC_DRIVER_JAR_FILES");
    /**
     * Options describing a database server: host, port, binary path and administrator credentials.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST                               =   BUNDLE.getText("argument.RepositoryAdmin.H_DBSERVER_HOST");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT                               =   BUNDLE.getText("argument.RepositoryAdmin.H_DBSERVER_PORT");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH                           =   BUNDLE.getText("argument.RepositoryAdmin.H_DBSERVER_BIN_PATH");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER                         =   BUNDLE.getText("argument.RepositoryAdmin.H_DBSERVER_ADMIN_USER");
    /**
     * This entry holds only the help text that describes the password option. It does not hold a
     * password value.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD                     =   BUNDLE.getText("argument.RepositoryAdmin.H_DBSERVER_ADMIN_PASSWORD");
    /**
     * Database options: name, alias and location.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DB_NAME                                     =   BUNDLE.getText("argument.RepositoryAdmin.H_DB_NAME");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DB_ALIAS                                    =   BUNDLE.getText("argument.RepositoryAdmin.H_DB_ALIAS");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_DB_LOCATION                                 =   BUNDLE.getText("argument.RepositoryAdmin.H_DB_LOCATION");
    /**
     * Repository options, whose keys share the RP_ prefix: name, description, owning tool, context
     * and schema name.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RP_NAME                                     =   BUNDLE.getText("argument.RepositoryAdmin.H_RP_NAME");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION                              =   BUNDLE.getText("argument.RepositoryAdmin.H_RP_DESCRIPTION");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL                            =   BUNDLE.getText("argument.RepositoryAdmin.H_RP_OWNED_BY_TOOL");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT                                  =   BUNDLE.getText("argument.RepositoryAdmin.H_RP_CONTEXT");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME                              =   BUNDLE.getText("argument.RepositoryAdmin.H_RP_SCHEMA_NAME");
    /**
     * Repository connection options, whose keys share the RPCONNECTION_ prefix: name, URL, user
     * name, password help, managed DSN flag and extra properties.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME                           =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_NAME");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL                            =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_URL");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME                      =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_USER_NAME");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD                       =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_PASSWORD");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN                    =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_MANAGED_DSN");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES                     =   BUNDLE.getText("argument.RepositoryAdmin.H_RPCONNECTION_PROPERTIES");
    /**
     * Script template options: name, type, text, owning tool and parameters. Their keys use
     * SCRIPTTEMPLATE_ without an underscore between the two words, which differs from the
     * SQL_SCRIPT_TEMPLATE spelling used by the command keys above.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME                         =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPTTEMPLATE_NAME");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TYPE                         =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPTTEMPLATE_TYPE");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TEXT                         =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPTTEMPLATE_TEXT");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL               =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPTTEMPLATE_OWNED_BY_TOOL");
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_PARAMETERS                   =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPTTEMPLATE_PARAMETERS");
    /**
     * The last entry, help for the location that script output uses. It is the only SCRIPT_ key
     * that is not a template option.
     */
    public static final TextResource H_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION                             =   BUNDLE.getText("argument.RepositoryAdmin.H_SCRIPT_LOCATION");

    /**
     * Creates a String message accessor for the text in the specified resource
     * bundle.
     * 
     * @param name The name of a properties file-based resource bundle
     */
    public Strings (String name) {
        // Hands the bundle name straight to ResourceAccessor and keeps no state of its own.
        // Because the constructor is public, other code can build an accessor for a different
        // bundle name. The constants above still always come from the single "StringData"
        // instance.
        super (name);
    }
}
