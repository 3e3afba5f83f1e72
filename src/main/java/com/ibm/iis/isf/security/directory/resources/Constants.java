/*
 * Holds shared key names, default names, command-line argument names, separators and JNDI property
 * names for the security directory code, almost all as literal string constants. Only
 * LOGGING_COMPONENT_NAME and DIRECTORY_LOG_CATEGORY are looked up at run time, through the static
 * BUNDLE read with the inherited getValue. Java runs static initializers in the order they are
 * written, so BUNDLE must stay above those two lookups. For the same reason DEFAULT_ATTRIB_INFO is
 * built before the two ConfigAttribute constants that are given it; both constants are handed that
 * one instance.
 */
package com.ibm.iis.isf.security.directory.resources;

import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Extends ResourceAccessor only so that BUNDLE can use the inherited getValue; the public
 * constructor also lets a caller wrap some other bundle name.
 */
public class Constants extends ResourceAccessor {

	/**
	 * Construct using a specific resource bundle.
	 * @param bundleName the name of the resource containing the bundle.
	 */
	public Constants(String bundleName) {
		// The bundle name goes to the superclass unchanged; this class adds no lookup logic of its
		// own.
		super(bundleName);
	}
	
    /**
     * Must stay above every field that calls BUNDLE. If it were moved below them, it would still
     * be null while those initializers run, and class initialization would fail with a
     * NullPointerException.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");
	
    /**
     * These two values come from the bundle when the class is first initialized. Because they are
     * not compile-time constants, the compiler does not copy them into callers; callers read them
     * from this class at run time.
     */
    public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");
    public static final String DIRECTORY_LOG_CATEGORY = BUNDLE.getValue("logging.category.directory");
    
    
	/**
	 * Same literal as ASB_DIRECTORY_PROVIDER and Strings.DIRECTORY_PROVIDER_1. String literal
	 * constants like these are copied into every class that uses them at compile time, so changing
	 * one value changes neither of the others and needs a recompile of its users.
	 */
	public static final String   DEFAULT_DIRETORY_PROVIDER = "ASBDirectoryProvider"; 
	public static final String   PROVIDER_NAME = "ProviderName"; 
    
    public static final String   DEFAULT_ADMIN_USER_ID =   "admin";
    
	public static final String   PROVIDER_FACTORY = "ProviderFactory";
    
    /**
     * The short name "ASBProviderFactory" is not the fully qualified class name held in
     * ASB_PROVIDER_FACTORY, so an exact string comparison between the two never matches.
     */
    public static final String DEFAULT_PROVIDER_FACTORY =  "ASBProviderFactory";
    
    public static final String ASB_DIRECTORY_NAME = "Security Directory";
    public static final String ASB_DIRECTORY_DESC = "ASB Security Directory";
    public static final String ASB_DIRECTORY_DESCRIPTION = "This is ASB Internal Directory.";
    /**
     * A class name kept as plain text: the compiler does not check it, so renaming or moving the
     * factory class leaves this value stale. The same literal is repeated in
     * Strings.DIRECTORY_PROVIDER_1_FACTORY.
     */
    public static final String ASB_PROVIDER_FACTORY= "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory";
    
    public static final String IS_ANY_EXTERNALDIRECTORY_AVAILABLE = "isAnyExternalDirectoryAvailable";
    public static final String IS_EXTERNALDIRECTORY_COMPLETE = "isExternalDirectoryComplete";
    public static final String IS_EXTERNALDIRECTORY_UPDATABLE = "isExternalDirectoryUpdatable";
    
    public static final String ATTR_USER_SOURCE = "isuser";
    
    
    // directory context configuration keys
    public static final String    DIRCONTEXT_INITIAL_CONTEXT_FACTORY = "dirContext_INITIAL_CONTEXT_FACTORY";  
    /**
     * Each key is the prefix dirContext_ followed by a name that echoes a JNDI constant such as
     * PROVIDER_URL. These keys are different strings from the real JNDI property names further
     * down; for example "dirContext_PROVIDER_URL" is not "java.naming.provider.url".
     */
    public static final String    DIRCONTEXT_PROVIDER_URL = "dirContext_PROVIDER_URL";
    public static final String    DIRCONTEXT_SECURITY_PRINCIPAL = "dirContext_SECURITY_PRINCIPAL";
    public static final String    DIRCONTEXT_SECURITY_CREDENTIALS = "dirContext_SECURITY_CREDENTIALS";
    public static final String    DIRCONTEXT_SECURITY_AUTHENTICATION = "dirContext_SECURITY_AUTHENTICATION";
    public static final String    DIRCONTEXT_AUTHORITATIVE = "dirContext_AUTHORITATIVE";
    public static final String    DIRCONTEXT_APPLET = "dirContext_APPLET";
    public static final String    DIRCONTEXT_BATCHSIZE = "dirContext_BATCHSIZE";
    public static final String    DIRCONTEXT_DNS_URL = "dirContext_DNS_URL";
    public static final String    DIRCONTEXT_LANGUAGE_OBJECT_FACTORIES = "dirContext_LANGUAGE_OBJECT_FACTORIES";
    public static final String    DIRCONTEXT_REFERRAL = "dirContext_REFERRAL";
    public static final String    DIRCONTEXT_SECURITY_PROTOCOL = "dirContext_SECURITY_PROTOCOL";
    public static final String    DIRCONTEXT_STATE_FACTORIES = "dirContext_STATE_FACTORIES";
    public static final String    DIRCONTEXT_URL_PKG_PREFIXES = "dirContext_URL_PKG_PREFIXES";
    public static final String    DIRCONTEXT_ADD_ATTRIBUTE = "dirContext_ADD_ATTRIBUTE";
    public static final String    DIRCONTEXT_REMOVE_ATTRIBUTE = "dirContext_REMOVE_ATTRIBUTE";
    public static final String    DIRCONTEXT_REPLACE_ATTRIBUTE = "dirContext_REPLACE_ATTRIBUTE";
    public static final String    DIRCONTEXT_CONTROL_FACTORIES = "dirContext_CONTROL_FACTORIES";
    
    
    /**
     * Keys follow the pattern entity name, then underscore, then field name. For example, USER is
     * "user" and USER_LASTNAME is "user_lastName". Matching is by exact string, so case matters.
     * USER has the same value as USER_ARG_NAME.
     */
    public static final String    USER = "user";
    public static final String    USER_PRINCIPALID = "user_principalId";
    public static final String    USER_MEMBERSHIP = "user_membership";
    public static final String    USER_LASTNAME = "user_lastName";
    public static final String    USER_FIRSTNAME = "user_firstName";
    public static final String    USER_TITLE = "user_title";
    public static final String    USER_JOBTITLE = "user_jobTitle";
    public static final String    USER_HOMEPHONENUMBER = "user_homePhoneNumber";
    public static final String    USER_IMNAME = "user_imName";
    public static final String    USER_ISSYSTEMUSER = "user_isSystemUser";
    public static final String    USER_LOCATION = "user_location";
    public static final String    USER_OFFICEPHONENUMBER = "user_officePhoneNumber";
    public static final String    USER_CELLPHONENUMBER = "user_cellPhoneNumber";
    public static final String    USER_PAGERNUMBER = "user_pagerNumber";
    public static final String    USER_FAXNUMBER = "user_faxNumber";
    public static final String    USER_EMAILADDRESS = "user_emailAddress";
    public static final String    USER_BUSINESSADDRESS = "user_businessAddress";
    public static final String    USER_ORGANIZATION = "user_organization";
    
    public static final String    USERGROUP = "userGroup";
    public static final String    USERGROUP_PRINCIPALID = "userGroup_principalId";
    public static final String    USERGROUP_GROUPNAME = "userGroup_groupName";
    public static final String    USERGROUP_GROUPTYPE = "userGroup_groupType";
    public static final String    USERGROUP_WEBADRESS = "userGroup_webAdress";
    public static final String    USERGROUP_LOCATION = "userGroup_location";
    public static final String    USERGROUP_OFFICEPHONENUMBER = "userGroup_officePhoneNumber";
    public static final String    USERGROUP_CELLPHONENUMBER = "userGroup_cellPhoneNumber";
    public static final String    USERGROUP_PAGERNUMBER = "userGroup_pagerNumber";
    public static final String    USERGROUP_FAXNUMBER = "userGroup_faxNumber";
    public static final String    USERGROUP_EMAILADDRESS = "userGroup_emailAddress";
    public static final String    USERGROUP_BUSINESSADDRESS = "userGroup_businessAddress";
    public static final String    USERGROUP_ORGANIZATION = "userGroup_organization";
    public static final String    USERGROUP_MEMBERSHIP = "userGroup_membership";
    
    public static final String    ROLE = "role";
    public static final String    ROLE_ROLEID = "role_roleId";
    public static final String    ROLE_NAME = "role_name";
    public static final String    ROLE_DESCRIPTION = "role_description";
    public static final String    ROLE_PRODUCT = "role_product";
    public static final String    ROLE_TYPE = "role_type";
    public static final String    ROLE_MEMBERSHIP = "role_membership";
    
    /**
     * The credential and preference groups use the same entity_field pattern. For example,
     * "userDSCredential" plus "_dsServer" gives USERDSCREDENTIAL_DSSERVER.
     */
    public static final String    USERDSCREDENTIAL = "userDSCredential";
    public static final String    USERDSCREDENTIAL_PASSWORD = "userDSCredential_password";
    public static final String    USERDSCREDENTIAL_USERNAME = "userDSCredential_userName";
    public static final String    USERDSCREDENTIAL_DSSERVER = "userDSCredential_dsServer";
    
    public static final String    USERASBCREDENTIAL = "userASBCredential";
    public static final String    USERASBCREDENTIAL_PASSWORD = "userASBCredential_password";
    
    public static final String    USERPREF = "userPref";
    public static final String    USERPREF_KEY = "userPref_key";
    public static final String    USERPREF_VALUE = "userPref_value";
    
    public static final int      NUMBER_OF_DIRECTORY_PROVIDERS_SUPPORTED = 6;
    
    // (command-line) argument names
    public static final String ADD_USER_ARG_NAME = "add_user";
    public static final String COMMAND_FILE_ARG_NAME = "file";
    public static final String LIST_COMMAND_ARG_NAME = "list";
    
    public static final String HOST_ARG_NAME = "host";
    public static final String PORT_ARG_NAME = "port";
    public static final String USE_PRIMARY_ARG_NAME = "primary";
    /**
     * "user" here is the same string as USER. Any map or comparison keyed only by the string sees
     * the two as one key.
     */
    public static final String USER_ARG_NAME = "user";
    public static final String PASSWORD_ARG_NAME = "password";
    public static final String AUTHFILE_ARG_NAME = "authfile";
    public static final String DATASTAGE_SERVER_ARG_NAME = "datastage_server";
    public static final String FORCE_ARG_NAME = "force";
    public static final String DETAILS_ARG_NAME = "details";
    
    public static final String SEPARATOR_ARG_NAME = "separator";
    public static final String SUBLIST_SEPARATOR_ARG_NAME = "sub_list_separator";
    
    public static final String ADD_GROUP_ARG_NAME = "add_group";
    public static final String ASSIGN_USER_ROLES_ARG_NAME = "assign_user_roles";
    public static final String ASSIGN_GROUP_ROLES_ARG_NAME = "assign_group_roles";
    public static final String ADD_USERS_GROUP_ARG_NAME = "add_users_group";
    public static final String UPDATE_USER_ARG_NAME = "update_user";
    public static final String UPDATE_GROUP_ARG_NAME = "update_group";
    public static final String DELETE_USER_ARG_NAME = "delete_user";
    public static final String DELETE_GROUP_ARG_NAME = "delete_group";
    public static final String REMOVE_USER_ROLES_ARG_NAME = "remove_user_roles";
    public static final String REMOVE_GROUP_ROLES_ARG_NAME = "remove_group_roles";
    public static final String REMOVE_USERS_GROUP_ARG_NAME = "remove_users_group";
    
    public static final String ASSIGN_PROJECT_USER_ROLES_ARG_NAME = "assign_project_user_roles";
    public static final String ASSIGN_PROJECT_GROUP_ROLES_ARG_NAME = "assign_project_group_roles";
    public static final String REMOVE_PROJECT_USER_ROLES_ARG_NAME = "remove_project_user_roles";
    public static final String REMOVE_PROJECT_GROUP_ROLES_ARG_NAME = "remove_project_group_roles";
    
    public static final String ADD_DS_CREDENTIALS_ARG_NAME = "add_ds_credentials";
    public static final String SET_DEFAULT_DS_CREDENTIALS_ARG_NAME = "set_default_ds_credentials";
    public static final String GET_DEFAULT_DS_CREDENTIALS_ARG_NAME = "get_default_ds_credentials";
    
    // registry stuff
    public static final String SET_SHARED_REGISTRY_ARG_NAME = "set_shared_registry";

    /**
     * These are declared as char, not String, so each can hold exactly one character. A caller
     * that needs a String must convert it, for example with String.valueOf(LIST_SEPARATOR), which
     * gives "~".
     */
    public static final char LIST_SEPARATOR = '~';
    public static final char SUBLIST_SEPARATOR = '$';
    
    public static final int MAX_COUNT = 1000;
    
    public static final String ASTERISK = "*";
    
    public static final String BOOLEAN = "boolean";
    /**
     * TRUE and FALSE are the values passed to CONFIG_ATTRIBUTE_TRUE and CONFIG_ATTRIBUTE_FALSE.
     * Those two constants differ only in that second constructor argument.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    public static final String TEXT = "text";
    
    public static final String EMPTY = "";
    
    
    // JNDI environment property names
    public static final String INITIAL_CONTEXT_FACTORY="java.naming.factory.initial";
    /**
     * These values are the standard JNDI environment property names that javax.naming.Context also
     * defines. The one exception is BASE_DN: "base_dn" has no java.naming prefix, so it is not a
     * standard JNDI property name.
     */
    public static final String PROVIDER_URL="java.naming.provider.url";
    public static final String BASE_DN="base_dn";
    public static final String SECURITY_PRINCIPAL="java.naming.security.principal";

    /**
     * Paired with SECURITY_PRINCIPAL, this name carries the secret part of the bind identity in a
     * JNDI environment.
     */
    public static final String SECURITY_CREDENTIALS="java.naming.security.credentials";
    public static final String SECURITY_AUTHENTICATION="java.naming.security.authentication";
    
    /**
     * Default <code>AttributeInfo</code> definition.
     */
    public static final AttributeInfo DEFAULT_ATTRIB_INFO =
        new AttributeInfo("", "", false, false, false);
    
    /**
     * A single <code>ConfigAttribute</code> with a value of <code>"true"</code>.
     */
    public static final ConfigAttribute CONFIG_ATTRIBUTE_TRUE =
        new ConfigAttribute("", TRUE, "", "", null, DEFAULT_ATTRIB_INFO, true);

    /**
     * A single <code>ConfigAttribute</code> with a value of <code>"false"</code>.
     */
    public static final ConfigAttribute CONFIG_ATTRIBUTE_FALSE =
        new ConfigAttribute("", FALSE, "", "", null, DEFAULT_ATTRIB_INFO, true);    

    /**
     * Same literal as DEFAULT_DIRETORY_PROVIDER and Strings.DIRECTORY_PROVIDER_1. Each copy is a
     * separate constant, so keeping them equal has to be done by hand.
     */
    public static final String ASB_DIRECTORY_PROVIDER = "ASBDirectoryProvider";
    
    // key for the application server name
    public static final String APP_SERVER_NAME = "appServerName";

    /* Config attribute property attribute names */
    public static final String IIS_USER_ATTR_MAIL = "mail";
    /**
     * User and group attribute names overlap: "location", "mail" and "organization" appear in both
     * sets. A lookup by name alone cannot tell whether a user or a group attribute was meant.
     */
    public static final String IIS_USER_ATTR_FIRSTNAME = "firstName";
    public static final String IIS_USER_ATTR_LASTNAME = "lastName";
    public static final String IIS_USER_ATTR_TITLE = "title";
    public static final String IIS_USER_ATTR_JOB_TITLE = "jobTitle";
    public static final String IIS_USER_ATTR_HOME_PHONE = "homePhone";
    public static final String IIS_USER_ATTR_INSTANT_MESSAGING_NAME = "imName";
    public static final String IIS_USER_ATTR_LOCATION = "location";
    public static final String IIS_USER_ATTR_OFFICE_PHONE = "officePhone";
    public static final String IIS_USER_ATTR_CELL_PHONE = "cellPhone";
    public static final String IIS_USER_ATTR_PAGER_NUMBER = "pagerNumber";
    public static final String IIS_USER_ATTR_FAX_NUMBER = "faxNumber";
    public static final String IIS_USER_ATTR_BUSINESS_ADDRESS = "businessAddr";
    public static final String IIS_USER_ATTR_ORGANIZATION = "organization";
    public static final String IIS_GROUP_ATTR_NAME = "name";
    public static final String IIS_GROUP_ATTR_TYPE = "type";
    public static final String IIS_GROUP_ATTR_WEB_ADDRESS = "webAddr";
    public static final String IIS_GROUP_ATTR_LOCATION = "location";
    public static final String IIS_GROUP_ATTR_MAIL = "mail";
    public static final String IIS_GROUP_ATTR_ORGANIZATION = "organization";

    
    /**
     * These two keys are separate from the dirContext_ and entity_field families above. They
     * follow their own attrMap_ prefix, one for users and one for groups.
     */
    public static final String IIS_USER_ATTR_PROP_MAPPINGS = "attrMap_user";
    public static final String IIS_GROUP_ATTR_PROP_MAPPINGS = "attrMap_group";


}
