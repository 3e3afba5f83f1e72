package com.ibm.iis.cognition.dspx.transformer;

/**
 * Holds numeric message identifiers as public static final short constants. Each one is a
 * compile-time constant, so Java copies its value into every class that reads it. Changing a
 * number here therefore has no effect on callers until they are recompiled as well. Across the
 * whole class no two constants share a value, and that uniqueness should be kept. A repeated
 * number would make two different names resolve to the same message. The numbers are not listed in
 * order, so check the entire class for a clash before adding a value, not just the neighbouring
 * lines. The prefixes group the names: GBE for errors, GBQ for confirmations, GBT for display
 * text, GBW for warnings, GBC for imports and OEM/MBOEM for product naming. The values themselves
 * are not kept in separate ranges by prefix.
 */
public final class GlobalMessages {

      /**
       * The four dependency error identifiers are not consecutive: 160 and 161 sit apart from 207
       * and 208. Their order in the source does not follow their numbers, so read each value
       * rather than inferring it from its position.
       */
      public static final short GBE_DEPEND_EXISTS	=	160;
     /**
      * This value is one above GBE_DEPEND_NOLOCATION on the next line even though it is declared
      * first. Reordering these lines is harmless because each value is written out explicitly.
      */
     public static final short GBE_DEPEND_INVTYPE=   208;
    public static final short GBE_DEPEND_NOLOCATION=   207;
       /**
        * This value is 161, directly after GBE_DEPEND_EXISTS at 160, and GBE_VALIDATE_CREATE_OBJ
        * takes 162. A new identifier cannot go between them.
        */
       public static final short GBE_DEPEND_NULLNAME	= 161;
     /**
      * This value is 162. The repository category texts resume at 163 (GBT_CATEGORY_ARDENT), so
      * this block of numbers is fully used.
      */
     public static final short GBE_VALIDATE_CREATE_OBJ=   162;
/**
Error message for SaveRow verb
*/
     public static final short GBE_GRD_SAVE_ROW       =   103;
/**
Error message for internal error; cannot create object
*/
    public static final short GBE_INT_CANT_CREATE_OBJ=   104;
/**
Error message for internal error; no class 
*/
   public static final short GBE_INT_NO_CLASS        =   105;
/**
Error message for internal error; unexpected edit
*/
     public static final short GBE_UNEXPECTED_EXPREDIT=   108;
     /**
      * This value is 219, directly after MBOEM_DSDefaultProject at 218 and directly before
      * GBT_JOBTYPE_ALL at 220, which are declared far apart. Keep that in mind when searching for
      * a free number.
      */
     public static final short GBE_KEYSNOT_CONSEC     =   219;
/**
generic error message for LaunchHelp object
*/
     public static final short GBE_LAUNCHHELP_FAILED  =   264;
/**
  Error title: help unavailable 
*/
 public static final short GBE_HELP_UNAVAILABLE   =   268;
/**
Invalid function name 
*/
 public static final short GBE_INVFUNCNAME        =   270;
/**
file write error: cannot copy file to directory 
*/
    public static final short GBE_FILEERROR_COPY     =   305;
/**
file write error: cannot write file 
*/
    public static final short GBE_FILEERROR_WRITE    =   306;
/**
prompt on Browse button to enter DeveloperNet address 
*/
   public static final short GBE_DEVELOPERNET_BROWSE=   308;
/**
error message when reading in job version for Multi Set Handler dialog 
*/
    public static final short GBE_MSH_READERROR      =   317;
/**
error message when writing out job version for Multi Set Handler dialog 
*/
    public static final short GBE_MSH_WRITEERROR     =   318;
/**
error message when mismatch between client and server version numbers 
*/
  public static final short GBE_VERSIONCHECK       =   319;
/**
error message when a file of a  given name cannot be written    
*/
    public static final short GBE_CANNOTWRITEFILE    =   326;
/**
error message when a file of a given name cannot be opened for writing      
*/
    public static final short GBE_CANNOTOPENCREATEFILE=  327;
/**
error message when failure to create folder at the specified path
*/
      public static final short GBECANNOTCREATEFOLDER  =   328;
   /**
    * The four update-failure errors use 332 to 335 in a row. The next value, 336, belongs to
    * GBT_OLETYPE_RECORD, so this run cannot grow without a clash.
    */
   public static final short GBE_DELETEUPDATE_FAILED=   332;
public static final short GBE_RENAMEUPDATE_FAILED=   333;
public static final short GBE_DELETECOLUPDATE_FAILED	= 334;
 public static final short GBE_RENAMECOLUPDATE_FAILED =335;
public static final short GBE_ITEM_NOT_EXIST       = 375;
/**
 * This value is 401. It is separate from GBE_INT_CANT_CREATE_OBJ at 104, so each of the two
 * create-object errors keeps its own number.
 */
public static final short GBE_INT_CANT_CREATE_OBJ_EX=401;
/**
 error message for version reader initialize failure
*/
    public static final short GBE_VERSION_READER_FAILED=     410;
/**
 error message for version not found in the version file
*/
    public static final short GBE_VERSION_NOT_FOUND    = 411;
/**
Aux grid delete verb confirmation
*/
    public static final short GBQ_ASK_DELETE         =   233;// CString ##,uint GBQ_ASK_DELETE                  
/**
confirmation to replace unsaved new row
*/
     public static final short GBQ_GRD_DELETE_NEW     =   109;// CString ##,uint GBQ_GRD_DELETE_NEW          
/**
confirmation to replace unsaved existing row 
*/
  public static final short GBQ_GRD_DELETE         =   110;// CString ##,uint GBQ_GRD_DELETE                  
/**
Aux grid delete verb confirmation
*/
    public static final short GBQ_GRD_MULTI          =   111;// CString ##,uint GBQ_GRD_MULTI                   
     /**
      * This value is 267, far from the other GBQ_GRD_ confirmations at 109 to 111. Grouping by
      * name does not imply neighbouring numbers.
      */
     public static final short GBQ_GRD_DELETE_ALL     =   267;// CString ##,uint GBQ_GRD_DELETE_ALL
/**
Save JobControl (DJB) operation confirmation
*/
    public static final short GBQ_SAVEJBCTRL         =   234;// CString ##,uint GBQ_SAVEJBCTRL              
/**
descriptive string for ClsTableDefOverwriteChkDS class
*/
    public static final short GBQ_TABLE_OVERWRITE    =   329;// CString ##,uint GBQ_TABLE_OVERWRITE               
/**
descriptive string for ClsTableDefOverwriteChkDS class, second line
*/
public static final short GBQ_TABLE_OVERWRITE2       =   331;// CString ##,uint GBQ_TABLE_OVERWRITE2 
/**
descriptive string for ClsTableDefOverwriteChkDS class when usage already exists
*/
public static final short GBQ_USAGE_TABLE_OVERWRITE  =   330;// CString ##,uint GBQ_USAGE_TABLE_OVERWRITE
/**
title for new handler query
*/
     public static final short GBQ_MSH_NEWHANDLER_TITLE=     312;// CString ##,uint GBQ_MSH_NEWHANDLER_TITLE
/**
prompt line for new handler query
*/
  public static final short GBQ_MSH_NEWHANDLER_PROMPT=     313;// CString ##,uint GBQ_MSH_NEWHANDLER_PROMPT
/**
continue
*/
      public static final short GBQ_DS_CONTINUE        =    338;// CString ##,uint GBQ_DS_CONTINUE
/**
repository category text
*/ 
public static final short GBT_CATEGORY_ACTIVEX       =   203;// CString ##,uint GBT_CATEGORY_ACTIVEX
/**
repository category text
*/
       public static final short GBT_CATEGORY_ARDENT        =   163;// CString ##,uint GBT_CATEGORY_ARDENT
/**
repository category text
*/
      public static final short GBT_CATEGORY_BEFAFT        =   164;// CString ##,uint GBT_CATEGORY_BEFAFT
/**
repository category text
*/
      public static final short GBT_CATEGORY_BUILTIN       =   165;// CString ##,uint GBT_CATEGORY_BUILTIN
/**
repository category text
*/
      public static final short GBT_CATEGORY_DEMO          =   166;// CString ##,uint GBT_CATEGORY_DEMO
/**
repository category text
*/
      public static final short GBT_CATEGORY_EXAMPLES      =   167;// CString ##,uint GBT_CATEGORY_EXAMPLES
/**
repository category text
*/
      public static final short GBT_CATEGORY_EXTERNAL      =   168;// CString ##,uint GBT_CATEGORY_EXTERNAL
/**
repository category text
*/
      public static final short GBT_CATEGORY_FUNCTIONS     =   169;// CString ##,uint GBT_CATEGORY_FUNCTIONS
/**
repository category text
*/
      public static final short GBT_CATEGORY_CFD           =   227;// CString ##,uint GBT_CATEGORY_CFD
/**
repository category text
*/
      public static final short GBT_CATEGORY_DCLGEN        =   228;// CString ##,uint GBT_CATEGORY_DCLGEN
/**
 * The ASM and PL1 category texts use 284 and 290, outside the 163 to 177 block of the other
 * GBT_CATEGORY_ names. Any range check over categories has to include them separately.
 */
public static final short GBT_CATEGORY_ASM           =   284;// CString ##,uint GBT_CATEGORY_ASM
public static final short GBT_CATEGORY_PL1           =   290;// CString ##,uint GBT_CATEGORY_PL1
/**
repository category text
*/
      public static final short GBT_CATEGORY_HASHED        =   170;// CString ##,uint GBT_CATEGORY_HASHED
/**
repository category text
*/
      public static final short GBT_CATEGORY_ODBC          =   171;// CString ##,uint GBT_CATEGORY_ODBC
/**
repository category text
*/
      public static final short GBT_CATEGORY_PLUGIN        =   172;// CString ##,uint GBT_CATEGORY_PLUGIN
/**
repository category text
*/
      public static final short GBT_CATEGORY_SAVED         =   173;// CString ##,uint GBT_CATEGORY_SAVED
/**
repository category text
*/
      public static final short GBT_CATEGORY_SEQUENTIAL    =   174;// CString ##,uint GBT_CATEGORY_SEQUENTIAL
/**
repository category text
*/
      public static final short GBT_CATEGORY_SP            =   175;// CString ##,uint GBT_CATEGORY_SP
/**
repository category text
*/
      public static final short GBT_CATEGORY_UNIDATA       =   176;// CString ##,uint GBT_CATEGORY_UNIDATA
/**
repository category text
*/
      public static final short GBT_CATEGORY_UVODBC        =   177;// CString ##,uint GBT_CATEGORY_UVODBC
       /**
        * The single-character no/yes texts are 148 and 149, separate from GBT_PROPTEXT_NO at 150
        * and GBT_PROPTEXT_YES at 152.
        */
       public static final short GBT_CHAR_NO                =   148;// CString ##,uint GBT_CHAR_NO
       /**
        * This value is 149, directly after GBT_CHAR_NO at 148.
        */
       public static final short GBT_CHAR_YES               =   149;// CString ##,uint GBT_CHAR_YES
/**
Routine Dependencies dialog column heading
*/
       public static final short GBT_DEPEND_LOCATION        =   145;// CString ##,uint GBT_DEPEND_LOCATION
/**
Routine Dependencies dialog column heading
*/
       public static final short GBT_DEPEND_NAME            =   146;// CString ##,uint GBT_DEPEND_NAME
/**
Routine Dependencies dialog column heading
*/
       public static final short GBT_DEPEND_TYPE            =   147;// CString ##,uint GBT_DEPEND_TYPE
       /**
        * The field-type texts run from 156 to 159 in a row, this one first. GBE_DEPEND_EXISTS
        * follows at 160.
        */
       public static final short GBT_FIELDTYPE_MULTISUBVALUE=   156;// CString ##,uint GBT_FIELDTYPE_MULTISUBVALUE
/**
CORD value description
*/
     public static final short GBT_FIELDTYPE_SINGLE             =   157;// CString ##,uint GBT_FIELDTYPE_SINGLE           
/**
CORD value description
*/
     public static final short GBT_FIELDTYPE_UDMV         =   158;// CString ##,uint GBT_FIELDTYPE_UDMV
/**
CORD value description
*/
     public static final short GBT_FIELDTYPE_UVMV         =   159;// CString ##,uint GBT_FIELDTYPE_UVMV
/**
Default Dialog Title for FindReplaceAll
*/
       public static final short GBT_FIND_REPLACE_TITLE     =   115;// CString ##,uint GBT_FIND_REPLACE_TITLE
/**
Default Dialog Title for Find 
*/
       public static final short GBT_FIND_TITLE             =   116;// CString ##,uint GBT_FIND_TITLE
/**
Button text in find and replace dialog 
*/
      public static final short GBT_FIND_REPLACE_BTN       =   117;// CString ##,uint GBT_FIND_REPLACE_BTN
/**
End of find message
*/
       public static final short GBT_FIND_NO_MATCH          =   118;// CString ##,uint GBT_FIND_NO_MATCH
/**
Message for end of find and replace 
*/
       public static final short GBT_FIND_END_REPLACE       =   119;// CString ##,uint GBT_FIND_END_REPLACE
      /**
       * This value is 231, between the CFD/DCLGEN categories at 227 and 228 and
       * GBT_TITLE_CONFIRM_DELETE at 232.
       */
      public static final short GBT_ITEM_REFERENCED        =   231;// CString ##,uint GBT_ITEM_REFERENCED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_ABORTED       =   121;// CString ##,uint GBT_JOBSTATE_ABORTED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_COMPILED       =   122;// CString ##,uint GBT_JOBSTATE_COMPILED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_FINISHED       =   123;// CString ##,uint GBT_JOBSTATE_FINISHED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_FINSEELOG     =   124;// CString ##,uint GBT_JOBSTATE_FINSEELOG
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_INVALID       =   125;// CString ##,uint GBT_JOBSTATE_INVALID
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_NOTCOMP       =   126;// CString ##,uint GBT_JOBSTATE_NOTCOMP
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_PAUSED        =   127;// CString ##,uint GBT_JOBSTATE_PAUSED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_READY         =   128;// CString ##,uint GBT_JOBSTATE_READY
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_RESET         =   129;// CString ##,uint GBT_JOBSTATE_RESET
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_RUNNING       =   130;// CString ##,uint GBT_JOBSTATE_RUNNING
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_STARTING      =   131;// CString ##,uint GBT_JOBSTATE_STARTING
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_STOPPED       =   132;// CString ##,uint GBT_JOBSTATE_STOPPED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_VALIDATED     =   133;// CString ##,uint GBT_JOBSTATE_VALIDATED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_VALSEELOG     =   134;// CString ##,uint GBT_JOBSTATE_VALSEELOG
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_WAITING       =   135;// CString ##,uint GBT_JOBSTATE_WAITING
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_UNKNOWN       =   275;// CString ##,uint GBT_JOBSTATE_UNKNOWN
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_COMPILING     =   279;// CString ##,uint GBT_JOBSTATE_COMPILING
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_QUEUED           =    399;// CString ##,uint GBT_JOBSTATE_QUEUED
/**
JobState value description
*/
      public static final short GBT_JOBSTATE_CRASHED       =   400;// CString ##,uint GBT_JOBSTATE_CRASHED
/**
JobType value description
*/
      public static final short GBT_JOBTYPE_ALL         =   220;// CString ##,uint GBT_JOBTYPE_ALL
/**
JobType value description
*/
      public static final short GBT_JOBTYPE_MAINFRAME         =   221;// CString ##,uint GBT_JOBTYPE_MAINFRAME
/**
JobType value description
*/
      public static final short GBT_JOBTYPE_SERVER   =   222;// CString ##,uint GBT_JOBTYPE_SERVER
/**
JobType value description
*/
      public static final short GBT_JOBTYPE_PARALLELSERVER  =   272;// CString ##,uint GBT_JOBTYPE_PARALLELSERVER
/**
JobType value description
*/
      public static final short GBT_JOBTYPE_SEQUENCE  =   265;// CString ##,uint GBT_JOBTYPE_SEQUENCE
    /**
     * This value is 136, directly after the JobState block that ends at GBT_JOBSTATE_WAITING
     * (135).
     */
    public static final short GBT_NEW                    =   136;// CString ##,uint GBT_NEW                         
    /**
     * The two normalize texts use 205 and 206, directly after GBT_SQLTYPE_UNKNOWN at 204.
     */
    public static final short GBT_NORMALIZE_DFLT         =   205;// CString ##,uint GBT_NORMALIZE_DFLT
    public static final short GBT_NORMALIZE_NF2          =   206;// CString ##,uint GBT_NORMALIZE_NF2
    /**
     * This value is 139, and GBT_UROLE_NONETEXT follows at 142.
     */
    public static final short GBT_OTHER                  =   139;// CString ##,uint GBT_OTHER                       
       /**
        * The ODBC action texts use 195 to 202 in a row. The order here follows the number order,
        * except for the names, which do not sort alphabetically.
        */
       public static final short GBT_ODBC_ACTION_CALLSP     =   195;// CString ##,uint GBT_ODBC_ACTION_CALLSP
       public static final short GBT_ODBC_ACTION_CLEARINSERT=   196;// CString ##,uint GBT_ODBC_ACTION_CLEARINSERT
       public static final short GBT_ODBC_ACTION_INSERT     =   197;// CString ##,uint GBT_ODBC_ACTION_INSERT
       public static final short GBT_ODBC_ACTION_REPLACE           =    198;// CString ##,uint GBT_ODBC_ACTION_REPLACE
       public static final short GBT_ODBC_ACTION_UPDATE            =    199;// CString ##,uint GBT_ODBC_ACTION_UPDATE
       public static final short GBT_ODBC_ACTION_INSERTUPDATE=     200;// CString ##,uint GBT_ODBC_ACTION_INSERTUPDATE
       public static final short GBT_ODBC_ACTION_USERSQL     =    201;// CString ##,uint GBT_ODBC_ACTION_USERSQL
       public static final short GBT_ODBC_ACTION_UPDATEINSERT =    202;// CString ##,uint GBT_ODBC_ACTION_UPDATEINSERT
/**
translation of "Load" in the Overwrite message box
*/
public static final short GBT_OVERWRITE_LOAD_CAPTION  =    235;// CString ##,uint GBT_OVERWRITE_LOAD_CAPTION    
/**
translation of "Table definition" in the Overwrite message box
*/
public static final short GBT_OVERWRITE_TYPE_TABLEDEF =    236;// CString ##,uint GBT_OVERWRITE_TYPE_TABLEDEF
    /**
     * This value is 281, between GBT_UROLE_PRODMGRTEXT at 280 and GBT_OLETYPE_IMSDATABASE at 282.
     */
    public static final short GBT_PROTECTED              =   281;// CString ##,uint GBT_PROTECTED
    /**
     * The true/false texts use 273 and 274, while unknown/no/yes use 150 to 152. Code that maps a
     * property value to text must handle both ranges.
     */
    public static final short GBT_PROPTEXT_FALSE         =   274;// CString ##,uint GBT_PROPTEXT_FALSE
    public static final short GBT_PROPTEXT_NO            =   150;// CString ##,uint GBT_PROPTEXT_NO
    public static final short GBT_PROPTEXT_TRUE          =   273;// CString ##,uint GBT_PROPTEXT_TRUE
    public static final short GBT_PROPTEXT_UNKNOWN       =   151;// CString ##,uint GBT_PROPTEXT_UNKNOWN
    public static final short GBT_PROPTEXT_YES           =   152;// CString ##,uint GBT_PROPTEXT_YES
    /**
     * The two run texts use 237 and 238, directly after the overwrite caption texts at 235 and
     * 236.
     */
    public static final short GBT_RUN_MSEXPLORER         =   237;// CString ##,uint GBT_RUN_MSEXPLORER
    public static final short GBT_RUN_QM                 =   238;// CString ##,uint GBT_RUN_QM
/**
Description of the top-most category
*/
      public static final short GBT_SEQCAT_ROOT            =   271;// CString ##,uint GBT_SEQCAT_ROOT
/**
Cord value description
*/
     public static final short GBT_SORTTEXT_ASCENDING     =   153;// CString ##,uint GBT_SORTTEXT_ASCENDING
/**
Cord value description
*/
     public static final short GBT_SORTTEXT_DESCENDING    =   154;// CString ##,uint GBT_SORTTEXT_DESCENDING
/**
Cord value description
*/
     public static final short GBT_SORTTEXT_UNKNOWN       =   155;// CString ##,uint GBT_SORTTEXT_UNKNOWN
    /**
     * This value is 204, directly after GBT_CATEGORY_ACTIVEX at 203.
     */
    public static final short GBT_SQLTYPE_UNKNOWN        =   204;// CString ##,uint GBT_SQLTYPE_UNKNOWN
     /**
      * The stage and table default-map texts are 193 and 194, declared apart but numbered one
      * after the other.
      */
     public static final short GBT_STAGE_DFLTMAP          =   193;// CString ##,uint GBT_STAGE_DFLTMAP
/**
title for query object confirmation dialog
*/
public static final short GBT_TITLE_CONFIRM_DELETE    =   232;// CString ##,uint GBT_TITLE_CONFIRM_DELETE    
     /**
      * This value is 194, one above GBT_STAGE_DFLTMAP. GBT_ODBC_ACTION_CALLSP follows at 195.
      */
     public static final short GBT_TABLE_DFLTMAP          =   194;// CString ##,uint GBT_TABLE_DFLTMAP
    /**
     * The string-type texts are split across 178 to 180, 259, 260, 266, 277 and 278. They do not
     * form one contiguous range.
     */
    public static final short GBT_STRTYPE_FUNC          =   178;// CString ##,uint GBT_STRTYPE_FUNC
    public static final short GBT_STRTYPE_SUB           =   179;// CString ##,uint GBT_STRTYPE_SUB
    public static final short GBT_STRTYPE_UVFUNC        =   180;// CString ##,uint GBT_STRTYPE_UVFUNC
    public static final short GBT_STRTYPE_MFEXTRTN      =   259;// CString ##,uint GBT_STRTYPE_MFEXTRTN
public static final short GBT_STRTYPE_MFEXTSRC      =   260;// CString ##,uint GBT_STRTYPE_MFEXTSRC
public static final short GBT_STRTYPE_MFEXTTGT      =   266;// CString ##,uint GBT_STRTYPE_MFEXTTGT
/**
 * The subcategory texts use 181 to 185 and 229 to 230, and later 296 to 301. GBT_SHARED_CONTAINER
 * at 258 is declared among them but is numbered separately.
 */
public static final short GBT_SUBCATEGORY_BASE      =   181;// CString ##,uint GBT_SUBCATEGORY_BASE
public static final short GBT_SUBCATEGORY_DATES     =   182;// CString ##,uint GBT_SUBCATEGORY_DATES
public static final short GBT_SUBCATEGORY_FUNCTIONS =   183;// CString ##,uint GBT_SUBCATEGORY_FUNCTIONS
public static final short GBT_SUBCATEGORY_MAINFRAME =   230;// CString ##,uint GBT_SUBCATEGORY_MAINFRAME 
public static final short GBT_SUBCATEGORY_SERVER    =   229;// CString ##,uint GBT_SUBCATEGORY_SERVER
public static final short GBT_SHARED_CONTAINER          =   258;// CString ##,uint GBT_SHARED_CONTAINER
public static final short GBT_SUBCATEGORY_STRING  =   184;// CString ##,uint GBT_SUBCATEGORY_STRING
public static final short GBT_SUBCATEGORY_TUTORIAL=   185;// CString ##,uint GBT_SUBCATEGORY_TUTORIAL
/**
 * The transaction texts use 186 to 192 in a row, ending just before GBT_STAGE_DFLTMAP at 193.
 */
public static final short GBT_TXN_AUTO_COMMIT         =   186;// CString ##,uint GBT_TXN_AUTO_COMMIT
public static final short GBT_TXN_NONE                =   187;// CString ##,uint GBT_TXN_NONE
public static final short GBT_TXN_READ_UNCOMMITTED    =   188;// CString ##,uint GBT_TXN_READ_UNCOMMITTED
public static final short GBT_TXN_READ_COMMITTED      =   189;// CString ##,uint GBT_TXN_READ_COMMITTED
public static final short GBT_TXN_REPEATABLE_READ        =   190;// CString ##,uint GBT_TXN_REPEATABLE_READ
public static final short GBT_TXN_SERIALIZABLE        =   191;// CString ##,uint GBT_TXN_SERIALIZABLE
public static final short GBT_TXN_VERSIONING          =   192;// CString ##,uint GBT_TXN_VERSIONING
/**
 * The user-role texts are 142 to 144, plus 280 for the product manager role.
 */
public static final short GBT_UROLE_NONETEXT         =   142;// CString ##,uint GBT_UROLE_NONETEXT
public static final short GBT_UROLE_OPTEXT           =   143;// CString ##,uint GBT_UROLE_OPTEXT
public static final short GBT_UROLE_DESTEXT          =   144;// CString ##,uint GBT_UROLE_DESTEXT
public static final short GBT_UROLE_PRODMGRTEXT      =   280;// CString ##,uint GBT_UROLE_PRODMGRTEXT
    /**
     * The OLE type texts are not contiguous. 246 is unused between GBT_OLETYPE_ROUTINE at 245 and
     * GBT_OLETYPE_STAGETYPE at 247, and later types sit at 255, 261 to 263, 282, 283, 302 to 304
     * and 336. The QS_ types are numbered separately.
     */
    public static final short GBT_OLETYPE_DATAELEMENT     =   240;// CString ##,uint GBT_OLETYPE_DATAELEMENT
    public static final short GBT_OLETYPE_TABLEDEFINITION =   241;// CString ##,uint GBT_OLETYPE_TABLEDEFINITION
    public static final short GBT_OLETYPE_JOB             =   242;// CString ##,uint GBT_OLETYPE_JOB
    public static final short GBT_OLETYPE_JOBDESIGN       =   243;// CString ##,uint GBT_OLETYPE_JOBDESIGN
    public static final short GBT_OLETYPE_JOBEXEC         =   244;// CString ##,uint GBT_OLETYPE_JOBEXEC
    public static final short GBT_OLETYPE_MACHINEPROFILE  =   255;// CString ##,uint GBT_OLETYPE_MACHINEPROFILE
    public static final short GBT_OLETYPE_ROUTINE         =   245;// CString ##,uint GBT_OLETYPE_ROUTINE
    public static final short GBT_OLETYPE_STAGETYPE       =   247;// CString ##,uint GBT_OLETYPE_STAGETYPE
    public static final short GBT_OLETYPE_TRANSFORM       =   248;// CString ##,uint GBT_OLETYPE_TRANSFORM
    public static final short GBT_OLETYPE_OUTPUTCOLUMN    =   249;// CString ##,uint GBT_OLETYPE_OUTPUTCOLUMN
    public static final short GBT_OLETYPE_STAGE           =   250;// CString ##,uint GBT_OLETYPE_STAGE
    public static final short GBT_OLETYPE_ACTIVITY        =   263;// CString ##,uint GBT_OLETYPE_ACTIVITY
    public static final short GBT_OLETYPE_LINK            =   251;// CString ##,uint GBT_OLETYPE_LINK
    public static final short GBT_OLETYPE_CONTDEFN        =   261;// CString ##,uint GBT_OLETYPE_CONTDEFN
    public static final short GBT_OLETYPE_CONTSTAGE       =   262;// CString ##,uint GBT_OLETYPE_CONTSTAGE
    public static final short GBT_OLETYPE_IMSDATABASE     =   282;// CString ##,uint GBT_OLETYPE_IMSDATABASE
    public static final short GBT_OLETYPE_IMSVIEWSET      =   283;// CString ##,uint GBT_OLETYPE_IMSVIEWSET
    public static final short GBT_OLETYPE_IMSSEGMENT      =   302;// CString ##,uint GBT_OLETYPE_IMSSEGMENT
    public static final short GBT_OLETYPE_IMSSENSEG       =   303;// CString ##,uint GBT_OLETYPE_IMSSENSEG
    public static final short GBT_OLETYPE_IMSVIEW         =   304;// CString ##,uint GBT_OLETYPE_IMSVIEW
/**
 * This value is 336, directly after GBE_RENAMECOLUPDATE_FAILED at 335.
 */
public static final short GBT_OLETYPE_RECORD          = 336;// CString ##,uint GBT_OLETYPE_RECORD
    /**
     * The sequential-output pad texts use 252 to 254. GBT_OLETYPE_MACHINEPROFILE follows at 255.
     */
    public static final short GBT_SEQOUT_PAD_SQLNULL      =   252;// CString ##,uint GBT_SEQOUT_PAD_SQLNULL
    public static final short GBT_SEQOUT_PAD_MAP          =   253;// CString ##,uint GBT_SEQOUT_PAD_MAP
    public static final short GBT_SEQOUT_PAD_EMPTY        =   254;// CString ##,uint GBT_SEQOUT_PAD_EMPTY
/**
Text for PX Container Stage properties tree
*/
    public static final short GBT_SHARED_PXCONTAINER      =   276;// CString ##,uint GBT_SHARED_PXCONTAINER
/**
Text for PX Extended Function
*/
    public static final short GBT_STRTYPE_PXEXTFN         =   277;// CString ##,uint GBT_STRTYPE_PXEXTFN
/**
Text for PX Before/After Routine
*/
    public static final short GBT_STRTYPE_PXEXTBA         =   278;// CString ##,uint GBT_STRTYPE_PXEXTBA
/**
repository view column heading; ExtendedColumn.Flags
*/
    public static final short GBT_EXTTYPE_UNSIGNED        =   285;// CString ##,uint GBT_EXTTYPE_UNSIGNED
/**
repository view column heading; ExtendedColumn.Flags
*/
    public static final short GBT_EXTTYPE_MICROSECS       =   286;// CString ##,uint GBT_EXTTYPE_MICROSECS
/**
repository view column heading; ExtendedColumn.Flags
*/
    public static final short GBT_EXTTYPE_UNICODE         =   288;// CString ##,uint GBT_EXTTYPE_UNICODE
/**
 * This value is 287, which falls between GBT_EXTTYPE_MICROSECS at 286 and GBT_EXTTYPE_UNICODE at
 * 288.
 */
public static final short GBT_NLSMAP_DEFAULT          =   287;// CString ##,uint GBT_NLSMAP_DEFAULT
/**
 * This value is 289, just before GBT_CATEGORY_PL1 at 290.
 */
public static final short GBT_READONLY                   =   289;// CString ##,uint GBT_READONLY
/**
repository category
*/
public static final short GBT_ALL_CATEGORY            =   291;// CString ##,uint GBT_ALL_CATEGORY
/**
repository category
*/
public static final short GBT_MAINFRAME_CATEGORY      =   292;// CString ##,uint GBT_MAINFRAME_CATEGORY
/**
repository category
*/
public static final short GBT_SERVER_CATEGORY         =   293;// CString ##,uint GBT_SERVER_CATEGORY
/**
repository category
*/
public static final short GBT_PARALLEL_CATEGORY       =   294;// CString ##,uint GBT_PARALLEL_CATEGORY
/**
repository category
*/
public static final short GBT_SEQUENCE_CATEGORY       =   295;// CString ##,uint GBT_SEQUENCE_CATEGORY
/**
repository category
*/
public static final short GBT_SUBCATEGORY_PROCESSING  =   296;// CString ##,uint GBT_SUBCATEGORY_PROCESSING
/**
repository category
*/
public static final short GBT_SUBCATEGORY_FILE        =   297;// CString ##,uint GBT_SUBCATEGORY_FILE
/**
repository category
*/
public static final short GBT_SUBCATEGORY_DATABASE    =   298;// CString ##,uint GBT_SUBCATEGORY_DATABASE
/**
repository category
*/
public static final short GBT_SUBCATEGORY_DEVDEBUG    =   299;// CString ##,uint GBT_SUBCATEGORY_DEVDEBUG
/**
repository category
*/
public static final short GBT_SUBCATEGORY_REALTIME    =   300;// CString ##,uint GBT_SUBCATEGORY_REALTIME
/**
repository category
*/
public static final short GBT_SUBCATEGORY_RESTRUCTURE =   301;// CString ##,uint GBT_SUBCATEGORY_RESTRUCTURE
     /**
      * This value is 309. GBT_MSH_JOB and GBT_MSH_PROJECT continue at 310 and 311.
      */
     public static final short GBT_MSH_NEW                =   309;// CString ##,uint GBT_MSH_NEW                    
/**
codified value text for default from job
*/
  public static final short GBT_MSH_JOB                =   310;// CString ##,uint GBT_MSH_JOB
/**
codified value text for default from project
*/
  public static final short GBT_MSH_PROJECT            =   311;// CString ##,uint GBT_MSH_PROJECT
/**
Multiple set handler description string for default action of suppressing warnings
*/
 public static final short GBT_MSH_ACTION_SUPPRESS    =   314;// CString ##,uint GBT_MSH_ACTION_SUPPRESS
/**
Multiple set handler description string for default action of promoting warnings
*/
  public static final short GBT_MSH_ACTION_PROMOTETOWARN=  315;// CString ##,uint GBT_MSH_ACTION_PROMOTETOWARN
/**
Multiple set handler description string for default action of making a warning a report
*/
  public static final short GBT_MSH_ACTION_DEMOTETOINFO =   316;// CString ##,uint GBT_MSH_ACTION_DEMOTETOINFO
/**
Parameter type description string for input
*/
    public static final short GBT_SPTYPE_IN               =   320;// CString ##,uint GBT_SPTYPE_IN
/**
Parameter type description string for input/output
*/
    public static final short GBT_SPTYPE_INOUT            =   321;// CString ##,uint GBT_SPTYPE_INOUT
/**
Parameter type description string for output
*/
    public static final short GBT_SPTYPE_OUT              =   322;// CString ##,uint GBT_SPTYPE_OUT
/**
Parameter type description string for return value
*/
    public static final short GBT_SPTYPE_RETURN           =   323;// CString ##,uint GBT_SPTYPE_RETURN
/**
Client Name for DataStage
*/
public static final short OEM_DSClientProductName = 324;// CString ##,uint OEM_DSClientProductName
/**
Client Name for DataStage in button text form
*/
public static final short MBOEM_DSClientProductName = 325;// CString ##,uint MBOEM_DSClientProductName
/**
 * This value is 339, directly before the GBT_SCDP_ block that starts at 340.
 */
public static final short GBT_SAVEAS_CAPTION = 339;// CString ##,uint GBT_SAVEAS_CAPTION
/**
 * The GBT_SCDP_ texts use 340 to 347 in a row. GBT_SCDP_SKCHAIN is the exception at 376.
 */
public static final short GBT_SCDP_NONE              =    340;// CString ##,uint GBT_SCDP_NONE
public static final short GBT_SCDP_SURKEY            =    341;// CString ##,uint GBT_SCDP_SURKEY
public static final short GBT_SCDP_BUSKEY            =    342;// CString ##,uint GBT_SCDP_BUSKEY
public static final short GBT_SCDP_TYPE1             =    343;// CString ##,uint GBT_SCDP_TYPE1
public static final short GBT_SCDP_TYPE2             =    344;// CString ##,uint GBT_SCDP_TYPE2
public static final short GBT_SCDP_T2CURIND          =    345;// CString ##,uint GBT_SCDP_T2CURIND
public static final short GBT_SCDP_T2EFFDATE         =    346;// CString ##,uint GBT_SCDP_T2EFFDATE
public static final short GBT_SCDP_T2EXPDATE         =    347;// CString ##,uint GBT_SCDP_T2EXPDATE
/**
 * Each QS OLE type has a matching GBT_EXTSUBTYPEDISPLAY_QS_ entry. The first eleven types (348 to
 * 355, 377 to 383) map to 384 to 398 in the same suffix order. The four RC types (402 to 405) map
 * to 406 to 409.
 */
public static final short GBT_OLETYPE_QS_MAT         =    348;// CString ##,uint GBT_OLETYPE_QS_MAT  
public static final short GBT_OLETYPE_QS_PAS         =    349;// CString ##,uint GBT_OLETYPE_QS_PAS  
public static final short GBT_OLETYPE_QS_SET         =    350;// CString ##,uint GBT_OLETYPE_QS_SET  
public static final short GBT_OLETYPE_QS_CLS         =    351;// CString ##,uint GBT_OLETYPE_QS_CLS  
public static final short GBT_OLETYPE_QS_PAT         =    352;// CString ##,uint GBT_OLETYPE_QS_PAT  
public static final short GBT_OLETYPE_QS_TBL         =    353;// CString ##,uint GBT_OLETYPE_QS_TBL  
public static final short GBT_OLETYPE_QS_DCT         =    354;// CString ##,uint GBT_OLETYPE_QS_DCT  
public static final short GBT_OLETYPE_QS_UCL         =    355;// CString ##,uint GBT_OLETYPE_QS_UCL  
/**
 * This value is 356, directly after GBT_OLETYPE_QS_UCL at 355.
 */
public static final short GBT_OLETYPE_PARAMETERSET   =    356;// CString ##,uint GBT_OLETYPE_PARAMETERSET
/**
 * The GBW_ warnings are scattered: 256, 257, 269, 307, 337 and 357. Look up each value rather than
 * assuming a range.
 */
public static final short GBW_CAT_VALIDATION_NEW     =    357;// CString ##,uint GBW_CAT_VALIDATION_NEW
public static final short GBW_DUPLICATE_NAME         =    256;// CString ##,uint GBW_DUPLICATE_NAME
public static final short GBW_VALID_STAGE_NAME       =    257;// CString ##,uint GBW_VALID_STAGE_NAME
public static final short GBW_DS_PREFIX              =    269;// CString ##,uint GBW_DS_PREFIX
/**
 * This value is 307, between GBE_FILEERROR_WRITE at 306 and GBE_DEVELOPERNET_BROWSE at 308.
 */
public static final short GBW_DEFAULT_ENCRYPT_NO_CONFIRM = 307;// CString ##,uint GBW_DEFAULT_ENCRYPT_NO_CONFIRM
public static final short GBW_DS_PREFIXNOCONF        =    337;// CString ##,uint GBW_DS_PREFIXNOCONF
/**
 * This value is 358. The GBT_CLASSDISPLAY_ texts follow at 359 to 374 without gaps.
 */
public static final short GBT_OLETYPE_DATACONNECTION =    358;// CString ##,uint GBT_OLETYPE_DATACONNECTION
public static final short GBT_AS_PREDEFINED          =    359;// CString ##,uint GBT_AS_PREDEFINED
public static final short GBT_CLASSDISPLAY_JOB       =    360;// CString ##,uint GBT_CLASSDISPLAY_JOB
public static final short GBT_CLASSDISPLAY_CONTAINER =    361;// CString ##,uint GBT_CLASSDISPLAY_CONTAINER
public static final short GBT_CLASSDISPLAY_TRANSFORM =    362;// CString ##,uint GBT_CLASSDISPLAY_TRANSFORM
public static final short GBT_CLASSDISPLAY_ROUTINE   =    363;// CString ##,uint GBT_CLASSDISPLAY_ROUTINE
public static final short GBT_CLASSDISPLAY_DATAELEMENT=   364;// CString ##,uint GBT_CLASSDISPLAY_DATAELEMENT
public static final short GBT_CLASSDISPLAY_MACHPROFILE=   365;// CString ##,uint GBT_CLASSDISPLAY_MACHPROFILE
public static final short GBT_CLASSDISPLAY_FOLDER    =    366;// CString ##,uint GBT_CLASSDISPLAY_FOLDER
public static final short GBT_CLASSDISPLAY_TABLEDEF  =    367;// CString ##,uint GBT_CLASSDISPLAY_TABLEDEF
public static final short GBT_CLASSDISPLAY_STAGETYPE =    368;// CString ##,uint GBT_CLASSDISPLAY_STAGETYPE
public static final short GBT_CLASSDISPLAY_PARAMSET  =    369;// CString ##,uint GBT_CLASSDISPLAY_PARAMSET
public static final short GBT_CLASSDISPLAY_IMSDB     =    370;// CString ##,uint GBT_CLASSDISPLAY_IMSDB
public static final short GBT_CLASSDISPLAY_IMSVS     =    371;// CString ##,uint GBT_CLASSDISPLAY_IMSVS
public static final short GBT_CLASSDISPLAY_QSRA     =    372;// CString ##,uint GBT_CLASSDISPLAY_QSRA
public static final short GBT_CLASSDISPLAY_DATACONN  =    373;// CString ##,uint GBT_CLASSDISPLAY_DATACONN
public static final short GBT_CLASSDISPLAY_PROJECT   =    374;// CString ##,uint GBT_CLASSDISPLAY_PROJECT
/**
 * This value is 376, directly after GBE_ITEM_NOT_EXIST at 375.
 */
public static final short GBT_SCDP_SKCHAIN           =    376;// CString ##,uint GBT_SCDP_SKCHAIN
public static final short GBT_OLETYPE_QS_IPO         =    377;// CString ##,uint GBT_OLETYPE_QS_IPO  
public static final short GBT_OLETYPE_QS_ITO         =    378;// CString ##,uint GBT_OLETYPE_QS_ITO  
public static final short GBT_OLETYPE_QS_UPO         =    379;// CString ##,uint GBT_OLETYPE_QS_UPO  
public static final short GBT_OLETYPE_QS_UTO         =    380;// CString ##,uint GBT_OLETYPE_QS_UTO  
public static final short GBT_OLETYPE_QS_FPO         =    381;// CString ##,uint GBT_OLETYPE_QS_FPO  
public static final short GBT_OLETYPE_QS_FTO         =    382;// CString ##,uint GBT_OLETYPE_QS_FTO  
public static final short GBT_OLETYPE_QS_CRS         =    383;// CString ##,uint GBT_OLETYPE_QS_CRS  
/**
 * Each display entry here carries the same suffix as its GBT_OLETYPE_QS_ counterpart. Keep the two
 * lists in step when adding a type.
 */
public static final short GBT_EXTSUBTYPEDISPLAY_QS_MAT=   384;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_MAT
public static final short GBT_EXTSUBTYPEDISPLAY_QS_PAS=   385;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_PAS
public static final short GBT_EXTSUBTYPEDISPLAY_QS_SET=   386;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_SET
public static final short GBT_EXTSUBTYPEDISPLAY_QS_CLS=   387;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_CLS
public static final short GBT_EXTSUBTYPEDISPLAY_QS_PAT=   388;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_PAT
public static final short GBT_EXTSUBTYPEDISPLAY_QS_TBL=   389;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_TBL
public static final short GBT_EXTSUBTYPEDISPLAY_QS_DCT=   390;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_DCT
public static final short GBT_EXTSUBTYPEDISPLAY_QS_UCL=   391;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_UCL
public static final short GBT_EXTSUBTYPEDISPLAY_QS_IPO=   392;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_IPO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_ITO=   393;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_ITO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_UPO=   394;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_UPO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_UTO=   395;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_UTO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_FPO=   396;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_FPO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_FTO=   397;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_FTO
public static final short GBT_EXTSUBTYPEDISPLAY_QS_CRS=   398;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_CRS
/**
 * The four RC types are 402 to 405, directly after GBE_INT_CANT_CREATE_OBJ_EX at 401.
 */
public static final short GBT_OLETYPE_QS_RCM         =    402;// CString ##,uint GBT_OLETYPE_QS_RCM
public static final short GBT_OLETYPE_QS_RCC         =    403;// CString ##,uint GBT_OLETYPE_QS_RCC
public static final short GBT_OLETYPE_QS_RCT         =    404;// CString ##,uint GBT_OLETYPE_QS_RCT
public static final short GBT_OLETYPE_QS_RCR         =    405;// CString ##,uint GBT_OLETYPE_QS_RCR
/**
 * This value is 406. The run ends at 409, just before GBE_VERSION_READER_FAILED at 410.
 */
public static final short GBT_EXTSUBTYPEDISPLAY_QS_RCM=   406;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_RCM
public static final short GBT_EXTSUBTYPEDISPLAY_QS_RCC=   407;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_RCC
public static final short GBT_EXTSUBTYPEDISPLAY_QS_RCT=   408;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_RCT
public static final short GBT_EXTSUBTYPEDISPLAY_QS_RCR=   409;// CString ##,uint GBT_EXTSUBTYPEDISPLAY_QS_RCR
/**
 * The workload and project default texts use 412 to 414, directly after GBE_VERSION_NOT_FOUND at
 * 411.
 */
public static final short GBT_WLM_WLMDEFAULT_NOQUEUE =    412;// CString ##,uint GBT_WLM_WLMDEFAULT_NOQUEUE
public static final short GBT_WLM_WLMDEFAULT         =    413;// CString ##,uint GBT_WLM_WLMDEFAULT
public static final short GBT_PROJECTDEFAULT         =    414;// CString ##,uint GBT_PROJECTDEFAULT
/**
 * The OEM_ names use 209 to 213 and the matching MBOEM_ names 214 to 218, so each MBOEM_ value is
 * its OEM_ partner plus 5. For example, OEM_DSProductName 211 pairs with MBOEM_DSProductName 216.
 * OEM_DSClientProductName 324 and MBOEM_DSClientProductName 325 do not follow this offset.
 */
public static final short OEM_DSCompanyName                   =   209;// CString ##,uint OEM_DSCompanyName
public static final short OEM_DSBriefCompanyName              =   210;// CString ##,uint OEM_DSBriefCompanyName
public static final short OEM_DSProductName                   =   211;// CString ##,uint OEM_DSProductName
public static final short OEM_DSServerProductName             =   212;// CString ##,uint OEM_DSServerProductName
public static final short OEM_DSDefaultProject                =   213;// CString ##,uint OEM_DSDefaultProject
    /**
     * This value is 214, five above OEM_DSCompanyName at 209.
     */
    public static final short MBOEM_DSCompanyName         =   214;// CString ##,uint MBOEM_DSCompanyName
public static final short MBOEM_DSBriefCompanyName            =   215;// CString ##,uint MBOEM_DSBriefCompanyName
public static final short MBOEM_DSProductName                 =   216;// CString ##,uint MBOEM_DSProductName
public static final short MBOEM_DSServerProductName           =   217;// CString ##,uint MBOEM_DSServerProductName
public static final short MBOEM_DSDefaultProject              =   218;// CString ##,uint MBOEM_DSDefaultProject
    /**
     * The import identifiers start at 1072, well above every other value here and still within the
     * short limit of 32767. 1082, 1085, 1086 and 1091 to 1098 are unused between them.
     */
    public static final short GBC_IMPORT_COBOL       =    1072;// CString ##,uint GBC_IMPORT_COBOL
    public static final short GBC_IMPORT_DCLGEN      =    1073;// CString ##,uint GBC_IMPORT_DCLGEN
    public static final short GBC_IMPORT_ODBC        =    1074;// CString ##,uint GBC_IMPORT_ODBC
    public static final short GBC_IMPORT_PLUGIN      =    1075;// CString ##,uint GBC_IMPORT_PLUGIN
    public static final short GBC_IMPORT_SEQ         =    1076;// CString ##,uint GBC_IMPORT_SEQ
    public static final short GBC_IMPORT_SP          =    1077;// CString ##,uint GBC_IMPORT_SP
	public static final short GBC_IMPORT_UNIDATA     =    1078;// CString ##,uint GBC_IMPORT_UNIDATA
    public static final short GBC_IMPORT_UV          =    1079;// CString ##,uint GBC_IMPORT_UV
    public static final short GBC_IMPORT_UVODBC      =     1080;// CString ##,uint GBC_IMPORT_UVODBC
    public static final short GBC_IMPORT_XMLTABLEDEF = 	1081;// CString ##,uint GBC_IMPORT_XMLTABLEDEF
    /**
     * This value is 1083. 1082 is not assigned.
     */
    public static final short GBC_IMPORT_OSHSCHEMA	   = 	1083;// CString ##,uint GBC_IMPORT_OSHSCHEMA
    public static final short GBC_IMPORT_WEBSERVICE	   = 	1084;// CString ##,uint GBC_IMPORT_WEBSERVICE
    /**
     * This value is 1087, after GBC_IMPORT_WEBSERVICE at 1084. 1085 and 1086 are not assigned.
     */
    public static final short GBC_IMPORT_ASMASM 		   = 	1087;// CString ##,uint GBC_IMPORT_ASMASM
    public static final short GBC_IMPORT_ASMLST 		   = 	1088;// CString ##,uint GBC_IMPORT_ASMLST
    public static final short GBC_IMPORT_PL1 		   = 	1089;// CString ##,uint GBC_IMPORT_PL1
    public static final short GBC_IMPORT_UD6 		   = 	1090;// CString ##,uint GBC_IMPORT_UD6
   /**
    * This value is 1099, the highest in the class. 1091 to 1098 are not assigned.
    */
   public static final short GBC_IMPORT_PEOPLESOFT			= 1099;// CString ##,uint GBC_IMPORT_PEOPLESOFT
}
