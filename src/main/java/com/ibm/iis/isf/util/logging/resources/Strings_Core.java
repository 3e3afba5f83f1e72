/*
 * Maps symbolic field names to keys of the resource bundle named "StringData-Core", so the rest of
 * the program reaches its messages and texts through typed constants instead of raw key strings.
 * One shared accessor, BUNDLE, is built first during class initialization, and each later field
 * calls one of its lookup methods: getError, getWarn, getInfo and getFatal yield message objects,
 * getText yields a TextResource, and getValue yields a plain String. All of these lookups run
 * once, in the order they appear, when the class is first initialized, for example on the first
 * read of any of its fields. After that the fields are fixed references shared by every caller.
 * The class adds no state or behavior beyond a constructor that hands the bundle name to
 * ResourceAccessor.
 */
package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.FatalMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.WarnMessage;

/**
 * Extends ResourceAccessor only to reach its lookup methods and its constructor; no instance
 * fields are declared here, so the single instance held in BUNDLE carries everything the static
 * fields need. Callers read the constants directly, as in Strings_Core.E_ARGNULL, and every caller
 * in the same class loader gets the same object for a given field, because each field is assigned
 * exactly once during class initialization.
 */
public class Strings_Core extends ResourceAccessor
{
    /**
     * Must stay the first static field. Java runs static initializers in textual order, and every
     * field below calls a method on BUNDLE while being initialized. Moving this declaration lower
     * would make those simple-name uses illegal forward references, a compile error; writing
     * Strings_Core.BUNDLE instead would compile but read null and throw a NullPointerException
     * during class initialization. An exception there surfaces as ExceptionInInitializerError on
     * first use, and later uses of the class then fail with NoClassDefFoundError.
     */
    private static final Strings_Core BUNDLE = new Strings_Core(
        "StringData-Core");
    /**
     * Each constant pairs a field name with one bundle key, so the text a caller reports depends
     * only on the key string given here. For example, a caller using this field gets whatever
     * getError builds for "CDISF0001E". Renaming the field changes only source references, while
     * changing the key changes the message every caller shows. The lookup happens once, when the
     * class is initialized, not each time the field is read.
     */
    public static final ErrorMessage E_SESSION_LIMIT_EXCEEDED = BUNDLE
        .getError("CDISF0001E");
    public static final ErrorMessage E_SERVER_MAINTENANCE = BUNDLE
        .getError("CDISF0002E");
    public static final ErrorMessage E_SESSION_TOKEN_INVALID = BUNDLE
        .getError("CDISF0003E");
    public static final ErrorMessage E_SESSION_EXPIRED = BUNDLE
        .getError("CDISF0004E");
    /**
     * Two constants differ only by the login context in their names and use separate keys,
     * CDISF0005E here and CDISF0008E below. A caller must pick the field whose key holds the
     * wording it needs, because nothing in this class relates or substitutes one for the other.
     */
    public static final ErrorMessage E_MISSED_REQED_ROLE_ON_LOGIN = BUNDLE
        .getError("CDISF0005E");
    public static final ErrorMessage E_SERVER_SSO_NOT_SUPPORTED = BUNDLE
        .getError("CDISF0006E");
    public static final ErrorMessage E_SSO_NPE = BUNDLE.getError("CDISF0007E");
    public static final ErrorMessage E_MISSED_REQED_ROLE = BUNDLE
        .getError("CDISF0008E");
    /**
     * Built with getText and keyed by dotted names rather than message identifiers, so these
     * fields are TextResource objects, not message objects. A caller that expects an ErrorMessage
     * or InfoMessage cannot use them in that place; they fit where a TextResource is accepted,
     * such as showing a boolean value as words.
     */
    public static final TextResource T_BOOLEAN_TRUE = BUNDLE
        .getText("text.boolean.true");
    public static final TextResource T_BOOLEAN_FALSE = BUNDLE
        .getText("text.boolean.false");
    /**
     * Although the key has the same shape as the error identifiers around it, the field is filled
     * through getText, so its type is TextResource. Code that needs it as an ErrorMessage cannot
     * assign it to that type; the declared type and the accessor call decide what kind of object a
     * caller receives, not the key's form.
     */
    public static final TextResource EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE = BUNDLE
        .getText("CDISF0016E");
    public static final TextResource EXCEPTION_MISSED_USER_OPTION_MESSAGE = BUNDLE
        .getText("CDISF0017E");
    /**
     * These four constants use consecutive keys CDISF0018E to CDISF0021E, one for each step of
     * working with a transaction as the names show: start, commit, rollback and running the
     * action. A caller reporting a failure picks the field for the step that failed, since each
     * key carries its own text.
     */
    public static final ErrorMessage E_FAIL_TO_START_TRANSACTION = BUNDLE
        .getError("CDISF0018E");
    public static final ErrorMessage E_FAIL_TO_COMMIT_TRANSACTION = BUNDLE
        .getError("CDISF0019E");
    public static final ErrorMessage E_FAIL_TO_ROLLBACK_TRANSACTION = BUNDLE
        .getError("CDISF0020E");
    public static final ErrorMessage E_FAIL_TO_EXECUTE_TXNAL_ACTION = BUNDLE
        .getError("CDISF0021E");
    /**
     * Several fields here have close names but separate keys, for example E_ARGNULL with
     * CDISF0022E, E_NULL_VALUE with CDISF0075E and E_NULL_ARG with CDISF0651E. Swapping one for
     * another compiles without complaint yet changes the message shown, so when editing a caller
     * the key, not the name, should guide the choice.
     */
    public static final ErrorMessage E_ARGNULL = BUNDLE.getError("CDISF0022E");
    public static final ErrorMessage E_CLASSNOTFOUND = BUNDLE
        .getError("CDISF0023E");
    public static final ErrorMessage E_FAILEDINITIALIZATION = BUNDLE
        .getError("CDISF0024E");
    public static final ErrorMessage E_NOTINITIALIZED = BUNDLE
        .getError("CDISF0025E");
    public static final ErrorMessage E_FAILEDLOOKUPLOCAL = BUNDLE
        .getError("CDISF0026E");
    public static final ErrorMessage E_FAILEDLOOKUPREMOTE = BUNDLE
        .getError("CDISF0027E");
    public static final ErrorMessage E_FAILEDLOOKUPENVENTRY = BUNDLE
        .getError("CDISF0028E");
    public static final ErrorMessage E_MALFORMEDURL = BUNDLE
        .getError("CDISF0029E");
    public static final ErrorMessage E_SERVICETYPENOTDEFINED = BUNDLE
        .getError("CDISF0030E");
    public static final ErrorMessage E_MISSINGALLOWBINDINGS = BUNDLE
        .getError("CDISF0031E");
    public static final ErrorMessage E_NOVALUEFORATTRIBUTE = BUNDLE
        .getError("CDISF0032E");
    public static final ErrorMessage E_UNKNOWNELEMENT = BUNDLE
        .getError("CDISF0033E");
    public static final ErrorMessage E_MISSINGATTRIBUTE = BUNDLE
        .getError("CDISF0034E");
    public static final ErrorMessage E_EMPTYATTRIBUTE = BUNDLE
        .getError("CDISF0035E");
    public static final ErrorMessage E_SVC_EXT_INPUT_FILE_READ = BUNDLE
        .getError("CDISF0036E");
    public static final ErrorMessage E_MISSINGREFERENCE = BUNDLE
        .getError("CDISF0037E");
    public static final ErrorMessage E_MISSINGVALUEATTRIBUTE = BUNDLE
        .getError("CDISF0038E");
    public static final ErrorMessage E_INCOMPLETEJ2EEDESC = BUNDLE
        .getError("CDISF0039E");
    public static final ErrorMessage E_WRONGBEANTYPE = BUNDLE
        .getError("CDISF0040E");
    public static final ErrorMessage E_MISSINGCOMPONENTINTERFACE = BUNDLE
        .getError("CDISF0041E");
    public static final ErrorMessage E_MISSINGBUSINESSINTERFACE = BUNDLE
        .getError("CDISF0042E");
    public static final ErrorMessage E_MISSINGENTRYPOINT = BUNDLE
        .getError("CDISF0043E");
    public static final ErrorMessage E_MISSINGEJBCLASS = BUNDLE
        .getError("CDISF0044E");
    public static final ErrorMessage E_MISSINGHOMEINTERFACE = BUNDLE
        .getError("CDISF0045E");
    public static final ErrorMessage E_INVALIDASBDESCRIPTOR = BUNDLE
        .getError("CDISF0046E");
    public static final ErrorMessage E_MISSINGSOANAME = BUNDLE
        .getError("CDISF0047E");
    public static final ErrorMessage E_INVALIDDESCRIPTORTYPE = BUNDLE
        .getError("CDISF0048E");
    /**
     * Several error fields about reading files appear throughout the class with distinct keys, for
     * example E_FILEREADERROR with CDISF0050E, E_CANNOT_READ_FILE with CDISF0337E,
     * E_READ_FILE_FAILED with CDISF0350E and E_FILE_READ with CDISF0393E. Each is an independent
     * lookup, so a caller changing from one to another also changes the message identifier that
     * appears in its output.
     */
    public static final ErrorMessage E_PARSINGERROR = BUNDLE
        .getError("CDISF0049E");
    public static final ErrorMessage E_FILEREADERROR = BUNDLE
        .getError("CDISF0050E");
    public static final ErrorMessage E_MISSINGDESCRIPTORNAME = BUNDLE
        .getError("CDISF0051E");
    public static final ErrorMessage E_INVALIDDESCRIPTORNAME = BUNDLE
        .getError("CDISF0052E");
    public static final ErrorMessage E_MISSINGEXTENSIONNAME = BUNDLE
        .getError("CDISF0053E");
    public static final ErrorMessage E_INVALIDEXTENSIONNAME = BUNDLE
        .getError("CDISF0054E");
    public static final ErrorMessage E_BINDINGUIFILENOTFOUND = BUNDLE
        .getError("CDISF0055E");
    public static final ErrorMessage E_BINDINGUIREADERROR = BUNDLE
        .getError("CDISF0056E");
    public static final ErrorMessage E_BINDINGERRORNOTYPE = BUNDLE
        .getError("CDISF0057E");
    public static final ErrorMessage E_PROPERTYERRORNONAME = BUNDLE
        .getError("CDISF0058E");
    public static final ErrorMessage E_MISSINGTYPEATTRIBUTE = BUNDLE
        .getError("CDISF0059E");
    public static final ErrorMessage E_INVALIDAUTHORIZATIONTYPE = BUNDLE
        .getError("CDISF0060E");
    public static final ErrorMessage E_MISSINGROLENAMEATTRIBUTE = BUNDLE
        .getError("CDISF0061E");
    public static final ErrorMessage E_MISSINGMETHODNAMEATTRIBUTE = BUNDLE
        .getError("CDISF0062E");
    public static final ErrorMessage E_DUPLICATESECURITYROLE = BUNDLE
        .getError("CDISF0063E");
    public static final ErrorMessage E_INVALIDCHILDELEMENT = BUNDLE
        .getError("CDISF0064E");
    public static final ErrorMessage E_MISSINGELEMENT = BUNDLE
        .getError("CDISF0065E");
    public static final ErrorMessage E_INVALIDBINDINGPROPERTYVALUE = BUNDLE
        .getError("CDISF0066E");
    public static final ErrorMessage E_INVALIDBINDINGPROPERTY = BUNDLE
        .getError("CDISF0067E");
    public static final ErrorMessage E_MISSINGBINDINGPROPERTY = BUNDLE
        .getError("CDISF0068E");
    /**
     * The only field built with getFatal, which makes it the only FatalMessage in the class; every
     * other message constant is an ErrorMessage, WarnMessage or InfoMessage. Code that needs a
     * FatalMessage from this bundle therefore has this one field to use, and a new fatal message
     * would need its own getFatal call.
     */
    public static final FatalMessage ASSERTION_FAILURE = BUNDLE
        .getFatal("CDISF0069E");
    /**
     * Keys resume at CDISF0071E after CDISF0069E; no field in this class uses CDISF0070E. Gaps
     * like this recur, for example CDISF0079E, CDISF0361 to CDISF0366 and CDISF0404. A new
     * constant should not assume that a number absent from this class is also absent from the
     * bundle itself.
     */
    public static final ErrorMessage E_SESSION_ALREADY_EXIST = BUNDLE
        .getError("CDISF0071E");
    public static final ErrorMessage E_FAIL_TO_ACCESS_CACHING_SERVICES = BUNDLE
        .getError("CDISF0072E");
    public static final ErrorMessage E_FAIL_TO_CREATE_SESSION_CACHE = BUNDLE
        .getError("CDISF0073E");
    public static final ErrorMessage E_FAIL_TO_DELETE_SESSION_CACHE = BUNDLE
        .getError("CDISF0074E");
    public static final ErrorMessage E_NULL_VALUE = BUNDLE
        .getError("CDISF0075E");
    public static final ErrorMessage E_INVALID_SESSION_CONFIGURATION = BUNDLE
        .getError("CDISF0076E");
    /**
     * These keystore and trusted-session errors take keys CDISF0077E to CDISF0083E, skipping
     * CDISF0079E. They are plain ErrorMessage lookups like the rest; the class attaches no
     * arguments or checks to them, so any values a message needs must be supplied by the calling
     * code when it uses the returned object.
     */
    public static final ErrorMessage E_KEYSTORE_NOT_FOUND = BUNDLE
        .getError("CDISF0077E");
    public static final ErrorMessage E_CANNOT_UPDATE_KEYSTORE = BUNDLE
        .getError("CDISF0078E");
    public static final ErrorMessage E_TRUSTED_SESSION_ID_NOT_FOUND = BUNDLE
        .getError("CDISF0080E");
    public static final ErrorMessage E_TRUSTED_SESSION_CLIENT_ID_NOT_FOUND = BUNDLE
        .getError("CDISF0081E");
    public static final ErrorMessage E_INVALID_TRUSTED_SESSION_CLIENT_ID = BUNDLE
        .getError("CDISF0082E");
    public static final ErrorMessage E_INVALID_TRUSTED_SESSION_USER_ID = BUNDLE
        .getError("CDISF0083E");
    /**
     * Filled through getInfo, so these two are InfoMessage objects; their keys end in I, matching
     * the accessor, while the error keys around them end in E. In most of the class the final
     * letter of a key agrees with the lookup method used, which helps when matching a field to its
     * bundle entry.
     */
    public static final InfoMessage I_SESSION_CACHE_CREATED = BUNDLE
        .getInfo("CDISF0084I");
    public static final InfoMessage I_SESSION_CACHE_DELETED = BUNDLE
        .getInfo("CDISF0085I");
    /**
     * The startup-option errors occupy the contiguous range CDISF0086E to CDISF0096E, one per
     * problem the names describe, such as an unmatched delimiter or too many parameters. Keeping
     * each problem on its own key lets callers report exactly which rule of the option syntax a
     * line broke instead of one shared parse error.
     */
    public static final ErrorMessage E_STARTUP_CANNOT_READ_LINE = BUNDLE
        .getError("CDISF0086E");
    public static final ErrorMessage E_STARTUP_ESCAPE_SEQUENCE_MISSING = BUNDLE
        .getError("CDISF0087E");
    public static final ErrorMessage E_STARTUP_ISOLATED_OPTION_DELIMITER = BUNDLE
        .getError("CDISF0088E");
    public static final ErrorMessage E_STARTUP_MISSING_PATH_NAME = BUNDLE
        .getError("CDISF0089E");
    public static final ErrorMessage E_STARTUP_NO_PARAMETER_EXPECTED = BUNDLE
        .getError("CDISF0090E");
    public static final ErrorMessage E_STARTUP_NOT_INTRODUCED_BY_AN_OPTION = BUNDLE
        .getError("CDISF0091E");
    public static final ErrorMessage E_STARTUP_OPTION_NOT_FOUND = BUNDLE
        .getError("CDISF0092E");
    public static final ErrorMessage E_STARTUP_PARAMETER_EXPECTED = BUNDLE
        .getError("CDISF0093E");
    public static final ErrorMessage E_STARTUP_PARAMETER_FILE_NOT_FOUND = BUNDLE
        .getError("CDISF0094E");
    public static final ErrorMessage E_STARTUP_TOO_MANY_PARAMETERS = BUNDLE
        .getError("CDISF0095E");
    public static final ErrorMessage E_STARTUP_UNMATCHED_DELIMITER = BUNDLE
        .getError("CDISF0096E");
    public static final ErrorMessage E_CANNOT_LOAD_PROPERTIES = BUNDLE
        .getError("CDISF0097E");
    /**
     * Entry-point and service lookup errors use keys CDISF0098E to CDISF0103E in order. Because
     * these fields are not compile-time constants (they come from method calls), code that reads
     * them does not copy the value in at compile time; it reads the field at run time, which also
     * triggers initialization of this class on first access.
     */
    public static final ErrorMessage E_CANNOT_BIND_ENTRY_POINT = BUNDLE
        .getError("CDISF0098E");
    public static final ErrorMessage E_DOES_NOT_IMPLEMENT_ENTRY_POINT = BUNDLE
        .getError("CDISF0099E");
    public static final ErrorMessage E_ENTRY_POINT_CLIENT_NOT_FOUND = BUNDLE
        .getError("CDISF0100E");
    public static final ErrorMessage E_ENTRY_POINT_INSTANTIATION = BUNDLE
        .getError("CDISF0101E");
    public static final ErrorMessage E_NO_IMPLEMENTATION_CLASS = BUNDLE
        .getError("CDISF0102E");
    public static final ErrorMessage E_SERVICE_NOT_FOUND = BUNDLE
        .getError("CDISF0103E");
    /**
     * The first constants built with getWarn, so both are WarnMessage objects with W-suffixed
     * keys. A WarnMessage field cannot be assigned to an ErrorMessage variable unless the types
     * are related in the library, so switching a report from warning to error means choosing a
     * different field, not just a different call.
     */
    public static final WarnMessage W_FAIL_ACCESS_REMOVAL = BUNDLE
        .getWarn("CDISF0104W");
    public static final WarnMessage W_UNTRACKED_HANDLE_NOT_RELEASED = BUNDLE
        .getWarn("CDISF0105W");
    /**
     * Logging and service-access errors run from CDISF0106E to CDISF0115E. E_MSG at the end of
     * this run has a general name; what it says is set by its key CDISF0115E, so a caller relying
     * on it gets that one message text wherever it is used.
     */
    public static final ErrorMessage E_UNABLE_TO_GET_SESSION_SERVICE = BUNDLE
        .getError("CDISF0106E");
    public static final ErrorMessage E_UNABLE_TO_GET_LOGGING_SERVICE = BUNDLE
        .getError("CDISF0107E");
    public static final ErrorMessage E_INVALID_LOGGING_CONFIGURATION = BUNDLE
        .getError("CDISF0108E");
    public static final ErrorMessage E_LOG_COMPONENT_NOT_FOUND = BUNDLE
        .getError("CDISF0109E");
    public static final ErrorMessage E_LOG_CONFIGURATION_NOT_FOUND = BUNDLE
        .getError("CDISF0110E");
    public static final ErrorMessage E_LOG_VIEW_NOT_FOUND = BUNDLE
        .getError("CDISF0111E");
    public static final ErrorMessage E_LOG_VIEW_HANDLE_EXPIRED = BUNDLE
        .getError("CDISF0112E");
    public static final ErrorMessage E_UNABLE_TO_GET_CONFIGURE = BUNDLE
        .getError("CDISF0113E");
    public static final ErrorMessage E_UNABLE_TO_GET_DIRECTORY_SERVICE = BUNDLE
        .getError("CDISF0114E");
    public static final ErrorMessage E_MSG = BUNDLE.getError("CDISF0115E");
    public static final ErrorMessage E_LICENSE_UPLOAD_ERROR = BUNDLE
        .getError("CDISF0116E");
    public static final ErrorMessage E_LICENSE_PARSE_ERROR = BUNDLE
        .getError("CDISF0117E");
    public static final ErrorMessage E_LICENSE_SAVE_ERROR = BUNDLE
        .getError("CDISF0118E");
    public static final ErrorMessage E_LICENSE_READ_CACHE = BUNDLE
        .getError("CDISF0119E");
    public static final ErrorMessage E_LICENSE_SAVE_CACHE = BUNDLE
        .getError("CDISF0120E");
    /**
     * Declared as an InfoMessage and filled through getInfo with key CDISF0121I, so callers use it
     * like the other InfoMessage fields regardless of its name. The declared type and the accessor
     * decide what a field is in this class; prefixes in field names are not uniform.
     */
    public static final InfoMessage T_CHECK_THE_SIZE_OF_RECORDS = BUNDLE
        .getInfo("CDISF0121I");
    /**
     * I_MSG is the informational counterpart in name to E_MSG above, with its own key CDISF0122I
     * and its own type. Neither field refers to the other; a caller wanting both levels must use
     * both fields explicitly.
     */
    public static final InfoMessage I_MSG = BUNDLE.getInfo("CDISF0122I");
    /**
     * A run of report, favorites and scheduling errors follows, CDISF0123E to CDISF0162E. Every
     * one of them goes through getError, so all are ErrorMessage objects even where the name lacks
     * an E_ prefix, as with GENERIC_TASK_DESC_FOR_FAILURE and UNABLE_TO_FIND_RUNNING_TASK further
     * down.
     */
    public static final ErrorMessage E_UNABLE_TO_DELETE_RECORDS = BUNDLE
        .getError("CDISF0123E");
    public static final ErrorMessage E_UNABLE_TO_LIST = BUNDLE
        .getError("CDISF0124E");
    public static final ErrorMessage E_UNABLE_TO_SAVE = BUNDLE
        .getError("CDISF0125E");
    public static final ErrorMessage E_UNABLE_TO_MODIFY = BUNDLE
        .getError("CDISF0126E");
    public static final ErrorMessage E_UNABLE_TO_RUNREPORT = BUNDLE
        .getError("CDISF0127E");
    public static final ErrorMessage E_UNABLE_TO_ADD_TO_FAVORITES = BUNDLE
        .getError("CDISF0128E");
    public static final ErrorMessage E_UNABLE_TO_DISPLAY_FAVORITES = BUNDLE
        .getError("CDISF0129E");
    public static final ErrorMessage E_UNABLE_TO_DELETE_FAVORITES = BUNDLE
        .getError("CDISF0130E");
    public static final ErrorMessage E_UNABLE_TO_CREATE_REPORT = BUNDLE
        .getError("CDISF0131E");
    public static final ErrorMessage E_UNABLE_TO_VIEW_RESULT = BUNDLE
        .getError("CDISF0132E");
    public static final ErrorMessage E_SCHED_SVC_ACCESS = BUNDLE
        .getError("CDISF0133E");
    public static final ErrorMessage E_REPORT_NOT_FOUND = BUNDLE
        .getError("CDISF0134E");
    public static final ErrorMessage E_SERVICE_ERROR = BUNDLE
        .getError("CDISF0135E");
    public static final ErrorMessage E_INVALID_DATE = BUNDLE
        .getError("CDISF0136E");
    public static final ErrorMessage E_BROWSE_MENU = BUNDLE
        .getError("CDISF0137E");
    public static final ErrorMessage E_ACL_SERVICE_FAILED = BUNDLE
        .getError("CDISF0138E");
    public static final ErrorMessage E_ADD_USERGROUPORROLE_FAILED = BUNDLE
        .getError("CDISF0139E");
    public static final ErrorMessage E_REMOVE_USERGROUPORROLE_FAILED = BUNDLE
        .getError("CDISF0140E");
    public static final ErrorMessage E_SAVE_USERGROUPORROLE_FAILED = BUNDLE
        .getError("CDISF0141E");
    /**
     * These two names carry no level prefix, yet both are ErrorMessage objects from getError with
     * keys CDISF0142E and CDISF0144E. When searching callers by prefix, fields like these are easy
     * to miss; searching by type or by key finds them.
     */
    public static final ErrorMessage GENERIC_TASK_DESC_FOR_FAILURE = BUNDLE
        .getError("CDISF0142E");
    public static final ErrorMessage E_TASK_SCHEDULE_NOT_FOUND = BUNDLE
        .getError("CDISF0143E");
    public static final ErrorMessage UNABLE_TO_FIND_RUNNING_TASK = BUNDLE
        .getError("CDISF0144E");
    public static final ErrorMessage E_UNABLE_TO_RENAME_FOLDER = BUNDLE
        .getError("CDISF0145E");
    public static final ErrorMessage E_UNABLE_TO_DELETE_FOLDER_FROM_FOLDERTREE = BUNDLE
        .getError("CDISF0146E");
    public static final ErrorMessage E_UNABLE_TO_ADD_FOLDER_TO_FOLDERTREE = BUNDLE
        .getError("CDISF0147E");
    public static final ErrorMessage E_UNABLE_TO_RETRIVE_FOLDERSTRUCTURE = BUNDLE
        .getError("CDISF0148E");
    public static final ErrorMessage E_UNABLE_TO_RETRIVE_DYNAMICPARAM_VALUES = BUNDLE
        .getError("CDISF0149E");
    public static final ErrorMessage E_UNABLE_TO_FIND_REPORT = BUNDLE
        .getError("CDISF0150E");
    public static final ErrorMessage E_DYNAMIC_PARM_RET_SUP_FORMAT_VALUES_ERROR = BUNDLE
        .getError("CDISF0151E");
    public static final ErrorMessage E_DYNAMIC_PARM_RET_SUP_VALUES_ERROR = BUNDLE
        .getError("CDISF0152E");
    public static final ErrorMessage E_DYNAMIC_PARM_RET_VALUES_NULL_ERROR = BUNDLE
        .getError("CDISF0153E");
    public static final ErrorMessage E_DYNAMIC_PARM_RET_SERVICE_ERROR = BUNDLE
        .getError("CDISF0154E");
    public static final ErrorMessage E_MULTI_PARAM_VALIDATION_ERROR = BUNDLE
        .getError("CDISF0155E");
    public static final ErrorMessage E_DYNAMIC_PARM_RET_TEMPLATE_NOT_FOUND_ERROR = BUNDLE
        .getError("CDISF0156E");
    public static final ErrorMessage E_TEMPLATE_NOT_FOUND_ERROR = BUNDLE
        .getError("CDISF0157E");
    public static final ErrorMessage E_SET_REPORT_CONFIG_PARAMETERS_ERROR = BUNDLE
        .getError("CDISF0158E");
    public static final ErrorMessage E_ELAPSED_END_DATE_ERROR = BUNDLE
        .getError("CDISF0159E");
    public static final ErrorMessage E_ELAPSED_END_TIME_ERROR = BUNDLE
        .getError("CDISF0160E");
    public static final ErrorMessage E_GET_REPORT_CONFIG_PARAMETERS_ERROR = BUNDLE
        .getError("CDISF0161E");
    public static final ErrorMessage E_SET_CONFIG_VALUES_ERROR = BUNDLE
        .getError("CDISF0162E");
    /**
     * Two warnings sit between error ranges, keyed CDISF0163W and CDISF0164W. Their position shows
     * that key numbers are shared across levels: a number is used once, with the level letter
     * appended, rather than each level having its own sequence.
     */
    public static final WarnMessage W_BROWSE_MENU_NO_CATEGORY_LIST = BUNDLE
        .getWarn("CDISF0163W");
    public static final WarnMessage W_SCHEDULE_NOT_FOUND = BUNDLE
        .getWarn("CDISF0164W");
    public static final ErrorMessage E_ATTRIBUTE_VALUE_NOT_DEFINED = BUNDLE
        .getError("CDISF0165E");
    public static final ErrorMessage E_DATA_AND_WIDTH_MISMATCHED = BUNDLE
        .getError("CDISF0166E");
    /**
     * The helper-exception and web-page errors form the contiguous range CDISF0167E to CDISF0201E.
     * Each lookup is separate, so an error at any step of building a page can be reported with its
     * own identifier, which lets a reader of a log tell which step failed from the key alone.
     */
    public static final ErrorMessage E_EXCEPTION_SESSION_SERVICE_HELPER = BUNDLE
        .getError("CDISF0167E");
    public static final ErrorMessage E_EXCEPTION_AUTHENTICATION_SERVICE_HELPER = BUNDLE
        .getError("CDISF0168E");
    public static final ErrorMessage E_EXCEPTION_WEBADMIN_SERVICE_HELPER = BUNDLE
        .getError("CDISF0169E");
    public static final ErrorMessage E_EXCEPTION_WEBCLIENT_SERVICE_HELPER = BUNDLE
        .getError("CDISF0170E");
    public static final ErrorMessage E_EXCEPTION_DIRECTORY_SERVICE_HELPER = BUNDLE
        .getError("CDISF0171E");
    public static final ErrorMessage E_FAILED_TO_CHECK_USER_ROLES = BUNDLE
        .getError("CDISF0172E");
    public static final ErrorMessage E_FAILED_TO_GET_HTML_CONTENTS = BUNDLE
        .getError("CDISF0173E");
    public static final ErrorMessage E_FAILED_TO_GET_DEFAULT_TAB = BUNDLE
        .getError("CDISF0174E");
    public static final ErrorMessage E_FAILED_TO_GET_USER_SESSION = BUNDLE
        .getError("CDISF0175E");
    public static final ErrorMessage E_FAILED_TO_GET_CUSTOM_TAB = BUNDLE
        .getError("CDISF0176E");
    public static final ErrorMessage E_FAILED_TO_GET_SEARCH_TAB = BUNDLE
        .getError("CDISF0177E");
    public static final ErrorMessage E_FAILED_TO_GET_PRIMARY_TABS = BUNDLE
        .getError("CDISF0178E");
    public static final ErrorMessage E_FAILED_TO_GENERATE_JAVASCRIPT_MENU = BUNDLE
        .getError("CDISF0179E");
    public static final ErrorMessage E_FAILED_TO_GET_LEFT_PANE = BUNDLE
        .getError("CDISF0180E");
    public static final ErrorMessage E_FAILED_TO_GET_SUMMARY_LIST = BUNDLE
        .getError("CDISF0181E");
    public static final ErrorMessage E_FAILED_TO_GET_SUMMARY_PAGES = BUNDLE
        .getError("CDISF0182E");
    public static final ErrorMessage E_FAILED_TO_GET_USER_SUMMARY_LIST = BUNDLE
        .getError("CDISF0183E");
    public static final ErrorMessage E_FAILED_TO_GET_USER_SUMMARY_PAGES = BUNDLE
        .getError("CDISF0184E");
    public static final ErrorMessage E_FAILED_TO_GET_USER_ROLES = BUNDLE
        .getError("CDISF0185E");
    public static final ErrorMessage E_FAILED_TO_GET_TASKS = BUNDLE
        .getError("CDISF0186E");
    public static final ErrorMessage E_FAILED_TO_GET_ITEM_DESCRIPTION = BUNDLE
        .getError("CDISF0187E");
    public static final ErrorMessage E_FAILED_TO_REDIRECT_PAGE = BUNDLE
        .getError("CDISF0188E");
    public static final ErrorMessage E_FAILED_TO_SET_SUMMARY_LIST = BUNDLE
        .getError("CDISF0189E");
    public static final ErrorMessage E_FAILED_TO_SET_SUMMARY_PAGES = BUNDLE
        .getError("CDISF0190E");
    public static final ErrorMessage E_INVALID_SUMMARY_LIST_CONTENTS = BUNDLE
        .getError("CDISF0191E");
    public static final ErrorMessage E_FINDING_GROUP_OR_USER_NAME = BUNDLE
        .getError("CDISF0192E");
    public static final ErrorMessage E_HEADER_AND_DATA_MISMATCHED = BUNDLE
        .getError("CDISF0193E");
    public static final ErrorMessage E_HEADER_AND_WIDTH_MISMATCHED = BUNDLE
        .getError("CDISF0194E");
    public static final ErrorMessage E_INVALID_SEARCH_RESULT_CONTENTS = BUNDLE
        .getError("CDISF0195E");
    public static final ErrorMessage E_NO_COLUMN_DATA = BUNDLE
        .getError("CDISF0196E");
    public static final ErrorMessage E_NO_DIRECTORY_SERVICE = BUNDLE
        .getError("CDISF0197E");
    public static final ErrorMessage E_NO_RESULTS = BUNDLE
        .getError("CDISF0198E");
    public static final ErrorMessage E_NO_SESSION_SERVICE = BUNDLE
        .getError("CDISF0199E");
    public static final ErrorMessage E_NO_WEBCLIENT_SERVICE = BUNDLE
        .getError("CDISF0200E");
    public static final ErrorMessage E_SESSION_SERVICE_NOT_AVAIL = BUNDLE
        .getError("CDISF0201E");
    public static final ErrorMessage E_OLD_PASSWORD = BUNDLE
        .getError("CDISF0202E");
    public static final ErrorMessage E_UNKNOWN_ELEMENT = BUNDLE
        .getError("CDISF0203E");
    public static final ErrorMessage E_UNABLE_TO_WRITE_OUTPUT = BUNDLE
        .getError("CDISF0204E");
    public static final ErrorMessage E_MISSING_TARGET = BUNDLE
        .getError("CDISF0205E");
    public static final ErrorMessage E_NULL_CACHE = BUNDLE
        .getError("CDISF0206E");
    public static final ErrorMessage E_CREATE_CACHE_EXCEPTION = BUNDLE
        .getError("CDISF0207E");
    public static final ErrorMessage E_UNEXPECTED_EXCEPTION = BUNDLE
        .getError("CDISF0208E");
    public static final ErrorMessage E_INVALID_BROWSER = BUNDLE
        .getError("CDISF0209E");
    public static final ErrorMessage E_TABCLOSE_CONFIRM_MESSAGE = BUNDLE
        .getError("CDISF0210E");
    public static final ErrorMessage E_DEADLOCK_EXCEPTION = BUNDLE
        .getError("CDISF0211E");
    public static final ErrorMessage E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE = BUNDLE
        .getError("CDISF0212E");
    public static final ErrorMessage E_UNABLE_UPDATE_TABLE = BUNDLE
        .getError("CDISF0213E");
    public static final ErrorMessage E_IPMisMatch = BUNDLE
        .getError("CDISF0214E");
    /**
     * These InfoMessage fields hold display text for list, picker and calendar elements, keyed
     * CDISF0215I to CDISF0222I, and D_PARSING_RESULTS in the middle is filled the same way. They
     * come from the same bundle as the error messages, so the displayed labels follow whatever
     * text the bundle returns for these keys.
     */
    public static final InfoMessage I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER = BUNDLE
        .getInfo("CDISF0215I");
    public static final InfoMessage I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1 = BUNDLE
        .getInfo("CDISF0216I");
    public static final InfoMessage I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2 = BUNDLE
        .getInfo("CDISF0217I");
    public static final InfoMessage I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE = BUNDLE
        .getInfo("CDISF0218I");
    public static final InfoMessage D_PARSING_RESULTS = BUNDLE
        .getInfo("CDISF0219I");
    public static final InfoMessage I_PAGEABLE_LIST_TAG_NO_DATA = BUNDLE
        .getInfo("CDISF0220I");
    public static final InfoMessage I_PICKERLIST_BUTTON_REMOVE = BUNDLE
        .getInfo("CDISF0221I");
    public static final InfoMessage I_CALENDAR_DATE_TYPE = BUNDLE
        .getInfo("CDISF0222I");
    /**
     * Errors about compiling, request mapping, HTTP actions, parameter types and multipart input
     * run from CDISF0223E to CDISF0248E. E_OPERATION_NOTFOUND and E_OPERATION_NOTFOUND2 use
     * neighboring keys CDISF0242E and CDISF0243E; like E_INVALID_PARAMTYPE1 and
     * E_INVALID_PARAMTYPE2, the numeral only separates two distinct messages and implies no
     * ordering between them.
     */
    public static final ErrorMessage E_COMPILATION_FAILED = BUNDLE
        .getError("CDISF0223E");
    public static final ErrorMessage E_DUPLICATE_OPCONTEXT = BUNDLE
        .getError("CDISF0224E");
    public static final ErrorMessage E_FCR_NO_CONVERSION = BUNDLE
        .getError("CDISF0225E");
    public static final ErrorMessage E_INVALID_BOOLEAN = BUNDLE
        .getError("CDISF0226E");
    public static final ErrorMessage E_INVALID_CONTEXT = BUNDLE
        .getError("CDISF0227E");
    public static final ErrorMessage E_INVALID_FORMAT = BUNDLE
        .getError("CDISF0228E");
    public static final ErrorMessage E_INVALID_HTTPACTION = BUNDLE
        .getError("CDISF0229E");
    public static final ErrorMessage E_INVALID_PARAMTYPE1 = BUNDLE
        .getError("CDISF0230E");
    public static final ErrorMessage E_INVALID_PARAMTYPE2 = BUNDLE
        .getError("CDISF0231E");
    public static final ErrorMessage E_INVALID_STATUSCODE = BUNDLE
        .getError("CDISF0232E");
    public static final ErrorMessage E_MAPPINGFILE_NOTFOUND = BUNDLE
        .getError("CDISF0233E");
    public static final ErrorMessage E_MAPPINGFILE_IOEXCEPTION = BUNDLE
        .getError("CDISF0234E");
    public static final ErrorMessage E_MULTIPART_BAD_BOUNDARY = BUNDLE
        .getError("CDISF0235E");
    public static final ErrorMessage E_MULTIPART_NO_DISPOSITION = BUNDLE
        .getError("CDISF0236E");
    public static final ErrorMessage E_MULTIPART_NO_NAME = BUNDLE
        .getError("CDISF0237E");
    public static final ErrorMessage E_MULTIPLE_OPERATIONS = BUNDLE
        .getError("CDISF0238E");
    public static final ErrorMessage E_MUST_BE_PROPERTIES = BUNDLE
        .getError("CDISF0239E");
    public static final ErrorMessage E_MUST_BE_PROPERTY = BUNDLE
        .getError("CDISF0240E");
    public static final ErrorMessage E_ONE_OPERATION_REQUIRED = BUNDLE
        .getError("CDISF0241E");
    public static final ErrorMessage E_OPERATION_NOTFOUND = BUNDLE
        .getError("CDISF0242E");
    public static final ErrorMessage E_OPERATION_NOTFOUND2 = BUNDLE
        .getError("CDISF0243E");
    public static final ErrorMessage E_PARAMNAME_MISSING = BUNDLE
        .getError("CDISF0244E");
    public static final ErrorMessage E_PARAMTYPE_MISSING = BUNDLE
        .getError("CDISF0245E");
    public static final ErrorMessage E_PROPERTY_MISSING = BUNDLE
        .getError("CDISF0246E");
    public static final ErrorMessage E_SERVICE_PROPERTY_MISSING = BUNDLE
        .getError("CDISF0247E");
    public static final ErrorMessage E_UNKNOWNPROPERTY = BUNDLE
        .getError("CDISF0248E");
    /**
     * From here through CDISF0268I the constants serve the tooling that reads and writes documents
     * and identifier maps: errors for file access, warnings for identifier conflicts, and infos
     * announcing each written artifact. The infos are separate fields so a caller can report each
     * output, such as the data chart or identifier map, with its own message.
     */
    public static final ErrorMessage E_CANNOT_ACCESS_FILE = BUNDLE
        .getError("CDISF0249E");
    public static final ErrorMessage E_CANNOT_CREATE_DOCUMENT = BUNDLE
        .getError("CDISF0250E");
    public static final ErrorMessage E_CANNOT_CREATE_IDENTIFIER_MAP_FILE = BUNDLE
        .getError("CDISF0251E");
    public static final ErrorMessage E_CANNOT_LOAD_RESOURCE = BUNDLE
        .getError("CDISF0252E");
    public static final ErrorMessage E_CANNOT_READ_DOCUMENT = BUNDLE
        .getError("CDISF0253E");
    public static final ErrorMessage E_CANNOT_WRITE_DOCUMENT = BUNDLE
        .getError("CDISF0254E");
    public static final ErrorMessage E_CANNOT_WRITE_IDENTIFIER_MAP_FILE = BUNDLE
        .getError("CDISF0255E");
    public static final WarnMessage W_DIFFERENT_IDENTIFIERS = BUNDLE
        .getWarn("CDISF0256W");
    public static final WarnMessage W_MESSAGE_HAS_NO_IDENTIFIER = BUNDLE
        .getWarn("CDISF0257W");
    public static final InfoMessage I_DATA_CHART_WRITTEN = BUNDLE
        .getInfo("CDISF0258I");
    public static final InfoMessage I_DELTA_CHART_WRITTEN = BUNDLE
        .getInfo("CDISF0259I");
    public static final InfoMessage I_IDENTIFIER_MAP_FILE_WRITTEN = BUNDLE
        .getInfo("CDISF0260I");
    public static final InfoMessage I_IDENTIFIERS_WRITTEN = BUNDLE
        .getInfo("CDISF0261I");
    public static final InfoMessage I_MESSAGE_CATALOG_WRITTEN = BUNDLE
        .getInfo("CDISF0262I");
    public static final InfoMessage I_NEW_DATA_CHART_READ = BUNDLE
        .getInfo("CDISF0263I");
    public static final InfoMessage I_OLD_DATA_CHART_READ = BUNDLE
        .getInfo("CDISF0264I");
    public static final ErrorMessage E_CANNOT_GET_CANONICAL_PATH = BUNDLE
        .getError("CDISF0265E");
    public static final InfoMessage I_RESOURCE_HEADER_FILE_WRITTEN = BUNDLE
        .getInfo("CDISF0266I");
    public static final InfoMessage I_RESOURCE_LANGUAGE_FILE_WRITTEN = BUNDLE
        .getInfo("CDISF0267I");
    public static final InfoMessage I_RESOURCE_TABLE_FILE_WRITTEN = BUNDLE
        .getInfo("CDISF0268I");
    public static final ErrorMessage E_FAILED_TO_INITIALIZE_CLASS = BUNDLE
        .getError("CDISF0269E");
    public static final ErrorMessage E_ILLEGAL_RESOURCE_CLASS = BUNDLE
        .getError("CDISF0270E");
    public static final ErrorMessage E_RESOURCE_BUNDLE_NOT_FOUND = BUNDLE
        .getError("CDISF0271E");
    public static final ErrorMessage E_RESOURCE_VALUE_NOT_FOUND = BUNDLE
        .getError("CDISF0272E");
    public static final ErrorMessage E_DOCUMENTATION_ATTRIBUTE_EMPTY = BUNDLE
        .getError("CDISF0273E");
    public static final ErrorMessage E_DOCUMENTATION_ATTRIBUTE_NOT_FOUND = BUNDLE
        .getError("CDISF0274E");
    public static final ErrorMessage E_DOCUMENTATION_ROOT_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0275E");
    /**
     * A contiguous block of warnings, CDISF0276W to CDISF0290W, covers category, level, pattern
     * and usage checks on resources. Using WarnMessage here, rather than ErrorMessage as for the
     * reader errors that follow, lets callers report these conditions at warning level while the
     * reader errors below are reported as errors.
     */
    public static final WarnMessage W_BUNDLE_DEFAULT_CATEGORY_ASSIGNED = BUNDLE
        .getWarn("CDISF0276W");
    public static final WarnMessage W_BUNDLE_NO_CATEGORY_ASSIGNED = BUNDLE
        .getWarn("CDISF0277W");
    public static final WarnMessage W_CANNOT_ACCESS_FILE = BUNDLE
        .getWarn("CDISF0278W");
    public static final WarnMessage W_DUPLICATE_RESOURCE_KEY = BUNDLE
        .getWarn("CDISF0279W");
    public static final WarnMessage W_FAILED_TO_LOAD_BUNDLE = BUNDLE
        .getWarn("CDISF0280W");
    public static final WarnMessage W_FAILED_TO_LOAD_CLASS = BUNDLE
        .getWarn("CDISF0281W");
    public static final WarnMessage W_ILLEGAL_RESOURCE_CLASS = BUNDLE
        .getWarn("CDISF0282W");
    public static final WarnMessage W_MESSAGE_DEFAULT_CATEGORY_ASSIGNED = BUNDLE
        .getWarn("CDISF0283W");
    public static final WarnMessage W_MESSAGE_NO_CATEGORY_ASSIGNED = BUNDLE
        .getWarn("CDISF0284W");
    public static final WarnMessage W_MESSAGE_NO_LEVEL_ASSIGNED = BUNDLE
        .getWarn("CDISF0285W");
    public static final WarnMessage W_MESSAGE_RESOURCE_INCONSISTENT_PATTERN = BUNDLE
        .getWarn("CDISF0286W");
    public static final WarnMessage W_MESSAGE_RESOURCE_PATTERN_MISMATCH = BUNDLE
        .getWarn("CDISF0287W");
    public static final WarnMessage W_RESOURCE_NOT_USED = BUNDLE
        .getWarn("CDISF0288W");
    public static final WarnMessage W_STRING_RESOURCE_RESERVED_PATTERN = BUNDLE
        .getWarn("CDISF0289W");
    public static final WarnMessage W_TEXT_RESOURCE_RESERVED_PATTERN = BUNDLE
        .getWarn("CDISF0290W");
    public static final InfoMessage I_PARSING_BUNDLE_DOCUMENTATION_FILE = BUNDLE
        .getInfo("CDISF0291I");
    /**
     * Reader errors, CDISF0292E to CDISF0317E, each name one structural problem: an unknown
     * element in a given context, or a missing attribute such as a key or name. Keeping them
     * separate means a caller reporting a parse problem selects the field for the exact element
     * and attribute involved rather than a single generic parse error.
     */
    public static final ErrorMessage E_READER_CHART_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0292E");
    public static final ErrorMessage E_READER_BUNDLE_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0293E");
    public static final ErrorMessage E_READER_NO_BUNDLE_NAME_ATTRIBUTE = BUNDLE
        .getError("CDISF0294E");
    public static final ErrorMessage E_READER_ELEMENT_ALREADY_IN_BUNDLE = BUNDLE
        .getError("CDISF0295E");
    public static final ErrorMessage E_READER_ELEMENT_UNKNOWN_IN_BUNDLE = BUNDLE
        .getError("CDISF0296E");
    public static final ErrorMessage E_READER_CATEGORIES_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0297E");
    public static final ErrorMessage E_READER_ELEMENT_UNKNOWN_IN_CATEGORIES = BUNDLE
        .getError("CDISF0298E");
    public static final ErrorMessage E_READER_CATEGORY_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0299E");
    public static final ErrorMessage E_READER_NO_CATEGORY_NAME_ATTRIBUTE = BUNDLE
        .getError("CDISF0300E");
    public static final ErrorMessage E_READER_INVALID_NEXT_IDENTIFIER = BUNDLE
        .getError("CDISF0301E");
    public static final ErrorMessage E_READER_ELEMENT_UNKNOWN_IN_CATEGORY = BUNDLE
        .getError("CDISF0302E");
    public static final ErrorMessage E_READER_MESSAGE_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0303E");
    public static final ErrorMessage E_READER_NO_MESSAGE_KEY_ATTRIBUTE = BUNDLE
        .getError("CDISF0304E");
    public static final ErrorMessage E_READER_NO_MESSAGE_LEVEL_ATTRIBUTE = BUNDLE
        .getError("CDISF0305E");
    public static final ErrorMessage E_READER_ILLEGAL_MESSAGE_LEVEL = BUNDLE
        .getError("CDISF0306E");
    public static final ErrorMessage E_READER_INVALID_MESSAGE_IDENTIFIER = BUNDLE
        .getError("CDISF0307E");
    public static final ErrorMessage E_READER_TEXTS_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0308E");
    public static final ErrorMessage E_READER_ELEMENT_UNKNOWN_IN_TEXTS = BUNDLE
        .getError("CDISF0309E");
    public static final ErrorMessage E_READER_TEXT_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0310E");
    public static final ErrorMessage E_READER_NO_TEXT_KEY_ATTRIBUTE = BUNDLE
        .getError("CDISF0311E");
    public static final ErrorMessage E_READER_STRINGS_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0312E");
    public static final ErrorMessage E_READER_ELEMENT_UNKNOWN_IN_STRINGS = BUNDLE
        .getError("CDISF0313E");
    public static final ErrorMessage E_READER_STRING_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0314E");
    public static final ErrorMessage E_READER_NO_STRING_KEY_ATTRIBUTE = BUNDLE
        .getError("CDISF0315E");
    public static final ErrorMessage E_READER_NO_PARAMETER_LABEL_ATTRIBUTE = BUNDLE
        .getError("CDISF0316E");
    public static final ErrorMessage E_WRITER_ILLEGAL_MESSAGE_LEVEL = BUNDLE
        .getError("CDISF0317E");
    public static final WarnMessage W_MULTIPLE_REFERENCE_IN_BUNDLE = BUNDLE
        .getWarn("CDISF0318W");
    public static final WarnMessage W_MESSAGE_EXISTS_IN_CATEGORY = BUNDLE
        .getWarn("CDISF0319W");
    /**
     * The location errors, CDISF0320E to CDISF0325E, cover the combinations of jar, file and class
     * inputs a location can lack. E_READER_LOCATION_JAR_AND_FILE is keyed separately from the
     * single-input errors, so a caller can report both inputs being given distinctly from either
     * one being absent.
     */
    public static final ErrorMessage E_READER_LOCATION_JAR_AND_FILE = BUNDLE
        .getError("CDISF0320E");
    public static final ErrorMessage E_READER_LOCATION_NO_CLASS_NAME = BUNDLE
        .getError("CDISF0321E");
    public static final ErrorMessage E_READER_LOCATION_NO_CLASS_PATH = BUNDLE
        .getError("CDISF0322E");
    public static final ErrorMessage E_READER_LOCATION_NO_FILE_PATH = BUNDLE
        .getError("CDISF0323E");
    public static final ErrorMessage E_READER_LOCATION_NO_JAR_ENTRY = BUNDLE
        .getError("CDISF0324E");
    public static final ErrorMessage E_READER_LOCATION_NO_JAR_PATH = BUNDLE
        .getError("CDISF0325E");
    public static final ErrorMessage E_BUILDER_ATTRIBUTE_EMPTY = BUNDLE
        .getError("CDISF0326E");
    public static final ErrorMessage E_BUILDER_ATTRIBUTE_NOT_FOUND = BUNDLE
        .getError("CDISF0327E");
    public static final ErrorMessage E_BUILDER_ROOT_ELEMENT_UNKNOWN = BUNDLE
        .getError("CDISF0328E");
    public static final WarnMessage W_CANNOT_LOAD_RESOURCE_CLASS = BUNDLE
        .getWarn("CDISF0329W");
    public static final WarnMessage W_DOCUMENTED_DATA_BUNDLE_NOT_FOUND = BUNDLE
        .getWarn("CDISF0330W");
    public static final InfoMessage I_PARSING_BUILDER_DESCRIPTOR_FILE = BUNDLE
        .getInfo("CDISF0331I");
    /**
     * Scheduling, binding and file-system errors run from CDISF0332E to CDISF0351E, followed by
     * one warning and a run of generation infos up to CDISF0360I. The infos report the start and
     * end of each generation phase by name, so a caller announces each phase with its own field.
     */
    public static final ErrorMessage E_SCHED_CREATE_ERROR_UNDETERMINED = BUNDLE
        .getError("CDISF0332E");
    public static final ErrorMessage E_SCHED_MODIFY_ERROR_UNDETERMINED = BUNDLE
        .getError("CDISF0333E");
    public static final ErrorMessage E_SCHED_ERROR_NEVER_EXECUTE = BUNDLE
        .getError("CDISF0334E");
    public static final ErrorMessage E_BINDING_UNKNOWN = BUNDLE
        .getError("CDISF0335E");
    public static final ErrorMessage E_CANNOT_CREATE_BINDING_FACTORY = BUNDLE
        .getError("CDISF0336E");
    public static final ErrorMessage E_CANNOT_READ_FILE = BUNDLE
        .getError("CDISF0337E");
    public static final ErrorMessage E_CREATE_DIRECTORY_FAILED = BUNDLE
        .getError("CDISF0338E");
    public static final ErrorMessage E_CREATE_TEMPORARY_DIRECTORY_FAILED = BUNDLE
        .getError("CDISF0339E");
    public static final ErrorMessage E_CREATE_TEMPORARY_FILE_FAILED = BUNDLE
        .getError("CDISF0340E");
    public static final ErrorMessage E_DESCRIPTOR_NOT_FOUND = BUNDLE
        .getError("CDISF0341E");
    public static final ErrorMessage E_ENTRY_POINT_CLASS_NOT_FOUND = BUNDLE
        .getError("CDISF0342E");
    public static final ErrorMessage E_FILE_DOES_NOT_EXIST = BUNDLE
        .getError("CDISF0343E");
    public static final ErrorMessage E_LANGUAGE_UNKNOWN = BUNDLE
        .getError("CDISF0344E");
    public static final ErrorMessage E_LOAD_DESCRIPTOR_FAILED = BUNDLE
        .getError("CDISF0345E");
    public static final ErrorMessage E_MISSING_EAR_OR_DESCRIPTOR_AND_JARS = BUNDLE
        .getError("CDISF0346E");
    public static final ErrorMessage E_MISSING_OUTPUT_DIRECTORY = BUNDLE
        .getError("CDISF0347E");
    public static final ErrorMessage E_PARSE_DESCRIPTOR_FAILED = BUNDLE
        .getError("CDISF0348E");
    public static final ErrorMessage E_PLATFORM_UNKNOWN = BUNDLE
        .getError("CDISF0349E");
    public static final ErrorMessage E_READ_FILE_FAILED = BUNDLE
        .getError("CDISF0350E");
    public static final ErrorMessage E_WRITE_FILE_FAILED = BUNDLE
        .getError("CDISF0351E");
    public static final WarnMessage W_ILLEGAL_ARTIFACT_BASE_NAME = BUNDLE
        .getWarn("CDISF0352W");
    public static final InfoMessage I_BINDING_GENERATED = BUNDLE
        .getInfo("CDISF0353I");
    public static final InfoMessage I_EXTENSION_GENERATED = BUNDLE
        .getInfo("CDISF0354I");
    public static final InfoMessage I_INTERFACE_GENERATED = BUNDLE
        .getInfo("CDISF0355I");
    public static final InfoMessage I_START_BINDING_CLIENT_GENERATION = BUNDLE
        .getInfo("CDISF0356I");
    public static final InfoMessage I_START_EXTENSION_GENERATION = BUNDLE
        .getInfo("CDISF0357I");
    public static final InfoMessage I_START_EXTENSIONS_GENERATION = BUNDLE
        .getInfo("CDISF0358I");
    public static final InfoMessage I_START_LANGUAGE_INTERFACE_GENERATION = BUNDLE
        .getInfo("CDISF0359I");
    public static final InfoMessage I_WRITING_FILE = BUNDLE
        .getInfo("CDISF0360I");
    /**
     * Keys jump from CDISF0360I to CDISF0367E here. Several fields in this stretch are single-line
     * declarations; layout differs only in line wrapping, and each still performs one lookup on
     * BUNDLE during class initialization like the wrapped ones.
     */
    public static final ErrorMessage E_CSRF_ERROR = BUNDLE.getError("CDISF0367E");
    public static final ErrorMessage E_WSADMIN = BUNDLE.getError("CDISF0368E");
    public static final ErrorMessage E_MISSING_USER_PASSWORD = BUNDLE
        .getError("CDISF0369E");
    public static final ErrorMessage E_DBCONNECT = BUNDLE.getError("CDISF0370E");
    public static final InfoMessage I_WAS_INFO_UPDATED = BUNDLE
        .getInfo("CDISF0371I");
    public static final InfoMessage I_WAS_INFO_CLUSTER_WARNING = BUNDLE
        .getInfo("CDISF0372I");
    public static final InfoMessage I_WAS_SERVICE_UPDATED = BUNDLE
        .getInfo("CDISF0373I");
    public static final InfoMessage I_METADATASERVER_INFO_UPDATED = BUNDLE
        .getInfo("CDISF0374I");
    public static final InfoMessage I_CONFIGURATION_UPDATED = BUNDLE
        .getInfo("CDISF0375I");
    public static final InfoMessage I_DBCONNECT_OK = BUNDLE.getInfo("CDISF0376I");
    public static final InfoMessage I_WAS_CONNECT_OK = BUNDLE
        .getInfo("CDISF0377I");
    public static final InfoMessage I_DISPLAY_ROLES = BUNDLE
        .getInfo("CDISF0378I");
    public static final ErrorMessage E_QUERYDIRECTORY = BUNDLE
        .getError("CDISF0379E");
    public static final ErrorMessage E_DIRECTORY_ADMIN_COMMAND_INVALID_ARGS = BUNDLE
        .getError("CDISF0380E");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_NO_PRIMARY_OPTION = BUNDLE
        .getError("CDISF0381E");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_TOO_MANY_PRIMARY_OPTIONS = BUNDLE
        .getError("CDISF0382E");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_ARG_REQUIRED = BUNDLE
        .getError("CDISF0383E");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_OPTION_REQUIRED = BUNDLE
        .getError("CDISF0384E");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE
        .getError("CDISF0385E");
    public static final ErrorMessage E_MAX_COUNT_REQUIRED = BUNDLE
        .getError("CDISF0386E");
    public static final ErrorMessage E_USER_NOT_IN_REGISTRY = BUNDLE
        .getError("CDISF0387E");
    /**
     * Three informational fields, CDISF0388I to CDISF0390I, used for timing and search-result
     * notes by name. As InfoMessage objects they are separate from the error and warning fields
     * even where the same feature is concerned, so switching level means switching field.
     */
    public static final InfoMessage TIME_TAKEN_MESSAGE_J2EE = BUNDLE
        .getInfo("CDISF0388I");
    public static final InfoMessage TIME_TAKEN_MESSAGE_ISD = BUNDLE
        .getInfo("CDISF0389I");
    public static final InfoMessage SEARCH_RESULTS_ADVICE = BUNDLE
        .getInfo("CDISF0390I");
    /**
     * E_INVALID_ARGS with CDISF0391E, E_INVALIDARGS with CDISF0400E and E_INVALIDARGS2 with
     * CDISF0407E are three independent messages with almost the same name; likewise
     * E_EXCEPTION_HAS_OCCURRED with CDISF0394E and E_EXCEPTIONHASOCCURRED with CDISF0399E. An edit
     * that drops or adds an underscore would switch a caller to a different key while still
     * compiling.
     */
    public static final ErrorMessage E_INVALID_ARGS = BUNDLE.getError("CDISF0391E");
    public static final ErrorMessage E_REQUIRED_ARGS = BUNDLE
        .getError("CDISF0392E");
    public static final ErrorMessage E_FILE_READ = BUNDLE.getError("CDISF0393E");
    public static final ErrorMessage E_EXCEPTION_HAS_OCCURRED = BUNDLE
        .getError("CDISF0394E");
    public static final ErrorMessage E_PROCESS_FILE = BUNDLE
        .getError("CDISF0395E");
    public static final InfoMessage I_PROCESSING_FILE = BUNDLE
        .getInfo("CDISF0396I");
    public static final InfoMessage I_CREATED_FILE = BUNDLE
        .getInfo("CDISF0397I");
    public static final ErrorMessage E_REPORT_DATA_MIGRATION_UTILITY_MISSINGPARAMETERS = BUNDLE
        .getError("CDISF0398E");
    public static final ErrorMessage E_EXCEPTIONHASOCCURRED = BUNDLE
        .getError("CDISF0399E");
    public static final ErrorMessage E_INVALIDARGS = BUNDLE
        .getError("CDISF0400E");
    public static final ErrorMessage E_MISSINGUSER = BUNDLE
        .getError("CDISF0401E");
    public static final ErrorMessage E_MISSINGPASSWORD = BUNDLE
        .getError("CDISF0402E");
    /**
     * I_LISTAPP takes CDISF0403I and the next field takes CDISF0405I; no field here uses
     * CDISF0404. The session-report infos that follow, CDISF0409I to CDISF0421I, pair a found and
     * a not-found message for each kind of session, so callers choose the field matching the
     * outcome rather than formatting one shared message.
     */
    public static final InfoMessage I_LISTAPP = BUNDLE.getInfo("CDISF0403I");
    public static final InfoMessage I_NODEPLYEDAPPS = BUNDLE
        .getInfo("CDISF0405I");
    public static final InfoMessage I_INSTALLEDAPPS = BUNDLE
        .getInfo("CDISF0406I");
    public static final ErrorMessage E_INVALIDARGS2 = BUNDLE
        .getError("CDISF0407E");
    public static final ErrorMessage E_LOGINFAILED = BUNDLE
        .getError("CDISF0408E");
    public static final InfoMessage I_NEW_USER_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0409I");
    public static final InfoMessage I_USER_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0410I");
    public static final InfoMessage I_NEW_SYSTEM_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0411I");
    public static final InfoMessage I_SYSTEM_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0412I");
    public static final InfoMessage I_NO_NEW_USER_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0413I");
    public static final InfoMessage I_NO_USER_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0414I");
    public static final InfoMessage I_NO_NEW_SYSTEM_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0415I");
    public static final InfoMessage I_NO_SYSTEM_SESSION_FOUND = BUNDLE
        .getInfo("CDISF0416I");
    public static final InfoMessage I_SESSION_DETAILS = BUNDLE
        .getInfo("CDISF0417I");
    public static final InfoMessage I_ALL_USER_SESSION_KILLED = BUNDLE
        .getInfo("CDISF0418I");
    public static final InfoMessage I_ALL_SYSTEM_SESSION_KILLED = BUNDLE
        .getInfo("CDISF0419I");
    public static final InfoMessage I_SESSIONS_KILLED = BUNDLE
        .getInfo("CDISF0420I");
    public static final InfoMessage I_MAINTENANCE_MODE = BUNDLE
        .getInfo("CDISF0421I");
    /**
     * Keys jump from CDISF0421I to CDISF0430E. The intervening numbers CDISF0422E to CDISF0429E do
     * appear, but further down, at E_INVOKESSOTOKEN_EXCEPTION and in the directory-admin role
     * block. Field order therefore does not follow key order, so finding a field by key means
     * searching the whole class.
     */
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_REQUIRES_J2EE_PROVIDER = BUNDLE
        .getError("CDISF0430E");
    public static final ErrorMessage E_DIRECTORYADMIN_INVALID_USER_ATTR = BUNDLE
        .getError("CDISF0431E");
    public static final ErrorMessage E_DIRECTORYADMIN_INVALID_GROUP_ATTR = BUNDLE
        .getError("CDISF0432E");
    public static final ErrorMessage E_DIRECTORYADMIN_INVALID_ATTR_MAPPING = BUNDLE
        .getError("CDISF0433E");
    public static final InfoMessage USER_ATTR_MAPPINGS = BUNDLE
        .getInfo("CDISF0434I");
    public static final InfoMessage GROUP_ATTR_MAPPINGS = BUNDLE
        .getInfo("CDISF0435I");
    /**
     * Keys jump to CDISF0501E. The MBean and application-server errors run contiguously to
     * CDISF0516E, with the privileged-action and cache errors continuing to CDISF0522E. Each is an
     * ErrorMessage; the class attaches no data to them, so details such as a name or value must
     * come from the caller.
     */
    public static final ErrorMessage E_UNRECOGNIZED_CALLBACK = BUNDLE
        .getError("CDISF0501E");
    public static final ErrorMessage E_UNCOMPLIANT_MBEAN_NAME = BUNDLE
        .getError("CDISF0502E");
    public static final ErrorMessage E_MBEAN_ALREADY_EXISTS = BUNDLE
        .getError("CDISF0503E");
    public static final ErrorMessage E_MBEAN_REGISTRATION_ERROR = BUNDLE
        .getError("CDISF0504E");
    public static final ErrorMessage E_MBEAN_UNREGISTRATION_ERROR = BUNDLE
        .getError("CDISF0505E");
    public static final ErrorMessage E_MBEAN_NOT_FOUND = BUNDLE
        .getError("CDISF0506E");
    public static final ErrorMessage E_NULL_MBEAN_SERVER = BUNDLE
        .getError("CDISF0507E");
    public static final ErrorMessage E_MBEAN_ATTRIBUTE_NOT_FOUND = BUNDLE
        .getError("CDISF0508E");
    public static final ErrorMessage E_MBEAN_INVALID_ATTRIBUTE_VALUE = BUNDLE
        .getError("CDISF0509E");
    public static final ErrorMessage E_CREATE_ADMIN_CLIENT = BUNDLE
        .getError("CDISF0510E");
    public static final ErrorMessage E_DEPLOYMENT_FAILED = BUNDLE
        .getError("CDISF0511E");
    public static final ErrorMessage E_UNDEPLOYMENT_FAILED = BUNDLE
        .getError("CDISF0512E");
    public static final ErrorMessage E_GENERATOR_DESTTYPE_FAILED = BUNDLE
        .getError("CDISF0513E");
    public static final ErrorMessage E_WAS_GET_CLUSTER_NAME = BUNDLE
        .getError("CDISF0514E");
    public static final ErrorMessage E_WAS_GET_CLUSTER_MEMBERS = BUNDLE
        .getError("CDISF0515E");
    public static final ErrorMessage E_WAS_DMGR_NOT_AVAILABLE = BUNDLE
        .getError("CDISF0516E");
    public static final ErrorMessage E_NULL_PRIVILEGED_ACTION = BUNDLE
        .getError("CDISF0517E");
    public static final ErrorMessage E_NULL_PRIVILEGED_EX_ACTION = BUNDLE
        .getError("CDISF0518E");
    public static final ErrorMessage E_NULL_CACHE_NAME = BUNDLE
        .getError("CDISF0519E");
    public static final ErrorMessage E_FAIL_TO_CREATE_CACHE = BUNDLE
        .getError("CDISF0520E");
    public static final ErrorMessage E_FAIL_TO_DELETE_CACHE = BUNDLE
        .getError("CDISF0521E");
    public static final ErrorMessage E_CACHE_MAXNODESREACHED = BUNDLE
        .getError("CDISF0522E");
    public static final ErrorMessage E_FAIL_TO_FIND_USER = BUNDLE
        .getError("CDISF0523E");
    public static final ErrorMessage E_FAIL_TO_FIND_USER_UID = BUNDLE
        .getError("CDISF0524E");
    public static final ErrorMessage E_FAIL_TO_FIND_GROUP = BUNDLE
        .getError("CDISF0525E");
    public static final ErrorMessage E_FAIL_TO_FIND_GROUP_UID = BUNDLE
        .getError("CDISF0526E");
    public static final ErrorMessage E_INVALID_AUTHENTICATION_DATA = BUNDLE
        .getError("CDISF0527E");
    public static final ErrorMessage E_CANT_FIND_PROPERTY = BUNDLE
        .getError("CDISF0528E");
    public static final ErrorMessage E_CANT_DETECT_APPSERVER = BUNDLE
        .getError("CDISF0529E");
    /**
     * The PAM errors use CDISF0530E to CDISF0540E, then three unrelated errors take CDISF0546E to
     * CDISF0548E before the factory infos at CDISF0541I to CDISF0545I. As elsewhere, declaration
     * order is not key order, which matters to anyone scanning for the next free number.
     */
    public static final ErrorMessage E_PAM_EXCEPTION_UNKNOWN = BUNDLE
        .getError("CDISF0530E");
    public static final ErrorMessage E_PAM_EXCEPTION_FILENOTFOUND = BUNDLE
        .getError("CDISF0531E");
    public static final ErrorMessage E_PAM_EXCEPTION_IO_READ = BUNDLE
        .getError("CDISF0532E");
    public static final ErrorMessage E_PAM_EXCEPTION_IO_CLOSE = BUNDLE
        .getError("CDISF0533E");
    public static final ErrorMessage E_PAM_EXCEPTION_CLASSNOTFOUND = BUNDLE
        .getError("CDISF0534E");
    public static final ErrorMessage E_PAM_EXCEPTION_METHODNOTFOUND = BUNDLE
        .getError("CDISF0535E");
    public static final ErrorMessage E_PAM_EXCEPTION_NUMBERFORMAT = BUNDLE
        .getError("CDISF0536E");
    public static final ErrorMessage E_PAM_EXCEPTION_UNKNOWNHOST = BUNDLE
        .getError("CDISF0537E");
    public static final ErrorMessage E_PAM_EXCEPTION_FAILEDLOGIN = BUNDLE
        .getError("CDISF0538E");
    public static final ErrorMessage E_PAM_EXCEPTION_INTERNAL = BUNDLE
        .getError("CDISF0539E");
    public static final ErrorMessage E_PAM_EXCEPTION_LIBRARY_NOT_FOUND = BUNDLE
        .getError("CDISF0540E");
    public static final ErrorMessage E_FILE_MISSING_OR_NOT_READABLE = BUNDLE
        .getError("CDISF0546E");
    public static final ErrorMessage E_WAS_SERVER_DIR_NOT_SET = BUNDLE
        .getError("CDISF0547E");
    public static final ErrorMessage E_PAM_EXCEPTION_SYNCHRONIZE = BUNDLE
        .getError("CDISF0548E");
    /**
     * These factory infos are InfoMessage objects keyed CDISF0541I to CDISF0545I, filling the
     * numbers skipped just above. Their placement after CDISF0548E has no effect at run time,
     * because each field depends only on BUNDLE, not on any other message field.
     */
    public static final InfoMessage I_FACTORY_CURRENT_APPSERVER = BUNDLE
        .getInfo("CDISF0541I");
    public static final InfoMessage I_FACTORY_CURRENT_CONFIGURATOR = BUNDLE
        .getInfo("CDISF0542I");
    public static final InfoMessage I_FACTORY_CURRENT_SERVER = BUNDLE
        .getInfo("CDISF0543I");
    public static final InfoMessage I_FACTORY_CURRENT_CLIENT = BUNDLE
        .getInfo("CDISF0544I");
    public static final InfoMessage I_FACTORY_CONFIGURATOR_INITIALIZED = BUNDLE
        .getInfo("CDISF0545I");
    /**
     * Keys jump to CDISF0651E. This run, up to CDISF0666E, covers argument, parsing, encoding and
     * directory problems, with two WarnMessage fields for failed deletions. The deletion cases use
     * WarnMessage while directory creation uses ErrorMessage, so callers reporting them inherit
     * those levels from the fields.
     */
    public static final ErrorMessage E_NULL_ARG = BUNDLE.getError("CDISF0651E");
    public static final ErrorMessage E_PREMATURE_EOF = BUNDLE
        .getError("CDISF0652E");
    public static final ErrorMessage E_PARSING_NAME_VALUE_PAIRS_STRING = BUNDLE
        .getError("CDISF0653E");
    public static final ErrorMessage E_CONVERT_INTO_MAP = BUNDLE
        .getError("CDISF0654E");
    public static final ErrorMessage E_UNSUPPORTED_ENCODING = BUNDLE
        .getError("CDISF0655E");
    public static final ErrorMessage E_NOT_A_DIRECTORY = BUNDLE
        .getError("CDISF0656E");
    public static final ErrorMessage E_FAIL_CREATE_DIR = BUNDLE
        .getError("CDISF0657E");
    public static final ErrorMessage E_DB2_NOT_BOUND_EXCEPTION = BUNDLE
        .getError("CDISF0658E");
    public static final ErrorMessage E_GRAPHICS_ENV_NOT_CONFIGURED_EXCEPTION = BUNDLE
        .getError("CDISF0659E");
    public static final ErrorMessage E_URL_CONVERSION_EXCEPTION = BUNDLE
        .getError("CDISF0660E");
    public static final WarnMessage W_FAIL_DELETE_DIR = BUNDLE
        .getWarn("CDISF0661W");
    public static final WarnMessage W_FAIL_DELETE_FILE = BUNDLE
        .getWarn("CDISF0662W");
    /**
     * The four extraction and temporary-directory fields carry no level prefix but are
     * ErrorMessage objects built with getError, keyed CDISF0663E to CDISF0666E.
     * E_COULD_NOT_CREATE_DIRECTORY, E_CREATE_DIRECTORY_FAILED and E_FAIL_CREATE_DIR are further
     * separate keys for similar wording.
     */
    public static final ErrorMessage FAILED_TO_CREATE_DIRECTORY_FOR_EXTRACTION = BUNDLE
        .getError("CDISF0663E");
    public static final ErrorMessage FAILED_TO_CREATE_FLEXIBLE_DIRECTORY_FOR_EXTRACTION = BUNDLE
        .getError("CDISF0664E");
    public static final ErrorMessage FAILED_TO_CREATE_TEMPORARY_DIRECTORY = BUNDLE
        .getError("CDISF0665E");
    public static final ErrorMessage FAILED_TO_CREATE_SUB_FOLDER_FOR_EXTRACTION = BUNDLE
        .getError("CDISF0666E");
    public static final ErrorMessage E_CAUGHT_UNEXPECTED_EXCEPTION = BUNDLE
        .getError("CDISF0751E");
    public static final ErrorMessage E_COULD_NOT_CREATE_DIRECTORY = BUNDLE
        .getError("CDISF0752E");
    public static final ErrorMessage E_BYTEARRAY_NOT_FOUND = BUNDLE
        .getError("CDISF0753E");
    public static final ErrorMessage E_BYTEARRAY_READ = BUNDLE
        .getError("CDISF0754E");
    public static final InfoMessage I_EXPORTING_EAR = BUNDLE
        .getInfo("CDISF0755I");
    public static final InfoMessage I_REGISTERING_NODE = BUNDLE
        .getInfo("CDISF0756I");
    public static final InfoMessage I_UNREGISTERING_NODE = BUNDLE
        .getInfo("CDISF0757I");
    public static final InfoMessage I_REGISTERING_LOGGING_AGENT = BUNDLE
        .getInfo("CDISF0758I");
    public static final ErrorMessage E_FAIL_TO_ACCESS_DIR_SERVICE = BUNDLE
        .getError("CDISF0759E");
    /**
     * The asset closure-strategy and imported user or group errors, CDISF0760E to CDISF0773E, have
     * no level prefix either. Each pairing of asset kinds in the name has its own key, so a caller
     * reports exactly which pairing lacked a strategy.
     */
    public static final ErrorMessage ASSET_GROUPTOUSER_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0760E");
    public static final ErrorMessage ASSET_GROUPTOROLE_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0761E");
    public static final ErrorMessage ASSET_USERTOGROUP_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0762E");
    public static final ErrorMessage ASSET_USERTOROLE_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0763E");
    public static final ErrorMessage ASSET_USERTOUSERCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0764E");
    public static final ErrorMessage ASSET_USERCREDENTIALTOISCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0765E");
    public static final ErrorMessage ASSET_USERCREDENTIALTODSCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED = BUNDLE
        .getError("CDISF0766E");
    public static final ErrorMessage ASSETTYPE_NOT_SPECIFIED = BUNDLE
        .getError("CDISF0767E");
    public static final ErrorMessage IMPORTEDUSERNOTINEXT = BUNDLE
        .getError("CDISF0768E");
    public static final ErrorMessage IMPORTEDGROUPNOTINEXT = BUNDLE
        .getError("CDISF0769E");
    public static final ErrorMessage IMPORTED_USER_NOT_FROM_EXT_DIR = BUNDLE
        .getError("CDISF0770E");
    public static final ErrorMessage IMPORTED_USER_NOT_FROM_INT_DIR = BUNDLE
        .getError("CDISF0771E");
    public static final ErrorMessage IMPORTED_GROUP_NOT_FROM_EXT_DIR = BUNDLE
        .getError("CDISF0772E");
    public static final ErrorMessage IMPORTED_GROUP_NOT_FROM_INT_DIR = BUNDLE
        .getError("CDISF0773E");
    /**
     * These two fields take keys CDISF0422E and CDISF0423E, far from their numeric neighbors, and
     * the next field jumps to CDISF0774E. Nothing depends on where a field sits in the file except
     * initialization order, and these lookups depend on nothing but BUNDLE.
     */
    public static final ErrorMessage E_INVOKESSOTOKEN_EXCEPTION = BUNDLE
        .getError("CDISF0422E");
    public static final ErrorMessage E_INVALID_SESSION_LOOKUP_EXCEPTION = BUNDLE
        .getError("CDISF0423E");
    public static final ErrorMessage E_INVALID_SESSION_UNMATCHED_EXCEPTION = BUNDLE
        .getError("CDISF0774E");
    /**
     * Keys skip from CDISF0774E to CDISF0778E. The transaction-attribute and implementation errors
     * follow through CDISF0785E, then HTTP-invocation and naming errors through CDISF0793E.
     * E_INVALID_HTTP_STATUS_CODE with CDISF0793E and E_INVALID_STATUSCODE with CDISF0232E are
     * separate messages.
     */
    public static final ErrorMessage E_INVALID_TXATTR = BUNDLE
        .getError("CDISF0778E");
    public static final ErrorMessage E_UNDEFINED_TXATTR = BUNDLE
        .getError("CDISF0779E");
    public static final ErrorMessage E_DEFINED_ANNOTATION = BUNDLE
        .getError("CDISF0780E");
    public static final ErrorMessage E_INVALID_IMPL = BUNDLE
        .getError("CDISF0781E");
    public static final ErrorMessage E_INVALID_FILE = BUNDLE
        .getError("CDISF0782E");
    public static final ErrorMessage E_UNDEFINED_TXMGM = BUNDLE
        .getError("CDISF0783E");
    public static final ErrorMessage E_UNDEFINED_IMPL = BUNDLE
        .getError("CDISF0784E");
    public static final ErrorMessage E_WILDCARDS_NOSUPP = BUNDLE
        .getError("CDISF0785E");
    public static final ErrorMessage E_EXCEPTION_INVOKING_SERVICE_HTTP_STATUS = BUNDLE
        .getError("CDISF0786E");
    public static final ErrorMessage E_EXCEPTION_INVOKING_SERVICE_ERROR_MESSAGE = BUNDLE
        .getError("CDISF0787E");
    public static final ErrorMessage E_HTTP_RESPONSE_BODY_NULL = BUNDLE
        .getError("CDISF0788E");
    public static final ErrorMessage E_INVALID_CHARACTER = BUNDLE
        .getError("CDISF0789E");
    public static final ErrorMessage E_INVALID_JAVA_IDENTIFIER = BUNDLE
        .getError("CDISF0790E");
    public static final ErrorMessage E_INVALID_ROLE_NAME = BUNDLE
        .getError("CDISF0791E");
    public static final ErrorMessage E_CURRENT_SESSION_EXPIRED = BUNDLE
        .getError("CDISF0792E");
    public static final ErrorMessage E_INVALID_HTTP_STATUS_CODE = BUNDLE
        .getError("CDISF0793E");
    /**
     * The agent, handler-type and router errors start here at CDISF0794E. Within the E_AGENT_
     * group the keys run out of order: CDISF0812E and CDISF0813E come before CDISF0811E at
     * E_AGENT_UNKNOWNHANDLERTYPE, so the next number after this block is not the last key listed.
     */
    public static final ErrorMessage E_ADDAGENTMISSINGDATA = BUNDLE
        .getError("CDISF0794E");
    public static final ErrorMessage E_ADDHANDLERTYPEMISSINGDATA = BUNDLE
        .getError("CDISF0795E");
    public static final ErrorMessage E_AGENTCONFIGURATION = BUNDLE
        .getError("CDISF0796E");
    public static final ErrorMessage E_AGENTNOTCONFIGURED = BUNDLE
        .getError("CDISF0797E");
    public static final ErrorMessage E_AGENTNOTFOUND = BUNDLE
        .getError("CDISF0798E");
    public static final ErrorMessage E_CANNOTDELETEHANDLERTYPE = BUNDLE
        .getError("CDISF0799E");
    public static final ErrorMessage E_CACHEEXCEPTION = BUNDLE
        .getError("CDISF0800E");
    public static final ErrorMessage E_DUPLICATEAGENT = BUNDLE
        .getError("CDISF0801E");
    public static final ErrorMessage E_DUPLICATEHANDLERTYPE = BUNDLE
        .getError("CDISF0802E");
    public static final ErrorMessage E_DUPLICATEROUTER = BUNDLE
        .getError("CDISF0803E");
    public static final ErrorMessage E_INVALIDHANDLERTYPE = BUNDLE
        .getError("CDISF0804E");
    public static final ErrorMessage E_HANDLERTYPENOTFOUND = BUNDLE
        .getError("CDISF0805E");
    public static final ErrorMessage E_ROUTERNOTFOUND = BUNDLE
        .getError("CDISF0806E");
    public static final ErrorMessage E_AGENT = BUNDLE.getError("CDISF0807E");
    public static final ErrorMessage E_AGENT_AUTHENTICATION = BUNDLE
        .getError("CDISF0808E");
    public static final ErrorMessage E_AGENT_CONNECTLOGGINGAGENT = BUNDLE
        .getError("CDISF0809E");
    public static final ErrorMessage E_AGENT_GETAGENTCONFIG = BUNDLE
        .getError("CDISF0810E");
    public static final ErrorMessage E_AGENT_LOGOUT = BUNDLE
        .getError("CDISF0812E");
    public static final ErrorMessage E_AGENT_REGISTERHANDLER = BUNDLE
        .getError("CDISF0813E");
    public static final ErrorMessage E_AGENT_UNKNOWNHANDLERTYPE = BUNDLE
        .getError("CDISF0811E");
    public static final ErrorMessage E_HANDLER = BUNDLE.getError("CDISF0814E");
    public static final ErrorMessage E_HTAINIT_INVALIDQUERYCLASS = BUNDLE
        .getError("CDISF0815E");
    public static final ErrorMessage E_HTAINIT_QUERYINITFAILED = BUNDLE
        .getError("CDISF0816E");
    public static final ErrorMessage E_INVALIDPOOL = BUNDLE
        .getError("CDISF0817E");
    public static final ErrorMessage E_MISSINGPOOL = BUNDLE
        .getError("CDISF0818E");
    public static final ErrorMessage E_MISSINGPROPERTYFILE = BUNDLE
        .getError("CDISF0819E");
    public static final ErrorMessage E_QUEUELIMITEXCEEDED = BUNDLE
        .getError("CDISF0820E");
    public static final ErrorMessage E_QUEUEWAITEXCEEDED = BUNDLE
        .getError("CDISF0821E");
    public static final ErrorMessage E_REQUESTTIMEDOUT = BUNDLE
        .getError("CDISF0822E");
    public static final ErrorMessage E_UNABLETOINITIALIZE = BUNDLE
        .getError("CDISF0823E");
    public static final ErrorMessage E_UNCAUGHTEXCEPTION = BUNDLE
        .getError("CDISF0824E");
    /**
     * I_AGENT_INITIALIZED has CDISF0827I and comes before I_AGENT_INITIALIZATIONSTARTED with
     * CDISF0826I. The order of these lines has no bearing on when a caller logs each message; that
     * order comes from the calling code.
     */
    public static final InfoMessage I_AGENT_AUTHENTICATED = BUNDLE
        .getInfo("CDISF0825I");
    public static final InfoMessage I_AGENT_INITIALIZED = BUNDLE
        .getInfo("CDISF0827I");
    public static final InfoMessage I_AGENT_INITIALIZATIONSTARTED = BUNDLE
        .getInfo("CDISF0826I");
    public static final InfoMessage I_AGENT_SWITCHTOLOGAGENT = BUNDLE
        .getInfo("CDISF0828I");
    public static final ErrorMessage E_AGENTOFFLINE = BUNDLE
        .getError("CDISF0829E");
    public static final ErrorMessage E_CACHEERROR = BUNDLE
        .getError("CDISF0830E");
    public static final ErrorMessage E_CONNECTFAILED = BUNDLE
        .getError("CDISF0831E");
    public static final ErrorMessage E_CONNECTIONBUSY = BUNDLE
        .getError("CDISF0832E");
    public static final ErrorMessage E_CONNECTIONCLOSED = BUNDLE
        .getError("CDISF0833E");
    public static final ErrorMessage E_CONNECTIONERROR = BUNDLE
        .getError("CDISF0834E");
    public static final ErrorMessage E_ROUTERDISABLED = BUNDLE
        .getError("CDISF0835E");
    public static final ErrorMessage E_ROUTERNOTENABLED = BUNDLE
        .getError("CDISF0836E");
    public static final ErrorMessage E_INVALIDCONFIGURATION = BUNDLE
        .getError("CDISF0837E");
    public static final ErrorMessage E_NOAGENTSAVAILABLE = BUNDLE
        .getError("CDISF0838E");
    public static final ErrorMessage E_NOLOADBALANCER = BUNDLE
        .getError("CDISF0839E");
    public static final ErrorMessage E_NOREQUEST = BUNDLE
        .getError("CDISF0840E");
    public static final ErrorMessage E_TRANSNOTSUPPORTED = BUNDLE
        .getError("CDISF0841E");
    /**
     * W_AGENTOFFLINE and E_AGENTOFFLINE, at CDISF0842W and CDISF0829E, share a subject at two
     * levels. A caller reporting the same condition as a warning or as an error chooses the field,
     * and with it both the type and the key.
     */
    public static final WarnMessage W_AGENTOFFLINE = BUNDLE
        .getWarn("CDISF0842W");
    public static final WarnMessage W_AGENTSTILLOFFLINE = BUNDLE
        .getWarn("CDISF0843W");
    public static final InfoMessage I_AGENTONLINE = BUNDLE
        .getInfo("CDISF0844I");
    public static final InfoMessage I_ESTABLISHCONNECT = BUNDLE
        .getInfo("CDISF0845I");
    public static final ErrorMessage E_DECLARE_REMOTE_EXCEPTION = BUNDLE
        .getError("CDISF0846I");
    /**
     * Authentication-type, media-type and format errors use CDISF0847E to CDISF0851E. The null
     * cases have their own keys apart from the invalid cases, so a caller distinguishes an absent
     * value from an unrecognized one by the field it reports.
     */
    public static final ErrorMessage E_INVALID_AUTHTYPE = BUNDLE
        .getError("CDISF0847E");
    public static final ErrorMessage E_MISSING_AUTHTYPE = BUNDLE
        .getError("CDISF0848E");
    public static final ErrorMessage E_INVALID_MEDIATYPE = BUNDLE
        .getError("CDISF0849E");
    public static final ErrorMessage E_NULL_MEDIATYPE = BUNDLE
        .getError("CDISF0850E");
    public static final ErrorMessage E_NULL_FORMAT = BUNDLE
        .getError("CDISF0851E");
    /**
     * The directory-admin role messages take keys CDISF0424E to CDISF0429E, mixing error, warning
     * and info types in one run. Each field's type comes from its accessor, so the duplicate-roles
     * case is a WarnMessage while the added and modified role cases are InfoMessage objects.
     */
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_ADD_ROLES_LOCALE_ISSUE = BUNDLE
        .getError("CDISF0424E");
    public static final WarnMessage W_DIRECTORYADMIN_COMMAND_DUPLICATE_ROLES = BUNDLE
        .getWarn("CDISF0425W");
    public static final ErrorMessage E_DIRECTORYADMIN_COMMAND_MISSING_ROLE_ATTRIBUTE = BUNDLE
        .getError("CDISF0426E");
    public static final InfoMessage I_DIRECTORYADMIN_COMMAND_ADDED_ROLE = BUNDLE
        .getInfo("CDISF0427I");
    public static final InfoMessage I_DIRECTORYADMIN_COMMAND_MODIFIED_ROLE = BUNDLE
        .getInfo("CDISF0428I");
    public static final ErrorMessage I_DIRECTORYADMIN_COMMAND_INVALID_ROLE_ATTRIBUTE = BUNDLE
        .getError("CDISF0429E");
    /**
     * The transport and parameter-class errors, CDISF0852E to CDISF0860E, keep input and output
     * checks on separate keys, so a caller reports which side of an exchange failed through the
     * field it picks.
     */
    public static final ErrorMessage E_INVALID_TRANSPORT = BUNDLE
        .getError("CDISF0852E");
    public static final ErrorMessage E_MISSING_PARAMTYPE = BUNDLE
        .getError("CDISF0853E");
    public static final ErrorMessage E_INVALID_NO_PARAMTYPE = BUNDLE
        .getError("CDISF0854E");
    public static final ErrorMessage E_INVALID_INPUT_HTTPACTION = BUNDLE
        .getError("CDISF0855E");
    public static final ErrorMessage E_INVALID_INPUT_PARAMTYPE = BUNDLE
        .getError("CDISF0856E");
    public static final ErrorMessage E_INVALID_INPUT_PARAMCLASS = BUNDLE
        .getError("CDISF0857E");
    public static final ErrorMessage E_INVALID_OUTPUT_PARAMCLASS = BUNDLE
        .getError("CDISF0858E");
    public static final ErrorMessage E_INCONSISTENT_MEDIATYPE = BUNDLE
        .getError("CDISF0859E");
    public static final ErrorMessage E_REMOTE_EXCEPTION = BUNDLE
        .getError("CDISF0860E");
    /**
     * From here to INFO_MT_SESSION_KILLED the fields are plain Strings from getValue, not message
     * objects. Each is resolved once at class initialization and stored, so callers get fixed text
     * and cannot use message-object methods on it. Since the initializer is a method call, these
     * are not compile-time constants: callers read the field at run time instead of inlining a
     * value, and a change here needs no recompiling of callers.
     */
    public static final String E_HELPER_MBEAN_REGISTER_EXCEPTION = BUNDLE
        .getValue("CDISF0901E");
    public static final String E_HELPER_ACQUIRE_MBEAN_GET_EXCEPTION = BUNDLE
        .getValue("CDISF0902E");
    public static final String E_HELPER_FAILED_START_MONITOR_EXCEPTION = BUNDLE
        .getValue("CDISF0903E");
    /**
     * These three single-line fields follow the same getValue pattern with keys CDISF0904E to
     * CDISF0906E, and the W_MT_ fields below mirror them with CDISF0911W to CDISF0913W. As Strings
     * they carry no level of their own; the letter in the key is the only marker of severity.
     */
    public static final String E_MT_SESSION_EXP = BUNDLE.getValue("CDISF0904E");
    public static final String E_MT_LOGIN_EXP = BUNDLE.getValue("CDISF0905E");
    public static final String E_MT_LOGOUT_EXP = BUNDLE.getValue("CDISF0906E");
    public static final String W_HELPER_MBEAN_REGISTER_EXCEPTION = BUNDLE
        .getValue("CDISF0907W");
    public static final String W_HELPER_ACQUIRE_MBEAN_GET_EXCEPTION = BUNDLE
        .getValue("CDISF0908W");
    public static final String W_HELPER_FAILED_START_MONITOR_EXCEPTION = BUNDLE
        .getValue("CDISF0909W");
    public static final String W_MT_GET_SERVICE_EXP = BUNDLE
        .getValue("CDISF0910W");
    public static final String W_MT_SESSION_EXP = BUNDLE
        .getValue("CDISF0911W");
    public static final String W_MT_LOGIN_EXP = BUNDLE.getValue("CDISF0912W");
    public static final String W_MT_LOGOUT_EXP = BUNDLE.getValue("CDISF0913W");
    /**
     * The INFO_ prefix here marks String fields, unlike the I_ prefix used for InfoMessage fields
     * elsewhere. Code that needs an InfoMessage for these keys cannot use these fields, because
     * getValue returns a String.
     */
    public static final String INFO_MONITOR_START_MONITORTHREAD = BUNDLE
        .getValue("CDISF0914I");
    public static final String INFO_MT_SESSION_KILLED = BUNDLE
        .getValue("CDISF0915I");
    /**
     * The lookups return to getInfo, so from here the informational fields are InfoMessage objects
     * again. The certificate messages, CDISF0917I to CDISF0926I, give one field per piece of
     * certificate detail, letting a caller print each part with its own label.
     */
    public static final InfoMessage I_LWAS_INFO_UPDATED = BUNDLE
        .getInfo("CDISF0916I");
    public static final InfoMessage I_MESSAGE_CERT_HEADER = BUNDLE
        .getInfo("CDISF0917I");
    public static final InfoMessage I_MESSAGE_CERT_OWNER = BUNDLE
        .getInfo("CDISF0918I");
    public static final InfoMessage I_MESSAGE_CERT_ISSUER = BUNDLE
        .getInfo("CDISF0919I");
    public static final InfoMessage I_MESSAGE_CERT_SERIAL = BUNDLE
        .getInfo("CDISF0920I");
    public static final InfoMessage I_MESSAGE_CERT_VALID_FROM = BUNDLE
        .getInfo("CDISF0921I");
    public static final InfoMessage I_MESSAGE_CERT_EXPIRED_TO = BUNDLE
        .getInfo("CDISF0922I");
    public static final InfoMessage I_MESSAGE_CERT_SHA1 = BUNDLE
        .getInfo("CDISF0923I");
    public static final InfoMessage I_MESSAGE_CERT_MD5 = BUNDLE
        .getInfo("CDISF0924I");
    public static final InfoMessage I_MESSAGE_CERT_PROMPT = BUNDLE
        .getInfo("CDISF0925I");
    public static final InfoMessage I_MESSAGE_CERT_PROMPT_FOR_READ_ONLY_STORE = BUNDLE
        .getInfo("CDISF0926I");
    public static final ErrorMessage E_FAILED_INVOKE_RM_TOKEN = BUNDLE
        .getError("CDISF0927E");
    public static final InfoMessage I_MULTIPLE_KEYS_TOKEN = BUNDLE
        .getInfo("CDISF0928I");
    /**
     * The deploy and undeploy errors run from CDISF0929E, with CDISF0940I as an info in between
     * and CDISF0943 not used by any field here. Paired deploy and undeploy fields use separate
     * keys, so each direction of the operation reports with its own identifier.
     */
    public static final ErrorMessage E_DEPLOY_BOTH_WAR_LIB_MODULE_ARGUMENTS_PRESENT = BUNDLE
        .getError("CDISF0929E");
    public static final ErrorMessage E_DEPLOY_MISSING_WAR_LIB_MODULE_ARGUMENTS = BUNDLE
        .getError("CDISF0930E");
    public static final ErrorMessage E_DEPLOY_WAR_INVALID_ARGS = BUNDLE
        .getError("CDISF0931E");
    public static final ErrorMessage E_DEPLOY_SHARED_LIBRARY_INVALID_ARGS = BUNDLE
        .getError("CDISF0932E");
    public static final ErrorMessage E_DEPLOY_SHARED_LIBRARY_MODULE_FOLDER_EXISTS = BUNDLE
        .getError("CDISF0933E");
    public static final ErrorMessage E_DEPLOY_WEB_APPLICATION_EXISTS = BUNDLE
        .getError("CDISF0934E");
    public static final ErrorMessage E_DEPLOY_ONLY_LWAS = BUNDLE
        .getError("CDISF0935E");
    public static final ErrorMessage E_UNDEPLOY_ONLY_LWAS = BUNDLE
        .getError("CDISF0936E");
    public static final ErrorMessage E_UNDEPLOY_INVALID_ARGS = BUNDLE
        .getError("CDISF0937E");
    public static final ErrorMessage E_UNDEPLOY_BOTH_WAR_LIB_MODULE_ARGUMENTS_PRESENT = BUNDLE
        .getError("CDISF0938E");
    public static final ErrorMessage E_UNDEPLOY_WAR_INVALID_ARGS = BUNDLE
        .getError("CDISF0939E");
    public static final InfoMessage I_DEPRECATED_PROPERTY_ADMIN = BUNDLE
        .getInfo("CDISF0940I");
    public static final ErrorMessage E_UNABLE_UNDEPLOY_SHARED_LIB = BUNDLE
        .getError("CDISF0941E");
    public static final ErrorMessage E_UNABLE_UNDEPLOY_WEB_APP = BUNDLE
        .getError("CDISF0942E");
    public static final ErrorMessage E_BOTH_THE_OPTIONS_SHOULD_NOT_EXIST = BUNDLE
        .getError("CDISF0944E");
    public static final ErrorMessage E_ONE_OPTION_USED_OTHER_REQUIRED = BUNDLE
        .getError("CDISF0945E");
    public static final ErrorMessage E_SERVER_STORE_SUPPORT_LWAS_ONLY = BUNDLE
        .getError("CDISF0946E");
    public static final ErrorMessage E_SERVER_STORE_NOT_FOUND = BUNDLE
        .getError("CDISF0947E");
    public static final ErrorMessage E_SERVER_STORE_UPDATE_ONLY_FROM_ASBSERVER = BUNDLE
        .getError("CDISF0948E");
    /**
     * E_DECRYPT_ERROR with CDISF0949E and E_ENCRYPT_ERROR with CDISF1000E's neighbor range,
     * CDISF0963E, are independent of the repository-admin encryption and decryption errors at
     * CDISF0995E and CDISF0996E. Which one a caller uses decides which identifier appears in its
     * output.
     */
    public static final ErrorMessage E_DECRYPT_ERROR = BUNDLE
        .getError("CDISF0949E");
    public static final InfoMessage I_LWAS_USER_INFO_UPDATED = BUNDLE
        .getInfo("CDISF0951I");
    public static final WarnMessage W_SHARED_LIBRARY_MODULE_FOLDER_DOES_NOT_EXIST = BUNDLE
        .getWarn("CDISF0952W");
    public static final ErrorMessage E_NO_SHARED_LIBRARY_MODULES_EXIST = BUNDLE
        .getError("CDISF0953E");
    public static final ErrorMessage E_NO_WAS_DEPLOYMENT_MANAGER_EXIST = BUNDLE
        .getError("CDISF0954E");
    public static final ErrorMessage E_UNABLE_DEPLOY_SHARED_LIB_WAS = BUNDLE
        .getError("CDISF0955E");
    public static final InfoMessage I_DEPLOY_SHARED_LIB_WAS = BUNDLE
        .getInfo("CDISF0956I");
    public static final ErrorMessage E_ARGS_VALUES_MISMATCH = BUNDLE
        .getError("CDISF0957E");
    public static final ErrorMessage E_MISSING_USER_OR_PASSWORD = BUNDLE
        .getError("CDISF0958E");
    public static final WarnMessage W_WEB_APP_DOES_NOT_EXIST = BUNDLE
        .getWarn("CDISF0959W");
    public static final ErrorMessage E_NO_WEP_APPS_EXIST = BUNDLE
        .getError("CDISF0960E");
    public static final WarnMessage W_CLASSES_SHARED_LIB_UNDEPLOY = BUNDLE
        .getWarn("CDISF0961W");
    public static final ErrorMessage E_DEPLOY_LIBRARY_ERROR = BUNDLE
        .getError("CDISF0962E");
    public static final ErrorMessage E_ENCRYPT_ERROR = BUNDLE
        .getError("CDISF0963E");
    public static final ErrorMessage E_MISSING_WAS_DETAILS_IN_METADATASERVER_INFO = BUNDLE
        .getError("CDISF0964E");
    public static final ErrorMessage E_DBUSER_NOT_MATCH = BUNDLE
        .getError("CDISF0965E");
    public static final ErrorMessage E_DBUSER_NOT_FOUND = BUNDLE
        .getError("CDISF0966E");
    public static final ErrorMessage E_PASSWORD_LENGTH = BUNDLE
        .getError("CDISF0967E");
    /**
     * The repository-admin service errors run from CDISF0971E to CDISF0999E and continue past
     * CDISF1000E. The deeper indentation of some continuation lines is only layout; each field
     * still makes one getError call on BUNDLE.
     */
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_TRANSACTION_BEGIN_FAILED = BUNDLE
            .getError("CDISF0971E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_TRANSACTION_COMMIT_FAILED = BUNDLE
            .getError("CDISF0972E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY = BUNDLE
            .getError("CDISF0973E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT = BUNDLE
            .getError("CDISF0974E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_PLATFORM_NOT_SUPPORTED = BUNDLE
            .getError("CDISF0975E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_PLATFORM_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0976E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SERVER_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0977E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SERVER_NOT_REGISTERED = BUNDLE
            .getError("CDISF0978E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_DATABASE_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0979E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_DATABASE_NOT_REGISTERED = BUNDLE
            .getError("CDISF0980E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0981E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_ALREADY_REGISTERED_WITH_SAME_SCHEMA = BUNDLE
            .getError("CDISF0982E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_NOT_REGISTERED = BUNDLE
            .getError("CDISF0983E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0984E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_NOT_REGISTERED = BUNDLE
            .getError("CDISF0985E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_JDBC_FAILED = BUNDLE
            .getError("CDISF0986E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_TABLESPACE_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0987E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_TABLESPACE_NOT_REGISTERED = BUNDLE
            .getError("CDISF0988E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_CONNECTIONPROPERTY_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0989E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_CONNECTIONPROPERTY_NOT_REGISTERED = BUNDLE
            .getError("CDISF0990E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPTTEMPLATE_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0991E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPTTEMPLATE_NOT_REGISTERED = BUNDLE
            .getError("CDISF0992E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPT_ALREADY_REGISTERED = BUNDLE
            .getError("CDISF0993E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPT_NOT_REGISTERED = BUNDLE
            .getError("CDISF0994E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_ENCRYPTION_ERROR = BUNDLE
            .getError("CDISF0995E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_DECRYPTION_ERROR = BUNDLE
            .getError("CDISF0996E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_COMMAND_ERROR_LOADING_FILE = BUNDLE
            .getError("CDISF0997E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_UNKNOWN_PARAMETER = BUNDLE
            .getError("CDISF0998E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_SERVICE_INVALID_SCRIPT_PARAMETER = BUNDLE
            .getError("CDISF0999E");
    /**
     * The numeric part keeps four digits, so CDISF0999E and CDISF1000E have the same length and
     * ordinary string sorting of these keys still follows numeric order, from CDISF0001E up to
     * CDISF9999 in the same width.
     */
    public static final ErrorMessage E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED = BUNDLE
        .getError("CDISF1000E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED = BUNDLE
        .getError("CDISF1001E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_ACTION_OPTION_MISSING = BUNDLE
        .getError("CDISF1002E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_TOO_MANY_ACTION_OPTIONS = BUNDLE
        .getError("CDISF1003E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_REGISTRATION_PROPERTY_MISSING = BUNDLE
            .getError("CDISF1004E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_REGISTRATION_PROPERTY_VALUE_MISSING = BUNDLE
            .getError("CDISF1005E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_INVALID_OPTION_VALUE = BUNDLE
            .getError("CDISF1006E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_INVALID_REGISTRATION_PROPERTY_VALUE = BUNDLE
            .getError("CDISF1007E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_ERROR_LOADING_FILE = BUNDLE
            .getError("CDISF1008E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_JDBC_ERROR = BUNDLE
            .getError("CDISF1009E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_NO_REGISTERED_SCRIPTS = BUNDLE
            .getError("CDISF1010E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_INVALID_ARGUMENT = BUNDLE
            .getError("CDISF1011E");
    public static final ErrorMessage E_REPOSITORY_ADMIN_COMMAND_ERROR_SAVING_SCRIPTS = BUNDLE
            .getError("CDISF1012E");
    public static final WarnMessage W_REPOSITORY_ADMIN_COMMAND_DEFAULT_RCNAME_USED = BUNDLE
            .getWarn("CDISF1013W");
    /**
     * The properties-update messages, CDISF1014E to CDISF1016E, pair an error for a failed update
     * with an info for a successful one and a separate error for a failed restore, so the caller's
     * outcome picks the field.
     */
    public static final ErrorMessage E_UPDATING_IMAM_PROPERTIES = BUNDLE
            .getError("CDISF1014E");
    public static final InfoMessage I_UPDATING_IMAM_PROPERTIES_SUCCESSFULLY = BUNDLE
            .getInfo("CDISF1015I");
    public static final ErrorMessage E_RESTORING_IMAM_PROPERTIES = BUNDLE
            .getError("CDISF1016E");
    /**
     * These single-line errors, CDISF1017E to CDISF1036E, cover request and encoding validation by
     * name. Each detail case such as an invalid hex value, a missing semicolon or a bad parameter
     * name has its own key, so a validator can report the exact rule that input broke.
     */
    public static final ErrorMessage E_STALE_AGENT_POOL = BUNDLE.getError("CDISF1017E");
    public static final ErrorMessage E_XSRF = BUNDLE.getError("CDISF1018E");
    public static final ErrorMessage E_XSRF_DETAILS = BUNDLE.getError("CDISF1019E");
    public static final ErrorMessage E_XSS = BUNDLE.getError("CDISF1020E");
    public static final ErrorMessage E_XSS_DETAILS = BUNDLE.getError("CDISF1021E");
    public static final ErrorMessage E_INVALID_HEX = BUNDLE.getError("CDISF1022E");
    public static final ErrorMessage E_CHAR_NOT_ALPHANUMERIC = BUNDLE.getError("CDISF1023E");
    public static final ErrorMessage E_NOT_ENOUGH_CHARS = BUNDLE.getError("CDISF1024E");
    public static final ErrorMessage E_NOT_HTML_ATTRIBUTE_ESCAPED = BUNDLE.getError("CDISF1025E");
    public static final ErrorMessage E_HTML_ATTR_INCORRECT_SEQUENCE = BUNDLE.getError("CDISF1026E");
    public static final ErrorMessage E_NO_SEMICOLON = BUNDLE.getError("CDISF1027E");
    public static final ErrorMessage E_NOT_JS_ESCAPED = BUNDLE.getError("CDISF1028E");
    public static final ErrorMessage E_JS_INCORRECT_SEQUENCE = BUNDLE.getError("CDISF1029E");
    public static final ErrorMessage E_INVALID_UNICODE = BUNDLE.getError("CDISF1030E");
    public static final ErrorMessage E_POSSIBLE_ATTACK = BUNDLE.getError("CDISF1031E");
    public static final ErrorMessage E_MALICIOUS_CHARS = BUNDLE.getError("CDISF1032E");
    public static final ErrorMessage E_ENCODING_NOT_SUPPORTED = BUNDLE.getError("CDISF1033E");
    public static final ErrorMessage E_NOT_URL_ESCAPED = BUNDLE.getError("CDISF1034E");
    public static final ErrorMessage E_BAD_CHARS_REQUEST_PARAM_NAME = BUNDLE.getError("CDISF1035E");
    public static final ErrorMessage E_BAD_CHARS_REQUEST_PARAM_VALUE = BUNDLE.getError("CDISF1036E");
    /**
     * The last fields, CDISF1037W to CDISF1041E, come in increasing key order. A new constant
     * appended here should also be placed after BUNDLE, as every field is, so its initializer sees
     * a non-null accessor.
     */
    public static final WarnMessage W_WAS_COMMAND_NOT_SUPPORTED_IN_CLUSTER = BUNDLE
            .getWarn("CDISF1037W");
    public static final ErrorMessage E_METADATASERVER_INFO_FILE_NOT_FOUND = BUNDLE
            .getError("CDISF1038E");
    public static final ErrorMessage E_DEPLOY_WAR_WEBSERVER_INVALID_ARGS = BUNDLE
            .getError("CDISF1039E");
    public static final InfoMessage I_CONFIGURED_DEFAULT_ROLES = BUNDLE
            .getInfo("CDISF1040I");
    public static final ErrorMessage E_CONFIGURED_DEFAULT_ROLES_MODIFIED = BUNDLE
            .getError("CDISF1041E");
    
    /**
     * Public, so other code may build more accessors, but each new instance is separate from
     * BUNDLE, and the constants always come from BUNDLE. This constructor also runs for BUNDLE
     * itself while Strings_Core is still being initialized, so any code added here that reads the
     * static fields would see null for every field not yet assigned.
     */
    public Strings_Core(String bundleName)
    {
        // Forwards the bundle name unchanged; the superclass decides what the name refers to. For
        // BUNDLE the value is "StringData-Core", and every lookup in this class resolves against
        // that name.
        super(bundleName);
    }
}
