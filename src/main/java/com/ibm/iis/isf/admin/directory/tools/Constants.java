/*
 * Holds the untranslated command-line option names of the directory admin tool, each with a short
 * form, as static TextResource fields. Each field is read once, by key, from the ConstantData
 * bundle while the class is being initialized. The private BUNDLE instance does every lookup. Java
 * runs static initializers in textual order, so BUNDLE must stay declared above these fields; if
 * it were moved below them, it would still be null when they call getText.
 */
package com.ibm.iis.isf.admin.directory.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * This is a resource accessor class for text that is never translated.
 *
 */
public class Constants extends ResourceAccessor {

	/*
     * The name of the Security Directory.
     */
    public static final String ASB_DIRECTORY_NAME = "Security Directory";

    /*
     * Bundle for use within this class.
     */
	private static final Constants BUNDLE = new Constants("ConstantData");

	/*
	 * Command line option
	 */
	public static final TextResource USER_COMMANDOPTION_NAME = BUNDLE.getText("argument.DirectoryAdmin.USER_COMMANDOPTION_NAME");
	/**
	 * Each long option name is paired with its shortcut, whose key is the long key with _SHORTCUT
	 * appended, so adding an option means adding both keys to the ConstantData bundle.
	 */
	public static final TextResource USER_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_COMMANDOPTION_SHORTCUT");
	
	/**
	 * The group command option takes its own pair of keys, so its name and shortcut can differ in
	 * the bundle from the user command option.
	 */
	public static final TextResource GROUP_COMMANDOPTION_NAME = BUNDLE.getText("argument.DirectoryAdmin.GROUP_COMMANDOPTION_NAME");
	public static final TextResource GROUP_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.GROUP_COMMANDOPTION_SHORTCUT");
	
	/**
	 * The matching help text in Strings uses this same key with _HELP appended, so renaming or
	 * adding an option here should be mirrored in the StringData bundle.
	 */
	public static final TextResource USER_ID = BUNDLE.getText("argument.DirectoryAdmin.USER_ID");
	public static final TextResource USER_ID_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_ID_SHORTCUT");
	
	public static final TextResource GROUP_ID = BUNDLE.getText("argument.DirectoryAdmin.GROUP_ID");
	public static final TextResource GROUP_ID_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.GROUP_ID_SHORTCUT");

	/**
	 * The password option is looked up like every other option; this class only holds the option's
	 * name and shortcut, never a password value.
	 */
	public static final TextResource USER_PASSWORD = BUNDLE.getText("argument.DirectoryAdmin.USER_PASSWORD");
	public static final TextResource USER_PASSWORD_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_PASSWORD_SHORTCUT");
	
	public static final TextResource USER_FIRST_NAME = BUNDLE.getText("argument.DirectoryAdmin.USER_FIRST_NAME");
	public static final TextResource USER_FIRST_NAME_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_FIRST_NAME_SHORTCUT");
	
	public static final TextResource USER_LAST_NAME = BUNDLE.getText("argument.DirectoryAdmin.USER_LAST_NAME");
	public static final TextResource USER_LAST_NAME_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_LAST_NAME_SHORTCUT");
	
	public static final TextResource ADMIN_OPTION = BUNDLE.getText("argument.DirectoryAdmin.ADMIN_OPTION");
	public static final TextResource ADMIN_OPTION_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.ADMIN_OPTION_SHORTCUT");
	
	public static final TextResource CHECK_ID_OPTION = BUNDLE.getText("argument.DirectoryAdmin.CHECK_ID_OPTION");
	public static final TextResource CHECK_ID_OPTION_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.CHECK_ID_OPTION_SHORTCUT");
	
	/**
	 * Every key in this class shares the argument.DirectoryAdmin. prefix, so a key that does not
	 * follow it will not line up with the help keys in Strings.
	 */
	public static final TextResource ID_PATTERN = BUNDLE.getText("argument.DirectoryAdmin.ID_PATTERN");
	public static final TextResource ID_PATTERN_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.ID_PATTERN_SHORTCUT");
	
	/**
	 * The provider-setting option's name pair; the provider values it can take are kept as plain
	 * strings in Strings.
	 */
	public static final TextResource SET_PROVIDER = BUNDLE.getText("argument.DirectoryAdmin.SET_PROVIDER");
	public static final TextResource SET_PROVIDER_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.SET_PROVIDER_SHORTCUT");
	
	public static final TextResource DISPLAY = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY");
	public static final TextResource DISPLAY_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY_SHORTCUT");
	
	public static final TextResource SEARCH = BUNDLE.getText("argument.DirectoryAdmin.SEARCH");
	public static final TextResource SEARCH_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.SEARCH_SHORTCUT");
	
	/**
	 * The name pair for the maximum-count option, resolved like the rest at class initialization.
	 */
	public static final TextResource MAX_COUNT = BUNDLE.getText("argument.DirectoryAdmin.MAX_COUNT");
	public static final TextResource MAX_COUNT_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.MAX_COUNT_SHORTCUT");

	public static final TextResource DELETE_USERS = BUNDLE.getText("argument.DirectoryAdmin.DELETE_USERS");
	public static final TextResource DELETE_USERS_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.DELETE_USERS_SHORTCUT");

	public static final TextResource DELETE_GROUPS = BUNDLE.getText("argument.DirectoryAdmin.DELETE_GROUPS");
	public static final TextResource DELETE_GROUPS_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.DELETE_GROUPS_SHORTCUT");

	public static final TextResource DISPLAY_ATTRIBUTE_MAP = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY_ATTRIBUTE_MAP");
	public static final TextResource DISPLAY_ATTRIBUTE_MAP_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.DISPLAY_ATTRIBUTE_MAP_SHORTCUT");

	public static final TextResource SET_ATTRIBUTE_MAP = BUNDLE.getText("argument.DirectoryAdmin.SET_ATTRIBUTE_MAP");
	public static final TextResource SET_ATTRIBUTE_MAP_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.SET_ATTRIBUTE_MAP_SHORTCUT");

	public static final TextResource USER_MAP = BUNDLE.getText("argument.DirectoryAdmin.USER_MAP");
	public static final TextResource USER_MAP_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.USER_MAP_SHORTCUT");

	public static final TextResource GROUP_MAP = BUNDLE.getText("argument.DirectoryAdmin.GROUP_MAP");
	public static final TextResource GROUP_MAP_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.GROUP_MAP_SHORTCUT");

	public static final TextResource ADD_ROLES = BUNDLE.getText("argument.DirectoryAdmin.ADD_ROLES");
	public static final TextResource ADD_ROLES_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.ADD_ROLES_SHORTCUT");

	/**
	 * The last option pair: it is resolved after all the others in file order, because static
	 * fields are initialized top to bottom.
	 */
	public static final TextResource LOCALE = BUNDLE.getText("argument.DirectoryAdmin.LOCALE");
	public static final TextResource LOCALE_SHORTCUT = BUNDLE.getText("argument.DirectoryAdmin.LOCALE_SHORTCUT");

	
	/**
	 * Constructor
	 * 
	 * @param bundleName name of the resource bundle
	 */
	public Constants(final String bundleName) {
		// Hands the bundle name unchanged to ResourceAccessor; BUNDLE passes ConstantData, and the
		// public constructor lets other code build an accessor over a different bundle name.
		super(bundleName);
	}
	
}
