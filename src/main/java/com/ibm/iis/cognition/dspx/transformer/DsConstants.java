/*
 * Collects the shared codes and strings the DSX transformer works with: numeric SQL and ODBC type
 * codes, transaction behaviour flags, job, grid and expression-editor settings, separators and
 * keywords for building parallel-engine text, error codes, and the element and attribute names of
 * an XML parse tree. All members are static and the class keeps no state, so callers read the
 * constants directly. The two methods at the end work on the SQL codes defined here: odbcToSql
 * turns a type name plus a unicode flag into one of those codes, and isNumeric tests a code
 * against the numeric ranges. Several constants share a value, so a value alone does not always
 * identify which constant produced it.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
 * Declared final so it cannot be subclassed; every member is static, so none of them needs an
 * instance.
 */
public final class DsConstants {

	//Application argument types
	public static final short DSC_STRING_TYPE = 1;
	/**
	 * Argument type codes run from 1 to 8 without gaps, starting at DSC_STRING_TYPE; a code
	 * outside 1..8 matches none of them.
	 */
	public static final short DSC_LONG_TYPE = 2;
	public static final short DSC_BOOLEAN_TYPE = 3;
	public static final short DSC_TIMESTAMP_TYPE = 4;
	public static final short DSC_OBJECTLIST_TYPE = 5;
	public static final short DSC_COLLECTION_TYPE = 6;
	public static final short DSC_UNUSED_TYPE = 7;
	public static final short DSC_EXTCOLLECTION_TYPE = 8;

	//Application property identifiers
	public static final short DSC_REPOSID_PROP = 9999;

	//SQL data types
	public static final short SQL_TYPE_UNKNOWN = 0;
	//Strings
	public static final short SQL_CHAR = 1;
	/**
	 * String type codes mix positive and negative values (1, 12, then -1 to -4), so code that
	 * classifies types by range, as isNumeric does, cannot assume one sign per group.
	 */
	public static final short SQL_VARCHAR = 12;
	public static final short SQL_LONGVARCHAR = -1;
	public static final short SQL_BINARY = -2;
	public static final short SQL_VARBINARY = -3;
	public static final short SQL_LONGVARBINARY = -4;

	/**
	 * odbcToSql returns these wide codes for CHAR, VARCHAR and LONGVARCHAR names when its unicode
	 * flag is true, and also for names that already carry the W prefix, whatever the flag.
	 */
	public static final short SQL_WCHAR = -8;
	public static final short SQL_WVARCHAR = -9;
	public static final short SQL_WLONGVARCHAR = -10;
	/**
	 * odbcToSql has no case that yields SQL_UNIQUEIDENTIFIER, so that method never returns it.
	 */
	public static final short SQL_UNIQUEIDENTIFIER = -11;

	//Numbers
	public static final short SQL_NUMERIC = 2;
	/**
	 * The positive numeric codes are listed out of order but together fill 2 through 8 with no
	 * gaps: NUMERIC 2, DECIMAL 3, INTEGER 4, SMALLINT 5, FLOAT 6, REAL 7, DOUBLE 8. isNumeric
	 * relies on that block being contiguous, so any new code given a value inside 2..8 would be
	 * counted as numeric too.
	 */
	public static final short SQL_DECIMAL = 3;
	public static final short SQL_FLOAT = 6;
	public static final short SQL_REAL = 7;
	public static final short SQL_DOUBLE = 8;
	public static final short SQL_SMALLINT = 5;
	public static final short SQL_INTEGER = 4;
	public static final short SQL_BIGINT  = -5;
	/**
	 * TINYINT -6 and BIGINT -5 form the second block isNumeric accepts; keep them adjacent if
	 * these values change.
	 */
	public static final short SQL_TINYINT = -6;
	/**
	 * BIT is -7, one step below TINYINT, so it lies outside isNumeric's negative range and is
	 * reported as non-numeric.
	 */
	public static final short SQL_BIT = -7;

	//Time and dates
	public static final short SQL_DATE = 9;
	/**
	 * Date and time codes 9, 10 and 11 sit directly above SQL_DOUBLE (8), so isNumeric's upper
	 * bound excludes them.
	 */
	public static final short SQL_TIME = 10;
	public static final short SQL_TIMESTAMP = 11;

	public static final short MAX_SQL_TYPES = 23;

	// native type values
	public static final short SQL_B_BASIC = 100;
	public static final short SQL_B_INTDATE = 101;
	public static final short SQL_B_NUMBER = 102;
	public static final short SQL_B_INTTIME = 103;
	/**
	 * SQL_B_CHAR has the same value 1 as SQL_CHAR, so a bare number cannot tell this native value
	 * from that SQL type; the other native values, 99 to 103, match no SQL_ type code in this
	 * class.
	 */
	public static final short SQL_B_CHAR = 1;       // for large fixed length character strings
	public static final short SQL_B_DEFAULT = 99;

	// values for SQL_NULLABLE datatype property
	public static final short SQL_NO_NULLS = 0;
	/**
	 * Three nullability states, 0 to 2; SQL_NULLABLE_UNKNOWN is a value of its own, not a
	 * combination of the other two.
	 */
	public static final short SQL_NULLABLE = 1;
	public static final short SQL_NULLABLE_UNKNOWN = 2;

	//SQL Transaction states
	public static final short SQL_TXN_AUTO_COMMIT = -1;
	/**
	 * Isolation levels 1, 2, 4, 8 and 16 are each a single bit, so several can be held in one mask
	 * and tested with &. SQL_TXN_AUTO_COMMIT is -1, which as a short has every bit set and passes
	 * any such bit test, so compare it with == rather than by masking.
	 */
	public static final short SQL_TXN_NONE = 0;
	public static final short SQL_TXN_READ_UNCOMMITTED = 1;
	public static final short SQL_TXN_READ_COMMITTED =  2;
	public static final short SQL_TXN_REPEATABLE_READ =  4;
	public static final short SQL_TXN_SERIALIZABLE = 8;
	public static final short SQL_TXN_VERSIONING =  16;

	//Transaction behaviour flags	(used hierarchically)
		//LSB two bits: onSkip
		//next two bits: onFail
	public static final short TXNBEHAVIOUR_CONTINUE = 0;
	/**
	 * ROLLBACK is 2, which fits in either of the two-bit fields described above; CONTINUE is 0, so
	 * a field left unset reads as continue.
	 */
	public static final short TXNBEHAVIOUR_ROLLBACK = 2;
	/**
	 * INITED is 32, bit 5, outside both ONSKIP_MASK (bits 0-1) and ONFAIL_MASK (bits 2-3), so it
	 * can be set alongside them without disturbing either field.
	 */
	public static final short TXNBEHAVIOUR_INITED = (short)32;
	public static final short TXNBEHAVIOUR_ONFAIL_MASK = 12;   //< 12=b1100:bits 2&3 for onFail
	public static final short TXNBEHAVIOUR_ONSKIP_MASK = 3;    //< 3=b0011:bits 0&1 for onSkip
	/**
	 * An onFail value v is stored as v << 2. Worked example: onFail ROLLBACK and onSkip CONTINUE
	 * give (2 << 2) | 0 = 8; reading back, (8 & 12) >> 2 = 2 and 8 & 3 = 0. Adding INITED gives
	 * 40, and both reads still return 2 and 0.
	 */
	public static final short TXNBEHAVIOUR_ONFAIL_SHIFT = 2;

	//SQLGetInfo interface constants
	public static final short SQL_IDENTIFIER_QUOTE_CHAR = 29;
	public static final short SQL_QUALIFIER_NAME_SEPARATOR = 41;

	public static final String SQL_DEFAULT_DELIMITER = ".";
	public static final String SQL_EMPTY_QUOTE_CHAR = "000";


	//Generated object identifiers
	public static final String DSC_DELIMITER = "|";
	public static final String DSC_OBJECTID_STAGE = "S";
	/**
	 * DSC_TOPCONTAINER_VIEWID, "V0", is this container-view letter followed by 0.
	 */
	public static final String DSC_OBJECTID_CONTAINERVIEW = "V";
	public static final String DSC_OBJECTID_CONTAINERSTAGE = "C";
	public static final String DSC_OBJECTID_ANNOTATION = "A";
	public static final String DSC_OBJECTID_PIN = "P";


	//specific IDs for special objects
	public static final String DSC_TOPCONTAINER_VIEWID = "V0";
	public static final String DSC_TOPCONTAINER_NAME = "Job";
	/**
	 * Job, container and IMS definitions all use the same "ROOT" text, so comparing a name against
	 * any one of these three also matches the other two.
	 */
	public static final String DSC_JOB_DEFINITION = "ROOT";
	public static final String DSC_CONTAINER_DEFINITION = "ROOT";
	public static final String DSC_IMS_DEFINITION = "ROOT";

	//DataStage object item types
	public static final short DSC_MIN_ITEMTYPE = 0;
		/**
		 * Item types must lie between DSC_MIN_ITEMTYPE and DSC_MAX_ITEMTYPE inclusive; with JOB 0
		 * and CONTAINER 1 that range is exactly 0..1.
		 */
		public static final short DSC_ITEMTYPE_JOB = 0;
		public static final short DSC_ITEMTYPE_CONTAINER = 1;
	/**
	 * Raise this bound together with any new item type, or range checks against it will reject the
	 * new value.
	 */
	public static final short DSC_MAX_ITEMTYPE = 1;


	/**
	 * DSC_LINK_DELIM is ".", the same text as SQL_DEFAULT_DELIMITER.
	 */
	public static final String DSC_LINK_DELIM = ".";
	public static final String DSC_CONTLIST_ITEMSEP = "|";
	/**
	 * The Java literal "\\" is a single backslash character, so this separator is one character
	 * long, like DSC_CONTLIST_ITEMSEP.
	 */
	public static final String DSC_CONTLIST_IDSEP = "\\";

	//Grid field types
	public static final short DSC_GRID_TEXT = 0;
	/**
	 * Grid field types are consecutive codes from 0 (TEXT) to 7 (LISTBOX).
	 */
	public static final short DSC_GRID_NUMERIC = 1;
	public static final short DSC_GRID_DROPDOWN = 2;
	public static final short DSC_GRID_BUTTON = 3;
	public static final short DSC_GRID_INVISIBLE = 4;
	public static final short DSC_GRID_FIXEDWIDTH = 5;
	public static final short DSC_GRID_CHECKBOX = 6;
	public static final short DSC_GRID_LISTBOX = 7;

	/**
	 * Job and container parameter delimiters are both '#', so a '#' in text does not by itself say
	 * which kind of parameter it marks.
	 */
	public static final String DSC_JOBPARAM_DELIM = "#";
	public static final String DSC_CONTPARAM_DELIM = "#";
	/**
	 * A single tab character, not the two characters backslash and t.
	 */
	public static final String DSC_PARAM_LIST_DELIM = "\t";
	/**
	 * These format strings use their own letters: java.text.SimpleDateFormat reads "mm" as minutes
	 * and rejects 'n' as a pattern letter, so convert them before handing them to that class.
	 */
	public static final String DSC_PARAM_DATE_FORMAT = "yyyy-mm-dd";
	public static final String DSC_PARAM_TIME_FORMAT = "hh:nn:ss";

	//Types of Columnvalidation supported
	public static final String DSC_FIELDTYPE_SINGLE = "S";
	/**
	 * "M", "MV" and "MS" all start with M, so field types must be compared for exact equality, not
	 * by prefix.
	 */
	public static final String DSC_FIELDTYPE_UVMV = "M";
	public static final String DSC_FIELDTYPE_UDMV = "MV";
	public static final String DSC_FIELDTYPE_MULTISUBVALUE = "MS";

	//Normalize on types available
	public static final String DSC_NORMALIZE_DEFAULT = "Un-Normalized";
	public static final String DSC_NORMALIZE_NF2 = "Un-Normalized (Formatted)";

	//utility db action types
	public static final short DSC_COPY_SELECTION = 1;
	public static final short DSC_RETRIEVE_SELECTION = 2;

	//DataStage extension types
	public static final String DSC_DSTYPE_GUID = "SQL.GUID";
	/**
	 * Each extension name is the text "SQL." followed by an upper-case type word.
	 */
	public static final String DSC_DSTYPE_ROWVERNUM = "SQL.ROWVERNUM";
	public static final String DSC_DSTYPE_SMALLDATETIME = "SQL.SMALLDATETIME";
	public static final String DSC_DSTYPE_BINARY8 = "SQL.BINARY8";

	//sqlsp argument types
	public static final String DSC_SPTYPE_IN = "I";
	/**
	 * "IO" begins with "I", the input code, so a prefix test would take in-out arguments for input
	 * ones; compare whole strings.
	 */
	public static final String DSC_SPTYPE_INOUT = "IO";
	public static final String DSC_SPTYPE_OUT = "O";
	public static final String DSC_SPTYPE_RETURN = "R";

	//Generated stage macros
	public static final String DSC_ACTIVE_RUNPROG = "DSD.StageRun";
	public static final String DSC_ACTIVE_BEFORE = "";
	public static final String DSC_ACTIVE_MAIN = "DSP.ActiveRun";
	public static final String DSC_ACTIVE_AFTER = "";
	/**
	 * OPENSEQ, OPENKEY and OPENWRITE hold the same text, so the value alone does not show which
	 * open variant was meant.
	 */
	public static final String DSC_PASSIVE_OPENSEQ = "DSP.Open";
	public static final String DSC_PASSIVE_OPENKEY = "DSP.Open";
	public static final String DSC_PASSIVE_OPENWRITE = "DSP.Open";
	/**
	 * The '$' is part of the stored value for GETNEXTROW, GETBYKEY, PUTROW and FLUSHPIN, while the
	 * open, close and run macros have none; keep the exact text when comparing.
	 */
	public static final String DSC_PASSIVE_GETNEXTROW = "$DSP.GetNext";
	public static final String DSC_PASSIVE_GETBYKEY = "$DSP.GetByKey";
	public static final String DSC_PASSIVE_PUTROW = "$DSP.Put";
	public static final String DSC_PASSIVE_CLOSEPIN = "DSP.Close";
	public static final String DSC_PASSIVE_FLUSHPIN = "$DSP.Flush";

	//Job activation options
	public static final short DSC_JOB_CANCEL = (short)0x0;
	/**
	 * Activation options are the consecutive values 0 to 8, written in hex; they are plain codes,
	 * not bit flags, since for example SCHEDULE 3 equals RUN | VALIDATE.
	 */
	public static final short DSC_JOB_RUN = (short)0x1;
	public static final short DSC_JOB_VALIDATE = (short)0x2;
	public static final short DSC_JOB_SCHEDULE = (short)0x3;
	public static final short DSC_JOB_RESCHEDULE = (short)0x4;
	public static final short DSC_JOB_BATCH = (short)0x5;
	public static final short DSC_JOB_BROWSE_DATA = (short)0x6;
	public static final short DSC_JOB_DEBUG = (short)0x7;
	public static final short DSC_JOB_BROWSE_DATA_INV = (short)0x8;

	//datastage limits
	public static final short DEF_ROW_LIMIT = (short)1000;
	/**
	 * Row and warning limits fit in a short; MIN_LIMITER, 1, is the lower bound.
	 */
	public static final short DEF_WARN_LIMIT = (short)50;
	public static final short MIN_LIMITER = (short)1;
	/**
	 * MAX_LIMITER is an int because 9999999 exceeds Short.MAX_VALUE (32767); a variable holding a
	 * limit must be at least as wide as int.
	 */
	public static final int MAX_LIMITER = 9999999;

	//Dialog layout constants
	public static final short DSC_CMD_HEIGHT = (short)375;
	public static final short DSC_CMD_WIDTH = (short)1215;
	public static final short DSC_CMD_HORIZ_SPACING = (short)120;
	public static final short DSC_CMD_VERT_SPACING = (short)60;
	public static final short DSC_ADJUST_LISTVIEWS = (short)60;

	//File browsing options
	public static final short DSC_BF_ALL_FILES = (short)1;			  	//*.*
	public static final short DSC_BF_PLUGIN_FILES = (short)2;		  	//<proj>\\BuildOps\\*.[DSO]
	public static final short DSC_BF_SHAREDLIB_FILES = (short)3;	  	//<criteria>\\*.SO (mainframe)
	public static final short DSC_BF_REMOTE_FILES = (short)16;			//*.*

	//DsDLLAttribute types available
	public static final String  DSC_DLLTYPE_PLUGIN = "0";
	/**
	 * DLL types are the digit strings "0" to "3", so compare them with equals rather than == and
	 * not as numbers.
	 */
	public static final String  DSC_DLLTYPE_SYSTEM = "1";
	public static final String  DSC_DLLTYPE_DSTAGE = "2";
	public static final String  DSC_DLLTYPE_RESOURCE = "3";

	// masked data in a password field
	public static final String DSC_ENCRYPT_REPLACE = "********";

	//Expression editor types
	public static final short MFEDIT_COLDRV = (short)1;			//< Column Derivation
	/**
	 * Editor kinds run 1 to 4; MFEDIT_OK reuses the value 1, so an editor kind and an OnOk return
	 * can compare equal without meaning the same thing.
	 */
	public static final short MFEDIT_STAGEVAR = (short)2;		//< Stage Variable
	public static final short MFEDIT_CONSTRAINT = (short)3;		//< Constraint
	public static final short MFEDIT_EXTROUTINE = (short)4;		//< Routine

	//Expression editor OnOk return
	public static final short MFEDIT_OK = (short)1;

	//BASIC option identifiers
	public static final String OPT_EXPRCHECK = "ExprCheck";
	/**
	 * Option names are looked up by exact string; each ColMerge name is "ColMergePreserve"
	 * followed by the field kept.
	 */
	public static final String OPT_EXPRCHECKNAMES = "ExprCheckNames";
	public static final String OPT_EXPRSUGGEST = "ExprSuggest";
	public static final String OPT_EXPRCOMPLETE = "ExprComplete";
	public static final String OPT_EXPRLINES = "ExprLines";
	public static final String OPT_COLMERGE_DERIVATN = "ColMergePreserveDerivation";
	public static final String OPT_COLMERGE_DESCRIPT = "ColMergePreserveDescription";
	public static final String OPT_COLMERGE_DIPLAYSZ = "ColMergePreserveDisplaySize";
	public static final String OPT_COLMERGE_FIELDPOS = "ColMergePreserveFieldPosition";
	public static final String OPTIONS_APPEARANCE = "Appearance";
	public static final String OPTIONS_DEFAULT_NAME = "Default";
	public static final String OPTIONS_PROMPTING_NAME = "Prompting";
	public static final String OPTIONS_USAGEANALYSIS_NAME = "UsageAnalysis";
	/**
	 * Default for the ExprLines option: three lines.
	 */
	public static final short DSC_EXPRLINES_DEFAULT = (short)3;

	//Preset options for expression editor
	public static final short PK_UNKNOWN = (short)1;
	/**
	 * Preset states run 1 to 5 with PK_UNKNOWN as 1, so none of them is 0.
	 */
	public static final short PK_WANTOPERAND = (short)2;
	public static final short PK_WANTOPERATOR = (short)3;
	public static final short PK_INOPERAND = (short)4;
	public static final short PK_INOPERATOR = (short)5;

	//Categories for the expression editor
	public static final short  FL_DSMACROS = (short)1;
	/**
	 * Categories run from 1 to 16 with no gaps.
	 */
	public static final short  FL_DSFUNCS = (short)2;
	public static final short  FL_DSCONSTS = (short)3;
	public static final short  FL_DSROUTS = (short)4;
	public static final short  FL_DSTRANS = (short)5;
	public static final short  FL_JOBPARAMS = (short)6;
	public static final short  FL_COLUMNS = (short)7;
	public static final short  FL_ARGUMENTS = (short)8;
	public static final short  FL_SYSVARS = (short)9;
	public static final short  FL_FUNCTIONS = (short)10;
	public static final short  FL_LINK_INVARS = (short)11;
	public static final short  FL_LINK_OUTVARS = (short)12;
	public static final short  FL_LINK_CONSTS = (short)13;
	public static final short  FL_STAGE_VARS = (short)14;
	public static final short  FL_ACTIVITY_VARS = (short)15;
	public static final short  FL_LOOP_VARS = (short)16;
	/**
	 * FL_MAX equals FL_LOOP_VARS, the last category, so a loop over categories runs 1 to FL_MAX
	 * inclusive; raise it whenever a category is added.
	 */
	public static final short  FL_MAX = (short)16; // highest category value

	//Expression target types
	public static final short EXPRTYPE_NOTKNOWN =  (short)-1;
	/**
	 * Most expression targets run 0 to 17 without gaps; NOTKNOWN -1, SHAREDCONTAINER -2 and
	 * DSHASHKEY 99 sit outside that run, so a range check of 0..17 excludes them.
	 */
	public static final short EXPRTYPE_CONSTRAINT =  (short)0;
	public static final short EXPRTYPE_OUTPUTCOL =   (short)1;
	public static final short EXPRTYPE_PRIMARYKEY =  (short)2;
	public static final short EXPRTYPE_BREAKPOINT =  (short)3;
	public static final short EXPRTYPE_DSTRANSFORM = (short)4;
	public static final short EXPRTYPE_STAGEVAR =    (short)5;
	public static final short EXPRTYPE_STAGEVAR_INIT =  (short)6;
	public static final short EXPRTYPE_SINGLELIST = (short)7;
	public static final short EXPRTYPE_TRIGGERARG = (short)8;
	public static final short EXPRTYPE_OPGENERATION = (short)9;
	public static final short EXPRTYPE_JOBSEQGEN =  (short)10;
	public static final short EXPRTYPE_LOOKUPCONDITION =  (short)11;
	public static final short EXPRTYPE_PRIMARYKEY2 =     (short)12;
	public static final short EXPRTYPE_SCD = 	 (short)13;
	public static final short EXPRTYPE_LOOPVAR = (short)14;
	public static final short EXPRTYPE_LOOPVAR_INIT = (short)15;
	public static final short EXPRTYPE_LOOPCONDITION = (short)16;
	public static final short EXPRTYPE_BREAKPOINT_PX = (short)17;
	public static final short EXPRTYPE_DSHASHKEY = (short)99;
	public static final short EXPRTYPE_SHAREDCONTAINER = (short)-2;

	public static final short SCHED_ENGLISH = (short)0;
	public static final short SCHED_LOCALIZED = (short)1;

	public static final short SCHED_DAY_UPPERBOUND = (short)6;
	public static final short SCHED_OCCURENCE_UPPERBOUND = (short)3;

	public static final String DSC_CLASSNAME_PSTAGE = "CStage";
	public static final String DSC_CLASSNAME_PACTIVITY = "CActivity";

	public static final String IMPACTANALYSIS_SOURCERID_SEP = "|";
	public static final String IMPACTANALYSIS_CLASSFILTER_SEP = "|";
	public static final String IMPACTANALYSIS_CLASSFILTER_ALLCLASSES = "";
	public static final String IMPACTANALYSIS_TARGETDETAILS_SEP = "|";
	public static final String IMPACTANALYSIS_PATH_SEP = "|";
	/**
	 * Path details use ',' while every other impact-analysis separator here is '|', so splitting a
	 * path on '|' leaves the commas inside each detail.
	 */
	public static final String IMPACTANALYSIS_PATHDETAILS_SEP = ",";
	/**
	 * "IS_USED_BY" ends with "USED_BY", so a suffix or contains test for USED_BY also matches it;
	 * compare whole strings.
	 */
	public static final String IMPACTANALYSIS_ANALYSISTYPE_ISUSEDBY = "IS_USED_BY";
	public static final String IMPACTANALYSIS_ANALYSISTYPE_USEDBY = "USED_BY";
	public static final String IMPACTANALYSIS_ANALYSISTYPE_USES = "USES";

	/**
	 * The ten keys are all different lower-case strings, so each one picks a single kind of
	 * content.
	 */
	public static final String TKEY_DATATYPE = "data";		//DSX data type flag - just enough info to resolve
	public static final String TKEY_METADATA = "table";		//Full table information
	public static final String TKEY_JOB = "job";				//full Job structure and detail
	public static final String TKEY_SHAREDCONT = "sharedcont";	//full container detail
	public static final String TKEY_ROUTINE = "routine";	//full routine information, if interal (xml).
	public static final String TKEY_STAGE = "stage";		//Specific shared stage detail.
	public static final String TKEY_TRANSFORM = "tran";		//Specific transform detail.
	public static final String TKEY_MACHINEPROFILE = "machprof";	//Machine profile detail.
	public static final String TKEY_IMSDATABASE = "imsdb";
	public static final String TKEY_IMSVIEWSET = "imsvs";

	public static final short PROP_COUTONLY = (short) 1;
	public static final short PROP_INBOTH = (short) 2;

	//Naming locations validated
	public static final short VALIDNAME_LOC_JOB = (short)0;
	public static final short VALIDNAME_LOC_STAGE = (short)1;
	public static final short VALIDNAME_LOC_LINK = (short)2;
	public static final short VALIDNAME_LOC_DDNAME = (short)3;
	public static final short VALIDNAME_LOC_COBOLPROG = (short)4;

	public static final short STATE_NOT_VALIDATED = (short)0;
	public static final short STATE_VALIDATED = (short)1;

	public static final short CUSTOMPROP_LOCATION_STAGE = (short)0;
	public static final short CUSTOMPROP_LOCATION_INPUT = (short)1;
	public static final short CUSTOMPROP_LOCATION_OUTPUT = (short)2;

	public static final short STAGE_TRIGGER_AFTER_STAGE = (short)1;
	public static final short STAGE_TRIGGER_BEFORE_STAGE = (short)2;

	//C Types

	public static final String CNATIVETYPE_CHAR = "char";
	/**
	 * C type names are stored as written in C source, including the single space in the unsigned
	 * forms, so "unsigned int" must be matched with exactly that space.
	 */
	public static final String CNATIVETYPE_UCHAR = "unsigned char";
	public static final String CNATIVETYPE_SHORT = "short";
	public static final String CNATIVETYPE_USHORT = "unsigned short";
	public static final String CNATIVETYPE_INT = "int";
	public static final String CNATIVETYPE_UINT = "unsigned int";
	public static final String CNATIVETYPE_LONG = "long";
	public static final String CNATIVETYPE_ULONG = "unsigned long";
	public static final String CNATIVETYPE_FLOAT = "float";
	public static final String CNATIVETYPE_DOUBLE = "double";
	/**
	 * "char*" has no space before the asterisk.
	 */
	public static final String CNATIVETYPE_PCHAR = "char*";
	public static final String CNATIVETYPE_VOID = "void";

	// directive arguments
	public static final String DIR_ARG_JOBN = " /J="; // job name
	/**
	 * Each directive argument starts with a space, so it can be appended straight after earlier
	 * text; e.g. DIR_ARG_JOBN + "Load" yields " /J=Load".
	 */
	public static final String DIR_ARG_CONTN = " /S="; // container name (shared only)
	public static final String DIR_ARG_LOG = " /L=L";      // logview
	/**
	 * Like DIR_ARG_LOG, this argument carries its fixed value, N, inside the string.
	 */
	public static final String MAN_ARG_NOJOBPROPS = " /Z=N"; // means do 'NOT' prompt for job parameters

	/**
	 * The same letter that ends DIR_ARG_LOG.
	 */
	public static final String DIR_LOGVIEW = "L";

	public static final String MF_VALIDN_GUI_CONTEXT = "GUI_DEF";

	//Copy columns options
	public static final short COPYCOLS_NEW_COLLECTION = (short)0;
	public static final short COPYCOLS_REPLACE_COLLECTION = (short)1;
	public static final short COPYCOLS_ADD_COLLECTION = (short)2;

	//Annotation strings
	public static final short ANNOTATION_STANDARD = (short)0;
	public static final short ANNOTATION_SHORTDESC = (short)1;
	public static final short ANNOTATION_LONGDESC = (short)2;

	//Complex Property handling - db2 types and query
	public static final String COMPLEXPROP_MARK1 = "0x1";
	/**
	 * These marks are literal three-character strings such as "0x1", not hexadecimal numbers;
	 * compare them as text.
	 */
	public static final String COMPLEXPROP_MARK2 = "0x2";
	public static final String COMPLEXPROP_MARK3 = "0x3";

	//internal environment variable attributes
	public static final String	ENVVAR_SCOPE_PROJECT	= "Project";
	public static final String	ENVVAR_SCOPE_DESIGN	= "Design";
	public static final String	ENVVAR_SCOPE_RUNTIME	= "RunTime";
	public static final String	ENVVAR_CAT_SEP = "/";
	public static final String	ENVVAR_APT_CONFIG_FILE	= "APT_CONFIG_FILE";

	//Server TX Stage Generation Constants

	// Server Sort Stage

	// generated line keywords
	public static final String APT_SELELECTEDCOLS_KEY =          "-key";
	public static final String APT_SELELECTEDCOLS_ASC =          "-asc";
	public static final String APT_SELELECTEDCOLS_DESC =         "-desc";
	public static final String APT_SELELECTEDCOLS_CI =           "-ci";
	public static final String APT_SELELECTEDCOLS_CS =           "-cs";
	public static final String APT_SELELECTEDCOLS_ASCII =        "";
	public static final String APT_SELELECTEDCOLS_EBCDIC =       "-ebcdic";
	public static final String APT_SELELECTEDCOLS_NULLS =        "-nulls";
	/**
	 * FIRST and LAST have no leading '-', unlike the option keywords above them.
	 */
	public static final String APT_SELELECTEDCOLS_FIRST =        "first";
	public static final String APT_SELELECTEDCOLS_LAST =         "last";

	// Server Buffer Constraints Stage
	public static final String APT_CONSTRAINT_NODEPOOL =   "nodepool";
	public static final String APT_CONSTRAINT_RESOURCES =  "resources";
	public static final String APT_CONSTRAINT_NODEMAP =    "nodemap";
	public static final String APT_CONSTRAINT_DISKPOOL =   "diskpool";
	public static final String APT_CONSTRAINT_DISK =       "disk";

	// Server JCL Stage
	public static final String APT_RUNTIMECOLUMNPROPAGATION_ON =  "1";
	/**
	 * Runtime column propagation flags are the strings "1" and "0", not booleans.
	 */
	public static final String APT_RUNTIMECOLUMNPROPAGATION_OFF = "0";


	// Server OSHScript definitions (server side)
	public static final String APT_EXECMODE_PARALLEL =      "par";
	/**
	 * APT_EXECMODE_OPERATORDEFAULT joins the parallel and sequential values with '|', giving
	 * "par|seq".
	 */
	public static final String APT_EXECMODE_SEQUENTIAL =    "seq";
	public static final String APT_EXECMODE_OPERATORDEFAULT="par|seq";
	public static final String APT_EXECMODE_DEFAULT =       "";

	public static final String APT_PRESERVERPART_CLEARED =   "0";
	public static final String APT_PRESERVERPART_SET =       "1";
	/**
	 * Preserve-partitioning values are the digit strings "0", "1" and "2"; APT_DEF_PRESERVE_VAL
	 * repeats PROPAGATE on both sides as "2|2".
	 */
	public static final String APT_PRESERVERPART_PROPAGATE = "2";
	public static final String APT_PRESERVERPART_DEFAULT =   "";

	public static final String APT_COMBINE_COMBINE =   "combine";
	public static final String APT_COMBINE_NOCOMBINE = "nocombine";
	public static final String APT_COMBINE_DEFAULT =   "";

	// Server Partition Types
	public static final String APT_PARTCOL_ANY =              "any";
	public static final String APT_PARTCOL_PART_ENTIRE =      "entire";
	public static final String APT_PARTCOL_PART_HASH =        "hash";
	public static final String APT_PARTCOL_PART_RANDOM =      "random";
	public static final String APT_PARTCOL_PART_RANGE =       "range";
	public static final String APT_PARTCOL_PART_ROUNDROBIN =  "roundrobin";
	public static final String APT_PARTCOL_PART_MODULUS =     "modulus";
	public static final String APT_PARTCOL_PART_SAME =        "same";
	public static final String APT_PARTCOL_PART_DB2PART =     "db2part";
	/**
	 * The round-robin collector is "roundrobin_coll", so it stays distinct from the partitioner
	 * "roundrobin".
	 */
	public static final String APT_PARTCOL_COL_ROUNDROBIN =   "roundrobin_coll";
	public static final String APT_PARTCOL_COL_ORDERED =      "ordered";
	public static final String APT_PARTCOL_COL_SORTMERGE =    "sortmerge";

	public static final String APT_PARTCOLOPT_COLLATIONSEQUENCE = "collation_sequence";

	public static final String APT_DB2PART_DBNAME = "-dbname";
	public static final String APT_DB2PART_SERVER = "-server";
	public static final String APT_DB2PART_TABLE =  "-table";

	public static final String APT_RANGE_SAMPLEDATASET = "-sample";
	public static final String APT_RANGE_ASC =           "-ascending";
	public static final String APT_RANGE_DESC =          "-descending";

	/**
	 * "tsort" is followed by options that start with '-' and use mixed case, such as -nonStable,
	 * which must be kept exactly.
	 */
	public static final String APT_SORT_TSORT =          "tsort";
	public static final String APT_SORT_TSORT_STABLE =    "-stable";
	public static final String APT_SORT_TSORT_NONSTABLE = "-nonStable";
	public static final String APT_SORT_TSORT_UNIQUE =    "-unique";

	/**
	 * Holds the same text as APT_PARTCOLOPT_COLLATIONSEQUENCE.
	 */
	public static final String APT_SORTOPT_COLLATIONSEQUENCE = "collation_sequence";

	public static final String APT_SEQSORT_ON =  "1";
	public static final String APT_SEQSORT_OFF = "0";

	public static final short BUILDOP_STRINGCOL_INPUT_NUMBER = (short) 1;
	public static final short BUILDOP_STRINGCOL_INPUT_NAME = (short) 2;
	public static final short BUILDOP_STRINGCOL_INPUT_AUTO = (short) 3;
	public static final short BUILDOP_STRINGCOL_INPUT_TABLE = (short) 4;
	public static final short BUILDOP_STRINGCOL_INPUT_RCP = (short) 5;
	public static final short BUILDOP_STRINGCOL_INPUT_DEFAULTNAME = (short) 6;
	public static final short BUILDOP_STRINGCOL_INPUT_NAMEALIAS = (short) 7;
	public static final short BUILDOP_STRINGCOL_INPUT_COLUMNALIASES = (short) 8;
	/**
	 * INPUT_LAST equals COLUMNALIASES, 8, the inclusive upper bound of input modes 1..8; raise it
	 * when a mode is added.
	 */
	public static final short BUILDOP_STRINGCOL_INPUT_LAST = (short) 8;

	public static final short BUILDOP_STRINGCOL_TRANSFER_INPUT = (short) 1;
	public static final short BUILDOP_STRINGCOL_TRANSFER_OUTPUT = (short) 2;
	public static final short BUILDOP_STRINGCOL_TRANSFER_AUTO = (short) 3;
	public static final short BUILDOP_STRINGCOL_TRANSFER_SEPARATE = (short) 4;
	/**
	 * TRANSFER_LAST likewise equals SEPARATE, 4, bounding transfer modes 1..4.
	 */
	public static final short BUILDOP_STRINGCOL_TRANSFER_LAST = (short) 4;

	public static final String BUILDOP_STRINGCOL_SEP = ",";

	// link order - a concatenation of input and output orders, separated by a semi-colon

	public static final String APT_DEF_INOUT_SEP =        ";";
	/**
	 * Input and output parts are joined with ';', per-link values inside a part with '|', and
	 * partition settings with ','; e.g. the default exec mode "par|seq" uses only the '|' level.
	 */
	public static final String APT_DEF_EXECMODE_SEP =     "|";
	public static final String APT_DEF_PARTCOL_SEP =      ",";

	public static final String APT_LINKORDER_SEP =             "|";
	public static final String APT_LINKORDER_TAG =             "#";
	/**
	 * REJECTMARKER and REFERENCEMARKER are both '!', so the marker character alone does not show
	 * whether a link is a reject or a reference link.
	 */
	public static final String APT_LINKORDER_REJECTMARKER =    "!";
	public static final String APT_LINKORDER_REFERENCEMARKER = "!";

	public static final String APT_CONSTRAINTTYPE_SEP =  ";";

	public static final String APT_MAPPINGPROP_NONE =     "0";
	public static final String APT_MAPPINGPROP_ALL =      "1";
	/**
	 * Mapping propagation modes are the digit strings "0" to "4".
	 */
	public static final String APT_MAPPINGPROP_ALLNODUPS ="2";
	public static final String APT_MAPPINGPROP_COMMON =   "3";
	public static final String APT_MAPPINGPROP_ONE =      "4";
	public static final String APT_MAPPINGPROP_SEP =      ":";

	// mapping and outputmapping action template

	public static final String APT_MAPPINGDROP_VALUE_SEP =        ";";
	/**
	 * Unlike the other separators, DUPLICATES is a whole word rather than a punctuation character.
	 */
	public static final String APT_MAPPINGDROP_DUPLICATES_SEP =   "DUPLICATES";

	public static final String APT_MAPPINGADD_VALUE_SEP =           ":";
	public static final String APT_MAPPINGADD_DERIV_PROP =          "#";
	/**
	 * "##" begins with "#", so a parser that checks APT_MAPPINGADD_DERIV_PROP first would also
	 * accept the repeating form; test the longer "##" before "#".
	 */
	public static final String APT_MAPPINGADD_DERIV_REPEATING_PROP= "##";
	public static final String APT_MAPPINGADD_NONDERIV_PROP =       "!";

	public static final String APT_MAPPINGRENAME_LHS_SEP =   ";";
	public static final String APT_MAPPINGRENAME_EQUALS =    "=";
	/**
	 * The same "#" text is also used by APT_MAPPINGADD_DERIV_PROP and APT_LINKORDER_TAG.
	 */
	public static final String APT_MAPPINGRENAME_RHS_COLNAME =  "#";

	public static final String APT_MAPPINGADDSOURCECOLUMN_VALUE_SEP =  ";";

	public static final String APT_MAPPINGADDDT_TOPLEVELDEF_SEP =  "!";
	public static final String APT_MAPPINGADDDT_PROPLEVELDEF_SEP =  "#";

	/**
	 * '|' separates mapping actions, and '&' separates the parts of a multi-part add action.
	 */
	public static final String APT_MAPPING_ACTION_SEP =                 "|";
	public static final String APT_MAPPINGADD_MULTIACTION_SEP =         "&";

	//Stage property name template

	public static final String APT_STPROPNAME_TEMPLATE_MARKER = "#";

	/**
	 * "NAME=" keeps its trailing '=', unlike the other template names, so a value placed after it
	 * follows directly, e.g. "NAME=" + "x" gives "NAME=x".
	 */
	public static final String APT_STPROPNAME_TEMPLATE_NAME =                                 "NAME=";
	public static final String APT_STPROPNAME_TEMPLATE_FIRSTCOLUMNNAME =                      "FIRSTCOLUMNNAME";
	/**
	 * Several template names are prefixes of longer ones (COLUMNNAMES of COLUMNNAMES_ONLYKEYS,
	 * COLUMNEQUALOSHCOLS of its _NOKEYS and _ONLYKEYS forms), so match the longest name first or
	 * require the marker after it.
	 */
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNNAMES =                          "COLUMNNAMES";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNNAMES_ONLYKEYS =                 "COLUMNNAMES_ONLYKEYS";
	/**
	 * The constant named COLUMNEQUALQMARKS holds the text COLUMNEQUALQUESTMARKS; the stored text
	 * is what must appear in templates.
	 */
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNEQUALQMARKS =                    "COLUMNEQUALQUESTMARKS";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNQUESTMARKS =                     "COLUMNQUESTMARKS";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNEQUALOSHCOLS =                   "COLUMNEQUALOSHCOLS";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNEQUALOSHCOLS_NOKEYS =            "COLUMNEQUALOSHCOLS_NOKEYS";
	public static final String APT_STPROPNAME_TEMPLATE_SCDCOLUMNEQUALOSHCOLS_NOKEYS =         "SCDCOLUMNEQUALOSHCOLS_NOKEYS";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNEQUALOSHCOLS_ONLYKEYS_ANDSEP =   "COLUMNEQUALOSHCOLS_ONLYKEYS_ANDSEP";
	public static final String APT_STPROPNAME_TEMPLATE_SCDCOLUMNEQUALOSHCOLS_ONLYKEYS_ANDSEP =       "SCDCOLUMNEQUALOSHCOLS_ONLYKEYS_ANDSEP";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNEQUALOSHCOLS_ONLYKEYS =          "COLUMNEQUALOSHCOLS_ONLYKEYS";
	public static final String APT_STPROPNAME_TEMPLATE_COLUMNOSHNAMES =                       "COLUMNOSHNAMES";

	/**
	 * Defaults are two-part strings joined with '|': exec mode "par|seq" equals
	 * APT_EXECMODE_OPERATORDEFAULT, preserve "2|2" is PROPAGATE twice, and partitioning "any|any"
	 * is APT_PARTCOL_ANY twice.
	 */
	public static final String APT_DEF_EXECMODE_VAL =            "par|seq";
	public static final String APT_DEF_PRESERVE_VAL =            "2|2";
	public static final String APT_DEF_PARTCOL_VAL =             "any|any";

	/**
	 * Joblet defaults differ: exec mode is parallel on both sides, preserve is CLEARED twice, and
	 * partitioning is the single value "any" with no '|'.
	 */
	public static final String APT_JOBLET_DEF_EXECMODE_VAL =     "par|par";
	public static final String APT_JOBLET_DEF_PRESERVE_VAL =     "0|0";
	public static final String APT_JOBLET_DEF_PARTCOL_VAL =      "any";

	// record schema format
	public static final String APT_DEF_SCHEMAFORMAT =     "final_delim=end, delim=',', quote=double";
	/**
	 * The CFF format turns off both delimiters and quoting, while the default format uses comma
	 * delimiters, double quotes and a final delimiter at end.
	 */
	public static final String APT_DEF_CFFSCHEMAFORMAT =  "delim=none, quote=none";

	// tracing
	public static final String APT_DEF_TRACERECORDS =	"100";
	public static final String APT_DEF_TRACESKIP =	"0";
	public static final String APT_DEF_TRACEPERIOD =	"1";

	// tokens generated into file, but change on readin
	public static final String APT_INTERNAL_HASH =         "__035__";
	/**
	 * Both tokens have the form two underscores, three digits, two underscores, so replacing one
	 * can never produce the other.
	 */
	public static final String APT_INTERNAL_DOLLAR =       "__036__";

	public static final String APT_NLSLOCALE_OFF = "OFF";

	/**
	 * Starts with a space and ends with '@'; both are part of the value and must be kept when
	 * comparing.
	 */
	public static final String DSC_QUALIFIER_ORIGCOLDRV = " ORIG.DRV REQUIRED@";

	public static final String  APT_AUTOBUFFER_PROPNAME =  "autobuffer";
	public static final String  APT_BUFFER_PROPNAME =      "buffer";
	public static final String  APT_NOBUFFER_PROPNAME =    "nobuffer";

	/**
	 * Buffer parameters are enclosed between these two characters.
	 */
	public static final String  APT_BUFFERPARAMS_START =   "(";
	public static final String  APT_BUFFERPARAMS_END =     ")";

	public static final String  APT_BUFFERPARAMS_BUFFERFREERUN =    "bufferFreeRun";
	public static final String  APT_BUFFERPARAMS_MAXMEM =		 "maximumMemoryBufferSize";
	public static final String  APT_BUFFERPARAMS_DISKWRITEINC =	 "diskWriteIncrement";
	public static final String  APT_BUFFERPARAMS_QUEUEUPPER =	 "queueUpperBound";

	/**
	 * Lookup actions are lower-case words; "drop" here is the same text as APT_FIELDPROP_DROP.
	 */
	public static final String  APT_LOOKUP_FAIL =			"fail";
	public static final String  APT_LOOKUP_CONTINUE =		"continue";
	public static final String  APT_LOOKUP_REJECT =		"reject";
	public static final String  APT_LOOKUP_DROP =		"drop";

	public static final String  APT_LOOKUP_ALLOWDUPS =		"allow_dups";

	public static final String  APT_LOOKUP_CI =		"ci";
	public static final String  APT_LOOKUP_KEEP =		"keep";

	public static final String  APT_LOOKUP_RANGE =		"range";
	public static final String  APT_LOOKUP_SOURCECOLUMNS =	"sourcecolumns";

	public static final String  APT_FIELDPROP_DROP =       "drop";

	// repository browser types
	public static final short DSC_REPOSBROWSER_OPEN =          0;
	public static final short DSC_REPOSBROWSER_SAVEAS =        1;
	public static final short DSC_REPOSBROWSER_FOLDERSELECT =  2;

	public static final short PRO_COPY_TO_SERVER =         0;
	public static final short PRO_COPY_FROM_SERVER =   1;
	public static final short PRO_REMOVE_FROM_SERVER = 2;

	/**
	 * Only the sign differs: -1 for left, 1 for right.
	 */
	public static final short SCD_GENSK_LEFT =        -1;
	public static final short SCD_GENSK_RIGHT =        1;

	/**
	 * These SCD column names match the XML_ column element names, e.g. SCD_UPDATE_COLUMN and
	 * XML_UPDATE_COLUMN are both "UPDTCOL".
	 */
	public static final String SCD_UPDATE_COLUMN =          "UPDTCOL";
	public static final String SCD_UPDATEEXP_COLUMN =       "UPDTEXPCOL";
	public static final String SCD_UPDATESK_COLUMN =        "UPDTSKCOL";
	public static final String SCD_UPDATEINMEM_COLUMN  =    "UPDTINMEMCOL" ;
	public static final String SCD_INMEM_COLUMN     =       "INMEMCOL";
	public static final String SCD_INMEMEXP_COLUMN  =       "INMEMEXPCOL";
	public static final String SCD_TYPE1_TEST  =            "SCDTYPE1TEST";
	public static final String SCD_TYPE2_TEST  =            "SCDTYPE2TEST";

	// hash lookup constants
	public static final String DP_HASHLOOKUP = 		"HASHLOOKUP";
	public static final String DP_MAXHASHVALUE = 		"maxHashValue";

	public static final String DP_HASHLOOKUP_KEY = 		"_dataPrivacyHashLookupKey";
	public static final String DP_SOURCEBACKUP = 	"_dataPrivacySourceBackUp";

	public static final String DP_NAME_REJECT = 	"_Reject";

	public static final String DP_NAME_HASHLOOKUP = 	"_HashLookup";
	public static final String DP_NAME_MAXLOOKUP = 		"_MaxLookup";
	/**
	 * "_MaxLookup_Partition" contains "_MaxLookup", so a contains test for DP_NAME_MAXLOOKUP also
	 * matches this name.
	 */
	public static final String DP_NAME_MAXLOOKUP_PAR = 	"_MaxLookup_Partition";

	/**
	 * Column-set selectors are consecutive codes 0 to 7.
	 */
	public static final short DP_COLUMNS_ORIG = 0;
	public static final short DP_COLUMNS_HASH_ONLY = 1;
	public static final short DP_COLUMNS_HASH_AND_KEYS = 2;
	public static final short DP_COLUMNS_HASHKEYS_AND_NOHASH_AND_BACKUP = 3;
	public static final short DP_COLUMNS_MAXVALUES = 4;

	public static final short DP_COLUMNS_HASHKEYS = 5;
	public static final short DP_COLUMNS_HASHKEYS_AND_NOHASH = 6;
	public static final short DP_COLUMNS_HASH_AND_KEYS_AND_NOHASH_REJECT = 7;

	//Error and message identifiers - specific Exception constants
	public static final int DSC_ERROR_UNKNOWN = 600;
	/**
	 * Error codes are numbered in the 600s.
	 */
	public static final int DSC_ERROR_LOCKING = 601;
	public static final int DSC_ERROR_PROJECTLOCK = 602;
	public static final int DSC_ERROR_NEWOBJECT_EXISTS = 603;
	public static final int DSC_ERROR_OBJECT_NOTEXIST = 604;
	public static final int DSC_ERROR_COMMITTRANS = 606;
	public static final int DSC_ERROR_ALREADY_BULKLOADING = 607;
	public static final int DSC_ERROR_DELETE_NONEMPTY_FOLDER = 608;
	public static final int DSC_ERROR_EXECUTABLE_ONLY  = 609;
	public static final int DSC_ERROR_INVALID_OBJNAME = 610;
	public static final int DSC_ERROR_READONLY = 611;
	public static final int DSC_ERROR_DELETE = 612;
	public static final int DSC_ERROR_NAMEGEN_LIMIT = 613;
	public static final int DSC_ERROR_UNAUTHORISEDACTION = 614;
	public static final int DSC_ERROR_NOCATALOG = 615;
	public static final int DSC_ERROR_INVALIDID = 616;
	public static final int DSC_ERROR_IDEXISTS = 617;
	public static final int DSC_WARNING_MSG = 618;
	public static final int DSC_ERROR_REPOS = 619;
	public static final int DSC_ERROR_NOCOPY = 620;
	public static final int DSC_ERROR_FILEACCESS = 621;
	public static final int DSC_ERROR_RENAME = 622;
	/**
	 * DSC_ERROR_COPY has the same value 622 as DSC_ERROR_RENAME, so a switch on these codes cannot
	 * list both as cases, and a 622 does not show which of the two was meant.
	 */
	public static final int DSC_ERROR_COPY 	= 622;
	/**
	 * From DSC_ERROR_BEGINTRANS on the codes are declared short, but they widen to int in
	 * comparisons, so all error codes here can be matched against one int.
	 */
	public static final short DSC_ERROR_BEGINTRANS = 623;
	public static final short DSC_ERROR_IA_NOSOURCES = 624;
	public static final short DSC_ERROR_EDITSRV = 625;
	public static final short DSC_ERROR_COMPILE = 626;
	public static final short DSC_ERROR_SERVERHELPERS = 627;


	//Component locking usage
	public static final short DSC_LOCKEXCEPTION_USERNAME_INDEX = 1;
	/**
	 * Lock exception positions start at 1, not 0.
	 */
	public static final short DSC_LOCKEXCEPTION_SESSIONID_INDEX = 2;
	public static final short DSC_LOCKEXCEPTION_LOCKEDAT_INDEX = (short)3;

	//pq_propertyeditor
	public static final String LOCATOR_TABLETYPE = "TableType";
	public static final String LOCATOR_COMPUTER = "Computer";
	public static final String LOCATOR_SOFTWAREPRODUCT = "SoftwareProduct";
	public static final String LOCATOR_DATASTORE = "DataStore";
	public static final String LOCATOR_DATASCHEMA = "DataSchema";
	public static final String LOCATOR_DATACOLLECTION = "DataCollection";
	public static final String LOCATOR_SEPARATOR = "|";
	public static final String LOCATOR_DEFAULTTABLETYPE = "Other";

	//Checking for transformation loops
	public static final short DSC_TRANSFORM_LOOP_WARNING_DEFAULT = (short)10000;



	//////
	// XML Constants
	//////

	// names of parse tree elements
	public static final String XML_ROOT =				"PARSEINFO";

	/**
	 * Element names are upper-case tags under the PARSEINFO root.
	 */
	public static final String XML_STREAMIN =			"STREAMIN";
	public static final String XML_REFERENCEIN =		"REFERENCEIN";
	public static final String XML_STREAMOUT =			"STREAMOUT";
	public static final String XML_INPUT_COLUMN =		"INCOL";
	public static final String XML_REFINPUT_COLUMN =	"REFCOL";
	public static final String XML_OUTPUT_COLUMN =		"OUTCOL";
	/**
	 * These six column element names are the same strings as the SCD_ column constants, so either
	 * set recognises them.
	 */
	public static final String XML_UPDATE_COLUMN =		"UPDTCOL";
	public static final String XML_UPDATEEXP_COLUMN =	"UPDTEXPCOL";
	public static final String XML_UPDATEINMEM_COLUMN =	"UPDTINMEMCOL";
	public static final String XML_UPDATESK_COLUMN =	"UPDTSKCOL";
	public static final String XML_INMEM_COLUMN =		"INMEMCOL";
	public static final String XML_INMEMEXP_COLUMN =	"INMEMEXPCOL";
	public static final String XML_STAGE_VARIABLES =	"VARIABLES";
	/**
	 * "STAGEVAR" and "LOOPVAR" are also the type values XML_DRV_TYPE_SVAR and XML_DRV_TYPE_LVAR,
	 * so whether the text names an element or a type depends on whether it appears as a tag or as
	 * a TYPE value.
	 */
	public static final String XML_STAGE_VARIABLE =		"STAGEVAR";
	public static final String XML_LOOP_VARIABLE =      "LOOPVAR";
	public static final String XML_STAGE_VARIABLEDRV =	"STAGEVARDRV";
	public static final String XML_LOOP_VARIABLEDRV =   "LOOPVARDRV";
	public static final String XML_JOB_PARAMETERS =		"PARAMETERS";
	public static final String XML_JOB_PARAMETER =		"JOBPARAM";
	public static final String XML_FUNCTIONS =			"FUNCTIONS";
	public static final String XML_ROUTINES =			"ROUTINES";
	public static final String XML_TRIGGERS =			"TRIGGERS";
	public static final String XML_LOOP_CONDITION =      "LOOPCONDITION";
	public static final String XML_LOOP_THRESHOLD =      "WARNTHRESHOLD";

	// attributes for link elements
	public static final String XML_LINK_NAME =					"NAME";
	/**
	 * NAME is shared with the function, argument and column attributes, so an attribute is
	 * identified by its element as well as by its name.
	 */
	public static final String XML_LINK_CONSTRAINT =			"CONSTRAINT";
	public static final String XML_LINK_CONDITION =				"CONDITION";
    public static final String XML_LINK_REJECT =				"REJECT";
    public static final String XML_LINK_ROWLIMIT =				"ROWLIMIT";
    public static final String XML_LINK_REJECTLINK =			"REJECTLINK";
    public static final String XML_LINK_VAR_REJECTED =			"REJECTED";
    public static final String XML_LINK_VAR_OTHERWISE =			"OTHERWISE";
    public static final String XML_LINK_RCP =               	"RCP";
    public static final String XML_LINK_ALLOWDUPS =             "ALLOWDUPS";
    public static final String XML_LINK_LOOKUPFAIL =             "LOOKUPFAIL";
    public static final String XML_LINK_CONDNOTMET =             "CONDNOTMET";

	// attributes for function elements
    public static final String XML_FUNC_INTERNAL =              "INTERNAL";
    public static final String XML_FUNC_DSROUTINE =             "DSROUTINE";
	public static final String XML_FUNC_NAME =					"NAME";
	public static final String XML_FUNC_CALLNAME =				"CALLNAME";
	public static final String XML_FUNC_RETURNS =				"RETURNS";
	public static final String XML_FUNC_TYPEDEF =				"FUNCTYPEDEF";
	public static final String XML_FUNC_ARGUMENT =				"ARGUMENT";
	public static final String XML_FUNC_ARGNUM =				"NUMBER";
	public static final String XML_FUNC_ARGNAME =				"NAME";
	/**
	 * "PXDEF" is also the value of XML_COL_ORCHSCHEMATYPE.
	 */
	public static final String XML_FUNC_APTDEF =		      	"PXDEF";

	// internal functions names for DataStage To Parallel naming conversion
	public static final String XML_FUNC_NOT =					"not";
	/**
	 * Internal function names are all lower case while element and attribute names are upper case,
	 * so comparisons must keep case.
	 */
	public static final String XML_FUNC_NEG =					"neg";
	public static final String XML_FUNC_MOD =					"mod";
	public static final String XML_FUNC_BITAND =				"bitand";
	public static final String XML_FUNC_BITOR =					"bitor";
	public static final String XML_FUNC_BITXOR =				"bitxor";
	public static final String XML_FUNC_SETNULL =		     	"setnull";
	public static final String XML_FUNC_ASFLOAT =		     	"asfloat";
	public static final String XML_FUNC_ASDOUBLE =		     	"asdouble";
	public static final String XML_FUNC_ASINTEGER =		     	"asinteger";
    public static final String XML_FUNC_ELEMENTAT =             "elementat";
    public static final String XML_FUNC_LASTROWINGROUP =        "lastrowingroup";
	public static final String XML_FUNC_ISNULL =	     	  	"isnull";
	public static final String XML_FUNC_SAVERECORD =		    "saveinputrecord";
	public static final String XML_FUNC_GETRECORD =				"getsavedinputrecord";

    // attributes for trigger elements
    public static final String XML_TRIGGER =			"TRIGGER";
    /**
     * TYPE is the same attribute text as XML_DRV_TYPE.
     */
    public static final String XML_TRIGGER_TYPE =			"TYPE";

	// attributes for COL elements
	public static final String XML_COL_NAME =						"NAME";
	public static final String XML_COL_TYPEDEF =					"TYPEDEF";
	public static final String XML_COL_ORCHTYPE =					"PXNAME";
	public static final String XML_COL_ORCHSCHEMATYPE =				"PXDEF";
	public static final String XML_COL_NULLABLE =					"NULLABLE";
	public static final String XML_COL_DSTYPENUM =					"DSNUM";
	public static final String XML_COL_DERIVATION =					"DERIVATION";
	public static final String XML_COL_KEYEXPRESSION =				"KEYEXPRESSION";
	public static final String XML_COL_KEYPOS =						"KEYPOS";
	public static final String XML_COL_OCCURS =						"OCCURS";
	public static final String XML_COL_OCCURSVARYING =				"OCCURSVARYING";
	public static final String XML_COL_SCDPURPOSE =                 "SCDPURPOSE";

	// elements of the col derivation tree
	public static final String XML_DRV_INITIALISATION =				"INITIALIZATION";
	public static final String XML_DRV_PARSE_TREE =					"PARSETREE";
	public static final String XML_DRV_CATOP =						"CATOP";
	public static final String XML_DRV_PLUSMINUSOP =				"PLUSMINUSOP";
	public static final String XML_DRV_ARITHBINOP =					"ARITHBINOP";
	public static final String XML_DRV_FUNCCALL =					"FUNCCALL";
	public static final String XML_DRV_LOGOP =						"LOGOP";
	public static final String XML_DRV_RELOP =						"RELOP";
	public static final String XML_DRV_MATCHOP =					"MATCHOP";
	public static final String XML_DRV_IFTHENELSE =					"IFTHENELSE";
	public static final String XML_DRV_SUBSTRING =					"SUBSTRING";
	public static final String XML_DRV_CONSTANT =					"CONSTANT";
	public static final String XML_DRV_VARIABLE =					"VARIABLE";

	// attributes for the elements of the col derivation tree
	public static final String XML_DRV_TYPE =						"TYPE";
	/**
	 * "VALUE" is the same attribute text as XML_DRV_VALUE, used for IfThenElse.
	 */
	public static final String XML_DRV_FUNCNAME =					"VALUE";  //E.g. for function call name and constant values

	// possible types for XML_DRV_CONSTANT
	public static final String XML_DRV_TYPE_NUMBER =				"NUMBER";
	/**
	 * NUMBER is also the text of XML_FUNC_ARGNUM, an argument attribute name.
	 */
	public static final String XML_DRV_TYPE_INTEGER =				"INTEGER";
	public static final String XML_DRV_TYPE_STRING =				"STRING";

	// possible types for XML_DRV_VARIABLE
	public static final String XML_DRV_TYPE_UVATVAR =				"UVATVAR";
	public static final String XML_DRV_TYPE_DSATVAR =				"DSATVAR";
	public static final String XML_DRV_TYPE_INCOL =					"INPUTCOL";
	public static final String XML_DRV_TYPE_LINKOUTVAR =			"LINKOUTVAR";
	public static final String XML_DRV_TYPE_SVAR =					"STAGEVAR";
	public static final String XML_DRV_TYPE_LVAR =					"LOOPVAR";
	public static final String XML_DRV_TYPE_JOBPARAM =				"JOBPARAM";
	public static final String XML_DRV_TYPE_DSMACRO =		     	"DSMACRO";

	// possible types for binary operations
	public static final String XML_DRV_TYPE_PLUS =					"PLUS";
	/**
	 * Operator type values are upper-case words; the comparison ones are two letters each (EQ, NE,
	 * GT, GE, LT, LE).
	 */
	public static final String XML_DRV_TYPE_MINUS =					"MINUS";
	public static final String XML_DRV_TYPE_MULT =					"MULT";
	public static final String XML_DRV_TYPE_DIV =					"DIV";
	public static final String XML_DRV_TYPE_EXP =					"EXP";
	public static final String XML_DRV_TYPE_AND =					"AND";
	public static final String XML_DRV_TYPE_OR =					"OR";
	public static final String XML_DRV_TYPE_EQ =					"EQ";
	public static final String XML_DRV_TYPE_NE =					"NE";
	public static final String XML_DRV_TYPE_GT =					"GT";
	public static final String XML_DRV_TYPE_GE =					"GE";
	public static final String XML_DRV_TYPE_LT =					"LT";
	public static final String XML_DRV_TYPE_LE =					"LE";

	// attributes for the value of the IfThenElse element
	public static final String XML_DRV_VALUE =						"VALUE";
	public static final String XML_DRV_IFTARGETNAME =				"TARGETNAME";
	/**
	 * The value is spelled TARGETYPE, so documents must use that exact text for the attribute to
	 * be found.
	 */
	public static final String XML_DRV_IFTARGETTYPE =				"TARGETYPE";

	// PARSETREE EXPR element
	public static final String XML_DRV_PARSETREE_EXPR =				"EXPR";

	// special names for @-variables (only outside stage variables)
	public static final String XML_ATVAR_TRUE =				"@TRUE";
	/**
	 * Each @-variable name includes its leading '@'.
	 */
	public static final String XML_ATVAR_FALSE =			"@FALSE";
	public static final String XML_ATVAR_INROWNUM = 			"@INROWNUM";
	public static final String XML_ATVAR_OUTROWNUM =			"@OUTROWNUM";
	public static final String XML_ATVAR_PARTITIONNUM =			"@PARTITIONNUM";
	public static final String XML_ATVAR_NUMPARTITIONS =		"@NUMPARTITIONS";
	public static final String XML_ATVAR_ITERATION =			"@ITERATION";


	// attributes for TE parse tree node for a column
	public static final String XML_STRING_TYPE =				"string";
	public static final String XML_USTRING_TYPE =				"ustring";
	public static final String XML_INT64_TYPE =					"int64";
	public static final String XML_UINT64_TYPE =				"uint64";
	public static final String XML_INT32_TYPE =					"int32";
	public static final String XML_UINT32_TYPE =				"uint32";
	public static final String XML_INT16_TYPE =					"int16";
	public static final String XML_UINT16_TYPE =				"uint16";
	public static final String XML_INT8_TYPE =					"int8";
	public static final String XML_UINT8_TYPE =					"uint8";
	public static final String XML_SFLOAT_TYPE =				"sfloat";
	public static final String XML_DFLOAT_TYPE =				"dfloat";
	public static final String XML_DECIMAL_TYPE =			 	"decimal";
	public static final String XML_DATE_TYPE =					"date";
	public static final String XML_TIME_TYPE =					"time";
	/**
	 * The microsecond forms add "[microseconds]" to "time" and "timestamp", so a prefix test for
	 * "time" matches "timestamp" and both microsecond forms as well.
	 */
	public static final String XML_TIMEMS_TYPE =			 	"time[microseconds]";
	public static final String XML_TIMESTAMP_TYPE =				"timestamp";
	public static final String XML_TIMESTAMPMS_TYPE =		 	"timestamp[microseconds]";
	public static final String XML_RAW_TYPE =		     		"raw";
	public static final String XML_ANYSTRING_TYPE =	     		"anystring";
	public static final String XML_ANY_TYPE =		     		"any";



    /**
	 * Gets the sql data type for an odbc data type (dsdatatypelv), and
	 *   a boolean representing the extended 'unicode' datatype attribute
	 *
	 * @param odbctype String data type name
	 * @param isUString Boolean true for unicode
	 * @return Generic type
	 */
	public static final int odbcToSql(String odbctype, boolean isUString) {

		// Starts as SQL_TYPE_UNKNOWN (0) and keeps that value only when no case matches, so
		// callers can test the result against 0 to detect an unrecognised name.
		int sqltype = SQL_TYPE_UNKNOWN;

		// A String switch compares with equals, so matching is exact and case-sensitive ("integer"
		// lands in default), and a null odbctype throws NullPointerException before any case is
		// tried.
		switch (odbctype) {
		case "INTEGER":
			sqltype = SQL_INTEGER;
			break;

		case "DATE":
			sqltype = SQL_DATE;
			break;

			// Decimal
		case "DOUBLE": sqltype =  SQL_DOUBLE; break;
		case "SMALLINT": sqltype = SQL_SMALLINT; break;
		case "TINYINT": sqltype = SQL_TINYINT; break;
		case "BIGINT": sqltype = SQL_BIGINT; break;
		case "FLOAT": sqltype = SQL_FLOAT; break;
		case "REAL": sqltype = SQL_REAL; break;
		// BIT returns -7, which isNumeric then reports as non-numeric.
		case "BIT": sqltype = SQL_BIT; break;

			// String
		case "NCHAR":
		// NCHAR has no body and falls through here, so NCHAR and CHAR both depend only on
		// isUString: true gives SQL_WCHAR (-8), false gives SQL_CHAR (1), even for an NCHAR name.
		case "CHAR": if(isUString)
			sqltype = SQL_WCHAR;
		else
			sqltype = SQL_CHAR;
		break;

		// WCHAR ignores isUString and always yields SQL_WCHAR, unlike CHAR.
		case "WCHAR": sqltype = SQL_WCHAR; break;

		case "NVARCHAR":
		// NVARCHAR falls through to VARCHAR: ("NVARCHAR", true) gives -9 and ("NVARCHAR", false)
		// gives 12.
		case "VARCHAR": if(isUString)
			sqltype = SQL_WVARCHAR;
		else
			sqltype = SQL_VARCHAR;
		break;

		case "LONGNVARCHAR":
		// LONGNVARCHAR falls through likewise: true gives SQL_WLONGVARCHAR (-10), false gives
		// SQL_LONGVARCHAR (-1).
		case "LONGVARCHAR": if(isUString)
			sqltype = SQL_WLONGVARCHAR;
		else
			sqltype = SQL_LONGVARCHAR;
		break;

		case "WVARCHAR": sqltype  = SQL_WVARCHAR; break;
		case "WLONGVARCHAR": sqltype = SQL_WLONGVARCHAR; break;

		case "VARGRAPHIC": // todo: validate it's length
		// VARGRAPHIC has no statement of its own, so it takes this branch and maps to SQL_BINARY
		// (-2).
		case "BINARY": sqltype = SQL_BINARY; break;
		case "LONGVARBINARY": sqltype = SQL_LONGVARBINARY; break;
		case "VARBINARY": sqltype = SQL_VARBINARY; break;

			// datatypelv code does not distinguish time-only and
			// timestamp columns
		case "TIME": sqltype = SQL_TIME; break;

		case "TIMESTAMP": sqltype = SQL_TIMESTAMP; break;
		case "NUMERIC": sqltype = SQL_NUMERIC; break;
		case "DECIMAL": sqltype = SQL_DECIMAL; break;
		// The literal name UNKNOWN maps to SQL_WVARCHAR (-9), not to SQL_TYPE_UNKNOWN; only names
		// with no case return 0.
		case "UNKNOWN": sqltype = SQL_WVARCHAR; break;

		default:
			// An unrecognised name is only printed to standard output with the name appended; no
			// exception is thrown and sqltype stays 0.
			System.out.println("IsColumnChanged: Unknown datatype: " + odbctype);
			break;
		}

		// The short constants widen to int here; every result is one of the SQL_ codes above or 0.
		return sqltype;
	}

	/**
	 * Checks to see whether this data type is numeric or not (e.g. for usage in computations)
	 *
	 * @param sqltype
	 * @return True or False
	 */
	static boolean isNumeric(int sqltype) {

		// Package-private, so only classes in this package can call it. SQL_NUMERIC is 2 and
		// SQL_DOUBLE is 8, so this first range takes the seven codes 2 through 8, e.g. SQL_INTEGER
		// 4 returns true; the second range takes -6 and -5, TINYINT and BIGINT.
		if (sqltype >= SQL_NUMERIC && sqltype <= SQL_DOUBLE) {
			// covered:  SQL_NUMERIC, SQL_REAL, SQL_DECIMAL, SQL_FLOAT, SQL_INTEGER, SQL_SMALLINT, SQL_DOUBLE
			return true;
		}
		else if (sqltype >= SQL_TINYINT && sqltype <= SQL_BIGINT) {
			// covered: SQL_BIGINT, SQL_TINYINT
			return true;
		}

		// Reached for every code outside both ranges: SQL_BIT -7 sits one below SQL_TINYINT's -6,
		// and SQL_DATE 9 one above SQL_DOUBLE, so bit, string, date, time and unknown (0) codes
		// all return false.
		return false;
	}
}
