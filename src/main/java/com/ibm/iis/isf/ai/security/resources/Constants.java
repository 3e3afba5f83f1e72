/*
 * Holds the names used by the security asset interchange. Two logging values are read from the
 * ConstantData resource bundle when the class loads. The rest are fixed option keys, relationship
 * names and property keys.
 */
package com.ibm.iis.isf.ai.security.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Defines strings used by the security domain asset interchange.
 */
public class Constants extends ResourceAccessor {
	
    /**
     * BUNDLE must stay above the fields that read from it, because static initializers run in text
     * order and a null BUNDLE would make getValue throw a NullPointerException during class
     * loading.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");
 
    public static final String LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");
	public static final String SECURITY_ASSETINTERCHANGE_LOG_CATEGORY = BUNDLE.getValue("logging.category.ai.security");

	/**
	 * Option keys holding user and group ID patterns.
	 */
	public static final String USERID_PATTERNS = "userid_patterns";
	public static final String GROUPID_PATTERNS = "groupid_patterns";
	/**
	 * Each include option key is paired with a relationship name below that names the link it
	 * covers.
	 */
	public static final String INCLUDE_USERGROUP_MEMBERSHIPS = "includeGroupMemberships";
	public static final String INCLUDE_ISCREDENTIALS = "includeISCredentials";
	public static final String INCLUDE_DSCREDENTIALS = "includeDataStageCredentials";
	public static final String INCLUDE_SUITE_PRODUCT_ROLES = "includeSuiteProductRoles";
	public static final String USER_TO_GROUP_RELATIONSHIP_NAME = "memberOf_UserGroup";
	public static final String TRUE = "true";
	public static final String USER_TO_USERCREDENTIALS_RELATIONSHIP_NAME = "has_UserCredentials";
	public static final String DEFAULT = "default";
	public static final String USERCREDENTIALS_TO_ISCREDENTIAL_RELATIONSHIP_NAME = "asb_Credential";
	public static final String USERCREDENTIALS_TO_DSCREDENTIAL_RELATIONSHIP_NAME = "external_Credential";
	public static final String USER_TO_ROLES_RELATIONSHIP_NAME = "has_SystemRole";
	public static final String GROUP_TO_USER_RELATIONSHIP_NAME = "includes_Principal";
	/**
	 * GROUP_TO_ROLES and USER_TO_ROLES share the value "has_SystemRole", so code that compares
	 * relationship names cannot tell them apart.
	 */
	public static final String GROUP_TO_ROLES_RELATIONSHIP_NAME = "has_SystemRole";
	public static final String INCLUDE_GROUPUSER_MEMBERSHIPS = "includeUserMemberships";
	/**
	 * The delimiter is a single space character.
	 */
	public static final String DELIMITER = " ";
	public static final String ASSET_TYPE_TO_EXPORT = "assetType";
	public static final String PROJECT_RIDS = "projectsRids";
	/**
	 * The export and import asset-type keys are both "assetType", so one option key serves both
	 * directions.
	 */
	public static final String ASSET_TYPE_TO_IMPORT = "assetType";
	public static final String ASTERISK = "*";
	public static final String RID = "rid";
	public static final String ASSET_RID = "assetrid";
	public static final String ASSET_ID = "assetid";
	public static final String PROJECT_ROLE_CONTEXT_ID = "contextId";
	public static final String ASSET_HAS_DS_CRED = "hasDSCred";
	public static final String ASSET_FROM_EXTERNAL_REGISTRY = "fromExtReg";
	
	public Constants(String bundleName) {
		super(bundleName);
	}

}
