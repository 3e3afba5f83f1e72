/*
 * Runs a command-line administration tool for the security directory stored in a repository
 * sandbox. main calls processArgs, which parses options and insists on exactly one primary
 * command, and then handleRequest, which validates sub-options and dispatches to handlers for
 * users, groups, provider switching, bulk deletion, attribute maps and role import. Handlers
 * branch on the stored provider name: for J2EEProvider they call DirectoryAdminService under an
 * unauthenticated session opened against the primary registered server, otherwise they run XMQL
 * queries on the sandbox. All helpers share one lazily created static sandbox, and writes are
 * marked on it and then saved inside a begin/commit transaction.
 */
package com.ibm.iis.isf.admin.directory.tools;

import ASCLModel.ASCLModelFactory;
import ASCLModel.Credential;
import ASCLModel.Directory;
import ASCLModel.DirectoryProviderConfiguration;
import ASCLModel.DirectoryProviderProperty;
import ASCLModel.ProductTypeEnum;
import ASCLModel.ProviderPropertyInfo;
import ASCLModel.ProviderPropertyType;
import ASCLModel.ProviderPropertyTypeEnum;
import ASCLModel.RoleAssignment;
import ASCLModel.RoleTypeEnum;
import ASCLModel.SystemRole;
import ASCLModel.UserCredentials;
import ASCLModel.UserGroup;

import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.registration.client.FileLockException;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationHelper;
import com.ibm.iis.isf.registration.client.RegistrationHelperException;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.InvalidStateException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.SortUtil;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.provider.DirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryQueryBuilder;
import com.ibm.iis.isf.security.directory.provider.impl.XMQLDefinitions;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.IntCommandLineArgument;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.security.impl.RoleHelper;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EObject;

/**
 * Inherits its log and printer accessors from CommandSkeleton. One instance serves one invocation:
 * main creates it, calls processArgs, and calls handleRequest only if processArgs returned true,
 * because every handler reads the commandLine field that processArgs fills in.
 */
public class DirectoryAdmin extends CommandSkeleton{

   /**
    * XMQL template that finds a user by principal id inside one named directory. Slot {0} takes
    * the principal id and slot {1} takes the directory name; findUserById escapes both with
    * Args.convertToXMQL before formatting and always passes SECURITY_DIRECTORY as the second
    * value.
    */
   private static final TextFormat SELECT_USER = new TextFormat("select x from x in ASCLModel::User where x.principalId='{0}' and x->of_Directory.name = \"{1}\"");

   /**
    * Finds the directory object by its name; getDirectory fills the slot with the escaped
    * SECURITY_DIRECTORY value.
    */
   private static final TextFormat SELECT_DIRECTORY = new TextFormat("select x from x in ASCLModel::Directory where x.name ='{0}'");
   /**
    * Slot {0} must already be a parenthesised list, for example ("SuiteAdmin","SuiteUser"), which
    * toQuotedString builds from the role id array.
    */
   private static final TextFormat SELECT_ROLES = new TextFormat("select x from x in ASCLModel::SystemRole where x.roleId in {0}");
   /**
    * Finds a stored provider configuration by its providerName;
    * getDirectoryProviderConfigurationObject fills the slot with DEFAULT_PROVIDER or
    * J2EE_PROVIDER.
    */
   private static final TextFormat SELECT_DPC = new TextFormat("select x from x in ASCLModel::DirectoryProviderConfiguration where x.providerName ='{0}'");

   /**
    * Each option has three values: the option name and its shortcut come from Constants, and the
    * help text comes from the localized Strings resources. processArgs feeds each triple into one
    * CommandLineArgumentDescriptor.
    */
   private static final String USER_COMMANDOPTION_NAME  = Constants.USER_COMMANDOPTION_NAME.getText();
   private static final String USER_COMMANDOPTION_SHORTCUT = Constants.USER_COMMANDOPTION_SHORTCUT.getText();
   private static final String USER_COMMANDOPTION_HELP = Strings.USER_COMMANDOPTION_HELP.getText();

   private static final String GROUP_COMMANDOPTION_NAME  = Constants.GROUP_COMMANDOPTION_NAME.getText();
   private static final String GROUP_COMMANDOPTION_SHORTCUT = Constants.GROUP_COMMANDOPTION_SHORTCUT.getText();
   private static final String GROUP_COMMANDOPTION_HELP = Strings.GROUP_COMMANDOPTION_HELP.getText();

   private static final String SET_PROVIDER = Constants.SET_PROVIDER.getText();
   private static final String SET_PROVIDER_SHORTCUT = Constants.SET_PROVIDER_SHORTCUT.getText();
   private static final String SET_PROVIDER_HELP = Strings.SET_PROVIDER_HELP.getText();

   private static final String DELETE_USERS = Constants.DELETE_USERS.getText();
   private static final String DELETE_USERS_SHORTCUT = Constants.DELETE_USERS_SHORTCUT.getText();
   private static final String DELETE_USERS_HELP = Strings.DELETE_USERS_HELP.getText();

   private static final String DELETE_GROUPS = Constants.DELETE_GROUPS.getText();
   private static final String DELETE_GROUPS_SHORTCUT = Constants.DELETE_GROUPS_SHORTCUT.getText();
   private static final String DELETE_GROUPS_HELP = Strings.DELETE_GROUPS_HELP.getText();

   private static final String DISPLAY_ATTRIBUTE_MAP = Constants.DISPLAY_ATTRIBUTE_MAP.getText();
   private static final String DISPLAY_ATTRIBUTE_MAP_SHORTCUT = Constants.DISPLAY_ATTRIBUTE_MAP_SHORTCUT.getText();
   private static final String DISPLAY_ATTRIBUTE_MAP_HELP = Strings.DISPLAY_ATTRIBUTE_MAP_HELP.getText();

   private static final String SET_ATTRIBUTE_MAP = Constants.SET_ATTRIBUTE_MAP.getText();
   private static final String SET_ATTRIBUTE_MAP_SHORTCUT = Constants.SET_ATTRIBUTE_MAP_SHORTCUT.getText();
   private static final String SET_ATTRIBUTE_MAP_HELP = Strings.SET_ATTRIBUTE_MAP_HELP.getText();

   private static final String USER_MAP = Constants.USER_MAP.getText();
   private static final String USER_MAP_SHORTCUT = Constants.USER_MAP_SHORTCUT.getText();
   private static final String USER_MAP_HELP = Strings.USER_MAP_HELP.getText();

   private static final String GROUP_MAP = Constants.GROUP_MAP.getText();
   private static final String GROUP_MAP_SHORTCUT = Constants.GROUP_MAP_SHORTCUT.getText();
   private static final String GROUP_MAP_HELP = Strings.GROUP_MAP_HELP.getText();

   private static final String DISPLAY = Constants.DISPLAY.getText();
   private static final String DISPLAY_SHORTCUT = Constants.DISPLAY_SHORTCUT.getText();
   private static final String DISPLAY_HELP = Strings.DISPLAY_HELP.getText();

   private static final String SEARCH = Constants.SEARCH.getText();
   private static final String SEARCH_SHORTCUT = Constants.SEARCH_SHORTCUT.getText();
   private static final String SEARCH_HELP = Strings.SEARCH_HELP.getText();

   private static final String ADD_ROLES = Constants.ADD_ROLES.getText();
   private static final String ADD_ROLES_SHORTCUT = Constants.ADD_ROLES_SHORTCUT.getText();
   private static final String ADD_ROLES_HELP = Strings.ADD_ROLES_HELP.getText();

   private static final String LOCALE = Constants.LOCALE.getText();
   private static final String LOCALE_SHORTCUT = Constants.LOCALE_SHORTCUT.getText();
   private static final String LOCALE_HELP = Strings.LOCALE_HELP.getText();

   /**
    * The primary commands. processArgs counts how many of them are present and rejects the run
    * unless the count is exactly one. DISPLAY, SEARCH and the id options are not in this list, so
    * "-user -search" counts as a single command.
    */
   private static final String COMMANDS[] = {
      USER_COMMANDOPTION_NAME, GROUP_COMMANDOPTION_NAME, SET_PROVIDER,
      DELETE_USERS, DELETE_GROUPS, DISPLAY_ATTRIBUTE_MAP, SET_ATTRIBUTE_MAP,
      ADD_ROLES

   };

   /**
    * Sub-options used with the user and group commands; their values are read again in
    * handleRequest after checkUserGroupOptions has validated how they combine.
    */
   private static final String USER_ID  = Constants.USER_ID.getText();
   private static final String USER_ID_SHORTCUT  = Constants.USER_ID_SHORTCUT.getText();
   private static final String USER_ID_HELP = Strings.USER_ID_HELP.getText();

   private static final String GROUP_ID  = Constants.GROUP_ID.getText();
   private static final String GROUP_ID_SHORTCUT  = Constants.GROUP_ID_SHORTCUT.getText();
   private static final String GROUP_ID_HELP = Strings.GROUP_ID_HELP.getText();

   private static final String USER_PASSWORD = Constants.USER_PASSWORD.getText();
   private static final String USER_PASSWORD_SHORTCUT = Constants.USER_PASSWORD_SHORTCUT.getText();
   private static final String USER_PASSWORD_HELP = Strings.USER_PASSWORD_HELP.getText();

   private static final String USER_FIRST_NAME = Constants.USER_FIRST_NAME.getText();
   private static final String USER_FIRST_NAME_SHORTCUT = Constants.USER_FIRST_NAME_SHORTCUT.getText();
   private static final String USER_FIRST_NAME_HELP = Strings.USER_FIRST_NAME_HELP.getText();

   private static final String USER_LAST_NAME = Constants.USER_LAST_NAME.getText();
   private static final String USER_LAST_NAME_SHORTCUT = Constants.USER_LAST_NAME_SHORTCUT.getText();
   private static final String USER_LAST_NAME_HELP = Strings.USER_LAST_NAME_HELP.getText();

   private static final String ADMIN_OPTION = Constants.ADMIN_OPTION.getText();
   private static final String ADMIN_OPTION_SHORTCUT = Constants.ADMIN_OPTION_SHORTCUT.getText();
   private static final String ADMIN_OPTION_HELP = Strings.ADMIN_OPTION_HELP.getText();

   private static final String CHECK_ID_OPTION = Constants.CHECK_ID_OPTION.getText();
   private static final String CHECK_ID_OPTION_SHORTCUT = Constants.CHECK_ID_OPTION_SHORTCUT.getText();
   private static final String CHECK_ID_OPTION_HELP = Strings.CHECK_ID_OPTION_HELP.getText();

   private static final String ID_PATTERN  = Constants.ID_PATTERN.getText();
   private static final String ID_PATTERN_SHORTCUT  = Constants.ID_PATTERN_SHORTCUT.getText();
   private static final String ID_PATTERN_HELP = Strings.ID_PATTERN_HELP.getText();

   private static final String MAX_COUNT = Constants.MAX_COUNT.getText();
   private static final String MAX_COUNT_SHORTCUT = Constants.MAX_COUNT_SHORTCUT.getText();
   private static final String MAX_COUNT_HELP = Strings.MAX_COUNT_HELP.getText();

   /**
    * Name of the single directory that getDirectory looks up or creates, and the directory that
    * user lookups in findUserById are limited to.
    */
   private static final String SECURITY_DIRECTORY = "Security Directory";
   private static final String SECURITY_DIRECTORY_DESC = "ASB Security Directory"; //$NON-NLS-1$

   /**
    * Provider names saved in DirectoryProviderConfiguration.providerName. Handlers take the
    * registry path only when the stored name equals J2EE_PROVIDER; any other name, including
    * DEFAULT_PROVIDER, takes the repository query path.
    */
   private static final String DEFAULT_PROVIDER="ASBDirectoryProvider"; //$NON-NLS-1$
   private static final String J2EE_PROVIDER="J2EEProvider"; //$NON-NLS-1$

   /**
    * Stays null until initializeDirectoryAdmin runs. Every J2EE code path calls that method before
    * it reaches findUsers, findGroups or the other helpers that use this field.
    */
   private DirectoryAdminService dirAdminSvc;
   /**
    * Upper bound on the number of members listed when a group's details are displayed, for both
    * provider paths.
    */
   private static final int USER_LIMIT = 1000;

   // attribute mappings for J2EE provider (isf attr name, config attr name)
   private static final String[][] USER_MAP_ATTRS = new String[][] {
      {"mail",           "user_emailAddress"},
      {"firstName",      "user_firstName"},
      {"lastName",       "user_lastName"},
      {"title",          "user_title"},
      {"jobTitle",       "user_jobTitle"},
      {"homePhone",      "user_homePhoneNumber"},
      {"imName",         "user_imName"},
      {"location",       "user_location"},
      {"officePhone",    "user_officePhoneNumber"},
      {"cellPhone",      "user_cellPhoneNumber"},
      {"pagerNumber",    "user_pagerNumber"},
      {"faxNumber",      "user_faxNumber"},
      {"businessAddr",   "user_businessAddress"},
      {"organization",   "user_organization"}
   };

   /**
    * Same layout as USER_MAP_ATTRS. Column 0 is the name accepted on the right-hand side of a
    * mapping pair, and column 1 is the provider config attribute that
    * setDirectoryProviderActiveJ2EE sets to "true". getArrayIndexOfItem matches on column 0 only.
    */
   private static final String[][] GROUP_MAP_ATTRS = new String[][] {
      {"name",         "userGroup_groupName"},
      {"type",         "userGroup_groupType"},
      {"webAddr",      "userGroup_webAdress"},
      {"location",     "userGroup_location"},
      {"mail",         "userGroup_emailAddress"},
      {"organization", "userGroup_organization"}
   };

   /**
    * Set by processArgs. Every later option lookup reads it, so no handler may run before a
    * successful processArgs call.
    */
   private CommandLine commandLine;
   private CommandLineArgumentDescriptor[] commandDescriptors;
   /**
    * Static and created on demand by getSandbox. Several helpers, such as findUsersInIS and
    * getUserRoles with the field passed in, read the field directly, so getSandbox must have run
    * first in the same flow.
    */
   private static SandboxWrapper sandbox;


   /**
    * Left empty on purpose; all setup, including the log, the printer and the command line,
    * happens in processArgs.
    */
   public DirectoryAdmin()
   {
      // DirectoryAdmin instance should be initialized in processArgs function
   }

   /**
    * Returns true only when the descriptors are built, the arguments parse, help was not
    * requested, and exactly one primary command is present. On any other outcome it logs the
    * reason or prints usage and returns false, and main then stops.
    */
   private boolean processArgs(String args[])
   {

         // Default log and printer are installed first so that descriptor and parse errors below
         // have somewhere to be reported before the command line's own helpers exist.
         setLog(CommandLine.getDefaultCommandLogHelper());
         setPrinter(CommandLine.getDefaultOutputPrinter());
         try
         {
            // The last constructor argument decides the value kind: TOGGLE options carry no value,
            // STRING options are later cast to StringCommandLineArgument, and INT options are cast
            // to IntCommandLineArgument. Handlers depend on these kinds when they cast getArgument
            // results.
            commandDescriptors = new CommandLineArgumentDescriptor[]  {

                  // commands. Should be explicitly specified on the command line.
                  new CommandLineArgumentDescriptor(USER_COMMANDOPTION_NAME, USER_COMMANDOPTION_SHORTCUT, USER_COMMANDOPTION_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(GROUP_COMMANDOPTION_NAME, GROUP_COMMANDOPTION_SHORTCUT, GROUP_COMMANDOPTION_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

                  // user command sub-options
                  new CommandLineArgumentDescriptor(USER_ID, USER_ID_SHORTCUT, USER_ID_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(GROUP_ID, GROUP_ID_SHORTCUT, GROUP_ID_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(USER_PASSWORD, USER_PASSWORD_SHORTCUT, USER_PASSWORD_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(USER_FIRST_NAME, USER_FIRST_NAME_SHORTCUT, USER_FIRST_NAME_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(USER_LAST_NAME, USER_LAST_NAME_SHORTCUT, USER_LAST_NAME_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(CHECK_ID_OPTION, CHECK_ID_OPTION_SHORTCUT, CHECK_ID_OPTION_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(ID_PATTERN, ID_PATTERN_SHORTCUT, ID_PATTERN_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(ADMIN_OPTION, ADMIN_OPTION_SHORTCUT, ADMIN_OPTION_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

                  new CommandLineArgumentDescriptor(SET_PROVIDER, SET_PROVIDER_SHORTCUT, SET_PROVIDER_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(DISPLAY, DISPLAY_SHORTCUT, DISPLAY_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(SEARCH, SEARCH_SHORTCUT, SEARCH_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(MAX_COUNT, MAX_COUNT_SHORTCUT, MAX_COUNT_HELP, true, true, false, CommandLineArgumentDescriptor.INT, null),
                  new CommandLineArgumentDescriptor(DELETE_USERS, DELETE_USERS_SHORTCUT, DELETE_USERS_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(DELETE_GROUPS, DELETE_GROUPS_SHORTCUT, DELETE_GROUPS_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(ADD_ROLES, ADD_ROLES_SHORTCUT, ADD_ROLES_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),

                  // for J2EE provider only
                  new CommandLineArgumentDescriptor(DISPLAY_ATTRIBUTE_MAP, DISPLAY_ATTRIBUTE_MAP_SHORTCUT, DISPLAY_ATTRIBUTE_MAP_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(SET_ATTRIBUTE_MAP, SET_ATTRIBUTE_MAP_SHORTCUT, SET_ATTRIBUTE_MAP_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
                  new CommandLineArgumentDescriptor(USER_MAP, USER_MAP_SHORTCUT, USER_MAP_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
                  new CommandLineArgumentDescriptor(GROUP_MAP, GROUP_MAP_SHORTCUT, GROUP_MAP_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),

                  new CommandLineArgumentDescriptor(LOCALE, LOCALE_SHORTCUT, LOCALE_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null)
            };
         }
         catch (IllegalArgumentDescriptorException e)
         {
            getLog().error(Strings_Core.E_DIRECTORY_ADMIN_COMMAND_INVALID_ARGS, e.getMessage());
            return false;
         }

         try
         {
            // Parsing happens here; an unknown option or a malformed value raises
            // InvalidArgumentsException, which is logged and ends the run with false.
            commandLine = new CommandLine(commandDescriptors, args);
         }
         catch (IllegalArgumentDescriptorException e)
         {
            getLog().error(Strings_Core.E_DIRECTORY_ADMIN_COMMAND_INVALID_ARGS, e.getMessage());
            return false;
         }
         catch (InvalidArgumentsException e)
         {
            getLog().error(Strings_Core.E_DIRECTORY_ADMIN_COMMAND_INVALID_ARGS, e.getMessage());
            return false;
         }
         // The help flag short-circuits every check. Usage is printed and false is returned, so no
         // command runs even if other options were given.
         if (!commandLine.isHelpOn())
         {
            // Check for empty commands or multiple commands.
            List<String> list = new LinkedList<String>();
            // Collects the name of each primary command found. For example, "-user -group" yields
            // two entries and is rejected below, while "-deleteUsers" alone yields one and passes.
            for (int i=0; i<COMMANDS.length; i++)
            {
               if (commandLine.getArgument(COMMANDS[i]) != null)
                  list.add(commandLine.getArgument(COMMANDS[i]).getName());
            }
            if (list.size() < 1)
            {
               getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_NO_PRIMARY_OPTION, new Object[] { Arrays.asList(COMMANDS) });
               return false;
            }
            else if (list.size() > 1)
            {
               getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_TOO_MANY_PRIMARY_OPTIONS, new Object[] { Arrays.asList(COMMANDS) });
               return false;
            }
            // Once parsing succeeds, output moves to the log and printer the command line
            // configured, and all later messages go there.
            setLog(commandLine.getLogHelper());
            setPrinter(commandLine.getOutputPrinter());
            return true;
         }
         else
         {
            CommandLine.usage(DirectoryAdmin.class, commandDescriptors);
            return false;
         }
     
   }

   // Command specific option validation
   private boolean checkUserGroupOptions()
   {
      boolean displayDetails = false;
      boolean searchOption = false;
      // User command options checked here
      if (commandLine.getArgument(USER_COMMANDOPTION_NAME) != null)
      {
         String userIdPattern = null;
         String userid = null;

         // An id option that is present but has no value is rejected here, before any handler
         // runs.
         if (commandLine.getArgument(USER_ID) != null)
         {
            userid = ((StringCommandLineArgument) commandLine
                  .getArgument(USER_ID)).getValue();
            if (userid == null)
            {
               getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_OPTION_REQUIRED,
                     new Object[] { USER_COMMANDOPTION_NAME, USER_ID });
               return false;
            }
         }

         // For the user command the three flags are read independently here; the order of the
         // checks below decides which error is reported first when several rules are broken.
         if (commandLine.getArgument(SEARCH) != null)
         {
            searchOption = true;
         }

         if (commandLine.getArgument(ID_PATTERN) != null)
         {
                userIdPattern = ((StringCommandLineArgument) commandLine
                        .getArgument(ID_PATTERN)).getValue();
         }

         if (commandLine.getArgument(DISPLAY) != null)
         {
                displayDetails = true;
         }
         // search needs an id pattern and excludes display
         if (searchOption)
         {
            if (userIdPattern == null)
            {
               getLog().error(Strings_Core.E_ONE_OPTION_USED_OTHER_REQUIRED,
                     new Object[] { SEARCH, ID_PATTERN });
                     return false;
            }

            if (displayDetails)
            {
               getLog().error(Strings_Core.E_BOTH_THE_OPTIONS_SHOULD_NOT_EXIST,
                     new Object[] { SEARCH, DISPLAY });
                     return false;
            }
         }
         else
         {
            // Without search, display is the only mode that needs an id here; create or update
            // runs with no extra checks at this stage.
            if (displayDetails)
            {
               if (userid == null)
               {
                  getLog()
                        .error(
                              Strings_Core.E_ONE_OPTION_USED_OTHER_REQUIRED,
                              new Object[] { DISPLAY, USER_ID });
                              return false;
               }

            }
         }

      } // End of User command validations.

      else if (commandLine.getArgument(GROUP_COMMANDOPTION_NAME) != null)
      {
         // Mirrors the user checks, except that an empty GROUP_ID value is not rejected here; it
         // stays null and only fails the display rule below.
         String groupId = null;
         String groupIdPattern = null;
         if (commandLine.getArgument(SEARCH) != null)
         {
                searchOption = true;
         }
         if (commandLine.getArgument(ID_PATTERN) != null)
         {
                groupIdPattern = ((StringCommandLineArgument) commandLine
                        .getArgument(ID_PATTERN)).getValue();
         }
         if (commandLine.getArgument(DISPLAY) != null)
         {
                displayDetails = true;
         }
         if (commandLine.getArgument(GROUP_ID) != null)
         {
                groupId = ((StringCommandLineArgument) commandLine
                        .getArgument(GROUP_ID)).getValue();
         }

         // Either search option or display option should be supplied
         if (searchOption)
         {
            if (groupIdPattern == null)
            {
               getLog().error(Strings_Core.E_ONE_OPTION_USED_OTHER_REQUIRED,
                     new Object[] { SEARCH, ID_PATTERN });
               return false;
            }
            if (displayDetails)
            {
               getLog().error(Strings_Core.E_BOTH_THE_OPTIONS_SHOULD_NOT_EXIST,
                     new Object[] { SEARCH, DISPLAY });
               return false;
            }
         }
         else
         {
            if (displayDetails)
            {
               if (groupId == null)
               {
                  getLog()
                        .error(
                              Strings_Core.E_ONE_OPTION_USED_OTHER_REQUIRED,
                              new Object[] { DISPLAY, GROUP_ID });
                  return false;
               }
            }
         }
      }

      // checks passed
      return true;
   }

    /**
     * Re-reads every option after validation and dispatches on the one primary command.
     * processArgs guarantees exactly one is set, so the order of the else-if chain does not change
     * which branch runs.
     */
    private void handleRequest()
    {
        if (!checkUserGroupOptions())
        {
            return;
        }

        if (commandLine.getArgument(USER_COMMANDOPTION_NAME) != null)
        {
            // User command command line argument added
            boolean searchOption = false;
            boolean passwordOption = false;
            boolean adminOption = false;
            String userid = null;
            String password = null;
            String firstName = null;
            String lastName = null;
            boolean checkid = false;
            boolean displayDetails  = false;
            String userIdPattern = null;
            int maxCount = 0;  // max # users when limiting
            // Extracting the userid if it's given
            if (commandLine.getArgument(USER_ID) != null)
            {
                userid = ((StringCommandLineArgument) commandLine
                        .getArgument(USER_ID)).getValue();
                if (userid == null)
                {
                    getLog()
                            .error(
                                    Strings_Core.E_DIRECTORYADMIN_COMMAND_OPTION_REQUIRED,
                                    new Object[] { USER_COMMANDOPTION_NAME,
                                            USER_ID });
                    return;
                }

            }
            // Extracting the password if it's given. - password is encrypted
            if (commandLine.getArgument(USER_PASSWORD) != null)
            {
                passwordOption = true;
                password = ((StringCommandLineArgument) commandLine
                        .getArgument(USER_PASSWORD)).getValue();
                if (password != null) {
                    try {
                        // CredentialTool.decrypt turns the option value into bytes, which are read
                        // as UTF-8. A null result falls through to the "option required" error
                        // below, and any decrypt exception stops the command after logging.
                        byte [] b = CredentialTool.decrypt(password);
                        password = (b==null ? null : new String(b,"UTF-8"));
                    } catch (Exception e) {
                        getLog().error(Strings_Core.E_DIRECTORY_ADMIN_COMMAND_INVALID_ARGS, e.getMessage());
                        return;
                    }
                }

                if (password == null)
                {
                    getLog()
                            .error(
                                    Strings_Core.E_DIRECTORYADMIN_COMMAND_OPTION_REQUIRED,
                                    new Object[] { USER_COMMANDOPTION_NAME,
                                            USER_PASSWORD });
                    return;

                }

            }
            // Extracting the admin option if it's given
            if (commandLine.getArgument(ADMIN_OPTION) != null){
                adminOption = true;
            } // end of if

            if (commandLine.getArgument(CHECK_ID_OPTION) != null){
                checkid = true;
            }

            if (commandLine.getArgument(SEARCH) != null){
                searchOption = true;
            }

            if (commandLine.getArgument(DISPLAY) != null){
                displayDetails = true;
            }

            if (commandLine.getArgument(ID_PATTERN) != null)
            {
                    userIdPattern = ((StringCommandLineArgument) commandLine
                            .getArgument(ID_PATTERN)).getValue();
                    // to remove the escape sequence characters
                    userIdPattern=userIdPattern.replaceAll("\\\\","");

            }
            // MAX_COUNT is mandatory only for search, because the search helpers use it as the
            // cut-off for the overflow marker; display and create or update ignore it.
            if (commandLine.getArgument(MAX_COUNT) != null)
            {
              maxCount = ((IntCommandLineArgument) commandLine
                      .getArgument(MAX_COUNT)).getValue();
            }
            else
            {
              if (searchOption)
              {
                 getLog().error(Strings_Core.E_MAX_COUNT_REQUIRED,
                          new Object[] {MAX_COUNT });
                 return;
              }
            }

            if (commandLine.getArgument(USER_FIRST_NAME) != null)
            {
                firstName = ((StringCommandLineArgument) commandLine
                                .getArgument(USER_FIRST_NAME)).getValue();
            }
            // Extracting the last name if it's given
            if (commandLine.getArgument(USER_LAST_NAME) != null)
            {
                lastName = ((StringCommandLineArgument) commandLine
                                .getArgument(USER_LAST_NAME)).getValue();
            }
            // All parsed values are handed over in one call; handleUserRequests decides the mode
            // from searchOption and displayDetails.
            handleUserRequests(userid, password,firstName,lastName, adminOption,  passwordOption,checkid,searchOption,displayDetails,userIdPattern,maxCount);
         } // End of User command Handling.
        else if (commandLine.getArgument(SET_PROVIDER) != null)
        {
            // Extracting main command. Coming for provider command
            String providerName = ((StringCommandLineArgument) commandLine
                            .getArgument(SET_PROVIDER)).getValue();
            // The value must be exactly "ISF" or "J2EE", case-sensitive; anything else, or a
            // missing value, logs the same usage error and changes nothing.
            if (providerName != null){
                    if ("ISF".equals(providerName)){
                       setDirectoryProviderActiveISF();
                    } else if ("J2EE".equals(providerName)){
                        // Rows are config attribute names with slots for their current values.
                        // Copying the stored user and group map strings here lets a switch to J2EE
                        // keep the mappings that are already configured instead of resetting them.
                        String [][] configSettings = {{"attrMap_user", null}, {"attrMap_group", null}};
                        ConfigAttribute[] configAttributes = getConfiguration();
                        for (int i=0; i < configAttributes.length; i++) {
                            String key = configAttributes[i].getName();
                            // getArrayIndexOfItem matches column 0, so only attributes named
                            // attrMap_user or attrMap_group have their value copied; every other
                            // attribute is skipped.
                            int index = getArrayIndexOfItem(key, configSettings);
                            if (index >= 0) { // save current value of user/group attr mappings
                                configSettings[index][1] = configAttributes[i].getValue();
                            }//if
                        }//for
                       setDirectoryProviderActiveJ2EE(configSettings);
                    } else {
                        getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_ARG_REQUIRED,
                                new Object[] {SET_PROVIDER,"[ISF/J2EE]"});
                    }
            } else {
                getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_ARG_REQUIRED,
                        new Object[] {SET_PROVIDER,"[ISF/J2EE]"});
            }

        } // Set Provider Handling
        else if (commandLine.getArgument(GROUP_COMMANDOPTION_NAME) != null)
        {
            String groupId = null;
            boolean searchOption = false;
            String groupIdPattern = null;
            boolean displayDetails = false;
            // Same defaulting as the user branch: maxCount stays 0 unless given, and only search
            // insists on it.
            int maxCount = 0;  // max # groups when limiting
            if (commandLine.getArgument(SEARCH) != null)
            {
                searchOption = true;
            }
            if (commandLine.getArgument(ID_PATTERN) != null)
            {
                groupIdPattern = ((StringCommandLineArgument) commandLine
                        .getArgument(ID_PATTERN)).getValue();
                // to remove the escape sequence characters
                groupIdPattern=groupIdPattern.replaceAll("\\\\","");

            }
            if (commandLine.getArgument(DISPLAY) != null)
            {
                displayDetails = true;
            }
            if (commandLine.getArgument(GROUP_ID) != null)
            {
                groupId = ((StringCommandLineArgument) commandLine
                        .getArgument(GROUP_ID)).getValue();
            }
            if (commandLine.getArgument(MAX_COUNT) != null)
            {
              maxCount = ((IntCommandLineArgument) commandLine
                  .getArgument(MAX_COUNT)).getValue();
            }
            else
            {
              if (searchOption)
              {
                getLog().error(Strings_Core.E_MAX_COUNT_REQUIRED,
                    new Object[] {MAX_COUNT });
                return;
              }
            }
            // checkUserGroupOptions already ruled out search combined with display, so at most one
            // of the two parts of handleGroupRequests produces output.
            handleGroupRequests(searchOption, groupIdPattern, displayDetails,groupId,maxCount);
        } // Group command Handling
        else if (commandLine.getArgument(DELETE_USERS) != null)
        {
            deleteUsers();
        } // End of Delete users
        else if (commandLine.getArgument(DELETE_GROUPS) != null)
        {
            deleteGroups();
        } // End of Delete groups
        else if (commandLine.getArgument(DISPLAY_ATTRIBUTE_MAP) != null)
        {
            handleDisplayAttributeMap();
        } // End of Display attribute map
        else if (commandLine.getArgument(SET_ATTRIBUTE_MAP) != null)
        {
            // null means the option was absent and that mapping must stay as stored; the empty
            // string means the option was given without a value and the stored mapping is to be
            // cleared.
            String userMap = null, groupMap = null;
            if (commandLine.getArgument(USER_MAP) != null) {
                userMap = ((StringCommandLineArgument)commandLine.getArgument(USER_MAP)).getValue();
                if (userMap==null) userMap = ""; // allow setting an empty list
            }
            if (commandLine.getArgument(GROUP_MAP) != null) {
                groupMap = ((StringCommandLineArgument)commandLine.getArgument(GROUP_MAP)).getValue();
                if (groupMap==null) groupMap = ""; // allow setting an empty list
            }
            handleSetAttributeMap(userMap, groupMap);
        }
        else if (commandLine.getArgument(ADD_ROLES) != null)
        {
            addRoles();
        }
        else
        {
            // Reached only if COMMANDS gains an entry with no branch in this chain, since
            // processArgs already required one of them.
            throw new AssertionError(commandLine); // Should never come here.
        }
    }

    /**
     * Runs an optional search and an optional display for groups, choosing the registry or the
     * repository from the stored provider name.
     */
    private void handleGroupRequests(boolean searchOption, String groupIdPattern, boolean displayDetails, String groupId, int maxCount)
    {
       // Called only for its side effect: it creates the shared static sandbox that findGroupsInIS
       // reads directly.
       getSandbox();
       DirectoryProviderConfiguration dpc=getConfiguredDirectory();
       String[] groupIds=null;

       if (searchOption)
       {
          // The registry path needs the directory service set up first; the repository path
          // returns Group objects that extractIds turns into ids.
          if (dpc.getProviderName().equals(J2EE_PROVIDER))
             {
             initializeDirectoryAdmin();
             groupIds=findGroupsInJ2EERegistry(groupIdPattern,maxCount);
          }
          else
          {
              groupIds=extractIds(findGroupsInIS(groupIdPattern,maxCount));
          }
             boolean moreResultsThanReqested = false;
            // A trailing null comes from limitGroups and means more groups matched than maxCount.
            // For example, with maxCount 3 and 5 matches the array holds 3 ids and a null, so 3
            // ids are printed and then the advice message.
            if(groupIds!=null && groupIds.length >0){
                if(groupIds[groupIds.length -1]==null){
                    moreResultsThanReqested = true;
                    for(int i=0;i<groupIds.length -1 ;i++){
                    getPrinter().print(groupIds[i]);
                    }
                }else{
                    for(int i=0;i<groupIds.length  ;i++){
                    getPrinter().print(groupIds[i]);
                    }
                }
            }
              if(moreResultsThanReqested){
                        getPrinter().print(Strings_Core.SEARCH_RESULTS_ADVICE
                                .getText(new Object[] { String.valueOf(maxCount) }));
                    }
       }//If search option

       if (displayDetails)
       {
          handleDisplayGroupDetails(groupId);
       }
    }

    /**
     * Builds a search template whose principal id is the caller's pattern and whose other text
     * fields are "*". findUsers sends only the principal id to the service and passes the whole
     * template to SortUtil.sortUsers with the results.
     */
    private String[] findUsersInJ2EERegistry(String userIdPattern,int count){
        User[] users = null;
        User userTemplate = new User();
        userTemplate.setPrincipalId(userIdPattern);
        userTemplate.setLastName("*");
        userTemplate.setFirstName("*");
        userTemplate.setTitle("*");
        userTemplate.setJobTitle("*");
        userTemplate.setHomePhoneNumber("*");
        userTemplate.setImName("*");
        userTemplate.setLocation("*");
        userTemplate.setOfficePhoneNumber("*");
        userTemplate.setCellPhoneNumber("*");
        userTemplate.setPagerNumber("*");
        userTemplate.setFaxNumber("*");
        userTemplate.setEmailAddress("*");
        userTemplate.setBusinessAddress("*");
        userTemplate.setOrganization("*");
        users=findUsers(userTemplate,count);
        return extractIds(users);
    }

    /**
     * Group counterpart of findUsersInJ2EERegistry; only the principal id pattern reaches the
     * service, and the rest of the template goes to the sort.
     */
    private String[] findGroupsInJ2EERegistry(String idPattern,int count){
        Group groupTemplate = new Group();
        Group[] groups = null;
        groupTemplate.setPrincipalId(idPattern);
        groupTemplate.setLocation("*");
        groupTemplate.setOfficePhoneNumber("*");
        groupTemplate.setCellPhoneNumber("*");
        groupTemplate.setPagerNumber("*");
        groupTemplate.setFaxNumber("*");
        groupTemplate.setEmailAddress("*");
        groupTemplate.setBusinessAddress("*");
        groupTemplate.setOrganization("*");
        groups=findGroups(groupTemplate,count);
        return extractIds(groups);
    }

    /**
     * Converts the pattern with Args.convertWildcard and then escapes it with Args.convertToXMQL
     * before running the repository query. The elapsed query time is printed. An XMetaException is
     * logged and leaves users null, so limitUsers returns an empty array.
     */
    private User[] findUsersInIS(String userIdPattern,int count)
    {
       User[] users = null;
       long  initialTime = 0;
       long  timeAfterTheQuery = 0;
       try{
          initialTime = System.currentTimeMillis();
          users = (User[])XMQLDefinitions.REPORT_USERS_BY_IDPATTERN_QUERY.query(new Object[] {Args.convertToXMQL(Args.convertWildcard(true, userIdPattern))},sandbox);
          timeAfterTheQuery = System.currentTimeMillis();
          getPrinter().print(Strings_Core.TIME_TAKEN_MESSAGE_ISD.getText(
                             new Object[] { new Long(timeAfterTheQuery - initialTime)}));
       }
       catch (XMetaException e)
       {
           logException(e);
      }
      return limitUsers(users, count);
    }

    /**
     * Caps the array at count entries. For example, 5 users with count 3 give an array of length 4
     * whose last slot is null as the overflow marker; 2 users with count 3 give a copy of length
     * 2; null or empty input gives length 0. With count 0, any match yields a single null.
     */
    private User[] limitUsers(User[] users, int count){
        User[] res = null;
        if (users != null && users.length >0) {
            int size = users.length;
            if(size > count){
                res= new User[count +1];
                System.arraycopy(users, 0, res, 0, count);
                res[count] = null; // adding null at end to signify more data exists
            }else{
                res= new User[size];
                System.arraycopy(users, 0, res, 0, size);
            }
        } else {
            res = new User[0]; // to avoid null pointer issues
        }
        return res;
    }

    /*
     * limit number of groups returned to count
     * */
    private Group[] limitGroups(Group[] groups, int count){
        Group[] res = null;
        if (groups != null && groups.length >0) {
            int size = groups.length;
            if(size > count){
                res= new Group[count +1];
                System.arraycopy(groups, 0, res, 0, count);
                res[count] = null; // adding null at end to signify more data exists
            }else{
                res= new Group[size];
                System.arraycopy(groups, 0, res, 0, size);
            }
        } else {
            res = new Group[0]; // to avoid null pointer issues
        }
        return res;
    }

    /*
     * find groups matching an idPattern up to an input limit
     * */
    private Group[] findGroupsInIS(String groupIdPattern,int count)
    {
       Group[] groups=null;
       long  initialTime = 0;
       long  timeAfterTheQuery = 0;
       try{
          initialTime = System.currentTimeMillis();
          groups = (Group[])XMQLDefinitions.REPORT_GROUPS_BY_IDPATTERN_QUERY.query(new Object[] {Args.convertToXMQL(Args.convertWildcard(true,groupIdPattern))},sandbox);
          timeAfterTheQuery = System.currentTimeMillis();
          getPrinter().print(Strings_Core.TIME_TAKEN_MESSAGE_ISD.getText(
                             new Object[] { new Long(timeAfterTheQuery - initialTime)}));
       }
       catch (XMetaException e)
       {
           logException(e);
      }
      return limitGroups(groups, count);
    }

    /**
     * Asks the service for up to count plus one ids so that limitUsers can tell when more than
     * count matched. For example, count 10 requests 11; if 11 come back, the result has 10 users
     * and a trailing null. Each id is wrapped by buildUser, and a null principal id in the
     * template returns an empty array.
     */
    private User[] findUsers(User userTemplate,int count){
         List<User> resultsList = new LinkedList<User>();
         List<String> usersList = null;
         User user = null;
         String extDirUserId = null;
         try{
              if(userTemplate.getPrincipalId() != null){
                long timeBeforeTheCall = System.currentTimeMillis();
                 // The directory service call is made under a fresh unauthenticated session tied
                 // to the primary server, which is installed as the current session before each
                 // call.
                 SessionManager.setCurrentSession(createUnauthenticatedSession());
                usersList = dirAdminSvc.getUsers(userTemplate.getPrincipalId(), count+1);
                long timeAfterTheCall = System.currentTimeMillis();
                getPrinter().print(Strings_Core.TIME_TAKEN_MESSAGE_J2EE.getText(
                                new Object[] { new Long(timeAfterTheCall - timeBeforeTheCall)}));
                  if(usersList != null && usersList.size() > 0){
                    for (int retCount = 0 ; retCount < usersList.size();retCount++){
                    extDirUserId = usersList.get(retCount);
                    user = buildUser(extDirUserId);
                    resultsList.add(user);
                    }
                }
              }//If template not null
        }catch(RemoteException e){
           logException(e);
        }
      final User[] tempUsers = SortUtil.sortUsers(resultsList, userTemplate).toArray(new User[resultsList.size()]);
      return limitUsers(tempUsers, count);
    }

    /**
     * Group version of findUsers: it requests count plus one ids from the service, wraps each with
     * buildGroup, sorts them against the template, and then caps them with limitGroups.
     */
    private Group[] findGroups(Group groupTemplate,int count){
        List<Group> resultsList = new LinkedList<Group>();
        String extDirGroupId = null;
        List<String> groupsList = null;
        Group group = null;
        try{
                if(groupTemplate.getPrincipalId() != null){
                long timeBeforeTheCall = System.currentTimeMillis();
                SessionManager.setCurrentSession(createUnauthenticatedSession());
                groupsList = dirAdminSvc.getGroups(groupTemplate.getPrincipalId(), count+1);
                long timeAfterTheCall = System.currentTimeMillis();
                getPrinter().print(Strings_Core.TIME_TAKEN_MESSAGE_J2EE.getText(
                                new Object[] { new Long(timeAfterTheCall - timeBeforeTheCall)}));
                if(groupsList != null && groupsList.size() > 0){
                    for (int retCount = 0 ; retCount < groupsList.size();retCount++){
                    extDirGroupId = groupsList.get(retCount);
                    group = buildGroup(extDirGroupId);
                    resultsList.add(group);
                    }
                }
              }//If template not null
        }catch(RemoteException e){
           logException(e);
        }
      final Group[] tempGroups = SortUtil.sortGroups(resultsList, groupTemplate).toArray(new Group[resultsList.size()]);
      return limitGroups(tempGroups, count);
    }

    /**
     * Picks one of three modes: search lists matching ids, display prints one user's groups and
     * roles, and otherwise the user is created or updated in the repository. Create or update can
     * first confirm the id in the provider, then sets names, credentials and admin roles, saves in
     * a transaction, and prints the user's details.
     */
    private void handleUserRequests(String userId, String password,
            String firstName, String lastName,boolean adminOption,  boolean passwordOption,boolean checkid, boolean searchOption,boolean displayDetails,String userIdPattern,int maxCount)
    {
       // The local shadows the static field but holds the same instance, because getSandbox stores
       // what it creates in that field.
       SandboxWrapper sandbox = getSandbox();
       ASCLModelFactory factory = null;
       Directory  pDirectory = getDirectory();
       UserCredentials userCredentials = null;
       Credential asbCredential = null;
       String passwordDigest = null;
       String longUserId = null;
       // The stored provider configuration decides, in every mode below, whether the registry or
       // the repository is consulted.
       DirectoryProviderConfiguration dpc=getConfiguredDirectory();

       // User search option is given and we have to search users based on the pattern
       if(searchOption){
         String[] userIds=null;
         if (dpc.getProviderName().equals(J2EE_PROVIDER)){
            initializeDirectoryAdmin();
            userIds=findUsersInJ2EERegistry(userIdPattern,maxCount);
         }else
         {
            userIds=extractIds(findUsersInIS(userIdPattern,maxCount));
         }
         boolean moreResultsThanReqested = false;
         if (userIds != null && userIds.length > 0)
         {
             // The overflow marker from the limit helpers is checked here; only real ids are
             // printed before the advice line.
             if (userIds[userIds.length - 1] == null)
             {
                 moreResultsThanReqested = true;
                 for (int i = 0; i < userIds.length - 1; i++)
                 {
                     getPrinter().print(userIds[i]);
                 }//for
             }//if
             else
             { // less than max returned
                 for (int i = 0; i < userIds.length; i++)
                 {
                     getPrinter().print(userIds[i]);
                 }//for
             }//else
         }//if
         if(moreResultsThanReqested)
         {
                getPrinter().print(Strings_Core.SEARCH_RESULTS_ADVICE
                   .getText(new Object[] { String.valueOf(maxCount) }));
         }//if
       }else if (displayDetails){ // displayDetails is given
            try{
                // Display failures, including the "not found" Exception thrown for an unknown id,
                // are logged here rather than stopping the program.
                handleDisplayUserDetails(userId);
            }catch(Exception e){
                logException(e);
            }

       }
        else
       {
            boolean checkPassed = true;
            // With checkid, the id must already exist in the configured provider. Under J2EE the
            // registry's form of the id replaces the typed one, so the repository record is keyed
            // by the registry id.
            if (checkid)
            {
             if (dpc.getProviderName().equals(J2EE_PROVIDER)){
                 initializeDirectoryAdmin();
                 longUserId = getUserByIdInJ2EE(userId);
                 if(longUserId == null){
                     getLog().error(Strings_Core.E_USER_NOT_IN_REGISTRY,
                          new Object[] { userId, CHECK_ID_OPTION });
                     checkPassed = false;
                 }
                 else userId = longUserId; //e.g. if no domain affinity in ISF
             }
             else
             {
                // Under the repository provider the check reads the same record that the save step
                // below reads again.
                ASCLModel.User tempUserFromIS = findUserById(userId);
                if (tempUserFromIS == null)
                {
                    getLog().error(Strings_Core.E_USER_NOT_IN_REGISTRY,
                          new Object[] { userId, CHECK_ID_OPTION });
                    checkPassed = false;
                }
            }
         }
         if (checkPassed) {
            // A null result means no record exists yet in the security directory, so the create
            // branch runs; otherwise the existing record is updated.
            ASCLModel.User pUser = findUserById(userId);
            try {

               // Objects must come from the sandbox's change-tracking factory so that sandbox.save
               // picks them up as new objects.
               factory = (ASCLModelFactory) sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

               if (pUser == null) {
                  pUser = factory.createUser();
                  pUser.setPrincipalId(userId);

                  // Missing names default to the user id itself; for example, a new user "jdoe"
                  // with no name options gets first and last name "jdoe".
                  if(firstName!=null){
                    pUser.setFirstName(firstName);
                  }
                  else{
                    pUser.setFirstName(userId);
                  }

                  if(lastName!=null){
                    pUser.setLastName(lastName);
                  }
                  else{
                    pUser.setLastName(userId);
                  }

                  pUser.setIsSystemUser(new Boolean(true));
                  // User credential part
                  if (passwordOption) {
                      userCredentials = factory.createUserCredentials();
                      asbCredential = factory.createCredential();
                      // A fresh random UUID is both the salt for the digest and the stored
                      // credential username, so each password set gets its own salt and the salt
                      // can be found again from the credential.
                      String uuid = UUID.randomUUID().toString();
                      passwordDigest = CryptoHelper.digest(password.getBytes("UTF-8"), uuid.getBytes("UTF-8"));
                      asbCredential.setPassword(passwordDigest);
                      asbCredential.setUsername(uuid);
                      userCredentials.setAsb_Credential(asbCredential);
                      pUser.setHas_UserCredentials(userCredentials);
                  } // End of passwordOption
                  // The admin role lookup runs for every new user, but the roles are attached only
                  // when adminOption is set.
                  List<SystemRole> rolesList = Arrays
                        .asList(findRolesById(SecurityConfig.ALL_ADMIN_ROLES));
                  if (adminOption) {
                     pUser.getHas_SystemRole().addAll(rolesList);
                  }
               } else {
                  // Three cases are covered: credentials holding a credential are updated in
                  // place, credentials without one get a new credential, and a user without
                  // credentials gets both objects. Each case uses a new UUID as salt and username.
                  if (passwordOption) {
                    userCredentials = pUser.getHas_UserCredentials();
                    String uuid = UUID.randomUUID().toString();
                    if (userCredentials != null) {
                        asbCredential = userCredentials
                                .getAsb_Credential();
                        if (asbCredential != null) {
                            passwordDigest = CryptoHelper.digest(password.getBytes("UTF-8"), uuid.getBytes("UTF-8"));
                            asbCredential.setUsername(uuid);
                            asbCredential.setPassword(passwordDigest);

                        } else {
                            asbCredential = factory
                                    .createCredential();
                            passwordDigest = CryptoHelper.digest(password.getBytes("UTF-8"), uuid.getBytes("UTF-8"));
                            asbCredential.setUsername(uuid);
                            asbCredential.setPassword(passwordDigest);
                            userCredentials
                                    .setAsb_Credential(asbCredential);

                        }
                    } else {
                        userCredentials = factory
                                .createUserCredentials();
                        asbCredential = factory.createCredential();
                        passwordDigest = CryptoHelper.digest(password.getBytes("UTF-8"), uuid.getBytes("UTF-8"));
                        asbCredential.setUsername(uuid);
                        asbCredential.setPassword(passwordDigest);
                        userCredentials.setAsb_Credential(asbCredential);
                        pUser.setHas_UserCredentials(userCredentials);
                    }
                  } // Password option is given
                  // Existing entries whose role id is one of the six listed ids are removed from
                  // the live role list before the roles from SecurityConfig.ALL_ADMIN_ROLES are
                  // appended.
                  if (adminOption) {
                     List<SystemRole> existingRoles = pUser.getHas_SystemRole();
                     if (existingRoles != null && existingRoles.size() != 0) {
                        for (int j = 0; j < existingRoles.size(); j++) {
                           String roleId = existingRoles.get(j).getRoleId();
                           if (roleId.equals("GlossaryAdmin")
                                 || roleId.equals("DataStageAdmin")
                                 || roleId.equals("SorcererAdmin")
                                 || roleId.equals("SuiteAdmin")
                                 || roleId.equals("SuiteUser")
                                 || roleId.equals("ISDAdministrator")) {
                              existingRoles.remove(j);
                           }
                        }
                        existingRoles.addAll(Arrays.asList(findRolesById(SecurityConfig.ALL_ADMIN_ROLES)));
                     } else {
                        pUser.getHas_SystemRole().addAll(Arrays.asList(findRolesById(SecurityConfig.ALL_ADMIN_ROLES)));
                     }
                  }// end of admin option
               }//else part - user is there in db
               // Every created or updated user is attached to the security directory before
               // saving, including users that already had a record.
               pUser.setOf_Directory(pDirectory);
               // The save runs inside an explicit transaction; the finally block commits only if
               // the transaction is still open after save.
               sandbox.beginTransaction();
               try {
                  sandbox.save();
               } finally {
                  if (sandbox.isInTransaction()) {
                     sandbox.commitTransaction();
                  }
               }
                // in this case, display details for the matching user as shown by a query on the profile/is console
                handleDisplayUserDetails(userId);
            } catch (ServiceException e) {
               logException(e);
            } catch (InvalidStateException e) {
               logException(e);
            } catch (InvalidParameterException e) {
               logException(e);
            } catch (InvalidUsageException e) {
               logException(e);
            } catch (DataAccessException e) {
               logException(e);
            } catch (Exception e) {
                logException(e);
            }

            if (adminOption) {
               getPrinter().print("IS Administrator roles have been granted to the user " + userId);
            }
         }//if checkPassed = true

       } // neither search nor display option

    }

    /**
     * Looks the user up in the configured provider and throws a plain Exception when it is absent.
     * It gets groups from the registry or the repository, but always gets roles from the
     * repository via getUserRoles. The printed time covers everything from the lookup through the
     * role query.
     */
    private void handleDisplayUserDetails(String userId) throws Exception{
       Group[] tempGroups = null;
       Role[] tempRoles = null;
       String userIdToBeDisplayed = null;
       String[] userRolesIdsToBeDisplayed = null;
       String[] userGroupsIdsToBeDisplayed = null;
       DirectoryProviderConfiguration dpc = getConfiguredDirectory();
       long  initialTime = 0;
       long timeAfterTheOperation = 0;
       if (dpc.getProviderName().equals(J2EE_PROVIDER))
       {
          initialTime = System.currentTimeMillis();
          initializeDirectoryAdmin();
          // Under J2EE the displayed id is the registry's form of the id, which may differ from
          // what was typed, and the group and role queries use that form.
          userIdToBeDisplayed = getUserByIdInJ2EE(userId);
          if(userIdToBeDisplayed==null){
             throw new Exception("User with the userid " + userId + " is not found in the directory.");
          }
          tempGroups = getUserGroupsInJ2EERegistry(userIdToBeDisplayed);

       }
       else
       {
          initialTime = System.currentTimeMillis();
          ASCLModel.User userTemp = findUserById(userId);
          if(userTemp==null){
             throw new Exception("User with the userid " + userId + " is not found in the directory.");
          }

          // The repository path displays the stored principal id of the record found by
          // findUserById.
          userIdToBeDisplayed = userTemp.getPrincipalId();
          tempGroups = getUserGroups(userIdToBeDisplayed,sandbox);

       }

       // Uses the static sandbox field, which getConfiguredDirectory has already created through
       // getDirectory.
       tempRoles = getUserRoles(userIdToBeDisplayed,sandbox);
       timeAfterTheOperation = System.currentTimeMillis();
       userRolesIdsToBeDisplayed   = extractRoleIds(tempRoles);
       userGroupsIdsToBeDisplayed  = extractIds(tempGroups);
       getPrinter().print("DETAILS OF THE USER:");
       getPrinter().print("userid is " + userIdToBeDisplayed);
       getPrinter().print("\n");
       getPrinter().print("Groups the user " + userIdToBeDisplayed + " is part of: ");

       if((userGroupsIdsToBeDisplayed != null) && (userGroupsIdsToBeDisplayed.length >0)){
          for(int i=0;i<userGroupsIdsToBeDisplayed.length ;i++){
          getPrinter().print(userGroupsIdsToBeDisplayed[i]);
          }
       }
       getPrinter().print("\n");
       getPrinter().print("Roles assigned to the user " + userIdToBeDisplayed + ": ");
       if((userRolesIdsToBeDisplayed != null) && (userRolesIdsToBeDisplayed.length >0)){
          for(int i=0;i<userRolesIdsToBeDisplayed.length ;i++){
             getPrinter().print(userRolesIdsToBeDisplayed[i]);
          }
       }
       getPrinter().print("\n");
       getPrinter().print("Time taken to execute the operation is " + (timeAfterTheOperation - initialTime) +" ms");
    }//handleDisplayUserDetails

    /**
     * Resolves the typed id to the registry's id with a one-result user search, then asks for that
     * user's groups. The HashSet drops groups that are equal by Group.equals. A RemoteException is
     * logged and yields an empty array; UserNotFoundException is rethrown as
     * EntityNotFoundException.
     */
    private Group[] getUserGroupsInJ2EERegistry(String userId)throws Exception{
       Set<Group> resultsList = new HashSet<Group>();
       List<String> groupsList   = null;
       List<String> usersList     = null;
       String extDirGroupId = null;
       String extDirUserId      = null;

       Group group = null;

       SessionManager.setCurrentSession(createUnauthenticatedSession());
       try{
          usersList = dirAdminSvc.getUsers(userId, 1);

          if(usersList != null &&  usersList.size() >0){
             extDirUserId =  usersList.get(0);
          }

          // extDirUserId is still null here when the user search found nothing; the service call
          // then decides the outcome, for example by throwing UserNotFoundException.
          groupsList = dirAdminSvc.getGroupsForUser(extDirUserId);
          if(groupsList != null &&  groupsList.size() >0){
             for(int gCount = 0;gCount< groupsList.size();gCount++){
                extDirGroupId = groupsList.get(gCount);
                group = buildGroup(extDirGroupId);
                resultsList.add(group);
             }
          }
       }catch(RemoteException e){
             logException(e);
       }
       catch (UserNotFoundException e) {
           throw new EntityNotFoundException(e);
       }
       return resultsList.toArray(new Group[resultsList.size()]);
    }

    /**
     * Group counterpart of handleDisplayUserDetails. It resolves the group, lists up to USER_LIMIT
     * members, and reads its roles from the repository. Any failure is logged, and the report is
     * still printed with whatever values were gathered before the failure.
     */
    private void handleDisplayGroupDetails(String groupId)
    {
       String groupIdToBeDisplayed = null;
       String[] groupRolesIdsToBeDisplayed = null;
       String[] groupUsersToBeDisplayed = null;
       long  initialTime = 0;
       long  timeAfterTheOperation = 0;

       DirectoryProviderConfiguration dpc=getConfiguredDirectory();
       try
       {
          Group[] tempGroups=null;
          User[] tempUsers = null;
          if (dpc.getProviderName().equals(J2EE_PROVIDER))
          {
             initialTime = System.currentTimeMillis();
             initializeDirectoryAdmin();
             // Only the first resolved group is used; the registry search returns the first match
             // for the typed id.
             tempGroups = getGroupsByIdInJ2EE(new String[] {groupId});
             groupIdToBeDisplayed = tempGroups[0].getPrincipalId();
             tempUsers                 = findGroupMembersInJ2EERegistry(groupIdToBeDisplayed,USER_LIMIT);
             groupUsersToBeDisplayed   = extractIds(tempUsers);
          }
          else
          {
             initialTime = System.currentTimeMillis();
             tempGroups = getGroupsByIdInIS(new String[]{groupId}, getSandbox());
             groupIdToBeDisplayed = tempGroups[0].getPrincipalId();
             // The two "*" arguments are the first-name and last-name filters handed to
             // DirectoryQueryBuilder, and the member ids are capped at USER_LIMIT by limitUserIds.
             groupUsersToBeDisplayed = findGroupMembersInIS(groupIdToBeDisplayed,"*","*",USER_LIMIT,getSandbox());
          }
          Role[] tempRoles = getGroupRoles(groupIdToBeDisplayed, getSandbox());
          timeAfterTheOperation = System.currentTimeMillis();
          groupRolesIdsToBeDisplayed  = extractRoleIds(tempRoles);
      } catch(Exception e)
      {
         logException(e);
      }
       getPrinter().print("GROUP DETAILS:");
       getPrinter().print("groupid is " + groupIdToBeDisplayed);
       getPrinter().print("\n");

       getPrinter().print("Users of the group " + groupIdToBeDisplayed + ":");

       if((groupUsersToBeDisplayed != null) && (groupUsersToBeDisplayed.length >0)){
          for(int i=0;i<groupUsersToBeDisplayed.length ;i++){
          getPrinter().print(groupUsersToBeDisplayed[i]);
          }
       }
       getPrinter().print("\n");
       getPrinter().print("Roles assigned to " + groupIdToBeDisplayed + ": ");
       if((groupRolesIdsToBeDisplayed != null) && (groupRolesIdsToBeDisplayed.length >0)){
          for(int i=0;i<groupRolesIdsToBeDisplayed.length ;i++){
             getPrinter().print(groupRolesIdsToBeDisplayed[i]);
          }
       }
       getPrinter().print("\n");
       getPrinter().print("Time taken to execute the operation is " + (timeAfterTheOperation - initialTime));
    }//handleDisplayGroupDetails

    /**
     * Resolves the group with a one-result search, then asks the service for up to count plus one
     * member ids. It does not apply a limit helper, so up to count plus one users come back,
     * sorted with an empty template.
     */
    private User[] findGroupMembersInJ2EERegistry(String groupId,int count) throws Exception{
       List<User> resultsList = new LinkedList<User>();
       List<String> groupsList   = null;
       List<String> usersList     = null;
       String extDirGroupId = null;
       String extDirUserId      = null;
       User userSortTemplate = new User();
       User member = null;
       SessionManager.setCurrentSession(createUnauthenticatedSession());
       try{
          groupsList = dirAdminSvc.getGroups(groupId, 1);
       }catch(RemoteException e1){
          logException(e1);
       }
       if(groupsList != null &&  groupsList.size() >0){
          extDirGroupId =  groupsList.get(0);
       }
       try{
          usersList = dirAdminSvc.getUsersForGroup(extDirGroupId, count+1);
       }catch(RemoteException e){
          logException(e);
       }
       catch (GroupNotFoundException e) {
           throw new EntityNotFoundException(e);
       }
       if(usersList != null && usersList.size() > 0){
           for (int retCount = 0 ; retCount < usersList.size();retCount++){
            extDirUserId = usersList.get(retCount);
            member = buildUser(extDirUserId);
            resultsList.add(member);
           }
       }
       return SortUtil.sortUsers(resultsList, userSortTemplate).toArray(new User[resultsList.size()]);
    }//findGroupMembersInJ2EERegistry

    /**
     * Confirms the group exists before querying members, and throws the group-not-found message
     * for a null id or a missing group. An XMetaException is logged, leaving users null, so the
     * result is an empty array.
     */
    private String[] findGroupMembersInIS(String groupId,String firstName,String lastName, int count, SandboxWrapper lsandbox)throws Exception{
       Group[] groups=null;
       User[]  users =null;
       try{
          if(groupId!=null){
             groups=(Group[])XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY.query(new Object[]{Args.toXMQLInArg(new String[]{groupId})},lsandbox);
             if(groups != null && groups.length !=0) {
                   users = (User[])XMQLDefinitions.REPORT_GROUP_USERS_QUERY.query(new Object[]{DirectoryQueryBuilder.buildGroupMembersQuery(groupId,firstName,lastName,true)},lsandbox);
             }else{
                throw new Exception(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{groupId}));
             }
          }else{
             throw new Exception(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{groupId}));
          }
       }catch(XMetaException ex){
          logException(ex);
       }

      final String[] tempUsersIds =  extractIds(users);
      // Capped by limitUserIds, so more than count members gives count ids plus a trailing null.
      return limitUserIds(tempUsersIds, count);
    }

    /**
     * Fetches groups for all given ids in one IN query. An empty or null input returns an empty
     * array, while a logged query failure returns null.
     */
    private Group[] getGroupsByIdInIS(String[] principalIds, SandboxWrapper lsandbox)throws Exception{
       Group[] groups=null;
       if(principalIds!=null && principalIds.length >0){
          try{
             groups= (Group[])XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY.query(new Object[]{Args.toXMQLInArg(principalIds)},lsandbox);
          }catch(XMetaException ex){
             logException(ex);
          }
          return groups;
       }else return new Group[0];

    }

    /**
     * An empty group result is ambiguous, so the user is looked up to tell "member of no groups"
     * apart from "no such user"; only the second case throws. A blank id throws at once.
     */
    private Group[] getUserGroups(String userId,SandboxWrapper lsandbox)throws Exception{
       if ((userId != null && userId.length() >0)){
          Group[] groups =null;
          try{
            groups = (Group[])XMQLDefinitions.REPORT_GROUPS_BYUSERID_QUERY.query(new Object[]{Args.convertToXMQL(userId)},lsandbox);
             if( !(groups != null && groups.length > 0)){
                 User[] users = (User[])XMQLDefinitions.REPORT_USERS_BYIDS_QUERY.query(new Object[]{Args.toXMQLInArg(new String[]{userId})},lsandbox);
                 if(!(users!=null && users.length>0)) {
                        throw new Exception(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{userId}));
                 }//inner-if
              }//outer-if
          }catch(XMetaException ex){
             logException(ex);
          }
          return  groups;
       }else{
          throw new Exception(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{userId}));
       }
    }

   private Role[] getUserRoles(String principalId,SandboxWrapper lsandbox)throws Exception{

      //1.userroles excluding the duplicate roles which are inherited and
      //directly assigned are marked accordingly
      //2.groupRoles - inherited roles are marked accordingly.
      //3.Roles which are both inherited and directly assigned are marked accordingly
      //If the principal has neither user roles nor group roles, no exception is
      //thrown unless the principal doesn't exist in the database
      if ((principalId != null && principalId.length() > 0)){

         // Collects directly assigned roles first; group-derived roles are merged in afterwards.
         ArrayList<Role> listUserRoles=new ArrayList<Role>();
         try {

            Role[] userRoles = (Role[])XMQLDefinitions.REPORT_ROLES_BYUSERID_QUERY.query(new Object[]{Args.convertToXMQL(principalId)},lsandbox);
            // Each element is a two-item list: index 0 is the group id and index 1 is the Role
            // granted through that group.
            ArrayList<?>[] groupRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_GROUPROLES_BYUSERID_QUERY.query(new Object[]{Args.convertToXMQL(principalId)},lsandbox);
            // With no roles from either source, an existing user gets an empty array and an
            // unknown user gets the not-found exception, as the comment above describes.
            if(!(userRoles != null &&  userRoles.length > 0) && !(groupRoles != null &&  groupRoles.length > 0) ){
               User[] users = (User[])XMQLDefinitions.REPORT_USERS_BYIDS_QUERY.query(new Object[]{Args.toXMQLInArg(new String[]{principalId})},lsandbox);
               if(users != null && users.length > 0)
                  return new Role[0];
               else
                  throw new Exception(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
            }//outer-if
            if (userRoles != null && userRoles.length > 0) {
               for (int i = 0; i < userRoles.length; i++) {
                  listUserRoles.add(userRoles[i]);
                }//for userRoles
            } // inner-if
            // roleGroupsMap gathers the distinct group ids per role id, and roleIdToRoleMap keeps
            // the first Role instance seen for each id. For example, rows (G1,R), (G2,R), (G1,R)
            // give R mapped to [G1,G2].
            HashMap<String , ArrayList<String>> roleGroupsMap = new HashMap<String,ArrayList<String>>();
            HashMap<String , Role> roleIdToRoleMap=new HashMap<String , Role>();
            if((groupRoles != null &&  groupRoles.length > 0)){
               for (int i = 0; i < groupRoles.length; i++)
               {
                  String groupId= (String)groupRoles[i].get(0);
                  Role pRole=(Role)groupRoles[i].get(1);
                  String roleId = null;
                  ArrayList<String> groupsList = null;
                  roleId = pRole.getRoleId();

                  if(!roleIdToRoleMap.containsKey(roleId)){
                                    roleIdToRoleMap.put(roleId, pRole);
                  }

                  if(roleGroupsMap.containsKey(roleId)){
                     groupsList = roleGroupsMap.get(roleId);
                  }

                  if(groupsList == null){
                     groupsList = new ArrayList<String>();
                  }

                  if(!groupsList.contains(groupId)){
                     groupsList.add(groupId);
                  }

                  roleGroupsMap.put(roleId,groupsList);

               } //for groupRoles

            }//outer-if
            Set<String> keySet =      roleGroupsMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            Role role = null;
            while(iterator.hasNext()){
               String roleIdKey = iterator.next();
               List<String> groupsList = roleGroupsMap.get(roleIdKey);
               role = roleIdToRoleMap.get(roleIdKey);

               // contains and remove rely on Role.equals. A role that is both direct and
               // group-derived has its direct entry replaced by the group-side instance, flagged
               // as both and carrying its group ids. For example, R held directly and via G1 ends
               // up last in the list with both flags and groupIds [G1].
               if(!listUserRoles.contains(role)){
                  role.setIsDirectlyAssigned(false);
                  role.setIsInherited(true);
                  if(groupsList !=null)
                     role.setGroupIds(groupsList.toArray(new String[0]));
                  listUserRoles.add(role);

               }else{
                   listUserRoles.remove(role);//role is set
                   role.setIsDirectlyAssigned(true);
                   role.setIsInherited(true);
                   if(groupsList !=null)
                     role.setGroupIds(groupsList.toArray(new String[0]));
                   listUserRoles.add(role);
               }//inner-if
            }//while
         } catch(XMetaException ex) {
            logException(ex);
         }

         // If the list is empty pass new String[0] instead of null to toArray method
         return listUserRoles.toArray(new Role[listUserRoles.size()]);
      }else{
         throw new Exception(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
      }

   }

   /**
    * Returns the roles assigned to a group. When there are none, the group is looked up so that a
    * missing group throws while an existing group without roles falls through. A blank id throws
    * at once.
    */
   private Role[] getGroupRoles(String principalId,SandboxWrapper lsandbox)throws Exception{
      Role[] roles = null;
      if ((principalId != null && principalId.length() > 0))
      {
         try
         {
            roles = (Role[])XMQLDefinitions.REPORT_ROLES_BYGROUPID_QUERY.query(new Object[]{Args.convertToXMQL(principalId)}, lsandbox);
            if(!(roles != null &&  roles.length > 0) ){//outer-if
                  Group[] groups = (Group[])XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY.query(new Object[]{Args.toXMQLInArg(new String[]{principalId})},lsandbox);
                  if(!(groups!=null && groups.length>0)) {//inner-if
                         throw new Exception(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{principalId}));
                 }//inner-if
               }
         } catch(XMetaException ex) {
            logException(ex);
         }
      }else{
         throw new Exception(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{principalId}));
      }
      return roles;
   }

    /**
     * Makes the default provider the directory's active one. The provider factory is loaded
     * reflectively, and its default provider's attributes replace the stored properties of the
     * DEFAULT_PROVIDER configuration, which is created if absent. If the factory cannot be loaded,
     * the error is logged and nothing is changed.
     */
    private void setDirectoryProviderActiveISF()
    {
       SandboxWrapper sandbox = getSandbox();
       ASCLModelFactory factory;
       Directory pDirectory = getDirectory();
       ConfigAttribute[] configAttributes = null;
       DirectoryProvider asbProvider = null;
       String asbDirProviderName = null;

       // Get ISD provider configuration
       DirectoryProviderConfiguration pDPC = getDirectoryProviderConfigurationObject(DEFAULT_PROVIDER);

       try{
          asbDirProviderName = "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory";
          // The factory class is loaded by name at run time, so failures appear as the three
          // reflective exceptions caught below rather than at compile time.
          asbProvider = ((DirectoryProviderFactory)Class.forName(asbDirProviderName).newInstance()).getDefaultProvider();
       }catch(ClassNotFoundException  clsNotFoundExcp){
          logException(clsNotFoundExcp);
       }catch(InstantiationException instExcp){
          logException(instExcp);
       }catch(IllegalAccessException iae){
          logException(iae);
       }


       if(asbProvider != null){
            try{

                factory = (ASCLModelFactory)sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);
                configAttributes=asbProvider.getProviderAttributes();

                // An existing configuration keeps its identity, but its old properties are marked
                // for deletion before setDefaultProviderConfiguration adds the fresh set to the
                // same object.
                if (pDPC == null) {  // profile configuration does not exist
                    pDPC=factory.createDirectoryProviderConfiguration();
                    pDPC.setProviderName(DEFAULT_PROVIDER);
                 }
                else {
                    sandbox.markForDelete(pDPC.getHas_DirectoryProviderProperty());
                }
                setDefaultProviderConfiguration(pDPC,configAttributes,factory);
                // Linking the configuration to the directory is what makes this provider active;
                // getConfiguredDirectory reads exactly this link.
                pDirectory.setHas_DirectoryProviderConfiguration(pDPC);

                sandbox.beginTransaction();
                try{
                  sandbox.save();
                }
                finally{
                  if (sandbox.isInTransaction()) {
                  sandbox.commitTransaction();
                  }
                }
            }catch (ServiceException e)
            {
               logException(e);
            }catch (InvalidStateException e)
            {
               logException(e);
            }catch (InvalidParameterException e)
            {
               logException(e);
            }catch (InvalidUsageException e)
            {
               logException(e);
            }catch (DataAccessException e)
            {
               logException(e);
            }catch(DirectoryProviderException e)
            {
               logException(e);
            }
       }//If provider part
    }//setDirectoryProvider

    /**
     * Makes the J2EE provider active in the same way as the ISF switch, with one extra step. The
     * saved map strings in configSettings overwrite the provider's default attrMap values, and
     * each mapped attribute's matching use flag is set to "true" before the property set is
     * rebuilt and saved.
     */
    private void setDirectoryProviderActiveJ2EE(String[][] configSettings)
    {
       SandboxWrapper sandbox = getSandbox();
       ASCLModelFactory factory = null;
       Directory pDirectory = getDirectory();
       ConfigAttribute[] configAttributes = null;
       DirectoryProvider j2eeProvider = null;
       String j2eeDirProviderName = null;

       // Get J2EE provider configuration
       DirectoryProviderConfiguration pDPC = getDirectoryProviderConfigurationObject(J2EE_PROVIDER);

       try{

        j2eeDirProviderName = "com.ibm.iis.isf.security.directory.provider.impl.J2EEProviderFactory";

          j2eeProvider = ((DirectoryProviderFactory)Class.forName(j2eeDirProviderName).newInstance()).getDefaultProvider();

       }catch(ClassNotFoundException  clsNotFoundExcp){
          logException(clsNotFoundExcp);
       }catch(InstantiationException instExcp){
          logException(instExcp);
       }catch(IllegalAccessException iae){
          logException(iae);
       }


       if(j2eeProvider != null){
             try{

                factory = (ASCLModelFactory)sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);
                configAttributes=j2eeProvider.getProviderAttributes();

                String[][] userAttrMappings = null;
                String[][] groupAttrMappings = null;

               // overwrite any user or group attr mappings found in configSettings
               if (configSettings != null) {
                   for (int i=0; i < configAttributes.length; i++) {
                      // Only attributes of type CONNECTION are matched against configSettings; a
                      // null saved value leaves the provider default in place and skips the parse.
                      if ("CONNECTION".equals(configAttributes[i].getType().getValue())) {
                         String name = configAttributes[i].getName();
                         int index = getArrayIndexOfItem(name, configSettings);
                         if (index >= 0) { // user/group attr mappings
                            if (configSettings[index][1] != null) {
                               configAttributes[i].setValue(configSettings[index][1]);
                               if ("attrMap_user".equals(name)) {
                                  // An invalid saved string makes the validator log an error and
                                  // return null, so no use flags are set for that side, although
                                  // the raw string is still stored.
                                  userAttrMappings = validateUserAttributeMappings(configSettings[index][1]);
                               } else if ("attrMap_group".equals(name)) {
                                  groupAttrMappings = validateGroupAttributeMappings(configSettings[index][1]);
                               }//inner-if
                            }//middle-if
                         } //outer-if
                      }//middle-if
                   }//for
               }//if

               // set use_XXXX_attr = true in config settings for each XXXX_attr in attr map list
               if (userAttrMappings != null) {
                  // Maps each entry's column 1 through the table to a config attribute name and
                  // sets the first attribute with that name to "true". For example, the mapping
                  // cn=firstName sets user_firstName to "true".
                  for (int i=0; i < userAttrMappings.length; i++) {
                     String configAttrName = lookupConfigUserAttrName(userAttrMappings[i][1]);
                     for (int j=0; j < configAttributes.length; j++) {
                        if (configAttributes[j].getName().equals(configAttrName)) {
                           configAttributes[j].setValue("true");
                           break;
                        }//inner-if
                     }//for
                  }//for
               }//if
               if (groupAttrMappings != null) {
                  for (int i=0; i < groupAttrMappings.length; i++) {
                     String configAttrName = lookupConfigGroupAttrName(groupAttrMappings[i][1]);
                     for (int j=0; j < configAttributes.length; j++) {
                        if (configAttributes[j].getName().equals(configAttrName)) {
                           configAttributes[j].setValue("true");
                           break;
                        }//inner-if
                     }//for
                  }//for
               }//if

               // Same replacement as the ISF switch: the stored J2EE configuration is reused if
               // present, with its old properties marked for deletion, or created new.
               if (pDPC == null) {  // profile configuration does not exist
                  pDPC=factory.createDirectoryProviderConfiguration();
                  pDPC.setProviderName(J2EE_PROVIDER);
               } else {
                  sandbox.markForDelete(pDPC.getHas_DirectoryProviderProperty());
               }
               setDefaultProviderConfiguration(pDPC,configAttributes,factory);
               pDirectory.setHas_DirectoryProviderConfiguration(pDPC);
               sandbox.beginTransaction();
               try{
                  sandbox.save();
               }
               finally{
                if (sandbox.isInTransaction()) {
                sandbox.commitTransaction();
                }
               }
            }catch (ServiceException e)
            {
               logException(e);
            }catch (InvalidStateException e)
            {
               logException(e);
            }catch (InvalidParameterException e)
            {
               logException(e);
            }catch (InvalidUsageException e)
            {
               logException(e);
            }catch (DataAccessException e)
            {
               logException(e);
            }catch(DirectoryProviderException e)
            {
               logException(e);
            }
       }//If provider part
    }

    /**
     * Converts each ConfigAttribute into a new DirectoryProviderProperty with its own type and
     * info child objects and appends it to the configuration's property list. Each attribute must
     * carry an AttributeInfo, because its fields are read without a null check.
     */
    private void setDefaultProviderConfiguration(DirectoryProviderConfiguration dpc,ConfigAttribute[] configAttributes,ASCLModelFactory factory){
       DirectoryProviderProperty          pConfigAttribute=null;
       ProviderPropertyInfo       pAttributeInfo=null;
       ProviderPropertyType                pProviderPropertyType = null;
       AttributeInfo tempAI=null;
       for (int j=0; j< configAttributes.length; j++)
       {
          pConfigAttribute=factory.createDirectoryProviderProperty();
          pAttributeInfo=factory.createProviderPropertyInfo();
          pProviderPropertyType = factory.createProviderPropertyType();
          // The stored property type is chosen by the attribute type's value;
          // buildConfigAttributeTOs later maps it back through the enum name.
          pProviderPropertyType.setPropertyType(ProviderPropertyTypeEnum.get(configAttributes[j].getType().getValue()));
          tempAI=configAttributes[j].getAttributeInfo();

          pConfigAttribute.setValue(configAttributes[j].getValue());
          pConfigAttribute.setOf_ProviderPropertyType(pProviderPropertyType);

          pAttributeInfo.setName(configAttributes[j].getName());
          pAttributeInfo.setDisplayName(configAttributes[j].getDisplayName());
          pAttributeInfo.setDescription(configAttributes[j].getDescription());
          pAttributeInfo.setIsRequired(new Boolean(configAttributes[j].getIsRequired()));
          pAttributeInfo.setPropertyDataType(tempAI.getType());
          pAttributeInfo.setDefaultValue(tempAI.getDefaultValue());
          pAttributeInfo.setIsEditable(new Boolean(tempAI.getIsEditable()));
          pAttributeInfo.setIsComplexAttribute(new Boolean(tempAI.getIsComplexAttribute()));
          pAttributeInfo.setComplexAttributeSource(new Boolean(tempAI.getComplexAttributeSource()));
          pAttributeInfo.setIsSearchable(new Boolean(tempAI.getIsSearchable()));

          pConfigAttribute.setOf_ProviderPropertyInfo(pAttributeInfo);
          dpc.getHas_DirectoryProviderProperty().add(pConfigAttribute);
          pConfigAttribute = null;
       }
    }

   /**
    * Returns the first stored configuration whose providerName matches. It returns null both when
    * none exists and when the query fails, and the failure is logged with the directory name.
    */
   private DirectoryProviderConfiguration getDirectoryProviderConfigurationObject(String providerName){
       SandboxWrapper sandbox=getSandbox();
       String query = SELECT_DPC.format(new Object[] {Args.convertToXMQL(providerName)});
       DirectoryProviderConfiguration dpc = null;
             try
             {
                Collection<?> col = sandbox.executeObjectQuery(
                    query, "http:///5.1/ASCLModel.ecore",ObjectQueryOptions.ROOT_ONLY).getAll(); //$NON-NLS-1$
                if (col == null || col.isEmpty())
                {
                    return null;
                }
                else
                {
                   dpc = (DirectoryProviderConfiguration)col.iterator().next();
             }
          }
          catch (ServiceException e)
          {
                  ErrorMessage msg = Strings_Core.E_QUERYDIRECTORY;
                  Object [] params = new Object[]{SECURITY_DIRECTORY, e.getMessage()};
                  getLog().error(msg, params, e);

          }
          catch (InvalidUsageException e)
          {
                  ErrorMessage msg = Strings_Core.E_QUERYDIRECTORY;
                  Object [] params = new Object[]{SECURITY_DIRECTORY, e.getMessage()};
                  getLog().error(msg, params, e);
          }
          catch (DataAccessException e)
          {
                  ErrorMessage msg = Strings_Core.E_QUERYDIRECTORY;
                  Object [] params = new Object[]{SECURITY_DIRECTORY, e.getMessage()};
                  getLog().error(msg, params, e);
          }
          return dpc;
    }

    /**
     * Removes every user principal of the security directory, with its credentials, its role
     * assignments that name only this user, its ACL entries and its contact assignments. Role
     * assignments shared with other principals are kept. Everything is saved together in one
     * transaction at the end.
     */
    private void deleteUsers()
    {
       SandboxWrapper sandbox=getSandbox();
          Directory securityDirectory = getDirectory();
          List<ASCLModel.Principal> principalsList=null;
          List<ASCLModel.Principal> principalsListIterate = new ArrayList<ASCLModel.Principal>();
          ASCLModel.Principal principal = null;
          ASCLModel.User pUser =null;
          RoleAssignment ra = null;
          try
            {
             if(securityDirectory !=null)
             {
             principalsList=securityDirectory.getHas_Principal();
             // The loop walks a copy, so its index does not depend on the live principal list
             // while objects are being marked for deletion.
             principalsListIterate.addAll(principalsList);
             if(principalsListIterate.size() > 0){
                for(int i=0;i<principalsListIterate.size();i++){
                   principal = principalsListIterate.get(i);
                   if(principal instanceof ASCLModel.User){
                      pUser = (ASCLModel.User)principal;


                      // If username/password combination is there then only ASB_Credential will be existing
                      if(pUser.getHas_UserCredentials() != null){
                         if(pUser.getHas_UserCredentials().getAsb_Credential() != null){
                         // The credential is marked before its containing credentials object, and
                         // both exist only for users that were given a password.
                         sandbox.markForDelete(pUser.getHas_UserCredentials().getAsb_Credential());
                         }
                         sandbox.markForDelete(pUser.getHas_UserCredentials());
                      }

                      for (int j = 0; j < pUser.getAssignedBy_RoleAssignment().size(); j++) {
                            if (pUser.getAssignedBy_RoleAssignment().get(j) != null) {
                                ra = (RoleAssignment) pUser.getAssignedBy_RoleAssignment().get(j);
                                // A role assignment is deleted only when this user is its single
                                // principal; for example, an assignment naming this user and a
                                // group is left in place.
                                if (ra.getAssigns_Principal().size() == 1) {
                                    sandbox.markForDelete(ra);
                                }
                            }
                        }
                      for(int j=0;j<pUser.getOf_AclEntry().size();j++){
                        if (pUser.getOf_AclEntry().get(j) != null) {
                        sandbox.markForDelete((EObject)(pUser.getOf_AclEntry().get(j)));
                        }
                      }
                      if (pUser.getAssignedBy_ContactAssignment() != null
                                && pUser.getAssignedBy_ContactAssignment()
                                        .size() > 0) {
                            sandbox.markForDelete(pUser
                                    .getAssignedBy_ContactAssignment());
                        }

                      sandbox.markForDelete(pUser);
                   }
                } //for
                // The single save covers all users marked above. It runs only when the directory
                // had principals, and it runs even when every principal was a group.
                sandbox.beginTransaction();

                  try
                  {
                     sandbox.save();
                  }
                  finally
                  {
                     if (sandbox.isInTransaction())
                     {
                       sandbox.commitTransaction();
                     }
                  }
             }//if
           }
          }//try
          catch (ServiceException e)
          {
             logException(e);
          }
          catch (InvalidUsageException e)
          {
                     logException(e);
          }
          catch (InvalidStateException e)
          {
                     logException(e);
          }
          catch (DataAccessException e)
          {
                     logException(e);
          }
    }

    /**
     * Group counterpart of deleteUsers: it removes every group principal, its single-principal
     * role assignments, its ACL entries and its contact assignments. Groups carry no credentials,
     * so that step is absent.
     */
    private void deleteGroups()
    {
        SandboxWrapper sandbox=getSandbox();
          Directory securityDirectory=getDirectory();
          List<ASCLModel.Principal> principalsList=null;
          List<ASCLModel.Principal> principalsListIterate = new ArrayList<ASCLModel.Principal>();
          ASCLModel.Principal principal = null;
          UserGroup pUserGroup =null;
          RoleAssignment ra = null;
          try
            {
             if(securityDirectory !=null)
             {
             principalsList=securityDirectory.getHas_Principal();
             principalsListIterate.addAll(principalsList);
             if(principalsListIterate.size() > 0){
                for(int i=0;i<principalsListIterate.size();i++){
                   principal = principalsListIterate.get(i);
                   if(principal instanceof UserGroup){
                      pUserGroup = (UserGroup)principal;

                       for (int j = 0; j < pUserGroup.getAssignedBy_RoleAssignment().size(); j++) {
                           if (pUserGroup.getAssignedBy_RoleAssignment().get(j) != null) {
                               ra = (RoleAssignment) pUserGroup.getAssignedBy_RoleAssignment().get(j);
                               if (ra.getAssigns_Principal().size() == 1) {
                                   sandbox.markForDelete(ra);
                               }
                           }
                       }
                       for (int j = 0; j < pUserGroup.getOf_AclEntry().size(); j++) {
                           if (pUserGroup.getOf_AclEntry().get(j) != null) {
                               sandbox.markForDelete((EObject) (pUserGroup.getOf_AclEntry().get(j)));
                           }
                       }
                       if (pUserGroup.getAssignedBy_ContactAssignment() != null
                               && pUserGroup.getAssignedBy_ContactAssignment().size() > 0) {
                           sandbox.markForDelete(pUserGroup.getAssignedBy_ContactAssignment());
                       }



                       sandbox.markForDelete(pUserGroup);
                   }
                }
                  sandbox.beginTransaction();
                  try
                  {
                     sandbox.save();
                  }
                  finally
                  {
                     if (sandbox.isInTransaction())
                     {
                       sandbox.commitTransaction();
                     }
                  }
             }//if
           }
          }//try
          catch (ServiceException e)
          {
             logException(e);
          }
          catch (InvalidUsageException e)
          {
                     logException(e);
          }
          catch (InvalidStateException e)
          {
                     logException(e);
          }
          catch (DataAccessException e)
          {
                     logException(e);
          }
   }

    /**
     * Prints the stored user and group attribute maps, and only when J2EE is the active provider.
     * Each stored string is re-parsed through the validators, so an invalid stored value logs an
     * error and prints no pairs for that side. The pairs go to standard output, while the headers
     * go through the printer.
     */
    private void handleDisplayAttributeMap()
    {
       // Ensures the shared sandbox exists before the directory is read.
       getSandbox();
       DirectoryProviderConfiguration dpc = getConfiguredDirectory();

       String providerName = dpc.getProviderName();
       if(!J2EE_PROVIDER.equals(providerName)){
           getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_REQUIRES_J2EE_PROVIDER);
       }else{
            String userMappings = null;
            String groupMappings = null;
            ConfigAttribute[] configAttributes = getConfiguration();
            for (int i=0; i < configAttributes.length; i++) {
                String key = configAttributes[i].getName();
                String val = configAttributes[i].getValue();
                if ("attrMap_user".equals(key)) {
                    userMappings = val;
                } else if ("attrMap_group".equals(key)) {
                    groupMappings = val;
                }
           }//for

           getPrinter().print(Strings_Core.USER_ATTR_MAPPINGS.getText());
           if (userMappings != null && userMappings.trim().length() > 0) {
              String[][] attrMappings = validateUserAttributeMappings(userMappings);
              if (attrMappings != null) {
                 for (int i=0; i < attrMappings.length; i++) {
                     System.out.println("\t"+attrMappings[i][0]+" = "+attrMappings[i][1]);
                 }
              }//inner-if
           }//outer-if
           getPrinter().print(Strings_Core.GROUP_ATTR_MAPPINGS.getText());
           if (groupMappings != null && groupMappings.trim().length() > 0) {
              String[][] attrMappings = validateGroupAttributeMappings(groupMappings);
              if (attrMappings != null) {
                 for (int i=0; i < attrMappings.length; i++) {
                     System.out.println("\t"+attrMappings[i][0]+" = "+attrMappings[i][1]);
                 }
              }//inner-if
           }//outer-if
       }//outer-if
    }

    /**
     * Validates both new maps before changing anything, and stops at the first invalid one. It
     * then seeds the settings with the stored strings so that an omitted map is kept, replaces the
     * given sides with normalized strings, and rebuilds the J2EE configuration. For example,
     * userMap "mail=mail; cn = firstName" is stored as "mail=mail,cn=firstName".
     */
    private void handleSetAttributeMap(String userMap, String groupMap)
    {
       String providerName = null;
       getSandbox();
       DirectoryProviderConfiguration dpc = getConfiguredDirectory();

       providerName = dpc.getProviderName();
       if(!J2EE_PROVIDER.equals(providerName)){
            getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_REQUIRES_J2EE_PROVIDER);
       }else{
            String[][] userAttrMappings = null;
            // An empty string skips validation on purpose, so the matching side is stored as ""
            // and the mapping is cleared.
            if (userMap != null && userMap.length() > 0) {
                userAttrMappings = validateUserAttributeMappings(userMap);
                if (userAttrMappings == null) { // if no mappings, validate will print error and return null
                    return;
                }
            }//if
            String[][] groupAttrMappings = null;
            if (groupMap != null && groupMap.length() > 0) {
                groupAttrMappings = validateGroupAttributeMappings(groupMap);
                if (groupAttrMappings == null) { // if no mappings, validate will print error and return null
                    return;
                }
            }//if
            String[][] configSettings = {{"attrMap_user", null}, {"attrMap_group",null}};
            //for updating j2ee provider - getting user and group map settings
            ConfigAttribute[] configAttributes = getConfiguration();
            for (int i=0; i < configAttributes.length; i++) {
               String key = configAttributes[i].getName();
               int index = getArrayIndexOfItem(key, configSettings);
               if (index >= 0) { // user/group attr mappings
                  configSettings[index][1] = configAttributes[i].getValue();
               }//if
            }//for
            // The null check, not the parse result, decides whether a side changes: null keeps the
            // stored value, and "" or a validated list replaces it.
            if (userMap != null) // update new mappings as string
               configSettings[0][1] = (userAttrMappings != null ? createKeyValueString(userAttrMappings) : "");
            if (groupMap != null) // update new mappings as string
               configSettings[1][1] = (groupAttrMappings != null ? createKeyValueString(groupAttrMappings) : "");
            if (userMap != null || groupMap != null) { // at least one was set - update the provider configuration
                setDirectoryProviderActiveJ2EE(configSettings);
            }//inner-if
       }
    }

    /**
     * Splits on runs of semicolons or commas, then each piece on "=". The trimmed left side is the
     * directory attribute, and the trimmed right side must appear in column 0 of USER_MAP_ATTRS.
     * The first bad piece logs an error and returns null. For example, "cn=firstName" is accepted,
     * "a==b" splits into three parts and is rejected, and "a=" splits into one part and is
     * rejected.
     */
    private String[][] validateUserAttributeMappings(String mappingsVal) {
        String[][] attrMappings = null;

        if (mappingsVal != null) {
            String[] mappings = mappingsVal.split("[;,]+");
            // split never returns null, but it can return length 0: for example ";" yields no
            // pieces, which is reported as an invalid mapping.
            if(mappings==null || mappings.length<=0) {
                getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                        new Object[]{mappingsVal});
                return null;
            } else {
               attrMappings = new String[mappings.length][2];
               for (int i=0; i < mappings.length; i++) {
                   String attrs[] = mappings[i].split("=");
                   if (attrs==null || attrs.length != 2) {
                       getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                                new Object[]{mappings[i]});
                       return (attrMappings = null);
                   } else {
                       String ldapAttr = attrs[0].trim();
                       String isfAttr = attrs[1].trim();
                       if (ldapAttr.length() <= 0 || isfAttr.length() <= 0) {
                            getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                                new Object[]{mappings[i]});
                            return (attrMappings = null);
                       } else {
                            int idx = getArrayIndexOfItem(isfAttr, USER_MAP_ATTRS);
                            if (idx >= 0) {
                               attrMappings[i][0] = ldapAttr;
                               attrMappings[i][1] = isfAttr;
                            } else {
                               getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_USER_ATTR,
                                        new Object[]{isfAttr});
                               return (attrMappings = null);
                            }
                       }
                   }
               }//for
            }
        }//if

        return attrMappings;
    }

    /**
     * Same parsing and error rules as validateUserAttributeMappings, with the right side checked
     * against GROUP_MAP_ATTRS; for example "ou=organization" is accepted.
     */
    private String[][] validateGroupAttributeMappings(String mappingsVal) {
        String[][] attrMappings = null;

        if (mappingsVal != null) {
            String[] mappings = mappingsVal.split("[;,]+");
            if(mappings==null || mappings.length<=0) {
                getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                        new Object[]{mappingsVal});
                return null;
            } else {
               attrMappings = new String[mappings.length][2];
               for (int i=0; i < mappings.length; i++) {
                   String attrs[] = mappings[i].split("=");
                   if (attrs==null || attrs.length != 2) {
                       getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                                new Object[]{mappings[i]});
                       return (attrMappings = null);
                   } else {
                       String ldapAttr = attrs[0].trim();
                       String isfAttr = attrs[1].trim();
                       if (ldapAttr.length() <= 0 || isfAttr.length() <= 0) {
                            getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_ATTR_MAPPING,
                                new Object[]{mappings[i]});
                            return (attrMappings = null);
                       } else {
                            int idx = getArrayIndexOfItem(isfAttr, GROUP_MAP_ATTRS);
                            if (idx >= 0) {
                               attrMappings[i][0] = ldapAttr;
                               attrMappings[i][1] = isfAttr;
                            } else {
                               getLog().error(Strings_Core.E_DIRECTORYADMIN_INVALID_GROUP_ATTR,
                                        new Object[]{isfAttr});
                               return (attrMappings = null);
                            }
                       }
                   }
               }//for
            }
        }//if

        return attrMappings;
    }

    /**
     * Linear search that returns the first row whose column 0 equals item, or -1 when there is no
     * match or either argument is null. Matching is case-sensitive.
     */
    private int getArrayIndexOfItem(String item, String[][] array) {
        int retval = -1;
        if (item != null && array != null) {
            for (int i=0; i < array.length; i++) {
                if (item.equals(array[i][0])) {
                    retval = i;
                    break;
                }//if
            }//for
        } //if
        return retval;
    }

    /**
     * Inverse of the validators' parse: pairs are joined as key=value separated by commas. For
     * example {{"mail","mail"},{"cn","firstName"}} becomes "mail=mail,cn=firstName", and null or
     * empty input gives "".
     */
    private String createKeyValueString(String // array is a 2-dim array
                                        [][] values)  {
        StringBuffer sb = new StringBuffer();
        if (values != null) {
            for (int i=0; i < values.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(values[i][0]).append('=').append(values[i][1]);
            }//for
        }//if
        return sb.toString();
    }

    /**
     * Maps a column 0 name to its column 1 config attribute name, for example "firstName" to
     * "user_firstName"; an unknown name gives null, which then matches no config attribute.
     */
    private String lookupConfigUserAttrName(String mapAttrName) { // return the config attr name associated to the given map attr
        String retval = null;
        for (int i=0; i < USER_MAP_ATTRS.length; i++) {
            if (USER_MAP_ATTRS[i][0].equals(mapAttrName)) {
                retval = USER_MAP_ATTRS[i][1];
                break;
            } //inner-if
        } //for
        return retval;
    }

    /**
     * Group version of the lookup; for example "mail" gives "userGroup_emailAddress".
     */
    private String lookupConfigGroupAttrName(String mapAttrName) { // return the config attr name associated to the given map attr
        String retval = null;
        for (int i=0; i < GROUP_MAP_ATTRS.length; i++) {
            if (GROUP_MAP_ATTRS[i][0].equals(mapAttrName)) {
                retval = GROUP_MAP_ATTRS[i][1];
                break;
            } //inner-if
        } //for
        return retval;
    }

    /**
     * Imports role definitions from an archive whose path is the option value. It extracts the
     * roles properties file for the requested locale, falling back to the US locale, and takes the
     * role ids from the key prefixes. Existing roles are updated, the remaining ids are created,
     * and everything is committed in one transaction. Any error logs and ends the process with
     * exit status 1.
     */
    private void addRoles() {


        String archive = getStringArgument(ADD_ROLES);
        String locale = getStringArgument(LOCALE);
        final SandboxWrapper sandboxWrapper = getSandbox();
        if (locale == null)
        {
            // Without a locale option, the JVM default in toString form, such as en_US, chooses
            // the roles file inside the archive.
            locale = Locale.getDefault().toString();
        }
        ArrayList<Role> modifiedRoles = new ArrayList<Role>();
        ArrayList<Role> createdRoles = new ArrayList<Role>();
        try
        {
            // The transaction is opened before any role is touched, so the markForSave calls in
            // modifyRoles and createRoles all belong to it; the finally block commits it.
            sandboxWrapper.beginTransaction();
            String rolesFile = RoleHelper.getRolesFile(locale);
            final byte[] archiveBytes = FileUtil.readBytes(new File(archive));
            byte[] roleProperties = ArchiveUtil.extractFileFromArchive(archiveBytes, rolesFile);

            // A missing locale-specific file retries with Locale.US; if that file is missing too,
            // the process exits.
            if (roleProperties == null)
            {
               // Try with the default locale ID US
               rolesFile = RoleHelper.getRolesFile(java.util.Locale.US.toString());
               roleProperties = ArchiveUtil.extractFileFromArchive(archiveBytes, rolesFile);
               if (roleProperties == null)
               {
                  logErrorAndExit(
                      Strings_Core.E_DIRECTORYADMIN_COMMAND_ADD_ROLES_LOCALE_ISSUE,
                      rolesFile);
               }
            }

            final ByteArrayInputStream inputStream = new ByteArrayInputStream(roleProperties);
            final PropertyResourceBundle resourceBundle = new PropertyResourceBundle(inputStream);
            final Enumeration<String> keys = resourceBundle.getKeys();
            // Each distinct prefix before the first dot is one role id; for example keys
            // "R1.name", "R1.type" and "R2.name" give [R1, R2].
            ArrayList<String> roleUniqueIds = getRoleUniqueIds(keys);

            //Since we want create modified roles and created roles separately, we will have to filter these roles from the given roles ids
            modifiedRoles = modifyRoles(sandboxWrapper, resourceBundle, roleUniqueIds);

            // Ids that modifyRoles did not return are passed to createRoles; the comparison is by
            // role id.
            ArrayList<String> modifiedRoleIds = new ArrayList<String>();

            for (Role modifiedRole: modifiedRoles)
            {
                modifiedRoleIds.add(modifiedRole.getRoleId());
            }

            ArrayList<String> newRoles = new ArrayList<String>();
            for (String aRoleId: roleUniqueIds)
            {
                if (!modifiedRoleIds.contains(aRoleId))
                {
                    newRoles.add(aRoleId);
                }
            }
            createdRoles = createRoles(sandboxWrapper, resourceBundle, newRoles);
            sandboxWrapper.save();
        }
        catch (IOException ioException)
        {
            logExceptionAndExit(ioException);
        }
        catch (ServiceException serviceException)
        {
            logExceptionAndExit(serviceException);
        }
        catch (InvalidStateException serviceException)
        {
            logExceptionAndExit(serviceException);
        }
        catch (InvalidUsageException invalidUsageException)
        {
            logExceptionAndExit(invalidUsageException);
        }
        catch (DataAccessException dataAccessException)
        {
            logExceptionAndExit(dataAccessException);
        }
        finally
        {
            try
            {
                if (sandboxWrapper.isInTransaction())
                {
                    sandboxWrapper.commitTransaction();
                }
            }
            catch (ServiceException serviceException)
            {
               logExceptionAndExit(serviceException);
            }
            catch (InvalidStateException serviceException)
            {
               logExceptionAndExit(serviceException);
            }
        }

        // Reported only after the commit in the finally block, using the Role copies built while
        // the changes were made.
        for (Role role: modifiedRoles)
        {
            getLog().info(Strings_Core.I_DIRECTORYADMIN_COMMAND_MODIFIED_ROLE,
                    new Object[] {role.getRoleId(),
                    role.getName() + " ," + role.getDescription() + " ," + role.getProduct().toString() + " ," + role.getType().toString()});
        }

        for (Role role: createdRoles)
        {
            getLog().info(Strings_Core.I_DIRECTORYADMIN_COMMAND_ADDED_ROLE,
                    new Object[] {role.getRoleId(),
                    role.getName() + " ," + role.getDescription() + " ," + role.getProduct().toString() + " ," + role.getType().toString()});
        }

    }

    /**
     * Loads the stored system roles whose ids are in the file and updates name, description,
     * product and type for each one whose four properties are all non-empty. Each updated role is
     * marked for save, a Role copy of it is returned, and one warning lists the names of the
     * modified roles.
     */
    private ArrayList<Role> modifyRoles(SandboxWrapper sandboxWrapper, PropertyResourceBundle resourceBundle, ArrayList<String> roleUniqueIds) {

        ArrayList<Role> modifiedRoles = new ArrayList<Role>();
        final String [] roleIds = roleUniqueIds.toArray(new String[roleUniqueIds.size()]);
        SystemRole[] existingRoles = findRolesById(sandboxWrapper, roleIds);
        // findRolesById returns null, not an empty array, when no stored role matches, so the null
        // means every id is new.
        if (existingRoles == null)
        {
            return new ArrayList<Role>(); // nothing to modify
        }
        List<SystemRole> existingRolesList = Arrays.asList(existingRoles);
        try {

            for (SystemRole role: existingRolesList)
            {
                String roleId = role.getRoleId();
                String roleName = RoleHelper.getRoleName(resourceBundle, roleId);
                String roleDesc = RoleHelper.getRoleDescription(resourceBundle, roleId);
                String product = RoleHelper.getRoleProduct(resourceBundle, roleId);
                String roleType = RoleHelper.getRoleType(resourceBundle, roleId);

                // Ignore this role if any of the properties are blank
                if (isEmpty(roleName) || isEmpty(roleDesc) || isEmpty(product) || isEmpty(roleType)) {
                    continue;
                }
                role.setName(roleName);
                role.setShortDescription(roleDesc);
                role.setProduct(ProductTypeEnum.get(product));
                role.setRoleType(RoleTypeEnum.get(roleType));
                sandboxWrapper.markForSave(role);

                // The returned copy is built from the updated stored values, converting the model
                // enums to their public counterparts through their string forms.
                Role modifiedRole = new Role(role.getName(), role.getRoleId(), role.getShortDescription(), Product.fromValue(role.getProduct().toString()), RoleType.fromValue(role.getRoleType().toString()));
                modifiedRoles.add(modifiedRole);
            }

            ArrayList<String> modifiedRoleNamesList = getModifiedRoleNames(modifiedRoles);
            String [] modifiedRoleNames = modifiedRoleNamesList.toArray(new String[modifiedRoleNamesList.size()]);
            getLog().warn(Strings_Core.W_DIRECTORYADMIN_COMMAND_DUPLICATE_ROLES, ArrayUtil.toString(modifiedRoleNames, ","));
        }
        catch (ServiceException serviceException)
        {
           logExceptionAndExit(serviceException);
        }
        catch (InvalidUsageException invalidUsageException)
        {
           logExceptionAndExit(invalidUsageException);
        }
        return modifiedRoles;
    }

    /**
     * Creates one system role per new id. Name, description, product and type are each required,
     * and product and type must name known enum values. Any failure calls logErrorAndExit, which
     * ends the process before later roles are created.
     */
    private ArrayList<Role> createRoles(SandboxWrapper sandboxWrapper, PropertyResourceBundle resourceBundle, ArrayList<String> newRoles) {

        // Creating new roles
        ArrayList<Role> createdRoles = new ArrayList<Role>();

        try
        {
            // Roles must come from the change-tracking factory so that the save in addRoles
            // inserts them.
            final ASCLModelFactory factory = (ASCLModelFactory) sandboxWrapper.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

            for (String roleUniqueId: newRoles)
            {
                String roleName = RoleHelper.getRoleName(resourceBundle, roleUniqueId);
                if (isEmpty(roleName))
                {
                    logErrorAndExit(
                            Strings_Core.E_DIRECTORYADMIN_COMMAND_MISSING_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("name").toString());
                }

                String roleDesc = RoleHelper.getRoleDescription(resourceBundle, roleUniqueId);
                if (isEmpty(roleDesc))
                {
                    logErrorAndExit(
                            Strings_Core.E_DIRECTORYADMIN_COMMAND_MISSING_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("description").toString());
                }

                String product = RoleHelper.getRoleProduct(resourceBundle, roleUniqueId);
                if (isEmpty(product))
                {
                    logErrorAndExit(
                            Strings_Core.E_DIRECTORYADMIN_COMMAND_MISSING_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("product").toString());
                }

                ProductTypeEnum productEnum = ProductTypeEnum.get(product);
                if (productEnum == null)
                {
                    logErrorAndExit(
                            Strings_Core.I_DIRECTORYADMIN_COMMAND_INVALID_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("product").toString());
                }

                String roleType = RoleHelper.getRoleType(resourceBundle, roleUniqueId);
                if (isEmpty(roleType))
                {
                    logErrorAndExit(
                            Strings_Core.E_DIRECTORYADMIN_COMMAND_MISSING_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("type").toString());
                }

                RoleTypeEnum roleTypeEnum = RoleTypeEnum.get(roleType);
                if (roleTypeEnum == null)
                {
                    logErrorAndExit(
                            Strings_Core.I_DIRECTORYADMIN_COMMAND_INVALID_ROLE_ATTRIBUTE,
                            new StringBuilder().append(roleUniqueId).append(".").append("type").toString());
                }

                SystemRole role = factory.createSystemRole();
                role.setRoleId(roleUniqueId);
                role.setName(roleName);
                role.setShortDescription(roleDesc);
                role.setProduct(productEnum);
                role.setRoleType(roleTypeEnum);
                sandboxWrapper.markForSave(role);

                Role createdRole = new Role(role.getName(), role.getRoleId(), role.getShortDescription(), Product.fromValue(role.getProduct().toString()), RoleType.fromValue(role.getRoleType().toString()));
                createdRoles.add(createdRole);
            }
        }
        catch (ServiceException serviceException)
        {
           logExceptionAndExit(serviceException);
        }
        catch (InvalidParameterException invalidParameterException)
        {
           logExceptionAndExit(invalidParameterException);
        }
        catch (InvalidUsageException invalidUsageException)
        {
           logExceptionAndExit(invalidUsageException);
        }
        return createdRoles;
    }

    // Returns the unique roleIds from the keys
    private ArrayList<String> getRoleUniqueIds(Enumeration<String> keys) {
        ArrayList<String> roleUniqueIds = new ArrayList<String>();
        while (keys.hasMoreElements())
        {
            String key = keys.nextElement();
            String [] roleKeys = ArrayUtil.toArray(key, ".");
            if (!roleUniqueIds.contains(roleKeys[0]))
            {
                roleUniqueIds.add(roleKeys[0]);
            }
        }
        return roleUniqueIds;
    }

    private ArrayList<String> getModifiedRoleNames(ArrayList<Role> modifiedRoles) {
        ArrayList<String> modifiedRoleIds = new ArrayList<String>();
        for (Role role: modifiedRoles)
        {
            modifiedRoleIds.add(role.getName());
        }

        return modifiedRoleIds;
    }

    /**
     * @param attribute to check
     * @return true if the attribute is null or empty
     */
    private boolean isEmpty(String attribute)
    {
        return attribute == null || "".equals(attribute);
    }


    /**
     * Converts the stored properties of the directory's active provider configuration into
     * ConfigAttribute objects. It returns null when the directory has no configuration and an
     * empty array when that configuration has no properties.
     */
    private ConfigAttribute[] getConfiguration(){
       ConfigAttribute[] configAttributes = null;
       Directory pDirectory=getDirectory();
       DirectoryProviderConfiguration pDPC=null;

       pDPC=pDirectory.getHas_DirectoryProviderConfiguration();
       if (pDPC == null) {  // profile configuration does not exist
          return null;
       }

       configAttributes=buildConfigAttributeTOs(pDPC.getHas_DirectoryProviderProperty());
       return configAttributes;
    }//getConfiguration

    /**
     * Looks up a user by principal id, limited to the security directory, and returns the first
     * match. It returns null when nothing matches and also when the query fails, after logging the
     * failure.
     */
    private ASCLModel.User findUserById(String userId){
            ASCLModel.User user = null;
            final String query = SELECT_USER.format(new Object[] {Args.convertToXMQL(userId),Args.convertToXMQL(SECURITY_DIRECTORY)});
            try
            {

                    final Collection<?> col = getSandbox().executeObjectQuery(
                        query, "http:///5.1/ASCLModel.ecore",ObjectQueryOptions.ROOT_ONLY).getAll(); //$NON-NLS-1$
                    if (col == null || col.isEmpty())
                    {
                            return null;
                    }
                    else
                    {
                            user = (ASCLModel.User)col.iterator().next();
                    }
            }
            catch (ServiceException e)
            {
                    logException(e);
            }
            catch (InvalidUsageException e)
            {
                    logException(e);
            }
            catch (DataAccessException e)
            {
                    logException(e);
            }
            return user;
    }


     /**
      * Resolves each non-null id to the first registry match and wraps it as a Group, dropping
      * duplicates by Group.equals. Ids with no match are silently skipped, so the result can be
      * shorter than the input or empty.
      */
     private Group[] getGroupsByIdInJ2EE(String[] groupIds){
      List<Group> resultsList = new LinkedList<Group>();
      List<String> groupsList   = null;
        String extDirGroupId = null;
        Group group = null;
      try{
              SessionManager.setCurrentSession(createUnauthenticatedSession());
        for(int gidCount=0;gidCount<groupIds.length;gidCount++){
            if(groupIds[gidCount]!=null){
               groupsList = dirAdminSvc.getGroups(groupIds[gidCount], 1);
               if(groupsList !=null && groupsList.size() > 0){
                 extDirGroupId = groupsList.get(0);
                 group=buildGroup(extDirGroupId);
                 if(!resultsList.contains(group)){
                   resultsList.add(group);
              }
           }//if
          }//if
       }//for
       }catch(RemoteException e){
             logException(e);
      }
       return resultsList.toArray(new Group[resultsList.size()]);
    }

    /**
     * Convenience overload that runs the role query on the shared sandbox.
     */
    private SystemRole[] findRolesById(final String[] roleIds){
       return findRolesById(getSandbox(), roleIds);
    }

    /**
     * Fetches all system roles whose ids appear in roleIds with one IN query. It returns null when
     * none match, which callers test for, and null after a logged query failure.
     */
    private SystemRole[] findRolesById(final SandboxWrapper sandoxWrapper,final String[] roleIds){
            Collection<?> col = null;
            SystemRole[] sysRoles = null;

            final String query = SELECT_ROLES.format(new Object[] {toQuotedString(roleIds)});
            try
            {
                    col = sandoxWrapper.executeObjectQuery(
                        query, "http:///5.1/ASCLModel.ecore",ObjectQueryOptions.ROOT_ONLY).getAll(); //$NON-NLS-1$
                    if (col == null || col.isEmpty())
                    {
                            return null;
                    }
                    else
                    {
                            sysRoles = col.toArray(new SystemRole[0]);
                    }
            }
            catch (ServiceException e)
            {
                    logException(e);
            }
            catch (InvalidUsageException e)
            {
                    logException(e);
            }
            catch (DataAccessException e)
            {
                    logException(e);
            }
            return sysRoles;
    }

    /**
     * Finds the security directory, or on first use creates it together with a DEFAULT_PROVIDER
     * configuration and saves it at once. Nearly every handler calls this, so the first run
     * against an empty repository creates the directory as a side effect.
     */
    private Directory getDirectory(){
        SandboxWrapper sandbox=getSandbox();
        ASCLModelFactory factory = null;
       final String query = SELECT_DIRECTORY.format(new Object[] {Args.convertToXMQL(SECURITY_DIRECTORY)});
       Directory directory = null;
       try
       {
          final Collection<?> col = sandbox.executeObjectQuery(
                       query, "http:///5.1/ASCLModel.ecore",ObjectQueryOptions.ROOT_ONLY).getAll(); //$NON-NLS-1$
          if (col != null && !col.isEmpty())
          {
                directory = (Directory)col.iterator().next();
          }
          else
          {
                factory = (ASCLModelFactory) sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

                directory = factory.createDirectory();
                directory.setName(SECURITY_DIRECTORY);
                directory.setShortDescription(SECURITY_DIRECTORY_DESC);

                // create a provider config for default ISD
                // this may be changed via the setProvider cmd or the isd console
                DirectoryProviderConfiguration dirConfig =
                        factory.createDirectoryProviderConfiguration();
                dirConfig.setProviderName(DEFAULT_PROVIDER);
                directory.setHas_DirectoryProviderConfiguration(dirConfig);

                sandbox.markForSave(directory);
                sandbox.save();
          }

       }
       catch (ServiceException e)
       {
                logException(e);
       }
       catch (InvalidParameterException e)
       {
                logException(e);
       }
       catch (InvalidUsageException e)
       {
                logException(e);
       }
       catch (DataAccessException e)
       {
                logException(e);
       }
       return directory;
    }

    /**
     * Created on the first call and reused by every later call, including calls from other
     * instances, because the field is static.
     */
    private SandboxWrapper getSandbox(){
       if(sandbox==null){
             sandbox = SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO);
       }
       return sandbox;
    }

    /**
     * Builds ConfigAttribute objects from the stored properties, mapping the stored property type
     * back by its enum name. Each property's info object and its isRequired value must be present,
     * because both are dereferenced without checks.
     */
    private ConfigAttribute[] buildConfigAttributeTOs(List<DirectoryProviderProperty> list){
       ArrayList<ConfigAttribute> apiCAList = new ArrayList<ConfigAttribute>();
       DirectoryProviderProperty directoryProviderProperty = null;
       ProviderPropertyInfo pProviderPropertyInfo = null;
       PropertyType propertyType = null;
       if (list != null && list.size() > 0){
             for (int i=0;i<list.size();i++){
                   directoryProviderProperty= list.get(i);
                   pProviderPropertyInfo = directoryProviderProperty.getOf_ProviderPropertyInfo();
                   AttributeInfo attributeInfo=buildAttributeInfoTO(directoryProviderProperty.getOf_ProviderPropertyInfo());
                   propertyType = PropertyType.fromValue(directoryProviderProperty.getOf_ProviderPropertyType().getPropertyType().getName());
                   apiCAList.add(new ConfigAttribute(
                                 pProviderPropertyInfo.getName(),
                                 directoryProviderProperty.getValue(),
                                 pProviderPropertyInfo.getDisplayName(), pProviderPropertyInfo.getDescription(),
                                 propertyType,
                                 attributeInfo,
                                 pProviderPropertyInfo.getIsRequired().booleanValue() ));
             }
             return apiCAList.toArray(new ConfigAttribute[0]);
       }else{
       return new ConfigAttribute[0];
       }
    }

    /**
     * Returns the provider configuration linked to the security directory; on a fresh repository
     * that is the DEFAULT_PROVIDER configuration created by getDirectory.
     */
    private  DirectoryProviderConfiguration getConfiguredDirectory(){
       DirectoryProviderConfiguration dpc=null;
       Directory isfDirectory=getDirectory();
       dpc=isfDirectory.getHas_DirectoryProviderConfiguration();
       return dpc;
    }

    /**
     * Copies the stored info fields into an AttributeInfo, or returns null when the property has
     * no info object.
     */
    private AttributeInfo buildAttributeInfoTO(ProviderPropertyInfo propertyInfo){
       if(propertyInfo==null){
             return null;
       }else{
             AttributeInfo attributeInfo= new AttributeInfo();
             attributeInfo.setType(propertyInfo.getPropertyDataType());
             attributeInfo.setDefaultValue(propertyInfo.getDefaultValue());
             attributeInfo.setIsEditable(propertyInfo.getIsEditable());
             attributeInfo.setIsComplexAttribute(propertyInfo.getIsComplexAttribute());
             attributeInfo.setComplexAttributeSource(propertyInfo.getComplexAttributeSource());
             attributeInfo.setIsSearchable(propertyInfo.getIsSearchable());
       return attributeInfo;
       }
    }

    /**
     * Returns the registry's form of the id from a one-result search, or null for a null id, no
     * match, or a logged RemoteException. initializeDirectoryAdmin must have run first.
     */
    private String getUserByIdInJ2EE(String userId){
       List<?> usersList   = null;
             String extDirUserId      = null;
             try{
                SessionManager.setCurrentSession(createUnauthenticatedSession());
           if(userId!=null){
              usersList = dirAdminSvc.getUsers(userId, 1);
              if(usersList != null &&  usersList.size() > 0){
                extDirUserId = (String)usersList.get(0);
              }
           }
              }catch(RemoteException e){
                logException(e);
           }
       return extDirUserId;
    }

     /**
      * Looks up the directory service; each J2EE path calls this before using dirAdminSvc.
      */
     private void initializeDirectoryAdmin(){
        dirAdminSvc=ServiceFactory.getInstance().getService(DirectoryAdminService.class);
     }

      /**
       * A null or empty id leaves the principal id unset, so such a user shows a null id when
       * extractIds reads it.
       */
      private User buildUser(String userId){
        final User user = new User();
        if(userId!= null && (!userId.equalsIgnoreCase(""))){
           user.setPrincipalId(userId);
        }
        return user;
     }

     private Group buildGroup(String groupId){
        final Group group = new Group();
        group.setPrincipalId(groupId);
        return group;
     }

     /*
      * limit number of userIds. append null to end if more matches found than count
      * */
     private String[] limitUserIds(String[] userIds, int count){
        String[] res = null;
        if (userIds != null && userIds.length >0) {
            int size = userIds.length;
            if(size > count){
                res= new String[count +1];
                System.arraycopy(userIds, 0, res, 0, count);
                // signify more data exists than the max requested in the search
                res[count] = null;
            }else{
                res= new String[size];
                System.arraycopy(userIds, 0, res, 0, size);
            }
        } else {
            res = new String[0]; // to avoid null pointer issues
        }
        return res;
    }

  /**
   * Keeps array positions, so a trailing overflow null from a limit helper remains a trailing null
   * that the printing loops recognize.
   */
  private String[] extractIds(Principal[] principals){
     final ArrayList<String> idsList = new ArrayList<String>();
     if(principals !=null && principals.length > 0){
    for(int i=0;i<principals.length;i++){
                if (principals[i] == null) {
                    idsList.add(null); // signal search limit reached, no id here
                } else {
                    idsList.add((principals[i]).getPrincipalId());
                }
      }
       }
    // If the list is empty pass new String[0] instead of null to toArray method
    return idsList.toArray(new String[idsList.size()]);
  }


   /**
    * Each role in the array must be non-null, because its id is read without a check.
    */
   private String[] extractRoleIds(Role[] roles){
     final ArrayList<String> rolesIdsList = new ArrayList<String>();
     if(roles !=null && roles.length > 0){
       for(int i=0;i<roles.length;i++){
          rolesIdsList.add(roles[i].getRoleId());
       }
     }
     // If the list is empty pass new String[0] instead of null to toArray method
     return  rolesIdsList.toArray(new String[rolesIdsList.size()]);
  }

   /**
    * Builds the IN list for SELECT_ROLES, skipping null entries and escaping each value. For
    * example ["A", null, "B"] gives ("A","B"), and null or empty input gives ().
    */
   private String toQuotedString(Object[] objects){

      StringBuffer sb = new StringBuffer("(");
      if (objects != null && objects.length > 0) {
         boolean firstOneAdded = false;

         for (int idx = 0; idx < objects.length; idx++)
         {
            if (objects[idx] != null)
            {
               if (firstOneAdded)
                  sb.append(",");

               sb.append("\"");
               sb.append(Args.convertToXMQL(objects[idx].toString()));
               sb.append("\"");

               firstOneAdded = true;
            }
         }
      }
      sb.append(")");
      return sb.toString();
   }

   /**
    * System.exit does not return, so nothing after the call runs in the caller, including finally
    * blocks; in addRoles the open transaction is therefore not committed.
    */
   private void logErrorAndExit(ErrorMessage errorMessage, Object param) {
     getLog().error(errorMessage,param);
        System.exit(1);
   }
   /**
    * Logs through logException and then ends the process with status 1, with the same effect on
    * callers as logErrorAndExit.
    */
   private void logExceptionAndExit(Exception e) {
      logException(e);
        System.exit(1);
   }

   /**
    * Logs the localized message, placed on a new line when present. The full exception goes to the
    * debug log only when debug logging is enabled.
    */
   private void logException(Exception e) {
      String localizedMessage = "";
      if (e.getLocalizedMessage() != null)
      {
         localizedMessage = "\n" + e.getLocalizedMessage();
      }
      if (getLog().isDebugEnabled())
      {
         getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_EXCEPTION_HAS_OCCURRED, localizedMessage);
         getLog().debug(Strings.D_DIRECTORYADMIN_COMMAND_EXCEPTION_HAS_OCCURRED, e);
      }
      else
      {
         getLog().error(Strings_Core.E_DIRECTORYADMIN_COMMAND_EXCEPTION_HAS_OCCURRED, localizedMessage);
      }
    }


    /**
     * Returns null when the option is absent or has no value. The cast assumes the option was
     * declared as a STRING descriptor.
     */
    protected String getStringArgument(String argName) {
        String strVal = null;
        if(commandLine.getArgument(argName)!=null){
        final StringCommandLineArgument strArg = (StringCommandLineArgument)(commandLine.getArgument(argName));
        strVal = strArg.getValue();
        }
        return strVal;
    }

    /**
     * Exits quietly after processArgs returns false, because it has already printed usage or
     * logged the error.
     */
    public static void main(String[] args) {
        DirectoryAdmin cmd = new DirectoryAdmin();
        if (!cmd.processArgs(args)) return;
        cmd.handleRequest();
    }

    /**
     * Opens an unauthenticated command-type client session against the primary server. A
     * MalformedURLException is rewrapped as RemoteException, so callers need only their existing
     * RemoteException handling.
     */
    private Session createUnauthenticatedSession() throws RemoteException {

    String serverUrl = getPrimaryServerUrl();
    ClientInfo clientInfo = new ClientInfo(ClientType.COMMAND.getId());
    try{

      return SessionFactory.getInstance().createClientSession("UNAUTHENTICATED", null, Session.AuthType.UNKNOWN, false, null, serverUrl, clientInfo);
   }catch(MalformedURLException e){
      throw new RemoteException(e.getMessage(),e);
     }
    }

    /**
     * Builds the server address from the registered primary server as the https scheme, then the
     * host name, a colon and the port. Registration lookup failures of all three kinds are
     * rethrown as RemoteException.
     */
    protected String getPrimaryServerUrl() throws RemoteException{
    String primaryServerUrl = null;
    try {
               RegisteredServer primaryServer = RegistrationHelper.getPrimaryRegisteredServer();
               StringBuffer buf = new StringBuffer("https");
               buf.append("://")
                .append(primaryServer.getHostName())
                .append(":")
                .append(primaryServer.getPort());
               primaryServerUrl = buf.toString();
         } catch (ServerNotFoundException e) {
               throw new RemoteException(e.getMessage(),e);
         } catch (FileLockException e) {
               throw new RemoteException(e.getMessage(),e);
         } catch (RegistrationHelperException e) {
              throw new RemoteException(e.getMessage(),e);
         }
    return primaryServerUrl;
  }
}
