/*
 * Collects the string literals that the converter code shares: repository class and attribute
 * names, fragments for building XML property text, marker sequences that delimit keys and values
 * inside serialized property strings, JSON keys for the UI and for lock information, and connector
 * stage type names. It holds no state and no methods beyond these fields. Every field is a public
 * static final String set from a literal or from other constants in this class. Java therefore
 * treats each one as a compile-time constant and copies its value into every class that uses it,
 * so after a value changes, those classes must be recompiled too.
 */
package com.ibm.iis.api.helper;

public class ConverterConstants {

	/* DataStage Repository Objects */
	public static final String CLASS_ASSETDATADETAIL = "AssetDataDetail";
	public static final String CLASS_ASSETDATADESCRIPTOR = "AssetDataDescriptor";
	public static final String CLASS_DSCANVASANNOTATION = "DSCanvasAnnotation";
	public static final String CLASS_DSCOLUMNDEFINITION = "DSColumnDefinition";
	public static final String CLASS_DSDATAITEMPROPS = "DSDataItemProps";
	public static final String CLASS_DSDESIGNVIEW = "DSDesignView";
	public static final String CLASS_DSEXTERNALDEPENDENCY = "DSExternalDependency";
	/**
	 * The field name leaves out the DS prefix that the value carries, so search by the value
	 * rather than the name when tracing this class.
	 */
	public static final String CLASS_FILTERCONSTRAINT = "DSFilterConstraint";
	public static final String CLASS_DSFLOWVARIABLE = "DSFlowVariable";
	public static final String CLASS_DSFUNCTIONCALL = "DSFunctionCall";
	public static final String CLASS_DSINPUTPIN = "DSInputPin";
	public static final String CLASS_DSJOBDEF = "DSJobDef";
	public static final String CLASS_DSLINK = "DSLink";
	public static final String CLASS_DSLOCALCONTAINERDEF = "DSLocalContainerDef";
	public static final String CLASS_DSMETABAG = "DSMetaBag";
	public static final String CLASS_DSOUTPUTPIN = "DSOutputPin";
	public static final String CLASS_DSPARAMETERDEF = "DSParameterDef";
	public static final String CLASS_DSPARAMETERSET = "DSParameterSet";
	public static final String CLASS_DSPARAMETERVAL = "DSParameterVal";
	public static final String CLASS_DSSTAGE = "DSStage";
	public static final String ClASS_DSSTAGEPARAMPROPS = "DSStageParamProps";
	public static final String CLASS_DSSTAGERECORD = "DSStageRecord";
	public static final String CLASS_DSTABLEDEFINITION = "DSTableDefinition";
	public static final String CLASS_DSTABLEDEFPROPS = "DSTableDefProps";
	public static final String CLASS_XMETA_ATTRIBUTEVALUE = "XMetaAttributeValue";
	public static final String CLASS_XMETA_LINKPOINT = "XMetaLinkPoint";
	public static final String CLASS_XMETA_REFERENCEDIDENTITY = "XMetaReferencedIdentity";
	public static final String CLASS_XMETA_REFERENCEFROMLINKPOINT = "XMetaReferenceFromLinkPoint";
	public static final String CLASS_XMETA_REFERENCETOLINKPOINT = "XMetaReferenceToLinkPoint";
	
	/* DataStage Repository Object Attributes */
	public static final String ATTRIBUTE_XMETA_CREATED_BY_USER = "_xmeta_created_by_user";
	public static final String ATTRIBUTE_XMETA_CREATION_TIMESTAMP = "_xmeta_creation_timestamp";
	public static final String ATTRIBUTE_XMETA_LOCKINGROOT = "_xmeta_lockingRoot";
	public static final String ATTRIBUTE_XMETA_MODIFICATION_TIMESTAMP = "_xmeta_modification_timestamp";
	public static final String ATTRIBUTE_XMETA_MODIFIED_BY_USER = "_xmeta_modified_by_user";
	public static final String ATTRIBUTE_XMETA_OPTIMISTIC_LOCK_ID = "_xmeta_optimistic_lock_id";
	public static final String ATTRIBUTE_XMETA_REPOS_OBJECT_ID = "_xmeta_repos_object_id";
	public static final String ATTRIBUTE_DEFINES_STAGE = "defines_Stage";
	public static final String ATTRIBUTE_DSNAMESPACE = "DSNameSpace";
	/**
	 * JSON_FROMOUTPUTPIN holds the same text, as JSON_INTERNALID, JSON_LAZYLOADINFO and
	 * JSON_OUTPUTPINS do for InternalID, LazyLoadInfo and OutputPins; each pair is two separate
	 * constants, so editing one leaves the other unchanged.
	 */
	public static final String ATTRIBUTE_FROM_OUTPUTPIN = "from_OutputPin";
	public static final String ATTRIBUTE_HAS_CONTAINERDEF = "has_ContainerDef";
	public static final String ATTRIBUTE_HAS_LOOKUP_DERIVATION = "hasLookup_Derivation";
	public static final String ATTRIBUTE_HAS_SOURCEOF_FLOWVARIABLE = "hasSource_FlowVariable";
	public static final String ATTRIBUTE_HAS_VALUE_DERIVATION = "hasValue_Derivation";
	public static final String ATTRIBUTE_IS_SOURCEOF_FLOWVARIABLE = "isSourceOf_FlowVariable";
	public static final String ATTRIBUTE_IS_SOURCEOF_LINK = "isSourceOf_Link";
	public static final String ATTRIBUTE_IS_TARGETOF_LINK = "isTargetOf_Link";
	public static final String ATTRIBUTE_INPUT_PINS = "InputPins";
	public static final String ATTRIBUTE_INTERNAL_ID = "InternalID";
	public static final String ATTRIBUTE_LINKPOINTRIDS = "linkPointRids";
	public static final String ATTRIBUTE_LAZY_LOAD_INFO = "LazyLoadInfo";
	public static final String ATTRIBUTE_ORCHESTRATECODE = "OrchestrateCode";
	public static final String ATTRIBUTE_OUTPUT_PINS = "OutputPins";
	public static final String ATTRIBUTE_PARAMVALUES = "ParamValues";
	public static final String ATTRIBUTE_REFERENCEVALUERIDS = "referenceValueRids";
	public static final String ATTRIBUTE_REORDERED = "reordered";
	public static final String ATTRIBUTE_SEEDOBJECTRIDS = "seedObjectRids";
	public static final String ATTRIBUTE_TO_INPUTPIN = "to_InputPin";
	public static final String ATTRIBUTE_USED_AS_KEYCOMPONENT = "usedAs_KeyComponent";
	public static final String ATTRIBUTE_USEDIN_FILTERCONSTRAINT = "usedIn_FilterConstraint";
	public static final String ATTRIBUTE_USES_DATAFIELD = "uses_DataField";
	public static final String ATTRIBUTE_USES_FLOWVARIABLE = "uses_FlowVariable";
	
	/**
	 * Booleans appear in two spellings, the words true and false and the digits 1 and 0, and these
	 * are different strings, so a test for "true" does not match "1".
	 */
	public static final String ATTRIBUTE_BOOLEAN_FALSE = "false";
	public static final String ATTRIBUTE_BOOLEAN_FALSE_INT = "0";
	public static final String ATTRIBUTE_BOOLEAN_TRUE = "true";
	public static final String ATTRIBUTE_BOOLEAN_TRUE_INT = "1";
	public static final String ATTRIBUTE_BOOLEAN_TYPE = "bool";
	public static final String ATTRIBUTE_COLLAPSED = "collapsed";
	public static final String ATTRIBUTE_INT_TYPE = "int";
	public static final String ATTRIBUTE_MODIFIED = "modified";
	/**
	 * Text meant to go in front of an attribute name: ATTRIBUTE_PREFIX + ATTRIBUTE_MODIFIED would
	 * give ATTR_modified.
	 */
	public static final String ATTRIBUTE_PREFIX = "ATTR_";
	public static final String ATTRIBUTE_STRING_TYPE = "string";
	public static final String ATTRIBUTE_TYPE = "type";

	/**
	 * Written as CDATA_PREFIX + text + CDATA_SUFFIX, markup characters in the text stay literal;
	 * under XML rules the text itself must not contain ]]>, which would end the section early.
	 */
	public static final String CDATA_PREFIX = "<![CDATA[";
	public static final String CDATA_SUFFIX = "]]>";

	/**
	 * Joined with a node name these form tags: ELEMENT_NODE_START_TAG + NODE_COMMON + END_TAG
	 * gives <Common>, and ELEMENT_CLOSING_NODE_START_TAG + NODE_COMMON + END_TAG gives </Common>.
	 */
	public static final String ELEMENT_CLOSING_NODE_START_TAG = "</";
	public static final String ELEMENT_NODE_START_TAG = "<";
	public static final String END_TAG = ">";
	/**
	 * The declaration names UTF-16, so when XML starting with it is turned into bytes, those bytes
	 * have to be UTF-16 for a parser to read them as declared.
	 */
	public static final String HEADING = "<?xml version='1.0' encoding='UTF-16'?>";

	public static final String NODE_COMMON = "Common";
	public static final String NODE_CONNECTION = "Connection";
	public static final String NODE_USAGE = "Usage";

	public static final String PARAMETER_NAME = "parameterName";
	/**
	 * XML allows whitespace before the > of an end tag, so this still closes the element that
	 * PROPERTEIS_START_TAG opens; the version attribute appears only in the start tag.
	 */
	public static final String PROPERTIES_END_TAG = "</Properties >";
	public static final String PROPERTEIS_START_TAG = "<Properties version='1.1'>";
	public static final String PROPERTY = "Property";
	/**
	 * Bare element names without angle brackets, unlike the full start and end tags above; they
	 * need the tag fragments to become markup.
	 */
	public static final String ROOT_NODE_PROPERTIES = "Properties";
	public static final String VALUE_EXPRESSION = "valueExpression";
	public static final String XMLPROPERTIES = "XMLProperties";
	
	public static final String ROOT_NODE_REJECT = "Reject";
	public static final String NODE_REJECT_DATA_ELEMENTS = "RejectDataElements";
	public static final String NODE_REJECT_ERROR_CONDITIONS = "RejectErrorConditions";
	public static final String XMLREJECTSETTINGS = "XMLRejectSettings";

	/**
	 * The Java escape \\ yields one backslash, so each marker is the six characters backslash,
	 * open parenthesis, two digits, close parenthesis, and the patterns below are built by
	 * concatenating them as plain text.
	 */
	public static final String DS_COMPLEXMARKER_1 = "\\(01)";
	public static final String DS_COMPLEXMARKER_2 = "\\(02)";
	public static final String DS_COMPLEXMARKER_3 = "\\(03)";
	/**
	 * The encrypted and unencrypted end patterns differ only in the final digit after the second
	 * marker, 1 versus 0.
	 */
	public static final String ENCRYPTED_KEY_VALUE_END_PATTERN = DS_COMPLEXMARKER_2 + "1";
	public static final String ENCRYPTED_VALUE_PREFIX = "{iisenc}";
	/**
	 * KEY_START_PATTERN is a prefix of SUBKEY_START_PATTERN, which is a prefix of
	 * SUBKEY2_START_PATTERN and then SUBKEY3_START_PATTERN, each adding one more third marker;
	 * text holding a deeper pattern also holds every shallower one, so telling the levels apart
	 * means checking the longest pattern first.
	 */
	public static final String KEY_START_PATTERN = DS_COMPLEXMARKER_1 + DS_COMPLEXMARKER_3;
	/**
	 * Two second markers followed by 0, so it ends with the text of
	 * UNENCRYPTED_KEY_VALUE_END_PATTERN, and a plain search for that end pattern also finds a
	 * match inside this one.
	 */
	public static final String KEYS_START_PATTERN = DS_COMPLEXMARKER_2 + DS_COMPLEXMARKER_2 +"0"; 
	public static final String SUBKEY_START_PATTERN = DS_COMPLEXMARKER_1 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3;
	public static final String SUBKEY2_START_PATTERN = DS_COMPLEXMARKER_1 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3;
	public static final String SUBKEY3_START_PATTERN = DS_COMPLEXMARKER_1 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3 + DS_COMPLEXMARKER_3;
	/**
	 * Same text as DS_COMPLEXMARKER_2, so a plain-text search for it also hits inside both end
	 * patterns and KEYS_START_PATTERN.
	 */
	public static final String TEXT_SEPARATOR = "\\(02)";
	public static final String UNENCRYPTED_KEY_VALUE_END_PATTERN = DS_COMPLEXMARKER_2 + "0";

	public static final String RECORD_NAME = "RecordName";
	public static final String RECORD_SET = "RecordSet";
	public static final String OTHER_RECORDS_INI_FLAG = "OtherRecordsInitializationFlag";

	/* Aggregate Functions */
	public static final String AGG_FUNCTION_CLOSE_TAG = ")";
	public static final String AGG_FUNCTION_OPEN_TAG = "(";
	/**
	 * $ is special in regular expressions and in Matcher replacement strings, so escape it with
	 * Pattern.quote or Matcher.quoteReplacement before using it in either.
	 */
	public static final String AGG_FUNCTION_SEPARATOR = "$";

	/* UI JSON */
	public static final String JSON_AGG_FUNCTION = "aggFunction";
	public static final String JSON_AGG_FUNCTION_NAME = "functionName";
	public static final String JSON_DERIVATION = "derivation";
	public static final String JSON_IS_GROUPING_KEY = "isGroupingKey";
	public static final String JSON_IS_PIVOT = "isPivot";
	public static final String JSON_IS_PIVOT_INDEX = "isPivotIndex";
	public static final String JSON_LENGTH = "length";
	public static final String JSON_SCALE = "scale";
	public static final String JSON_SQL_TYPE = "sqlType";
	public static final String JSON_TYPE_CODE = "typeCode";
	public static final String JSON_UNUSED = "unused";

	/* Pivot Property */
	public static final String PIVOT_PROPERTY_FIELD_END_TAG = "}";
	public static final String PIVOT_PROPERTY_FIELD_SEPARATOR = "|";
	public static final String PIVOT_PROPERTY_FIELD_START_TAG = "{";
	/**
	 * This separator is two field separators in a row, so text must be split on || before fields
	 * are split on |; otherwise the outer separator becomes two field breaks with an empty field
	 * between them. | is also regex alternation and needs escaping for String.split.
	 */
	public static final String PIVOT_PROPERTY_SEPARATOR = "||";

	/* PARAMETER SETS */
	public static final String PARAM_VALUES_BATCH_SEPERATOR = "\\*";
	/**
	 * After Java unescaping the value is \\\(1c\), which as a regular expression matches the
	 * literal text \(1c).
	 */
	public static final String PARAM_VALUES_PARAM_VALUES = "\\\\\\(1c\\)";
	public static final String PIVOT_SERIALIZED_STRING = "PivotSerializedString";

	/* Instance Constants */
	public static final String AMAZONS3CONNECTOR = "AmazonS3PX";
	public static final String CHILD_LINK_RID = "childLinkRid";
	public static final String CHILD_RIDS = "childRids";
	public static final String CHILD_STAGE_RID = "childStageRid";
	public static final String CONNECTION_STRING = "ConnectionString";
	public static final String DATABASE = "Database";
	public static final String DATABASE_DBMS_NAME = "dbms";
	public static final String DATABASE_NAME = "databaseName";
	public static final String DATASCHEMA_NAME = "dataSchemaName";
	public static final String DB2CLIENTLIBFILE = "DB2ClientLibFile";
	public static final String DB2CONNECTOR = "DB2ConnectorPX";
	public static final String GREENPLUMCONNECTOR = "GreenplumConnectorPX";
	public static final String HOSTSYSTEM_NAME = "hostSystemName";
	public static final String INSTANCE = "Instance";
	public static final String JDBCCONNECTOR = "JDBCConnectorPX";
	public static final String JSON_ALLOWCOLUMNMAPPING = "AllowColumnMapping";
	/**
	 * Differs from DB2CLIENTLIBFILE only in the case of its first letter, so String.equals treats
	 * the two as different keys.
	 */
	public static final String JSON_DB2CLIENTLIBFILE = "db2ClientLibFile";
	public static final String JSON_CHOICES = "choices";
	public static final String JSON_COLUMNS = "columns";
	public static final String JSON_CONDITIONS = "Conditions";
	public static final String JSON_CONNECTIONINFO = "connectionInfo";
	public static final String JSON_CONNECTIONNAME = "connectionName";
	public static final String JSON_CONNECTIONSTRING = "connectionString";
	public static final String JSON_CONNECTIONTYPE = "connectionType";
	public static final String JSON_DATACONNECTION = "DataConnection";
	public static final String JSON_KEY_ANNOTATION_TEXT = "AnnotationText";
	public static final String JSON_FROMOUTPUTPIN = "from_OutputPin";
	public static final String JSON_GETCONNECTION = "getConnection";
	public static final String JSON_INSTANCE = "instance";
	public static final String JSON_INTERNALID = "InternalID";
	public static final String JSON_IS_COMPILED = "isCompiled";
	public static final String JSON_JOB_JSON = "jobJson";
	public static final String JSON_CLONE_RID = "cloneRid";
	public static final String JSON_LAZYLOADINFO = "LazyLoadInfo";
	public static final String JSON_NAME = "name";
	public static final String JSON_NAMES = "Names";
	public static final String JSON_NEXTID = "NextID";
	public static final String JSON_NEXTRECORDID = "NextRecordID";
	public static final String JSON_NEXTSTAGEID = "NextStageID";
	public static final String JSON_OUTPUTPINS = "OutputPins";
	public static final String JSON_OWNERS = "Owners";
	/**
	 * Same text as PARAMETER_NAME, just as JSON_VALUEXPRESSION matches VALUE_EXPRESSION; each is a
	 * separate constant.
	 */
	public static final String JSON_PARAMETERNAME = "parameterName";
	public static final String JSON_PARAMETERS = "parameters";
	public static final String JSON_PARAMETERTYPE = "ParamType";
	public static final String JSON_PARTNER = "Partner";
	public static final String JSON_PASSWORD = "password";
	public static final String JSON_ROWS = "rows";
	public static final String JSON_STAGEINFO = "StageInfo";
	public static final String JSON_STAGELIST = "StageList";
	public static final String JSON_STAGETYPE = "StageType";
	public static final String JSON_STAGETYPECLASSNAME = "StageTypeClassName";
	public static final String JSON_STAGETYPEISACTIVE = "StageTypeIsActive";
	public static final String JSON_STAGETYPES = "StageTypes";
	public static final String JSON_STAGEXPOS = "StageXPos";
	public static final String JSON_STAGEXSIZE = "StageXSize";
	public static final String JSON_STAGEYPOS = "StageYPos";
	public static final String JSON_STAGEYSIZE = "StageYSize";
	public static final String JSON_USERNAME = "username";
	public static final String JSON_USAGE = "usage";
	public static final String JSON_VALUE = "value";
	public static final String JSON_VALUEXPRESSION = "valueExpression";
	public static final String JSON_VALUETYPE = "valueType";
	public static final String JSON_VALUES = "Values";
	public static final String NETEZZA = "NetezzaConnectorPX";
	public static final String ODBCCONNECTOR = "ODBCConnectorPX";
	public static final String ORACLECONNECTOR = "OracleConnectorPX";
	/**
	 * It is a single char, so length() is 1, and String.replace can swap it as plain text with no
	 * regex escaping.
	 */
	public static final String PARAMSET_PARAMVALS_MARK = "\ufffc"; // U+FFFC object replacement character
	/**
	 * After Java unescaping the value is two backslashes followed by (1c), which is not the same
	 * string as PARAM_VALUES_PARAM_VALUES, so the two are not interchangeable.
	 */
	public static final String PARAMSET_PARAMVALS_XMETA = "\\\\(1c)";
	public static final String PARENT_LINK_RID = "parentLinkRid";
	public static final String PARENT_RIDS = "parentRids";
	public static final String PARENT_STAGE_RID = "parentStageRid";
	public static final String PASSWORD = "Password";
	public static final String STAGE_CLASS_TYPE_UNATTACHEDSRC = "UnattachedSrc";
	public static final String STAGE_CLASS_TYPE_UNATTACHEDDST = "UnattachedDst";
	/**
	 * A SimpleDateFormat pattern laid out like Date.toString but with Z, a numeric zone offset
	 * such as +0100, in place of a zone name; day and month names follow the formatter's locale.
	 */
	public static final String STANDARD_TIME_FORMAT = "E MMM dd HH:mm:ss Z yyyy";
	public static final String TERADATACONNECTOR = "TeradataConnectorPX";
	public static final String USERNAME = "Username";
	public static final String XMETA = "_xmeta";

	/* JSON Keys */
	public static final String JSON_KEY_ASB_APP_NAME = "DSServer";
	public static final String JSON_KEY_ASB_APP_CONFIG_NAME = "dsrpcPort";
	/**
	 * The port is kept as text, so Integer.parseInt is needed wherever a numeric port is required.
	 */
	public static final String JSON_KEY_ASB_RPC_DEFAULT_PORT = "31538";
	/**
	 * isLocked is a prefix of isLockedAlready, so only exact key lookups tell those two lock
	 * fields apart.
	 */
	public static final String JSON_KEY_LOCK_ACQUIRED = "lockAcquired";
	public static final String JSON_KEY_LOCK_INFO = "lockInfo";
	public static final String JSON_KEY_LOCK_INFOS = "lockInfos";
	public static final String JSON_KEY_LOCK_INFO_ISLOCKED = "isLocked";
	public static final String JSON_KEY_LOCK_INFO_ISLOCKEDALREADY = "isLockedAlready";
	public static final String JSON_KEY_LOCK_INFO_LOCKEDAT = "lockedAt";
	public static final String JSON_KEY_LOCK_INFO_LOCKEDBYCLIENT = "lockedByClient";
	public static final String JSON_KEY_LOCK_INFO_LOCKEDBYSESSION = "lockedBySession";
	public static final String JSON_KEY_LOCK_INFO_LOCKEDBYUSER = "lockedByUser";
	public static final String JSON_KEY_LOCK_RELEASED = "lockReleased";
	public static final String JSON_KEY_OBJECT_RID = "objectRid";
	public static final String JSON_KEY_EDITABLE = "editable";

}
