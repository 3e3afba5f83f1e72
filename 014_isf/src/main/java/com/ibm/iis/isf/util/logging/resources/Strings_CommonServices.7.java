package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.WarnMessage;

/**
 * Holds the message constants for the common services, each looked up once from a single resource
 * bundle when the class is first loaded. Code elsewhere refers to the public static fields and
 * does not look up keys by string, so a key changed here changes what every user of that constant
 * reports.
 */
public class Strings_CommonServices extends ResourceAccessor {

	/**
	 * This field must stay above every constant that calls it. Static initializers run in textual
	 * order, so a constant declared earlier would call a method on a BUNDLE that is still null and
	 * the class would fail to initialize. The base name passed here selects the resource data that
	 * all of the keys below are resolved against.
	 */
	private static final Strings_CommonServices BUNDLE = new Strings_CommonServices("StringData-CommonServices");

	/**
	 * Each constant pairs a field name with a key in the bundle. The getter used (getError,
	 * getInfo, getWarn or getText) fixes the Java type of the constant, and callers depend on that
	 * type. Changing the getter for an existing constant changes its type and can break callers
	 * that expect the old one.
	 */
	public static final ErrorMessage E_INIT = BUNDLE.getError("CDICS0777E");

	public static final ErrorMessage E_GETENV = BUNDLE.getError("CDICS0778E");

	/**
	 * This constant is built with getInfo, so its type is InfoMessage even though its key ends in
	 * E. Callers see it as an InfoMessage, and the key letter has no effect on that.
	 */
	public static final InfoMessage I_NOTIFY = BUNDLE.getInfo("CDICS0779E");

	public static final ErrorMessage E_SCHEDULE_SERVICE_NULL = BUNDLE.getError("CDICS0780E");

	public static final ErrorMessage E_INVALID_USER = BUNDLE.getError("CDICS0781E");

	public static final ErrorMessage E_DIRECTORY_INCORRECT_FACTORY_CLASS = BUNDLE.getError("CDICS0782E");

	public static final ErrorMessage E_DIRECTORY_NO_FACTORY_CLASS_SPECIFIED = BUNDLE.getError("CDICS0783E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_BAD_ARG_DESC = BUNDLE.getError("CDICS0850E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_BAD_ARGS = BUNDLE.getError("CDICS0851E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_NO_PRIMARY_OPTION = BUNDLE.getError("CDICS0852E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_TOO_MANY_PRIMARY_OPTIONS = BUNDLE.getError("CDICS0853E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_ARG_REQUIRED = BUNDLE.getError("CDICS0854E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE.getError("CDICS0855E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_ATTRIBUTE = BUNDLE.getError("CDICS0856E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_INT_ATTRIBUTE = BUNDLE.getError("CDICS0857E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_ARGS = BUNDLE.getError("CDICS0858E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_USER = BUNDLE.getError("CDICS0859E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_PASSWORD = BUNDLE.getError("CDICS0860E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_APPLICATION = BUNDLE.getError("CDICS0861E");

	public static final ErrorMessage E_INVALID_ARGS = BUNDLE.getError("CDICS0862E");

	public static final ErrorMessage E_INVALID_ARG_DESCRIPTORS = BUNDLE.getError("CDICS0863E");

	public static final ErrorMessage E_ARGS_REQUIRED = BUNDLE.getError("CDICS0864E");

	public static final ErrorMessage E_CMD_ARGS_REQUIRED = BUNDLE.getError("CDICS0865E");

	public static final ErrorMessage E_BASIC_CMD_ARGS_REQUIRED = BUNDLE.getError("CDICS0866E");

	public static final ErrorMessage E_SVC_EXCEPTION = BUNDLE.getError("CDICS0867E");

	public static final ErrorMessage E_CANNOT_READ_PACKAGE = BUNDLE.getError("CDICS0868E");

	public static final ErrorMessage E_MULTIPLE_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0869E");

	public static final ErrorMessage E_NO_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0870E");

	public static final ErrorMessage E_NO_REPORT_TEMPLATE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0871E");

	public static final ErrorMessage E_INVALID_TIME_FORMAT = BUNDLE.getError("CDICS0872E");

	public static final ErrorMessage E_INVALID_DAY_OF_MONTH = BUNDLE.getError("CDICS0873E");

	public static final ErrorMessage E_INVALID_DAY_OF_WEEK = BUNDLE.getError("CDICS0874E");

	public static final ErrorMessage E_INVALID_HOURS_SPECIFIED = BUNDLE.getError("CDICS0875E");

	public static final ErrorMessage E_INVALID_MINUTES_SPECIFIED = BUNDLE.getError("CDICS0876E");

	public static final ErrorMessage E_INVALID_ASSET_TYPE_SPECIFIED = BUNDLE.getError("CDICS0877E");

	public static final InfoMessage I_TEMPLATES_RE_DEPLOYED = BUNDLE.getInfo("CDICS0878I");

	public static final InfoMessage I_TEMPLATES_DEPLOYED = BUNDLE.getInfo("CDICS0879I");

	public static final InfoMessage I_CUSTOM_CODE_DEPLOYED = BUNDLE.getInfo("CDICS0880I");

	public static final InfoMessage I_CUSTOM_CODE_RE_DEPLOYED = BUNDLE.getInfo("CDICS0881I");

	public static final InfoMessage I_TEMPLATES_UN_DEPLOYED = BUNDLE.getInfo("CDICS0882I");

	public static final InfoMessage I_CUSTOM_CODE_UN_DEPLOYED = BUNDLE.getInfo("CDICS0883I");

	public static final InfoMessage I_CLEAR_TEMPLATE_CATEGORIES = BUNDLE.getInfo("CDICS0884I");

	/**
	 * Constants from here on use the ERROR_ prefix instead of E_. The prefix is part of each field
	 * name, so renaming one for consistency means updating every caller.
	 */
	public static final ErrorMessage ERROR_INSTANTIATION = BUNDLE.getError("CDICS0885E");

	/**
	 * The key for this constant follows CDICS0885E directly. No constant in this class uses the
	 * number between them.
	 */
	public static final ErrorMessage ERROR_REGISTRATION_COMMAND_INVALID_ARGS = BUNDLE.getError("CDICS0887E");

	public static final ErrorMessage ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA = BUNDLE.getError("CDICS0888E");

	public static final ErrorMessage ERROR_COMMAND_FILE_SYNTAX = BUNDLE.getError("CDICS0889E");

	public static final ErrorMessage ERROR_COMMAND_FILE_PROCESSING = BUNDLE.getError("CDICS0890E");

	public static final ErrorMessage ERROR_PROCESSING_COMMAND = BUNDLE.getError("CDICS0891E");

	public static final ErrorMessage ERROR_DATASTAGE_SERVER_NOT_FOUND = BUNDLE.getError("CDICS0892E");

	public static final ErrorMessage ERROR_DATASTAGE_PROJECT_NAME_NOT_FOUND = BUNDLE.getError("CDICS0893E");

	public static final ErrorMessage E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED = BUNDLE.getError("CDICS0894E");

	public static final ErrorMessage E_FAIL_TO_NOTIFY_REPOSITORY = BUNDLE.getError("CDICS0895E");

	public static final ErrorMessage E_INVALID_CREDENTIALS = BUNDLE.getError("CDICS0896E");

	public static final ErrorMessage E_BEGINFAILED = BUNDLE.getError("CDICS0897E");

	public static final ErrorMessage E_COMMITFAILED = BUNDLE.getError("CDICS0898E");

	public static final ErrorMessage E_FINDALLPOLICYCONFIG = BUNDLE.getError("CDICS0899E");

	public static final ErrorMessage E_INITREPOSITORY = BUNDLE.getError("CDICS0900E");

	public static final ErrorMessage E_QUERYPOLICYCONFIG = BUNDLE.getError("CDICS0901E");

	public static final ErrorMessage E_QUERYSYSTEMROLE = BUNDLE.getError("CDICS0902E");

	public static final ErrorMessage E_QUERYUSER = BUNDLE.getError("CDICS0903E");

	public static final ErrorMessage E_QUERYGROUP = BUNDLE.getError("CDICS0904E");

	public static final ErrorMessage E_QUERYUSERIDS = BUNDLE.getError("CDICS0905E");

	public static final ErrorMessage E_QUERYGROUPIDS = BUNDLE.getError("CDICS0906E");

	public static final ErrorMessage E_LOADUSERRID = BUNDLE.getError("CDICS0907E");

	public static final ErrorMessage E_LOADGROUPRID = BUNDLE.getError("CDICS0908E");

	public static final ErrorMessage E_QUERYUSERGROUPS = BUNDLE.getError("CDICS0909E");

	public static final ErrorMessage E_QUERYGROUPUSERS = BUNDLE.getError("CDICS0910E");

	public static final ErrorMessage E_QUERYUSERGROUPRIDS = BUNDLE.getError("CDICS0911E");

	public static final ErrorMessage E_QUERYUSERROLES = BUNDLE.getError("CDICS0912E");

	public static final ErrorMessage E_QUERYGROUPSROLES = BUNDLE.getError("CDICS0913E");

	public static final ErrorMessage E_QUERYPROVIDERPROP = BUNDLE.getError("CDICS0914E");

	public static final ErrorMessage E_QUERYNODECERT = BUNDLE.getError("CDICS0915E");

	public static final ErrorMessage E_UDS_PARAMETER_STRING_NOT_PROVIDED = BUNDLE.getError("CDICS0916E");

	public static final ErrorMessage E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES = BUNDLE.getError("CDICS0917E");

	public static final ErrorMessage E_PARAMETER_NOT_FOUND_IN_UDS_PARAMETER_STRING = BUNDLE.getError("CDICS0918E");

	public static final ErrorMessage E_FAILED_TO_RELEASE_RESULTSET = BUNDLE.getError("CDICS0919E");

	public static final ErrorMessage E_FAILED_TO_GET_RESULTSET = BUNDLE.getError("CDICS0920E");

	public static final ErrorMessage E_FAILED_TO_GET_LOGICAL_OPERATOR = BUNDLE.getError("CDICS0921E");

	public static final ErrorMessage E_FAILED_TO_AUTHENTICATE = BUNDLE.getError("CDICS0922E");

	public static final ErrorMessage E_DATE_TIME_PARAMETERS_NOT_FOUND_IN_UDS_PARAMETER_STRING = BUNDLE.getError("CDICS0923E");

	public static final ErrorMessage E_USER_ID_ATTRIBUTE_NOT_DEFINED_IN_UDS = BUNDLE.getError("CDICS0924E");

	public static final ErrorMessage E_INDEX_OUT_OF_BOUND = BUNDLE.getError("CDICS0925E");

	public static final ErrorMessage E_FAILED_TO_PARSE_DATE_IN_GIVEN_FORMAT = BUNDLE.getError("CDICS0926E");

	/**
	 * Warning constants are built with getWarn, so their type is WarnMessage, not ErrorMessage. A
	 * caller that needs an ErrorMessage cannot be given one of these.
	 */
	public static final WarnMessage W_UNKNOWN_EMF_DATA_TYPE = BUNDLE.getWarn("CDICS0927W");

	public static final WarnMessage W_DEPRECATED_UDSPARAM = BUNDLE.getWarn("CDICS0928W");

	public static final WarnMessage W_LOGGINGSERVICELOGHELPER_COULD_NOT_BE_CONSTRUCTED = BUNDLE.getWarn("CDICS0929W");

	public static final WarnMessage W_DIRECTORY_ACCESS = BUNDLE.getWarn("CDICS0930W");

	public static final WarnMessage W_INCORRECT_NO_FILES_REQUESTED = BUNDLE.getWarn("CDICS0931W");

	public static final WarnMessage W_ACCESS_DENIED_TO_FILE = BUNDLE.getWarn("CDICS0932W");

	public static final WarnMessage W_FILE_DOES_NOT_EXIST = BUNDLE.getWarn("CDICS0933W");

	public static final WarnMessage W_FILE_FORMAT_NOT_SUPPORTED = BUNDLE.getWarn("CDICS0934W");

	public static final WarnMessage W_FILE_HANDLING = BUNDLE.getWarn("CDICS0935W");

	public static final InfoMessage I_INIT_START_LISTENER = BUNDLE.getInfo("CDICS0936I");

	public static final InfoMessage I_INIT_START_BEANS = BUNDLE.getInfo("CDICS0937I");

	public static final InfoMessage I_INIT_COMPLETE = BUNDLE.getInfo("CDICS0938I");

	public static final InfoMessage I_INIT_STARTUP_BEAN_COUNT = BUNDLE.getInfo("CDICS0939I");

	public static final InfoMessage I_INIT_INITIALIZING_BEAN = BUNDLE.getInfo("CDICS0940I");

	public static final InfoMessage I_INIT_INVOKE_DEPLOY = BUNDLE.getInfo("CDICS0941I");

	public static final InfoMessage I_INIT_INVOKE_UNDEPLOY = BUNDLE.getInfo("CDICS0942I");

	public static final InfoMessage I_INIT_SHUTDOWN_BEAN_COUNT = BUNDLE.getInfo("CDICS0943I");

	public static final InfoMessage I_INIT_SHUTING_DOWN_BEAN = BUNDLE.getInfo("CDICS0944I");

	public static final InfoMessage I_HOST_AND_PORT_DEPRECATED = BUNDLE.getInfo("CDICS0945I");

	public static final InfoMessage I_HOST_OR_PORT_USED_WITH_URL = BUNDLE.getInfo("CDICS0946I");

	public static final ErrorMessage E_URL_OR_HOST_PORT_COMPULSORY = BUNDLE.getError("CDICS0947E");

	public static final ErrorMessage E_QUERYPRINCIPALID_W_RM_TOKEN = BUNDLE.getError("CDICS0948E");

	public static final ErrorMessage E_QUERYPRINCIPAL_W_RM_TOKEN = BUNDLE.getError("CDICS0949E");

	public static final ErrorMessage E_BUILD_RM_TOKEN = BUNDLE.getError("CDICS0950E");

	public static final ErrorMessage E_DELETE_SECURITYPRINCIPAL = BUNDLE.getError("CDICS0951E");

	public static final ErrorMessage E_FAIL_TO_MATCH_REMEMBERMETOKEN = BUNDLE.getError("CDICS0952E");

	public static final ErrorMessage E_EXCEPTION_AT_MATCH_REMEMBERMETOKEN = BUNDLE.getError("CDICS0953E");

	public static final ErrorMessage E_FAIL_TO_FOUND_REMEMBERMETOKENUSER = BUNDLE.getError("CDICS0954E");

	public static final ErrorMessage E_EXCEPTION_AT_PARSE_REMEMBERMETOKEN = BUNDLE.getError("CDICS0955E");

	public static final ErrorMessage E_INVALID_CREDENTIALS_GENERIC = BUNDLE.getError("CDICS0956E");

	public static final ErrorMessage ERROR_USER_NOT_FOUND = BUNDLE.getError("CDICS0957E");

	public static final ErrorMessage ERROR_GROUP_NOT_FOUND = BUNDLE.getError("CDICS0958E");

	public static final ErrorMessage ERROR_NOT_ADMIN = BUNDLE.getError("CDICS0959E");

	public static final ErrorMessage ERROR_BAD_PROJECT_NAME_SYNTAX = BUNDLE.getError("CDICS0960E");

	public static final ErrorMessage ERROR_PROCESSING_BULK_COMMAND = BUNDLE.getError("CDICS0961E");

	public static final ErrorMessage ERROR_NOT_DS_PROJECT_ROLE = BUNDLE.getError("CDICS0962E");

	public static final ErrorMessage ERROR_ONLY_ONE_DS_PROJ_ROLE_ALLOWED = BUNDLE.getError("CDICS0963E");

	public static final ErrorMessage ERROR_USER_MUST_HAVE_DS_USER_ROLE = BUNDLE.getError("CDICS0964E");

	public static final ErrorMessage ERROR_GROUP_MUST_HAVE_DS_USER_ROLE = BUNDLE.getError("CDICS0965E");

	public static final ErrorMessage ERROR_USER_MUST_NOT_BE_ADMIN = BUNDLE.getError("CDICS0966E");

	public static final ErrorMessage ERROR_GROUP_MUST_NOT_BE_ADMIN = BUNDLE.getError("CDICS0967E");

	public static final ErrorMessage ERROR_NOT_SUITE_OR_PRODUCT_ROLE = BUNDLE.getError("CDICS0968E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_REPOSITORY = BUNDLE.getError("CDICS0969E");

	/**
	 * These three entries are built with getText, so they are plain TextResource values and not
	 * typed Error, Warn or Info messages, even though their keys end in E or W. Moving one to
	 * getError or getWarn changes its declared type, and every caller that uses it as a
	 * TextResource would have to be updated.
	 */
	public static final TextResource E_ACQUIRESEMAPHORE_UNMATCH_SESSION = BUNDLE.getText("CDICS0970E");

	public static final TextResource W_TOUCHSERVERLASTTOUCHEDTIME_NOMATCHED_SERVER_NAME = BUNDLE.getText("CDICS0971W");

	public static final TextResource W_CLEANSEMAPHORES_EXCEPTION = BUNDLE.getText("CDICS0972W");

	public static final ErrorMessage E_GET_USER_AUTH_INFO = BUNDLE.getError("CDICS0973E");

	public static final ErrorMessage E_MULTI_SESSION_MATCHED_ID = BUNDLE.getError("CDICS0974E");

	public static final ErrorMessage E_MULTI_SESSION_MATCHED_HASH = BUNDLE.getError("CDICS0975E");

	public static final InfoMessage I_SPECIFIED_STYLE_SHEET_WOULD_OVERRIDE_EXISTING_ONE = BUNDLE.getInfo("CDICS0976I");

	public static final WarnMessage W_UNSUPPORTED_REPORT_TEMPLATES_DURING_IMPORT = BUNDLE.getWarn("CDICS0977W");

	public static final WarnMessage W_UNSUPPORTED_REPORT_RESULT_FORMAT_DURING_IMPORT = BUNDLE.getWarn("CDICS0978W");

	/**
	 * The constructor is public, so callers can create an accessor for another base name. Only the
	 * shared BUNDLE instance above backs the static constants; any other instance does not change
	 * what those constants resolve to.
	 */
	public Strings_CommonServices(String baseName) {
		super(baseName);
	}

}
