package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.WarnMessage;

/**
 * Message catalogue for common services: each constant binds one message key in the
 * "StringData-CommonServices" bundle to a typed message object, so callers refer to a constant
 * instead of repeating the key string.
 */
public class Strings_CommonServices extends ResourceAccessor
{
	/**
	 * BUNDLE must be declared before every constant below, because static initializers run in
	 * textual order; moving it lower would leave BUNDLE null when the earlier constants call
	 * getInfo, getError or getWarn, and class initialization would fail.
	 */
	private static final Strings_CommonServices BUNDLE = new Strings_CommonServices("StringData-CommonServices");

	public static final InfoMessage USER_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0523I");
	public static final InfoMessage USER_CELLPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0524I");
	public static final InfoMessage USER_CELLPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0525I");
	public static final InfoMessage USER_PAGERNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0526I");
	public static final InfoMessage USER_PAGERNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0527I");
	public static final InfoMessage USER_FAXNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0528I");
	public static final InfoMessage USER_FAXNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0529I");
	public static final InfoMessage USER_EMAILADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0530I");
	public static final InfoMessage USER_EMAILADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0531I");
	public static final InfoMessage USER_BUSINESSADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0532I");
	public static final InfoMessage USER_BUSINESSADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0533I");
	public static final InfoMessage USER_ORGANIZATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0534I");
	public static final InfoMessage USER_ORGANIZATION_DESCRIPTION = BUNDLE.getInfo("CDICS0535I");
	/**
	 * From here the pattern repeats for user groups: each property has a DISPLAYNAME key and a
	 * DESCRIPTION key, numbered consecutively with the display name first, so that CDICS0536I and
	 * CDICS0537I form one pair.
	 */
	public static final InfoMessage USERGROUP_DISPLAYNAME = BUNDLE.getInfo("CDICS0536I");
	public static final InfoMessage USERGROUP_DESCRIPTION = BUNDLE.getInfo("CDICS0537I");
	public static final InfoMessage USERGROUP_MEMBERSHIP_DISPLAYNAME = BUNDLE.getInfo("CDICS0538I");
	public static final InfoMessage USERGROUP_MEMBERSHIP_DESCRIPTION = BUNDLE.getInfo("CDICS0539I");
	public static final InfoMessage USERGROUP_PRINCIPALID_DISPLAYNAME = BUNDLE.getInfo("CDICS0540I");
	public static final InfoMessage USERGROUP_PRINCIPALID_DESCRIPTION = BUNDLE.getInfo("CDICS0541I");
	public static final InfoMessage USERGROUP_GROUPNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0542I");
	public static final InfoMessage USERGROUP_GROUPNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0543I");
	public static final InfoMessage USERGROUP_GROUPTYPE_DISPLAYNAME = BUNDLE.getInfo("CDICS0544I");
	public static final InfoMessage USERGROUP_GROUPTYPE_DESCRIPTION = BUNDLE.getInfo("CDICS0545I");
	/**
	 * The constant names use the spelling WEBADRESS; code that refers to these constants has to
	 * use that same spelling.
	 */
	public static final InfoMessage USERGROUP_WEBADRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0546I");
	public static final InfoMessage USERGROUP_WEBADRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0547I");
	public static final InfoMessage USERGROUP_LOCATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0548I");
	public static final InfoMessage USERGROUP_LOCATION_DESCRIPTION = BUNDLE.getInfo("CDICS0549I");
	public static final InfoMessage USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0550I");
	public static final InfoMessage USERGROUP_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0551I");
	public static final InfoMessage USERGROUP_CELLPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0552I");
	public static final InfoMessage USERGROUP_CELLPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0553I");
	public static final InfoMessage USERGROUP_PAGERNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0554I");
	public static final InfoMessage USERGROUP_PAGERNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0555I");
	public static final InfoMessage USERGROUP_FAXNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0556I");
	public static final InfoMessage USERGROUP_FAXNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0557I");
	public static final InfoMessage USERGROUP_EMAILADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0558I");
	public static final InfoMessage USERGROUP_EMAILADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0559I");
	public static final InfoMessage USERGROUP_BUSINESSADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0560I");
	public static final InfoMessage USERGROUP_BUSINESSADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0561I");
	public static final InfoMessage USERGROUP_ORGANIZATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0562I");
	public static final InfoMessage USERGROUP_ORGANIZATION_DESCRIPTION = BUNDLE.getInfo("CDICS0563I");
	/**
	 * Role properties follow the same display-name and description pairing, running from
	 * CDICS0564I to CDICS0577I.
	 */
	public static final InfoMessage ROLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0564I");
	public static final InfoMessage ROLE_DESCRIPTION = BUNDLE.getInfo("CDICS0565I");
	public static final InfoMessage ROLE_MEMBERSHIP_DISPLAYNAME = BUNDLE.getInfo("CDICS0566I");
	public static final InfoMessage ROLE_MEMBERSHIP_DESCRIPTION = BUNDLE.getInfo("CDICS0567I");
	public static final InfoMessage ROLE_ROLEID_DISPLAYNAME = BUNDLE.getInfo("CDICS0568I");
	public static final InfoMessage ROLE_ROLEID_DESCRIPTION = BUNDLE.getInfo("CDICS0569I");
	public static final InfoMessage ROLE_NAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0570I");
	public static final InfoMessage ROLE_NAME_DESCRIPTION = BUNDLE.getInfo("CDICS0571I");
	/**
	 * ROLE_DESCRIPTION_DISPLAYNAME and ROLE_DESCRIPTION_DESCRIPTION describe the role's
	 * description property, while ROLE_DESCRIPTION on line 55 describes the role as a whole.
	 */
	public static final InfoMessage ROLE_DESCRIPTION_DISPLAYNAME = BUNDLE.getInfo("CDICS0572I");
	public static final InfoMessage ROLE_DESCRIPTION_DESCRIPTION = BUNDLE.getInfo("CDICS0573I");
	public static final InfoMessage ROLE_PRODUCT_DISPLAYNAME = BUNDLE.getInfo("CDICS0574I");
	public static final InfoMessage ROLE_PRODUCT_DESCRIPTION = BUNDLE.getInfo("CDICS0575I");
	public static final InfoMessage ROLE_TYPE_DISPLAYNAME = BUNDLE.getInfo("CDICS0576I");
	public static final InfoMessage ROLE_TYPE_DESCRIPTION = BUNDLE.getInfo("CDICS0577I");

	public static final InfoMessage ADMIN_ROLES_GRANTED = BUNDLE.getInfo("CDICS0578I");

	public static final InfoMessage DIRECTORY_PROVIDER_CHANGED = BUNDLE.getInfo("CDICS0579I");

	/**
	 * Error constants use an E_ prefix and carry keys ending in E; the prefix keeps them apart
	 * from the informational property strings above.
	 */
	public static final ErrorMessage E_FAIL_TO_EXECUTE_TXNAL_ACTION = BUNDLE.getError("CDICS0580E");

	/**
	 * These MBean errors line up with the helper errors starting at line 83 by operation: init,
	 * acquire, release, getinfo, getinfos and cleanunused. A new operation would normally need one
	 * constant in each group.
	 */
	public static final ErrorMessage E_MBEAN_INIT_FAILED_EXCEPTION = BUNDLE.getError("CDICS0581E");
	public static final ErrorMessage E_MBEAN_ACQUIRE_FAILED_EXCEPTION = BUNDLE.getError("CDICS0582E");
	public static final ErrorMessage E_MBEAN_TOUCH_SESSION_EXCEPTION = BUNDLE.getError("CDICS0583E");
	public static final ErrorMessage E_MBEAN_RELEASE_FAILED_EXCEPTION = BUNDLE.getError("CDICS0584E");
	public static final ErrorMessage E_MBEAN_GETINFO_FAILED_EXCEPTION = BUNDLE.getError("CDICS0585E");
	public static final ErrorMessage E_MBEAN_GETINFOS_FAILED_EXCEPTION = BUNDLE.getError("CDICS0586E");
	public static final ErrorMessage E_MBEAN_CLEANUNUSED_FAILED_EXCEPTION = BUNDLE.getError("CDICS0587E");

	/**
	 * The helper errors are raised when the MBean itself cannot be registered or obtained, which
	 * is a different failure from the operation errors above.
	 */
	public static final ErrorMessage E_HELPER_MBEAN_REGISTER_EXCEPTION = BUNDLE.getError("CDICS0588E");
	public static final ErrorMessage E_HELPER_ACQUIRE_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0589E");
	public static final ErrorMessage E_HELPER_RELEASE_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0590E");
	public static final ErrorMessage E_HELPER_GETINFO_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0591E");
	public static final ErrorMessage E_HELPER_GETINFOS_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0592E");
	public static final ErrorMessage E_HELPER_CLEANUNUSED_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0593E");

	public static final ErrorMessage E_FAIL_TO_GET_MENU_ITEM = BUNDLE.getError("CDICS0594E");
	public static final ErrorMessage E_FAIL_TO_DEPLOY_MODULE = BUNDLE.getError("CDICS0595E");
	public static final ErrorMessage E_FAIL_TO_REDEPLOY_MODULE = BUNDLE.getError("CDICS0596E");
	public static final ErrorMessage E_FAIL_TO_UNDEPLOY_MODULE = BUNDLE.getError("CDICS0597E");
	public static final ErrorMessage E_FAIL_TO_OPEN_REPOSITORY = BUNDLE.getError("CDICS0598E");
	public static final ErrorMessage E_FAIL_TO_CLOSE_REPOSITORY = BUNDLE.getError("CDICS0599E");
	public static final ErrorMessage E_FAIL_TO_QUERY_REPOSITORY = BUNDLE.getError("CDICS0600E");
	public static final ErrorMessage E_FAIL_TO_SAVE_REPOSITORY = BUNDLE.getError("CDICS0601E");
	public static final ErrorMessage E_FAIL_TO_REMOVE_REPOSITORY = BUNDLE.getError("CDICS0602E");
	public static final ErrorMessage E_FAIL_TO_GET_ITEM_ID = BUNDLE.getError("CDICS0603E");

	/**
	 * Module descriptor errors, covering lookup, parsing, and validation of elements and
	 * attributes. Each duplicate-tab or duplicate-summary case has its own key, so the reported
	 * message names the kind of element that was duplicated.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PRIMARY_TABS = BUNDLE.getError("CDICS0604E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE_DESCRIPTOR = BUNDLE.getError("CDICS0605E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE_RESOURCES = BUNDLE.getError("CDICS0606E");
	public static final ErrorMessage E_FAIL_ROOT_ELEMENT_NOT_FOUND = BUNDLE.getError("CDICS0607E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE = BUNDLE.getError("CDICS0608E");
	public static final ErrorMessage E_INVALID_MODULE_DESCRIPTOR = BUNDLE.getError("CDICS0609E");
	public static final ErrorMessage E_NO_XSD_DOC = BUNDLE.getError("CDICS0610E");
	public static final ErrorMessage E_MODULE_NOT_DEFINED = BUNDLE.getError("CDICS0611E");
	public static final ErrorMessage E_MODULES_NOT_DEFINED = BUNDLE.getError("CDICS0612E");
	public static final ErrorMessage E_CANNOT_PARSE_DESCRIPTOR = BUNDLE.getError("CDICS0613E");
	public static final ErrorMessage E_ATTRIBUTE_NOT_DEFINED = BUNDLE.getError("CDICS0614E");
	public static final ErrorMessage E_ATTRIBUTES_NOT_DEFINED = BUNDLE.getError("CDICS0615E");
	public static final ErrorMessage E_ATTRIBUTE_VALUE_NOT_DEFINED = BUNDLE.getError("CDICS0616E");
	public static final ErrorMessage E_ATTR_PRIMARYTAB_URL_NOT_DEFINED = BUNDLE.getError("CDICS0617E");
	public static final ErrorMessage E_INVALID_ITEM_TYPE = BUNDLE.getError("CDICS0618E");
	public static final ErrorMessage E_ELEMENT_NOT_DEFINED = BUNDLE.getError("CDICS0619E");
	public static final ErrorMessage E_DUPLICATE_TAB_ELEMENT = BUNDLE.getError("CDICS0620E");
	public static final ErrorMessage E_UNKNOWN_ELEMENT = BUNDLE.getError("CDICS0621E");
	public static final ErrorMessage E_NO_LINK_ELEMENT = BUNDLE.getError("CDICS0622E");
	public static final ErrorMessage E_SUMMARY_ELEMENT_NOT_DEFINED = BUNDLE.getError("CDICS0623E");
	public static final ErrorMessage E_QUERY_MODULE_ERROR = BUNDLE.getError("CDICS0624E");
	public static final ErrorMessage E_MODULE_EXISTS = BUNDLE.getError("CDICS0625E");
	public static final ErrorMessage E_DUPLICATE_PRIMARY_TAB_LAYOUT_URL = BUNDLE.getError("CDICS0626E");
	public static final ErrorMessage E_DUPLICATE_SUMMARY_PAGE = BUNDLE.getError("CDICS0627E");
	public static final ErrorMessage E_DUPLICATE_SUMMARY_LIST = BUNDLE.getError("CDICS0628E");
	public static final ErrorMessage E_DUPLICATE_GROUP_NAME = BUNDLE.getError("CDICS0629E");
	public static final ErrorMessage E_DUPLICATE_SEARCH_TAB = BUNDLE.getError("CDICS0630E");
	public static final ErrorMessage E_DUPLICATE_HISTORY_TAB = BUNDLE.getError("CDICS0631E");
	public static final ErrorMessage E_DUPLICATE_CUSTOM_TAB = BUNDLE.getError("CDICS0632E");

	public static final ErrorMessage E_FAIL_TO_ENCODE_TOKEN = BUNDLE.getError("CDICS0633E");
	public static final ErrorMessage E_FAIL_TO_ENCODE_USERNAME = BUNDLE.getError("CDICS0634E");
	public static final ErrorMessage E_FAIL_TO_ENCODE_URL = BUNDLE.getError("CDICS0635E");
	public static final ErrorMessage E_FAIL_TO_ACCESS_AUTHENTICATION_SERVICE = BUNDLE.getError("CDICS0636E");

	public static final ErrorMessage E_FAIL_TO_GET_PROPERTY = BUNDLE.getError("CDICS0637E");

	/**
	 * Warnings are the only constants in this class built through getWarn, and their keys end in
	 * W.
	 */
	public static final WarnMessage W_UNEXPECTED_MODULES = BUNDLE.getWarn("CDICS0638W");
	public static final WarnMessage W_UNEXPECTED_MENU_ITEM = BUNDLE.getWarn("CDICS0639W");
	public static final WarnMessage W_SANDBOX_CLEANUP_ERROR_OCCURRED = BUNDLE.getWarn("CDICS0640W");

	public static final ErrorMessage E_FAIL_TO_GET_ROLES = BUNDLE.getError("CDICS0641E");
	public static final ErrorMessage E_FAIL_TO_FIND_SUITE_USER_ROLE = BUNDLE.getError("CDICS0642E");
	public static final ErrorMessage E_SESSION_ALREADY_EXIST = BUNDLE.getError("CDICS0643E");
	public static final ErrorMessage E_FAIL_TO_CREATE_SESSION = BUNDLE.getError("CDICS0644E");
	/**
	 * E_SESSION_LIMIT_EXCEEDED is separate from E_FAIL_TO_CREATE_SESSION, so a caller can report a
	 * session limit differently from a general creation failure.
	 */
	public static final ErrorMessage E_SESSION_LIMIT_EXCEEDED = BUNDLE.getError("CDICS0645E");
	public static final ErrorMessage E_FAIL_TO_FIND_SYSTEM_USER = BUNDLE.getError("CDICS0646E");
	public static final ErrorMessage E_FAIL_TO_LOAD_SERVER_KEYSTORE = BUNDLE.getError("CDICS0647E");
	public static final ErrorMessage E_FAIL_TO_REGISTER_AUDIT_SESSION_LISTENER = BUNDLE.getError("CDICS0648E");
	public static final ErrorMessage E_FAIL_TO_INITIALIZE_AUDITING = BUNDLE.getError("CDICS0649E");
	/**
	 * Audit setup messages: the I_ prefix marks informational outcomes, such as a missing or
	 * unused config file, while the related failures are kept as E_ errors on the two lines above.
	 */
	public static final InfoMessage I_AUDIT_CONFIG_FILE_USED = BUNDLE.getInfo("CDICS0650I");
	public static final InfoMessage I_AUDIT_LOGGING_TO = BUNDLE.getInfo("CDICS0651I");
	public static final InfoMessage I_AUDIT_NOT_ENABLED = BUNDLE.getInfo("CDICS0652I");
	public static final InfoMessage I_AUDIT_CONFIG_FILE_KEY_NOT_FOUND = BUNDLE.getInfo("CDICS0653I");
	public static final InfoMessage I_AUDIT_CONFIG_FILE_NOT_FOUND = BUNDLE.getInfo("CDICS0654I");
	public static final InfoMessage I_DEFAULT_AUDIT_CONFIG_FILE_NOT_FOUND = BUNDLE.getInfo("CDICS0655I");
	/**
	 * This is the last key in the sequence, so the next new message would take CDICS0657 with the
	 * matching suffix letter.
	 */
	public static final InfoMessage I_NO_AUDIT_CONFIG_FOUND_USING_DEFAULT_PROPS =  BUNDLE.getInfo("CDICS0656I");
}
