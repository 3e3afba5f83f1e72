/*
 * Holds only public static final String values and no methods: short texts, grouped by stage kind
 * under the plain comments, that name a failing step or a property that could not be read, is
 * missing or is invalid. Three families recur: bare step labels shaped like method names, such as
 * "SetupKeyColumns()"; "Error ..." texts that say what could not be read; and "Property Missing
 * for ..." texts, one input and one output per stage. Every value is a constant expression, so
 * Java copies it into each class that refers to it when that class is compiled. Changing a text
 * here therefore needs those classes rebuilt as well.
 */
package com.ibm.iis.cognition.helper;

/**
 * Has no fields that change and declares no constructor, so Java supplies a public no-argument
 * one. The values are meant to be read statically, as in DSExceptions.CONN_PROP_ERROR, not through
 * an instance.
 */
public class DSExceptions {

	//Datastage Exceptions
	public static final String CONN_PROP_ERROR = "Error in Connection Properties";
	/**
	 * The SET_UP_* values carry only a step label and no error wording of their own. For key
	 * columns, INSIDE_SET_UP_KEY_COLUMNS equals "Error Retrieving " followed by exactly this
	 * label, which gives "Error Retrieving SetupKeyColumns()".
	 */
	public static final String SET_UP_KEY_COLUMNS = "SetupKeyColumns()";
	public static final String SET_UP_COLUMN_SQL_TYPES = "SetupColumnSQLTypes()";
	public static final String SET_UP_DSDERIVATION = "SetupDSDerivation";
	/**
	 * Precision has a bare label here but no INSIDE_SET_UP_* text further down, so the two
	 * families do not pair one to one.
	 */
	public static final String SET_UP_COLUMN_PRECISION = "SetupColumnPrecision()";
	public static final String SET_UP_SQL_SCALE = "SetupSQLScale()";
	public static final String SET_UP_SCHEMA_RECORD = "SetupSchemaRecord()";
	/**
	 * The INSIDE_SET_UP_* texts put "Error Retrieving " in front of a step label. For example, the
	 * SQL scale step gives "Error Retrieving SetupSQLScale()", which is SET_UP_SQL_SCALE with that
	 * prefix.
	 */
	public static final String INSIDE_SET_UP_KEY_COLUMNS = "Error Retrieving SetupKeyColumns()";
	public static final String INSIDE_SET_UP_COLUMN_SQL_TYPES = "Error Retrieving SetupColumnSQLTypes()";
	public static final String INSIDE_SET_UP_DSDERIVATION = "Error Retrieving SetupDSDerivation";
	/**
	 * Native type appears only in this "Error Retrieving" form; there is no matching bare SET_UP_*
	 * label above.
	 */
	public static final String INSIDE_SET_UP_COLUMN_NATIVE_TYPE = "Error Retrieving SetupColumnNativeType()";
	public static final String INSIDE_SET_UP_SQL_SCALE = "Error Retrieving SetupSQLScale()";
	public static final String INSIDE_SET_UP_SCHEMA_RECORD = "Error Retrieving SetupSchemaRecord()";
	/**
	 * The VARIANT_* and SUPPORTED_VARIANTS* texts keep the "Error Retrieving" wording but name
	 * single values rather than setup steps.
	 */
	public static final String VARIANT_NAME = "Error Retrieving VariantName";
	public static final String VARIANT_LIBRARY = "Error Retrieving VariantLibrary";
	public static final String VARIANT_VERSION = "Error Retrieving VariantVersion" ;
	public static final String SUPPORTED_VARIANTS = "Error Retrieving SupportedVariants";
	public static final String SUPPORTED_VARIANTS_VERSIONS = "Error Retrieving SupportedVariantsVersions()";
	/**
	 * CONNECTOR_NAME ends the "Error Retrieving" group; CONN_PROP_ERROR at its top is the only
	 * text in this group that names no retrieval.
	 */
	public static final String CONNECTOR_NAME = "Error Retrieving ConnectorName()";
	//Peek
	public static final String PROCESS_PEEK_INPUT_PROPERTIES = "Error in ProcessPeekInputProperties()";
	/**
	 * Both Peek values already contain "Error in", unlike the bare PROCESS_* labels for the other
	 * stages below. Adding another "Error" prefix to them would therefore repeat the word.
	 */
	public static final String PROCESS_PEEK_OUTPUT_PROPERTIES = "Error in ProcessPeekOutputProperties()";

	//JavaStage
	public static final String PROCESS_JAVASTAGE_INPUT_PROPERTIES = "ProcessJavaStageInputProperties()";
	/**
	 * From here the PROCESS_*_INPUT/OUTPUT_PROPERTIES pairs hold just a step name, one pair per
	 * stage kind. Further down, RowGenerator has only an output label and no input one.
	 */
	public static final String PROCESS_JAVASTAGE_OUTPUT_PROPERTIES = "ProcessJavaStageOutputProperties";
	//Informix
	public static final String PROCESS_INFORMIX_INPUT_PROPERTIES = "ProcessInformixInputProperties()";
	/**
	 * Informix, like Big Data File and Sequential File, uses labels without the word "Stage".
	 * Searching the texts for "Stage" will not find them.
	 */
	public static final String PROCESS_INFORMIX_OUTPUT_PROPERTIES = "ProcessInformixOutputProperties()";
	//Big Data File
	public static final String PROCESS_BIGDATA_FILE_INPUT_PROPERTIES = "ProcessBigDataFileInputProperties()";

	public static final String PROCESS_BIGDATA_FILE_OUTPUT_PROPERTIES = "ProcessBigDataFileOutputProperties()";
	//Sort
	public static final String PROCESS_SORT_STAGE_INPUT_PROPERTIES = "ProcessSortStageInputProperties()";

	/**
	 * The Sort labels pair with the KEY, FLAGCLUSTER, STATS, UNIQUE and STABLE texts further down,
	 * which name the Sort property that could not be read.
	 */
	public static final String PROCESS_SORT_STAGE_OUTPUT_PROPERTIES = "ProcessSortStageOutputProperties()";
	//Remove Duplicates
	public static final String PROCESS_REMDUP_STAGE_INPUT_PROPERTIES = "ProcessRemoveDuplicatesStageInputProperties()";

	/**
	 * These labels spell the stage name out in full as "RemoveDuplicates", whereas the later
	 * property texts for the same stage call it PxRemDup.
	 */
	public static final String PROCESS_REMDUP_STAGE_OUTPUT_PROPERTIES = "ProcessRemoveDuplicatesStageOutputProperties()";
	//Head Operator
	public static final String PROCESS_HEAD_STAGE_INPUT_PROPERTIES = "ProcessHeadOperatorInputProperties()";

	/**
	 * Head and Tail labels say "Operator" where most other labels say "Stage". The exact wording
	 * matters to anything that compares these strings.
	 */
	public static final String PROCESS_HEAD_STAGE_OUTPUT_PROPERTIES = "ProcessHeadOperatorOutputProperties()";

	//Tail Operator
	public static final String PROCESS_TAIL_STAGE_INPUT_PROPERTIES = "ProcessTailOperatorInputProperties()";

	public static final String PROCESS_TAIL_STAGE_OUTPUT_PROPERTIES = "ProcessTailOperatorOutputProperties()";

	//Compare Operator
	public static final String PROCESS_COMPARE_STAGE_INPUT_PROPERTIES = "ProcessCompareOperatorInputProperties()";

	/**
	 * Compare has this pair of labels and one property text, KEY_PROCESS_COMPARE_INPUT, which
	 * names no stage. On its own that text reads the same as a key error from any stage.
	 */
	public static final String PROCESS_COMPARE_STAGE_OUTPUT_PROPERTIES = "ProcessCompareOperatorOutputProperties()";
	//Encode Operator
	public static final String PROCESS_ENCODE_STAGE_INPUT_PROPERTIES = "ProcessEncodeStageInputProperties()";

	public static final String PROCESS_ENCODE_STAGE_OUTPUT_PROPERTIES = "ProcessEncodeStageOutputProperties()";
	// Decode Operator
	public static final String PROCESS_DECODE_STAGE_INPUT_PROPERTIES = "ProcessDecodeStageInputProperties()";

	/**
	 * Encode and Decode labels differ only in that word. Their COMMAND_VALUE_* property texts
	 * further down share one identical string.
	 */
	public static final String PROCESS_DECODE_STAGE_OUTPUT_PROPERTIES = "ProcessDecodeStageOutputProperties()";
	//Expand Operator
	public static final String PROCESS_EXPAND_STAGE_INPUT_PROPERTIES = "ProcessExpandStageInputProperties()";

	public static final String PROCESS_EXPAND_STAGE_OUTPUT_PROPERTIES = "ProcessExpandStageOutputProperties()";
	//Compress Operator
	public static final String PROCESS_COMPRESS_STAGE_INPUT_PROPERTIES = "ProcessCompressStageInputProperties()";

	public static final String PROCESS_COMPRESS_STAGE_OUTPUT_PROPERTIES = "ProcessCompressStageOutputProperties()";
	//CFF Operator
	public static final String PROCESS_CFF_STAGE_INPUT_PROPERTIES = "ProcessCFFStageInputProperties()";

	/**
	 * CFF labels end the run of single-operator stages; the Join, Copy and other multi-link stages
	 * follow.
	 */
	public static final String PROCESS_CFF_STAGE_OUTPUT_PROPERTIES = "ProcessCFFStageOutputProperties()";

	//RowGenerator Stage
	public static final String PROCESS_ROWGEN_OUTPUT_PROPERTIES = "ProcessRowGenOutputProperties()";

	//Join Stage
	public static final String PROCESS_JOIN_STAGE_INPUT_PROPERTIES = "ProcessJoinStageInputPropertiese()";

	public static final String PROCESS_JOIN_STAGE_OUTPUT_PROPERTIES = "ProcessJoinStageOutputProperties()";

	//Copy Stage
	public static final String PROCESS_COPY_STAGE_INPUT_PROPERTIES = "ProcessCopyStageInputProperties()";

	/**
	 * Copy pairs with PROCESS_COPY_STAGE_FORCE_ERROR below, the one text here about the "force"
	 * property.
	 */
	public static final String PROCESS_COPY_STAGE_OUTPUT_PROPERTIES = "ProcessCopyStageOutputProperties()";
	//Sequential File Stage
	public static final String PROCESS_SEQUENTIAL_FILE_INPUT_PROPERTIES = "ProcessSequentialFileInputProperties()";

	public static final String PROCESS_SEQUENTIAL_FILE_OUTPUT_PROPERTIES = "ProcessSequentialFileOutputProperties()";
	//Filter Stage
	public static final String PROCESS_FILTER_STAGE_INPUT_PROPERTIES = "ProcessFilterStageInputProperties()";

	/**
	 * Filter labels pair with the INSIDE_PROCESS_FILTER_* texts below. Those texts name
	 * processInParameterValues() and processOutParameterValues() rather than this label.
	 */
	public static final String PROCESS_FILTER_STAGE_OUTPUT_PROPERTIES = "ProcessFilterStageOutputProperties()";

	// Funnel Stage
	public static final String PROCESS_FUNNEL_STAGE_INPUT_PROPERTIES =	"ProcessFunnelStageInputProperties()";

	public static final String PROCESS_FUNNEL_STAGE_OUTPUT_PROPERTIES =	"ProcessFunnelStageOutputProperties()";

	// Merge Stage
	public static final String PROCESS_MERGE_STAGE_INPUT_PROPERTIES = "ProcessMergeStageInputProperties()";

	public static final String PROCESS_MERGE_STAGE_OUTPUT_PROPERTIES =	"ProcessMergeStageOutputProperties()";

	// Dataset Stage

	public static final String PROCESS_DATASET_STAGE_INPUT_PROPERTIES = "ProcessDataSetStageInputProperties()";

	/**
	 * Data set labels write "DataSet" with a capital S, matching the INSIDE_PROCESS_DATASET_*
	 * texts below.
	 */
	public static final String PROCESS_DATASET_STAGE_OUTPUT_PROPERTIES ="ProcessDataSetStageOutputProperties()";

	
	//Aggregator Stage
	
	public static final String PROCESS_AGGREGATOR_STAGE_INPUT_PROPERTIES = "ProcessAggregatorStageInputProperties()";
	public static final String PROCESS_AGGREGATOR_STAGE_OUTPUT_PROPERTIES = "ProcessAggregatorStageOutputProperties()";

	//Lookup Stage
	public static final String PROCESS_LOOKUP_STAGE_INPUT_PROPERTIES =  "ProcessLookupStageInputProperties()";
	/**
	 * Lookup has only these labels and the IS_MSG_OP_LOOKUP* pair. There is no property-specific
	 * "Error Reading" text for it in this class.
	 */
	public static final String PROCESS_LOOKUP_STAGE_OUTPUT_PROPERTIES = "ProcessLookupStageOutputProperties()";
	
	//ProcessSqlServer
	public static final String PROCESS_SQLSERVER_STAGE_INPUT_PROPERTIES =  "ProcessSqlServerInputProperties()";
	/**
	 * SqlServer ends the bare-label family. The texts after it name a specific property that could
	 * not be read, mostly as "Error Reading <NAME> property".
	 */
	public static final String PROCESS_SQLSERVER_STAGE_OUTPUT_PROPERTIES = "ProcessSqlServerOutputProperties()";


	// READOP
	public static final String READOP_PROCESS_INFORMIX_OUTPUT = "Error Reading READOP property from ProcessInformixOutputProperties()";
	//NLSLOCALE
	public static final String NLSLOCALE_PROCESS_INFORMIX_OUTPUT = "Error Reading NLSLOCALE property from ProcessInformixOutputProperties()";
	//DB_CS
	public static final String DB_CS_PROCESS_INFORMIX_OUTPUT = "Error Reading DB_CS property from ProcessInformixOutputProperties()";
	//TABLENAME
	public static final String TABLENAME_PROCESS_INFORMIX_OUTPUT = "Error Reading TABLENAME property from ProcessInformixOutputProperties()";
	// server
	public static final String SERVER_PROCESS_INFORMIX_OUTPUT = "Error Reading SERVER property from ProcessInformixOutputProperties()";
	// writeop
	public static final String WRITEOP_PROCESS_INFORMIX_INPUT = "Error Reading WRITEOP property";
	// Tablename
	public static final String TABLENAME_PROCESS_INFORMIX_INPUT = "Error Reading TABLENAME property";
	// DBName
	public static final String DBNAME_PROCESS_INFORMIX_INPUT =  "Error Reading DBNAME property ";
	// Server
	public static final String SERVER_PROCESS_INFORMIX_INPUT = "Error Reading SERVER property ";
	// MODE
	public static final String MODE_PROCESS_INFORMIX_INPUT = "Error Reading MODE property ";
	// Big Data Reject Path
	public static final String REJECTS_PROCESS_BIGDATA_OUTPUT = "Error Reading property(s) BDFS";
	//Big Data Report Property
	public static final String REPORTPROGRESS_PROCESS_BIGDATA_OUTPUT = "Error Reading REPORTPROGRESS property";
	// Big Data File Pattern Property
	public static final String FILEPATTERN_PROCESS_BIGDATA_OUTPUT = "Error Reading REPORTPROGRESS property ";
	//Sort Key
	public static final String KEY_PROCESS_SORT_INPUT = "Error Reading KEY property for Sort" ;
	//Sort flagcluster
	public static final String FLAGCLUSTER_PROCESS_SORT_INPUT =  "Error Reading FLAGCLUSTER for Sort ";
	//Sort stats
	public static final String STATS_PROCESS_SORT_INPUT =  "Error Reading STATS property for Sort";
	//Sort Unique
	public static final String UNIQUE_PROCESS_SORT_INPUT =  "Error Reading UNIQUE property for Sort ";
	//Sort Stable
	public static final String  STABLE_PROCESS_SORT_INPUT = "Error Reading STABLE property for Sort";
	// UV string for Join Stage
	public static final String  PROCESS_JOIN_STAGE_UVSTRING = "Error in ProcessUVString() using Join Stage";
	// Input values for Sequential file Stage
	public static final String  PROCESS_SEQUENTIAL_IN_VALUES = "Error Reading values from processInParameterValues() for Sequential File";
	// Output values for Sequential file Stage
	public static final String  PROCESS_SEQUENTIAL_OUT_VALUES = "Error Reading values from processOUTParameterValues() for Sequential File";
	// Filter Stage
	public static final String	 INSIDE_PROCESS_FILTER_STAGE_INPUT_PROPERTIES = "Error Reading values from processInParameterValues() for Filter";
	/**
	 * Unlike the Funnel, Merge and DataSet INSIDE_ texts below, which repeat the stage's own
	 * PROCESS_* label inside their wording, the Filter texts name the parameter-value methods
	 * instead.
	 */
	public static final String   INSIDE_PROCESS_FILTER_STAGE_OUTPUT_PROPERTIES = "Error Reading values from processOutParameterValues() for Filter";

	//Funnel Stage
	public static final String	 INSIDE_PROCESS_FUNNEL_STAGE_INPUT_PROPERTIES = "Error Reading values from ProcessFunnelStageInputProperties() for Funnel";

	/**
	 * Here the text ends with " for Funnel", so one string gives both the step and the stage name.
	 */
	public static final String   INSIDE_PROCESS_FUNNEL_STAGE_OUTPUT_PROPERTIES = "Error Reading values from ProcessFunnelStageOutputProperties() for Funnel";

	//Merge STAGE
	public static final String	 INSIDE_PROCESS_MERGE_STAGE_INPUT_PROPERTIES = "Error Reading values from ProcessMergeStageInputProperties() for Merge";

	/**
	 * Merge follows the same pattern: "Error Reading values from " plus the step label plus " for
	 * Merge".
	 */
	public static final String   INSIDE_PROCESS_MERGE_STAGE_OUTPUT_PROPERTIES = "Error Reading values from ProcessMergeStageOutputProperties() for Merge";


	//DataSet STAGE
	public static final String	 INSIDE_PROCESS_DATASET_STAGE_INPUT_PROPERTIES = "Error Reading values from ProcessDataSetStageInputProperties() for DataSet";

	/**
	 * DataSet closes the INSIDE_PROCESS_* group; Aggregator's texts below use the same wording.
	 */
	public static final String   INSIDE_PROCESS_DATASET_STAGE_OUTPUT_PROPERTIES = "Error Reading values from ProcessDataSetStageOutputProperties() for DataSet";


	//Aggregator STAGE
	
	public static final String	 INSIDE_PROCESS_AGGREGATOR_STAGE_INPUT_PROPERTIES = "Error Reading values from ProcessAggregatorStageInputProperties() for DataSet";

	public static final String   INSIDE_PROCESS_AGGREGATOR_STAGE_OUTPUT_PROPERTIES = "Error Reading values from ProcessAggregatorStageOutputProperties() for DataSet";

	
	//Copy
	public static final String PROCESS_COPY_STAGE_FORCE_ERROR = "Error Reading property force";
	
	//RemDup
	public static final String PROCESS_REMDUP_STAGE_KEEP_ERROR = "Error Reading values  for PxRemDup";
	/**
	 * RemDup names the stage as PxRemDup in both texts. The keep text says "values" where the key
	 * text names the KEY property.
	 */
	public static final String KEY_PROCESS_REMDUP_INPUT = "Error Reading KEY property  for PxRemDup";
	
	//Compare
	public static final String KEY_PROCESS_COMPARE_INPUT = "Error Reading KEY property";
	
	//Encode
	public static final String COMMAND_VALUE_ENCODE_INPUT  = "Error Reading COMMAND property";
	//Decode
	public static final String COMMAND_VALUE_DECODE_INPUT  = "Error Reading COMMAND property";
	
	//Compress
	
	public static final String COMMAND_VALUE_COMPRESS_INPUT  = "Error Reading COMPRESS property";
	
	//Expand
	public static final String COMMAND_VALUE_EXPAND_INPUT  = "Error Reading EXPAND property";
	
	//Head
	public static final String PART_PROCESS_HEAD_INPUT = "Error Reading Partition property";
	
	//Tail
	public static final String PROCESS_TAIL_STAGE_NRECS_ERROR = "Error Reading NRECS property for PxTail";
	/**
	 * Head's partition text carries no stage name while this one adds "for PxTail". Of the two,
	 * only the Tail text tells which stage failed.
	 */
	public static final String PART_PROCESS_TAIL_INPUT = "Error Reading Partition property for PxTail";
	
	/**
	 * Names no stage at all. The two PxAggregator texts that follow tell reduce values apart from
	 * key values.
	 */
	public static final String UVSTRING_ERROR = "Error Reading UVSTRING value";
	
	/**
	 * Reduce and key texts share the "Error Reading UVSTRING - " start and differ only in what
	 * follows the dash.
	 */
	public static final String PROCESS_PXAGGREGATOR_REDUCE_UVSTRING_ERROR = "Error Reading UVSTRING - key Reduce values for PxAggregator";
	public static final String PROCESS_PXAGGREGATOR_KEY_UVSTRING_ERROR = "Error Reading UVSTRING - Key values for PxAggregator";
	
	//JavaStage
	public static final String IS_MSG_OP_JAVASTAGEINPUT = "Property Missing for JavaStage";
	/**
	 * The input and output texts here are the same string, so the text alone cannot show which
	 * side raised it. The same holds for most IS_MSG_OP_* pairs below.
	 */
	public static final String IS_MSG_OP_JAVASTAGEOUTPUT = "Property Missing for JavaStage";

	//Informix
	public static final String IS_MSG_OP_INFROMIXINPUT = "Property Missing for Informix";
	public static final String IS_MSG_OP_INFORMIXOUTPUT = "Property Missing for Informix";

	// Big Data
	public static final String IS_MSG_OP_BIGDATAINPUT = "Property Missing for BigData";
	public static final String IS_MSG_OP_BIGDATAOUTPUT = "Property Missing for BigData";

	//Sort
	public static final String IS_MSG_OP_SORTINPUT = "Property Missing for Sort";
	/**
	 * Sort's pair is the same string too. Code that needs to tell input from output must go by
	 * which constant it chose, not by the text.
	 */
	public static final String IS_MSG_OP_SORTOUTPUT = "Property Missing for Sort";

	//RowGenerator
	public static final String IS_MSG_OP_ROWGENOUTPUT = "Property Missing for RowGenerator";

	//Peek
	public static final String IS_MSG_OP_PEEKINPUT = "Property Missing for Peek";
	public static final String IS_MSG_OP_PEEKOUTPUT = "Property Missing for Peek";

	//Join
	public static final String IS_MSG_OP_JOININPUT = "Property Missing for Join";
	public static final String IS_MSG_OP_JOINOUTPUT = "Property Missing for Join";

	//Copy
	public static final String IS_MSG_OP_COPYINPUT = "Property Missing for Copy";
	public static final String IS_MSG_OP_COPYOUTPUT = "Property Missing for Copy";

	//SequentialFile
	public static final String IS_MSG_OP_SEQUENTIALFILEINPUT = "Property Missing for Sequential File";
	/**
	 * The stage name here has a space, "Sequential File", unlike the joined "SequentialFile" in
	 * the group comment and the constant name.
	 */
	public static final String IS_MSG_OP_SEQUENTIALFILEOUTPUT = "Property Missing for Sequential File";
	
	//Filter
	public static final String IS_MSG_OP_FILTERINPUT = "Property Missing for Filter";
	public static final String IS_MSG_OP_FILTEROUTPUT = "Property Missing for Filter";


	//Funnel
	public static final String IS_MSG_OP_FUNNELINPUT = "Property Missing for Funnel";
	public static final String IS_MSG_OP_FUNNELOUTPUT = "Property Missing for Funnel";

	//Merge
	public static final String IS_MSG_OP_MERGEINPUT = "Property Missing for Merge";
	public static final String IS_MSG_OP_MERGEOUTPUT = "Property Missing for Merge";

	//DS
	public static final String IS_MSG_OP_DATASETINPUT = "Property Missing for DataSet";
	public static final String IS_MSG_OP_DATASETOUTPUT = "Property Missing for DataSet";
	
	//Aggregator
	public static final String IS_MSG_OP_AGGREGATORINPUT = "Property Missing for Aggregator";
	public static final String IS_MSG_OP_AGGREGATOROUTPUT = "Property Missing for Aggregator";
	
	//Lookup
	public static final String IS_MSG_OP_LOOKUPINPUT = "Property Missing for Lookup";
	/**
	 * Lookup and SqlServer follow the same "Property Missing for " plus stage-name form.
	 */
	public static final String IS_MSG_OP_LOOKUPOUTPUT = "Property Missing for Lookup";
	
	//SqlServer
	public static final String IS_MSG_OP_SQLSERVERINPUT = "Property Missing for SqlServer";
	public static final String IS_MSG_OP_SQLSERVEROUTPUT = "Property Missing for SqlServer";

	//Transformer
	public static final String IS_MSG_OP_TRANSFORMERINPUT = "Property Missing for Transformer";
	public static final String IS_MSG_OP_TRANSFORMEROUTPUT = "Property Missing for Transformer";
	/**
	 * Unlike the IS_MSG_OP_* texts around it, this one reports that compiling the Transformer
	 * failed, not a missing property.
	 */
	public static final String IS_MSG_OP_TRANSFORMERFILES = "Error Compiling Transformer";

	//RemoveDuplicates
	public static final String IS_MSG_OP_REMOVEDUPLICATESINPUT = "Property Missing for Remove Duplicates";
	public static final String IS_MSG_OP_REMOVEDUPLICATESOUTPUT = "Property Missing for Remove Duplicates";
	
	//Head
	public static final String IS_MSG_OP_HEADINPUT = "Property Missing for Head";
	public static final String IS_MSG_OP_HEADOUTPUT = "Property Missing for Head";
	/**
	 * Holds a %s placeholder, so it works as a pattern. For example,
	 * String.format(IS_MSG_OP_CONN_SCHEMA, "Link1") yields "No columns are defined for Link1".
	 * Used without formatting, the literal "%s" stays in the text.
	 */
	public static final String IS_MSG_OP_CONN_SCHEMA = "No columns are defined for %s";

	//Tail
	public static final String IS_MSG_OP_TAILINPUT = "Property Missing for Tail";
	public static final String IS_MSG_OP_TAILOUTPUT = "Property Missing for Tail";
	
	//Compare
	public static final String IS_MSG_OP_COMPAREINPUT = "Property Missing for Compare";
	public static final String IS_MSG_OP_COMPAREOUTPUT = "Property Missing for for Compare";

	//Encode
	public static final String IS_MSG_OP_ENCODEINPUT = "Property Missing for Encode";
	public static final String IS_MSG_OP_ENCODEOUTPUT = "Property Missing for Encode";
	
	//Decode
	public static final String IS_MSG_OP_DECODEINPUT = "Property Missing for Decode";
	public static final String IS_MSG_OP_DECODEOUTPUT = "Property Missing for Decode";

	//Expand
	public static final String IS_MSG_OP_EXPANDINPUT = "Property Missing for Expand";
	public static final String IS_MSG_OP_EXPANDOUTPUT = "Property Missing for Expand";
	
	//Compress
	public static final String IS_MSG_OP_COMPRESSINPUT = "Property Missing for Compress";
	public static final String IS_MSG_OP_COMPRESSOUTPUT = "Property Missing for Compress";
	
	//CFF
	public static final String IS_MSG_OP_CFFINPUT = "Property Missing for CFF";
	public static final String IS_MSG_OP_CFFOUTPUT = "Property Missing for for CFF";
	/**
	 * Names no stage, unlike the per-stage texts above it.
	 */
	public static final String IS_MSG_OP_UNKNOWN = "Unknown Operator Stage";
	/**
	 * Names no stage either and speaks of a schema-format conversion rather than a stage property.
	 */
	public static final String IS_IMPL_SCHEMAFORMAT = "Conversion Error of schema format";
	/**
	 * Says only that a DSParam value is missing and gives no parameter name. Any name has to come
	 * from surrounding text.
	 */
	public static final String DS_STG_DSPARAM_VAL_ERR = "DSParam value missing";

	/**
	 * States a rule, that partitioning is only for the Transformer stage. No code in this class
	 * enforces it.
	 */
	public static final String DS_STG_INVALID_PARTITION	= "Partitioning is supported only for Transformer stage.";
	/**
	 * "(s)" lets one text cover one or several missing database properties, as
	 * REJECTS_PROCESS_BIGDATA_OUTPUT does with "property(s)".
	 */
	public static final String DS_CONN_PROP = "Database Property(s) Missing";

	/**
	 * Reports a bad 'Number of Records' value. The next constant is the per-partition text and
	 * differs by "(Partition)" and a colon after 'Property' in place of the period.
	 */
	public static final String IS_IMPL_NO_OF_RECORDS = "Validation failure for 'Number of Records' Property. Error: you must enter a number in the range -2,147,483,648  - 2,127,483,647";
	public static final String IS_IMPL_NO_OF_RECORDS_PART = "Validation failure for 'Number of Records(Partition)' Property: Error: you must enter a number in the range -2,147,483,648  - 2,127,483,647";
	/**
	 * Sort's key text keeps "Error:" and has no space before "($)". The Join, Funnel and Merge key
	 * texts that follow share one wording that omits "Error:".
	 */
	public static final String IS_MSG_OP_SORT_KEY = "Validation failure for 'Key' property.  Error: Column name can contain only alphabetic characters, numerals, underscores, dollar signs($) and periods" ;
	/**
	 * Unlike the key texts beside it, this concerns an empty where clause, not the characters
	 * allowed in a column name.
	 */
	public static final String IS_MSG_OP_FILTER_WHERE = "Property 'where Clause' is required but empty";
	public static final String IS_MSG_OP_JOIN_KEY = "Validation failure for 'Key' property.  Column name can contain only alphabetic characters, numerals, underscores, dollar signs ($) and periods." ;
	public static final String IS_MSG_OP_FUNNEL_KEY = "Validation failure for 'Key' property.  Column name can contain only alphabetic characters, numerals, underscores, dollar signs ($) and periods.";
	public static final String IS_MSG_OP_MERGE_KEY = "Validation failure for 'Key' property.  Column name can contain only alphabetic characters, numerals, underscores, dollar signs ($) and periods.";
	/**
	 * Compare's key text starts with "Value failure" rather than "Validation failure", so a search
	 * for "Validation failure" does not find it.
	 */
	public static final String IS_MSG_OP_COMPARE_FILE = "Value failure for Key property. Column name can contain only alphabetic characters, numerals, underscores, dollar signs ($) and periods." ;
	/**
	 * Encode and Decode command-line texts are the same apart from 'Encode_data' versus
	 * 'Decode_data'.
	 */
	public static final String IS_MSG_OP_ENCODE_CL = "Property 'Command Line' for 'Encode_data' is required but empty";
	public static final String IS_MSG_OP_DECODE_CL = "Property 'Command Line' for 'Decode_data' is required but empty";
	
	/**
	 * The two literals join into one constant. The first ends with a space so that "the" and
	 * "server" stay apart. Of all the texts here, this is the only one about reaching a server
	 * rather than about a stage.
	 */
	public static final String SOCKET_CONNECTION_REFUSED = "Connection to CognitiveDesigner Server refused. Please check the "
			+ "server logs and make sure the server is up and running.";
}
