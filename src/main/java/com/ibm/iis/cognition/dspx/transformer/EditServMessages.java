/*
 * Holds short message codes, all between 3000 and 3253, as public static final constants in a
 * final class with no methods, so callers only read them. Fields are grouped by subject, but
 * neither declaration order nor name prefix follows numeric order. Codes from different groups
 * interleave, so a new value has to be checked against every field here, not just its neighbours.
 * Because each field is a constant expression, other classes that read one get its value inlined
 * when they are compiled, so changing a number means rebuilding those classes too.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
 * EditServMessages contains message codes for the EditServ interface.
 *
 * Errors/warnings/info. messages share a common id. range for simplicity.
 */
public final class EditServMessages
{
    /**
     * Precision and scale take the first two values of the range, 3000 and 3001. A short holds up
     * to 32767, so the whole range from 3000 to 3253 fits with room to spare.
     */
    public static final short ESE_BAD_PRECISION = 3000;
    public static final short ESE_BAD_SCALE = 3001;
    public static final short ESE_CANTCREATEBROWSEROBJ = 3002;
    public static final short ESE_PRECOMPILE_COLUMN = 3003;
    public static final short ESE_PRECOMPILE_CONSTRAINT = 3004;
    public static final short ESE_PRECOMPILE_LINK = 3005;
    /**
     * The stage variable codes are not in numeric order: 3038 is declared before 3037, and the
     * init-value code 3039 follows. They also sit far from the link code 3005 above, so nothing in
     * this group relies on its values being contiguous.
     */
    public static final short ESE_PRECOMPILE_STAGEVAR = 3038;
    public static final short ESE_PRECOMPILE_STAGEVAR_ALREADYUSED = 3037;
    public static final short ESE_PRECOMPILE_STAGEVAR_INITVALUE = 3039;
    /**
     * 3170, 3175 and 3184 share the precompile prefix but lie in the upper part of the range.
     * Their neighbours are lookup and trigger codes declared further down, such as 3171 to 3179
     * and 3185.
     */
    public static final short ESE_PRECOMPILE_LOOKUPCONDITION = 3170;
    public static final short ESE_PRECOMPILE_MAPOUTPUTDUP = 3175;
    public static final short ESE_PRECOMPILE_LOOKUP_NOTCOLONLY = 3184;

    /**
     * 3006 is the value directly after the precompile codes 3003 to 3005.
     */
    public static final short ESE_UNSUPPORTED_SQLTYPES = 3006;

    /**
     * These failure codes are scattered from 3048 to 3243. The cache code 3243 sits one below
     * ESE_GENOP_FUNC_NOTINCOL (3244) in the next group.
     */
    public static final short ESE_PARAM_FAILURE = 3048;
    public static final short ESE_PARAMVALUE_FAILURE = 3049;
    public static final short ESE_CODESTORE_FAILURE = 3058;
    public static final short ESE_ROUTINESTORE_FAILURE = 3156;
    public static final short ESE_JOBPARAMSTORE_FAILURE = 3161;
    public static final short ESE_LOOKUPOPSTORE_FAILURE = 3180;
    public static final short ESE_CACHESTORE_FAILURE = 3243;

    /**
     * Largest block, running mostly from 3059 to 3104 in step with declaration order. Later values
     * such as 3176 and 3244 to 3249 are placed beside related names rather than at the end.
     */
    public static final short ESE_GENOP_DOMLOAD = 3059;
    public static final short ESE_GENOP_INVALIDNAME = 3060;
    public static final short ESE_GENOP_SVAR_NONAME = 3061;
    public static final short ESE_GENOP_SVAR_NONODE = 3062;
    public static final short ESE_GENOP_SVARTD_NOATT = 3063;
    public static final short ESE_GENOP_SVARDV_NONODE = 3064;
    public static final short ESE_GENOP_INLINK_NONAME = 3065;
    /**
     * 3176 is declared between 3065 and 3066, which pairs the input link name and attribute codes
     * the way 3069 and 3070 pair the output link ones.
     */
    public static final short ESE_GENOP_INLINK_NOATT = 3176;
    public static final short ESE_GENOP_INCOL_NONAME = 3066;
    public static final short ESE_GENOP_INCOL_NONODE = 3067;
    public static final short ESE_GENOP_INCOLTD_NOATT = 3068;
    public static final short ESE_GENOP_OUTLINK_NONAME = 3069;
    public static final short ESE_GENOP_OUTLINK_NOATT = 3070;
    public static final short ESE_GENOP_OUTCOL_NONAME = 3071;
    public static final short ESE_GENOP_OUTCOL_NONODE = 3072;
    public static final short ESE_GENOP_OUTCOLTD_NOATT = 3073;
    public static final short ESE_GENOP_PTREE_NOTSUPP = 3074;
    public static final short ESE_GENOP_CONST_NOATT = 3075;
    public static final short ESE_GENOP_CONST_UVATVAR = 3076;
    public static final short ESE_GENOP_CONST_NOTSUPP = 3077;
    public static final short ESE_GENOP_VAR_NOATT = 3078;
    public static final short ESE_GENOP_VAR_DSATVAR = 3079;
    public static final short ESE_GENOP_VAR_NOTSUPP = 3080;
    public static final short ESE_GENOP_PM_NOATT = 3081;
    public static final short ESE_GENOP_PM_NOTSUPP = 3082;
    public static final short ESE_GENOP_ARITH_NOATT = 3083;
    public static final short ESE_GENOP_ARITH_NOTSUPP = 3084;
    public static final short ESE_GENOP_FUNC_NONAME = 3085;
    public static final short ESE_GENOP_LOG_NOATT = 3086;
    public static final short ESE_GENOP_LOG_NOTSUPP = 3087;
    public static final short ESE_GENOP_REL_NOATT = 3088;
    public static final short ESE_GENOP_REL_NOTSUPP = 3089;
    public static final short ESE_GENOP_FUNCDEF_NONAME = 3090;
    public static final short ESE_GENOP_FUNCDEF_NOATT = 3091;
    public static final short ESE_GENOP_FUNCDEF_NONODE = 3092;
    public static final short ESE_GENOP_FUNCDEFRT_NONODE = 3093;
    public static final short ESE_GENOP_FUNCDEFTD_NOATT = 3094;
    public static final short ESE_GENOP_FUNCARG_NOATT = 3095;
    public static final short ESE_GENOP_FUNCARG_NONODE = 3096;
    public static final short ESE_GENOP_FUNCARGTD_NOATT = 3097;
    public static final short ESE_GENOP_SVARTD_INVALIDTYPE = 3098;
    /**
     * Values jump from 3098 to 3101 because 3099 and 3100 belong to EST_REJECTLINK_ROWS and
     * EST_ROWLIMIT_REACHED further down.
     */
    public static final short ESE_GENOP_FUNC_NOFUNC = 3101;
    public static final short ESE_GENOP_SUBSTR_INVALID = 3102;
    public static final short ESE_GENOP_JPARAM_NONAME = 3103;
    public static final short ESE_GENOP_JPARAM_NONODE = 3104;
    /**
     * 3244 and 3247 to 3249 sit apart from the rest of the block. The 3245 and 3246 between them
     * are taken by ESE_PRECOMPILE_LOOPVAR and ESE_PRECOMPILE_LOOPVAR_ALREADYUSED further down.
     */
    public static final short ESE_GENOP_FUNC_NOTINCOL = 3244;
    public static final short ESE_GENOP_ONLYSTAGEVARCONTEXT = 3247;
    public static final short ESE_GENOP_ONLYLOOPVARCONTEXT = 3248;
    public static final short ESE_GENOP_TWODEPFUNCS = 3249;

    /**
     * 3108 falls between the job parameter codes ending at 3104 and the internal list codes
     * starting at 3109. 3105 to 3107 are the link label codes declared further down.
     */
    public static final short ESE_PRECOMP_INVALID = 3108;

    public static final short ESE_GENOP_INTERNAL_SVLIST = 3109;
    public static final short ESE_GENOP_INTERNAL_COLLIST = 3110;
    public static final short ESE_GENOP_INVALID_CONV = 3111;
    public static final short ESE_GENOP_UNEXPECTED_TYPE = 3112;
    public static final short ESE_GENOP_INVALID_CONVTYPE = 3120;
    public static final short ESE_GENOP_SVARINIT_CONTEXT = 3121;
    public static final short ESE_GENOP_SVARDRV_CONTEXT = 3122;
    public static final short ESE_GENOP_LINKCON_CONTEXT = 3123;
    public static final short ESE_GENOP_COLDRV_CONTEXT = 3124;
    public static final short ESE_GENOP_TRIGGER_NOTYPE = 3147;
    public static final short ESE_GENOP_TRIGGER_NOROUTINE = 3148;
    public static final short ESE_GENOP_TRIGGER_INVALIDROUTINE = 3149;
    public static final short ESE_GENOP_TRIGGERARG_CONTEXT = 3150;
    /**
     * 3151 to 3155 are consecutive, and numerically they run straight on into
     * ESE_ROUTINESTORE_FAILURE (3156) in the store group.
     */
    public static final short ESE_GENOP_ROUTINEDEF_NONAME = 3151;
    public static final short ESE_GENOP_ROUTINEDEF_NOATT = 3152;
    public static final short ESE_GENOP_ROUTINEARG_NOATT = 3153;
    public static final short ESE_GENOP_ROUTINEARG_NONODE = 3154;
    public static final short ESE_GENOP_ROUTINEARGTD_NOATT = 3155;
    public static final short ESE_GENOP_REFLINKCOND_CONTEXT = 3177;
    public static final short ESE_GENOP_VECTOR_ELAT = 3189;
    public static final short ESE_GENOP_VECTOR_ASSIGN = 3190;
    public static final short ESE_GENOP_VECTOR_MISMATCH = 3191;
    /**
     * The loop variable context codes 3237, 3238 and 3241 mirror the stage variable ones at 3121
     * and 3122. The 3239 and 3240 between them are warning threshold codes.
     */
    public static final short ESE_GENOP_LVARINIT_CONTEXT = 3237;
    public static final short ESE_GENOP_LVARDRV_CONTEXT = 3238;
    public static final short ESE_GENOP_LOOPCOND_CONTEXT = 3241;

    /**
     * Configuration codes run from 3125 to 3132, except 3130, which is EST_GENOP_TYPE_RAW further
     * down.
     */
    public static final short ESE_CFG_COMMENT_ERROR = 3125;
    public static final short ESE_CFG_DUPNODE_ERROR = 3126;
    public static final short ESE_CFG_NONODES_ERROR = 3127;
    public static final short ESE_CFG_NONODEPOOLS_ERROR = 3128;
    public static final short ESE_CFG_NORESOURCEPOOLS_ERROR = 3129;
    public static final short ESE_CFG_UNEXPECTED_NODE_ID_ERROR = 3131;
    public static final short ESE_CFG_UNEXPECTED_RESOURCE_ID_ERROR = 3132;
    /**
     * Trigger precompile codes are spread out: 3140, 3159 and 3160, then 3185 after the
     * non-constant pair 3162 and 3163.
     */
    public static final short ESE_PRECOMPILE_TRIGGERARG = 3140;
    public static final short ESE_PRECOMPILE_TRIGGERROUTINE = 3159;
    public static final short ESE_PRECOMPILE_TRIGGERTYPE = 3160;
    public static final short ESE_NONCONSTANT_STRING = 3162;
    public static final short ESE_NONCONSTANT_VARIABLE = 3163;
    public static final short ESE_PRECOMPILE_TRIGGEREMPTYARG = 3185;

    // Parameter Set errors.
    public static final short ESE_PARAMSET_NOT_FOUND = 3204;

    /**
     * 3206 and 3207 follow ESE_PARAMSET_NOT_FOUND (3204), with 3205 between them used by
     * EST_PARAMTYPE_NAME_PARAMETERSET.
     */
    public static final short ESE_MFF_RECORD_ID_CONSTRAINT = 3206;
    public static final short ESE_MFF_OUTPUT_CONSTRAINT = 3207;
    
    /**
     * 3181 to 3183 form one consecutive run. The prefix alone does not separate outcomes here:
     * 3182 is named for a success and 3183 for a failure.
     */
    public static final short ESE_STAGETYPE_NOT_GENERATED = 3181;
    public static final short ESE_STAGETYPE_OPERATORGEN_SUCCEEDED = 3182;
    public static final short ESE_STAGETYPE_OPERATORGEN_FAILED = 3183;

    /**
     * 3213 lies just below the data connection codes 3214, 3215, 3217 and 3218 declared further
     * down.
     */
    public static final short ESE_DATACONNECTION_STAGETYPE_INCOMPATIBLE = 3213;

    /**
     * 3222 falls inside the SCD run, between ESE_SCD_SKCHAIN_SURKEY (3221) and
     * ESE_SCD_INVALID_CURRIND_DERIVATION (3223).
     */
    public static final short ESE_PSET_LINK_CONFLICT = 3222;

    /**
     * The loop variable codes mirror the stage variable ones at 3037 to 3039 but form two separate
     * pairs, 3235 and 3236 and then 3245 and 3246. 3237 to 3244 between the pairs are held by
     * other fields.
     */
    public static final short ESE_PRECOMPILE_LOOPVAR_INITVALUE = 3235;
    public static final short ESE_PRECOMPILE_LOOPCONDITION = 3236;
    public static final short ESE_PRECOMPILE_LOOPVAR = 3245;
    public static final short ESE_PRECOMPILE_LOOPVAR_ALREADYUSED = 3246;

    /**
     * 3242 lies between ESE_GENOP_LOOPCOND_CONTEXT (3241) and ESE_CACHESTORE_FAILURE (3243).
     */
    public static final short ESE_PRECOMPILE_ISEOW = 3242;

    /**
     * 3251 lies between EST_WARNING_THRESHOLD_3 (3250) and ESE_PIVOT_NOTTHATCOLNAME (3252).
     */
    public static final short ESE_CONNECTOR_STAGE_ERROR = 3251;

    // Information messages for stage dependent types.
    public static final short EST_DEPENDENTTYPE_NAME_JOB = 3007;
    public static final short EST_DEPENDENTTYPE_NAME_LOCAL = 3008;
    public static final short EST_DEPENDENTTYPE_NAME_GLOBAL = 3009;
    public static final short EST_DEPENDENTTYPE_NAME_FILE = 3010;
    public static final short EST_DEPENDENTTYPE_NAME_ACTIVEX = 3011;
    /**
     * 3141, 3233 and 3234 extend the names 3007 to 3011 from other parts of the range. 3234 ends
     * in LOC_OPTGEN rather than NAME, unlike the others in the group.
     */
    public static final short EST_DEPENDENTTYPE_NAME_WEBSERVICE = 3141;
    public static final short EST_DEPENDENTTYPE_NAME_ROOTJOB = 3233;
    public static final short EST_DEPENDENTTYPE_LOC_OPTGEN = 3234;

    // Information messages for metabroker data.
    public static final short EST_METABROKER_METADATA = 3044;
    public static final short EST_METABROKER_PARAMETERS = 3045;
    public static final short EST_METABROKER_SELECTION = 3046;
    public static final short EST_METABROKER_STATUS = 3047;

    // Information messages for data types
    public static final short EST_NONETYPE = 3034;
    public static final short EST_SIGNED = 3035;
    /**
     * The pad-null codes run 3027 to 3030 and then 3042 and 3043. They are declared after
     * EST_SIGNED (3035) even though most of their values are lower.
     */
    public static final short EST_PADNULL_ERR = 3027;
    public static final short EST_PADNULL_DISCARD_WARN = 3028;
    public static final short EST_PADNULL_REPLACE = 3029;
    public static final short EST_PADNULL_REPLACE_WARN = 3030;
    public static final short EST_PADNULL_RETAIN = 3042;
    public static final short EST_PADNULL_RETAIN_WARN = 3043;

    // Information messages for parameter types
    public static final short EST_PARAMTYPE_NAME_STRING = 3012;
    /**
     * 3012 to 3019 are consecutive. Decimal, char and integer follow, declared as 3032, 3031 and
     * 3033, which is out of numeric order. 3056, 3057, 3137, 3138 and 3205 extend the list from
     * elsewhere in the range.
     */
    public static final short EST_PARAMTYPE_NAME_ENCRYPTED = 3013;
    public static final short EST_PARAMTYPE_NAME_LONG = 3014;
    public static final short EST_PARAMTYPE_NAME_FLOAT = 3015;
    public static final short EST_PARAMTYPE_NAME_PATHNAME = 3016;
    public static final short EST_PARAMTYPE_NAME_STRINGLIST = 3017;
    public static final short EST_PARAMTYPE_NAME_DATE = 3018;
    public static final short EST_PARAMTYPE_NAME_TIME = 3019;
    public static final short EST_PARAMTYPE_NAME_DECIMAL = 3032;
    public static final short EST_PARAMTYPE_NAME_CHAR = 3031;
    public static final short EST_PARAMTYPE_NAME_INTEGER = 3033;
    public static final short EST_PARAMTYPE_NAME_INPUTCOL = 3056;
    public static final short EST_PARAMTYPE_NAME_OUTPUTCOL = 3057;
    public static final short EST_PARAMTYPE_NAME_NCHAR = 3137;
    public static final short EST_PARAMTYPE_NAME_BOOLEAN = 3138;
    public static final short EST_PARAMTYPE_NAME_PARAMETERSET = 3205;

    // Information message for a View's data description
    public static final short EST_VIEW_DATA = 3020;

    /**
     * 3021 is the only ESW code below 3139. Together with 3139 and 3225 it shows that a prefix
     * does not reserve a block of numbers.
     */
    public static final short ESW_CANTBROWSE = 3021;

    // Stage type names.
    public static final short EST_STAGETYPE_ACTIVE = 3022;
    public static final short EST_STAGETYPE_PASSIVE = 3023;
    public static final short EST_STAGETYPE_EXTERNAL = 3036;
    public static final short ESW_CANTUSEENV = 3139;
    public static final short ESW_CANTUSEUNSETORENV = 3225;
    public static final short EST_SYNC = 3025;
    public static final short EST_QUOTED = 3026;

    /**
     * The menu item codes are 3024, 3040, 3041, 3134 and 3135. They are plain message numbers,
     * unlike the PROPMENU flags in EditServGlobals, which are single bits meant to be OR-ed
     * together.
     */
    public static final short EST_MENUITEM_GAP = 3024;
    public static final short EST_MENUITEM_INPUTLINKS = 3040;
    public static final short EST_MENUITEM_OUTPUTLINKS = 3041;
    public static final short EST_MENUITEM_ALLOUTLINKS = 3134;
    public static final short EST_MENUITEM_AUTOMAP = 3135;

    // Information messages for Automatch.
    public static final short EST_AUTOMATCH = 3050;
    public static final short EST_PROPAGATE = 3051;

    /**
     * 3054 is declared before 3053, and 3055 before 3052, so list order does not give value order
     * here either.
     */
    public static final short EST_SEQ_CONVTOALL = 3054;
    public static final short EST_SEQ_CONVTOANY = 3053;
    public static final short ESQ_SEQNOTTWOOTHER = 3055;
    public static final short ESQ_SEQBADLINKTYPE = 3052;
    public static final short ESQ_CHANGECOLMD = 3192;

    public static final short EST_ROWLIMIT_REACHED = 3100;

    public static final short EST_REJECTLINK_ROWS = 3099;

    public static final short EST_LINKLABEL_UNNAMED = 3105;
    public static final short EST_LINKLABEL_PRIMARY = 3106;
    public static final short EST_LINKLABEL_UNNAMEDREJECT = 3107;

    //Types for Operator Generation Errors
    public static final short EST_GENOP_TYPE_DATE = 3113;
    public static final short EST_GENOP_TYPE_TIME = 3114;
    public static final short EST_GENOP_TYPE_TIMESTAMP = 3115;
    public static final short EST_GENOP_TYPE_DECIMAL = 3116;
    public static final short EST_GENOP_TYPE_NUMBER = 3117;
    public static final short EST_GENOP_TYPE_STRING = 3118;
    public static final short EST_GENOP_TYPE_UNKNOWN = 3119;
    public static final short EST_GENOP_TYPE_RAW = 3130;

    //Types for CFG control properties.
    public static final short EST_STAGEPROPTYPE_NOCOLS = 3133;
    public static final short EST_STAGEPROPTYPE_NOKEYCOLS = 3136;

    //Names for ConvType constants.
    public static final short EST_CONVTYPE_NAME = 3145;
    public static final short EST_CONVTYPE_NAMEVALUE = 3146;
    public static final short EST_CONVTYPE_SCHEMA = 3144;
    public static final short EST_CONVTYPE_SCHEMA_IN = 3187;
    public static final short EST_CONVTYPE_SCHEMA_OUT = 3188;
    public static final short EST_CONVTYPE_VALUE = 3142;
    public static final short EST_CONVTYPE_VALUEONLY = 3143;
    public static final short EST_CONVTYPE_NONE = 3186;

    // Names of specific trigger points for routines.
    public static final short EST_STAGETRIGGER_AFTER = 3157;
    public static final short EST_STAGETRIGGER_BEFORE = 3158;

    /**
     * 3164 and 3165 lie directly below the job control run 3166 to 3169.
     */
    public static final short EST_SHOWFILE = 3164;
    public static final short EST_GRIDSTYLE = 3165;

    // Information messages for job control options.
    public static final short EST_JSCGO_CHECKPOINTS = 3166;
    public static final short EST_JSCGO_HANDLEABORTS = 3167;
    public static final short EST_JSCGO_LOGERRS = 3168;
    public static final short EST_JSCGO_LOGREPORTS = 3169;

    // Information messages for Lookup stage
    public static final short EST_LOOKUP_FAIL = 3171;
    public static final short EST_LOOKUP_CONTINUE = 3172;
    /**
     * Drop is 3174 and reject is 3173, declared in the opposite order. 3175, 3176 and 3177,
     * between these and the condition codes 3178 and 3179, belong to precompile and link codes
     * above.
     */
    public static final short EST_LOOKUP_DROP = 3174;
    public static final short EST_LOOKUP_REJECT = 3173;
    public static final short EST_LOOKUP_CONDITIONFAILED = 3178;
    public static final short EST_LOOKUP_FAILED = 3179;

    // Data connection messages.
    public static final short EST_DATACONNECTION_CREATEDFROM = 3218;
    public static final short ESQ_DATACONNECTION_REF_REMOVE = 3214;
    public static final short ESQ_DATACONNECTION_REF_ADD = 3215;
    public static final short ESQ_DATACONNECTION_PARAMETERSET_OVERWRITE = 3217;

    // Warning Threshold
    public static final short EST_WARNING_THRESHOLD_1 = 3239;
    public static final short EST_WARNING_THRESHOLD_2 = 3240;
    public static final short EST_WARNING_THRESHOLD_3 = 3250;

    // SCD stage
    public static final short ESE_SCD_COLUMN_NAME_NOTMATCH = 3199;
    public static final short ESE_SCD_PURPOSE_CODE_NOTMATCH = 3200;

    public static final short ESE_SCD_ONE_CURRENTONLY = 3193;
    public static final short ESE_SCD_ONE_EXPDATEONLY = 3194;
    public static final short ESE_SCD_COLUMN_MUSTNOTPRESENT = 3195;
    public static final short ESE_SCD_NO_DERIVATION = 3196;
    public static final short ESE_SCD_NO_CURRENT_EXPIREDERIVATION = 3197;
    public static final short ESE_SCD_NO_EXPIREDATE_EXPIREDERIVATION = 3198;
    public static final short ESE_SCD_ONE_EFFDATEONLY = 3202;
    public static final short ESE_SCD_KEYFILE_PROP_NOT_SET = 3203;

    public static final short ESE_SCD_ERROR_INIT_SURROGATEKEY = 3201;
    public static final short ESE_SCD_OUTPUT_LINK_TYPE = 3208;
    public static final short ESE_SCD_OUTPUT_LINK_TYPES_IDENTICAL = 3209;
    public static final short ESE_SCD_NO_OUTPUT_LINK = 3210;
    public static final short ESE_SCD_NO_DIMUPDATE_LINK = 3211;
    public static final short ESE_SCD_KEYEXPR_EMPTY = 3212;
    public static final short ESE_SCD_1CUR_OR_1EXP_COLUMN = 3216;
    public static final short ESE_SCD_NEXTSURROGATEKEY = 3219;
    public static final short ESE_SCD_SKCHAIN_PCODE = 3220;
    public static final short ESE_SCD_SKCHAIN_SURKEY = 3221;
    public static final short ESE_SCD_INVALID_CURRIND_DERIVATION = 3223;
    public static final short ESE_SCD_INVALID_EXPDATE_DERIVATION = 3224;
    public static final short ESE_SCD_INPUT_COLUMN_TOO_LONG = 3253;

    /**
     * 3226 to 3232 form one consecutive run. EST_SCD_JOB_STATISTICS takes 3226 but is declared
     * after the counts 3227 to 3232.
     */
    public static final short EST_SCD_NUM_SOURCE_RECOARDS = 3227;
    public static final short EST_SCD_NUM_UNMACTHED_RECOARDS = 3228;
    public static final short EST_SCD_NUM_MATCHED_TYPE_RECOARDS = 3229;
    public static final short EST_SCD_NUM_MATCHED_UNCHANGED_RECOARDS = 3230;
    public static final short EST_SCD_NUM_DROPPED_RECOARDS = 3231;
    public static final short EST_SCD_TYPE_CHANGED_MESSAGE = 3232;

    public static final short EST_SCD_JOB_STATISTICS = 3226;

    // Pivot
    public static final short ESE_PIVOT_NOTTHATCOLNAME = 3252;    
    
}
