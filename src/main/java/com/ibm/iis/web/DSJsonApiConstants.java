/*
 * Collects the fixed strings shared by the web layer's JSON REST interface: call names, request
 * keys, JSON property keys, enum values, name-rule messages, query names and metadata map keys,
 * plus one shared date formatter and one separator character. Every member is static, so callers
 * read them through the class and never need an instance. Apart from the formatter, each field is
 * a compile-time constant, so its value is copied into every class that uses it when that class is
 * compiled, and changing a value here reaches those classes only after they are rebuilt. Several
 * constants hold the same text, while others differ from each other only in letter case, which
 * matters because all comparisons on these strings are by exact text.
 */
package com.ibm.iis.web;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Its only executable code is the static initializer below. Every other member is a final field
 * whose value is fixed where it is declared.
 */
public class DSJsonApiConstants {
	/**
	 * Shared formatter for ISO-8601-style timestamps with a numeric offset. The static block below
	 * sets it up once, when the class is first initialized, so any code that reads the field sees
	 * it fully configured. Because the field is static and public, every caller formats and parses
	 * with this one instance, and a change a caller makes to its zone or pattern is seen by all
	 * other callers.
	 */
	public static SimpleDateFormat _dateFormatter;
	static {
		// "UTC" is a zone ID that TimeZone.getTimeZone recognizes, so the result has a zero offset
		// and no daylight-saving shifts.
		TimeZone tz = TimeZone.getTimeZone("UTC");
		// In this pattern the quoted 'T' is written literally between the date and the time, HH is
		// the 24-hour hour, and Z is the RFC 822 numeric offset, written like -0500. Seconds are
		// the finest field, so formatting drops milliseconds and parsed values carry none.
		_dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		// Without this call the formatter would use the JVM's default zone, so the same instant
		// would print with a different hour and offset on servers configured differently. With UTC
		// set, the offset part of formatted output is always +0000. When parsing, an offset
		// present in the text decides the instant regardless of this setting.
		_dateFormatter.setTimeZone(tz);
	}	
	
	
	// JSON REST API call names
	public static final String API_acquireLock = "acquireLock";
	/**
	 * Each API_ value is a call name that is compared as whole, case-sensitive text. In nearly
	 * every case the value equals the constant's name without the prefix, and the exceptions are
	 * noted where they occur.
	 */
	public static final String API_addAnnotations = "addAnnotations";
	public static final String API_addToJob = "addToJob"; 
	public static final String API_addToTransformer = "addToTransformer"; 
	public static final String API_checkLock = "checkLock";
	/**
	 * This is distinct text from checkLock and acquireLock. A substring test such as
	 * contains("Lock") would match those two, this one, releaseLock, getLockInfo and more, so
	 * callers should compare whole names with equals.
	 */
	public static final String API_checkAndAcquireLock = "checkAndAcquireLock"; 
	public static final String API_cloneDSDataConnection = "cloneDSDataConnection";
	public static final String API_cloneJob = "cloneJob";
	public static final String API_cloneParameterSet = "cloneParameterSet";
	public static final String API_closeJob = "closeJob";
	public static final String API_configureML = "configureML";
	public static final String API_createDSDataConnection = "createDSDataConnection";
	public static final String API_createExternalDependency = "createExternalDependency"; 
	public static final String API_createFolder = "createFolder";
	public static final String API_createFunctionCall = "createFunctionCall";
	public static final String API_createJob = "createJob";
	public static final String API_createParameterSet = "createParameterSet"; 
	public static final String API_createProject = "createProject";
	public static final String API_cloneTableDefinition = "cloneTableDefinition";
	public static final String API_createTableDefinition = "createTableDefinition";
	/**
	 * This name begins with the entire text of createTableDefinition on the line above. A
	 * startsWith test for that shorter name therefore also accepts this one, so equals is needed
	 * to tell the two apart.
	 */
	public static final String API_createTableDefinitionFromDataCollection = "createTableDefinitionFromDataCollection";
	public static final String API_deleteDSDataConnection = "deleteDSDataConnection";  
	public static final String API_deleteExternalDependency = "deleteExternalDependency"; 
	public static final String API_deleteFolder = "deleteFolder"; 
	public static final String API_deleteFunctionCall = "deleteFunctionCall"; 
	public static final String API_deleteJob = "deleteJob"; 
	public static final String API_deleteParameterSet = "deleteParameterSet";
	public static final String API_deleteProject = "deleteProject";
	public static final String API_deleteTableDefinition = "deleteTableDefinition"; 
	public static final String API_deleteUserPreferences = "deleteUserPreferences";  
	/**
	 * This name begins with the full text of deleteUserPreferences. A prefix match on the shorter
	 * name would also route this call, so the two can only be told apart by exact comparison.
	 */
	public static final String API_deleteUserPreferencesByKey = "deleteUserPreferencesByKey";		
	public static final String API_echoJsonObject = "echoJsonObject"; 
	public static final String API_editJobProperties = "editJobProperties";
	public static final String API_getAnnotationCoordinates = "getAnnotationCoordinates";
	public static final String API_getChildRids = "getChildRids";
	public static final String API_getConnection = "getConnection";
	/**
	 * The value getConnection on the line above is a prefix of this one. Matching with
	 * startsWith("getConnection") would therefore send list requests to the single-connection
	 * call.
	 */
	public static final String API_getConnectionList = "getConnectionList";
	public static final String API_getConnectors = "getConnectors";
	public static final String API_getData = "getData";
	public static final String API_getDatabase = "getDatabase";
	public static final String API_getColumnList = "getColumnList";	
	public static final String API_getDataCollection = "getDataCollection";		
	public static final String API_getFolder = "getFolder";
	public static final String API_getFolderList = "getFolderList";
	/**
	 * getJob is a prefix of getJobCompileStatus, getJobList and getJobRunOptions, and also of
	 * every getJobDag call name further down. Only an exact comparison isolates this call.
	 */
	public static final String API_getJob = "getJob";
	public static final String API_getJobCompileStatus = "getJobCompileStatus";	
	public static final String API_getJobList = "getJobList";
	public static final String API_getJobRunOptions = "getJobRunOptions"; 
	public static final String API_getLockInfo = "getLockInfo"; 
	public static final String API_getLockInfoList = "getLockInfoList";		
	public static final String API_getMLConfig = "getMLConfig";
	public static final String API_getParallelStageRankings = "getParallelStageRankings";
	public static final String API_getParameterList = "getParameterList"; 
	/**
	 * getParameterSet is also the leading text of getParameterSetList on the next line, which is
	 * another case where exact comparison is required.
	 */
	public static final String API_getParameterSet = "getParameterSet";
	public static final String API_getParameterSetList = "getParameterSetList";
	public static final String API_getParameterValue = "getParameterValue";			
	public static final String API_getParentRids = "getParentRids";
	public static final String API_getProjectList = "getProjectList";
	public static final String API_getStageDescriptors = "getStageDescriptors";
	public static final String API_getStageCoordinates = "getStageCoordinates";
	public static final String API_getStageTemplates = "getStageTemplates";	
	public static final String API_getProject = "getProject"; 
	public static final String API_getSchemaList = "getSchemaList";
	public static final String API_getSharedTableDefinition = "getSharedTableDefinition";
	public static final String API_getSubfolderList = "getSubfolderList";
	/**
	 * getTableDefinition prefixes getTableDefinitionList, which follows it one line later, so a
	 * prefix test on the shorter name also matches the list call.
	 */
	public static final String API_getTableDefinition = "getTableDefinition";	
	public static final String API_getTableDefinitionList = "getTableDefinitionList";
	public static final String API_getTableList = "getTableList";	
	public static final String API_getTransformerInfo = "getTransformerInfo";	
	public static final String API_getUsedByObjectList = "getUsedByObjectList";
	public static final String API_getUserInfo = "getUserInfo";
	public static final String API_getUserPreferences = "getUserPreferences";
	public static final String API_getUsesObjectList = "getUsesObjectList";
	public static final String API_iisEncrypt = "iisEncrypt";
	public static final String API_isUsed = "isUsed"; 
	public static final String API_learnParallelJobClusters = "learnParallelJobClusters";
	public static final String API_learnParallelStageCounts = "learnParallelStageCounts";
	public static final String API_loadJob = "loadJob";
	/**
	 * The value is all lower-case logout, so text built from the constant's name, with its capital
	 * L, would not match it. Comparisons should use the constant itself.
	 */
	public static final String API_Logout = "logout";	
	public static final String API_removeAnnotations = "removeAnnotations"; 
	public static final String API_releaseLock = "releaseLock"; 
	public static final String API_removeFromJob = "removeFromJob"; 
	public static final String API_removeFromTransformer = "removeFromTransformer"; 
	public static final String API_renameFolder = "renameFolder";
	public static final String API_renameMoveJob = "renameMoveJob";
	/**
	 * The same text is also held by QUERY_saveParameterSet further down. The string alone
	 * therefore cannot show whether an API call or a query name is meant; only the context of the
	 * comparison can.
	 */
	public static final String API_saveJob = "saveJob";
	public static final String API_saveParameterSet = "saveParameterSet";
	public static final String API_setStageCoordinates = "setStageCoordinates";
	public static final String API_updateAnnotations = "updateAnnotations";  
	public static final String API_updateDSDataConnection = "updateDSDataConnection";  
	public static final String API_updateColumns = "updateColumns"; 
	public static final String API_updateExternalDependency = "updateExternalDependency"; 
	public static final String API_updateFunctionCall = "updateFunctionCall";
	/**
	 * updateInJob, addToJob and removeFromJob form a trio, and the Transformer names mirror them.
	 * The preposition changes with the verb (To, From, In), so one name cannot be made from
	 * another by swapping only the verb.
	 */
	public static final String API_updateInJob = "updateInJob";  
	public static final String API_updateInTransformer = "updateInTransformer";  
	public static final String API_updateParameterSet = "updateParameterSet";    
	public static final String API_updateTableDefinition = "updateTableDefinition";
	public static final String API_upsertUserPreferences = "upsertUserPreferences";
	//Entry level JobDag 
	public static final String API_compileJobDag = "compileJobDag"; 
	/**
	 * Every name in this group contains JobDag except readSchemaFile and getRuntimeConfig. A
	 * contains("JobDag") test therefore misses those two.
	 */
	public static final String API_deleteJobDag = "deleteJobDag";
	public static final String API_executeJobDag = "executeJobDag"; 
	public static final String API_getJobDagCurrentStatus = "getJobDagCurrentStatus";
	public static final String API_getJobDagCurrentLog = "getJobDagCurrentLog"; 
	public static final String API_getJobDagLinkInfo = "getJobDagLinkInfo";
	public static final String API_lockJobDag = "lockJobDag";
	public static final String API_readSchemaFile = "readSchemaFile"; 
	/**
	 * The constant's name lacks the get prefix, but its value includes it. Requests must carry
	 * getRuntimeConfig exactly, and the text runtimeConfig alone does not match.
	 */
	public static final String API_runtimeConfig = "getRuntimeConfig";
	/**
	 * The value has a capital L in the middle, so it is different text from unlockJobDag. A
	 * case-sensitive comparison needs this exact form.
	 */
	public static final String API_unLockJobDag = "unLockJobDag";
	public static final String API_validateJobDag = "validateJobDag";
	
	// JSON REST API key names
	public static final String API_KEY_STAGE_TYPE = "stageType";
	public static final String API_KEY_GROUP_BY_USAGE = "groupByUsage";
	/**
	 * This holds the same text as JSON_KEY_JOB_NAME and XMQL_KEY_JOBNAME. The three are
	 * interchangeable as strings, so changing the value of only one of them would split keys that
	 * currently agree.
	 */
	public static final String API_KEY_JOB_NAME = "jobName";
	public static final String API_KEY_ITEM_TYPE = "itemType";
	public static final String API_KEY_GET_JOBJSON_HELPERS = "getJobJsonHelpers";
	/**
	 * The constant's name ends in _XMQL, but its value is the plain key itemName, with no suffix.
	 */
	public static final String API_KEY_ITEM_NAME_XMQL = "itemName";
	
	
	// SPEC sub-string constants
	public static final String BAD_DATA_CONNECTION_NAME = "The Data Connection name must begin with an alphabetic character and consist of alpha-numerics and underscores only";
	/**
	 * The connection, job and parameter set texts differ only in the object word. Each states the
	 * same rule: the name starts with a letter, and every other character is a letter, digit or
	 * underscore.
	 */
	public static final String BAD_JOB_NAME = "The Job name must begin with an alphabetic character and consist of alpha-numerics and underscores only";
	public static final String BAD_PARAMETER_SET_NAME = "The Parameter Set name must begin with an alphabetic character and consist of alpha-numerics and underscores only";
	/**
	 * Unlike the three texts above, this rule also allows periods. A name such as SALES.ORDERS
	 * therefore meets the rule stated here but not the job-name rule.
	 */
	public static final String BAD_TABLE_DEFINITION_NAME =  "The Table name must begin with an alphabetic character and consist of alpha-numerics, periods, and underscores only";
	
	// Enum value constants	
	public static final String ENUM_JOB_TYPE_SERVER = "SERVER";
	/**
	 * The job type values are upper-case words. Lower-case forms such as parallel are different
	 * strings and do not equal them.
	 */
	public static final String ENUM_JOB_TYPE_MAINFRAME = "MAINFRAME";
	public static final String ENUM_JOB_TYPE_SEQUENCE = "SEQUENCE";
	public static final String ENUM_JOB_TYPE_PARALLEL = "PARALLEL";	
	/**
	 * Each sort value joins a direction, asc or desc, to a timestamp field name. The value here is
	 * ascCreationTimestamp, which has the same spelling as its desc counterpart two lines below.
	 */
	public static final String ENUM_SORT_BY_ascCreationTimetamp = "ascCreationTimestamp";
	public static final String ENUM_SORT_BY_ascModificationTimestamp = "ascModificationTimestamp";
	public static final String ENUM_SORT_BY_descCreationTimestamp = "descCreationTimestamp";
	public static final String ENUM_SORT_BY_descModificationTimestamp = "descModificationTimestamp";
	public static final String ENUM_USAGE_DEFAULT = "DEFAULT";
	public static final String ENUM_USAGE_IN = "IN";
	/**
	 * INOUT is a value of its own, not a combination of IN and OUT. A startsWith("IN") test
	 * matches both IN and INOUT, so usage values must be compared exactly.
	 */
	public static final String ENUM_USAGE_INOUT = "INOUT";
	public static final String ENUM_USAGE_OUT = "OUT";
	
	// JSON keys
	public static final String JSON_KEY_ACT2ACT_BUFFER_SIZE = "act2ActBufferSize"; 
	public static final String JSON_KEY_ACT2ACT_ENABLE_ROW_BUFFER = "act2ActEnableRowBuffer"; 
	public static final String JSON_KEY_ACT2ACT_IPC_TIMEOUT = "act2ActIpcTimeout"; 
	public static final String JSON_KEY_ACT2ACT_OVERRIDE_DEFAULTS = "act2ActOverrideDefaults"; 
	public static final String JSON_KEY_ACT2ACT_USE_IPC = "act2ActUseIpc";
	public static final String JSON_KEY_ACTUAL_FIELD_LENGTH = "actualFieldLength";
	public static final String JSON_KEY_ALLOW_MULTIPLE_INVOCATIONS = "allowMultipleInvocations";
	public static final String JSON_KEY_ALLOW_ALL_ZEROS = "allowAllZeros";
	public static final String JSON_KEY_ALLOW_SIGNED_IMPORT = "allowSignedImport";
	public static final String JSON_KEY_ALLOWS_EMPTY_VALUE = "allowsEmptyValue";
	public static final String JSON_KEY_ANNOTATION_COORDINATES = "annotationCoordinates";	
	public static final String JSON_KEY_ANNOTATIONS = "annotations";	
	public static final String JSON_KEY_ANNOTATIONIDS = "annotationIds";	
	public static final String JSON_KEY_API = "api";	
	public static final String JSON_KEY_ASC_CONNECTOR = "ascConnector";
	/**
	 * Despite the JSON_KEY_ prefix, this value and the next two read as a server application name,
	 * one of its configuration entry names and a default port, matching what the constant names
	 * say.
	 */
	public static final String JSON_KEY_ASB_APP_NAME = "DSServer";
	public static final String JSON_KEY_ASB_APP_CONFIG_NAME = "dsrpcPort";
	/**
	 * The port is stored as text, not as a number. Code that needs an int must parse it;
	 * Integer.parseInt returns 31538, which lies inside the valid port range of 0 to 65535.
	 */
	public static final String JSON_KEY_ASB_RPC_DEFAULT_PORT = "31538";
	public static final String JSON_KEY_BASED_ON_CONTEXT = "basedOnContext";
	public static final String JSON_KEY_BASIC_PARAMETERS = "basicParameters";
	public static final String JSON_KEY_BUSINESS_NAME = "businessName";
	public static final String JSON_KEY_BYTE_ORDER = "byteOrder";
	public static final String JSON_KEY_CALENDAR = "calendar";
	public static final String JSON_KEY_CALL_CONTEXT = "callContext";
	/**
	 * The value starts with a capital C. Because JSON keys are looked up by exact text, category
	 * in lower case is a different key.
	 */
	public static final String JSON_KEY_CATEGORY = "Category";
	public static final String JSON_KEY_CHARACTER_SET = "characterSet";
	public static final String JSON_KEY_CHECK = "check";
	public static final String JSON_KEY_CHECK_INTACT = "checkIntact";
	public static final String JSON_KEY_CENTURY_BREAK_YEAR = "centuryBreakYear";
	public static final String JSON_KEY_C_FORMAT = "cFormat";
	public static final String JSON_KEY_COBOL_PROGRAM_NAME = "cobolProgramName";
	public static final String JSON_KEY_COLUMN_NAME = "columnName";
	public static final String JSON_KEY_COLUMN_UPDATES = "columnUpdates";
	public static final String JSON_KEY_COMPILE_JCL_NAME = "compileJclName";
	public static final String JSON_KEY_COMPRESS = "compress";
	public static final String JSON_KEY_CONNECTION_PROPERTY = "connectionProperty";
	/**
	 * This holds the same text as JSON_KEY_RID, so a connection's identifier is read from a key
	 * named rid, the same key name that other objects use.
	 */
	public static final String JSON_KEY_CONNECTION_RID = "rid";
	public static final String JSON_KEY_CONNECTOR_PARAMETERS = "connectorParameters";
	public static final String JSON_KEY_CONNECTOR_VARIANT = "connectorVariant";
	public static final String JSON_KEY_CONNECTOR_VERSION = "connectorVersion";
	public static final String JSON_KEY_CONNECTORS = "connectors";
	/**
	 * conRid is separate text from both rid and connectionProperty. A value stored under one of
	 * these keys is not found under the others.
	 */
	public static final String JSON_KEY_CONRID = "conRid";
	public static final String JSON_KEY_CONTAINER = "container";
	public static final String JSON_KEY_CONTAINER_RID = "containerRid";
	public static final String JSON_KEY_CONTROL_AFTER_SUBR = "controlAfterSubr";
	/**
	 * The value begins with capital C and T. Like the DS-prefixed keys further down, it does not
	 * match its lower-case form.
	 */
	public static final String JSON_KEY_CONVTYPE = "ConvType";
	public static final String JSON_KEY_CLONE_NAME = "cloneName";
	public static final String JSON_KEY_COPY_LIB_PREFIX = "copyLibPrefix";
	public static final String JSON_KEY_CREATED_BY_USER = "createdByUser";
	public static final String JSON_KEY_CREATION_TIMESTAMP = "creationTimestamp";
	public static final String JSON_KEY_DATA_COLLECTION_RID = "dataCollectionRid";
	public static final String JSON_KEY_DATA_ELEMENT = "dataElementName";
	public static final String JSON_KEY_DATA_FORMAT = "dataFormat";
	public static final String JSON_KEY_DATE = "date";
	public static final String JSON_KEY_DAYS_SINCE = "daysSince";
	public static final String JSON_KEY_DATE_FORMAT = "dateFormat";
	public static final String JSON_KEY_DBMS_SYSTEM_NAME = "dbmsSystemName";
	public static final String JSON_KEY_DBMS_USER_NAME = "dbmsUserName";
	public static final String JSON_KEY_DECIMAL = "decimal";
	public static final String JSON_KEY_DECIMAL_SEPARATOR = "decimalSeparator";
	public static final String JSON_KEY_DECRYPTED = "decrypted";
	public static final String JSON_KEY_DEEP = "deep";	
	public static final String JSON_KEY_DEFAULT_VALUE = "defaultValue";
	public static final String JSON_KEY_DELIMITER = "delimiter";
	public static final String JSON_KEY_DELIMITER_STRING = "delimiterString";
	public static final String JSON_KEY_DELTA_DSFLOWVARIABLE = "deltaDSFlowVariable";
	public static final String JSON_KEY_DESCRIPTION = "description";
	public static final String JSON_KEY_DISPLAY_CAPTION = "displayCaption";
	public static final String JSON_KEY_DISPLAY_SIZE = "displaySize";
	/**
	 * DisplayStyle and the DS-prefixed keys that follow begin with capitals, unlike most keys in
	 * this class. A lookup using a lower-case first letter finds nothing.
	 */
	public static final String JSON_KEY_DISPLAY_STYLE = "DisplayStyle";	
	public static final String JSON_KEY_DS_JOB_DEF = "DSJobDef";	
	public static final String JSON_KEY_DS_METABAG = "DSMetaBag";
	public static final String JSON_KEY_DS_NAME_SPACE = "DSNameSpace";	
	/**
	 * DSNameSpace on the line above and dsNameSpace here differ only in case, and both differ from
	 * XMQL_KEY_NAMESPACE, whose value is nameSpace. They are three distinct keys.
	 */
	public static final String JSON_KEY_DS_NAME_SPACE_LC = "dsNameSpace";
	public static final String JSON_KEY_DS_PARAMETERDEF = "DSParameterDef";
	public static final String JSON_KEY_ENABLE_CACHE_SHARING = "enableCacheSharing";  
	public static final String JSON_KEY_ENCRYPTED = "encrypted";
	public static final String JSON_KEY_ENGINE_NAME = "engineName";
	public static final String JSON_KEY_ENGINE_CONTEXT = "engineContext";
	public static final String JSON_KEY_ENGINE_DETAILS = "engineDetails";
	/**
	 * The value is JobParameterSets, with capitals, not text derived from the constant's name, so
	 * it cannot be rebuilt from the name.
	 */
	public static final String JSON_KEY_ENGINE_PARAMSET = "JobParameterSets";	
	/**
	 * The constant named ERROR_MESSAGE holds errorDetails, while ERROR_MSG on the next line holds
	 * message. Swapping the two constants would read the wrong field.
	 */
	public static final String JSON_KEY_ERROR_MESSAGE = "errorDetails";
	public static final String JSON_KEY_ERROR_MSG = "message";
	public static final String JSON_KEY_ERROR_STACK = "stack";
	public static final String JSON_KEY_EXPORT_EBCDIC_AS_ASCII = "exportEbcdicAsAscii";   
	public static final String JSON_KEY_EXPRESSION= "expression";
	public static final String JSON_KEY_EXPRESSION_SEMANTIC_CHECK_FLAG = "expressionSemanticCheckFlag";	
	public static final String JSON_KEY_EXTENDED_TYPE = "extendedType";
	public static final String JSON_KEY_EXTERNAL_DEPENDENCY_IDS = "externalDependencyIds";	
	public static final String JSON_KEY_EXTERNAL_DEPENDENCIES = "externalDependencies";
	public static final String JSON_KEY_FIELD_DEFAULTS = "fieldDefaults";  
	public static final String JSON_KEY_FIELD_MAX_WIDTH = "fieldMaxWidth";  
	public static final String JSON_KEY_FIELD_WIDTH = "fieldWidth";  
	public static final String JSON_KEY_FILL_CHAR = "fillChar";
	public static final String JSON_KEY_FINAL_DELIMITER = "finalDelimiter";  
	public static final String JSON_KEY_FINAL_DELIMITER_STRING = "finalDelimiterString";
	public static final String JSON_KEY_FOLDER_PATH = "folderPath";
	public static final String JSON_KEY_FOLDER_RID = "folderRid";
	public static final String JSON_KEY_FOLDERS = "folders";
	public static final String JSON_KEY_FOR_INPUT = "ForInput";
	public static final String JSON_KEY_FOR_OUTPUT = "ForOutput";	
	public static final String JSON_KEY_FOR_STAGE = "ForStage";
	public static final String JSON_KEY_FORMAT = "format";	
	public static final String JSON_KEY_FORMAT_STRING = "formatString";
	public static final String JSON_KEY_FRACTION_DIGITS = "fractionDigits";  
	public static final String JSON_KEY_FROM_TEMPLATE = "fromTemplate";  
	public static final String JSON_KEY_FROM_DESCRIPTION = "fromDescription";
	public static final String JSON_KEY_FUNCTIONCALL_IDS = "functionCallIds";
	public static final String JSON_KEY_FUNCTION_NAME = "FunctionName"; //expression function
	public static final String JSON_KEY_FUNCTIONCALLS = "functionCalls";
	/**
	 * JSON_KEY_TRANSFORMER_GENERAL further down holds the same text general. Both constants name
	 * one and the same key.
	 */
	public static final String JSON_KEY_GENERAL = "general";
	public static final String JSON_KEY_HAS_DSMETABAG = "hasDSMetaBag";
	public static final String JSON_KEY_HAS_DSDESIGNVIEW = "hasDSDesignView";
	public static final String JSON_KEY_HIDDEN = "Hidden";
	public static final String JSON_KEY_HOST = "host";
	public static final String JSON_KEY_HOST_NAME = "hostName";
	public static final String JSON_KEY_IBM_Cog_DesignerAPI = "IBM_Cog_DesignerAPI";
	public static final String JSON_KEY_IMPORT_ASCII_AS_EBCDIC = "importAsciiAsEbcdic";   
	public static final String JSON_KEY_IMS_PROG_TYPE = "imsProgType";
	public static final String JSON_KEY_IN_FORMAT = "inFormat";
	public static final String JSON_KEY_INTACT = "intact";
	public static final String JSON_KEY_INTERNAL_ID = "internalId";	
	public static final String JSON_KEY_IS_COMPUTED = "isComputed";
	public static final String JSON_KEY_IS_CONNECTION_PROPERTY = "isConnectionProperty";
	public static final String JSON_KEY_IS_JULIAN  = "isJulian";
	public static final String JSON_KEY_IS_KEY = "isKey";
	public static final String JSON_KEY_IS_MIDNIGHT_SECONDS  = "isMidnightSeconds";
	public static final String JSON_KEY_IS_NULLABLE = "isNullable";
	public static final String JSON_KEY_IS_REPEATING = "isRepeating";
	public static final String JSON_KEY_IS_SIGNED = "isSigned";
	public static final String JSON_KEY_IS_SYSTEM = "isSystem";
	public static final String JSON_KEY_IS_TEMPLATE = "isTemplate";
	public static final String JSON_KEY_IS_UNIQUE = "isUnique";
	public static final String JSON_KEY_IS_USTRING = "IsUString";
	public static final String JSON_KEY_ITEM_KIND = "itemKind";
	public static final String JSON_KEY_JOB = "job";
	public static final String JSON_KEY_JOB_CONTROL_CODE = "JobControlCode";
	public static final String JSON_KEY_JOB_JSON = "jobJson";
	/**
	 * This holds the same jobName text as API_KEY_JOB_NAME and XMQL_KEY_JOBNAME, and it differs
	 * from jobJson on the line above only in its ending.
	 */
	public static final String JSON_KEY_JOB_NAME = "jobName";
	public static final String JSON_KEY_JOB_REPORT_FLAG = "jobReportFlag";
	public static final String JSON_KEY_JOB_RID = "jobRid";
	public static final String JSON_KEY_JOB_SEQ_CODE_GEN_OPTS = "jobSeqCodeGenOpts";
	public static final String JSON_KEY_JOB_TYPE = "jobType";	
	/**
	 * This differs from jobType on the line above only in its first letter. JSON lookups are
	 * case-sensitive, so the two keys never match each other.
	 */
	public static final String JSON_KEY_JOB_TYPE_UC = "JobType";
	public static final String JSON_KEY_JOBS = "jobs";
	public static final String JSON_KEY_KEEP_REFERENCE = "keepReference";
	public static final String JSON_KEY_LEVEL_NUMBER = "levelNumber";
	public static final String JSON_KEY_LINKS = "links";	
	public static final String JSON_KEY_LINK_IDS = "linkIds";
	public static final String JSON_KEY_LINK_MAPPINGS = "linkMappings";
	public static final String JSON_KEY_LINK_RID = "linkRid";
	public static final String JSON_KEY_LOCATION = "Location";
	public static final String JSON_KEY_LOCKED = "Locked";
	public static final String JSON_KEY_LOGICAL_NAME = "logicalName";
	public static final String JSON_KEY_LONG_DESCRIPTION = "longDescription";
	public static final String JSON_KEY_MAXIMUM_LENGTH = "maximumLength";
	public static final String JSON_KEY_MAX_CHARACTERS = "maxCharacters";	
	public static final String JSON_KEY_MAX_OUTPUTS = "maxOutputs";
	public static final String JSON_KEY_MAX_RECORDS = "maxRecords";
	public static final String JSON_KEY_MAX_REF_INPUTS = "maxReferenceInputs";
	public static final String JSON_KEY_MAX_STREAM_INPUTS = "maxStreamInputs";
	public static final String JSON_KEY_METABAG = "MetaBag";
	public static final String JSON_KEY_METABAG_CONDITIONS = "Conditions";
	/**
	 * This value is the same text Name as JSON_KEY_NAME_CC further down. Both differ from the
	 * lower-case name key.
	 */
	public static final String JSON_KEY_METABAG_NAME = "Name";
	public static final String JSON_KEY_METABAG_OWNER = "Owner";
	public static final String JSON_KEY_METABAG_VALUE = "Value";
	public static final String JSON_KEY_METAPROPERTY = "MetaProperty"; //native job properties for sequences
	public static final String JSON_KEY_MF_PROCESS_META_DATA = "mfProcessMetaData";
	public static final String JSON_KEY_MF_PROCESS_META_DATA_IP = "mfProcessMetaDataIp";
	public static final String JSON_KEY_MF_PROCESS_META_DATA_MACHINE_PROFILE = "mfProcessMetaDataMachineProfile";
	public static final String JSON_KEY_MF_PROCESS_META_DATA_USER_NAME = "mfProcessMetaDataUserName";
	public static final String JSON_KEY_MF_PROCESS_META_DATA_XML_FILE_EXCHANGE_METHOD = "mfProcessMetaDataXmlFileExchangeMethod";
	public static final String JSON_KEY_MF_PROCESS_META_DATA_XML_FILENAME = "mfProcessMetaDataXmlFilename";
	public static final String JSON_KEY_MINIMUM_LENGTH = "minimumLength";
	public static final String JSON_KEY_MIN_OUTPUTS = "minOutputs";
	public static final String JSON_KEY_MIN_REF_INPUTS = "minReferenceInputs";
	public static final String JSON_KEY_MIN_STREAM_INPUTS = "minStreamInputs";
	/**
	 * The key spells ml in lower case, while the call names spell ML in capitals. The key
	 * therefore cannot be made by dropping get from getMLConfig.
	 */
	public static final String JSON_KEY_mlConfig = "mlConfig";
	public static final String JSON_KEY_mlEnabled = "mlEnabled";
	public static final String JSON_KEY_MODIFICATION_TIMESTAMP = "modificationTimestamp";
	public static final String JSON_KEY_MODIFIED_BY_USER = "modifiedByUser";
	public static final String JSON_KEY_NAME = "name";
	/**
	 * This differs from name on the line above only by its capital N, and it holds the same text
	 * as JSON_KEY_METABAG_NAME.
	 */
	public static final String JSON_KEY_NAME_CC = "Name";
	public static final String JSON_KEY_NATIVE_ID = "nativeId"; //job native properties	
	public static final String JSON_KEY_NATIVE_TYPE = "nativeType";
	public static final String JSON_KEY_NONCONNECTORS = "nonconnectors";
	public static final String JSON_KEY_NEXT_ALIAS_ID = "nextAliasId";
	public static final String JSON_KEY_NEXT_ID = "nextId";
	public static final String JSON_KEY_NEXT_STAGE_ID = "NextStageID";	
	public static final String JSON_KEY_NLS_LOCALE = "nlsLocale";
	public static final String JSON_KEY_NLS_MAP_NAME = "nlsMapName";
	public static final String JSON_KEY_NO_STAGE_TYPE = "(no StageType)"; //LinkMappings stageType
	/**
	 * This is the four-letter text null, not a Java null reference. A check written as == null
	 * does not detect it; the code must call equals with this string.
	 */
	public static final String JSON_KEY_null = "null"; //like "none" --LinkMappings may have stageType "null" for bad links	
	public static final String JSON_KEY_NULL_INDICATOR_POSITION = "nullIndicatorPosition";
	public static final String JSON_KEY_NULL_INDICATOR_VALUE = "nullIndicatorValue";
	public static final String JSON_KEY_NULL_FIELD_LENGTH = "nullFieldLength";  
	public static final String JSON_KEY_NULL_FIELD_VALUE = "nullFieldValue";
	public static final String JSON_KEY_NULL_FIELD_VALUE_SEPARATOR = "nullFieldValueSeparator";
	public static final String JSON_KEY_NULL_VALUE = "nullValue";
	public static final String JSON_KEY_NUMERIC = "numeric";
	public static final String JSON_KEY_OBJECT_RID = "objectRid";
	public static final String JSON_KEY_ODBC_TYPE = "ODBCType";
	public static final String JSON_KEY_OPERATORS = "operators";
	public static final String JSON_KEY_OPERATOR_IDS = "operatorIds";
	public static final String JSON_KEY_OPTIMISTIC_LOCK_ID = "optimisticLockId";
	public static final String JSON_KEY_OSH_COLLATING_SEQUENCE = "oshCollatingSequence";
	public static final String JSON_KEY_OUT_FORMAT = "outFormat";
	public static final String JSON_KEY_PACKED = "packed";
	public static final String JSON_KEY_PAD_CHAR = "padChar";
	public static final String JSON_KEY_parallelStageCounts = "parallelStageCounts";
	public static final String JSON_KEY_parallelStageRankings = "parallelStageRankings";
	public static final String JSON_KEY_PARAMETER_FILE_DD_NAME = "parameterFileDdName";
	public static final String JSON_KEY_PARAMETER_FILE_NAME = "parameterFileName";
	public static final String JSON_KEY_PARAMETER_NAME = "parameterName";
	/**
	 * The value is entirely upper case, unlike parameterSetJson on the next line, so the two keys
	 * are unrelated as text.
	 */
	public static final String JSON_KEY_PARAMETERSET = "PARAMETERSET";
	public static final String JSON_KEY_PARAMETERSET_JSON = "parameterSetJson"; //Used by ParamSet API 
	public static final String JSON_KEY_PARAMETER_TYPE_STRING = "STRING"; //Used by X-Metadata for DSParameterTypeEnum
	public static final String JSON_KEY_PARAMETERS = "parameters";
	/**
	 * paramType here and ParamType two lines below differ only in the case of the first letter,
	 * and they are separate keys.
	 */
	public static final String JSON_KEY_PARAM_TYPE = "paramType";
	public static final String JSON_KEY_PARAM_TYPE_CC = "ParamType"; //Used by X-Metadata for DSParameterDef
	public static final String JSON_KEY_PARSED_EXPRESSION = "ParsedExpression";
	public static final String JSON_KEY_PGM_CUSTOMIZATION_FLAG = "pgmCustomizationFlag";
	public static final String JSON_KEY_PLATFORM_TYPE = "platformType"; 
	public static final String JSON_KEY_PRECISION = "precision";
	public static final String JSON_KEY_PREFIX_BYTES = "prefixBytes";
	public static final String JSON_KEY_PRINT_FIELD = "printField";   
	public static final String JSON_KEY_PROJECT_NAME = "projectName";
	public static final String JSON_KEY_PROJECT_RID = "projectRid";	
	public static final String JSON_KEY_PROJECT_LOCATION = "projectLocation";	
	public static final String JSON_KEY_PROJECT_LOCALE = "projectLocale";	
	public static final String JSON_KEY_PROPAGATE = "propagate";
	public static final String JSON_KEY_PROPERTIES = "Properties";
	public static final String JSON_KEY_QUOTE = "quote";
	public static final String JSON_KEY_QUOTE_STRING = "QuoteString";
	public static final String JSON_KEY_RECORDS = "records";
	public static final String JSON_KEY_RECORD_DELIMITER = "recordDelimiter";
	public static final String JSON_KEY_RECORD_DELIMITER_STRING = "recordDelimiterString";
	public static final String JSON_KEY_RECORD_LENGTH = "recordLength";
	public static final String JSON_KEY_RECORD_LEVEL = "recordLevel";
	public static final String JSON_KEY_RECORD_PERFORMANCE_RESULTS = "recordPerformanceResults";   
	public static final String JSON_KEY_RECORD_PREFIX = "recordPrefix";
	public static final String JSON_KEY_RECORD_TYPE = "recordType";	
	public static final String JSON_KEY_REL_STAGES_IN_JOB_STATUS = "relStagesInJobStatus";
	public static final String JSON_KEY_RESERVED_WORD_CHECK = "reservedWordCheck";
	public static final String JSON_KEY_REST_API_NAME = "restApiName";
	public static final String JSON_KEY_RESULT = "result";
	/**
	 * This is the same text as JSON_KEY_CONNECTION_RID, so either constant reads the same rid
	 * field.
	 */
	public static final String JSON_KEY_RID = "rid";
	public static final String JSON_KEY_ROUNDING = "rounding";
	public static final String JSON_KEY_RUN_JCL_NAME = "runJclName";
	public static final String JSON_KEY_RUNTIME_COLUMN_PROPAGATION = "runtimeColumnPropagation";
	public static final String JSON_KEY_SAMPLE_DEPENDENCY_PATH = "sampleDependencyPath";
	public static final String JSON_KEY_SCALE = "scale";
	public static final String JSON_KEY_SCHEMA = "schema";
	public static final String JSON_KEY_SEQUENCE = "sequence";
	public static final String JSON_KEY_SHARED_TABLEDEFINITION = "sharedTableDefinition";
	public static final String JSON_KEY_SHORT_DESCRIPTION = "shortDescription";   
	public static final String JSON_KEY_SIGNED = "signed";
	public static final String JSON_KEY_SIGN_POSITION = "signPosition";
	public static final String JSON_KEY_SKIP_RECORDS = "skipRecords";   
	public static final String JSON_KEY_SORT_BY = "sortBy";
	public static final String JSON_KEY_SOURCE_COLUMN = "SourceColumn"; //Transformers, input column
	public static final String JSON_KEY_SOURCE_COLUMNS = "SourceColumns"; //Transformers, output column
	public static final String JSON_KEY_SOURCES = "sources";
	public static final String JSON_KEY_SOURCE_IDS = "sourceIds";
	public static final String JSON_KEY_SQL_STATEMENT = "sqlStatement";
	public static final String JSON_KEY_STAGE_COORDINATES = "stageCoordinates";
	public static final String JSON_KEY_STAGE_DESCRIPTORS = "stageDescriptors";
	public static final String JSON_KEY_STAGE_NAME = "StageName";
	public static final String JSON_KEY_STAGE_RID = "stageRid";
	public static final String JSON_KEY_STAGE_TYPE = "stageType";
	public static final String JSON_KEY_STAGE_TYPE_PROPERTIES = "stageTypeProperties";
	public static final String JSON_KEY_STAGE_TYPES = "stageTypes";
	public static final String JSON_KEY_STAGE_VARS = "StageVars";
	public static final String JSON_KEY_STRING = "string";
	public static final String JSON_KEY_SUBTYPE = "subtype"; 
	/**
	 * succeeded and result are separate keys. A response can carry one without the other, so each
	 * must be read under its own name.
	 */
	public static final String JSON_KEY_SUCCEEDED = "succeeded";
	public static final String JSON_KEY_TABLE = "table";
	public static final String JSON_KEY_TABLE_DEF_NAMES = "TableDefNames";
	public static final String JSON_KEY_TABLE_DEFINITION_RID = "tableDefinitionRid";
	public static final String JSON_KEY_TARGETS = "targets";
	public static final String JSON_KEY_TARGET_IDS = "targetIds";
	public static final String JSON_KEY_TERADATA_ACCOUNT_ID = "teradataAccountId";
	public static final String JSON_KEY_TERADATA_TD_PID = "teradataTdPid";
	public static final String JSON_KEY_TIME = "time";
	public static final String JSON_KEY_TIMESTAMP = "timestamp";
	public static final String JSON_KEY_TO_DESCRIPTION = "toDescription";
	public static final String JSON_KEY_TRACE_OPTION = "traceOption";
	public static final String JSON_KEY_TRANSACTION_SIZE = "transactionSize";
	public static final String JSON_KEY_TRANSFORMER_INFO = "transformerInfo";
	public static final String JSON_KEY_TXN_GROUPABLE = "TransactionGroupable";
	public static final String JSON_KEY_TYPE = "type";
	/**
	 * This differs from type on the line above only in its capital T. The same pattern holds for
	 * the other _CC and _UC pairs in this class.
	 */
	public static final String JSON_KEY_TYPE_CC = "Type";
	public static final String JSON_KEY_TYPE_CODE = "typeCode";
	public static final String JSON_KEY_TYPE_DEFAULTS = "typeDefaults";  
	public static final String JSON_KEY_UPLOADABLE = "uploadable";
	public static final String JSON_KEY_USAGE = "usage";
	public static final String JSON_KEY_USED_BY_OBJECTS = "usedByObjects";
	public static final String JSON_KEY_USER_GROUPS = "userGroups"; 
	public static final String JSON_KEY_USER_FIRST_NAME = "userFirstName"; 
	public static final String JSON_KEY_USER_INFO = "userInfo";
	public static final String JSON_KEY_USER_LAST_NAME = "userLastName"; 	
	public static final String JSON_KEY_USER_NAME = "userName";
	public static final String JSON_KEY_USER_PREFERENCES = "userPreferences";
	public static final String JSON_KEY_USER_ROLES = "userRoles"; 	
	public static final String JSON_KEY_USER_SESSION = "userSession"; 	
	public static final String JSON_KEY_USES_OBJECTS = "usesObjects";
	public static final String JSON_KEY_VALID_LIST = "validList";
	public static final String JSON_KEY_VALIDATION_STATUS = "validationStatus";
	public static final String JSON_KEY_VALUE = "value";
	public static final String JSON_KEY_VALUE_EXPRESSION = "valueExpression";   
	public static final String JSON_KEY_VALUE_TYPE = "valueType";
	public static final String JSON_KEY_VECTOR_PREFIX = "vectorPrefix";
	public static final String JSON_KEY_VERSION = "version";
	public static final String JSON_KEY_VIEW_DATA = "ViewData";
	public static final String JSON_KEY_WEB_SERVICE_ENABLED = "webServiceEnabled";
	/**
	 * The leading underscore is part of the key. Without it the lookup misses.
	 */
	public static final String JSON_KEY_XMETA_RID = "_xmeta_repos_object_id";
	public static final String JSON_KEY_XML_CONNECTOR_DESCRIPTOR = "XMLConnectorDescriptor";
	public static final String JSON_KEY_XPOS = "xPos";
	public static final String JSON_KEY_YPOS = "yPos";
	/**
	 * The constant is named XSIZE, but its value is width. Likewise, YSIZE on the next line holds
	 * height, so the names do not give the key text.
	 */
	public static final String JSON_KEY_XSIZE = "width";
	public static final String JSON_KEY_YSIZE = "height";
	
	public static final String JSON_KEY_ANNOTATION_STAGETYPES_0  = "ID_PALETTEANNOTATION"; //Type of annotation on design canvas
	public static final String JSON_KEY_ANNOTATION_STAGETYPES_1  = "ID_PALETTEJOBANNOTATION"; //Type of annotation on Job properties tab
	/**
	 * The value begins with capital A. It is the key under which the annotation stage type values
	 * above are expected to be compared.
	 */
	public static final String JSON_KEY_ANNOTATION_TYPE  = "AnnotationType";
	
	public static final String JSON_KEY_TRANSFORMER_STAGE_ID = "transformerId";
	public static final String JSON_KEY_TRANSFORMER_STAGE_VARIABLES = "stageVariables";
	public static final String JSON_KEY_TRANSFORMER_STAGE_VARIABLE_IDS = "stageVariableIds";
	public static final String JSON_KEY_TRANSFORMER_INPUT_COLUMNS = "inputColumns";
	public static final String JSON_KEY_TRANSFORMER_INPUT_COLUMN_IDS = "inputColumnIds";
	/**
	 * The value is the generic word outputs, with no transformer prefix, even though the constant
	 * sits in the transformer group.
	 */
	public static final String JSON_KEY_TRANSFORMER_OUTPUTS = "outputs";
	public static final String JSON_KEY_TRANSFORMER_LOOP_CONDITION = "loopCondition"; 
	public static final String JSON_KEY_TRANSFORMER_LINK_ORDERING = "linkOrdering"; 
	public static final String JSON_KEY_TRANSFORMER_PARTITIONING = "partitioning"; 
	/**
	 * This holds the same text general as JSON_KEY_GENERAL. Both constants name the identical key.
	 */
	public static final String JSON_KEY_TRANSFORMER_GENERAL = "general"; 
	
	//Query names
	
	public static final String QUERY_getAndValidateParameterSetJson = "getAndValidateParameterSetJson";
	/**
	 * The first five QUERY_ values do not start with java, but every later one does. A filter on
	 * that prefix would therefore skip the first five.
	 */
	public static final String QUERY_getAndValidateTableDefinitionJson = "getAndValidateTableDefinitionJson";
	public static final String QUERY_extractParameterSet = "extractParameterSet";
	public static final String QUERY_saveParameterSet = "saveParameterSet";
	public static final String QUERY_saveTableDefinition = "saveTableDefinition";
	public static final String QUERY_javaCreateFolder = "javaCreateFolder";
	public static final String QUERY_javaDeleteJob = "javaDeleteJob";
	/**
	 * _1 and _2 are part of each value, so each suffixed string is a separate query name. Code
	 * must look up the full suffixed text.
	 */
	public static final String QUERY_javaDeleteFolder_1 = "javaDeleteFolder_1";
	public static final String QUERY_javaDeleteFolder_2 = "javaDeleteFolder_2";
	public static final String QUERY_javaDeleteParameterSet = "javaDeleteParameterSet";
	public static final String QUERY_javaDeleteTableDefinition = "javaDeleteTableDefinition";
	public static final String QUERY_javaGetAllConnectionList = "javaGetAllConnectionList";
	public static final String QUERY_javaGetDataCollectionDetailsForDSTableDefinition = "javaGetDataCollectionDetailsForDSTableDefinition";
	public static final String QUERY_javaGetDSConnectionList = "javaGetDSConnectionList";
	/**
	 * Only this second connection-list query carries a suffix. The first one, on the line above,
	 * has none, so no _1 form exists for it.
	 */
	public static final String QUERY_javaGetDSConnectionList_2 = "javaGetDSConnectionList_2";
	public static final String QUERY_javaGetConnection = "javaGetConnection";
	public static final String QUERY_javaGetIMAMConnectionList = "javaGetIMAMConnectionList";
	public static final String QUERY_javaGetRidOfConnection = "javaGetRidOfConnection";
	public static final String QUERY_javaGetConnectors = "javaGetConnectors";
	public static final String QUERY_javaGetJob = "javaGetJob";
	public static final String QUERY_javaGetJobCompileStatus = "javaGetJobCompileStatus";
	public static final String QUERY_javaGetJobList = "javaGetJobList";
	public static final String QUERY_javaGetJobRid = "javaGetJobRid";	
	/**
	 * The value carries a _1 suffix even though no other parameter-list query name with a
	 * different suffix is declared here.
	 */
	public static final String QUERY_javaGetParameterList_1 = "javaGetParameterList_1";
	public static final String QUERY_javaGetParameterSetList = "javaGetParameterSetList";
	/**
	 * The three parameter-value queries are distinguished only by their _1, _2 and _3 endings.
	 */
	public static final String QUERY_javaGetParameterValue_1 = "javaGetParameterValue_1";
	public static final String QUERY_javaGetParameterValue_2 = "javaGetParameterValue_2";
	public static final String QUERY_javaGetParameterValue_3 = "javaGetParameterValue_3";
	public static final String QUERY_javaGetProjects = "javaGetProjects";
	public static final String QUERY_javaGetProjectDetails = "javaGetProjectDetails";
	/**
	 * These four stage-descriptor query names differ only in their final digit, 1 through 4.
	 */
	public static final String QUERY_javaGetStageDescriptors_1 = "javaGetStageDescriptors_1";
	public static final String QUERY_javaGetStageDescriptors_2 = "javaGetStageDescriptors_2";
	public static final String QUERY_javaGetStageDescriptors_3 = "javaGetStageDescriptors_3";
	public static final String QUERY_javaGetStageDescriptors_4 = "javaGetStageDescriptors_4";
	public static final String QUERY_javaGetFolderList = "javaGetFolderList";
	public static final String QUERY_javaGetSubfolderList = "javaGetSubfolderList";
	public static final String QUERY_javaGetTableDefinitionList = "javaGetTableDefinitionList";	
	public static final String QUERY_javaGetProjectName = "javaGetProjectName";
	public static final String QUERY_javaGetProjectRid = "javaGetProjectRid";	
	/**
	 * This value differs from javaGetJobRid and javaGetProjectRid only in the object word.
	 */
	public static final String QUERY_javaGetDSItemRid = "javaGetDSItemRid";

	// X-Metadata MQL: HashMap keys with "known-by-DSX" key names OR not provided by init call 
	public static final String XMQL_KEY_NAMESPACE = "nameSpace";
	/**
	 * This holds the same jobName text as the API and JSON job name keys. The namespace key on the
	 * line above is nameSpace, which differs in case from both DSNameSpace and dsNameSpace.
	 */
	public static final String XMQL_KEY_JOBNAME = "jobName";
	/**
	 * The value is stageName with a lower-case s, which is not the same text as
	 * JSON_KEY_STAGE_NAME, whose value is StageName.
	 */
	public static final String XMQL_KEY_STAGENAME = "stageName";
	/**
	 * The key is linkNames, in the plural, and it is distinct from the linkIds and links JSON
	 * keys.
	 */
	public static final String XMQL_KEY_LINKNAMES = "linkNames";
	
	//PWD Encryption:
	public static final String IIS_ENCRYPT_PREFIX = "{iisenc}";
	
	/**
	 * The int literal 160 is narrowed to char at compile time, which Java allows because the
	 * constant fits the char range. The separator is a single char: indexOf finds it directly,
	 * while String.split needs it turned into a String first.
	 */
	public static final char LAZY_LOAD_INFO_SEPARATOR = 160;
	
	
}
