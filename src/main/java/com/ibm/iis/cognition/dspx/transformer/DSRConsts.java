/*
 * Holds shared constant values, every one public static final and either a String or a short, used
 * as separators, numeric codes, property keys, section names and fixed text. There are no methods
 * and no changing state, so nothing depends on call order: each value is fixed once the class is
 * loaded and other code reads it directly by name. Numeric codes come in runs that often restart
 * at 0 or 1, and some runs are closed by a MIN or MAX value that code can test against. Many names
 * share one value, so a code or separator alone does not tell which name was meant.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
 * Marked final so it cannot be extended, but with no constructor written Java still supplies a
 * public no-argument one, so an instance can be created even though it holds nothing. Every field
 * is a compile-time constant, which Java copies into each class that reads it, so a changed value
 * here reaches those classes only after they are rebuilt too.
 */
public final class DSRConsts {
        
    /**
     * In Java source two backslashes between quotes stand for one backslash, so this value and
     * each other value written that way in the class is a single character long. DSR_NTSEP,
     * DSR_COMPILEPATHID_SEP and the object delimiters below hold that same character, so text
     * split on any one of them is split on all of them.
     */
    public static final String DSR_TREESEP = "\\";
    public static final String DSR_UDTDSNSEP = ">";
    /**
     * DSR_UNIXSEP and DSR_NTSEP are the forward and back slash, so switching a path from one style
     * to the other is a plain character swap: a/b/c becomes a\b\c.
     */
    public static final String DSR_UNIXSEP = "/";
    public static final String DSR_NTSEP = "\\";
    /**
     * DSR_PROJSEP is the same forward slash as DSR_UNIXSEP, so project text joined with it cannot
     * be told apart from a path segment by the separator alone.
     */
    public static final String DSR_PROJSEP = "/";
    /**
     * Joining a host name, this colon and DSR_DEFAULT_ENGINE_PORT gives text such as host:31538;
     * DSR_FUNC_TYPEDESC_SEP and DSR_ENVVAR_EVD_TYPE_ADDITIVE_DELIM are the same colon.
     */
    public static final String DSR_PORTSEP = ":";
    public static final String DSR_COMPILENAME_SEP = ".";
    public static final String DSR_COMPILEPATHID_SEP = "\\";

    //
    // meta data repository objects
    //
    public static final String DSR_JOBOBJECTS_CONTAINER = "C";
    /**
     * The container and job markers are one-letter strings; a value read at run time is a separate
     * String object, so it must be compared to these with equals, because == compares identity and
     * would report false even when the text matches.
     */
    public static final String DSR_JOBOBJECTS_JOB = "J";
    /**
     * All three object delimiters are the single backslash also held by DSR_TREESEP.
     */
    public static final String DSR_JOBOBJECTS_DELIMITER = "\\";
    public static final String DSR_IMSDBOBJECTS_DELIMITER = "\\";
    public static final String DSR_IMSVSOBJECTS_DELIMITER = "\\";

    /**
     * Transform, input-column, routine and stage-variable lists all use the semicolon, so
     * splitting a;b;c on any of them yields three items, and an item that itself holds a semicolon
     * comes back as two.
     */
    public static final String DSR_TRANSFORM_DELIM = ";";
    public static final String DSR_INPUTCOL_DELIM = ";";
    public static final String DSR_ROUTINE_DELIM = ";";
    public static final String DSR_STAGEVAR_DELIM = ";";
    public static final String DSR_FUNC_TYPEDESC_SEP = ":";
    public static final String DSR_FUNC_ARGS_SEP = ",";
    /**
     * Because DSR_FUNC_ARGS_SEP is a comma, swapping each comma inside a value for this
     * two-character marker keeps that value from being read as two arguments: a,b becomes a#Cb,
     * one character longer for each comma replaced.
     */
    public static final String DSR_FUNC_ARGS_COMMA_CHAR = "#C"; //used to replace commas in ValidList and MetadataValues strings
    /**
     * Prefixing a name with this gives Batch::Name; the prefix is 7 characters long, so
     * substring(7) takes it off again.
     */
    public static final String DSR_BATCH_PREFIX = "Batch::";
    /**
     * The two lock stubs are 12 and 15 characters and differ at the character after ADMIN, an
     * exclamation mark in one and a dot in the other, so neither starts with the other and a
     * startsWith test on one never matches the other.
     */
    public static final String DSR_ACCESS_LOCKSTUB = "&!DS.ADMIN!&";
    public static final String DSR_CS_LOCKSTUB = "&!DS.ADMIN.CS!&";

    //
    // Attach modes
    //
    public static final short DSR_ATTACHMODE_DEVELOPER  = 0;
    /**
     * Developer mode is 0, which is also the value Java gives a short field that is never
     * assigned, so a mode field left unset reads as developer mode.
     */
    public static final short DSR_ATTACHMODE_ADMIN      = 1;
    public static final short DSR_ATTACHMODE_OPERATOR   = 2;


    //
    // Domain Port
    //
    public final static String  DSR_DEFAULT_DOMAIN_PORT       = "9443";
    /**
     * Both default ports hold the same text, 9443; they are Strings, so code needing a number must
     * parse them, for example Integer.parseInt gives 9443.
     */
    public final static String  DSR_DEFAULT_DOMAIN_PORT_HTTPS = "9443";

    //
    // Engine Port
    //
    public final static String  DSR_DEFAULT_ENGINE_PORT       = "31538";

    //
    // SEQ
    //
    public static final String  DEF_SEQ_PADCHAR               = "#";  

    /**
     * The SEQ_ values below are key names, while DEF_SEQ_PADCHAR just above is a value, the single
     * character #; SEQ_PADCHAR is the key under which such a pad character would be stored, not
     * the character itself.
     */
    public static final String  SEQ_DELIMITER                 = "SEQ_Delimiter";
    public static final String  SEQ_QUOTECHAR                 = "SEQ_QuoteChar";
    public static final String  SEQ_COLHEADERS                = "SEQ_ColHeaders";
    public static final String  SEQ_FIXEDWIDTH                = "SEQ_FixedWidth";
    public static final String  SEQ_COLSPACE                  = "SEQ_ColSpace";
    public static final String  SEQ_NULLSTRING                = "SEQ_NullString";
    public static final String  SEQ_OMITNEWLINE               = "SEQ_OmitNewLine";
    public static final String  SEQ_PADCHAR                   = "SEQ_PadChar";

    public static final String APT_RECORDPROP                 = "APTRecordProp";

        
    //
    // Daemon Administration
    //
    public static final String DSR_ADMIN = "*DataStage*DSR.ADMIN";
    /**
     * DSR_ADMIN is paired with an argument count of 3. The DSR_SUB_ADM codes that follow start at
     * 2 and run without a gap to 47, 46 codes in all, so the next free code is 48; note that
     * DSR_SUB_ADM_WRITE shares the value 3 with the argument count.
     */
    public static final short  DSR_ADMIN_ARGS = 3;
    public static final short DSR_SUB_ADM_READ             = 2;                                   
    public static final short DSR_SUB_ADM_WRITE            = 3;
    public static final short DSR_SUB_ADM_MOVE             = 4;
    public static final short DSR_SUB_ADM_FIXSQL           = 5;
    public static final short DSR_SUB_ADM_DELFILES         = 6;
    public static final short DSR_SUB_ADM_CHKPROJ          = 7;
    public static final short DSR_SUB_ADM_REINDEX          = 8;
    public static final short DSR_SUB_ADM_DELPROJ          = 9;
    public static final short DSR_SUB_ADM_ROLE             = 10;                                  
    public static final short DSR_SUB_ADM_ADDSQLUSR        = 11;                                  
    public static final short DSR_SUB_ADM_ISADMINUSER      = 12;
    public static final short DSR_SUB_ADM_ISVALIDLICENSE   = 13;                                  
    public static final short DSR_SUB_ADM_APPLYLICENSE     = 14;
    public static final short DSR_SUB_ADM_CLI              = 15;                                  
    public static final short DSR_SUB_ADM_DELTRACE         = 16;
    public static final short DSR_SUB_ADM_READTRACE        = 17;                                  
    public static final short DSR_SUB_ADM_SETUPTRACE       = 18;
    public static final short DSR_SUB_ADM_QUERYTRACE       = 19;                                  
    public static final short DSR_SUB_ADM_ADDPROJECT       = 20;                                  
    public static final short DSR_SUB_ADM_CANCELADDPROJECT = 21;                                  
    public static final short DSR_SUB_ADM_CHECKVALIDPROJECTLOCATION = 22;                         
    public static final short DSR_SUB_ADM_DRIVES           = 23;                                  
    public static final short DSR_SUB_ADM_DIRS             = 24;                                  
    public static final short DSR_SUB_ADM_FILES            = 25;                                  
    public static final short DSR_SUB_ADM_GETSERVERPATH    = 26;                                  
    public static final short DSR_SUB_ADM_CONVERTRELATIVETOABSPATH = 27;                          
    public static final short DSR_SUB_ADM_GETLICENSE       = 28;                                  
    public static final short DSR_SUB_ADM_GETCPUCOUNT      = 29; 
    public static final short DSR_SUB_ADM_APPLYENGINELICENSE     = 30;
    public static final short DSR_SUB_ADM_OSHVISIBLEFLAG   = 31;
    public static final short DSR_SUB_ADM_GETDEFPROJPATH   = 32;
    public static final short DSR_SUB_ADM_GETREMOTEENVVARS = 33;
    public static final short DSR_SUB_ADM_REMOTEFILES      = 34;
    public static final short DSR_SUB_ADM_REMOTEDIRS       = 35;
    public static final short DSR_SUB_ADM_ASBCACHEINFO     = 36;
    public static final short DSR_SUB_ADM_ASBLOGIN         = 37;
    public static final short DSR_SUB_ADM_ASBLOGOUT        = 38;
    public static final short DSR_SUB_ADM_ASBGETPRODUCTPACKAGES = 39;
    public static final short DSR_SUB_ADM_ASBGETJOBTYPEPACKAGES = 40;
    public static final short DSR_SUB_ADM_ASBGETSTAGETYPELIST = 41;
    public static final short DSR_SUB_ADM_ASBGETCPULIMIT = 42;
    public static final short DSR_SUB_ADM_ASBGETEXPIRYDATECLIENT = 43;
    public static final short DSR_SUB_ADM_ASBGETEXPIRYDATESERVER = 44;
    public static final short DSR_SUB_ADM_ASBGETLICENSEPROPERTY = 45;
    public static final short DSR_SUB_ADM_PROJECTLIST = 46;
    public static final short DSR_SUB_ADM_ADMINRESTRICTEDFLAG = 47;
    
    
    

    /**
     * ADM_PERMS through ADM_ENVVAR_DEL number 1 to 10, and each group after them restarts at 1, so
     * the short 1 can mean ADM_PERMS, ADM_TRACEON, ADM_PERMS_DEVELOPER, ADM_PURGE_VALS,
     * ADM_GEN_VALS or ADM_GROUPS_LOCAL; a value only has meaning next to the code it was paired
     * with.
     */
    public static final short ADM_PERMS        = 1;
    public static final short ADM_PURGE        = 2;
    public static final short ADM_GENPROPS     = 3;
    public static final short ADM_GROUPS       = 4;
    public static final short ADM_RPC          = 5;
    public static final short ADM_TRACE        = 6;
    public static final short ADM_METASTAGE    = 7;
    public static final short ADM_ENVVAR       = 8;  
    public static final short ADM_ENVVAR_ADD   = 9;  
    public static final short ADM_ENVVAR_DEL   = 10;  

    /**
     * Trace on and off are 1 and 2, so a zero value matches neither state.
     */
    public static final short ADM_TRACEON   = 1;
    public static final short ADM_TRACEOFF  = 2;

    /**
     * The permission levels run 1 to 3 with no 0 entry, unlike the DSR_UROLE codes below, which
     * reserve 0 for no role.
     */
    public static final short ADM_PERMS_DEVELOPER   = 1;
    public static final short ADM_PERMS_OPERATOR    = 2;
    public static final short ADM_PERMS_PRODMGR     = 3;

    public static final short ADM_PURGE_VALS   = 1;

    public static final short ADM_GEN_VALS     = 1;

    public static final short ADM_GROUPS_LOCAL     = 1;
    public static final short ADM_GROUPS_DOMAIN    = 2;


    //
    // Daemon Administration
    //
    public static final String DSR_PLADMIN = "*DataStage*DSR.PLADMIN";
    /**
     * DSR_PLADMIN also takes an argument count of 3, but its subcommand codes start at 1, not at 2
     * as the DSR_SUB_ADM codes do, so a value such as 2 means CLEAR here and READ there.
     */
    public static final short  DSR_PLADMIN_ARGS = 3;
    public static final short DSR_SUB_PLADM_SHOW   = 1;                                   
    public static final short DSR_SUB_PLADM_CLEAR  = 2;

    /**
     * PLADM_PROCESS, PLADM_LOCK and PLADM_STATUS number 1 to 3, again overlapping the two
     * subcommand codes just above.
     */
    public static final short PLADM_PROCESS    = 1;
    public static final short PLADM_LOCK       = 2;
    public static final short PLADM_STATUS     = 3;

    //
    // ASBserver Constants 
    //  
    public static final String ASCL_CLIENTTYPE_UNKNOWN                = "UNKNOWN";
    /**
     * Client type tags are upper-case text compared exactly, so with String.equals, ds_director
     * does not match DS_DIRECTOR; UNKNOWN sits just above as the tag for anything else.
     */
    public static final String ASCL_CLIENTTYPE_DIRECTOR               = "DS_DIRECTOR";
    public static final String ASCL_CLIENTTYPE_DESIGNER               = "DS_DESIGNER";
    public static final String ASCL_CLIENTTYPE_ADMINISTRATOR          = "DS_ADMINISTRATOR";
    public static final String ASCL_CLIENTTYPE_DSENGINE               = "DS_SERVER";
    public static final String ASCL_CLIENTTYPE_COMMAND                = "DS_CLIENT_COMMAND";
    public static final String ASCL_CLIENTTYPE_ISFSERVER              = "SERVER";
    public static final String ASCL_CLIENTTYPE_WEB                    = "WEB";
    public static final String ASCL_CLIENTTYPE_MOZART                 = "MOZART";

    /**
     * Server, Parallel and Sequence here are the same text as DSR_SERVER_CATEGORY,
     * DSR_PARALLEL_CATEGORY and DSR_SEQUENCE_CATEGORY further down, but the mainframe job type
     * text differs from DSR_MAINFRAME_CATEGORY, so the two sets cannot be swapped for each other.
     */
    public static final String ASCL_LICENSE_JOBTYPE_SERVER            = "Server";
    public static final String ASCL_LICENSE_JOBTYPE_PARALLEL          = "Parallel";
    public static final String ASCL_LICENSE_JOBTYPE_MAINFRAME         = "MVS";
    public static final String ASCL_LICENSE_JOBTYPE_SEQUENCE          = "Sequence";
    public static final String ASCL_LICENSE_FEATURE_PXSAS             = "SAS_PACK";
    public static final String ASCL_LICENSE_FEATURE_PXBALOPT          = "BAL_OPT";

    /**
     * These license names are whole phrases containing spaces, so they must be compared in full;
     * splitting them on spaces would break each into several words.
     */
    public static final String ASCL_LICENSE_DS_CLNT_DESIGNER          = "DataStage and QualityStage Designer";
    public static final String ASCL_LICENSE_DS_CLNT_DIRECTOR          = "DataStage and QualityStage Director";
    public static final String ASCL_LICENSE_DS_CLNT_ADMIN             = "DataStage and QualityStage Administrator";
    

    /**
     * The ten role names are matched as exact text: seven share one prefix and the last three
     * share another.
     */
    public static final String ASCL_ROLE_DSTAGE_PRODUCT_USER                  = "DataStageUser";
    public static final String ASCL_ROLE_DSTAGE_PRODUCT_ADMINISTRATOR         = "DataStageAdmin";  
    public static final String ASCL_ROLE_DSTAGE_PROJECT_PRODMAN               = "DataStageProductionManager";
    public static final String ASCL_ROLE_DSTAGE_PROJECT_DEVELOPER             = "DataStageDeveloper";
    public static final String ASCL_ROLE_DSTAGE_PROJECT_SUPEROPERATOR         = "DataStageSuperOperator"; 
    public static final String ASCL_ROLE_DSTAGE_PROJECT_OPERATOR              = "DataStageOperator";
    public static final String ASCL_ROLE_DSTAGE_PROJECT_OPERATIONS_VIEWER     = "DataStageOperationsViewer";
    public static final String ASCL_ROLE_IA_PRODUCT_USER                      = "SorcererUser";
    public static final String ASCL_ROLE_IA_PRODUCT_PRODUCTADMIN              = "SorcererAdmin";
    public static final String ASCL_ROLE_IA_PRODUCT_DATAADMIN                 = "SorcererDataAdmin";

    /**
     * Ten of the twelve identifiers from here down share one dotted prefix, and two use a
     * different one; REST_HEARTBEAT_COM_ID and HTTPS_ROOTCERT_INSTALLER_COM_ID near the end share
     * the same first prefix, while LOCALIZATION_CLIENTUTIL_COM_ID uses a third.
     */
    public static final String ASCL_AUTHENTICATION_COM_ID           = "Melreza.DataStage.Attach.COM.COMAuthenticationService";
    public static final String ASCL_AUTHORIZATION_COM_ID            = "Melreza.DataStage.Attach.COM.COMAuthorizationService";
    public static final String ASCL_DIRECTORY_COM_ID                = "Melreza.DataStage.Attach.COM.COMDirectoryService";
    public static final String ASCL_LICENSE_COM_ID                  = "Melreza.DataStage.Attach.COM.COMLicenseService";
    public static final String ASCL_REGISTRATION_COM_ID             = "Melreza.DataStage.Attach.COM.COMRegistrationService";
    public static final String ASCL_SESSION_COM_ID                  = "Melreza.DataStage.Attach.COM.COMSessionService";
    public static final String ASCL_CONFIG_COM_ID                   = "Melreza.DataStage.Attach.COM.COMConfigService";
    public static final String ASCL_HEARTBEAT_COM_ID                = "Melreza.DataStage.Attach.COM.COMASBHeartbeat";
    public static final String ASCL_DSCREDENTIAL_OBJECT_COM_ID      = "Melreza.DataStage.Attach.COM.COMDSCredential";
    public static final String ASCL_JUGGERNETFACTORY_COM_ID         = "IBM.DataStage.Interop.COM.JuggerNetFactory";
    public static final String ASCL_JUGGERNETDSTAGE_COM_ID          = "IBM.DataStage.Interop.COM.FromDStageWrapper";
    public static final String ASCL_SSLCERTIFICATION_COM_ID         = "Melreza.DataStage.Attach.COM.SSLCertification";


    /**
     * Each ADM_STR key already ends in an equals sign, so a key and value join with no separator:
     * ADM_STR_PURGE_DAYS plus 30 gives DaysOld=30. Reading back, the value begins after the key's
     * length, which is 8 here.
     */
    public static final String ADM_STR_PURGE_ENABLED            = "PurgeEnabled=";
    public static final String ADM_STR_PURGE_DAYS               = "DaysOld=";
    public static final String ADM_STR_PURGE_PREV               = "PrevRuns=";
    public static final String ADM_STR_JOBADMIN_ENABLED         = "JobAdminEnabled=";
    public static final String ADM_STR_METASTAGEMODE_ENABLED    = "MetaStageModeEnabled=";
    public static final String ADM_STR_DSOPSEEFULLLOG_ENABLED   = "OperatorFullLogView=";
    public static final String ADM_STR_DEFAULTPLATFORM          = "DefaultPlatform=";
    public static final String ADM_STR_DEFAULT_DATEFORMAT       = "DefaultDateFormat=";
    public static final String ADM_STR_GENERATE_MFPROCESSMETADATA  = "GenerateMFProcessMetaData=";
    public static final String ADM_STR_IMSPROGTYPE              = "IMSProgType=";
    public static final String ADM_STR_NULLINDPOS               = "NULLIndicatorPosition=";
    public static final String ADM_STR_NULLINDVAL               = "NULLIndicatorValue=";
    public static final String ADM_STR_ORLOGGING_ENABLED        = "ORLogging=";
    public static final String ADM_STR_RTLOGGING_ENABLED        = "RTLogging=";
    public static final String ADM_STR_WLM_QUEUENAME            = "WLMQueueName=";
    public static final String ADM_STR_JCL_DBSYSTEMNAME         = "JCLDBSystemName=";
    public static final String ADM_STR_JCL_DBUSERNAME           = "JCLDBUserName=";
    public static final String ADM_STR_JCL_DBPASSWORD           = "JCLDBPassword=";
    public static final String ADM_STR_JCL_MAXBLOCKINGFACTOR    = "JCLMaxBlockFactor=";
    public static final String ADM_STR_JCL_MAXBLOCKSIZE         = "JCLMaxBlockSize=";
    public static final String ADM_STR_SEMANTIC_CHECK           = "ExpressionSemanticCheckFlag=";
    public static final String ADM_STR_EXTTYPES 				= "SupportCOBOLExtendedDataTypesFlag=";
    public static final String ADM_STR_EXTDECIMALSIZE 			= "COBOLExtendedDecimalSize=";
    public static final String ADM_STR_HASH_READCACHESIZE        = "ReadCacheSize=";
    public static final String ADM_STR_HASH_WRITECACHESIZE       = "WriteCacheSize=";
    public static final String ADM_STR_HASH_MMAPPATH             = "MemMapPath=";
    public static final String ADM_STR_HASH_MMAPSIZE             = "MemHeapSize=";
    public static final String ADM_STR_HASH_MAXWRITEHEAPS        = "MaxHeapCount=";
    public static final String ADM_STR_ENABLECCSHARE             = "EnableMetadataSharing=";
    public static final String ADM_STR_ENABLEROWBUFFER          = "EnableRowBuffer=";
   	/**
   	 * These four keys follow the same key-plus-equals pattern, so a value is appended directly,
   	 * for example IPCTimeout= followed by a number.
   	 */
   	public static final String ADM_STR_USEIPC                   = "UseIPC=";
   	public static final String ADM_STR_IPCPort                  = "IPCPort=";
   	public static final String ADM_STR_IPCBUFFERSIZE                = "IPCBufferSize=";
   	public static final String ADM_STR_IPCTIMEOUT                = "IPCTimeout=";
	/**
	 * The two RTCP keys differ only in their last word before the equals sign, so a match must use
	 * the whole key rather than its opening letters.
	 */
	public static final String ADM_STR_RTCPENABLED              = "RTCPEnabled=";   	
	public static final String ADM_STR_RTCPDEFAULT              = "RTCPDefault=";   		
    public static final String ADM_STR_PXADVRTOPT               = "PXAdvRTOptions=";
    public static final String ADM_STR_PXMSGHANDLER             = "PXMsgHandler=";
    public static final String ADM_STR_PXGRIDGUI                = "PXGridGUIEnabled=";
    // Globalization properties for PX
   	public static final String ADM_STR_PXFORMAT_DATE                 = "PXDateFormat=";
   	/**
   	 * Time, timestamp and decimal-separator keys follow the date key above; PXTimeFormat= is not a
   	 * prefix of PXTimeStampFormat=, because the equals sign ends the shorter key before the longer
   	 * one goes on, so startsWith on the full key picks the right one.
   	 */
   	public static final String ADM_STR_PXFORMAT_TIME                 = "PXTimeFormat=";
   	public static final String ADM_STR_PXFORMAT_TIMESTAMP            = "PXTimeStampFormat=";
   	public static final String ADM_STR_PXFORMAT_DECSEP               = "PXDecimalSeparator=";

	
    /**
     * Like every other ADM_STR key, these two carry the trailing equals sign.
     */
    public static final String ADM_STR_INTERNALREFSENABLED        = "InternalRefsEnabled=";
    public static final String ADM_STR_ORLOGFILTER                = "ORLogFilter=";
    
    /**
     * The key text does not always echo the constant name: ADM_STR_PXREMOTE_STANDALONE writes
     * PXRemoteDeploy=, so searches for the stored text must use the string value, not the field
     * name.
     */
    public static final String ADM_STR_PXREMOTE_ENABLED           = "PXRemoteEnable="; 
    public static final String ADM_STR_PXREMOTE_STANDALONE        = "PXRemoteDeploy=";  
    public static final String ADM_STR_PXREMOTE_COUPLED           = "PXRemoteCoupled=";  
    public static final String ADM_STR_PXREMOTE_MACHINE           = "PXRemoteMachine=";
    public static final String ADM_STR_PXREMOTE_BASEDIR           = "PXRemoteBaseDirectory=";
    public static final String ADM_STR_PXREMOTE_USERNAME          = "PXRemoteUsername=";
    public static final String ADM_STR_PXREMOTE_PASSWORD          = "PXRemotePassword=";
    public static final String ADM_STR_PXREMOTE_MONITOR_PORT      = "PXRemoteMonitorPort=";  
    public static final String ADM_STR_PXREMOTE_SHELL_TEMPLATE    = "PXRemoteShellTemplate=";

    /**
     * The three deploy keys share the PXDeploy prefix and are told apart only by what follows it.
     */
    public static final String ADM_STR_PXDEPLOY_JOBDIR_TEMPLATE   = "PXDeployJobDirectoryTemplate=";
    public static final String ADM_STR_PXDEPLOY_CUSTOM_ACTION     = "PXDeployCustomAction=";
    public static final String ADM_STR_PXDEPLOY_GENERATEXML       = "PXDeployGenerateXML=";
    
    /**
     * The four job sequence keys share the JobSeq prefix; each ends in an equals sign like the
     * other ADM_STR keys.
     */
    public static final String ADM_STR_JOBSEQ_HANDLEABORTS		  = "JobSeqHandleAborts=";
    public static final String ADM_STR_JOBSEQ_CHECKPOINTS		  = "JobSeqCheckPoints=";
    public static final String ADM_STR_JOBSEQ_LOGJOBERRORS		  = "JobSeqLogJobErrors=";
    public static final String ADM_STR_JOBSEQ_LOGJOBREPORTS		  = "JobSeqLogJobReports=";
    

    /**
     * These two are upper-case fixed names, compared as exact text.
     */
    public static final String DSR_ADM_ADMINISTRATOR_NAME   = "ADMINISTRATOR";
    public static final String DSR_ADM_LICENSEEXPIRED       = "LICENSEEXPIRED";
    /**
     * The license separators are numbers, not strings; LIC_REG_SEP and LIC_FIELD_SEP hold the same
     * value 8, so code cannot tell which of the two was used from the value alone.
     */
    public final static short LIC_REG_SEP   = 8;
    public final static short LIC_LIST_SEP  = 9;
    public final static short LIC_FIELD_SEP = 8;
    /**
     * Client and server license types are the shorts 0 and 1, while LIC_TYPE_ALL is the String *,
     * so the all case cannot be stored in a short field with the other two.
     */
    public final static short LIC_TYPE_CLIENT   = 0;
    public final static short LIC_TYPE_SERVER   = 1;
    public final static String LIC_TYPE_ALL   	= "*";

    /**
     * User role codes run 0 to 8 with no gaps; NONE is 0, the value an unassigned short field
     * holds, so a role never set reads as no role.
     */
    public final static short DSR_UROLE_NONE = 0;
    public final static short DSR_UROLE_OPERATOR = 1;
    public final static short DSR_UROLE_DEVELOPER = 2;
    public final static short DSR_UROLE_PRODMGR = 3;
    public final static short DSR_UROLE_SUPEROPERATOR = 4;
    public final static short DSR_UROLE_ADMINISTRATOR = 5;
    public final static short DSR_UROLE_DSUSER      = 6;
    public final static short DSR_UROLE_IAUSER      = 7;
    public final static short DSR_UROLE_OPSVIEWER   = 8;

    /**
     * Action codes run 1 to 13 with no 0 entry, so a zero short matches none of them.
     */
    public final static short DSR_ACTION_DEFAULT 				= 1;
    public final static short DSR_ACTION_COPYOBJ 				= 2;
    public final static short DSR_ACTION_MOVEOBJ 				= 3;
    public final static short DSR_ACTION_DELOBJ 				= 4;
    public final static short DSR_ACTION_PUTOBJ 				= 5;
    public final static short DSR_ACTION_PUTSUBOBJ 				= 6;
    public final static short DSR_ACTION_CREATERESOURCE 		= 7;
    public final static short DSR_ACTION_DELFOLDER 				= 8;
    public final static short DSR_ACTION_NEWFOLDER 				= 9;
    public final static short DSR_ACTION_RENAMEFOLDER 			= 10;
    public final static short DSR_ACTION_RENAMEOBJ 				= 11;
    public final static short DSR_ACTION_GETITEM 				= 12;
    public final static short DSR_ACTION_GETOBJ 				= 13;

    // defs for types of import
    public static final short DSR_IMPORT_ODBC       = 1;
    public static final short DSR_IMPORT_UV         = 2;
    public static final short DSR_IMPORT_SEQ        = 3;
    public static final short DSR_IMPORT_SP         = 4;
    public static final short DSR_IMPORT_UVODBC     = 5;
    public static final short DSR_IMPORT_UNIDATA    = 6;
    public static final short DSR_IMPORT_PLUGIN     = 7;
    public static final short DSR_IMPORT_CFD        = 8;
    public static final short DSR_IMPORT_DCLGEN     = 9;
    public static final short DSR_IMPORT_XMLTABLEDEF = 10;
    public static final short DSR_IMPORT_APTSCHEMA  = 11;
    public static final short DSR_IMPORT_WSTABLEDEF = 12;
    public static final short DSR_IMPORT_ASM_ASM    = 13;
    public static final short DSR_IMPORT_ASM_LST    = 14;
    public static final short DSR_IMPORT_PL1        = 15;
    public static final short DSR_IMPORT_PLL        = 17; // Internal Use
    public static final short DSR_IMPORT_UD6        = 16;

    public static final short DSR_IMPORT_PEOPLESOFTTABLEDEF     = 17;
    public static final short DSR_IMPORT_CONNECTOR              = 19;
    
    /**
     * The import codes in this class reach at most 19, so setting the first pack at 100 leaves 20
     * to 99 free.
     */
    public static final short DSR_IMPORT_FIRST_PACK = 100; // start of non-extensible packs

    /**
     * The IMS import codes restart at 1 and 2, the same values as DSR_IMPORT_ODBC and
     * DSR_IMPORT_UV, so which meaning applies depends on the context the code is read in.
     */
    public static final short DSR_IMPORT_IMS_DBD    = 1;
    public static final short DSR_IMPORT_IMS_PSB    = 2;

    // locator types
    public static final short DSR_LOCATOR_TABLETYPE             = 0;
    /**
     * The six locator codes 0 to 5 match DSR_LOCATOR_MIN and DSR_LOCATOR_MAX below, so the
     * inclusive test value >= MIN and value <= MAX accepts exactly these codes and rejects 6 or
     * -1.
     */
    public static final short DSR_LOCATOR_COMPUTER              = 1; // n/a
    public static final short DSR_LOCATOR_SOFTWAREPRODUCT       = 2; // n/a
    public static final short DSR_LOCATOR_DATASTORE             = 3; // dir
    public static final short DSR_LOCATOR_DATASCHEMA            = 4; // shortname
    public static final short DSR_LOCATOR_DATACOLLECTION        = 5; // longname
    public static final short DSR_LOCATOR_MIN                   = 0;
    public static final short DSR_LOCATOR_MAX                   = 5;

    /**
     * The quote character is one double-quote mark, written with a backslash escape in Java
     * source; joining two name-value pairs with the value and field separators gives text such as
     * x=1|y=2.
     */
    public static final String  DSR_LOCATOR_FIELD_SEP = "|";
    public static final String  DSR_LOCATOR_VALUE_SEP = "=";
    public static final String  DSR_LOCATOR_QUOTECHAR = "\"";

    //*************************************//
	//******** PROJECT SPECIFIC ***********//

				public static final String DSR_ARDENT_CATEGORY = "Ardent";
				/**
				 * Category names are exact text, and several contain spaces or a slash.
				 */
				public static final String DSR_BUILTIN_CATEGORY = "Built-In";
				public static final String DSR_DEMO_CATEGORY = "demo";
				public static final String DSR_EXAMPLES_CATEGORY = "Examples";
				public static final String DSR_EXTERNAL_CATEGORY = "External";
				public static final String DSR_HASHED_CATEGORY = "Hashed";
				public static final String DSR_CFD_CATEGORY = "COBOL FD";
				public static final String DSR_DCLGEN_CATEGORY = "DB2 Dclgen";
				public static final String DSR_ODBC_CATEGORY = "ODBC";
				public static final String DSR_PLUGIN_CATEGORY = "PlugIn";
				public static final String DSR_SP_CATEGORY = "StoredProcedures";
				public static final String DSR_SAVED_CATEGORY = "Saved";
				public static final String DSR_SEQUENTIAL_CATEGORY = "Sequential";
				public static final String DSR_UNIDATA_CATEGORY = "UniData";
				public static final String DSR_UVODBC_CATEGORY = "UniVerse";
				public static final String DSR_UD6_CATEGORY = "UniData6";
				public static final String DSR_SCONT_CATEGORY = "Shared Containers";
				public static final String DSR_ASM_CATEGORY = "Assembler";
				public static final String DSR_PL1_CATEGORY = "PLI";

				// transforms
				public static final String DSR_ALL_CATEGORY = "All";
				public static final String DSR_COMMONCONNECTOR_CATEGORY = "Common Connector";
				public static final String DSR_MAINFRAME_CATEGORY = "Mainframe";
				/**
				 * DSR_SERVER_CATEGORY and DSR_SERVER_SUBCATEGORY hold the same text Server, and
				 * the mainframe category and subcategory likewise match, so the text alone does
				 * not show whether a name is a category or a subcategory.
				 */
				public static final String DSR_SERVER_CATEGORY = "Server";
				public static final String DSR_PARALLEL_CATEGORY = "Parallel";
				public static final String DSR_SEQUENCE_CATEGORY = "Sequence";

				public static final String DSR_PROCESSING_SUBCATEGORY = "Processing";
				public static final String DSR_FILE_SUBCATEGORY = "File";
				public static final String DSR_DATABASE_SUBCATEGORY = "Database";
				/**
				 * Development/Debug and Before/After below contain the same forward slash as
				 * DSR_UNIXSEP and DSR_PROJSEP, so splitting a path on that character would cut
				 * such a name in two.
				 */
				public static final String DSR_DEVDEBUG_SUBCATEGORY = "Development/Debug";
				public static final String DSR_REALTIME_SUBCATEGORY = "Real Time";
				public static final String DSR_RESTRUCTURE_SUBCATEGORY = "Restructure";
				public static final String DSR_IMS_CATEGORY = "IMS";

				public static final String DSR_REL_CATEGORY = "Relational";
				public static final String DSR_DELIMITED_CATEGORY = "Delimited";
				public static final String DSR_TERADATA_CATEGORY = "TeraData";

				public static final String DSR_BASE_SUBCATEGORY = "Base";
				public static final String DSR_BEFAFT_SUBCATEGORY = "Before/After";
				public static final String DSR_DATES_SUBCATEGORY = "Dates";
				public static final String DSR_FUNCTIONS_SUBCATEGORY = "Functions";
				public static final String DSR_STRING_SUBCATEGORY = "String";

				public static final String DSR_TUTORIAL_SUBCATEGORY = "Tutorial";
				public static final String DSR_SERVER_SUBCATEGORY = "Server";
				public static final String DSR_MAINFRAME_SUBCATEGORY = "Mainframe";
	//********* END SPECIFIC **************//
	//*************************************//

    public static final String OCCURS_EVERY        = "Every";
    /**
     * OCCURS_DAY_SEP is an ampersand, so joining the Monday and Wednesday abbreviations with it
     * gives M&W.
     */
    public static final String OCCURS_NEXT         = "Next";
    public static final String OCCURS_DAY_SEP      = "&";

    public static final String OCCURS_TODAY        = "Today";
    public static final String OCCURS_TOMORROW     = "Tomorrow";
    /**
     * Some day abbreviations start with others: T is the start of Th, and S the start of Su, so a
     * startsWith test on T also matches Thursday; tokens must be compared whole, or the two-letter
     * forms tried first.
     */
    public static final String DAYABBREV_MON       = "M";
    public static final String DAYABBREV_TUE       = "T";
    public static final String DAYABBREV_WED       = "W";
    public static final String DAYABBREV_THU       = "Th";
    public static final String DAYABBREV_FRI       = "F";
    public static final String DAYABBREV_SAT       = "S";
    public static final String DAYABBREV_SUN       = "Su";

    /**
     * Job status codes run 1 to 14, and DSR_JOB_STATUS_MAX equals CRASHED, so 1 to 14 inclusive
     * covers every status. The internal validate flag is -1, below that range, so it never clashes
     * with a real status.
     */
    public static final short DSR_JOB_RUNNING        = 1;
    public static final short DSR_JOB_FINISHED       = 2;
    public static final short DSR_JOB_ABORTED        = 3;
    public static final short DSR_JOB_PAUSED         = 4;
    public static final short DSR_JOB_STOPPED        = 5;
    public static final short DSR_JOB_NONE           = 6;
    public static final short DSR_JOB_VALIDATED      = 7;
    public static final short DSR_JOB_INVALIDATED    = 8;
    public static final short DSR_JOB_RESET          = 9;
    public static final short DSR_JOB_NEVERRUN       = 10;
    public static final short DSR_JOB_FINISHED_W_WARNINGS = 11;
    public static final short DSR_JOB_VALIDATED_W_WARNINGS = 12;
    public static final short DSR_JOB_QUEUED         = 13;
    public static final short DSR_JOB_CRASHED        = 14;
    public static final short DSR_JOB_STATUS_MAX     = 14;
    public static final short DSR_JOBEXEC_VALIDATE_FLAG = -1; // internal use: jobexec val

    /**
     * No row limit and no warning limit are both written as 0, and the default warning limit is
     * 50. The GENOPMETADATA codes use 0 for default, 1 for false and 2 for true, so a test that
     * treats any non-zero code as set would count FALSE as set.
     */
    public static final short DSR_JOBEXEC_NO_ROWLIMITS  = 0;
    public static final short DSR_JOBEXEC_NO_WARNLIMITS = 0;
    public static final short DSR_JOBEXEC_WARNLIMITS_DEFAULT = 50;
    public static final short DSR_JOBEXEC_GENOPMETADATA_DEFAULT = 0;
    public static final short DSR_JOBEXEC_GENOPMETADATA_FALSE   = 1;
    public static final short DSR_JOBEXEC_GENOPMETADATA_TRUE    = 2;
     
    /**
     * Log event codes run 0 to 7, while DSR_LOG_EVENT_MAX is 8, one above the highest code, so a
     * valid code satisfies value < 8 and the check must be strict.
     */
    public static final short DSR_LOG_NONE          = 0;
    public static final short DSR_LOG_INFO          = 1;
    public static final short DSR_LOG_WARN          = 2;
    public static final short DSR_LOG_FATAL         = 3;
    public static final short DSR_LOG_REJECT        = 4;
    public static final short DSR_LOG_STARTED       = 5;
    public static final short DSR_LOG_RESET         = 6;
    public static final short DSR_LOG_BATCH         = 7;
    public static final short DSR_LOG_EVENT_MAX     = 8;

    /**
     * Message handler actions run 1 to 3. The extension keeps its leading dot, so
     * DSR_MSH_LOCALNAME plus DSR_MSH_EXTENSION gives Local.msh with no extra separator needed.
     */
    public static final short DSR_MSH_ACTION_SUPPRESS        = 1;
    public static final short DSR_MSH_ACTION_PROMOTE         = 2;
    public static final short DSR_MSH_ACTION_DEMOTE          = 3; 
    public static final String DSR_MSH_LOCALNAME             = "Local";
    public static final String DSR_MSH_FOLDER                = "MsgHandlers";
    public static final String DSR_MSH_EXTENSION             = ".msh";

    /**
     * This value sits far above the 0 to 7 event codes and above DSR_LOG_EVENT_MAX, so a range
     * check against that max would reject it.
     */
    public static final short DSR_LOG_FATAL_NOABORT = 1027;

    public static final short DSR_LOG_JOBSTARTED_MAX = 100;
    public static final String DSR_LOG_JOBSTARTED_MAX_ENVVAR = "DSJobStartedMax";

    /**
     * Days-old must lie in 1 to 99, so 0 and 100 both fail, and previous runs in 1 to 100, with a
     * separate upper ceiling of 9999; each bound fits in a short, whose largest value is 32767.
     */
    public static final short DSR_PURGE_DAYSOLD_MAX = 99;
    public static final short DSR_PURGE_DAYSOLD_MIN = 1;
    public static final short DSR_PURGE_PREVRUNS_MAX = 100;
    public static final short DSR_PURGE_PREVRUNS_MAX_MAX = 9999;
    public static final short DSR_PURGE_PREVRUNS_MIN = 1;

    /**
     * The selectors DSR_PURGE_MODE, DAYSOLD and PREVRUNS are 1 to 3, while the mode values below
     * are 0 to 2, so DSR_PURGE_DAYSOLD is 2 but DSR_PURGE_MODE_DAYS is 1; the two sets differ by
     * one and cannot be swapped.
     */
    public static final short DSR_PURGE_MODE = 1;
    public static final short DSR_PURGE_DAYSOLD = 2;
    public static final short DSR_PURGE_PREVRUNS = 3;

    public static final short DSR_PURGE_MODE_NONE = 0; // see above #s
    public static final short DSR_PURGE_MODE_DAYS = 1;
    public static final short DSR_PURGE_MODE_RUNS = 2;

    /**
     * Stage status codes run 1 to 10, and DSR_STAGE_STATUS_MAX equals UNKNOWN. Codes 1 to 6 carry
     * the same meanings as the job statuses, but from 7 on they differ: 7 is WAITING for a stage
     * and VALIDATED for a job.
     */
    public static final short DSR_STAGE_RUNNING = 1;
    public static final short DSR_STAGE_FINISHED = 2;
    public static final short DSR_STAGE_ABORTED = 3;
    public static final short DSR_STAGE_PAUSED = 4;
    public static final short DSR_STAGE_STOPPED = 5;
    public static final short DSR_STAGE_NONE = 6;
    public static final short DSR_STAGE_WAITING = 7;
    public static final short DSR_STAGE_READY = 8;
    public static final short DSR_STAGE_STARTING = 9;
    public static final short DSR_STAGE_UNKNOWN = 10;
    public static final short DSR_STAGE_STATUS_MAX = 10;

    /**
     * Job control codes run 1 to 4, and DSR_CONTROL_JOB_MAX equals RESET, so 1 to 4 inclusive
     * covers each of them.
     */
    public static final short DSR_STOP_JOB = 1;
    public static final short DSR_PAUSE_JOB = 2;
    public static final short DSR_RESUME_JOB = 3;
    public static final short DSR_RESET_JOB = 4;
    public static final short DSR_CONTROL_JOB_MAX = 4;

    /**
     * Pin values are written in hex but run one after another from 0 to 4, so they are not
     * separate bits: 0x3 equals 0x1 or-ed with 0x2, and the values cannot be combined as flags.
     */
    public static final short DSR_PIN_UNKNOWN       = 0x0;
    public static final short DSR_PIN_PRIMARY       = 0x1;
    public static final short DSR_PIN_REFERENCE     = 0x2;
    public static final short DSR_PIN_WRITE         = 0x3;
    public static final short DSR_PIN_REJECT        = 0x4;

    /**
     * Routine kinds run 0 to 7, so looping from 0 to 7 visits each kind once; DSR_RTN_ALL sits at
     * -1, below that range. DSR_RTN_PREFIX keeps its trailing dot, so joining it with a name
     * MyRoutine gives DSU.MyRoutine.
     */
    public static final short DSR_RTN_ALL                   = -1;
    public static final short DSR_RTN_TRANSFUNC             = 0;
    public static final short DSR_RTN_STAGESUB              = 1;
    public static final short DSR_RTN_UVFUNC                = 2;
    public static final short DSR_RTN_MFSUBS                = 3;
    public static final short DSR_RTN_MFEXTSRC              = 4;
    public static final short DSR_RTN_MFEXTTGT              = 5;
    public static final short DSR_RTN_PXEXTFN               = 6;
    public static final short DSR_RTN_PXEXTBA               = 7;
    public static final String DSR_RTN_PREFIX = "DSU.";

    /**
     * All the argument limits lie within 1 to 255; a routine with 9 arguments passes the general
     * limits but exceeds DSR_RTN_MAX_PXEXTBA_ARGS of 8, and one with 11 exceeds the limit of 10.
     */
    public static final short DSR_RTN_MAX_ARGS              = 255;
    public static final short DSR_RTN_MAX_ACTIVEX_ARGS      = 10;
    public static final short DSR_RTN_MIN_ARGS              = 1;
    public static final short DSR_RTN_MAX_PXEXTBA_ARGS      = 8;

    /**
     * These codes are three upper-case letters each; DSR_QSRA_ALL is ALL, which differs only in
     * case from DSR_ALL_CATEGORY, so equals tells the two apart but equalsIgnoreCase would not.
     */
    public static final String DSR_QSRA_ALL = "ALL";
    public static final String DSR_QSRA_SET = "SET";
    public static final String DSR_QSRA_PAT = "PAT";
    public static final String DSR_QSRA_CLS = "CLS";
    public static final String DSR_QSRA_TBL = "TBL";
    public static final String DSR_QSRA_DCT = "DCT";
    public static final String DSR_QSRA_UCL = "UCL";
    public static final String DSR_QSRA_MAT = "MAT";
    public static final String DSR_QSRA_PAS = "PAS";
    public static final String DSR_QSRA_IPO = "IPO";
    public static final String DSR_QSRA_ITO = "ITO";
    public static final String DSR_QSRA_UPO = "UPO";
    public static final String DSR_QSRA_UTO = "UTO";
    public static final String DSR_QSRA_FPO = "FPO";
    public static final String DSR_QSRA_FTO = "FTO";
    public static final String DSR_QSRA_CRS = "CRS";
    public static final String DSR_QSRA_RCM = "RCM"; 
    public static final String DSR_QSRA_RCC = "RCC";
    public static final String DSR_QSRA_RCT = "RCT";
    public static final String DSR_QSRA_RCR = "RCR";
                                
    /**
     * Stage types are 0 to 2, with passive at 0, the value an unassigned short field holds.
     */
    public static final short DSR_STAGETYPE_PASSIVE = 0;
    public static final short DSR_STAGETYPE_ACTIVE = 1;
    public static final short DSR_STAGETYPE_EXTERNAL = 2;

    /**
     * Property positions start at 0, so they can index an array returned by String.split directly;
     * position 8 needs at least 9 parts. PROMPT and DATATYPE share the value 1, unlike the
     * one-based DSR_ENVVAR_POS codes further down.
     */
    public static final short DSR_PROPPOS_NAME      = 0;
    public static final short DSR_PROPPOS_PROMPT    = 1;
    public static final short DSR_PROPPOS_DATATYPE  = 1;
    public static final short DSR_PROPPOS_DEFAULT   = 2;
    public static final short DSR_PROPPOS_INPUT     = 3;
    public static final short DSR_PROPPOS_STAGE     = 4;
    public static final short DSR_PROPPOS_OUTPUT    = 5;
    public static final short DSR_PROPPOS_GROUP     = 6;
    public static final short DSR_PROPPOS_DESC      = 7;
    public static final short DSR_PROPPOS_HELPTEXT  = 8;

    /**
     * Parameter types run 0 to 13 without gaps. DSR_PARAMTYPE_MAX is defined by reference to
     * PARAMETERSET rather than as a literal, so it follows that constant, but a new type 14 would
     * need MAX moved to point at it.
     */
    public static final short DSR_PARAMTYPE_STRING      = 0;
    public static final short DSR_PARAMTYPE_ENCRYPTED   = 1;
    public static final short DSR_PARAMTYPE_LONG        = 2;
    public static final short DSR_PARAMTYPE_FLOAT       = 3;
    public static final short DSR_PARAMTYPE_PATHNAME    = 4;
    public static final short DSR_PARAMTYPE_STRINGLIST  = 5; //INTERNAL
    public static final short DSR_PARAMTYPE_DATE        = 6;
    public static final short DSR_PARAMTYPE_TIME        = 7;
    public static final short DSR_PARAMTYPE_DECIMAL     = 8;
    public static final short DSR_PARAMTYPE_INPUTCOL    = 9;
    public static final short DSR_PARAMTYPE_OUTPUTCOL   = 10;
    public static final short DSR_PARAMTYPE_BOOLEAN     = 11;
    public static final short DSR_PARAMTYPE_NCHAR       = 12;
    public static final short DSR_PARAMTYPE_PARAMETERSET= 13;
    public static final short DSR_PARAMTYPE_MAX         = DSR_PARAMTYPE_PARAMETERSET;

    /**
     * Both sentinel strings use punctuation that is unlikely in ordinary names, and must be
     * compared as whole text.
     */
    public static final String DSR_GET_PARAMSET_DEFAULT = "(As pre-defined)";
    public static final String DSR_GET_PARAM_VALUE_FROM_FILE = "*!from-value-file!*";
    /**
     * Dependent types run 0 to 6 without gaps.
     */
    public static final short DSR_DEPENDENTTYPE_JOB         = 0;
    public static final short DSR_DEPENDENTTYPE_LOCAL       = 1;
    public static final short DSR_DEPENDENTTYPE_GLOBAL      = 2;
    public static final short DSR_DEPENDENTTYPE_FILE        = 3;
    public static final short DSR_DEPENDENTTYPE_ACTIVEX     = 4;
    public static final short DSR_DEPENDENTTYPE_WEBSERVICE  = 5;
    public static final short DSR_DEPENDENTTYPE_ROOTJOB     = 6; 

    /**
     * DSR_BREAK_SEP is a single backslash. The row-count prefix and suffix wrap a count, so 10
     * becomes EVERY(10); the count starts at index 6, the prefix's length.
     */
    public static final String DSR_BREAK_SEP            = "\\";
    public static final short DSR_BREAK_TYPE_ROWCOUNT   = 1;
    public static final short DSR_BREAK_TYPE_EXPR       = 2;
    public static final String DSR_DEBUG_ROWCOUNT_PREFIX = "EVERY(";
    public static final String DSR_DEBUG_ROWCOUNT_SUFFIX = ")";
    public static final String DSR_BREAK_CONTROL        = "BrkCtl";
    /**
     * The two masks are separate bits, so they combine with bitwise or: 0x1 or 0x2 is 3, and
     * testing value and 0x2 against 0 shows whether the second bit is set.
     */
    public static final short DSR_BREAK_WARN_MASK       = 0x1;
    public static final short DSR_BREAK_INFO_MASK       = 0x2;
    public static final String DSR_BREAK_DATA           = "BrkData";
    public static final String DSR_BREAK_RUNTOEND       = "BrkRunToEnd";
    // internal use
    public static final short DSR_BREAK_STEP            = -1;
    public static final short DSR_BREAK_WARN            = -2;
    public static final short DSR_BREAK_INFO            = -3;
	public static final short DSR_BREAK_ENDOFJOB        = -9;

    public static final String DSR_DEBUG_CLIENT_LOCK    = "DSDebugClient";

    /**
     * These section names mix styles: the first seven are lower case with hyphens, the rest use
     * mixed or upper case, so each must be matched exactly as written.
     */
    public static final String DSR_DSPARAMS_FUNCS       = "functions";
    public static final String DSR_DSPARAMS_SERVERONLYFUNCS = "serveronly-functions";
    public static final String DSR_DSPARAMS_PARALLELONLYFUNCS = "parallelonly-functions";
    public static final String DSR_DSPARAMS_PARALLELONLYBAS = "parallelonly-beforeafter";
    public static final String DSR_DSPARAMS_SYSVARS     = "system-variables";
    public static final String DSR_DSPARAMS_SERVERONLYSYSVARS = "serveronly-system-variables";
    public static final String DSR_DSPARAMS_PARALLELONLYSYSVARS = "parallelonly-system-variables";
    public static final String DSR_DSPARAMS_PROJECT     = "PROJECT";
    public static final String DSR_DSPARAMS_ENVVARDEFNS = "EnvVarDefns";
    public static final String DSR_DSPARAMS_ENVVARVALUES= "EnvVarValues";
    public static final String DSR_DSPARAMS_INTERNALS   = "InternalSettings";
    public static final String DSR_DSPARAMS_PXMAPINFO   = "NLSMaps";
    public static final String DSR_DSPARAMS_GRIDRESOURCES= "GridResources";
    public static final String DSR_DSPARAMS_AUTOPURGE   = "AUTO-PURGE";
    public static final String DSR_DSPARAMS_SCHEDULER   = "scheduler";

    /**
     * The locale categories run 1 to 5 without gaps.
     */
    public static final short DSR_NLSLOC_TIME       = 1;
    public static final short DSR_NLSLOC_NUMERIC    = 2;
    public static final short DSR_NLSLOC_CURRENCY   = 3;
    public static final short DSR_NLSLOC_CTYPE      = 4;
    public static final short DSR_NLSLOC_COLLATE    = 5;

    public static final String DSR_PARAMNAME_DSPROJECTMAPNAME = "[&DSProjectMapName]";

    public static final String  DSR_DEF_ODBC_QUOTE = "\"";
    public static final String  DSR_UV_ODBC_QUOTE = "\"";
    /**
     * DSR_NUM_RELATIVEPATHS matches the three percent-wrapped tokens that follow, so a new token
     * needs the count raised. Replacing %PROJECT% in %PROJECT%/x swaps out the whole token,
     * percent signs included.
     */
    public static final short DSR_NUM_RELATIVEPATHS = 3;
    public static final String DSR_RELATIVEPATH_UV = "%SERVERENGINE%";
    public static final String DSR_RELATIVEPATH_PROJECT = "%PROJECT%";
    public static final String DSR_RELATIVEPATH_SYSTEM = "%SYSTEM%";
    /**
     * The where-used routine takes 4 arguments; its mode codes run 1 to 3.
     */
    public static final String DSR_SUB_WHEREUSED = "DSR_WHEREUSED";
    public static final short DSR_SUB_WU_NARGS = 4;
    public static final short DSR_SUB_WU_SOURCES = 1;
    public static final short DSR_SUB_WU_TARGETS = 2;
    public static final short DSR_SUB_WU_RELBYNAME = 3;

    /**
     * Read and update locks are 1 and 2, so a zero value matches neither.
     */
    public static final short DSR_LOCK_READ = 1;
    public static final short DSR_LOCK_UPDATE = 2;

    /**
     * The enum names are mixed-case words without separators, compared exactly.
     */
    public static final String DSR_ENUM_UPDATEACTION = "UpdateAction";
    public static final String DSR_ENUM_JOINTECH         = "JoinTechnique";
    public static final String DSR_ENUM_CFFSIGNOPT       = "CFFSignOptions";
    public static final String DSR_ENUM_FTPINVTYPE       = "FTPInvocationType";
    public static final String DSR_ENUM_JCLDISPOSITION       = "JCLDispositionOptions";
    public static final String DSR_ENUM_JCLNORMEOJ           = "JCLNormalEOJHandling";
    public static final String DSR_ENUM_JCLABNORMEOJ         = "JCLAbnormalEOJHandling";
    public static final String DSR_ENUM_JCLALLOCTYPE         = "JCLAllocationType";
    public static final String DSR_ENUM_ROUTINEIOTYPE    = "RoutineIOTypes";
    public static final String DSR_ENUM_JOINTYPES        = "JoinTypes";
    public static final String DSR_ENUM_LOOKUPTYPES      = "LookupTypes";
    public static final String DSR_ENUM_LOOKUPTECH       = "LookupTechniques";
    public static final String DSR_ENUM_LOOKUPERRHAND    = "LookupErrorHandles";
    public static final String DSR_ENUM_RELATIONOPS      = "RelationalOperators";
    public static final String DSR_ENUM_LOGICOPS         = "LogicalOperators";
    public static final String DSR_ENUM_FILEUDACTION     = "FileUpdateActions";
    public static final String DSR_ENUM_AGGREGATETYPE    = "AggregateType";
    public static final String DSR_ENUM_PRELOOKUPFAIL    = "PreLookupFailAction";
    public static final String DSR_ENUM_JCLTAPELABELTYPE     = "JCLTapeLabelType";
    public static final String DSR_ENUM_MISSINGCOLACTION     =    "MissingColumnAction";
    public static final String DSR_ENUM_IMSSEGSOURCETYPE     =    "IMSSegSourceType";
    public static final String DSR_ENUM_IMSFIELDKEYTYPE      =    "IMSFieldKeyType";
    public static final String DSR_ENUM_IMSFIELDDATATYPE     =    "IMSFieldDataType";
    public static final String DSR_ENUM_IMSLCHILDPOINTER     =    "IMSLChildPointer";
    public static final String DSR_ENUM_IMSLCHILDRULES       =    "IMSLChildRules";
    public static final String DSR_ENUM_IMSVIEWSETLANGUAGE   =    "IMSViewSetLanguage";
    public static final String DSR_ENUM_IMSVIEWTYPE      =    "IMSViewType";
    public static final String DSR_ENUM_IMSVIEWPOS       =    "IMSViewPos";

    public static final String DSR_ENUM_FTPPROTOCOL      =    "FTPProtocolType";
    public static final String DSR_ENUM_DATEFORM         =    "DateForm";
    public static final String  DSR_ENUM_FILEFORMAT      =    "FileFormat";
    public static final String DSR_ENUM_EXPORTMODE = "ExportMode";
    public static final String DSR_ENUM_UTILITY = "Utility"; 
    public static final String DSR_ENUM_TDUPDATE = "TeradataUpdateAction";
    public static final String DSR_ENUM_TABLEHANDLING = "TableHandling";
    public static final String DSR_ENUM_ROWHANDLING = "RowHandling";
    public static final String DSR_ENUM_USETOOL = "UseTool"; 
    public static final String DSR_ENUM_IMSPROGTYPE = "IMSProgType";
    public static final String DSR_ENUM_EXPUTILITY = "ExportUtility";
    public static final String DSR_ENUM_NULLINDPOS    =    "NULLIndicatorPosition";
    
    /**
     * Definition fields use the backslash and list items the forward slash. An additive type is
     * marked by a plus sign, and its parts are joined by a colon or, in the Windows form, a
     * semicolon, so a and b give a:b or a;b.
     */
    public static final String DSR_ENVVAR_EVD_DELIM = "\\";//  .vmd
    public static final String DSR_ENVVAR_EVD_LIST_DELIM = "/";
    public static final String DSR_ENVVAR_EVD_TYPE_NUMBER = "Number";
    public static final String DSR_ENVVAR_EVD_TYPE_STRING = "String";
    public static final String DSR_ENVVAR_EVD_TYPE_BOOLEAN = "Boolean";
    public static final String DSR_ENVVAR_EVD_TYPE_FILEPATH = "FilePath";
    public static final String DSR_ENVVAR_EVD_TYPE_DIRPATH = "DirPath";
    public static final String DSR_ENVVAR_EVD_TYPE_LIST = "List";
    public static final String DSR_ENVVAR_EVD_TYPE_USERDEF = "UserDef";
    public static final String DSR_ENVVAR_EVD_TYPE_ENCRYPTED = "Encrypted";
    public static final String DSR_ENVVAR_EVD_TYPE_FLOAT = "Float";
    public static final String DSR_ENVVAR_EVD_TYPE_ADDITIVE = "+";
    public static final String DSR_ENVVAR_EVD_TYPE_ADDITIVE_DELIM = ":";
    public static final String DSR_ENVVAR_EVD_TYPE_ADDITIVE_DELIM_WIN = ";";

    /**
     * Set actions are the strings 0 to 4, not shorts, so they must be compared with equals or
     * parsed first; comparing one to the number 0 with equals fails because the types differ.
     */
    public static final String DSR_ENVVAR_EVD_SETACTION_ALWAYS = "0";
    public static final String DSR_ENVVAR_EVD_SETACTION_ONLYIFDIFF = "1";
    public static final String DSR_ENVVAR_EVD_SETACTION_UNSETIFDIFF = "2";
    public static final String DSR_ENVVAR_EVD_SETACTION_DEFALWAYS = "3";
    public static final String DSR_ENVVAR_EVD_SETACTION_OSHBOOL = "4";
    
    public static final String DSR_ENVVAR_EVV_DELIM = "\\"; //  .vmv
    /**
     * These positions start at 1, unlike the zero-based DSR_PROPPOS codes, so using
     * DSR_ENVVAR_POS_HELPTEXT of 9 directly as an array index would need 10 parts.
     */
    public static final short DSR_ENVVAR_POS_NAME = 1;
    public static final short DSR_ENVVAR_POS_CATEGORY = 2;
    public static final short DSR_ENVVAR_POS_JOBTYPE = 3;
    public static final short DSR_ENVVAR_POS_TYPE = 4;
    public static final short DSR_ENVVAR_POS_DEFAULT = 5;
    public static final short DSR_ENVVAR_POS_SETACTION = 6;
    public static final short DSR_ENVVAR_POS_SCOPE = 7;
    public static final short DSR_ENVVAR_POS_PROMPTTEXT = 8;
    public static final short DSR_ENVVAR_POS_HELPTEXT = 9;
    public static final String DSR_ENVVAR_EVV_QUOTE = "\"";
    /**
     * The set states are strings: 1 for yes, 2 for append and 0 for no, so the order of the
     * numbers does not follow the order in which the constants are declared.
     */
    public static final String DSR_ENVVAR_EVV_SET_YES = "1";
    public static final String DSR_ENVVAR_EVV_SET_APPEND = "2";
    public static final String DSR_ENVVAR_EVV_SET_NO = "0";
    /**
     * DSR_ENVVAR_READ_LOCAL, READ_PROJECT and UNSET all begin with the same dollar sign as
     * DSR_ENVVAR_JP_PREFIX, so a test for the prefix alone also matches these three markers; they
     * must be checked first, or compared whole.
     */
    public static final String DSR_ENVVAR_JP_PREFIX = "$";
    public static final String DSR_ENVVAR_READ_LOCAL = "$ENV";
    public static final String DSR_ENVVAR_READ_PROJECT = "$PROJDEF";
    public static final String DSR_ENVVAR_UNSET= "$UNSET";

    /**
     * These two directory names are plain words with no separator, so they can be joined with
     * either slash constant.
     */
    public static final String DSR_DIR_QSSCRATCH    = "QSScratch";
    public static final String DSR_DIR_QSCONTROLS   = "Controls";

    /**
     * Orientation values are lower-case words, compared exactly.
     */
    public static final String DSR_CC_ORIENTATION_STAGEVALUE = "stage";
    public static final String DSR_CC_ORIENTATION_LINKVALUE  = "link";

    public static final String DSX_IMPORT_PROGNAME = "DS_IMPORTDSX";
    
    /**
     * The quote is one double-quote mark and the escape one backslash, each written with a Java
     * escape. The hex markers are an opening and a closing parenthesis, the same wrapping seen in
     * EXP_EXTERNAL and the row-count prefix.
     */
    public static final String EXP_QUOTE_CHAR       = "\"";
    public static final String EXP_ESCAPE_CHAR      = "\\";
    public static final String EXP_ESCAPE_TM        = "T";
    public static final String EXP_ESCAPE_SM        = "S";
    public static final String EXP_ESCAPE_VM        = "V";
    public static final String EXP_ESCAPE_FM        = "F";
    public static final String EXP_ESCAPE_IM        = "I";
    public static final String EXP_ESCAPE_HEX1      = "(";
    public static final String EXP_ESCAPE_HEX2      = ")";
    public static final String EXP_EXTERNAL         = "(External)";

    /**
     * These keywords are upper-case words matched as whole text, so BEGIN must not be found by a
     * search that would also hit a longer word.
     */
    public static final String EXP_COMMENT          = "COMMENT";
    public static final String EXP_BEGIN            = "BEGIN";
    public static final String EXP_END              = "END";
    public static final String EXP_APPEND = "APPEND";
    /**
     * Version values such as 8 and 1.0 are held as strings, so they are written out as they stand
     * and must be parsed before any numeric comparison.
     */
    public final static String EXP_SECT_HEADER          = "HEADER";
    public static final String EXP_KEY_TOOLNAME         = "ExportingTool";
    public static final String EXP_VAL_TOOLNAME         = "IBM InfoSphere DataStage Export";
    public static final String EXP_KEY_CHARSET          = "CharacterSet";
    public static final String EXP_VAL_CHARSET_DEF      = "ENGLISH";
    /**
     * Joining EXP_VAL_CHARSET_CP with the default code page gives CP1252.
     */
    public static final String EXP_VAL_CHARSET_DEFCP    = "1252";
    public static final String EXP_VAL_CHARSET_CP       = "CP";
    public static final String EXP_VAL_CHARSET_UC       = "UNICODE";
    public static final String EXP_KEY_TOOLVER          = "ToolVersion";
    public static final String EXP_VAL_TOOLVER          = "8";
    public static final String EXP_KEY_SERVER           = "ServerName";
    public static final String EXP_KEY_TOOLINST         = "ToolInstanceID";
    public static final String EXP_KEY_MDISVERS         = "MDISVersion";
    public static final String EXP_VAL_MDISVERS         = "1.0"; // metadata spec. version used
    public static final String EXP_KEY_DATE             = "Date";
    public static final String EXP_KEY_TIME             = "Time";
    public static final String EXP_KEY_SERVER_VERSION   = "ServerVersion";
    public static final String EXP_KEY_CLIENT_INSTALL   = "ClientInstallPath";
    
    /**
     * Every section name starts with DS, and some share longer openings, such as DSBPBINARY and
     * DSBPSOURCE, so a section must be matched on its whole name.
     */
    public final static String EXP_SECT_JOB             = "DSJOB";
    public final static String EXP_SECT_EXE             = "DSEXECJOB";
    public static final String EXP_KEY_ID               = "Identifier";
    public static final String EXP_KEY_OLETYPE          = "OLEType";
    public static final String EXP_KEY_READONLY         = "Readonly";
    
    public static final String EXP_KEY_JOBTYPE          = "JobType";
    public static final String EXP_KEY_PLATFORMTYPE     = "PlatformType";

    public final static String EXP_SECT_DT          = "DSDATATYPES";
    public final static String EXP_SECT_MD          = "DSTABLEDEFS";
    public final static String EXP_SECT_ST          = "DSSTAGETYPES";
    public final static String EXP_SECT_TR          = "DSTRANSFORMS";
    public final static String EXP_SECT_RECORD      = "DSRECORD";
    public final static String EXP_SECT_SUB         = "DSSUBRECORD";
    public final static String EXP_SECT_BP          = "DSBPBINARY";
    public final static String EXP_SECT_BPSRC       = "DSBPSOURCE";
    public final static String EXP_SECT_SCRIPT      = "DSSCRIPT";
    public final static String EXP_SECT_SC          = "DSSHAREDCONTAINER";
    public final static String EXP_SECT_QSRA        = "DSQSRULEASSEMBLY";
    public final static String EXP_SECT_QSRUNTIME   = "DSQSRUNTIME";
    public final static String EXP_SECT_PS          = "DSPARAMETERSETS";

    public final static String EXP_SECT_DC          = "DSDATACONNECTIONS";

    public final static String EXP_KEY_DATEMODIFIED = "DateModified";
    public final static String EXP_KEY_TIMEMODIFIED = "TimeModified";

    public final static String EXP_KEY_ISSTAGE      = "IsStage";
    /**
     * EXP_KEY_FIELD holds F, the same text as EXP_ESCAPE_FM, and EXP_KEY_BYTE holds B; one-letter
     * keys like these must be compared whole.
     */
    public final static String EXP_KEY_FIELD        = "F";
    public final static String EXP_KEY_BYTE         = "B";

    public final static String EXP_SECT_RN          = "DSROUTINES";
    public final static String EXP_SECT_DSU         = "DSUBINARY";
    public final static String EXP_SECT_MP          = "DSMACHINEPROFILES";

    /**
     * ValidList is one of the strings in which the existing note on DSR_FUNC_ARGS_COMMA_CHAR says
     * commas are replaced.
     */
    public final static String EXP_KEY_VALIDLIST    = "ValidList";
    public final static String EXP_KEY_DEFAULT      = "Default";

    // doesn't have a section exactly
    public final static String EXP_KEY_MULTILINE_TERM   = "TERMINATOR"; // see .dsx for usage

    /**
     * The IMS section names follow the same whole-name rule as the other DS sections above.
     */
    public static final String EXP_SECT_IMSDB       = "DSIMSDATABASE";
    public static final String EXP_SECT_IMSVS       = "DSIMSVIEWSET";

    /**
     * These two identifiers share the dotted prefix of the ten listed earlier, while the
     * localization identifier below uses a different one.
     */
    public static final String REST_HEARTBEAT_COM_ID                = "Melreza.DataStage.Attach.COM.RESTHeartbeat";
    public static final String HTTPS_ROOTCERT_INSTALLER_COM_ID      = "Melreza.DataStage.Attach.COM.HttpsRootCertInstaller";    

    public static final String LOCALIZATION_CLIENTUTIL_COM_ID       = "IBM.DataStage.Utility.Localization.ClientUtil";
}
