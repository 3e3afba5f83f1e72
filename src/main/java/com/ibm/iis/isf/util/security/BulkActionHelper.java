/*
 * Declares the options of a bulk administration command line and provides the parsing helpers its
 * callers use on option values and command files. Options include add_user, delete_group and the
 * role and credential commands. processArgs builds one CommandLineArgumentDescriptor per option,
 * stores the table in a field and hands it with the raw arguments to CommandLine;
 * getCommandLineArgumentDescriptors returns that stored table, so it is null until processArgs has
 * run. The parseList overloads split a separator-delimited value into trimmed tokens, with null
 * for empty ones. readCommands splits text into ';'-terminated "name value" segments and flattens
 * them into a name, value, name, value array. The credentialsOptional flag is only held here for
 * callers to set and read.
 */
package com.ibm.iis.isf.util.security;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.security.resources.Strings;

import java.util.ArrayList;

/**
 * Bulk action helper
 *
 */
public class BulkActionHelper {

   /**
    * Arguments definitions
    */

   private static final String HOST_ARG_NAME = "host"; //$NON-NLS-1$
   /**
    * Host, port, primary, force and list pass a null shortcut to their descriptors, while url uses
    * its own name as its shortcut.
    */
   private static final String HOST_ARG_SHORTCUT = null;
   /**
    * Help texts are static final, so each getText call runs once, when the class is initialized;
    * url and sso take their help from CommonOptions instead of Strings.
    */
   private static final String HOST_ARG_HELP = Strings.HOST_HELP.getText();

   /**
    * Port is the only option that processArgs declares with the LONG type; every other option
    * taking a value is declared STRING, and the rest are TOGGLE.
    */
   private static final String PORT_ARG_NAME = "port"; //$NON-NLS-1$
   private static final String PORT_ARG_SHORTCUT = null;
   private static final String PORT_ARG_HELP = Strings.PORT_HELP.getText();

   private static final String URL_ARG_NAME = "url"; //$NON-NLS-1$
   private static final String URL_ARG_SHORTCUT = "url"; //$NON-NLS-1$
   private static final String URL_ARG_HELP = CommonOptions.URL_HELP;

   private static final String USE_PRIMARY_ARG_NAME = "primary"; //$NON-NLS-1$
   private static final String USE_PRIMARY_ARG_SHORTCUT = null;
   private static final String USE_PRIMARY_ARG_HELP = Strings.USE_PRIMARY_HELP.getText();

   private static final String USER_ARG_NAME = "user"; //$NON-NLS-1$
   private static final String USER_ARG_SHORTCUT = "usr"; //$NON-NLS-1$
   private static final String USER_ARG_HELP = Strings.USER_HELP.getText();
   /**
    * Each *_ARG_DEFAULT constant is passed as the descriptor's last argument; for user and
    * password it is null, the same value processArgs writes literally for host, port, url,
    * authfile and the toggles.
    */
   private static final String USER_ARG_DEFAULT = null;

   private static final String PASSWORD_ARG_NAME = "password"; //$NON-NLS-1$
   private static final String PASSWORD_ARG_SHORTCUT = "pwd"; //$NON-NLS-1$
   private static final String PASSWORD_ARG_HELP = Strings.PASSWORD_HELP.getText();
   private static final String PASSWORD_ARG_DEFAULT = null;

   private static final String AUTHFILE_ARG_NAME = "authfile"; //$NON-NLS-1$
   private static final String AUTHFILE_ARG_SHORTCUT = "af"; //$NON-NLS-1$
   private static final String AUTHFILE_ARG_HELP = Strings.AUTHFILE_HELP.getText();

   private static final String DATASTAGE_SERVER_ARG_NAME = "datastage_server"; //$NON-NLS-1$
   private static final String DATASTAGE_SERVER_ARG_SHORTCUT = "ds_svr"; //$NON-NLS-1$
   private static final String DATASTAGE_SERVER_ARG_HELP = Strings.DATASTAGE_SERVER_HELP.getText();
   /**
    * The DataStage server option also passes a null default, so it follows the same path as user
    * and password.
    */
   private static final String DATASTAGE_SERVER_ARG_DEFAULT = null;

   private static final String FORCE_ARG_NAME = "force"; //$NON-NLS-1$
   private static final String FORCE_ARG_SHORTCUT = null;
   private static final String FORCE_ARG_HELP = Strings.FORCE_HELP.getText();

   private static final String DETAILS_ARG_NAME = "details"; //$NON-NLS-1$
   private static final String DETAILS_ARG_SHORTCUT = "det"; //$NON-NLS-1$
   private static final String DETAILS_ARG_HELP = Strings.DETAILS_HELP.getText();

   private static final String SEPARATOR_ARG_NAME = "separator"; //$NON-NLS-1$
   private static final String SEPARATOR_ARG_SHORTCUT = "sep"; //$NON-NLS-1$
   private static final String SEPARATOR_ARG_HELP = Strings.SEPARATOR_HELP.getText();
   /**
    * Default for the separator option; it is the same character as LIST_SEPARATOR, which the
    * parseList overloads without a separator argument use, but the two are separate constants and
    * changing one does not change the other.
    */
   private static final String SEPARATOR_ARG_DEFAULT = "~"; //$NON-NLS-1$

   private static final String SUBLIST_SEPARATOR_ARG_NAME = "sub_list_separator"; //$NON-NLS-1$
   private static final String SUBLIST_SEPARATOR_ARG_SHORTCUT = "sub_list_sep"; //$NON-NLS-1$
   private static final String SUBLIST_SEPARATOR_ARG_HELP = Strings.SUBLIST_SEPARATOR_HELP.getText();
   /**
    * Default for sub_list_separator; a token returned by parseList can be split again with this
    * character, e.g. parseList("r1$r2", '$') gives ["r1", "r2"].
    */
   private static final String SUBLIST_SEPARATOR_ARG_DEFAULT = "$"; //$NON-NLS-1$

   private static final String COMMAND_FILE_ARG_NAME = "file"; //$NON-NLS-1$
   private static final String COMMAND_FILE_ARG_SHORTCUT = "f"; //$NON-NLS-1$
   private static final String COMMAND_FILE_ARG_HELP = Strings.FILE_HELP.getText();
   /**
    * The file option's value is passed on as a plain STRING; nothing in this class opens a file,
    * and readCommands works on text the caller has already loaded.
    */
   private static final String COMMAND_FILE_ARG_DEFAULT = null;

   private static final String LIST_COMMAND_ARG_NAME = "list"; //$NON-NLS-1$
   private static final String LIST_COMMAND_ARG_SHORTCUT = null;
   private static final String LIST_COMMAND_ARG_HELP = Strings.LIST_CMD_HELP.getText();
   /**
    * The list option is declared as a STRING with a null default and, unlike the add, update,
    * delete, assign and remove options, gets false as its third flag.
    */
   private static final String LIST_COMMAND_ARG_DEFAULT = null;

   /**
    * add_user through remove_project_group_roles, together with add_ds_credentials, are the
    * descriptors given true as their third flag in processArgs; set_default_ds_credentials,
    * get_default_ds_credentials, set_shared_registry, list, file and the connection options get
    * false.
    */
   private static final String ADD_USER_COMMAND_ARG_NAME = "add_user"; //$NON-NLS-1$
   private static final String ADD_USER_COMMAND_ARG_SHORTCUT = "a_usr"; //$NON-NLS-1$
   private static final String ADD_USER_COMMAND_ARG_HELP = Strings.ADD_USER_COMMAND_HELP.getText();
   private static final String ADD_USER_COMMAND_ARG_DEFAULT = null;

   private static final String ADD_GROUP_COMMAND_ARG_NAME = "add_group"; //$NON-NLS-1$
   private static final String ADD_GROUP_COMMAND_ARG_SHORTCUT = "a_grp"; //$NON-NLS-1$
   private static final String ADD_GROUP_COMMAND_ARG_HELP = Strings.ADD_GROUP_COMMAND_HELP.getText();
   private static final String ADD_GROUP_COMMAND_ARG_DEFAULT = null;

   private static final String ASSIGN_USER_ROLES_COMMAND_ARG_NAME = "assign_user_roles"; //$NON-NLS-1$
   private static final String ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT = "usr_roles"; //$NON-NLS-1$
   private static final String ASSIGN_USER_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_USER_ROLE_HELP.getText();
   private static final String ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME = "assign_group_roles"; //$NON-NLS-1$
   private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "grp_roles"; //$NON-NLS-1$
   private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_GROUP_ROLE_HELP.getText();
   private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String ADD_USERS_GROUP_COMMAND_ARG_NAME = "add_users_group"; //$NON-NLS-1$
   private static final String ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT = "a_usr_grp"; //$NON-NLS-1$
   private static final String ADD_USERS_GROUP_COMMAND_ARG_HELP = Strings.ADD_USERS_GROUP_COMMAND_HELP.getText();
   private static final String ADD_USERS_GROUP_COMMAND_ARG_DEFAULT = null;

   /**
    * Arguments definitions
    */

   private static final String UPDATE_USER_COMMAND_ARG_NAME = "update_user"; //$NON-NLS-1$
   private static final String UPDATE_USER_COMMAND_ARG_SHORTCUT = "upd_usr"; //$NON-NLS-1$
   private static final String UPDATE_USER_COMMAND_ARG_HELP = Strings.UPDATE_USER_COMMAND_HELP.getText();
   private static final String UPDATE_USER_COMMAND_ARG_DEFAULT = null;

   private static final String UPDATE_GROUP_COMMAND_ARG_NAME = "update_group"; //$NON-NLS-1$
   private static final String UPDATE_GROUP_COMMAND_ARG_SHORTCUT = "upd_grp"; //$NON-NLS-1$
   private static final String UPDATE_GROUP_COMMAND_ARG_HELP = Strings.UPDATE_GROUP_COMMAND_HELP.getText();
   private static final String UPDATE_GROUP_COMMAND_ARG_DEFAULT = null;

   private static final String DELETE_USER_COMMAND_ARG_NAME = "delete_user"; //$NON-NLS-1$
   private static final String DELETE_USER_COMMAND_ARG_SHORTCUT = "del_usr"; //$NON-NLS-1$
   private static final String DELETE_USER_COMMAND_ARG_HELP = Strings.DELETE_USER_COMMAND_HELP.getText();
   private static final String DELETE_USER_COMMAND_ARG_DEFAULT = null;

   private static final String DELETE_GROUP_COMMAND_ARG_NAME = "delete_group"; //$NON-NLS-1$
   private static final String DELETE_GROUP_COMMAND_ARG_SHORTCUT = "del_grp"; //$NON-NLS-1$
   private static final String DELETE_GROUP_COMMAND_ARG_HELP = Strings.DELETE_GROUP_COMMAND_HELP.getText();
   private static final String DELETE_GROUP_COMMAND_ARG_DEFAULT = null;

   private static final String REMOVE_USER_ROLES_COMMAND_ARG_NAME = "remove_user_roles"; //$NON-NLS-1$
   private static final String REMOVE_USER_ROLES_COMMAND_ARG_SHORTCUT = "rm_usr_roles"; //$NON-NLS-1$
   private static final String REMOVE_USER_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_USER_ROLE_HELP.getText();
   private static final String REMOVE_USER_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_NAME = "remove_group_roles"; //$NON-NLS-1$
   private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "rm_grp_roles"; //$NON-NLS-1$
   private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_GROUP_ROLE_HELP.getText();
   private static final String REMOVE_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String REMOVE_USERS_GROUP_COMMAND_ARG_NAME = "remove_users_group"; //$NON-NLS-1$
   private static final String REMOVE_USERS_GROUP_COMMAND_ARG_SHORTCUT = "rm_usr_grp"; //$NON-NLS-1$
   private static final String REMOVE_USERS_GROUP_COMMAND_ARG_HELP = Strings.REMOVE_USERS_GROUP_COMMAND_HELP.getText();
   private static final String REMOVE_USERS_GROUP_COMMAND_ARG_DEFAULT = null;

   /**
    * Arguments definitions
    */

   private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_NAME = "assign_project_user_roles"; //$NON-NLS-1$
   private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT = "proj_usr_roles"; //$NON-NLS-1$
   private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_PROJECT_USER_ROLE_HELP.getText();
   private static final String ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME = "assign_project_group_roles"; //$NON-NLS-1$
   private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "proj_grp_roles"; //$NON-NLS-1$
   private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_PROJECT_GROUP_ROLE_HELP.getText();
   private static final String ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_NAME = "remove_project_user_roles"; //$NON-NLS-1$
   private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT = "rm_proj_usr_roles"; //$NON-NLS-1$
   private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_PROJECT_USER_ROLE_HELP.getText();
   private static final String REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT = null;

   private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME = "remove_project_group_roles"; //$NON-NLS-1$
   private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "rm_proj_grp_roles"; //$NON-NLS-1$
   private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP = Strings.REMOVE_PROJECT_GROUP_ROLE_HELP.getText();
   private static final String REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;

   /**
    * Arguments definitions
    */

   private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_NAME = "add_ds_credentials"; //$NON-NLS-1$
   private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "ds_cred"; //$NON-NLS-1$
   private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.ADD_DS_CREDENTIALS_HELP.getText();
   private static final String ADD_DS_CREDENTIALS_COMMAND_ARG_DEFAULT = null;

   /**
    * Declared as a STRING like add_ds_credentials, but it gets false as its third flag.
    */
   private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME = "set_default_ds_credentials"; //$NON-NLS-1$
   private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "set_dflt_ds_cred"; //$NON-NLS-1$
   private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.SET_DEFAULT_DS_CREDENTIALS_HELP.getText();
   private static final String SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_DEFAULT = null;

   /**
    * No default constant is declared here because processArgs registers this option as a TOGGLE
    * with a literal null default.
    */
   private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME = "get_default_ds_credentials"; //$NON-NLS-1$
   private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT = "get_dflt_ds_cred"; //$NON-NLS-1$
   private static final String GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP = Strings.GET_DEFAULT_DS_CREDENTIALS_HELP.getText();

   /**
    * Arguments definitions
    */

   private static final String SET_SHARED_REGISTRY_COMMAND_ARG_NAME = "set_shared_registry"; //$NON-NLS-1$
   /**
    * A STRING option with a null default and false as its third flag, registered just before the
    * file option.
    */
   private static final String SET_SHARED_REGISTRY_COMMAND_ARG_SHORTCUT = "shr_reg"; //$NON-NLS-1$
   private static final String SET_SHARED_REGISTRY_COMMAND_ARG_HELP = Strings.SET_SHARED_REGISTRY_HELP.getText();
   private static final String SET_SHARED_REGISTRY_COMMAND_ARG_DEFAULT = null;


   /**
    * Master list separator
    */
   private static final char LIST_SEPARATOR = '~';

   /**
    * Command terminator
    */
   private static final String COMMAND_TERMINATOR = ";"; //$NON-NLS-1$

   /**
    * Command separator
    */
   private static final char COMMAND_SEPARATOR = ' ';


   /*
    * Attributes
    */

   private CommandLineArgumentDescriptor [] commandDescriptors = null;

   /**
    * Indicates if credentials are optional
    */
   private boolean credentialsOptional = true;

   /**
    * Parses a list of values in string format delimited by a special character.
    * The values will be saved in the 'list' string array.
    * The method can be utilized to initialize an optimum size string array.
    * 
    * @param listString The list of values in string format.
    * @param separator The separator character.
    * @param list An optimum size string array to save the list of values.
    * 
    * @return The filled list string array.
    * If the 'list' parameter is null, a new list will be returned.
    */
   public String[] parseList (String listString, String[] list, char separator)
   {
      // A null input returns the caller's array untouched, which may itself be null, and produces
      // no tokens.
      if (listString == null)
         return list;

      // The growable list is created only when no target array is given; with a target array,
      // tokens are written straight into it by position.
      ArrayList<String> array = null;
      if (list == null)
         array = new ArrayList<>(10);

      // separatorPos marks the separator before the current token, and starting at -1 makes the
      // first token begin at index 0; index counts tokens and is the slot written in a supplied
      // array.
      int separatorPos = -1;
      int index = 0;

      // The do-while body runs at least once, so an empty string still yields one token:
      // parseList("") returns a one-element array holding null.
      do
      {
         // Each token runs from just after the previous separator up to the next one, or to the
         // end of the string when none is left; with '~' the input "a~~ b" gives the tokens "a",
         // "" and " b".
         int nextSeparatorPos = listString.indexOf(separator, separatorPos+1);
         String token = null;
         if (nextSeparatorPos != -1)
            token = listString.substring(separatorPos+1, nextSeparatorPos);
         else
            token = listString.substring(separatorPos+1);

         // Only zero-length tokens become null; a token made of spaces passes this test and is
         // stored as "" after trim, so "a~~ b" gives ["a", null, "b"] while "a~ ~b" gives ["a",
         // "", "b"].
         if (token.length() > 0)
         {
            // When list is null, array was created above, so the second test always holds here;
            // the supplied-array branch writes at index and never grows the array.
            if ((list == null) && (array != null))
               array.add(token.trim());
            else if (list != null)
                  list[index] = token.trim();
         }
         else
         {
            // An empty token also arises from a trailing separator: "a~" gives ["a", null].
            if ((list == null) && (array != null))
               array.add(null);
            else if (list != null)
               list[index] = null;
         }

         // When no further separator was found this becomes -1, which ends the loop after the last
         // token.
         separatorPos = nextSeparatorPos;
         // With a supplied array the loop also stops once index reaches its length, so extra
         // tokens are dropped: a two-slot array and "x~y~z" end as ["x", "y"], and slots past the
         // last token keep whatever they held before.
         index++;
      } while ((separatorPos != -1) && ((list == null) || (index < list.length)));
      
      String [] resultList;
      // Without a supplied array the collected tokens are copied into a new array of exact size;
      // otherwise the caller's own array is returned, filled in place.
      if ((list == null) && (array != null))
         resultList = array.toArray(new String[array.size()]);
      else
         resultList = list;

      return resultList;
   }

   /**
    * Parses a list of values in string format delimited by a special character (~).
    * The values will be saved in the 'list' string array.
    * The method can be utilized to initialize an optimum size string array.
    * 
    * @param listString The list of values in string format.
    * @param list An optimum size string array to save the list of values.
    * 
    * @return The filled list string array.
    */
   public String[] parseList (String listString, String[] list)
   {
      // Always splits on LIST_SEPARATOR, not on the value given for the separator option; a caller
      // that honors that option needs the three-argument form.
      return parseList(listString, list, LIST_SEPARATOR);
   }

   /**
    * Parses a list of values in string format delimited by a special character (~)
    * and returns it as a list of string array.
    * 
    * @param listString The list of values in string format.
    * 
    * @return The list of values in a string array.
    */
   public String[] parseList (String listString)
   {
      // Passing null as the target makes parseList size the result to the token count, so
      // "r1~r2~r3" yields a three-element array.
      return parseList(listString, null);
   }

   /**
    * Parses a list of values in string format delimited by a special character
    * and returns it as a list of string array.
    * 
    * @param listString The list of values in string format.
    * @param separator The separator character.
    * 
    * @return The list of values in a string array.
    */
   public String[] parseList (String listString, char separator)
   {
      // Takes the same growable path as the one-argument form, but with a separator the caller
      // chooses, such as the '$' sub-list default.
      return parseList(listString, null, separator);
   }


   /**
    * Reads the contents of a command file and saves the commands and values separately
    * in a string array with each command followed by its associated value.
    * Commands without a value are skipped.
    * 
    * @param commandFile the contents of a command file with one or more commands.
    * 
    * @return A string array with commands and values, where each command is followed by its value.
    */
   public String[] readCommands (String commandFile)
   {
      // Pairs are appended name first and value second, so the result has an even length and entry
      // 2k+1 is the value of entry 2k.
      ArrayList<String> commands = new ArrayList<>(10);

      // split treats ";" as a regular expression matching that literal character and drops
      // trailing empty strings, so a final terminator adds no segment; a null commandFile throws
      // NullPointerException here.
      String [] splitCommands = commandFile.split(COMMAND_TERMINATOR);
      // split never returns null, but input made only of terminators, such as ";;", yields a
      // zero-length array and the result is then empty.
      if ((splitCommands != null) && (splitCommands.length > 0))
      {
         for (int i=0; i<splitCommands.length; i++)
         {
            // Example: "add_user bob~x;\n list users;" splits into "add_user bob~x" and "\n list
            // users", which end as ["add_user", "bob~x", "list", "users"].
            String [] commandAndValue = splitCommandAndValue(splitCommands[i]);
            // splitCommandAndValue fills both slots or neither, so the first slot alone decides
            // whether the pair is kept; blank segments and segments with no space, such as
            // "get_default_ds_credentials", are dropped.
            if ((commandAndValue[0] != null) && (commandAndValue[0] != null))
            {
               commands.add(commandAndValue[0]);
               commands.add(commandAndValue[1]);
            }
         }
      }

      // When no segment qualifies, the result is an empty array, not null.
      return commands.toArray(new String[commands.size()]);
   }

   /**
    * Splits a single command and its value provided in a string.
    * 
    * @param command The command string to be split.
    * 
    * @return A two element String array where the first element is the command
    * and the second element is the value. If the command doesn't have any value,
    * both elements will be null.
    */
   private String [] splitCommandAndValue (String command)
   {
      // A fresh two-slot array is built on each call; the caller reads slot 0 as the name and slot
      // 1 as the value.
      String [] result = new String[2];
      command = command.trim();
      // Only the first plain space splits name from value, and later spaces stay inside the value;
      // a tab or newline is not a separator, so "list\tusers" yields no pair and readCommands
      // drops it.
      int separatorPos = command.indexOf(COMMAND_SEPARATOR);

      if (separatorPos != -1)
      {
         // The segment is trimmed first, so whitespace before the name, such as a newline left
         // after the previous ';', is not part of the name.
         result[0] = command.substring(0,separatorPos);
         // The value substring starts at the space itself, and trim removes that space and any
         // trailing whitespace. Example: "add_user  bob~x " gives "add_user" and "bob~x". A
         // segment such as "add_user " has no space left after trimming, so both slots stay null.
         result[1] = command.substring(separatorPos).trim();
      }

      return result;
   }


   /**
    * Processes application command-line arguments.
    * 
    * @param args The command-line arguments
    * @return The command-line arguments processor
    * @throws IllegalArgumentDescriptorException if one or more of the provided 
    *         command-line argument descriptors is invalid
    * @throws InvalidArgumentsException if there are invalid command-line arguments
    */
   public CommandLine processArgs (String [] args)
         throws IllegalArgumentDescriptorException, InvalidArgumentsException
   {
      // Stays null only on the exception paths; on success it holds the parsed CommandLine.
      CommandLine commandLine = null;

      try
      {
         // The table is rebuilt on every call and stored in the field before parsing, so the
         // getter returns it even when the CommandLine constructor then fails. Every entry passes
         // true as its first flag, and the second flag is false for exactly the TOGGLE options.
         // The array is assigned only after all descriptors are built, so a descriptor that throws
         // leaves the earlier table, or null, in the field.
         this.commandDescriptors = new CommandLineArgumentDescriptor[] {
               new CommandLineArgumentDescriptor(HOST_ARG_NAME, HOST_ARG_SHORTCUT, HOST_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 null),
               new CommandLineArgumentDescriptor(PORT_ARG_NAME, PORT_ARG_SHORTCUT, PORT_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.LONG,
                                                 null),
               new CommandLineArgumentDescriptor(URL_ARG_NAME, URL_ARG_SHORTCUT, URL_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 null),
               new CommandLineArgumentDescriptor(USE_PRIMARY_ARG_NAME, USE_PRIMARY_ARG_SHORTCUT, USE_PRIMARY_ARG_HELP,
                                                 true, false, false, CommandLineArgumentDescriptor.TOGGLE,
                                                 null),
               new CommandLineArgumentDescriptor(USER_ARG_NAME, USER_ARG_SHORTCUT, USER_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 USER_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(PASSWORD_ARG_NAME, PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 PASSWORD_ARG_DEFAULT),
               new CommandLineArgumentDescriptor("sso", "sso", CommonOptions.SSO_HELP, //$NON-NLS-1$ //$NON-NLS-2$
                                                 true, false, false, CommandLineArgumentDescriptor.TOGGLE,
                                                 null),
               new CommandLineArgumentDescriptor(AUTHFILE_ARG_NAME, AUTHFILE_ARG_SHORTCUT, AUTHFILE_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 null),
               new CommandLineArgumentDescriptor(DATASTAGE_SERVER_ARG_NAME, DATASTAGE_SERVER_ARG_SHORTCUT, DATASTAGE_SERVER_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 DATASTAGE_SERVER_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(FORCE_ARG_NAME, FORCE_ARG_SHORTCUT, FORCE_ARG_HELP,
                                                 true, false, false, CommandLineArgumentDescriptor.TOGGLE,
                                                 null),
               new CommandLineArgumentDescriptor(DETAILS_ARG_NAME, DETAILS_ARG_SHORTCUT, DETAILS_ARG_HELP,
                                                 true, false, false, CommandLineArgumentDescriptor.TOGGLE,
                                                 null),
               new CommandLineArgumentDescriptor(SEPARATOR_ARG_NAME, SEPARATOR_ARG_SHORTCUT, SEPARATOR_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 SEPARATOR_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(SUBLIST_SEPARATOR_ARG_NAME, SUBLIST_SEPARATOR_ARG_SHORTCUT, SUBLIST_SEPARATOR_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 SUBLIST_SEPARATOR_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(LIST_COMMAND_ARG_NAME, LIST_COMMAND_ARG_SHORTCUT, LIST_COMMAND_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 LIST_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ADD_USER_COMMAND_ARG_NAME, ADD_USER_COMMAND_ARG_SHORTCUT, ADD_USER_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ADD_USER_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ADD_GROUP_COMMAND_ARG_NAME, ADD_GROUP_COMMAND_ARG_SHORTCUT, ADD_GROUP_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ADD_GROUP_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ASSIGN_USER_ROLES_COMMAND_ARG_NAME, ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_USER_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME, ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ADD_USERS_GROUP_COMMAND_ARG_NAME, ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT, ADD_USERS_GROUP_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ADD_USERS_GROUP_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(UPDATE_USER_COMMAND_ARG_NAME, UPDATE_USER_COMMAND_ARG_SHORTCUT, UPDATE_USER_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 UPDATE_USER_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(UPDATE_GROUP_COMMAND_ARG_NAME, UPDATE_GROUP_COMMAND_ARG_SHORTCUT, UPDATE_GROUP_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 UPDATE_GROUP_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(DELETE_USER_COMMAND_ARG_NAME, DELETE_USER_COMMAND_ARG_SHORTCUT, DELETE_USER_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 DELETE_USER_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(DELETE_GROUP_COMMAND_ARG_NAME, DELETE_GROUP_COMMAND_ARG_SHORTCUT, DELETE_GROUP_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 DELETE_GROUP_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(REMOVE_USER_ROLES_COMMAND_ARG_NAME, REMOVE_USER_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_USER_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 REMOVE_USER_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(REMOVE_GROUP_ROLES_COMMAND_ARG_NAME, REMOVE_GROUP_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_GROUP_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 REMOVE_GROUP_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(REMOVE_USERS_GROUP_COMMAND_ARG_NAME, REMOVE_USERS_GROUP_COMMAND_ARG_SHORTCUT, REMOVE_USERS_GROUP_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 REMOVE_USERS_GROUP_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_NAME, ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ASSIGN_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME, ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT, ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ASSIGN_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_NAME, REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 REMOVE_PROJECT_USER_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_NAME, REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_SHORTCUT, REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 REMOVE_PROJECT_GROUP_ROLES_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(ADD_DS_CREDENTIALS_COMMAND_ARG_NAME, ADD_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, ADD_DS_CREDENTIALS_COMMAND_ARG_HELP,
                                                 true, true, true, CommandLineArgumentDescriptor.STRING,
                                                 ADD_DS_CREDENTIALS_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME, SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 SET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_NAME, GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_SHORTCUT, GET_DEFAULT_DS_CREDENTIALS_COMMAND_ARG_HELP,
                                                 true, false, false, CommandLineArgumentDescriptor.TOGGLE,
                                                 null),
               new CommandLineArgumentDescriptor(SET_SHARED_REGISTRY_COMMAND_ARG_NAME, SET_SHARED_REGISTRY_COMMAND_ARG_SHORTCUT, SET_SHARED_REGISTRY_COMMAND_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 SET_SHARED_REGISTRY_COMMAND_ARG_DEFAULT),
               new CommandLineArgumentDescriptor(COMMAND_FILE_ARG_NAME, COMMAND_FILE_ARG_SHORTCUT, COMMAND_FILE_ARG_HELP,
                                                 true, true, false, CommandLineArgumentDescriptor.STRING,
                                                 COMMAND_FILE_ARG_DEFAULT)
         };
      }
      catch (IllegalArgumentDescriptorException exception)
      {
         // Rethrown unchanged, so the caller sees the descriptor's own exception with no wrapping.
         throw exception;
      }

      try
      {
         // The descriptor table and the raw arguments are given to CommandLine together; a bad
         // descriptor or bad arguments are reported through the two catches below.
         commandLine = new CommandLine(commandDescriptors, args);
      }
      catch (IllegalArgumentDescriptorException exception)
      {
         // Both catches rethrow the original exception, so the caller must handle the two
         // exception types in the throws clause.
         throw exception;
      }
      catch (InvalidArgumentsException exception)
      {
         throw exception;
      }

      return commandLine;
   }
   
   /**
    * @return the commandDescriptors
    */
   public CommandLineArgumentDescriptor[] getCommandLineArgumentDescriptors() {
      // Returns the array stored by the latest processArgs call, or null before the first one; it
      // is the field itself, not a copy.
      return commandDescriptors;
   }

   /**
    * @return the credentialsOptional
    */
   public boolean isCredentialsOptional() {
      // Starts true; within this class only setCredentialsOptional changes it.
      return credentialsOptional;
   }

   /**
    * @param credentialsOptional the credentialsOptional to set
    */
   public void setCredentialsOptional(boolean credentialsOptional) {
      // Only stores the flag; neither processArgs nor the parsing helpers read it.
      this.credentialsOptional = credentialsOptional;
   }
}
