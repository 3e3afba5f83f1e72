/*
 * Declares the error messages and one text resource for the security asset interchange, each
 * looked up by key in the StringData bundle when the class loads. Each error message is tagged
 * with the security interchange log category from Constants, so Constants must initialize first.
 * The seven closure-strategy messages each cover one relationship direction, matching the
 * relationship names in Constants. The imported-user and imported-group messages separate a
 * principal missing from the external directory from one that came from the wrong directory.
 */
package com.ibm.iis.isf.ai.security.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Defines the message keys used by the security domain asset interchange modules
 * 
 */
public class Strings extends ResourceAccessor {
	
    /**
     * BUNDLE is declared first because the static fields below call it while the class
     * initializes, and a null bundle would fail there.
     */
    private static final Strings BUNDLE = new Strings("StringData");
     
    /**
     * The second argument to getError attaches the security interchange log category.
     */
    public static final ErrorMessage E_FAIL_TO_ACCESS_DIR_SERVICE  = BUNDLE.getError("error.failToAccessDirectoryService",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage E_NULL_VALUE  = BUNDLE.getError("error.nullValue",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_GROUPTOUSER_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetGroupToUserClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_GROUPTOROLE_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetGroupToRoleClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_USERTOGROUP_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetUserToGroupClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_USERTOROLE_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetUserToRoleClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_USERTOUSERCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetUserToUserCredentialsClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_USERCREDENTIALTOISCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetUserCredentialsToISCredentialClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSET_USERCREDENTIALTODSCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE.getError("error.assetUserCredentialsToDSCredentialClosureNotProvided",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage ASSETTYPE_NOT_SPECIFIED = BUNDLE.getError("error.assetTypeNotSpecified",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    /**
     * These two cover an imported user or group that is absent from the external directory.
     */
    public static final ErrorMessage IMPORTEDUSERNOTINEXT = BUNDLE.getError("error.importedUserNotInExtDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage IMPORTEDGROUPNOTINEXT = BUNDLE.getError("error.importedGroupNotInExtDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    /**
     * These four cover an imported user or group whose origin, external or internal directory,
     * does not match.
     */
    public static final ErrorMessage IMPORTED_USER_NOT_FROM_EXT_DIR = BUNDLE.getError("error.importedUserNotFromExtDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage IMPORTED_USER_NOT_FROM_INT_DIR = BUNDLE.getError("error.importedUserNotFromIntDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage IMPORTED_GROUP_NOT_FROM_EXT_DIR = BUNDLE.getError("error.importedGroupNotFromExtDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    public static final ErrorMessage IMPORTED_GROUP_NOT_FROM_INT_DIR = BUNDLE.getError("error.importedGroupNotFromIntDir",Constants.SECURITY_ASSETINTERCHANGE_LOG_CATEGORY);
    
    /**
     * Built with getText rather than getError, so this plain description carries no log category.
     */
    public static final TextResource ASSETEXPORTMAP_ASSET_DESCRIPTION = BUNDLE.getText("text.assetexportmap.asset.description");
    
	/**
	 * The public constructor takes a bundle name, so instances can be made for bundles other than
	 * StringData.
	 */
	public Strings(String bundleName) {
		super(bundleName);
	}

}
