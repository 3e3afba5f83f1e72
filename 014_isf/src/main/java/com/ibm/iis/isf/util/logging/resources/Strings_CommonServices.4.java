package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Message constants of the common services, read from the "StringData-CommonServices" bundle.
 */

public class Strings_CommonServices extends ResourceAccessor {

	/**
	 * Created during class initialization, before any message constant below, because Java runs
	 * static initializers in source order; moving this field below a constant that uses it would
	 * make that constant's initializer call getError on a null BUNDLE and fail class loading with
	 * a NullPointerException.
	 */
	private static final Strings_CommonServices BUNDLE = new Strings_CommonServices("StringData-CommonServices");

	// Error messages

	public static final ErrorMessage E_FAIL_TO_GET_INVALID_GROUP_IDS = BUNDLE.getError("CDICS0383E");
	/**
	 * Error keys carry an "E" suffix and are read with getError, while the info keys further down
	 * carry "I" and are read with getInfo; a new constant should pair its suffix with the matching
	 * accessor and message type.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_USERS = BUNDLE.getError("CDICS0384E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_GROUPS = BUNDLE.getError("CDICS0385E");
	public static final ErrorMessage E_FAIL_TO_ADD_USERS_TO_GROUPS = BUNDLE.getError("CDICS0386E");
	public static final ErrorMessage E_FIND_USERS_BY_NAME = BUNDLE.getError("CDICS0387E");
	public static final ErrorMessage E_FIND_USERS_WITH_GIVEN_CRITERIA = BUNDLE.getError("CDICS0388E");
	public static final ErrorMessage E_FIND_GROUPS_WITH_GIVEN_CRITERIA = BUNDLE.getError("CDICS0389E");
	public static final ErrorMessage E_GET_USERS_BY_ROLE = BUNDLE.getError("CDICS0390E");
	public static final ErrorMessage E_ASSIGN_ROLES_TO_USERS = BUNDLE.getError("CDICS0391E");
	public static final ErrorMessage E_ASSIGN_ROLES_TO_GROUPS = BUNDLE.getError("CDICS0392E");
	public static final ErrorMessage E_REVOKE_USERS_ROLES = BUNDLE.getError("CDICS0393E");
	public static final ErrorMessage E_REVOKE_GROUPS_ROLES = BUNDLE.getError("CDICS0394E");
	public static final ErrorMessage E_GET_USER_ROLES = BUNDLE.getError("CDICS0395E");
	public static final ErrorMessage E_GET_GROUP_ROLES = BUNDLE.getError("CDICS0396E");
	public static final ErrorMessage E_GET_USER_GROUPS = BUNDLE.getError("CDICS0397E");
	public static final ErrorMessage E_GET_USERS_BY_GROUP = BUNDLE.getError("CDICS0398E");
	public static final ErrorMessage E_FIND_GROUP_MEMBERS_BY_NAME = BUNDLE.getError("CDICS0399E");
	public static final ErrorMessage E_FIND_GROUPS_BY_NAME = BUNDLE.getError("CDICS0400E");
	public static final ErrorMessage E_FIND_ROLES_BY_NAME = BUNDLE.getError("CDICS0401E");
	public static final ErrorMessage E_FAIL_TO_SYNCHRONIZE_USER = BUNDLE.getError("CDICS0402E");
	public static final ErrorMessage E_FAIL_TO_CONNECT_TO_PROVIDER = BUNDLE.getError("CDICS0403E");
	public static final ErrorMessage E_CLASS_NOT_FOUND = BUNDLE.getError("CDICS0404E");
	public static final ErrorMessage E_ILLEGAL_ACCESS_EXCEPTION = BUNDLE.getError("CDICS0405E");
	public static final ErrorMessage E_INSTANTIATION_EXCEPTION = BUNDLE.getError("CDICS0406E");
	public static final ErrorMessage E_ATTRIBUTE_NULL_VALUE = BUNDLE.getError("CDICS0407E");
	public static final ErrorMessage E_FAIL_TO_ADD_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0408E");
	public static final ErrorMessage E_FAIL_TO_ADD_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0409E");
	public static final ErrorMessage E_FAIL_TO_ASSIGN_PROJECT_ROLES_USERS = BUNDLE.getError("CDICS0410E");
	public static final ErrorMessage E_FAIL_TO_ASSIGN_PROJECT_ROLES_GROUPS = BUNDLE.getError("CDICS0411E");
	public static final ErrorMessage E_FAIL_TO_GET_ASB_CREDENTIAL = BUNDLE.getError("CDICS0412E");
	public static final ErrorMessage E_FAIL_TO_SET_ASB_CREDENTIAL = BUNDLE.getError("CDICS0413E");
	public static final ErrorMessage E_FAIL_TO_GET_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0414E");
	public static final ErrorMessage E_FAIL_TO_GET_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0415E");
	public static final ErrorMessage E_FAIL_TO_GET_ALL_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0416E");
	public static final ErrorMessage E_FAIL_TO_REMOVE_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0417E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_PROJECT_USERS_ROLES = BUNDLE.getError("CDICS0418E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_ALL_PROJECT_ROLES = BUNDLE.getError("CDICS0419E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_PROJECT_GROUPS_ROLES = BUNDLE.getError("CDICS0420E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_PRINCIPALS = BUNDLE.getError("CDICS0421E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_ROLES = BUNDLE.getError("CDICS0422E");
	public static final ErrorMessage E_FAIL_TO_GET_ALL_PROJECT_ROLES = BUNDLE.getError("CDICS0423E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYTYPE = BUNDLE.getError("CDICS0424E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYPRODUCT = BUNDLE.getError("CDICS0425E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYTYPEANDPRODUCT = BUNDLE.getError("CDICS0426E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLE = BUNDLE.getError("CDICS0427E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_NAMES = BUNDLE.getError("CDICS0428E");
	/**
	 * The misspelling "PARAMETERES" is part of the public constant names, and callers refer to
	 * these fields by exactly these names, so renaming them means updating every reference.
	 */
	public static final ErrorMessage E_ALL_USER_PARAMETERES_NULL = BUNDLE.getError("CDICS0429E");
	public static final ErrorMessage E_FNAME_LNAME_PARAMETERES_NULL = BUNDLE.getError("CDICS0430E");
	/**
	 * Start index and count are checked as separate conditions: one message covers either value
	 * being negative, and the two that follow cover each value being zero on its own, so callers
	 * can report which argument was rejected.
	 */
	public static final ErrorMessage E_USER_STARTINDEX_COUNT_PARAMETERES_NEGATIVE = BUNDLE.getError("CDICS0431E");
	public static final ErrorMessage E_USER_STARTINDEX_PARAMETERES_ZERO = BUNDLE.getError("CDICS0432E");
	public static final ErrorMessage E_USER_COUNT_PARAMETERES_ZERO = BUNDLE.getError("CDICS0433E");
	/**
	 * The group paging checks repeat the user ones from CDICS0431E to CDICS0433E under their own
	 * keys, so user and group lookups can report their argument errors separately.
	 */
	public static final ErrorMessage E_GROUP_STARTINDEX_COUNT_PARAMETERES_NEGATIVE = BUNDLE.getError("CDICS0434E");
	public static final ErrorMessage E_GROUP_STARTINDEX_PARAMETERES_ZERO = BUNDLE.getError("CDICS0435E");
	public static final ErrorMessage E_GROUP_COUNT_PARAMETERES_ZERO = BUNDLE.getError("CDICS0436E");
	public static final ErrorMessage E_ALL_GROUP_PARAMETERES_NULL = BUNDLE.getError("CDICS0437E");
	public static final ErrorMessage E_FAIL_TO_GET_GROUP = BUNDLE.getError("CDICS0438E");
	public static final ErrorMessage E_FAIL_VALIDATE_THE_CREDENTIALS = BUNDLE.getError("CDICS0439E");
	/**
	 * "CHAGE" stands as it is in the field name; callers reach this message through that exact
	 * spelling.
	 */
	public static final ErrorMessage E_FAIL_CHAGE_THE_CREDENTIALS = BUNDLE.getError("CDICS0440E");
	public static final ErrorMessage E_WRONG_PASSWORD = BUNDLE.getError("CDICS0441E");
	public static final ErrorMessage E_FAIL_TO_GET_CONFIG_ATRRIBUTES = BUNDLE.getError("CDICS0442E");
	public static final ErrorMessage E_FAIL_TO_GET_PROVIDER_ATRRIBUTES = BUNDLE.getError("CDICS0443E");
	
	/**
	 * This blank-line group, from CDICS0444E to CDICS0465E, keeps numbering straight on from the
	 * block above, so the gap between groups is only visual.
	 */
	public static final ErrorMessage E_USER_ALREADY_EXISTS = BUNDLE.getError("CDICS0444E");
	public static final ErrorMessage E_USER_NOT_FOUND = BUNDLE.getError("CDICS0445E");
	public static final ErrorMessage E_GROUP_ALREADY_EXISTS = BUNDLE.getError("CDICS0446E");
	public static final ErrorMessage E_GROUP_NOT_FOUND = BUNDLE.getError("CDICS0447E");
	public static final ErrorMessage E_ROLE_ALREADY_EXISTS = BUNDLE.getError("CDICS0448E");
	public static final ErrorMessage E_ROLE_NOT_FOUND = BUNDLE.getError("CDICS0449E");
	public static final ErrorMessage E_DIRECTORY_NOT_FOUND = BUNDLE.getError("CDICS0450E");
	public static final ErrorMessage E_FAIL_TO_SET_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0451E");
	public static final ErrorMessage E_FAIL_TO_CHECK_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0452E");
	public static final ErrorMessage E_DIRECTORY_PROVIDER_NOT_FOUND = BUNDLE.getError("CDICS0453E");
	public static final ErrorMessage E_NUMBER_OF_DIRECTORYPROVIDERS_IS_WRONGLY_CONFIGURED = BUNDLE.getError("CDICS0454E");
	public static final ErrorMessage E_FAIL_TO_GET_CURRENT_CONFIGURED_PROVIDER = BUNDLE.getError("CDICS0455E");
	public static final ErrorMessage E_INVALID_ROLE_ID = BUNDLE.getError("CDICS0456E");
	public static final ErrorMessage E_INVALID_ROLE_NAME = BUNDLE.getError("CDICS0457E");
	public static final ErrorMessage E_INVALID_FIRST_NAME = BUNDLE.getError("CDICS0458E");
	public static final ErrorMessage E_INVALID_LAST_NAME = BUNDLE.getError("CDICS0459E");
	public static final ErrorMessage E_INVALID_PASSWORD = BUNDLE.getError("CDICS0460E");
	public static final ErrorMessage E_INVALID_GROUP_ID = BUNDLE.getError("CDICS0461E");
	public static final ErrorMessage E_INVALID_GROUP_NAME = BUNDLE.getError("CDICS0462E");
	public static final ErrorMessage E_READONLY_PROVIDER = BUNDLE.getError("CDICS0463E");
	public static final ErrorMessage E_OPERATION_NOT_SUPPORTED = BUNDLE.getError("CDICS0464E");
	public static final ErrorMessage E_FAIL_TO_GET_DIRECTORY_CONFIGURATION = BUNDLE.getError("CDICS0465E");
	
	/**
	 * "SERACH" is spelled this way in the public field name, and code that uses the constant
	 * depends on that spelling.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PROVIDERS_SERACH_CONFIG_INFO = BUNDLE.getError("CDICS0466E");
	public static final ErrorMessage E_DEFAULT_ISFADMIN_NOT_FOUND = BUNDLE.getError("CDICS0467E");
	public static final ErrorMessage E_ROLE_ASSIGNMENT_NOT_SUPPORTED = BUNDLE.getError("CDICS0468E");
	public static final ErrorMessage E_NO_PROVIDER_DEFAULT_CONFIGURATION = BUNDLE.getError("CDICS0469E");
	
	// Info messages

	public static final InfoMessage DIRECTORY_PROVIDER_1_DESCRIPTION = BUNDLE.getInfo("CDICS0470I");
	/**
	 * Info keys do not continue from the last error key: they begin at CDICS0470I, and CDICS0472I
	 * through CDICS0479I are left unused between the first and second provider entries, so new
	 * info keys should not be assumed to follow on from whatever number was used last.
	 */
	public static final InfoMessage DIRECTORY_PROVIDER_1_DISPLAYNAME = BUNDLE.getInfo("CDICS0471I");
	/**
	 * Provider 1 and provider 2 each have a description and display-name pair; adding a third
	 * provider means adding both constants so the pair stays complete.
	 */
	public static final InfoMessage DIRECTORY_PROVIDER_2_DESCRIPTION = BUNDLE.getInfo("CDICS0480I");
	public static final InfoMessage DIRECTORY_PROVIDER_2_DISPLAYNAME = BUNDLE.getInfo("CDICS0481I");

	/**
	 * From here on the info constants come in display-name and description pairs with consecutive
	 * keys, in the same order each pair is declared in, so a new field should be added with its
	 * partner.
	 */
	public static final InfoMessage USERAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0482I");
	public static final InfoMessage USERAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0483I");
	public static final InfoMessage GROUPAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0484I");
	public static final InfoMessage GROUPAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0485I");
	public static final InfoMessage ROLEAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0486I");
	public static final InfoMessage ROLEAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0487I");
	public static final InfoMessage CONNECTIONAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0488I");
	public static final InfoMessage CONNECTIONAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0489I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME = BUNDLE.getInfo("CDICS0490I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION = BUNDLE.getInfo("CDICS0491I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0492I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION = BUNDLE.getInfo("CDICS0493I");
	public static final InfoMessage INITIAL_CONTEXT_FACTORY_DISPLAYNAME = BUNDLE.getInfo("CDICS0494I");
	public static final InfoMessage INITIAL_CONTEXT_FACTORY_DESCRIPTION = BUNDLE.getInfo("CDICS0495I");
	public static final InfoMessage PROVIDER_URL_DISPLAYNAME = BUNDLE.getInfo("CDICS0496I");
	public static final InfoMessage PROVIDER_URL_DESCRIPTION = BUNDLE.getInfo("CDICS0497I");
	public static final InfoMessage SECURITY_PRINCIPAL_DISPLAYNAME = BUNDLE.getInfo("CDICS0498I");
	public static final InfoMessage SECURITY_PRINCIPAL_DESCRIPTION = BUNDLE.getInfo("CDICS0499I");
	public static final InfoMessage SECURITY_CREDENTIALS_DISPLAYNAME = BUNDLE.getInfo("CDICS0500I");
	public static final InfoMessage SECURITY_CREDENTIALS_DESCRIPTION = BUNDLE.getInfo("CDICS0501I");
	public static final InfoMessage SECURITY_AUTHENTICATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0502I");
	public static final InfoMessage SECURITY_AUTHENTICATION_DESCRIPTION = BUNDLE.getInfo("CDICS0503I");
	public static final InfoMessage USER_DISPLAYNAME = BUNDLE.getInfo("CDICS0504I");
	public static final InfoMessage USER_DESCRIPTION = BUNDLE.getInfo("CDICS0505I");
	public static final InfoMessage USER_PRINCIPALID_DISPLAYNAME = BUNDLE.getInfo("CDICS0506I");
	public static final InfoMessage USER_PRINCIPALID_DESCRIPTION = BUNDLE.getInfo("CDICS0507I");
	public static final InfoMessage USER_FIRSTNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0508I");
	public static final InfoMessage USER_FIRSTNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0509I");
	public static final InfoMessage USER_LASTNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0510I");
	public static final InfoMessage USER_LASTNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0511I");
	public static final InfoMessage USER_TITLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0512I");
	public static final InfoMessage USER_TITLE_DESCRIPTION = BUNDLE.getInfo("CDICS0513I");
	public static final InfoMessage USER_JOBTITLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0514I");
	public static final InfoMessage USER_JOBTITLE_DESCRIPTION = BUNDLE.getInfo("CDICS0515I");
	public static final InfoMessage USER_HOMEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0516I");
	public static final InfoMessage USER_HOMEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0517I");
	public static final InfoMessage USER_IMNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0518I");
	public static final InfoMessage USER_IMNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0519I");
	public static final InfoMessage USER_LOCATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0520I");
	public static final InfoMessage USER_LOCATION_DESCRIPTION = BUNDLE.getInfo("CDICS0521I");
	/**
	 * The office phone display name is the last constant with no description beside it, unlike the
	 * attribute pairs above; its key, CDICS0522I, is the highest one in use.
	 */
	public static final InfoMessage USER_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0522I");
	

}
