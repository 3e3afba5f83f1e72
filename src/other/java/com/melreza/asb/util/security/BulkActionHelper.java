/*
 * Declares the options of a command-line tool and gives helpers for reading their values. Each
 * option is built from its constants into a CommandLineArgumentDescriptor, and processArgs hands
 * the table with the raw arguments to CommandLine. parseList splits a list value on a separator
 * character. readCommands turns a command file body of ";"-ended "name value" pieces into a flat
 * name/value array. Each instance keeps the descriptor table from its last processArgs call, which
 * stays null until that call first builds it, plus a credentials flag that starts as true.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.command.CommandLine;
import com.melreza.asb.util.command.CommandLineArgumentDescriptor;
import com.melreza.asb.util.command.IllegalArgumentDescriptorException;
import com.melreza.asb.util.command.InvalidArgumentsException;
import com.melreza.asb.util.security.resources.Strings;

import java.util.ArrayList;

/**
 * Besides the constants, each instance has only two fields, so separate instances do not share a
 * descriptor table or a credentials flag.
 */
public class BulkActionHelper
{
	/**
	 * Each option has a group of constants: long name, shortcut (null where the option has none),
	 * help text and, for most, a default. processArgs passes them in that order to
	 * CommandLineArgumentDescriptor. Groups with no _DEFAULT constant get a literal null there.
	 * Help texts are fetched from Strings once, when the class is initialized.
	 */
	private static final String HOST_ARG_NAME = "host";
	private static final String HOST_ARG_SHORTCUT = null;
	private static final String HOST_ARG_HELP = Strings.HOST_HELP.getText();
	private static final String HOST_ARG_DEFAULT = "localhost";
	
	private static final String PORT_ARG_NAME = "port";
	private static final String PORT_ARG_SHORTCUT = null;
	private static final String PORT_ARG_HELP = Strings.PORT_HELP.getText();
	/**
	 * This is the only default among these options that is a Long rather than a String, and it is
	 * handed to the descriptor as it is.
	 */
	private static final Long PORT_ARG_DEFAULT = new Long(9080);
	
	private static final String USE_PRIMARY_ARG_NAME = "primary";
	private static final String USE_PRIMARY_ARG_SHORTCUT = null;
	private static final String USE_PRIMARY_ARG_HELP = Strings.USE_PRIMARY_HELP.getText();
	
	private static final String USER_ARG_NAME = "user";
	private static final String USER_ARG_SHORTCUT = "usr";
	private static final String USER_ARG_HELP = Strings.USER_HELP.getText();
	private static final String USER_ARG_DEFAULT = null;
	
	private static final String PASSWORD_ARG_NAME = "password";
	private static final String PASSWORD_ARG_SHORTCUT = "pwd";
	private static final String PASSWORD_ARG_HELP = Strings.PASSWORD_HELP.getText();
	private static final String PASSWORD_ARG_DEFAULT = null;
	
	private static final String AUTHFILE_ARG_NAME = "authfile";
	private static final String AUTHFILE_ARG_SHORTCUT = "af";
	private static final String AUTHFILE_ARG_HELP = Strings.AUTHFILE_HELP.getText();
	
	private static final String DATASTAGE_SERVER_ARG_NAME = "datastage_server";
	private static final String DATASTAGE_SERVER_ARG_SHORTCUT = "ds_svr";
	private static final String DATASTAGE_SERVER_ARG_HELP = Strings.DATASTAGE_SERVER_HELP.getText();
	private static final String DATASTAGE_SERVER_ARG_DEFAULT = null;
	
	private static final String FORCE_ARG_NAME = "force";
	private static final String FORCE_ARG_SHORTCUT = null;
	private static final String FORCE_ARG_HELP = Strings.FORCE_HELP.getText();
	
	private static final String DETAILS_ARG_NAME = "details";
	private static final String DETAILS_ARG_SHORTCUT = "det";
	private static final String DETAILS_ARG_HELP = Strings.DETAILS_HELP.getText();
	
	private static final String SEPARATOR_ARG_NAME = "separator";
	private static final String SEPARATOR_ARG_SHORTCUT = "sep";
	private static final String SEPARATOR_ARG_HELP = Strings.SEPARATOR_HELP.getText();
	/**
	 * This default has the same character as LIST_SEPARATOR. The parseList overloads that take no
	 * char always use LIST_SEPARATOR, so a different value given for this option only applies if
	 * the caller passes it to a char overload.
	 */
	private static final String SEPARATOR_ARG_DEFAULT = "~";
	
	private static final String SUBLIST_SEPARATOR_ARG_NAME = "sub_list_separator";
	private static final String SUBLIST_SEPARATOR_ARG_SHORTCUT = "sub_list_sep";
	private static final String SUBLIST_SEPARATOR_ARG_HELP = Strings.SUBLIST_SEPARATOR_HELP.getText();
	/**
	 * In this class the value is used only as the descriptor default; nothing here splits on it.
	 */
	private static final String SUBLIST_SEPARATOR_ARG_DEFAULT = "$";
	
	private static final String COMMAND_FILE_ARG_NAME = "file";
	private static final String COMMAND_FILE_ARG_SHORTCUT = "f";
	private static final String COMMAND_FILE_ARG_HELP = Strings.FILE_HELP.getText();
	private static final String COMMAND_FILE_ARG_DEFAULT = null;
	
	private static final String LIST_COMMAND_ARG_NAME = "list";
	private static final String LIST_COMMAND_ARG_SHORTCUT = null;
	private static final String LIST_COMMAND_ARG_HELP = Strings.LIST_CMD_HELP.getText();
	private static final String LIST_COMMAND_ARG_DEFAULT = null;
	
	private static final String ADD_USER_COMMAND_ARG_NAME = "add_user";
	private static final String ADD_USER_COMMAND_ARG_SHORTCUT = "a_usr";
	private static final String ADD_USER_COMMAND_ARG_HELP = Strings.ADD_USER_COMMAND_HELP.getText();
	private static final String ADD_USER_COMMAND_ARG_DEFAULT = null;

	private static final String ADD_GROUP_COMMAND_ARG_NAME = "add_group";
	private static final String ADD_GROUP_COMMAND_ARG_SHORTCUT = "a_grp";
	private static final String ADD_GROUP_COMMAND_ARG_HELP = Strings.ADD_GROUP_COMMAND_HELP.getText();
	private static final String ADD_GROUP_COMMAND_ARG_DEFAULT = null;

	private static final String ASSIGN_USER_ROLES_COMMAND_ARG_NAME = "assign_user_roles";
	private static final String ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT = "usr_roles";
	private static final String ASSIGN_USER_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_USER_ROLE_HELP.getText();
	private static final String ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME = "assign_group_roles";
	private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "grp_roles";
	private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_GROUP_ROLE_HELP.getText();
	private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String ADD_USERS_GROUP_COMMAND_ARG_NAME = "add_users_group";
	private static final String ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT = "a_usr_grp";
	private static final String ADD_USERS_GROUP_COMMAND_ARG_HELP = Strings.ADD_USERS_GROUP_COMMAND_HELP.getText();
	private static final String ADD_USERS_GROUP_COMMAND_ARG_DEFAULT = null;

	private static final String UPDATE_USER_COMMAND_ARG_NAME = "update_user";
	private static final String UPDATE_USER_COMMAND_ARG_SHORTCUT = "upd_usr";
	private static final String UPDATE_USER_COMMAND_ARG_HELP = Strings.UPDATE_USER_COMMAND_HELP.getText();
	private static final String UPDATE_USER_COMMAND_ARG_DEFAULT = null;

	private static final String UPDATE_GROUP_COMMAND_ARG_NAME = "update_group";
	private static final String UPDATE_GROUP_COMMAND_ARG_SHORTCUT = "upd_grp";
	private static final String UPDATE_GROUP_COMMAND_ARG_HELP = Strings.UPDATE_GROUP_COMMAND_HELP.getText();
	private static final String UPDATE_GROUP_COMMAND_ARG_DEFAULT = null;
	
	private static final String DELETE_USER_COMMAND_ARG_NAME = "delete_user";
	private static final String DELETE_USER_COMMAND_ARG_SHORTCUT = "del_usr";
	private static final String DELETE_USER_COMMAND_ARG_HELP = Strings.DELETE_USER_COMMAND_HELP.getText();
	private static final String DELETE_USER_COMMAND_ARG_DEFAULT = null;

	private static final String DELETE_GROUP_COMMAND_ARG_NAME = "delete_group";
	private static final String DELETE_GROUP_COMMAND_ARG_SHORTCUT = "del_grp";
	private static final String DELETE_GROUP_COMMAND_ARG_HELP = Strings.DELETE_GROUP_COMMAND_HELP.getText();
	private static final String DELETE_GROUP_COMMAND_ARG_DEFAULT = null;

	private static final String REMOVE_USER_ROLES_COMMAND_ARG_NAME = "remove_user_roles";
	private static final String REMOVE_USER_ROLES_COMMAND_ARG_SHORTCUT = "rm_usr_roles";
	private static final String REMOVE_USER_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_USER_ROLE_HELP.getText();
	private static final String REMOVE_USER_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_NAME = "remove_group_roles";
	private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "rm_grp_roles";
	private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_GROUP_ROLE_HELP.getText();
	private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String REMOVE_USERS_GROUP_COMMAND_ARG_NAME = "remove_users_group";
	private static final String REMOVE_USERS_GROUP_COMMAND_ARG_SHORTCUT = "rm_usr_grp";
	private static final String REMOVE_USERS_GROUP_COMMAND_ARG_HELP = Strings.REMOVE_USERS_GROUP_COMMAND_HELP.getText();
	private static final String REMOVE_USERS_GROUP_COMMAND_ARG_DEFAULT = null;
	
	private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_NAME = "assign_project_user_roles";
	private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT = "proj_usr_roles";
	private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_PROJECT_USER_ROLE_HELP.getText();
	private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME = "assign_project_group_roles";
	private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "proj_grp_roles";
	private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_PROJECT_GROUP_ROLE_HELP.getText();
	private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_NAME = "remove_project_user_roles";
	private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT = "rm_proj_usr_roles";
	private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_PROJECT_USER_ROLE_HELP.getText();
	private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT = null;

	private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME = "remove_project_group_roles";
	private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "rm_proj_grp_roles";
	private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_PROJECT_GROUP_ROLE_HELP.getText();
	private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;
	
	private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_NAME = "add_ds_credentials";
	private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "ds_cred";
	private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.ADD_DS_CREDENTIALS_HELP.getText();
	private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_DEFAULT = null;

	private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME = "set_default_ds_credentials";
	private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "set_dflt_ds_cred";
	private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.SET_DEFAULT_DS_CREDENTIALS_HELP.getText();
	private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_DEFAULT = null;

	private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME = "get_default_ds_credentials";
	private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "get_dflt_ds_cred";
	private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.GET_DEFAULT_DS_CREDENTIALS_HELP.getText();
	private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_DEFAULT = null;
	
	private static final String SET_SHARED_REGISTRY_COMMAND_ARG_NAME = "set_shared_registry";
	private static final String SET_SHARED_REGISTRY_COMMAND_ARG_SHORTCUT = "shr_reg";
	private static final String SET_SHARED_REGISTRY_COMMAND_ARG_HELP = Strings.SET_SHARED_REGISTRY_HELP.getText();
	private static final String SET_SHARED_REGISTRY_COMMAND_ARG_DEFAULT = null;

	/**
	 * This separator is used by the parseList overloads that take no separator argument.
	 */
	private static final char LIST_SEPARATOR = '~';
	/**
	 * String.split reads this as a regular expression. ";" matches itself, but a replacement such
	 * as "|" or "." would be read as regex syntax and change how the body is cut.
	 */
	private static final String COMMAND_TERMINATOR = ";";
	/**
	 * Only a plain space splits a name from its value, so in "list\tx" there is no split and
	 * readCommands drops the piece.
	 */
	private static final char COMMAND_SEPARATOR = ' ';
	
	/**
	 * This stays null until processArgs runs, and each processArgs call replaces it. If a
	 * descriptor constructor throws, the assignment never happens and the previous table is kept.
	 */
	private CommandLineArgumentDescriptor[] commandDescriptors = null;
	
	/**
	 * This starts as true and is changed only through setCredentialsOptional.
	 */
	private boolean bCredentialsOptional = true;
	
	/**
	 * Splits listString at each separator and trims each token. An empty token, from two
	 * separators side by side or one at either end, is stored as null instead of "". With list
	 * null, a new array of exactly the token count is returned: "a~~ b~" with '~' gives ["a",
	 * null, "b", null]. With a caller array, tokens are written from index 0 and that same array
	 * is returned.
	 */
	public String[] parseList(String listString, String[] list, char separator)
	{
		// A null input gives back the caller's array untouched. For the overloads that pass no
		// array, that result is null.
		if (listString == null)
			return list;

		// The list is allocated only when no array is given, and every later use of it is guarded
		// by the same list == null test.
		ArrayList array = null;
		
		if (list == null)
			array = new ArrayList(10);
	
		// Holds the position of the previous separator. Starting at -1 makes the first token begin
		// at index 0.
		int separatorPos = -1;
		int index = 0;
		
		// Because this is a do-while, the body runs at least once, so an empty listString yields
		// one null token: [null].
		do
		{
			// The search starts just after the previous separator, so each separator is consumed
			// once.
			int nextSeparatorPos = listString.indexOf(separator, separatorPos + 1);
		
			String token = null;
			// When no separator is left, the final token runs to the end of the string.
			if (nextSeparatorPos != -1)
				token = listString.substring(separatorPos + 1, nextSeparatorPos);
			else
				token = listString.substring(separatorPos + 1);
		
			// Length is tested before trimming, so a token of only blanks such as " " is stored as
			// "", not null.
			if (token.length() > 0)
			{
				if (list == null)
					array.add(token.trim());
				else
					list[index] = token.trim();
			}
			else
			{
				if (list == null)
					array.add(null);
				else
					list[index] = null;
			}
	
			// Carrying -1 forward here is what ends the loop after the last token.
			separatorPos = nextSeparatorPos;
			// index counts tokens, not characters. With a caller array the loop stops when index
			// reaches its length, so extra tokens are dropped: an array of length 2 with "a~b~c"
			// ends as ["a","b"]. If there are fewer tokens than slots, the remaining slots keep
			// their old values.
			index++;
		}
		while (separatorPos != -1 && (list == null || index < list.length));
	
		String[] resultList;
	
		// toArray with a zero-length array allocates a new String[] of exactly the list's size.
		if (list == null)
			resultList = (String[]) array.toArray(new String[0]);
		else
			resultList = list;
	
		return resultList;
	}
	
	/**
	 * Splits on LIST_SEPARATOR into the caller's array, or into a new array when list is null.
	 */
	public String[] parseList(String listString, String[] list)
	{
		return parseList(listString, list, LIST_SEPARATOR);
	}
	
	/**
	 * Splits on LIST_SEPARATOR into a new array sized to the token count.
	 */
	public String[] parseList(String listString)
	{
		return parseList(listString, null);
	}
	
	/**
	 * Splits on the given delimiter into a new array, for example a value taken from the separator
	 * option.
	 */
	public String[] parseList(String listString, char delimiter)
	{
		return parseList(listString, null, delimiter);
	}
	
	/**
	 * Turns a command file body into a flat array of alternating names and values. For example
	 * "add_user a~b;list x" gives ["add_user","a~b","list","x"]. Each piece between ";" is split
	 * at its first space after the piece is trimmed, so blanks or a newline after the ";" are not
	 * part of the name. A piece with no space at all contributes nothing.
	 */
	public String[] readCommands(String commandFile)
	{
		ArrayList commands = new ArrayList(10);

		// commandFile must not be null, since split is called on it directly. split drops trailing
		// empty strings, so a final ";" adds no piece. A body of only blanks yields a single blank
		// piece, which splitCommandAndValue rejects.
		String[] splitCommands = commandFile.split(COMMAND_TERMINATOR);
		
		// A body of just ";" splits into an empty array, so the loop is skipped and an empty
		// result is returned.
		if (splitCommands != null && splitCommands.length > 0) 
		{
			for (int i = 0; i < splitCommands.length; i++) 
			{
				// Each piece is judged on its own, so one malformed piece does not stop the pieces
				// after it.
				String[] commandAndValue = splitCommandAndValue(splitCommands[i]);
				
				// splitCommandAndValue fills both slots or neither, so a null name marks a piece
				// that had no space.
				if (commandAndValue[0] == null || commandAndValue[0] == null)
					continue;

				// Pairs are kept in file order and duplicates are not merged, so the same name can
				// appear more than once.
				commands.add(commandAndValue[0]);
				commands.add(commandAndValue[1]);
			}
		}
		
		// Names sit at even indices and their values at the following odd index, so the length is
		// always even.
		return (String[])commands.toArray(new String[commands.size()]);
	}
	
	/**
	 * Returns {name, value} split at the first space of the trimmed command. The value starts at
	 * the space and is trimmed, so "list   x " gives {"list","x"}. With no space, as in "list ",
	 * both elements stay null, and readCommands drops such a piece.
	 */
	private String[] splitCommandAndValue(String command)
	{
		String[] result = new String[2];
		
		// Trimming first keeps a newline left after the previous ";" out of the name. It also
		// stops a trailing blank from being taken as the separator.
		command = command.trim();
		int separatorPos = command.indexOf(COMMAND_SEPARATOR);
		
		if (separatorPos != -1)
		{
			result[0] = command.substring(0, separatorPos);
			// The command was trimmed, so a space found here is never its last character and the
			// value is never empty. Inner spaces stay in the value: "add_user a b" gives
			// {"add_user","a b"}.
			result[1] = command.substring(separatorPos).trim();
		}
		
		return result;
	}
	
	/**
	 * Builds the descriptor table, stores it in commandDescriptors, and then parses args against
	 * it with CommandLine. Both exception types reach the caller unchanged.
	 */
	public CommandLine processArgs(String[] args) throws IllegalArgumentDescriptorException, InvalidArgumentsException
	{
		CommandLine commandLine = null;
		
		try
		{
			// Entries are handed to CommandLine in this order. Options that carry no value
			// (primary, force, details, get_default_ds_credentials) share the arguments true,
			// false, false, 8, null. The entries from add_user through add_ds_credentials are the
			// only ones whose third boolean is true, so a new option of either kind can copy its
			// neighbours' pattern.
			commandDescriptors = new CommandLineArgumentDescriptor[] 
            { 
                new CommandLineArgumentDescriptor(HOST_ARG_NAME, HOST_ARG_SHORTCUT, HOST_ARG_HELP, true, true, false, 7, HOST_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(PORT_ARG_NAME, PORT_ARG_SHORTCUT, PORT_ARG_HELP, true, true, false, 1, PORT_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(USE_PRIMARY_ARG_NAME, USE_PRIMARY_ARG_SHORTCUT, USE_PRIMARY_ARG_HELP, true, false, false, 8, null),
                new CommandLineArgumentDescriptor(USER_ARG_NAME, USER_ARG_SHORTCUT, USER_ARG_HELP, true, true, false, 7 ,USER_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(PASSWORD_ARG_NAME, PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP, true, true, false, 7, PASSWORD_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(AUTHFILE_ARG_NAME, AUTHFILE_ARG_SHORTCUT, AUTHFILE_ARG_HELP, true, true, false, 7, null),
                new CommandLineArgumentDescriptor(DATASTAGE_SERVER_ARG_NAME, DATASTAGE_SERVER_ARG_SHORTCUT, DATASTAGE_SERVER_ARG_HELP, true, true, false, 7, DATASTAGE_SERVER_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(FORCE_ARG_NAME, FORCE_ARG_SHORTCUT, FORCE_ARG_HELP, true, false, false, 8, null),
                new CommandLineArgumentDescriptor(DETAILS_ARG_NAME, DETAILS_ARG_SHORTCUT, DETAILS_ARG_HELP, true, false, false, 8, null),
                new CommandLineArgumentDescriptor(SEPARATOR_ARG_NAME, SEPARATOR_ARG_SHORTCUT, SEPARATOR_ARG_HELP, true, true, false, 7, SEPARATOR_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(SUBLIST_SEPARATOR_ARG_NAME, SUBLIST_SEPARATOR_ARG_SHORTCUT, SUBLIST_SEPARATOR_ARG_HELP, true, true, false, 7, SUBLIST_SEPARATOR_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(LIST_COMMAND_ARG_NAME, LIST_COMMAND_ARG_SHORTCUT, LIST_COMMAND_ARG_HELP, true, true, false, 7, LIST_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ADD_USER_COMMAND_ARG_NAME, ADD_USER_COMMAND_ARG_SHORTCUT, ADD_USER_COMMAND_ARG_HELP, true, true, true, 7, ADD_USER_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ADD_GROUP_COMMAND_ARG_NAME, ADD_GROUP_COMMAND_ARG_SHORTCUT, ADD_GROUP_COMMAND_ARG_HELP, true, true, true, 7, ADD_GROUP_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ASSIGN_USER_ROLES_COMMAND_ARG_NAME, ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_USER_ROLES_COMMAND_ARG_HELP, true, true, true, 7, ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME, ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP, true, true, true, 7, ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ADD_USERS_GROUP_COMMAND_ARG_NAME, ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT, ADD_USERS_GROUP_COMMAND_ARG_HELP, true, true, true, 7, ADD_USERS_GROUP_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(UPDATE_USER_COMMAND_ARG_NAME, UPDATE_USER_COMMAND_ARG_SHORTCUT, UPDATE_USER_COMMAND_ARG_HELP, true, true, true, 7, UPDATE_USER_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(UPDATE_GROUP_COMMAND_ARG_NAME, UPDATE_GROUP_COMMAND_ARG_SHORTCUT, UPDATE_GROUP_COMMAND_ARG_HELP, true, true, true, 7, UPDATE_GROUP_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(DELETE_USER_COMMAND_ARG_NAME, DELETE_USER_COMMAND_ARG_SHORTCUT, DELETE_USER_COMMAND_ARG_HELP, true, true, true, 7, DELETE_USER_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(DELETE_GROUP_COMMAND_ARG_NAME, DELETE_GROUP_COMMAND_ARG_SHORTCUT, DELETE_GROUP_COMMAND_ARG_HELP, true, true, true, 7, DELETE_GROUP_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(REMOVE_USER_ROLES_COMMAND_ARG_NAME, REMOVE_USER_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_USER_ROLES_COMMAND_ARG_HELP, true, true, true, 7, REMOVE_USER_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(REMOVE_GROUP_ROLES_COMMAND_ARG_NAME, REMOVE_GROUP_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_GROUP_ROLES_COMMAND_ARG_HELP, true, true, true, 7, REMOVE_GROUP_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(REMOVE_USERS_GROUP_COMMAND_ARG_NAME, REMOVE_USERS_GROUP_COMMAND_ARG_SHORTCUT, REMOVE_USERS_GROUP_COMMAND_ARG_HELP, true, true, true, 7, REMOVE_USERS_GROUP_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_NAME, ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_HELP, true, true, true, 7, ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME, ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP, true, true, true, 7, ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_NAME, REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_HELP, true, true, true, 7, REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME, REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP, true, true, true, 7, REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(ADD_DS_CREDENTIALS_COMMAND_ARG_NAME, ADD_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, ADD_DS_CREDENTIALS_COMMAND_ARG_HELP, true, true, true, 7, ADD_DS_CREDENTIALS_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME, SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP, true, true, false, 7, SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME, GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP, true, false, false, 8, null),
                new CommandLineArgumentDescriptor(SET_SHARED_REGISTRY_COMMAND_ARG_NAME, SET_SHARED_REGISTRY_COMMAND_ARG_SHORTCUT, SET_SHARED_REGISTRY_COMMAND_ARG_HELP, true, true, false, 7, SET_SHARED_REGISTRY_COMMAND_ARG_DEFAULT),
                new CommandLineArgumentDescriptor(COMMAND_FILE_ARG_NAME, COMMAND_FILE_ARG_SHORTCUT, COMMAND_FILE_ARG_HELP, true, true, false, 7, COMMAND_FILE_ARG_DEFAULT)
            };
		}
		catch (IllegalArgumentDescriptorException iade)
		{
			// Construction failed before the assignment, so commandDescriptors keeps whatever it
			// held before this call.
			throw iade;
		}
		
		try
		{
			// Parsing uses the table just stored, which is the same array that
			// getCommandLineArgumentDescriptors returns.
			commandLine = new CommandLine (commandDescriptors, args);
		}
		catch (IllegalArgumentDescriptorException iade)
		{
			throw iade;
		}
		catch (InvalidArgumentsException iae)
		{
			throw iae;
		}
		
		// This line is reached only when parsing succeeded. If CommandLine throws,
		// commandDescriptors already holds the new table.
		return commandLine;
	}
	
	/**
	 * Returns null until processArgs has built a table. The field is returned without a copy, so a
	 * caller that changes the array changes this instance's table.
	 */
	public CommandLineArgumentDescriptor[] getCommandLineArgumentDescriptors()
	{
		return commandDescriptors;
	}
	
	/**
	 * This flag is not used elsewhere in this class; callers read it here.
	 */
	public boolean isCredentialsOptional()
	{
		return bCredentialsOptional;
	}
	
	/**
	 * Replaces the flag for this instance only.
	 */
	public void setCredentialsOptional(boolean bOptional)
	{
		bCredentialsOptional = bOptional;
	}
}
