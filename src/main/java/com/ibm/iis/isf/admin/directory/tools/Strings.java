/*
 * Supplies the directory admin tool's help text and debug message, looked up by key from the
 * StringData bundle when the class is initialized. It also holds literal strings for the
 * set-provider values, the supported provider types and the provider factory class names. These
 * literals are ordinary constants, not bundle lookups, so changing the bundle never changes them.
 * As in Constants, BUNDLE is declared first, because the static fields below call it in textual
 * order.
 */
package com.ibm.iis.isf.admin.directory.tools;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * This is a resource accessor class for the directory admin messages and help text.
 *
 */
public class Strings extends ResourceAccessor {

    /*
     * Bundle for use within this class.
     */
    private static final Strings BUNDLE = new Strings("StringData");	
	
	
	///////////////////////////////////////////////////////////////////////////
	// DEBUG MESSAGES
	///////////////////////////////////////////////////////////////////////////	
	
	/**
	 * Exception has occurred debug message.
	 */    
	public static final DebugMessage D_DIRECTORYADMIN_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE.getDebug("debug.DirectoryAdmin.EXCEPTION_HAS_OCCURRED");
	
	/*
	 * Options displayed in the Command line help
	 */
	public static final TextResource USER_COMMANDOPTION_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_COMMANDOPTION_HELP");
	/**
	 * Every help key is the matching option key in Constants with _HELP appended, for example
	 * argument.DirectoryAdmin.GROUP_COMMANDOPTION plus _HELP.
	 */
	public static final TextResource GROUP_COMMANDOPTION_HELP = BUNDLE.getText("argument.DirectoryAdmin.GROUP_COMMANDOPTION_HELP");
	
	/**
	 * The user and group ID options have separate help texts, so each can describe its own
	 * argument.
	 */
	public static final TextResource USER_ID_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_ID_HELP");
	public static final TextResource GROUP_ID_HELP = BUNDLE.getText("argument.DirectoryAdmin.GROUP_ID_HELP");
	
	public static final TextResource USER_PASSWORD_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_PASSWORD_HELP");
	
	public static final TextResource USER_FIRST_NAME_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_FIRST_NAME_HELP");
	
	public static final TextResource USER_LAST_NAME_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_LAST_NAME_HELP");
	
	public static final TextResource ADMIN_OPTION_HELP = BUNDLE.getText("argument.DirectoryAdmin.ADMIN_OPTION_HELP");
	
	public static final TextResource CHECK_ID_OPTION_HELP = BUNDLE.getText("argument.DirectoryAdmin.CHECK_ID_OPTION_HELP");
	
	/**
	 * The help text for the ID pattern option, which has a name pair of its own in Constants.
	 */
	public static final TextResource ID_PATTERN_HELP = BUNDLE.getText("argument.DirectoryAdmin.ID_PATTERN_HELP");
	
	public static final TextResource SET_PROVIDER_HELP = BUNDLE.getText("argument.DirectoryAdmin.SET_PROVIDER_HELP");
	
	public static final TextResource DISPLAY_HELP = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY_HELP");
	
	public static final TextResource SEARCH_HELP = BUNDLE.getText("argument.DirectoryAdmin.SEARCH_HELP");

	/**
	 * The help for the maximum-count option, kept apart from the search help so each can be edited
	 * on its own.
	 */
	public static final TextResource MAX_COUNT_HELP = BUNDLE.getText("argument.DirectoryAdmin.MAX_COUNT_HELP");

	public static final TextResource DELETE_USERS_HELP = BUNDLE.getText("argument.DirectoryAdmin.DELETE_USERS_HELP");
	
	public static final TextResource DELETE_GROUPS_HELP = BUNDLE.getText("argument.DirectoryAdmin.DELETE_GROUPS_HELP");

	public static final TextResource DISPLAY_ATTRIBUTE_MAP_HELP = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY_ATTRIBUTE_MAP_HELP");

	public static final TextResource SET_ATTRIBUTE_MAP_HELP = BUNDLE.getText("argument.DirectoryAdmin.SET_ATTRIBUTE_MAP_HELP");

	public static final TextResource USER_MAP_HELP = BUNDLE.getText("argument.DirectoryAdmin.USER_MAP_HELP");
	
	public static final TextResource GROUP_MAP_HELP = BUNDLE.getText("argument.DirectoryAdmin.GROUP_MAP_HELP");

	public static final TextResource ADD_ROLES_HELP = BUNDLE.getText("argument.DirectoryAdmin.ADD_ROLES_HELP");
	
	/**
	 * The help for the locale option; it comes from the same bundle as all the other help text.
	 */
	public static final TextResource LOCALE_HELP = BUNDLE.getText("argument.DirectoryAdmin.LOCALE_HELP");

	/*
	 * Options allowed for a set provider command
	 */
	public static final String ISF_OPTION_NAME = "ISF";
	/**
	 * These two values are compared as plain strings, not resources, so they stay the same
	 * whatever the bundle contains.
	 */
	public static final String J2EE_OPTION_NAME = "J2EE";

	/*
	 * Supported provider types
	 */
	public static final String SUPPORTED_PROVIDER_WAS		= "WASProvider";
	/**
	 * These provider type names are separate from the ISF and J2EE option names above, so each
	 * kind of value can change without the other.
	 */
	public static final String SUPPORTED_PROVIDER_J2EE		= "J2EEProvider";
	
	/*
	 * Supported provider factories for WAS and J2EE
	 */
	public static final String WAS_PROVIDER_FACTORY = "com.ibm.iis.isf.security.directory.provider.impl.was.WasProviderFactory";
	/**
	 * Fully qualified class names kept as strings: the compiler does not check that these classes
	 * exist, so a move or rename of a factory must be mirrored here by hand.
	 */
	public static final String J2EE_PROVIDER_FACTORY = "com.ibm.iis.isf.security.directory.provider.impl.J2EEProviderFactory";
	
	/**
	 * Constructor
	 * 
	 * @param bundleName name of the resource bundle
	 */
	public Strings(final String bundleName) {
		// Hands the bundle name to ResourceAccessor; BUNDLE is built with StringData.
		super(bundleName);
	}	
	
}
