/*
 * Gathers the localized trace messages and text resources for the directory command-line tools as
 * public static constants, all looked up from one resource bundle. A single instance is built
 * first during class initialization from the base name StringData. Every constant after it comes
 * from calling getTrace or getText on that instance with a dotted key. Each trace message carries
 * the same log category from Constants, while the text resources cover option help, delete prompts
 * and their replies, on/off values, and the DirectorySync help texts. All fields are final and are
 * assigned once, when the class loads.
 */
package com.ibm.iis.isf.security.directory.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.TraceMessage;

/**
 * Access to string resources.
 */
public class Strings
    extends ResourceAccessor
{

/**
 * This must stay the first static field. Java runs static initializers in textual order, and every
 * getTrace and getText call below dereferences BUNDLE. If it were declared lower, it would still
 * be null when those calls run, and loading the class would fail with an
 * ExceptionInInitializerError caused by a NullPointerException.
 */
private static final Strings BUNDLE = new Strings("StringData");

/*
*
*   Interfaces
*
*/

public static final TraceMessage TRACE_LINES = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracelines",
    Constants.LOG_CATEGORY);

/**
 * Keys follow the pattern trace.DirectoryCommand.<name>. This key adds a .cmdname suffix to the
 * tracelines key, so it is a separate bundle entry even though the two share a prefix.
 */
public static final TraceMessage TRACE_LINES_CMD_NAME = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracelines.cmdname",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_LOGGED_IN = BUNDLE.getTrace(
    "trace.DirectoryCommand.userloggedin",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_SERVER = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceserver",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_PRIMARY_SERVER = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceprimaryserver",
    Constants.LOG_CATEGORY);
	
public static final TraceMessage TRACE_REGISTERED_NODES = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceregisterednodes",
     Constants.LOG_CATEGORY);

/**
 * The three DataStage server traces differ only in their key suffix (option, reg, file), so each
 * one gets its own bundle text.
 */
public static final TraceMessage TRACE_DATASTAGE_SERVER_OPTION = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracedsserveroption",
	      Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_DATASTAGE_SERVER_REG = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracedsserverreg",
	       Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_DATASTAGE_SERVER_FILE = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracedsserverfile",
	        Constants.LOG_CATEGORY);

/**
 * These LISTING traces are distinct from the LIST traces further down. Their keys differ, for
 * example traceuserlisting versus traceuserlist, so the two sets are separate messages.
 */
public static final TraceMessage TRACE_USER_LISTING =BUNDLE.getTrace(
    "trace.DirectoryCommand.traceuserlisting",
      Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_GROUP_LISTING = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracegrouplisting",
       Constants.LOG_CATEGORY); 

public static final TraceMessage TRACE_ROLE_LISTING =BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracerolelisting",
 	       Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_DSPROJECT_LISTING =BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracedsprojectlisting",
 	       Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_LIST_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracelistcmd",
      Constants.LOG_CATEGORY);

/**
 * Most operations have two traces: one whose key ends in cmd and a plain one without it, for
 * example traceaddusercmd here and traceadduser just below.
 */
public static final TraceMessage TRACE_ADD_USER_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceaddusercmd",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_GROUP_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceaddgroupcmd",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_USER = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceadduser",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_GROUP = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceaddgroup",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_UPDATE_USER_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceupdateusercmd",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_UPDATE_GROUP_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceupdategroupcmd",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_UPDATE_USER = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceupdateuser",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_UPDATE_GROUP = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceupdategroup",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_USER_LIST = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceuserlist",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_GROUP_LIST = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracegrouplist",
    Constants.LOG_CATEGORY);

/**
 * The key here is traceroleslist, with a plural the field name lacks, and the project key below is
 * tracedsprojectslist. When editing the bundle, search by key rather than by field name.
 */
public static final TraceMessage TRACE_ROLE_LIST = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceroleslist",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_DSPROJECT_LIST = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracedsprojectslist",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ASSIGN_USER_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassignuserrolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ASSIGN_GROUP_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassigngrouprolescmd",
	    Constants.LOG_CATEGORY);

/**
 * The field name says USER_GROUPS, but the key is traceaddusersgroupcmd. Its plain partner,
 * TRACE_ADD_USER_GROUPS, appears further down, after the credential and shared-registry traces.
 */
public static final TraceMessage TRACE_ADD_USER_GROUPS_CMD = BUNDLE.getTrace(
        "trace.DirectoryCommand.traceaddusersgroupcmd",
        Constants.LOG_CATEGORY);

/**
 * Project-scoped role traces come in four CMD/plain pairs: assign and remove, each for users and
 * for groups. Their keys abbreviate project to proj.
 */
public static final TraceMessage TRACE_ASSIGN_PROJECT_USER_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassignprojuserrolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ASSIGN_PROJECT_USER_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassignprojuserroles",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ASSIGN_PROJECT_GROUP_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassignprojgrouprolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ASSIGN_PROJECT_GROUP_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassignprojgrouproles",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_PROJECT_USER_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveprojuserrolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_PROJECT_USER_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveprojuserroles",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_PROJECT_GROUP_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveprojgrouprolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_PROJECT_GROUP_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveprojgrouproles",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_DS_CREDENTIALS_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceadddscredentialscmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_DS_CREDENTIALS = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceadddscredentials",
	    Constants.LOG_CATEGORY);

/**
 * Unlike adding, clearing credentials has only a plain trace here, with no CMD counterpart. The
 * same holds for clearing the default credentials below.
 */
public static final TraceMessage TRACE_CLEAR_DS_CREDENTIALS = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracecleardscredentials",
	    Constants.LOG_CATEGORY);

/**
 * In the default-credential keys, the field's DEFAULT becomes dflt and DS becomes ds, for example
 * tracesetdfltdscredentialscmd.
 */
public static final TraceMessage TRACE_SET_DEFAULT_DS_CREDENTIALS_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracesetdfltdscredentialscmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_SET_DEFAULT_DS_CREDENTIALS = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracesetdfltdscredentials",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_CLEAR_DEFAULT_DS_CREDENTIALS = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracecleardfltdscredentials",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_GET_DEFAULT_DS_CREDENTIALS_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracegetdfltdscredentialscmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_GET_DEFAULT_DS_CREDENTIALS = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracegetdfltdscredentials",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_SET_SHARED_REGISTRY_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracesetsharedregistrycmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_SET_SHARED_REGISTRY = BUNDLE.getTrace(
	    "trace.DirectoryCommand.tracesetsharedregistry",
	    Constants.LOG_CATEGORY);

/**
 * These are the plain partners of the assign and add-to-group CMD traces declared earlier. Their
 * position has no effect, since each field depends only on BUNDLE.
 */
public static final TraceMessage TRACE_ASSIGN_USER_ROLES = BUNDLE.getTrace(
    "trace.DirectoryCommand.traceassignuserroles",
    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_ADD_USER_GROUPS = BUNDLE.getTrace(
        "trace.DirectoryCommand.traceaddusersgroup",
        Constants.LOG_CATEGORY);
 
public static final TraceMessage TRACE_ASSIGN_GROUP_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceassigngrouproles",
	    Constants.LOG_CATEGORY);

/**
 * The delete operations also come in CMD and plain pairs, one pair for users and one for groups.
 */
public static final TraceMessage TRACE_DELETE_USER_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracedeleteusercmd",
    Constants.LOG_CATEGORY
);

public static final TraceMessage TRACE_DELETE_USER = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracedeleteuser",
    Constants.LOG_CATEGORY
);

public static final TraceMessage TRACE_DELETE_GROUP_CMD = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracedeletegroupcmd",
    Constants.LOG_CATEGORY
);

public static final TraceMessage TRACE_DELETE_GROUP = BUNDLE.getTrace(
    "trace.DirectoryCommand.tracedeletegroup",
    Constants.LOG_CATEGORY
);

public static final TraceMessage TRACE_REMOVE_USER_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveuserrolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_USER_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremoveuserroles",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_GROUP_ROLES_CMD = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremovegrouprolescmd",
	    Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_GROUP_ROLES = BUNDLE.getTrace(
	    "trace.DirectoryCommand.traceremovegrouproles",
	    Constants.LOG_CATEGORY);

/**
 * The remove-from-group traces use the same usersgroup spelling as the add ones:
 * traceremoveusersgroupcmd and traceremoveusersgroup.
 */
public static final TraceMessage TRACE_REMOVE_USER_GROUPS_CMD = BUNDLE.getTrace(
        "trace.DirectoryCommand.traceremoveusersgroupcmd",
        Constants.LOG_CATEGORY);

public static final TraceMessage TRACE_REMOVE_USER_GROUPS = BUNDLE.getTrace(
        "trace.DirectoryCommand.traceremoveusersgroup",
        Constants.LOG_CATEGORY);

/**
 * From here on, resources use getText instead of getTrace and take no log category. Their keys
 * begin with DirectoryCommand. and have no trace. prefix.
 */
public static final TextResource HOST_HELP = 
    BUNDLE.getText("DirectoryCommand.host.help");

public static final TextResource PORT_HELP = 
    BUNDLE.getText("DirectoryCommand.port.help");

public static final TextResource USE_PRIMARY_HELP = 
    BUNDLE.getText("DirectoryCommand.useprimary.help");

public static final TextResource USER_HELP = 
    BUNDLE.getText("DirectoryCommand.user.help");

public static final TextResource PASSWORD_HELP = 
    BUNDLE.getText("DirectoryCommand.password.help");

public static final TextResource AUTHFILE_HELP = 
    BUNDLE.getText("DirectoryCommand.authfile.help");

public static final TextResource FILE_HELP = 
    BUNDLE.getText("DirectoryCommand.file.help");

public static final TextResource LIST_CMD_HELP = 
    BUNDLE.getText("DirectoryCommand.listcmd.help");

public static final TextResource ADD_USER_COMMAND_HELP = 
    BUNDLE.getText("DirectoryCommand.addusercmd.help");

public static final TextResource ADD_GROUP_COMMAND_HELP = 
    BUNDLE.getText("DirectoryCommand.addgroupcmd.help");

/**
 * The role-assignment help texts sit alongside the add-user and add-group command help. The group
 * variant uses the key assigngrouprole.help.
 */
public static final TextResource ASSIGN_USER_ROLE_HELP = 
    BUNDLE.getText("DirectoryCommand.assignuserrole.help");

public static final TextResource ASSIGN_GROUP_ROLE_HELP = 
        BUNDLE.getText("DirectoryCommand.assigngrouprole.help");

/**
 * These are the prompts for deleting users or for deleting groups. The reply words in
 * PROMPT_RESPONSE_YES and PROMPT_RESPONSE_NO below are also bundle text, not literals in code.
 */
public static final TextResource PROMPT_DELETE_USERS = 
    BUNDLE.getText("DirectoryCommand.prompt.deleteUsers");

public static final TextResource PROMPT_DELETE_GROUPS = 
    BUNDLE.getText("DirectoryCommand.prompt.deleteGroups");

public static final TextResource PROMPT_RESPONSE_YES = 
    BUNDLE.getText("DirectoryCommand.prompt.yes");

public static final TextResource PROMPT_RESPONSE_NO = 
    BUNDLE.getText("DirectoryCommand.prompt.no");

/**
 * The on and off words are read from the bundle under the short keys DirectoryCommand.on and
 * DirectoryCommand.off.
 */
public static final TextResource VALUE_ON = 
    BUNDLE.getText("DirectoryCommand.on");

public static final TextResource VALUE_OFF = 
    BUNDLE.getText("DirectoryCommand.off");

/**
 * This help text is declared after the prompts and values, away from the other command help.
 * Static field order matters only relative to BUNDLE.
 */
public static final TextResource ADD_USERS_GROUP_COMMAND_HELP = 
        BUNDLE.getText("DirectoryCommand.addusersgroupcmd.help");

// DirectorySync

public static final TextResource GET_INVALID_USERS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.getinvalidusers.help");

/**
 * DirectorySync help keys start with the same word held in DIRECTORY_SYNC_COMMAND_NAME, just as
 * the texts above start with COMMAND_NAME. Those two names are plain string constants, not bundle
 * lookups.
 */
public static final TextResource GET_INVALID_GROUPS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.getinvalidgroups.help");

public static final TextResource DELETE_USER_IDS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.deleteuserids.help");

public static final TextResource DELETE_GROUP_IDS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.deletegroupids.help");

public static final TextResource UPDATE_USER_IDS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.updateuserids.help");

public static final TextResource UPDATE_GROUP_IDS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.updategroupids.help");

public static final TextResource SYNCH_USERS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.synchronizeusers.help");

public static final TextResource SYNCH_GROUPS_CMD_HELP = 
    BUNDLE.getText("DirectorySync.synchronizegroups.help");

/**
 * These help texts describe arguments (count, oldids and newids), as opposed to the subcommand
 * help texts above them.
 */
public static final TextResource COUNT_ARG_HELP = 
    BUNDLE.getText("DirectorySync.count.help");

public static final TextResource OLD_IDS_ARG_HELP = 
    BUNDLE.getText("DirectorySync.oldids.help");

public static final TextResource NEW_IDS_ARG_HELP = 
    BUNDLE.getText("DirectorySync.newids.help");

/**
 * Command name.
 */
public static final String COMMAND_NAME = "DirectoryCommand";

/**
 * Command name for synch command
 */
public static final String DIRECTORY_SYNC_COMMAND_NAME = "DirectorySync";

/*
*
*   Implementation
*
*/
 
/**
 * Constructor.
 */
public Strings(String bundleName)
{
    // The base name goes to ResourceAccessor, which the getTrace and getText calls on this
    // instance then draw from. For BUNDLE, this runs inside the first static initializer, before
    // any constant below it is built.
    super(bundleName);
}
 
}
