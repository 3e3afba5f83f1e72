/*
 * Holds only public static final String and int constants, with no methods or state. The strings
 * are the key names read from a job's JSON (job, stage, pin, link and flow-variable attributes),
 * text fragments for building an OSH script, property owners with their list delimiters, and APT
 * property names. The ints are transform type codes. Several constants share one value, so the
 * constant name records which field is meant, not a distinct key. String comparison in Java is
 * case-sensitive, so each value must be matched with exactly the casing given here.
 */
package com.ibm.iis.cognition.helper;

/**
 * Constants used in place of magic strings and repetitive strings
 */

public class DSConstatnts {
	/****************************************************************************************A.JOB********************************************************************
	 ** TOP LEVEL TAGS and KEYS ************************************************************************************************************************************/
	// JOB JSON
	public static final String JOB_JSON = "jobJson";                    // job json
	/**
	 * The three top-level section keys start with "DS" and are capitalized, unlike JOB_JSON and
	 * JOB_JSON_RESULT, which are lower camel case.
	 */
	public static final String JOB_JSON_DS_STAGE = "DSStage";           // STAGE
	public static final String JOB_JSON_DSJOBDEF = "DSJobDef";          // JOBDEFINITION
	public static final String JOB_JSON_DSLINK = "DSLink";              // LINK
	
	/**
	 * "DSParameterDef" and "DSParameterSet" share the prefix "DSParameter", so matching on that
	 * prefix alone would pick up both kinds of entry; compare the full value.
	 */
	public static final String JOB_JSON_DSFILTER_CONSTRAINT = "DSFilterConstraint"; //job filter constraints
	public static final String JOB_JSON_JOB_PARAM = "DSParameterDef";         			   // JOB PARAMETER
	public static final String JOB_JSON_JOB_PARAMSET = "DSParameterSet"; //job parameter set
	/**
	 * Lowercase "result", unlike the capitalized "DS..." section keys above it.
	 */
	public static final String JOB_JSON_RESULT = "result";

	
	/*************************************************************************************JOB DEFINITION********************************************************
	 ** ***********************************************************************************************************************************************************/
	public static final String JOB_NAME = "name";                       // Job name's key
	/**
	 * Keys in this group mix casing: "Category" is capitalized while JOB_NAME is "name", so copy
	 * each spelling exactly.
	 */
	public static final String JOB_CATEGORY = "Category";               // Categoty name key
	public static final String DS_ENGINE_N_PROJECT = "DSNameSpace";     // This contains engine and project name
	public static final String JOB_TYPE = "DSJobType";                  // job type (Compiling job type)
	/**
	 * Not the same text as APT_PROPNAME_RUNTIMECOLUMNPROPAGATION ("RTColumnProp"), so the two
	 * constants cannot be swapped for each other.
	 */
	public static final String RUNTIME_COLUMN_PROPAGATION = "RuntimeColumnPropagation";
	
    /**************************************************************************************STAGE****************************************************************
	 ** STAGE_ATTRIBUTES (DS NAMES) ***********************************************************************************************************************************/
	public static final String STAGE_NAME = "name";                     // Name of the stage
	/**
	 * STAGE_NAME above has the same value, "name", as JOB_NAME, DS_LINK_NAME, DS_PARAM_NAME and
	 * DS_FL_VAR_NAME, so "name" alone does not tell which kind of object an entry belongs to.
	 */
	public static final String STAGE_TYPE = "StageType";                // stage type
	public static final String STAGE_TYPE_CLASSNAME = "StageTypeClassName";
	public static final String DATA_CONNECTION = "DataConnection";
	public static final String IS_ACTIVE_STAGE = "StageTypeIsActive";
	public static final String DS_STG_DSPARAM_VAL = "DSParameterVal"; 
	public static final String DS_STG_DSSTAGE_RECORD = "DSStageRecord";
	/**
	 * The singular pin keys "DSInputPin"/"DSOutputPin" differ from the plural
	 * "InputPins"/"OutputPins" below; each is its own key, and one cannot stand in for the other.
	 */
	public static final String DS_STG_INPUT_PIN = "DSInputPin";
	public static final String DS_STG_OUTPUT_PIN = "DSOutputPin";
	public static final String DS_STG_OUTPUT_PINS = "OutputPins";
	public static final String DS_STG_INPUT_PINS = "InputPins";
	/**
	 * Same value as DS_STG_LINK_INTERNALID, so changing one string without the other makes code
	 * that relies on them being equal stop matching.
	 */
	public static final String DS_STG_INTERNAL_ID = "InternalID";
	/**
	 * A mirrored pair, "isTargetOf_Link" for input pins and "isSourceOf_Link" for output pins;
	 * both contain an underscore that must be kept.
	 */
	public static final String DS_STG_INPUT_PIN_IS_TARGET_OF_LINK = "isTargetOf_Link";
	public static final String DS_STG_OUTPUT_PIN_IS_SOURCE_OF_LINK = "isSourceOf_Link";
	
	/**
	 * Casing varies inside this group: "parameterName", "valueExpression" and "usage" are
	 * lowercase-led, while "ParamType" is capitalized.
	 */
	public static final String DS_STG_PARAMETER_NAME = "parameterName";
	public static final String DS_STG_VALUE_EXPRESSION = "valueExpression";
	public static final String DS_STG_PARAM_TYPE = "ParamType";
	public static final String DS_STG_USAGE    = "usage";
	/**
	 * The OSH flag DS_PX_OSH_VAR_ALLOW_DUPS is this same word with a leading '-' and a trailing
	 * newline: "allow_dups" becomes "-allow_dups\n".
	 */
	public static final String DS_STG_ALLOW_DUPS = "allow_dups";
	
	/************************************************************************************LINK***************************************************************************
	 **LINK_ATTRIBUTE (DS NAMES)**********************************************************************************************************************************/
	public static final String DS_LINK_STAGE_INFO= "StageInfo";
	public static final String DS_LINK_NAME = "name";
	public static final String DS_LINK_TYPE = "linkType";
	/**
	 * The value begins with an underscore, which is part of the key.
	 */
	public static final String DS_LINK_OBJECT_ID ="_xmeta_repos_object_id";
   /**
    * Plural "DSFlowVarSourceColumnIDs" is a different key from the singular
    * DS_FL_VAR_SRC_COLUMN_ID ("SourceColumnID").
    */
   public static final String DS_LINK_SOURCE_COL_ID = "DSFlowVarSourceColumnIDs";
	public static final String DS_STG_LINK_INTERNALID = "InternalID";
	public static final String DS_STG_LINK_PARTNER = "Partner";
	public static final String DS_STG_LINK_PINTYPE = "PinType";
	public static final String DS_STG_LINK_PIN_METABAG ="DSMetaBag";
	/**
	 * PRIMARY and REFERENCE are uppercase values to compare against, not keys, and equals()
	 * matches only that exact uppercase text.
	 */
	public static final String DS_STG_LINK_TYPE_PRIMARY ="PRIMARY";
	public static final String DS_STG_LINK_TYPE_REFERENCE ="REFERENCE";
	
	
	/********************************************************************************LINK VARIABLE*********************************************************************
	 **LINK VARIABLE ATTRIBUTES (DS NAMES)**********************************************************************************************************************************/
	public static final String DS_FLOW_VARIABLE = "DSFlowVariable";
	// LINK - FLOW VARIABLE (Child tags inside a link stage)
	public static final String DS_PARAM_NAME = "name";
	/**
	 * Same text, "ExtendedType", as DS_FL_VAR_EXTENDED_TYPE.
	 */
	public static final String DS_PARAM_EXTENDED_TYPE = "ExtendedType";
	/**
	 * Like PRIMARY and REFERENCE, PARAMETERSET and UNUSED are uppercase values compared against a
	 * field, not key names.
	 */
	public static final String DS_PARAM_PARAMETERSET = "PARAMETERSET"; 
	public static final String DS_PARAM_EXT_TYPE_UNUSED = "UNUSED";
	public static final String DS_PARAM_DISPLAY_CAPTION ="DisplayCaption";
	
	/**
	 * "DSFlowVarProps" and "DSFlowVarNames" share the "DSFlowVar" prefix with
	 * DS_LINK_SOURCE_COL_ID, so a prefix test on "DSFlowVar" matches all three.
	 */
	public static final String DS_FLOW_VARIABLE_PROPS = "DSFlowVarProps";
	
	public static final String DS_FL_VAR_PROP_NAMES = "DSFlowVarNames";
	// Flow variable properties (Child tags inside a link stage)
	public static final String DS_FL_VAR_NAME = "name";			// Name of the  variable
	public static final String DS_FL_VAR_NTV_TYPE = "nativeType";   // Native type name in the unit of string (CHAR, VARCHAR, DECIMAL etc.)
	public static final String DS_FL_VAR_ODBC_TYPE = "ODBCType";    // Type value as integer values (cprrespondence to nativeType)
	/**
	 * "sequence" is lower case, while its neighbours "APTFieldProperties", "ColumnReference" and
	 * "SourceColumnID" are capitalized.
	 */
	public static final String DS_FL_VAR_SEQUENCE = "sequence"; 
	public static final String DS_FL_VAR_APT_FIELD_PROPERTIES = "APTFieldProperties";	 
	public static final String DS_FL_VAR_COLUMN_REFERENCE = "ColumnReference";
	public static final String DS_FL_VAR_SRC_COLUMN_ID = "SourceColumnID"; 
	
	public static final String DS_FL_VAR_TABLE_DEF = "TableDef"; 
	public static final String DS_FL_VAR_TYPE_CODE = "typeCode";
	public static final String DS_FL_VAR_IS_NULLABLE = "isNullable";
	public static final String DS_FL_VAR_IS_SIGNED = "isSigned";
	public static final String DS_FL_VAR_IS_USTRING = "IsUString";
	/**
	 * The length, size and digit keys are lower camel case, while "PadNulls", "IsKey" and the sort
	 * keys that follow begin with a capital.
	 */
	public static final String DS_FL_VAR_MAX_LENGTH= "maximumLength";
	public static final String DS_FL_VAR_MIN_LENGTH= "minimumLength";
	public static final String DS_FL_VAR_DISP_SIZE= "displaySize";
	public static final String DS_FL_VAR_FRACTION_DIGITS= "fractionDigits";
	public static final String DS_FL_VAR_PAD_NULLS= "PadNulls";
	public static final String DS_FL_VAR_IS_KEY="IsKey";
	/**
	 * "SortingOrder", "SortType" and "SortKey" all start with "Sort", so only a full-string
	 * comparison tells them apart.
	 */
	public static final String DS_FL_VAR_SRT_ORDER= "SortingOrder";
	public static final String DS_FL_VAR_SRT_TYPE= "SortType";
	public static final String DS_FL_VAR_SRT_KEY= "SortKey";
	public static final String DS_FL_VAR_IS_PKEY_CASELESS = "PKeyIsCaseless";
	/**
	 * Both derivation flags mix camel case with an underscore before "Derivation".
	 */
	public static final String DS_FL_VAR_HAS_LOOKUP_DERIVATION="hasLookup_Derivation";
	public static final String DS_FL_VAR_HAS_VALUE_DERIVATION="hasValue_Derivation";
	public static final String DS_FL_VAR_DEFAULT_VALUE="defaultValue";
	public static final String DS_FL_VAR_EXTENDED_TYPE ="ExtendedType";
	public static final String DS_FL_VAR_GROUP="Group";
	public static final String DS_FL_VAR_LEVEL_NUMBER="levelNumber";

	/**
	 * Another "DS"-prefixed container key, like DSFlowVarProps, rather than a single column
	 * attribute.
	 */
	public static final String DS_FL_VAR_DATAITEM_PROPS ="DSDataItemProps";
	public static final String DS_FL_VAR_REDEFINED_FIELD = "RedefinedField";
	
	/**
	 * "LinkType" differs from DS_LINK_TYPE ("linkType") only in the case of its first letter; a
	 * case-sensitive lookup treats the two as separate keys.
	 */
	public static final String DS_INPUTPIN_VAR_LINK_TYPE = "LinkType";
	public static final String DS_INPUTPIN_VAR_LOOKUP_FAIL ="LookupFail";
	public static final String DS_INPUTPIN_VAR_COND_NOT_MET ="ConditionNotMet";
	/**
	 * Singular "SourceColumn" and plural "SourceColumns" (two lines down) are separate keys, as
	 * are "expression" and "filterExpression".
	 */
	public static final String DS_DERIVATION_VAR_EXPRESSION ="expression";
	public static final String DS_DERIVATION_VAR_SOURCECOLUMN ="SourceColumn";
	/**
	 * "ParsedExpression" and "ParsedConstraint" share the "Parsed" prefix, so comparing the prefix
	 * alone does not separate them.
	 */
	public static final String DS_DERIVATION_VAR_PARSED_EXPRESSION ="ParsedExpression";
	public static final String DS_DERIVATION_VAR_FILTER_EXPRESSION ="filterExpression";
	public static final String DS_DERIVATION_VAR_SOURCECOLUMNS ="SourceColumns";
	public static final String DS_DERIVATION_VAR_PARSED_CONSTRAINT ="ParsedConstraint";



	
	/***********************************************************************************************************************************************************************************
	 
	 *********************************************************************OSH CONSTANTS******************************/
	public final static String DS_PX_OSH_SEGMENT_COMMENT1           = "# OSH / orchestrate script for Job ";
	/**
	 * The surrounding spaces let the two parts join cleanly: COMMENT1 + "MyJob" + COMMENT2 + "T"
	 * gives "# OSH / orchestrate script for Job MyJob compiled at T".
	 */
	public final static String DS_PX_OSH_SEGMENT_COMMENT2 				  = " compiled at ";
	/**
	 * Starts with a newline and has none at the end, so it closes the preceding line and whatever
	 * follows must add its own line break.
	 */
	public static final String DS_PX_OSH_SEGMENT_HASHCOMMNT				  = "\n#################################################################";
	/**
	 * Ends with a space so that a stage name can be appended directly, for example "#### STAGE:
	 * Sort1".
	 */
	public final static String DS_PX_OSH_SEGMENT_STAGE_COMMENT 		      = "#### STAGE: ";
	public final static String DS_PX_OSH_SEGMENT_OPERATOR_COMMENT 	      = "## Operator\n";
	public final static String DS_PX_OSH_SEGMENT_OPERATION_OPTIONS        = "## Operator options\n";
	/**
	 * Flags that end in "\n" stand on a line of their own; "-key", "-transfer_adapter" and
	 * "-ifNotFound" have no newline because an argument is written after them.
	 */
	public final static String DS_PX_OSH_VAR_TABLE 						  = "-table\n";
	public final static String DS_PX_OSH_VAR_KEY   						  = "-key";
	public final static String DS_PX_OSH_VAR_KEEP 						  = "-keep\n";
	public final static String DS_PX_OSH_VAR_CASE_INSENSITIVE			  = "-ci\n";
	public final static String DS_PX_OSH_VAR_ALLOW_DUPS					  = "-allow_dups\n";
	public final static String DS_PX_OSH_VAR_TRANSFER_ADAPTER 			  = "-transfer_adapter";
	public final static String DS_PX_OSH_VAR_LOOKUP_FAILURE_OPTION		  = "-ifNotFound";	
	/**
	 * Unlike the flags above, "transfer" and "view" have no leading '-' and no trailing newline.
	 */
	public final static String DS_PX_OSH_VAR_TRANSER           		      = "transfer";
	public final static String DS_PX_OSH_VAR_VIEW         		          = "view";
	
/**********************	A.TOJOB-END************************************************************************************************ATTRIBUTE NAME CONSTANTS************
 ***********************************************************************************************************************************************************************/	
	public static final String APT_OWNER="APT"; 
	/**
	 * The "!" delimiter is shared by all three owner strings in this group, so a split on "!"
	 * behaves the same for each.
	 */
	public static final String ENC_HIDDEN_PARAMS_OWNER="EncHiddenParam";
	public static final String ENC_HIDDEN_PARAMS_DELIM="!";
	public static final String ENC_ORPHEUS_PARAMS_OWNER="EncOrpheusParam";
	public static final String ENC_ORPHEUS_PARAMS_DELIM="!";
	public static final String PX_SVRTRX_SPECS_OWNER="PxSvrTrxSpec";
	public static final String PX_SVRTRX_SPECS_DELIM="!";
	/**
	 * Both of these use "|", distinct from the "!" used by the owner strings above.
	 */
	public static final String PX_SVRTRX_IDS_DELIM="|";
	public static final String PX_QSCF_PROP_DELIM="|";
	/**
	 * ";" separates directories and "," separates arguments; "," is also the value of
	 * APT_PROPVAL_JOIN_SEPARATOR.
	 */
	public static final String PX_OSHPRECOMP_DIR_DELIM=";";
	public static final String PX_OSHPRECOMP_ARG_DELIM=",";
	public static final String APT_PROPNAME_EXECMODE            = "Execmode";
	public static final String APT_PROPNAME_PRESERVE            = "Preserve";
	/**
	 * "Part/Col" contains a slash and is a prefix of the next two names, so startsWith("Part/Col")
	 * matches all three.
	 */
	public static final String APT_PROPNAME_PARTCOL             = "Part/Col";
	public static final String APT_PROPNAME_PARTCOL_EXTRAARGS   = "Part/ColExtraArgs";
	public static final String APT_PROPNAME_PARTCOL_NLSLOCALE   = "Part/ColNLSLocale";
	/**
	 * "Sort" is a prefix of "SortAdv", "SortNLSLocale" and "SortOrderPreserved", so a prefix test
	 * on it matches all four.
	 */
	public static final String APT_PROPNAME_SORT                = "Sort";
	public static final String APT_PROPNAME_SORTADV             = "SortAdv";
	public static final String APT_PROPNAME_SORT_NLSLOCALE      = "SortNLSLocale";
	public static final String APT_PROPNAME_SEQSORT             = "SeqSort";
	public static final String APT_PROPNAME_INPUTLINKORDER      = "InputLinkOrder";
	public static final String APT_PROPNAME_OUTPUTLINKORDER     = "OutputLinkOrder";
	/**
	 * Abbreviated value; see RUNTIME_COLUMN_PROPAGATION for the differently spelled key with a
	 * related constant name.
	 */
	public static final String APT_PROPNAME_RUNTIMECOLUMNPROPAGATION = "RTColumnProp";
	public static final String APT_PROPNAME_FIXEDINPUTSCHEMA    = "FixedInputSchema";
	public static final String APT_PROPNAME_FIXEDOUTPUTSCHEMA    = "FixedOutputSchema";
	public static final String APT_PROPNAME_REJECTSCHEMA         = "RejectSchema";
	public static final String APT_PROPNAME_ALLOWREJECTS         = "AllowRejects";
	public static final String APT_PROPNAME_ALLOWINPUT          = "AllowInput";
	public static final String APT_PROPNAME_ALLOWOUTPUT         = "AllowOutput";
	public static final String APT_PROPNAME_CONSTRAINT          = "Constraint";
	public static final String APT_PROPNAME_MAPPINGPROPAGATE    = "MappingPropagate";
	/**
	 * "MappingAdd" is a prefix of the two names after it, so comparisons must use the whole
	 * string.
	 */
	public static final String APT_PROPNAME_MAPPINGADD          = "MappingAdd";
	public static final String APT_PROPNAME_MAPPINGADDSOURCECOLUMN = "MappingAddSourceColumn";
	public static final String APT_PROPNAME_MAPPINGADDDTFORMULA = "MappingAddDataTypeFormula";
	public static final String APT_PROPNAME_MAPPINGDROP         = "MappingDrop";
	public static final String APT_PROPNAME_MAPPINGRENAME       = "MappingRename";
	public static final String APT_PROPNAME_MAPPINGSCHEMA       = "MappingSchema";
	/**
	 * The reject names repeat the "MappingAdd..." pattern with "Reject" inserted after "Mapping".
	 */
	public static final String APT_PROPNAME_MAPPINGREJECTADD    = "MappingRejectAdd";
	public static final String APT_PROPNAME_MAPPINGREJECTADDSOURCECOLUMN = "MappingRejectAddSourceColumn";
	public static final String APT_PROPNAME_MAPPINGREJECTADDDTFORMULA = "MappingRejectAddDataTypeFormula";
	public static final String APT_PROPNAME_MAPPINGREJECTDROP   = "MappingRejectDrop";
	public static final String APT_PROPNAME_MAPPINGREJECTRENAME = "MappingRejectRename";
	public static final String APT_PROPNAME_CONDITIONS          = "Conditions";
	/**
	 * The value "TraceMode" is not the constant's suffix "TRACE", so search for the value when
	 * matching stored data.
	 */
	public static final String APT_PROPNAME_TRACE               = "TraceMode";
	public static final String APT_PROPNAME_TRACESEQ            = "TraceSeq";
	public static final String APT_PROPNAME_TRACERECORDS        = "TraceRecords";
	public static final String APT_PROPNAME_TRACESKIP           = "TraceSkip";
	public static final String APT_PROPNAME_TRACEPERIOD         = "TracePeriod";
	public static final String APT_PROPNAME_IDENTLIST           = "IdentList";
	public static final String APT_PROPNAME_CLIENTCODEPAGE      = "ClientCodePage";
	public static final String APT_PROPNAME_ADVRTOPT            = "AdvancedRuntimeOptions";
	/**
	 * Same text, "Schema", as DSC_TRXMB_COMPILER_SCHEMANAME, and a prefix of "SchemaNew" and
	 * "SchemaFormat".
	 */
	public static final String APT_PROPNAME_SCHEMA              = "Schema";
	public static final String APT_PROPNAME_SCHEMANEW           = "SchemaNew";
	public static final String APT_PROPNAME_LUOPT               = "LookupOptions";
	public static final String APT_PROPNAME_SCHEMAFORMAT        = "SchemaFormat";
	public static final String APT_PROPNAME_TRXGEN_CODE         = "TrxGenCode";
	public static final String APT_PROPNAME_TRXGEN_RTNS         = "TrxGenRoutines";
	/**
	 * The value "TrxClassName" lacks the "Gen" found in the other TRXGEN values, so a prefix test
	 * on "TrxGen" misses it.
	 */
	public static final String APT_PROPNAME_TRXGEN_CLASSNAME    = "TrxClassName";
	public static final String APT_PROPNAME_TRXGEN_CACHE        = "TrxGenCache";
	public static final String APT_PROPNAME_TRXGEN_WARNINGS      = "TrxGenWarnings";
	/**
	 * Written all in capitals, unlike the camel-case names around it.
	 */
	public static final String APT_PROPNAME_LINKLABEL           = "LINKLABEL";
	public static final String APT_PROPNAME_QUOTESTRING         = "QuoteString";
	/**
	 * The leading underscore is part of the property name.
	 */
	public static final String APT_PROPNAME_PARTCOLSORTCOLUMNS   = "_PartColSortColumns";
	public static final String APT_PROPNAME_ALWAYSGENERATE      = "AlwaysGenerate";
	public static final String APT_PROPNAME_TRXGEN_JOBPARAMS    = "JobParameterNames";
	public static final String APT_PROPNAME_NLSMAPPROPS         = "NLSMapProps";
	public static final String APT_PROPNAME_NLSLOCALEPROPS      = "NLSLocaleProps";
	public static final String APT_PROPNAME_NLSBOMPROPS         = "NLSBOMProps";
	/**
	 * The value "Combinability" differs from the constant suffix "COMBINE".
	 */
	public static final String APT_PROPNAME_COMBINE             = "Combinability";
	public static final String APT_PROPNAME_MAXREJECTLOGMSG     = "MaxRejectLogMsg";
	public static final String APT_PROPNAME_SORTORDERPRESERVED   = "SortOrderPreserved";
	/**
	 * "GenerateFullAdapter" is a prefix of APT_PROPNAME_GENFULLADAPTONLY, so only an exact
	 * comparison separates the two.
	 */
	public static final String APT_PROPNAME_GENFULLADAPT        = "GenerateFullAdapter";
	public static final String APT_PROPNAME_DISKWRITEINC        = "DiskWriteInc";
	public static final String APT_PROPNAME_BUFFREERUN          = "BufFreeRun";
	public static final String APT_PROPNAME_MAXMEMBUFSIZE       = "MaxMemBufSize";
	public static final String APT_PROPNAME_BUFFERMODE          = "BufMode";
	public static final String APT_PROPNAME_QUEUEUPPERSIZE      = "QueueUpperSize";
	public static final String APT_PROPNAME_USESFORMATPROPS     = "UsesFormatProps";
	public static final String APT_PROPNAME_MSGHANDLER          = "MessageHandler";
	public static final String APT_PROPNAME_LOOKUPOPERATOR       = "LookupOperator";
	public static final String APT_PROPNAME_REFKEYSUSED         = "RefKeysUsed";
	public static final String APT_PROPNAME_SQLSYNTAXNAMES      = "SQLSyntaxNames";
	public static final String APT_PROPNAME_INITIALEDITPROPERTY  = "InitialEditProperty";
	public static final String APT_PROPNAME_ORPHPMACROPROP = "OrpheusJobMacros";
	public static final String APT_PROPNAME_QSCFPROP = "QSControlFileProp";
	public static final String APT_PROPNAME_EDITORGUI           = "EditorGUI";
	public static final String APT_PROPNAME_RECORDJOBPERFORMANCEDATA = "RecordJobPerformanceData";
	public static final String APT_PROPNAME_GRIDNODES           = "GridNodes";
	public static final String APT_PROPNAME_GRIDSEQUENCE        = "SequenceUseGridProperties";
	public static final String APT_PROPNAME_OLDNULLHANDLING      = "OldNullHandling";
	public static final String APT_PROPNAME_ABORTONNULL         = "AbortOnNull";
	public static final String APT_PROPNAME_GENFULLADAPTONLY    = "GenerateFullAdapterOnly";
	/**
	 * A pair that differs only in "To" and "From".
	 */
	public static final String APT_PROPNAME_JOINTOONLY = "JoinToOnly";
	public static final String APT_PROPNAME_JOINFROMONLY = "JoinFromOnly";
	
	/**
	 * A value wrapped in '#' on both sides, not a property name; compare it whole, including both
	 * marks.
	 */
	public static final String APT_PROPDEFVAL_ADVRTOPT = "#DSProjectARTOptions#";
	
	/**
	 * Same text as PX_OSHPRECOMP_ARG_DELIM.
	 */
	public static final String APT_PROPVAL_JOIN_SEPARATOR = ",";
	
	// Compiler property attributes
	public static final String DSC_TRXMB_COMPILER_OWNER = "APT";
	/**
	 * Together with DSC_TRXMB_COMPILER_OWNER, duplicates APT_OWNER ("APT") and APT_PROPNAME_SCHEMA
	 * ("Schema"), so these lookups hit the same owner and name.
	 */
	public static final String DSC_TRXMB_COMPILER_SCHEMANAME = "Schema";
	// compiler transform types
	public static final int TRANSFORM_TYPE_BASE = 0;
	/**
	 * The transform codes are distinct ints (0, 1, 2), so a switch over them can use each as its
	 * own case.
	 */
	public static final int TRANSFORM_TYPE_COND_LKUP = 1;
	public static final int TRANSFORM_TYPE_RANGE_LKUP = 2;

}
