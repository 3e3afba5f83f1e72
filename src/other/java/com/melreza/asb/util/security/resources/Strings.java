/*
 * Binds one shared accessor to the "StringData" resource bundle and publishes its entries as
 * public static constants, so callers log or display text by naming a field instead of passing key
 * strings around. Log messages come from level-specific getters (error, warn, info, trace, debug)
 * and all carry Constants.SESSION_LOG_CATEGORY, while client-type and help texts come from getText
 * with no category. Every constant is resolved once, during class initialization, in the order the
 * fields appear in the source. Each of those lookups depends on the bundle accessor already being
 * assigned.
 */
package com.melreza.asb.util.security.resources;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;
import com.melreza.asb.util.format.TraceMessage;
import com.melreza.asb.util.format.WarnMessage;

/**
 * This class represents the strings used for logging and displaying.
 */
public class Strings extends ResourceAccessor
{
   //StringData bundle
   private static final Strings BUNDLE = new Strings("StringData");

   /**
    * Static fields initialize top to bottom, so this line runs only after BUNDLE has been assigned
    * above; moving BUNDLE below any constant would make that constant's initializer dereference
    * null and abort initialization of the whole class. Each key must match an entry in the
    * StringData bundle exactly, because the field simply holds whatever getError returns for it.
    */
   public static final ErrorMessage E_SESSION_EXPIRED = BUNDLE.getError("error.sessionExpired", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_SESSION_ALREADY_EXIST = BUNDLE.getError("error.sessionAlreadyExist", Constants.SESSION_LOG_CATEGORY);

   /**
    * This and the next two errors cover the caching service and session cache creation and
    * deletion. The info messages further down report the successful outcomes of the same cache
    * operations.
    */
   public static final ErrorMessage E_FAIL_TO_ACCESS_CACHING_SERVICES = BUNDLE.getError("error.failToAccessCachingService", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_FAIL_TO_CREATE_SESSION_CACHE = BUNDLE.getError("error.failToCreateSessionCache", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_FAIL_TO_DELETE_SESSION_CACHE = BUNDLE.getError("error.failToDeleteSessionCache", Constants.SESSION_LOG_CATEGORY);

   /**
    * Shares the session category like every other message here, so a log filter on that category
    * captures null-value reports together with the session and cache errors.
    */
   public static final ErrorMessage E_NULL_VALUE = BUNDLE.getError("error.nullValue", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_INVALID_SESSION_CONFIGURATION = BUNDLE.getError("error.invalidSessionConfiguration", Constants.SESSION_LOG_CATEGORY);

   /**
    * The two keystore errors are resolved the same way as the session ones and also log under the
    * session category, not a separate keystore category.
    */
   public static final ErrorMessage E_KEYSTORE_NOT_FOUND = BUNDLE.getError("error.keystoreNotFound", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_CANNOT_UPDATE_KEYSTORE = BUNDLE.getError("error.cannotUpdateKeystore", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_SESSION_LIMIT_EXCEEDED = BUNDLE.getError("error.sessionLimitExceeded", Constants.SESSION_LOG_CATEGORY);

   /**
    * The four trusted-session errors separate a missing id or client id from an invalid client id
    * or user id. Callers must pick the matching constant, because each resolves to its own bundle
    * key.
    */
   public static final ErrorMessage E_TRUSTED_SESSION_ID_NOT_FOUND = BUNDLE.getError("error.trustedSessionIdNotFound", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_TRUSTED_SESSION_CLIENT_ID_NOT_FOUND = BUNDLE.getError("error.trustedSessionClientIdNotFound", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_INVALID_TRUSTED_SESSION_CLIENT_ID = BUNDLE.getError("error.invalidTrustedSessionClientId", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_INVALID_TRUSTED_SESSION_USER_ID = BUNDLE.getError("error.invalidTrustedSessionUserId", Constants.SESSION_LOG_CATEGORY);

   /**
    * Unlike the dotted keys above, this and the next four errors use code-style keys. getError
    * treats them like any other key, so the bundle must contain these exact codes.
    */
   public static final ErrorMessage E_INVOKESSOTOKEN_EXCEPTION = BUNDLE.getError("CDISF0422E", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_INVALID_SESSION_LOOKUP_EXCEPTION = BUNDLE.getError("CDISF0423E", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_SERVER_MAINTENANCE = BUNDLE.getError("CDISF0002E", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_SESSION_TOKEN_INVALID = BUNDLE.getError("CDISF0003E", Constants.SESSION_LOG_CATEGORY);

   public static final ErrorMessage E_NOT_SUITE_USER = BUNDLE.getError("CDISF0005E", Constants.SESSION_LOG_CATEGORY);

   /**
    * The only warning-level message in the class; it goes through getWarn with the same session
    * category. Callers refer to the field name exactly as spelled, so renaming it means updating
    * every reference.
    */
   public static final WarnMessage W_GET_HTTPSESSOIN_EXCEPTION  = BUNDLE.getWarn("warn.get.httpSession.exception",   Constants.SESSION_LOG_CATEGORY);

   /**
    * Info-level messages follow, one each for cache creation and deletion, plus the cookie format
    * message two lines down.
    */
   public static final InfoMessage I_SESSION_CACHE_CREATED = BUNDLE.getInfo("info.session.cache.created", Constants.SESSION_LOG_CATEGORY);

   public static final InfoMessage I_SESSION_CACHE_DELETED = BUNDLE.getInfo("info.session.cache.deleted", Constants.SESSION_LOG_CATEGORY);

   public static final InfoMessage I_SESSION_COOKIE_WRONG_FORMAT = BUNDLE.getInfo("info.session.cookie.wrong.format", Constants.SESSION_LOG_CATEGORY);

   /**
    * Trace and debug each have a single key, so every trace or debug message logged through this
    * class in the session category shares one bundle entry.
    */
   public static final TraceMessage T_MSG = BUNDLE.getTrace("trace.msg", Constants.SESSION_LOG_CATEGORY);

   public static final DebugMessage D_MSG = BUNDLE.getDebug("debug.msg", Constants.SESSION_LOG_CATEGORY);

   // Client Type Strings
   public static final TextResource CLIENT_TYPE_UNKNOWN_DISPLAY_NAME =	BUNDLE.getText("clientType.unknown.displayName");	
   /**
    * Client type texts come in pairs, a display name on the line above and a description here. A
    * new client type needs both keys in the bundle. getText takes no category because these are
    * not log messages.
    */
   public static final TextResource CLIENT_TYPE_UNKNOWN_DESCRIPTION =	BUNDLE.getText("clientType.unknown.description");
   public static final TextResource CLIENT_TYPE_DS_DIRECTOR_DISPLAY_NAME=    BUNDLE.getText("clientType.ds.director.displayName");
   public static final TextResource CLIENT_TYPE_DS_DIRECTOR_DESCRIPTION =       BUNDLE.getText("clientType.ds.director.description");
   public static final TextResource CLIENT_TYPE_DS_DESIGNER_DISPLAY_NAME=    BUNDLE.getText("clientType.ds.designer.displayName");
   public static final TextResource CLIENT_TYPE_DS_DESIGNER_DESCRIPTION =       BUNDLE.getText("clientType.ds.designer.description");
   public static final TextResource CLIENT_TYPE_DS_ADMINISTRATOR_DISPLAY_NAME=    BUNDLE.getText("clientType.ds.administrator.displayName");
   public static final TextResource CLIENT_TYPE_DS_ADMINISTRATOR_DESCRIPTION =  BUNDLE.getText("clientType.ds.administrator.description");
   public static final TextResource CLIENT_TYPE_DS_SERVER_DISPLAY_NAME=    BUNDLE.getText("clientType.ds.server.displayName");
   public static final TextResource CLIENT_TYPE_DS_SERVER_DESCRIPTION =	BUNDLE.getText("clientType.ds.server.description");	
   /**
    * The pairs keep the same naming scheme: the key segment between "clientType." and
    * ".displayName" or ".description" is identical for both halves of a pair.
    */
   public static final TextResource CLIENT_TYPE_MOZART_DISPLAY_NAME =                   	BUNDLE.getText("clientType.mozart.displayName");
   public static final TextResource CLIENT_TYPE_MOZART_DESCRIPTION =                   	BUNDLE.getText("clientType.mozart.description");	
   public static final TextResource CLIENT_TYPE_WEB_DISPLAY_NAME =                   	BUNDLE.getText("clientType.web.displayName");
   public static final TextResource CLIENT_TYPE_WEB_DESCRIPTION =                   	BUNDLE.getText("clientType.web.description");	
   public static final TextResource CLIENT_TYPE_SERVER_DISPLAY_NAME =                   	BUNDLE.getText("clientType.server.displayName");
   public static final TextResource CLIENT_TYPE_SERVER_DESCRIPTION =                   	BUNDLE.getText("clientType.server.description");	
   public static final TextResource CLIENT_TYPE_COMMAND_DISPLAY_NAME =                  BUNDLE.getText("clientType.command.displayName");
   public static final TextResource CLIENT_TYPE_COMMAND_DESCRIPTION =                   BUNDLE.getText("clientType.command.description");
   public static final TextResource CLIENT_TYPE_QS_RULES_CONSOLE_DISPLAY_NAME=   BUNDLE.getText("clientType.qs.rulesconsole.displayName");
   public static final TextResource CLIENT_TYPE_QS_RULES_CONSOLE_DESCRIPTION=    BUNDLE.getText("clientType.qs.rulesconsole.description");
   public static final TextResource CLIENT_TYPE_IMAM_DISPLAY_NAME=    BUNDLE.getText("clientType.imam.displayName");
   public static final TextResource CLIENT_TYPE_IMAM_DESCRIPTION=       BUNDLE.getText("clientType.imam.description");
   /**
    * Keys may have several dotted segments, as in server.manager here and ds.operations.console
    * below. The whole string is passed to getText as one key.
    */
   public static final TextResource CLIENT_TYPE_SERVER_MANAGER_DISPLAY_NAME =                   	BUNDLE.getText("clientType.server.manager.displayName");
   public static final TextResource CLIENT_TYPE_SERVER_MANAGER_DESCRIPTION =                   	BUNDLE.getText("clientType.server.manager.description");	
   public static final TextResource CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DISPLAY_NAME =                   	BUNDLE.getText("clientType.ds.operations.console.displayName");
   public static final TextResource CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DESCRIPTION =                   	BUNDLE.getText("clientType.ds.operations.console.description");	
   public static final TextResource CLIENT_TYPE_FASTTRACK_DISPLAY_NAME =                   	BUNDLE.getText("clientType.fastTrack.displayName");
   public static final TextResource CLIENT_TYPE_FASTTRACK_DESCRIPTION =                   	BUNDLE.getText("clientType.fastTrack.description");	
   /**
    * Last client type pair; its key segment dc.offload follows the same display-name and
    * description pattern as the rest.
    */
   public static final TextResource CLIENT_TYPE_DC_OFFLOAD_DISPLAY_NAME=    BUNDLE.getText("clientType.dc.offload.displayName");
   public static final TextResource CLIENT_TYPE_DC_OFFLOAD_DESCRIPTION =       BUNDLE.getText("clientType.dc.offload.description");
   
   // Constructor
   public Strings(String bundleName)
   {
      // The bundle name goes unchanged to ResourceAccessor. The shared BUNDLE instance uses
      // "StringData", and any other instance built through this public constructor reads from
      // whatever bundle name it is given. Declaring the constructor between field groups does not
      // change static initialization order.
      super(bundleName);
   }

   // Directory Command Help Strings

   public static final TextResource HOST_HELP = BUNDLE.getText("DirectoryCommand.host.help");
   /**
    * Help texts for directory command options follow. They are still resolved through BUNDLE in
    * source order, and every key shares the DirectoryCommand prefix and the .help suffix.
    */
   public static final TextResource PORT_HELP = BUNDLE.getText("DirectoryCommand.port.help");
   public static final TextResource USE_PRIMARY_HELP = BUNDLE.getText("DirectoryCommand.useprimary.help");
   public static final TextResource USER_HELP = BUNDLE.getText("DirectoryCommand.user.help");
   public static final TextResource PASSWORD_HELP = BUNDLE.getText("DirectoryCommand.password.help");
   public static final TextResource AUTHFILE_HELP = BUNDLE.getText("DirectoryCommand.authfile.help");
   /**
    * Key segments here do not always mirror the field name, for example dssrvhelp for this field.
    * Look up the key string, not the constant name, when editing the bundle.
    */
   public static final TextResource DATASTAGE_SERVER_HELP = BUNDLE.getText("DirectoryCommand.dssrvhelp.help");

   /**
    * Output-related option help: force, details and the two separator settings. Each is a separate
    * bundle entry, so wording changes need no code change.
    */
   public static final TextResource FORCE_HELP = BUNDLE.getText("DirectoryCommand.forcehelp.help"); 
   public static final TextResource DETAILS_HELP = BUNDLE.getText("DirectoryCommand.detailshelp.help");
   public static final TextResource SEPARATOR_HELP = BUNDLE.getText("DirectoryCommand.separatorhelp.help");
   public static final TextResource SUBLIST_SEPARATOR_HELP = BUNDLE.getText("DirectoryCommand.sublistseparatorhelp.help");
   
   /**
    * Help texts for file input and for each subcommand: listing, then add, assign, update, delete
    * and remove actions on users, groups and roles.
    */
   public static final TextResource FILE_HELP = BUNDLE.getText("DirectoryCommand.file.help");
   public static final TextResource LIST_CMD_HELP = BUNDLE.getText("DirectoryCommand.listcmd.help");
   public static final TextResource ADD_USER_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.addusercmd.help");
   public static final TextResource ADD_GROUP_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.addgroupcmd.help");
   public static final TextResource ASSIGN_USER_ROLE_HELP = BUNDLE.getText("DirectoryCommand.assignuserrole.help");
   public static final TextResource ASSIGN_GROUP_ROLE_HELP = BUNDLE.getText("DirectoryCommand.assigngrouprole.help");
   public static final TextResource ADD_USERS_GROUP_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.addusersgroupcmd.help");
   public static final TextResource UPDATE_USER_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.updateusercmd.help");
   public static final TextResource UPDATE_GROUP_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.updategroupcmd.help");
   public static final TextResource DELETE_USER_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.deleteusercmd.help");
   public static final TextResource DELETE_GROUP_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.deletegroupcmd.help");
   public static final TextResource REMOVE_USER_ROLE_HELP = BUNDLE.getText("DirectoryCommand.removeuserrole.help");
   public static final TextResource REMOVE_GROUP_ROLE_HELP = BUNDLE.getText("DirectoryCommand.removegrouprole.help");
   public static final TextResource REMOVE_USERS_GROUP_COMMAND_HELP = BUNDLE.getText("DirectoryCommand.removeusersgroupcmd.help");

   /**
    * Project-scoped role assignment and removal, plus the ds credential entries and the shared
    * registry setting, complete the directory command help set.
    */
   public static final TextResource ASSIGN_PROJECT_USER_ROLE_HELP = BUNDLE.getText("DirectoryCommand.assignprojuserrole.help");
   public static final TextResource ASSIGN_PROJECT_GROUP_ROLE_HELP = BUNDLE.getText("DirectoryCommand.assignprojgrouprole.help");
   public static final TextResource REMOVE_PROJECT_USER_ROLE_HELP = BUNDLE.getText("DirectoryCommand.removeprojuserrole.help");
   public static final TextResource REMOVE_PROJECT_GROUP_ROLE_HELP = BUNDLE.getText("DirectoryCommand.removeprojgrouprole.help");
   public static final TextResource ADD_DS_CREDENTIALS_HELP = BUNDLE.getText("DirectoryCommand.adddscredentials.help");
   public static final TextResource SET_DEFAULT_DS_CREDENTIALS_HELP = BUNDLE.getText("DirectoryCommand.setdefaultdscredentials.help");
   public static final TextResource GET_DEFAULT_DS_CREDENTIALS_HELP = BUNDLE.getText("DirectoryCommand.getdefaultdscredentials.help");
   /**
    * Last constant in the class. Any help text added after it still initializes after BUNDLE,
    * because BUNDLE is the first static field declared.
    */
   public static final TextResource SET_SHARED_REGISTRY_HELP = BUNDLE.getText("DirectoryCommand.setsharedregistry.help");
}
