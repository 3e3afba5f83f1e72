package com.ibm.iis.isf.security.directory.tools.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Contains all constant values used in Directory Tools code which must be loaded from a 
 * property resource bundle. 
 */
public class Constants extends ResourceAccessor {
	
	/* ----- static fields ----- */

	/** Resource bundle */
	private static final Constants BUNDLE = new Constants("ConstantData");
	
	/** Tracing category for tracing in Directory tools */
	public static final String 
		LOG_CATEGORY = BUNDLE.getValue("logging.category.tool");

	/** The name of the command which gets invalid users */
	public static final TextResource
		GET_INVALID_USERS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.GET_INVALID_USERS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for getInvalidUsers command */
	public static final TextResource 
		GET_INVALID_USERS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.GET_INVALID_USERS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which gets invalid groups */
	public static final TextResource
		GET_INVALID_GROUPS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.GET_INVALID_GROUPS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for getInvalidGroups command */
	public static final TextResource 
		GET_INVALID_GROUPS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.GET_INVALID_GROUPS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which deletes user ids */
	public static final TextResource
		DELETE_USER_IDS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.DELETE_USER_IDS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for deleteUserIds command */
	public static final TextResource 
		DELETE_USER_IDS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.DELETE_USER_IDS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which deletes group ids */
	public static final TextResource
		DELETE_GROUP_IDS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.DELETE_GROUP_IDS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for deleteGroupIds command */
	public static final TextResource 
		DELETE_GROUP_IDS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.DELETE_GROUP_IDS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which updates user ids */
	public static final TextResource
		UPDATE_USER_IDS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.UPDATE_USER_IDS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for updateUserIds command */
	public static final TextResource 
		UPDATE_USER_IDS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.UPDATE_USER_IDS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which updates Group ids */
	public static final TextResource
		UPDATE_GROUP_IDS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.UPDATE_GROUP_IDS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for updateGroupIds command */
	public static final TextResource 
		UPDATE_GROUP_IDS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.UPDATE_GROUP_IDS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which synchronizes user info */
	public static final TextResource
		SYNCH_USERS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.SYNCH_USERS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for synchUsers command */
	public static final TextResource 
		SYNCH_USERS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.SYNCH_USERS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the command which synchronizes group info */
	public static final TextResource
		SYNCH_GROUPS_COMMAND_ARG_NAME = BUNDLE.getText("DirectorySync.argument.SYNCH_GROUPS_COMMAND_ARG_NAME");
	
	/** A shortcut argument name  for synchGroups command */
	public static final TextResource 
		SYNCH_GROUPS_COMMAND_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.SYNCH_GROUPS_COMMAND_ARG_SHORTCUT");
	
	
	/** The name of the argument for a file containing commands for the tool to run */
	public static final TextResource
		COMMAND_FILE_ARG_NAME = BUNDLE.getText("DirectorySync.argument.COMMAND_FILE_ARG_NAME");
	
	/** A shortcut argument name  for COMMAND_FILE */
	public static final TextResource 
		COMMAND_FILE_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.COMMAND_FILE_ARG_SHORTCUT");

	
	/** The name of the argument for a maximum count */
	public static final TextResource
		COUNT_ARG_NAME = BUNDLE.getText("DirectorySync.argument.COUNT_ARG_NAME");
	
	/** A shortcut argument name  for COUNT */
	public static final TextResource 
		COUNT_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.COUNT_ARG_SHORTCUT");
	
	/** The name of the argument for old user or group ids */
	public static final TextResource
		OLD_IDS_ARG_NAME = BUNDLE.getText("DirectorySync.argument.OLD_IDS_ARG_NAME");
	
	/** A shortcut argument name  for old list of ids */
	public static final TextResource 
		OLD_IDS_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.OLD_IDS_ARG_SHORTCUT");

	/** The name of the argument for new user or group ids */
	public static final TextResource
		NEW_IDS_ARG_NAME = BUNDLE.getText("DirectorySync.argument.NEW_IDS_ARG_NAME");
	
	/** A shortcut argument name  for list of new ids */
	public static final TextResource 
		NEW_IDS_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.NEW_IDS_ARG_SHORTCUT");

	/** The name of the argument for the user name */
	public static final TextResource
		USER_ARG_NAME = BUNDLE.getText("DirectorySync.argument.USER_ARG_NAME");
	
	/** A shortcut argument name for user */
	public static final TextResource 
	USER_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.USER_ARG_SHORTCUT");
	
	/** The name of the argument for the user's password */
	public static final TextResource
		PASSWORD_ARG_NAME = BUNDLE.getText("DirectorySync.argument.PASSWORD_ARG_NAME");
	
	/** A shortcut argument name for password */
	public static final TextResource 
		PASSWORD_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.PASSWORD_ARG_SHORTCUT");
	
	/** The name of the argument for a file containing user name and password */
	public static final TextResource
		AUTHFILE_ARG_NAME = BUNDLE.getText("DirectorySync.argument.AUTHFILE_ARG_NAME");
	
	/** A shortcut argument name for file containing user name and password */
	public static final TextResource 
		AUTHFILE_ARG_SHORTCUT = BUNDLE.getText("DirectorySync.argument.AUTHFILE_ARG_SHORTCUT");
	
	/** The name of the argument for using the primary database for the synchronization
	 * process.
	 */
	public static final TextResource
		USE_PRIMARY_ARG_NAME = BUNDLE.getText("DirectorySync.argument.USE_PRIMARY_ARG_NAME");

	/** The name of the argument for the port of the primary database instance for the 
	 * synchronization, if the primary is used.
	 */
	public static final TextResource
		PORT_ARG_NAME = BUNDLE.getText("DirectorySync.argument.PORT_ARG_NAME");

	/* The name of the argument for the host of the primary database instance for the
	 * synchronization, if the primary is used.
	 */
	public static final TextResource
		HOST_ARG_NAME = BUNDLE.getText("DirectorySync.argument.HOST_ARG_NAME");

	/* The command names for DirectoryCommand */

	public static final TextResource ADD_USER_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.ADD_USER_ARG_NAME");

	/**
	 * Unlike the DirectorySync arguments above, the DirectoryCommand names come without a matching
	 * shortcut constant. Code that expects a NAME and SHORTCUT pair cannot treat these the same
	 * way. Each key needs an entry under the DirectoryCommand.argument prefix in the ConstantData
	 * bundle. The value is read once, when the class loads, so editing the file later has no
	 * effect until the class is loaded again.
	 */
	public static final TextResource ADD_GROUP_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.ADD_GROUP_ARG_NAME");

	/**
	 * The key string must match the property name in ConstantData exactly, because it is the only
	 * link between this constant and its text. Renaming the field alone is harmless. Changing the
	 * key string also means changing the bundle entry.
	 */
	public static final TextResource ASSIGN_USER_ROLES_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.ASSIGN_USER_ROLES_ARG_NAME");

	/**
	 * The group variant of role assignment has its own key instead of a shared one with a
	 * parameter. The user and group command names can therefore be worded or translated
	 * separately.
	 */
	public static final TextResource ASSIGN_GROUP_ROLES_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.ASSIGN_GROUP_ROLES_ARG_NAME");

	/**
	 * This key names the group membership command. It sits in the DirectoryCommand namespace, so
	 * it cannot clash with the DirectorySync keys even if the wording of the two is the same.
	 */
	public static final TextResource ADD_USERS_GROUP_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.ADD_USERS_GROUP_ARG_NAME");

	/**
	 * The list command is the last constant loaded from BUNDLE. Any new constant must also be
	 * declared after BUNDLE, for the same initialization-order reason given at the constructor.
	 */
	public static final TextResource LIST_COMMAND_ARG_NAME = BUNDLE.getText("DirectoryCommand.argument.LIST_COMMAND_ARG_NAME");

	/* ----- constructors ----- */
	
	/**
	 * Constructor for Constants.
	 * @param bundleName the name of the properties file
	 */
	public Constants(String bundleName) {
		// BUNDLE is built by this constructor while the class is still being initialized, and
		// static fields are set in the order they are written. That is why BUNDLE must stay above
		// every constant that calls BUNDLE.getValue or BUNDLE.getText. If it were moved below
		// them, those calls would run while BUNDLE is still null. Class loading would then fail
		// with an ExceptionInInitializerError, not a missing-text message. The bundle name is
		// passed straight to ResourceAccessor, so "ConstantData" has to match the properties file
		// that holds every key used here.
		super(bundleName);
	}
}
