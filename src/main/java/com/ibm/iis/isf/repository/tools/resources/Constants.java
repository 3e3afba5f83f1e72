/*
 * Loads the argument names and short forms of a repository administration command line from the
 * "ConstantData" resource bundle and exposes them as static final fields. One shared accessor
 * instance is created first during class initialization and answers every lookup. Each field then
 * calls it once, with a key made of a fixed prefix plus a suffix that mirrors the field's own
 * name. Command arguments come back as TextResource objects from getText, while their shortcuts
 * and all option arguments come back as plain String values from getValue. All lookups run in the
 * static initializer, so the full set is read when the class is first initialized and then stays
 * fixed while the class stays loaded.
 */
package com.ibm.iis.isf.repository.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * This class is the constants accessor to the property file.
 * 
 */
public class Constants extends ResourceAccessor {
	/**
	 * This accessor must stay above every field that uses it. Java runs static initializers in
	 * textual order, so a field placed higher would call getText or getValue on a still-null
	 * BUNDLE. Class initialization would then fail with an ExceptionInInitializerError wrapping a
	 * NullPointerException. Because it is private, outside code sees only the resolved values and
	 * never the lookup itself.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");

    /**
     * This platform block, and each command block after it, holds two fields per command. The NAME
     * key goes through getText and yields a TextResource, and the SHORTCUT key goes through
     * getValue and yields a String. Fields and keys are matched only by convention. Here, dropping
     * the A_REPOSITORY_ADMIN_COMMAND_ prefix leaves LIST_DATABASE_PLATFORMS_NAME, and prepending
     * argument.RepositoryAdminCommand. gives the key read. The keys are plain string literals, so
     * the compiler cannot catch a mismatch between a literal here and the bundle.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_DATABASE_PLATFORMS_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_DATABASE_PLATFORMS_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_DATABASE_PLATFORM_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_DATABASE_PLATFORM_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_DATABASE_PLATFORM_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_DATABASE_PLATFORM_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_DATABASE_PLATFORM_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_DATABASE_PLATFORM_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_PLATFORM_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_PLATFORM_SHORTCUT");

    /**
     * The server block follows the same five-verb shape as the platform block: LIST takes the
     * plural noun, while DISPLAY, REGISTER, UPDATE and UNREGISTER take the singular. That
     * difference is part of each key text, so it has to match the bundle exactly.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_DATABASE_SERVERS_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_DATABASE_SERVERS_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_DATABASE_SERVER_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_DATABASE_SERVER_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_DATABASE_SERVER_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_DATABASE_SERVER_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_DATABASE_SERVER_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_DATABASE_SERVER_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_SERVER_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_SERVER_SHORTCUT");

    /**
     * Traced example from this block: A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SHORTCUT
     * loses its prefix to become UNREGISTER_DATABASE_SHORTCUT. It is looked up as
     * argument.RepositoryAdminCommand.UNREGISTER_DATABASE_SHORTCUT and stored as a String. The
     * NAME partner of the same command is stored as a TextResource.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_DATABASES_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_DATABASES_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_DATABASE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_DATABASE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_DATABASE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_DATABASE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_DATABASE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_DATABASE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_DATABASE_SHORTCUT");

    /**
     * DISPLAY_REPOSITORY_NAME in this block is the name of a command, not the repository name
     * option. That option is RP_NAME_NAME further down, which sits under a different key suffix
     * and is read with getValue rather than getText.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_REPOSITORIES_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_REPOSITORIES_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_REPOSITORY_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_REPOSITORY_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_REPOSITORY_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_REPOSITORY_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_REPOSITORY_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_REPOSITORY_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_REPOSITORY_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_REPOSITORY_SHORTCUT");

    /**
     * The repository connection block has six commands rather than five. A TEST command sits
     * beside the usual LIST, DISPLAY, REGISTER, UPDATE and UNREGISTER verbs. Adding a verb to any
     * block means adding both its NAME field through getText and its SHORTCUT field through
     * getValue, as the TEST pair below does.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_REPOSITORY_CONNECTIONS_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_REPOSITORY_CONNECTIONS_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_REPOSITORY_CONNECTION_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_REPOSITORY_CONNECTION_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_REPOSITORY_CONNECTION_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_REPOSITORY_CONNECTION_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_REPOSITORY_CONNECTION_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_REPOSITORY_CONNECTION_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_REPOSITORY_CONNECTION_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_REPOSITORY_CONNECTION_SHORTCUT");
    /**
     * Among the command blocks, this TEST pair appears only in the connection group. Like the
     * other command names, its name is a TextResource and its shortcut a String.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.TEST_REPOSITORY_CONNECTION_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.TEST_REPOSITORY_CONNECTION_SHORTCUT");

    /**
     * The SQL script template block keeps the five-verb shape and then ends with one extra
     * command, SAVE_SQL_SCRIPTS. That command has no singular or plural partner and its key names
     * scripts rather than templates.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.LIST_SQL_SCRIPT_TEMPLATES_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.LIST_SQL_SCRIPT_TEMPLATES_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.DISPLAY_SQL_SCRIPT_TEMPLATE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DISPLAY_SQL_SCRIPT_TEMPLATE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.REGISTER_SQL_SCRIPT_TEMPLATE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.REGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UPDATE_SQL_SCRIPT_TEMPLATE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UPDATE_SQL_SCRIPT_TEMPLATE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UPDATE_SQL_SCRIPT_TEMPLATE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UPDATE_SQL_SCRIPT_TEMPLATE_SHORTCUT");
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.UNREGISTER_SQL_SCRIPT_TEMPLATE_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.UNREGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT");
    /**
     * This pair follows the same NAME-through-getText and SHORTCUT-through-getValue rule as every
     * command above. The command name is therefore a TextResource, unlike the option fields that
     * follow.
     */
    public static final TextResource A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME = BUNDLE.getText("argument.RepositoryAdminCommand.SAVE_SQL_SCRIPTS_NAME");
    public static final String A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SAVE_SQL_SCRIPTS_SHORTCUT");
	
	/**
	 * From here to the end, every field is read with getValue, names as well as shortcuts. So
	 * option arguments are plain Strings with no TextResource wrapper. The property file option
	 * stands alone, ahead of the option groups that each share a key prefix.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.PROPERTY_FILE_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.PROPERTY_FILE_SHORTCUT");  

	/**
	 * Platform options share the DBPLATFORM_ key prefix and cover database type, version, JDBC
	 * driver class and driver JAR files. Each option keeps the NAME and SHORTCUT pairing used
	 * throughout.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_DATABASE_TYPE_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_DATABASE_TYPE_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_VERSION_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_VERSION_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_CLASS_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_JDBC_DRIVER_CLASS_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_CLASS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_JDBC_DRIVER_CLASS_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_JAR_FILES_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_JDBC_DRIVER_JAR_FILES_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_JDBC_DRIVER_JAR_FILES_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBPLATFORM_JDBC_DRIVER_JAR_FILES_SHORTCUT");  


	/**
	 * Server options share the DBSERVER_ key prefix: host, port, bin path, admin user and admin
	 * password. Each is a NAME and SHORTCUT pair read as Strings.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_HOST_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_HOST_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_PORT_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_PORT_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_BIN_PATH_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_BIN_PATH_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_ADMIN_USER_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_ADMIN_USER_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_ADMIN_PASSWORD_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DBSERVER_ADMIN_PASSWORD_SHORTCUT");  

	/**
	 * The NAME suffix can appear twice. In A_REPOSITORY_ADMIN_COMMAND_DB_NAME_NAME the first NAME
	 * belongs to the option (DB_NAME) and the second marks the long-name role, giving the key
	 * argument.RepositoryAdminCommand.DB_NAME_NAME. Its partner is DB_NAME_SHORTCUT. The alias and
	 * location options below use the same DB_ prefix.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_NAME_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_ALIAS_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_ALIAS_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_ALIAS_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_ALIAS_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_LOCATION_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_LOCATION_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_DB_LOCATION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.DB_LOCATION_SHORTCUT");  

	/**
	 * These options share the RP_ key prefix: name, description, owned-by-tool, context and schema
	 * name. RP_NAME_NAME and RP_SCHEMA_NAME_NAME both repeat NAME, just as DB_NAME_NAME does.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_NAME_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_DESCRIPTION_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_DESCRIPTION_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_OWNED_BY_TOOL_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_OWNED_BY_TOOL_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_CONTEXT_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_CONTEXT_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_SCHEMA_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RP_SCHEMA_NAME_SHORTCUT");  
	
	/**
	 * Connection options share the RPCONNECTION_ key prefix: name, URL, user name, password,
	 * managed DSN and properties. RPCONNECTION_USER_NAME_NAME carries NAME twice, the first as
	 * part of the option and the second as the role suffix.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_NAME_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_URL_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_URL_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_USER_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_USER_NAME_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_PASSWORD_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_PASSWORD_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_MANAGED_DSN_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_MANAGED_DSN_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_PROPERTIES_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.RPCONNECTION_PROPERTIES_SHORTCUT");  
	
	/**
	 * Template options share the SCRIPTTEMPLATE_ key prefix: name, type, text and owned-by-tool.
	 * They are distinct from the template commands above, which are TextResources read through
	 * getText.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_NAME_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_NAME_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TYPE_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_TYPE_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TYPE_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_TYPE_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TEXT_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_TEXT_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_TEXT_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_TEXT_SHORTCUT");  
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_OWNED_BY_TOOL_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPTTEMPLATE_OWNED_BY_TOOL_SHORTCUT");  

	/**
	 * The script location option shares no prefix with the template options. Its key is
	 * argument.RepositoryAdminCommand.SCRIPT_LOCATION_NAME, with SCRIPT_LOCATION_SHORTCUT as its
	 * partner.
	 */
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION_NAME = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPT_LOCATION_NAME");
	public static final String A_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION_SHORTCUT = BUNDLE.getValue("argument.RepositoryAdminCommand.SCRIPT_LOCATION_SHORTCUT");  
	
	/**
	 * The constructor is public and only passes bundleName to ResourceAccessor. The static fields
	 * above always resolve through the private BUNDLE built with "ConstantData". So a caller
	 * constructing another Constants with a different bundle name gets a separate accessor and
	 * does not change any value those fields hold.
	 */
	public Constants(String bundleName) {
        super(bundleName);
    }
}
