/*
 * Maps fixed message keys to TextResource constants through one shared Strings accessor bound to
 * the bundle name "StringData". When the class is first initialized it creates BUNDLE, then fills
 * each constant in textual order by calling getText on it, so each constant is assigned exactly
 * once. Help texts for directory command options and subcommands come first, followed by display
 * name and description pairs for client types.
 */
package com.ibm.iis.isf.util.security.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Adds no lookup logic of its own: every value comes from the getText inherited from
 * ResourceAccessor, and the constructor only hands the bundle name to that parent.
 */
public class Strings extends ResourceAccessor{
	
	/**
	 * Must stay above every TextResource field, because static initializers run top to bottom. A
	 * constant declared before BUNDLE would call getText on a null reference, and class
	 * initialization would fail with ExceptionInInitializerError, leaving every constant in the
	 * class unusable.
	 */
	private static final Strings BUNDLE =
		    new Strings("StringData");
		
		/**
		 * Help keys follow the form DirectoryCommand.<token>.help. Only the key string is used for
		 * lookup, so renaming the constant is harmless, but changing the key needs the same change
		 * in the bundle.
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
		
		/**
		 * The key token dssrvhelp does not follow the constant name, so look up the key string
		 * itself rather than deriving it from DATASTAGE_SERVER_HELP.
		 */
		public static final TextResource DATASTAGE_SERVER_HELP =
				BUNDLE.getText("DirectoryCommand.dssrvhelp.help");
		
		/**
		 * The keys for force, details, separator and sublist separator repeat "help" inside the
		 * token, as in forcehelp.help. That spelling must be kept exactly as written.
		 */
		public static final TextResource FORCE_HELP =
				BUNDLE.getText("DirectoryCommand.forcehelp.help");
		
		public static final TextResource DETAILS_HELP =
				BUNDLE.getText("DirectoryCommand.detailshelp.help");
		
		public static final TextResource SEPARATOR_HELP =
				BUNDLE.getText("DirectoryCommand.separatorhelp.help");
		
		public static final TextResource SUBLIST_SEPARATOR_HELP =
				BUNDLE.getText("DirectoryCommand.sublistseparatorhelp.help");
		
		public static final TextResource FILE_HELP =
				BUNDLE.getText("DirectoryCommand.file.help");
		
		public static final TextResource LIST_CMD_HELP =
				BUNDLE.getText("DirectoryCommand.listcmd.help");
		
		/**
		 * Add, update, delete and remove commands come as user and group pairs with matching
		 * tokens, such as addusercmd and addgroupcmd.
		 */
		public static final TextResource ADD_USER_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.addusercmd.help");
		
		public static final TextResource ADD_GROUP_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.addgroupcmd.help");
		
		public static final TextResource ASSIGN_USER_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.assignuserrole.help");
		
		public static final TextResource ASSIGN_GROUP_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.assigngrouprole.help");
		
		public static final TextResource ADD_USERS_GROUP_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.addusersgroupcmd.help");
		
		public static final TextResource UPDATE_USER_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.updateusercmd.help");
		
		public static final TextResource UPDATE_GROUP_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.updategroupcmd.help");
		
		public static final TextResource DELETE_USER_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.deleteusercmd.help");
		
		public static final TextResource DELETE_GROUP_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.deletegroupcmd.help");
		
		public static final TextResource REMOVE_USER_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.removeuserrole.help");
		
		public static final TextResource REMOVE_GROUP_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.removegrouprole.help");
		
		public static final TextResource REMOVE_USERS_GROUP_COMMAND_HELP =
				BUNDLE.getText("DirectoryCommand.removeusersgroupcmd.help");
		
		/**
		 * Project-scoped role commands use a "proj" token to keep their keys apart from the plain
		 * user and group role keys above.
		 */
		public static final TextResource ASSIGN_PROJECT_USER_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.assignprojuserrole.help");
		
		public static final TextResource ASSIGN_PROJECT_GROUP_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.assignprojgrouprole.help");
		
		public static final TextResource REMOVE_PROJECT_USER_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.removeprojuserrole.help");
		
		public static final TextResource REMOVE_PROJECT_GROUP_ROLE_HELP =
				BUNDLE.getText("DirectoryCommand.removeprojgrouprole.help");
		
		public static final TextResource ADD_DS_CREDENTIALS_HELP =
				BUNDLE.getText("DirectoryCommand.adddscredentials.help");
		
		public static final TextResource SET_DEFAULT_DS_CREDENTIALS_HELP =
				BUNDLE.getText("DirectoryCommand.setdefaultdscredentials.help");
		
		public static final TextResource GET_DEFAULT_DS_CREDENTIALS_HELP =
				BUNDLE.getText("DirectoryCommand.getdefaultdscredentials.help");
		
		public static final TextResource SET_SHARED_REGISTRY_HELP =
				BUNDLE.getText("DirectoryCommand.setsharedregistry.help");
		
		/**
		 * Display names and descriptions of the client types, read by ClientType.
		 */
		public static final TextResource CLIENT_TYPE_UNKNOWN_DISPLAY_NAME = BUNDLE.getText("clientType.unknown.displayName");
		public static final TextResource CLIENT_TYPE_UNKNOWN_DESCRIPTION = BUNDLE.getText("clientType.unknown.description");
		/**
		 * Client type keys have the form clientType.<id>.displayName and
		 * clientType.<id>.description, and <id> may itself contain dots, as in ds.director. Each
		 * id is declared as two adjacent constants, so a new client type needs both lines. This is
		 * the same key shape that ResourceUtils.getUniqueIds trims, turning
		 * clientType.ds.director.displayName into clientType.ds.director.
		 */
		public static final TextResource CLIENT_TYPE_DS_DIRECTOR_DISPLAY_NAME = BUNDLE.getText("clientType.ds.director.displayName");
		public static final TextResource CLIENT_TYPE_DS_DIRECTOR_DESCRIPTION = BUNDLE.getText("clientType.ds.director.description");
		public static final TextResource CLIENT_TYPE_DS_DESIGNER_DISPLAY_NAME = BUNDLE.getText("clientType.ds.designer.displayName");
		public static final TextResource CLIENT_TYPE_DS_DESIGNER_DESCRIPTION = BUNDLE.getText("clientType.ds.designer.description");
		public static final TextResource CLIENT_TYPE_DS_ADMINISTRATOR_DISPLAY_NAME = BUNDLE.getText("clientType.ds.administrator.displayName");
		public static final TextResource CLIENT_TYPE_DS_ADMINISTRATOR_DESCRIPTION = BUNDLE.getText("clientType.ds.administrator.description");
		public static final TextResource CLIENT_TYPE_DS_SERVER_DISPLAY_NAME = BUNDLE.getText("clientType.ds.server.displayName");
		public static final TextResource CLIENT_TYPE_DS_SERVER_DESCRIPTION = BUNDLE.getText("clientType.ds.server.description");
		public static final TextResource CLIENT_TYPE_MOZART_DISPLAY_NAME = BUNDLE.getText("clientType.mozart.displayName");
		public static final TextResource CLIENT_TYPE_MOZART_DESCRIPTION = BUNDLE.getText("clientType.mozart.description");
		public static final TextResource CLIENT_TYPE_WEB_DISPLAY_NAME = BUNDLE.getText("clientType.web.displayName");
		public static final TextResource CLIENT_TYPE_WEB_DESCRIPTION = BUNDLE.getText("clientType.web.description");
		public static final TextResource CLIENT_TYPE_SERVER_DISPLAY_NAME = BUNDLE.getText("clientType.server.displayName");
		public static final TextResource CLIENT_TYPE_SERVER_DESCRIPTION = BUNDLE.getText("clientType.server.description");
		public static final TextResource CLIENT_TYPE_COMMAND_DISPLAY_NAME = BUNDLE.getText("clientType.command.displayName");
		public static final TextResource CLIENT_TYPE_COMMAND_DESCRIPTION = BUNDLE.getText("clientType.command.description");
		public static final TextResource CLIENT_TYPE_QS_RULES_CONSOLE_DISPLAY_NAME = BUNDLE.getText("clientType.qs.rulesconsole.displayName");
		public static final TextResource CLIENT_TYPE_QS_RULES_CONSOLE_DESCRIPTION = BUNDLE.getText("clientType.qs.rulesconsole.description");
		public static final TextResource CLIENT_TYPE_IMAM_DISPLAY_NAME = BUNDLE.getText("clientType.imam.displayName");
		public static final TextResource CLIENT_TYPE_IMAM_DESCRIPTION = BUNDLE.getText("clientType.imam.description");
		public static final TextResource CLIENT_TYPE_SERVER_MANAGER_DISPLAY_NAME = BUNDLE.getText("clientType.server.manager.displayName");
		public static final TextResource CLIENT_TYPE_SERVER_MANAGER_DESCRIPTION = BUNDLE.getText("clientType.server.manager.description");
		public static final TextResource CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DISPLAY_NAME = BUNDLE.getText("clientType.ds.operations.console.displayName");
		public static final TextResource CLIENT_TYPE_DS_OPERATIONS_CONSOLE_DESCRIPTION = BUNDLE.getText("clientType.ds.operations.console.description");
		/**
		 * The key keeps the mixed-case fastTrack spelling, unlike the all-lowercase ids around it.
		 */
		public static final TextResource CLIENT_TYPE_FASTTRACK_DISPLAY_NAME = BUNDLE.getText("clientType.fastTrack.displayName");
		public static final TextResource CLIENT_TYPE_FASTTRACK_DESCRIPTION = BUNDLE.getText("clientType.fastTrack.description");
		public static final TextResource CLIENT_TYPE_DC_OFFLOAD_DISPLAY_NAME = BUNDLE.getText("clientType.dc.offload.displayName");
		public static final TextResource CLIENT_TYPE_DC_OFFLOAD_DESCRIPTION = BUNDLE.getText("clientType.dc.offload.description");
		
		/**
		 * The constructor is public, so other bundles can be wrapped. The static constants,
		 * however, always come from the single BUNDLE instance built with "StringData".
		 */
		public Strings( String bundleName ){
			// The bundle name is passed to ResourceAccessor unchanged, and Java requires this call
			// to be the first statement of the constructor.
			super( bundleName );
		}

}
