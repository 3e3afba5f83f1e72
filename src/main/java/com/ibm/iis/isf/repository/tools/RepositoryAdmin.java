/*
 * Command-line tool that manages database platforms, database servers, databases, repositories,
 * repository connections and SQL script templates through a RepositoryAdministrationService, and
 * saves SQL scripts to files. main always makes the same calls in order. processArgs parses and
 * checks the arguments into instance fields, getService creates the service once, handleRequest
 * runs one handler, and releaseService frees the service. Handlers read either the option fields
 * or the registration properties loaded into regProperties, and several of them overwrite those
 * shared fields as they work. A RepositoryAdministrationException that a handler catches ends in
 * logErrorAndExit, which releases the service and exits with status 1.
 */
package com.ibm.iis.isf.repository.tools;

import com.ibm.iis.isf.repository.Database;
import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.DatabaseServer;
import com.ibm.iis.isf.repository.DatabaseType;
import com.ibm.iis.isf.repository.Repository;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.RepositoryAdministrationServiceFactory;
import com.ibm.iis.isf.repository.RepositoryConnection;
import com.ibm.iis.isf.repository.ScriptTemplate;
import com.ibm.iis.isf.repository.ScriptType;
import com.ibm.iis.isf.repository.Tool;
import com.ibm.iis.isf.repository.tools.resources.Constants;
import com.ibm.iis.isf.repository.tools.resources.RegPropConstants;
import com.ibm.iis.isf.repository.tools.resources.Strings;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Top-level command class for the repository administration tool.  
 */
public class RepositoryAdmin extends CommandSkeleton {

  /**
   * Holds only the descriptors printed by the help usage. The parser gets these plus the hidden
   * descriptors, so an option left out of this array is still accepted on the command line but
   * never shown to the user.
   */
  private CommandLineArgumentDescriptor[] commandDescriptors;

  /**
   * Parsed arguments, set once in processArgs. handleRequest, the per-action checks and
   * handleRegisterRepository query it by option name, and a null result means the option was not
   * given.
   */
  private CommandLine commandLine;

  /**
   * Created on first use by getService and shared by every handler; releaseService frees it but
   * does not clear the field.
   */
  private RepositoryAdministrationService service;

  /**
   * Names of all action options. processArgs tests each name against the parsed command line to
   * count how many actions were given, and lists every name in the missing-action error. The order
   * here does not decide which handler runs; that is set by the order of the checks in
   * handleRequest.
   */
  private static String[] COMMANDS = {
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_SQL_SCRIPT_TEMPLATE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_NAME.getText(),
    Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME.getText()
  };

  /**
   * Registration properties from the file named by the property-file option; null when that option
   * is absent, which processArgs rejects for every register action.
   * handleRegisterDatabasePlatformScripts replaces it with each script template file in turn, so
   * after that call it holds the last template file's entries.
   */
  private Properties regProperties = null;
  private String propertyFile = null;

  /**
   * Platform type taken from the command line, used by the handlers that name a platform through
   * options. processArgs treats a null value here as a missing option in the per-action checks,
   * whether the option was absent or its lookup gave null.
   */
  private DatabaseType dbPlatformDatabaseType = null;
  /**
   * Platform type as text from the registration properties; each register handler upper-cases it
   * before the DatabaseType lookup, so it is independent of dbPlatformDatabaseType.
   */
  private String dbPlatformType = null;
  /**
   * One field serves both sources: processArgs sets it from the command line, and the register
   * handlers overwrite it from the registration properties before using it.
   */
  private String dbPlatformVersion = null;

  /**
   * Database server options, all kept as text; the port is passed to the service unchanged.
   * handleRegisterDatabaseServer overwrites host, bin path and admin credentials from the property
   * file, while it keeps the port in a local variable.
   */
  private String dbServerHost = null;
  private String dbServerPort = null;
  private String dbServerBinPath = null;
  private String dbServerUser = null;
  private String dbServerPassword = null;

  /**
   * Databases are found by this name alone, without platform or server, by the display, update and
   * unregister database actions.
   */
  private String dbName = null;

  /**
   * Repository options. The repository name also identifies the parent repository for every
   * connection action and selects the repository branch when saving scripts.
   */
  private String rpName = null;
  private String rpDescription = null;
  /**
   * Set only from a tool name that Tool.getByName resolves, or processArgs stops with an invalid
   * option value error; handleRegisterRepository assigns it from the property file instead.
   */
  private Tool rpOwnedByTool = null;
  private String rpContext = null;
  private String rpSchemaName = null;

  /**
   * Repository connection options. rcName falls back to rpName for the display, update and
   * unregister connection actions, and rcProperties holds name=value pairs separated by ';' that
   * getConnectionProperties turns into a map.
   */
  private String rcName = null;
  private String rcUser = null;
  private String rcPassword = null;
  private String rcManagedDSN = null;
  private String rcConnectionURL = null;
  private String rcProperties = null;

  /**
   * Script template name and owning tool; together with platform type and version they identify
   * one template for the display and unregister template actions, and the tool alone selects
   * templates for listing and saving.
   */
  private String stName = null;
  private Tool stOwnedByTool = null;

  /**
   * Output directory for saved scripts; handleSaveSQLScripts uses the current directory "." when
   * this is null.
   */
  private String scriptLocation = null;

  /**
   * Process command arguments and apply them to the class fields.
   */
  private void processArgs(String[] args) {
    // Set default log & printer - will be replaced if command args are valid
    setLog(CommandLine.getDefaultCommandLogHelper());
    // These defaults let the error paths below print a message even when parsing fails before
    // commandLine exists; they are replaced once parsing succeeds.
    setPrinter(CommandLine.getDefaultOutputPrinter());

    // All argument handling runs inside one try, so any failure ends the process.
    // RepositoryAdministrationException exits with status 1 through logErrorAndExit, while
    // descriptor and parser errors print their message and exit with status 2. The descriptors for
    // actions come first so they are listed first in the usage text.
    try {
      // Command line arg descriptors shown in usage - actions go first
      commandDescriptors = new CommandLineArgumentDescriptor[] {
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION.getText(), true, false, false,
              CommandLineArgumentDescriptor.TOGGLE, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME.getText(),
              Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS.getText(),
              true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
          // Remaining command descriptors - optional arguments
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DB_NAME_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_DB_NAME_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_DB_NAME.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_NAME_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RP_NAME_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RP_NAME.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null),
          new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION_NAME,
              Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION_SHORTCUT,
              Strings.H_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION.getText(), true, true, false,
              CommandLineArgumentDescriptor.STRING, null)
      };
      // Do not display these in usage
      CommandLineArgumentDescriptor[] hiddenCommandDescriptors = {
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM.getText(), true, false, false,
          CommandLineArgumentDescriptor.STRING, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM.getText(), true, false, false,
          CommandLineArgumentDescriptor.STRING, null),          
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME.getText(),
          Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE.getText(), true, false, false,
          CommandLineArgumentDescriptor.TOGGLE, null),
        new CommandLineArgumentDescriptor(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME_NAME,
          Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME_SHORTCUT,
          Strings.H_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME.getText(),
          true, true, false, CommandLineArgumentDescriptor.STRING, null)
      };
      // The parser receives visible and hidden descriptors together, so hidden actions and the
      // script template name option are parsed normally; the list only serves to join the two
      // arrays into the one array CommandLine takes.
      List<CommandLineArgumentDescriptor> commandDescriptorList = new LinkedList<CommandLineArgumentDescriptor>();
      commandDescriptorList.addAll(Arrays.asList(commandDescriptors));
      commandDescriptorList.addAll(Arrays.asList(hiddenCommandDescriptors));
      CommandLineArgumentDescriptor[] commandDescriptorArray = new CommandLineArgumentDescriptor[commandDescriptorList
          .size()];
      commandDescriptorList.toArray(commandDescriptorArray);

      // Process command arguments
      commandLine = new CommandLine(commandDescriptorArray, args);

      // Help stops all other processing: usage is printed from the visible descriptors only, and
      // the process exits with status 0 before any action is checked, any property file is read or
      // the service is created.
      if (commandLine.isHelpOn()) {
        CommandLine.usage(RepositoryAdmin.class, commandDescriptors);
        System.exit(0);
      }

      // From here on, messages go through the log helper and printer set up from the parsed
      // options instead of the defaults.
      setLog(commandLine.getLogHelper());
      setPrinter(commandLine.getOutputPrinter());

      if (!commandLine.isHelpOn()) {
        // Check for missing command arguments (expect exactly one)
        List<String> list = new LinkedList<String>();
        // Collects the action options present. Example: arguments naming only the
        // list-repositories action give a list of one name and pass; naming no action gives an
        // empty list and the missing-action error, whose text includes the whole COMMANDS list.
        for (int i = 0; i < COMMANDS.length; i++) {
          if (commandLine.getArgument(COMMANDS[i]) != null) {
            list.add(commandLine.getArgument(COMMANDS[i]).getName());
          }
        }
        // Exactly one action is the normal case; the only accepted pair is handled in the branch
        // below.
        if (list.size() < 1) {
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_ACTION_OPTION_MISSING
                  .getText(new Object[] {Arrays.asList(COMMANDS)}));
        }
        else if (list.size() > 1) {
          // Special case - register repository and -saveSQLScripts commands
          // can be combined.  All others are unacceptable.
          if (list.size() != 2
              || (!list.contains(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME
                  .getText()) || !list
                  .contains(Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
                      .getText()))) {
            // Reached for three or more actions, or for two that are not register-repository plus
            // save-SQL-scripts. Example: register repository with save SQL scripts passes, and
            // handleRequest later runs only the registration, which saves the scripts itself; list
            // databases with list repositories throws here with both names in the message.
            throw new RepositoryAdministrationException(
                Strings_Core.E_REPOSITORY_ADMIN_TOO_MANY_ACTION_OPTIONS
                    .getText(new Object[] {list}));
          }
        }
      }

      // Process remaining option arguments
      StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_PROPERTY_FILE_NAME);
      // The property file is loaded during argument handling, so an unreadable file fails before
      // any action runs or the service is created.
      if (arg != null) {
        this.propertyFile = arg.getValue();
        this.regProperties = loadRegistrationPropertyFile(this.propertyFile);
      }
      // Each option below is copied into its field only when present, so an absent option leaves
      // its field null, which the per-action checks and the handlers read as not given. The casts
      // rely on these options being declared with the STRING type.
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_DATABASE_TYPE_NAME);
      // The value is upper-cased before the lookup, so lower-case and upper-case spellings of the
      // same type name give the same result.
      if (arg != null) {
        this.dbPlatformDatabaseType = DatabaseType.getByName(arg.getValue().toUpperCase());
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBPLATFORM_VERSION_NAME);
      if (arg != null) {
        this.dbPlatformVersion = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_HOST_NAME);
      if (arg != null) {
        this.dbServerHost = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_PORT_NAME);
      if (arg != null) {
        this.dbServerPort = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_BIN_PATH_NAME);
      if (arg != null) {
        this.dbServerBinPath = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_USER_NAME);
      if (arg != null) {
        this.dbServerUser = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DBSERVER_ADMIN_PASSWORD_NAME);
      if (arg != null) {
        this.dbServerPassword = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DB_NAME_NAME);
      if (arg != null) {
        this.dbName = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_NAME_NAME);
      if (arg != null) {
        this.rpName = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_DESCRIPTION_NAME);
      if (arg != null) {
        this.rpDescription = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_NAME);
      if (arg != null) {
        // An owning tool name that Tool.getByName cannot resolve stops processing with an invalid
        // option value error naming this option, rather than leaving the field null and letting a
        // later check report it as missing.
        this.rpOwnedByTool = Tool.getByName(arg.getValue());
        if (this.rpOwnedByTool == null) {
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_INVALID_OPTION_VALUE
                  .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_RP_OWNED_BY_TOOL_NAME}));
        }
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_CONTEXT_NAME);
      if (arg != null) {
        this.rpContext = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RP_SCHEMA_NAME_NAME);
      if (arg != null) {
        this.rpSchemaName = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_NAME_NAME);
      if (arg != null) {
        this.rcName = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_USER_NAME_NAME);
      if (arg != null) {
        this.rcUser = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PASSWORD_NAME);
      if (arg != null) {
        this.rcPassword = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_MANAGED_DSN_NAME);
      if (arg != null) {
        this.rcManagedDSN = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_PROPERTIES_NAME);
      if (arg != null) {
        this.rcProperties = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_RPCONNECTION_URL_NAME);
      if (arg != null) {
        this.rcConnectionURL = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_NAME_NAME);
      if (arg != null) {
        this.stName = arg.getValue();
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_NAME);
      if (arg != null) {
        // Same rule as for the repository owning tool: an unresolved name is rejected here with
        // this option named in the error.
        this.stOwnedByTool = Tool.getByName(arg.getValue());
        if (this.stOwnedByTool == null) {
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_INVALID_OPTION_VALUE
                  .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPTTEMPLATE_OWNED_BY_TOOL_NAME}));
        }
      }
      arg = (StringCommandLineArgument) commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SCRIPT_LOCATION_NAME);
      if (arg != null) {
        this.scriptLocation = arg.getValue();
      }

    // Verify that required options are present for each action
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME
            .getText()) != null) {
      // These checks run after all options are read, so each sees the final field values. They
      // only test that values are present; whether the named platform, server, database or
      // repository exists is left to the service when the handler runs. Display, update and
      // unregister platform, list servers and list templates all need both type and version.
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME
                    .getText()}));
      }
    }
    // Every register action takes its values from the property file, so its only command-line
    // requirement is that the file was loaded; which keys the file must contain is checked later
    // by validateProperties inside each handler.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME
            .getText()) != null) {
      // A server is identified by platform type, version and host together, so display, update and
      // unregister server all require the three.
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null
          || this.dbServerHost == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null
          || this.dbServerHost == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME
                    .getText()}));
      }
    }
    // A second check on the same action: beyond identifying the server, an update must change
    // something, so at least one of port, bin path, admin user or admin password is required.
    // Example: type, version and host alone pass the check above and fail here.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME
            .getText()) != null) {
      if (this.dbServerPort == null && this.dbServerBinPath == null
          && this.dbServerUser == null && this.dbServerPassword == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null
          || this.dbServerHost == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME
            .getText()) != null) {
      // A database is addressed by name only, so the name is the one requirement for display,
      // update and unregister database.
      if (this.dbName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_NAME
            .getText()) != null) {
      if (this.dbName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME
            .getText()) != null) {
      if (this.dbName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME
            .getText()) != null) {
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME
            .getText()) != null) {
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME
                    .getText()}));
      }
    }
    // As with servers, a repository update needs at least one of description, owning tool, context
    // or schema name; the repository name alone only identifies the target.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME
            .getText()) != null) {
      if (this.rpDescription == null && this.rpOwnedByTool == null
          && this.rpContext == null && this.rpSchemaName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME
            .getText()) != null) {
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME
                    .getText()}));
      }
    }
    // Connection actions address a connection inside a repository, so the repository name is
    // required and a missing connection name falls back to it. Display applies the fallback
    // silently, while update and unregister also log a warning when warnings are enabled.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      // Repository name is required
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
      // Repository connection name is optional - if not supplied, repository
      // name is used
      if (this.rcName == null) {
        this.rcName = this.rpName;
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      // Repository name is required
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
      // Repository connection name is optional - if not supplied, repository
      // name is used
      if (this.rcName == null) {
        // The warning is given the repository name that becomes the connection name.
        if (getLog().isWarnEnabled()) {
          getLog().warn(Strings_Core.W_REPOSITORY_ADMIN_COMMAND_DEFAULT_RCNAME_USED,
              this.rpName);
        }
        this.rcName = this.rpName;
      }
    }
    // At least one of user, password, managed data source, URL or connection properties must be
    // given. rcName has already been filled by the fallback above, so apart from a change only the
    // repository name is required.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      if (this.rcUser == null && this.rcPassword == null
          && this.rcManagedDSN == null && this.rcConnectionURL == null
          && this.rcProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      // Repository name is required
      if (this.rpName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
      // Repository connection name is optional - if not supplied, repository
      // name is used
      if (this.rcName == null) {
        if (getLog().isWarnEnabled()) {
          getLog().warn(Strings_Core.W_REPOSITORY_ADMIN_COMMAND_DEFAULT_RCNAME_USED,
              this.rpName);
        }
        this.rcName = this.rpName;
      }
    }
    // Testing applies no fallback: both the repository name and the connection name must be given
    // explicitly, unlike display, update and unregister connection.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME
            .getText()) != null) {
      if (this.rpName == null || this.rcName == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME
                    .getText()}));
      }
    }
    // A template is identified by name and owning tool within one platform type and version, so
    // all four values are required for display.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME
            .getText()) != null) {
      if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null
          || this.stName == null || this.stOwnedByTool == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME
                    .getText()}));
      }
    }
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME
            .getText()) != null) {
      if (this.regProperties == null) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME
                    .getText()}));
      }
    }
    // When save SQL scripts comes with register repository, the checks inside are skipped, because
    // the repository name is read from the property file during registration and rpName is set
    // before the scripts are saved.
    if (commandLine
        .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
            .getText()) != null) {
      // Repository name or template owned by tool is required
      if (commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME
              .getText()) == null) {
        // Without registration, either a repository name or a template owning tool is required.
        // With only a tool, platform type and version are also needed because the scripts are then
        // gathered from that platform. Example: a repository name alone passes; a tool with a type
        // but no version fails.
        if (this.rpName == null && this.stOwnedByTool == null) {
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                  .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
                      .getText()}));
        }
        // Database platform info is optional, but required when generating
        // scripts for the provided tool
        else if (this.stOwnedByTool != null) {
          if (this.dbPlatformDatabaseType == null || this.dbPlatformVersion == null) {
            throw new RepositoryAdministrationException(
                Strings_Core.E_REPOSITORY_ADMIN_COMMAND_OPTION_REQUIRED
                    .getText(new Object[] {Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
                        .getText()}));
          }
        }
      }
    }
    }
    catch (RepositoryAdministrationException e) {
      // Checks fail here before the service exists, so the release step inside logErrorAndExit has
      // nothing to free; the exit status is 1.
      logErrorAndExit(e);
    }
    catch (IllegalArgumentDescriptorException e) {
      // Descriptor errors print their own message when there is one, otherwise a generic
      // invalid-argument text, and exit with status 2, which sets malformed arguments apart from
      // administration failures with status 1. Parser errors below follow the same rule.
      String msg = (e.getMessage() != null) ? e.getMessage() : Strings_Core.E_REPOSITORY_ADMIN_COMMAND_INVALID_ARGUMENT.getText();
      getPrinter().print(msg);
      System.exit(2);
    }
    catch (InvalidArgumentsException e) {
      String msg = (e.getMessage() != null) ? e.getMessage() : Strings_Core.E_REPOSITORY_ADMIN_COMMAND_INVALID_ARGUMENT.getText();
      getPrinter().print(msg);
      System.exit(2);
    }
  }

  /**
   * @param e
   *          The exception that triggered this method
   */
  private void logErrorAndExit(Exception e) {
    // In normal mode only the message is printed, with the stack trace added through logException
    // when debug logging is on. In verbose mode, or when the exception has no message, the full
    // stack trace goes to the printer's stream instead.
    String message = e.getMessage();
    if (message != null && !getPrinter().isVerboseOn()) {
      getPrinter().print(message);
      logException(e);
    }
    else {
      // Whichever branch ran, the service is released and the JVM exits with status 1. The
      // handlers rely on this call not returning and use their looked-up objects directly after
      // their catch blocks.
      e.printStackTrace(getPrinter().getOutputStream());
    }
    releaseService();
    System.exit(1);
  }

  /**
   * Create a RepositoryAdministrationService and return it
   * 
   * @return RepositoryAdministrationService object
   */
  private RepositoryAdministrationService getService() {
    // The service is built on an unmanaged plain-object sandbox from SandboxWrapperFactory. Any
    // exception during creation, not only RepositoryAdministrationException, ends the process
    // through logErrorAndExit, so handlers never see a creation error.
    if (service == null) {
      try {
        this.service = RepositoryAdministrationServiceFactory.createRepositoryAdministrationService(SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO));
      }
      catch (Exception e) {
        logErrorAndExit(e);
      }      
    }
    return service;
  }

  /**
   * Release a RepositoryAdministrationService object.
   */
  private void releaseService() {
    // A release failure is swallowed, so it neither changes the exit status nor replaces the error
    // that logErrorAndExit is reporting.
    if (service != null) {
      try {
        RepositoryAdministrationServiceFactory
            .releaseRepositoryAdministrationService(service);
      }
      catch (RepositoryAdministrationException e) {
      }
    }
  }

  /**
   * Handle the request specified by the command line arguments.
   */
  private void handleRequest() {
    try {
      // Checks actions in a fixed order and runs only the first one present. processArgs allows
      // one action apart from the register-repository plus save-scripts pair; since register
      // repository is tested earlier, that pair runs handleRegisterRepository, which calls
      // handleSaveSQLScripts itself, and the save branch further down is not reached.
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_PLATFORMS_NAME
          .getText()) != null) {
        handleListDatabasePlatforms();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_PLATFORM_NAME
          .getText()) != null) {
        handleDisplayDatabasePlatform();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_PLATFORM_NAME
          .getText()) != null) {
        handleRegisterDatabasePlatform();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_PLATFORM_NAME
          .getText()) != null) {
        handleUpdateDatabasePlatform();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_PLATFORM_NAME
          .getText()) != null) {
        handleUnregisterDatabasePlatform();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASE_SERVERS_NAME
          .getText()) != null) {
        handleListDatabaseServers();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_SERVER_NAME
          .getText()) != null) {
        handleDisplayDatabaseServer();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_SERVER_NAME
          .getText()) != null) {
        handleRegisterDatabaseServer();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_SERVER_NAME
          .getText()) != null) {
        handleUpdateDatabaseServer();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_SERVER_NAME
          .getText()) != null) {
        handleUnregisterDatabaseServer();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_DATABASES_NAME
          .getText()) != null) {
        handleListDatabases();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_DATABASE_NAME
          .getText()) != null) {
        handleDisplayDatabase();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_DATABASE_NAME
          .getText()) != null) {
        handleRegisterDatabase();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_DATABASE_NAME
          .getText()) != null) {
        handleUpdateDatabase();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_DATABASE_NAME
          .getText()) != null) {
        handleUnregisterDatabase();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORIES_NAME
          .getText()) != null) {
        handleListRepositories();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_NAME
          .getText()) != null) {
        handleDisplayRepository();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_NAME
          .getText()) != null) {
        handleRegisterRepository();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_NAME
          .getText()) != null) {
        handleUpdateRepository();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_NAME
          .getText()) != null) {
        handleUnregisterRepository();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_REPOSITORY_CONNECTIONS_NAME
          .getText()) != null) {
        handleListRepositoryConnections();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_REPOSITORY_CONNECTION_NAME
          .getText()) != null) {
        handleDisplayRepositoryConnection();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_REPOSITORY_CONNECTION_NAME
          .getText()) != null) {
        handleRegisterRepositoryConnection();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_REPOSITORY_CONNECTION_NAME
          .getText()) != null) {
        handleUpdateRepositoryConnection();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_REPOSITORY_CONNECTION_NAME
          .getText()) != null) {
        handleUnregisterRepositoryConnection();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_TEST_REPOSITORY_CONNECTION_NAME
          .getText()) != null) {
        handleTestRepositoryConnection();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_LIST_SQL_SCRIPT_TEMPLATES_NAME
          .getText()) != null) {
        handleListSQLScriptTemplates();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_DISPLAY_SQL_SCRIPT_TEMPLATE_NAME
          .getText()) != null) {
        handleDisplaySQLScriptTemplate();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_REGISTER_SQL_SCRIPT_TEMPLATE_NAME
          .getText()) != null) {
        handleRegisterSQLScriptTemplate();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UPDATE_SQL_SCRIPT_TEMPLATE_NAME
          .getText()) != null) {
        handleUpdateSQLScriptTemplate();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_UNREGISTER_SQL_SCRIPT_TEMPLATE_NAME
          .getText()) != null) {
        handleUnregisterSQLScriptTemplate();
        return;
      }
      if (commandLine.getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
          .getText()) != null) {
        // Reached on its own only when saving scripts is the sole action; its
        // RepositoryAdministrationException, for example when no scripts are registered, is caught
        // below.
        handleSaveSQLScripts();
        return;
      }
    }
    catch (RepositoryAdministrationException e) {
      // Catches the exceptions declared by handleTestRepositoryConnection, handleSaveSQLScripts
      // and handleRegisterDatabasePlatformScripts callers; most handlers catch and report their
      // own failures.
      logErrorAndExit(e);
    }
  }

  /**
   * List all database platforms that are currently registered
   */
  private void handleListDatabasePlatforms() {
    Iterator<DatabasePlatform> platformIter = null;
    try {
      // A lookup failure ends the process in logErrorAndExit, so the loop below only runs on a
      // successful lookup.
      platformIter = getService().getDatabasePlatforms().iterator();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    // Each platform is printed by its label, one per line; an empty list prints nothing and still
    // exits normally.
    while (platformIter.hasNext()) {
      getPrinter().print(platformIter.next().getLabel());
    }
  }

  /**
   * Get and display details of a registered database platform.
   */
  private void handleDisplayDatabasePlatform() {
    DatabasePlatform platform = null;
    try {
      platform = getService().getDatabasePlatform(this.dbPlatformDatabaseType,
          this.dbPlatformVersion);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    // The display actions for platforms, servers, databases and repositories all print
    // toString(true) of the object found.
    getPrinter().print(platform.toString(true));
  }

  /**
   * Register the database platform described in the registration properties,
   * followed by the script templates whose property files are listed there.
   * Database servers and databases are not registered. If the platform is
   * already registered, nothing is done.
   */
  private void handleRegisterDatabasePlatform() {
    try {
      String[] props = {
        RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE,
        RegPropConstants.RP_DATABASE_PLATFORM_VERSION,
        RegPropConstants.RP_DATABASE_PLATFORM_JDBCDRIVERCLASS,
        RegPropConstants.RP_DATABASE_PLATFORM_JDBCJARFILES
      };
      // Type, version, driver class and jar files must all be keys in the property file;
      // validateProperties checks only that each key exists, so an empty value still passes.
      this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
      this.dbPlatformType = this.regProperties.getProperty(RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE);
      this.dbPlatformVersion = this.regProperties.getProperty(RegPropConstants.RP_DATABASE_PLATFORM_VERSION);
      // An already registered platform prints a notice and returns before any script template is
      // processed, so rerunning the action on the same file changes nothing and still exits
      // normally.
      if (getService().isRegisteredDatabasePlatform(DatabaseType.getByName(dbPlatformType.toUpperCase()),
          this.dbPlatformVersion))
      {
        getPrinter().print("Database platform " + this.dbPlatformType + " " + this.dbPlatformVersion + " is already registered.");
        return;
      }
      String jdbcDriverClass = this.regProperties.getProperty(
          RegPropConstants.RP_DATABASE_PLATFORM_JDBCDRIVERCLASS);
      LinkedList<String> jdbcJarFiles = new LinkedList<String>();
      String jarFiles = this.regProperties.getProperty(RegPropConstants.RP_DATABASE_PLATFORM_JDBCJARFILES);
      if (jarFiles != null) {
        // The jar list is split on commas with no trimming. Example: "a.jar,b.jar" gives [a.jar,
        // b.jar], while "a.jar, b.jar" keeps the leading space on the second entry.
        jdbcJarFiles.addAll(Arrays.asList(jarFiles.split(",")));
      }
      getService().registerDatabasePlatform(
          DatabaseType.getByName(dbPlatformType.toUpperCase()),
          dbPlatformVersion, jdbcDriverClass, jdbcJarFiles);
      // Templates are registered after the platform, because each template registration looks up
      // the platform by type and version.
      this.handleRegisterDatabasePlatformScripts();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Register the script templates from the property files listed in the
   * registration properties
   */
  private void handleRegisterDatabasePlatformScripts() throws RepositoryAdministrationException {
    // The template file paths are all collected before the loop, because each pass replaces
    // regProperties with a template file and the numbered keys would no longer be readable. Each
    // template file must itself hold the platform type, version, template name, script path and
    // owning tool that handleRegisterSQLScriptTemplate checks.
    Iterator<String> iter = getScriptTemplatePropertyFiles().iterator();
    while (iter.hasNext()) {
      String propFile = iter.next();
      this.regProperties = this.loadRegistrationPropertyFile(propFile);
      this.handleRegisterSQLScriptTemplate();
    }
  }

  /**
   * Get the list of property files for sql script templates from the
   * numbered script template properties
   */
  private ArrayList<String> getScriptTemplatePropertyFiles() {
    ArrayList<String> result = new ArrayList<String>();
    Iterator<?> iter = this.regProperties.keySet().iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      // Matches the script-templates key followed by one character and a positive number without
      // leading zeros; for example suffixes ".1" and ".12" match but ".0" and ".01" do not. Keys
      // are visited in the key-set order of Properties, so the files are not processed in numeric
      // order.
      if (key.matches(RegPropConstants.RP_DATABASE_PLATFORM_SCRIPT_TEMPLATES
          + ".[1-9][0-9]*")) {
        result.add(this.regProperties.getProperty(key));
      }
    }
    return result;
  }

  /**
   * Not implemented
   */
  // TODO: Option is not displayed in usage, until implemented
  private void handleUpdateDatabasePlatform() {
    getPrinter().print("\nNot yet implemented.");
  }

  /**
   * Unregister a database platform
   */
  private void handleUnregisterDatabasePlatform() {
    // Lookup and unregister sit in separate try blocks; a failure in either ends the process
    // through logErrorAndExit in the same way.
    DatabasePlatform platform = null;
    try {
      platform = getService().getDatabasePlatform(dbPlatformDatabaseType,
          dbPlatformVersion);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      platform.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * List the database servers registered for the specified database platform
   * version
   */
  private void handleListDatabaseServers() {
    try {
      Iterator<DatabaseServer> serverIter = null;
      // The platform named by type and version is looked up first, and only its own server list is
      // iterated.
      serverIter = getService().getDatabasePlatform(this.dbPlatformDatabaseType,
        this.dbPlatformVersion).getDatabaseServers().iterator();
      while (serverIter.hasNext()) {
        DatabaseServer server = serverIter.next();
        DatabasePlatform platform = server.getDatabasePlatform();
        // Each line reads like "<platform label> on host:port", using the platform each server
        // reports.
        getPrinter().print(platform.getLabel() + " on " + server.getHost() + ":" + server.getPort());
      }
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Get and display details of a database server
   */
  private void handleDisplayDatabaseServer() {
    DatabaseServer server = null;
    try {
      // The server is found by host within the platform given by type and version.
      server = getService().getDatabasePlatform(this.dbPlatformDatabaseType,
        this.dbPlatformVersion).getDatabaseServer(this.dbServerHost);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    getPrinter().print(server.toString(true));
  }

  /**
   * Register a database server for the specified database platform
   */
  private void handleRegisterDatabaseServer() {
    try {
      String[] props = { RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE,
          RegPropConstants.RP_DATABASE_PLATFORM_VERSION,
          RegPropConstants.RP_DATABASE_SERVER_HOST,
          RegPropConstants.RP_DATABASE_SERVER_PORT };
      // Type, version, host and port are required keys; bin path, admin user and admin password
      // are optional and passed as null when absent, because getProperty returns null for a
      // missing key.
      this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
      this.dbPlatformType = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE);
      this.dbPlatformVersion = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_VERSION);
      this.dbServerHost = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_HOST);
      String port = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_PORT);
      this.dbServerBinPath = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_BINPATH);
      this.dbServerUser = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_ADMINUSER);
      this.dbServerPassword = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_ADMINPASSWORD);
      // Associate the server with the specified database platform
      getService().getDatabasePlatform(
        DatabaseType.getByName(dbPlatformType.toUpperCase()),
        dbPlatformVersion).registerDatabaseServer(
          this.dbServerHost, port, this.dbServerBinPath, this.dbServerUser,
          this.dbServerPassword);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Update the port, bin path and admin credentials of a database server
   */
  private void handleUpdateDatabaseServer() {
    DatabaseServer server = null;
    try {
      server = getService().getDatabasePlatform(this.dbPlatformDatabaseType,
        this.dbPlatformVersion).
        getDatabaseServer(this.dbServerHost);
      // Values not given on the command line reach update as null; processArgs has already made
      // sure at least one of the four is set.
      server.update(this.dbServerPort, this.dbServerBinPath, this.dbServerUser,
          this.dbServerPassword);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Unregister a database server
   */
  private void handleUnregisterDatabaseServer() {
    DatabaseServer server = null;
    try {
      server = getService().getDatabasePlatform(this.dbPlatformDatabaseType,
        this.dbPlatformVersion).
        getDatabaseServer(this.dbServerHost);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      server.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * List the names of the registered databases
   */
  private void handleListDatabases() {
    Iterator<String> databases = null;
    try {
      // Databases are listed by name only, one per line, in the order the service returns them.
      databases = getService().getDatabaseNames().iterator();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    while (databases.hasNext()) {
      getPrinter().print(databases.next());
    }
  }

  /**
   * Get and display details of the database specified by the user
   */
  private void handleDisplayDatabase() {
    Database database = null;
    try {
      // The database is found by name alone, without naming its platform or server.
      database = getService().getDatabase(this.dbName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    getPrinter().print(database.toString(true));
  }

  /*
   * Register the database described in the registration properties on an
   * already registered database platform and database server.
   */
  private void handleRegisterDatabase() {
    // The database is registered on the server found by platform type, version and host, so
    // platform and server must already be registered. Alias and location are optional keys; alias
    // may be null.
    try {
      String[] props = { RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE,
          RegPropConstants.RP_DATABASE_PLATFORM_VERSION,
          RegPropConstants.RP_DATABASE_SERVER_HOST,
          RegPropConstants.RP_DATABASE_NAME };
      this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
      this.dbPlatformType = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE);
      this.dbPlatformVersion = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_VERSION);
      this.dbServerHost = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_SERVER_HOST);
      this.dbName = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_NAME);
      String databaseAlias = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_ALIAS);
      LinkedList<String> databaseLocation = new LinkedList<String>();
      // containsKey is used rather than a null test, so a location key with an empty value still
      // adds one empty entry; the list never holds more than one entry.
      if (this.regProperties.containsKey(RegPropConstants.RP_DATABASE_LOCATION))
      {
        databaseLocation.add(this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_LOCATION));
      }
      // Associate the database with the specified database platform and server
      getService().getDatabasePlatform(
        DatabaseType.getByName(dbPlatformType.toUpperCase()),
        dbPlatformVersion).getDatabaseServer(this.dbServerHost)
          .registerDatabase(this.dbName, databaseAlias, databaseLocation);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Not yet implemented
   */
  // TODO: Option is not displayed in usage, until implemented
  private void handleUpdateDatabase() {
    getPrinter().print("\nNot yet implemented.");
  }

  /**
   * Unregister the specified database.
   */
  private void handleUnregisterDatabase() {
    Database db = null;
    try {
      db = getService().getDatabase(this.dbName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      db.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }

  }

  /**
   * List the registered repositories
   */
  private void handleListRepositories() {
    Iterator<String> repositories = null;
    try {
      repositories = getService().getRepositoryNames().iterator();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    while (repositories.hasNext()) {
      getPrinter().print(repositories.next());
    }
  }

  /**
   * Return and display details about the repository specified by the user
   */
  private void handleDisplayRepository() {
    Repository repository = null;
    try {
      repository = getService().getRepository(this.rpName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    getPrinter().print(repository.toString(true));
  }

  /**
   * Register the repository specified by the user together with its
   * repository connection and tablespace. When platform info is given, the
   * database server and database are registered first if they aren't
   * registered yet.
   */
  private void handleRegisterRepository() {
    DatabaseServer dbServer = null;
    Database db = null;
    try {
      // Both values are read before the mode is chosen; in the mode without platform info they
      // stay null and are not used.
      this.dbPlatformType = this.regProperties.getProperty(RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE);
      this.dbPlatformVersion = this.regProperties.getProperty(RegPropConstants.RP_DATABASE_PLATFORM_VERSION);
      // The presence of the platform type key selects the mode. Without it the database is found
      // by name and must already exist, and connection user and password are not among the
      // required keys. With it, the server and database are reused when registered or created from
      // the same file, so one file can set up everything below an existing platform.
      if (this.dbPlatformType == null) {
        String[] props = { RegPropConstants.RP_DATABASE_NAME,
            RegPropConstants.RP_REPOSITORY_NAME,
            RegPropConstants.RP_REPOSITORY_OWNEDBYTOOL,
            RegPropConstants.RP_REPOSITORY_SCHEMANAME };
        this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
        this.dbName = this.regProperties
        .getProperty(RegPropConstants.RP_DATABASE_NAME);
        // If no platform info was provided, then database must already be
        // registered
        db = getService().getDatabase(this.dbName);
      }
      else {
        String[] props = { RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE,
            RegPropConstants.RP_DATABASE_PLATFORM_VERSION,
            RegPropConstants.RP_DATABASE_SERVER_HOST,
            RegPropConstants.RP_DATABASE_NAME,
            RegPropConstants.RP_REPOSITORY_NAME,
            RegPropConstants.RP_REPOSITORY_OWNEDBYTOOL,
            RegPropConstants.RP_REPOSITORY_SCHEMANAME,
            RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME,
            RegPropConstants.RP_REPOSITORY_CONNECTION_PASSWORD };
        this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
        // With platform info the platform itself must already be registered; unlike server and
        // database, it is never created here.
        DatabasePlatform dbPlatform = getService().getDatabasePlatform(
          DatabaseType.getByName(dbPlatformType.toUpperCase()),
          dbPlatformVersion);
        this.dbServerHost = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_SERVER_HOST);
        // An existing server is reused unchanged; port, bin path and admin credentials from the
        // file are read only when the server is new.
        if (dbPlatform.isRegisteredDatabaseServer(this.dbServerHost)) {
          dbServer = dbPlatform.getDatabaseServer(this.dbServerHost);
        }
        else {
          String port = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_SERVER_PORT);
            String binPath = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_SERVER_BINPATH);
            String adminUser = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_SERVER_ADMINUSER);
            String adminPassword = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_SERVER_ADMINPASSWORD);
            dbServer = dbPlatform.registerDatabaseServer(this.dbServerHost, port,
              binPath, adminUser, adminPassword);
          }
        this.dbName = this.regProperties
        .getProperty(RegPropConstants.RP_DATABASE_NAME);
        // Likewise an existing database is reused unchanged, and alias and location are read only
        // when the database is new.
        if (dbServer.isRegisteredDatabase(this.dbName)) {
          db = dbServer.getDatabase(this.dbName);
        }
        else {
          String databaseAlias = this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_ALIAS);
            LinkedList<String> databaseLocation = new LinkedList<String>();
            if (this.regProperties.containsKey(RegPropConstants.RP_DATABASE_LOCATION))
            {
            databaseLocation.add(this.regProperties
            .getProperty(RegPropConstants.RP_DATABASE_LOCATION));
          }
          db = dbServer.registerDatabase(this.dbName, databaseAlias, databaseLocation);
        }
      }
      // Register the repository in the database
      this.rpName = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_NAME);
      this.rpDescription = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_DESCRIPTION);
        this.rpOwnedByTool = Tool.getByName(this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_OWNEDBYTOOL));
          this.rpContext = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_CONTEXT);
      this.rpSchemaName = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_SCHEMANAME);
      // db has been set on both paths above. Description and context are not among the required
      // keys and may be null here.
      Repository rp = db.registerRepository(this.rpName, this.rpDescription,
          this.rpOwnedByTool, this.rpContext, this.rpSchemaName);
      // Configure the repository connection with the repository
      this.rcName = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_NAME);
      // Without a connection name key, the connection takes the repository name, matching the
      // fallback processArgs applies to command-line connection actions.
      if (this.rcName == null) {
        this.rcName = this.rpName;
      }
      String userName = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME);
      String password = this.regProperties
        .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_PASSWORD);
      String managedDataSourceName = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_MANAGED_DATASOURCE_NAME);
      String connectionProperties = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_PROPERTIES);
      String connectionURL = this.regProperties.getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_CONNECTIONURL);
      // The connection properties are parsed after the repository is registered but before the
      // connection is created, so a malformed value stops the run with the repository already
      // registered and no connection.
      Map<String, String> propMap = this.getConnectionProperties(connectionProperties);

      // URL and managed data source name are optional keys and may be null; user name and password
      // are required keys only in the mode with platform info.
      RepositoryConnection rc = rp.registerRepositoryConnection(this.rcName, connectionURL, userName, password,
          managedDataSourceName);
      //Register any registration properties
      Iterator<String> iter = propMap.keySet().iterator();
      // Each parsed name=value pair is registered on the new connection, in HashMap order rather
      // than the order written in the file.
      while (iter.hasNext()) {
        String propName = iter.next();
        rc.registerConnectionProperty(propName, propMap.get(propName));
      }
      // Configure the repository with the tablespace
      String tablespaceName = this.regProperties
        .getProperty(RegPropConstants.RP_TABLESPACE_NAME);
      LinkedList<String> tablespaceContainer = new LinkedList<String>();
      if (this.regProperties.containsKey(RegPropConstants.RP_TABLESPACE_CONTAINER))
      {
        tablespaceContainer.add(this.regProperties
            .getProperty(RegPropConstants.RP_TABLESPACE_CONTAINER));
      }
      // The tablespace is registered only for a non-empty name, so a container given without a
      // name is ignored.
      if (tablespaceName != null && !tablespaceName.equals("")) {
        rp.registerTablespace(tablespaceName, tablespaceContainer);
      }
      // This is how the combined register-repository and save-scripts request saves scripts:
      // rpName now holds the name from the file, so handleSaveSQLScripts takes its repository
      // branch, and its exceptions are caught below like any registration failure.
      if (commandLine
          .getArgument(Constants.A_REPOSITORY_ADMIN_COMMAND_SAVE_SQL_SCRIPTS_NAME
              .getText()) != null) {
        handleSaveSQLScripts();
      }
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Parse connection properties given as name=value pairs separated by ';'
   * 
   * @param connectionProperties The connection property value to be parsed
   * @return A map of connection properties and their values
   * @throws RepositoryAdministrationException
   */
  private Map<String, String> getConnectionProperties(
      String connectionProperties)
      throws RepositoryAdministrationException {
    Map<String, String> propMap = new HashMap<String, String>();
    // A null or empty value gives an empty map, so callers can iterate or pass the result without
    // their own null check.
    if (connectionProperties == null || connectionProperties.equals("")) {
      return propMap;
    }
    // Each ';'-separated entry must split into exactly two parts on '='. Example: "a=1;b=2" gives
    // {a=1, b=2}; "a=1;" also works because split drops trailing empty strings; "a", "a=" and
    // "a=1=2" fail, as does the empty entry in "a=1;;b=2". A repeated name keeps its last value.
    // The error quotes the whole value.
    String[] props = connectionProperties.split(";");
    for(int j=0;j<props.length; j++) {
      String[] nameAndValue = props[j].split("=");
      if(nameAndValue.length != 2) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_INVALID_REGISTRATION_PROPERTY_VALUE
              .getText(new Object[] {RegPropConstants.RP_REPOSITORY_CONNECTION_PROPERTIES, connectionProperties}));
      }
      propMap.put(nameAndValue[0], nameAndValue[1]);
    }
    return propMap;
  }
  
  /**
   * Update the details of an existing repository
   */
  private void handleUpdateRepository() {
    Repository repos = null;
    try {
      // Fields not given on the command line are passed to update as null; processArgs has made
      // sure at least one of description, tool, context or schema name was given.
      repos = getService().getRepository(this.rpName);
      repos.update(this.rpDescription, this.rpOwnedByTool, this.rpContext,
          this.rpSchemaName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Unregister the specified repository
   */
  private void handleUnregisterRepository() {
    Repository repos = null;
    try {
      repos = getService().getRepository(this.rpName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      repos.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }
  
  /**
   * List the repository connection defined for a repository
   */
  private void handleListRepositoryConnections() {
    try {
      Iterator<RepositoryConnection> rcIter = null;
      // Each line shows the connection name, URL and user name; the password is never printed and
      // a fixed mask appears in its place.
      rcIter = getService().getRepository(this.rpName).getRepositoryConnections().iterator();
      while (rcIter.hasNext()) {
        RepositoryConnection rc = rcIter.next();
        getPrinter().print(rc.getName() + " (URL=" + rc.getConnectionURL()
          + ";username=" + rc.getUserName() + ";password=*****)");
      }
    }
    catch (RepositoryAdministrationException e) {
      this.logErrorAndExit(e);
    }
  }
  
  /**
   * Display details for a repository connection
   */
  private void handleDisplayRepositoryConnection() {
    RepositoryConnection rc = null;
    try {
      rc = getService().getRepository(this.rpName).getRepositoryConnection(this.rcName);
      // toString is passed null here, unlike the toString(true) the other display actions use.
      getPrinter().print(rc.toString(null));
    }
    catch (RepositoryAdministrationException e) {
      this.logErrorAndExit(e);
    }
  }

  /**
   * Configure repository with the connection used to connect to the repository
   */
  private void handleRegisterRepositoryConnection() {
    try {
      String[] props = { RegPropConstants.RP_REPOSITORY_NAME,
          RegPropConstants.RP_REPOSITORY_CONNECTION_NAME,
          RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME,
          RegPropConstants.RP_REPOSITORY_CONNECTION_PASSWORD };
      // The connection name is a required key here, unlike the command-line connection actions,
      // where it falls back to the repository name. URL and managed data source name are optional
      // and may be null.
      this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
      this.rpName = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_NAME);
      // The repository must already be registered; it is looked up before the connection values
      // are read.
      Repository rp = getService().getRepository(this.rpName);
      this.rcName = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_NAME);
      this.rcUser = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME);
      this.rcPassword = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_PASSWORD);
      this.rcManagedDSN = this.regProperties
          .getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_MANAGED_DATASOURCE_NAME);        
      this.rcConnectionURL = this.regProperties.getProperty(RegPropConstants.RP_REPOSITORY_CONNECTION_CONNECTIONURL);
      rp.registerRepositoryConnection(rcName, this.rcConnectionURL, this.rcUser, this.rcPassword, this.rcManagedDSN);
      // TODO: Add support for connectionProperties
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Update existing repository connection
   */
  private void handleUpdateRepositoryConnection() {
    RepositoryConnection reposConn = null;
    try {
      reposConn = getService().getRepository(this.rpName).getRepositoryConnection(this.rcName);
      // A null or empty rcProperties gives an empty map, which update receives together with the
      // other values, any of which may be null.
      Map<String, String> propMap = this.getConnectionProperties(this.rcProperties);
      reposConn.update(this.rcUser, this.rcPassword, this.rcManagedDSN,
          this.rcConnectionURL, propMap);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Unregister a repository connection
   */
  private void handleUnregisterRepositoryConnection() {
    RepositoryConnection reposConn = null;
    try {
      reposConn = getService().getRepository(this.rpName).getRepositoryConnection(this.rcName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      reposConn.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Test the connection for a specified repository connection
   */
  private void handleTestRepositoryConnection()
      throws RepositoryAdministrationException {
    
    Connection reposConn = null;
    
    try {
      // Opening the JDBC connection is the test itself; success is printed only after it returns,
      // and the connection is closed right afterwards.
      reposConn = getService().getRepository(this.rpName).getJDBCConnection(this.rcName);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    getPrinter().print("\nConnection to repository " + this.rpName + " was successful.");
    try {
      reposConn.close();
    }
    catch (SQLException e) {
      // A close failure is wrapped with the JDBC message and thrown to handleRequest, which
      // reports it through logErrorAndExit with status 1 even though the success line was already
      // printed.
      throw new RepositoryAdministrationException(
          Strings_Core.E_REPOSITORY_ADMIN_COMMAND_JDBC_ERROR.getText(e.getMessage()), e);
    }
  }

  /**
   * List the SQL script templates that are currently registered for the
   * specified database platform version, for all tools or for the specified
   * tool only.
   */
  private void handleListSQLScriptTemplates() {
    try {
      Iterator<ScriptTemplate> templateIter = null;
      // Without a tool option all templates of the platform are listed, each prefixed with its
      // tool's name; with one, only that tool's templates are listed and no prefix is added.
      if (this.stOwnedByTool == null) {
        templateIter = getService().getDatabasePlatform(
          this.dbPlatformDatabaseType,
          this.dbPlatformVersion).getScriptTemplates().iterator();
      }
      else {
        // Return script templates for specified tool only
        templateIter = getService().getDatabasePlatform(
            this.dbPlatformDatabaseType,
            this.dbPlatformVersion).getScriptTemplatesForTool(
                this.stOwnedByTool).iterator();
      }
      List<String> l = new LinkedList<String>();
      while (templateIter.hasNext()) {
        ScriptTemplate template = templateIter.next();
        String prefix = (this.stOwnedByTool == null)
              ? template.getTool().getName() + " : " : "";
        l.add(prefix + template.getName());
      }
      // Sorting the prefixed strings groups templates by tool name. Example: entries "B : x" and
      // "A : y" print as "A : y" then "B : x".
      Collections.sort(l);
      Iterator<String> iter = l.iterator();
      while (iter.hasNext()) {
        getPrinter().print(iter.next());
      }
    }
    catch (RepositoryAdministrationException e) {
      this.logErrorAndExit(e);
    }
  }

  /**
   * Display a specified script template
   */
  private void handleDisplaySQLScriptTemplate() {
    ScriptTemplate template = null;
    try {
      // The template is found by name and owning tool within the platform given by type and
      // version.
      template = getService().getDatabasePlatform(dbPlatformDatabaseType,
          dbPlatformVersion).getScriptTemplate(this.stName, this.stOwnedByTool);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    // Only the stored script text is printed, not the template's type or parameters.
    getPrinter().print(template.getScriptText());
  }

  /**
   * Add SQL script templates for the specified database platform and version
   */
  private void handleRegisterSQLScriptTemplate() {
    try {
      String[] props = { RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE,
          RegPropConstants.RP_DATABASE_PLATFORM_VERSION,
          RegPropConstants.RP_SCRIPTTEMPLATE_NAME,
          RegPropConstants.RP_SCRIPTTEMPLATE_SCRIPTPATH,
          RegPropConstants.RP_SCRIPTTEMPLATE_OWNEDBYTOOL };
      // The property file must name the platform, the templates, their script directory and the
      // owning tool; the platform must already be registered for the lookup below.
      this.validateProperties(new ArrayList<String>(Arrays.asList(props)));
      this.dbPlatformType = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE);
      this.dbPlatformVersion = this.regProperties
          .getProperty(RegPropConstants.RP_DATABASE_PLATFORM_VERSION);
      this.stOwnedByTool = Tool.getByName(this.regProperties
          .getProperty(RegPropConstants.RP_SCRIPTTEMPLATE_OWNEDBYTOOL));
      String stPath = this.regProperties
          .getProperty(RegPropConstants.RP_SCRIPTTEMPLATE_SCRIPTPATH);
      this.stName = this.regProperties
          .getProperty(RegPropConstants.RP_SCRIPTTEMPLATE_NAME);
      // One file can describe several templates: the name key holds a comma-separated list, and
      // each listed name needs its own script-type key formed from the key, "." and the name.
      // Example: names "create,drop" need two script-type keys and read create.sql and drop.sql
      // from the script path.
      String[] stNames = this.stName.split(",");
      ArrayList<String> scriptRegProps = new ArrayList<String>(stNames.length * 2);
      for (int i = 0; i < stNames.length; i++) {
        scriptRegProps.add(RegPropConstants.RP_SCRIPTTEMPLATE_SCRIPTTYPE
            + "." + stNames[i]);
      }
      // All per-template script-type keys are checked before any template is registered, so one
      // missing key registers none of the listed templates.
      this.validateProperties(scriptRegProps);
      for (int i = 0; i < stNames.length; i++) {
        ScriptType stType = ScriptType
            .getByName(this.regProperties
            .getProperty(RegPropConstants.RP_SCRIPTTEMPLATE_SCRIPTTYPE
                + "." + stNames[i]));
        // Each template's SQL comes from <script path>/<name>.sql using the platform's file
        // separator, and it is loaded even when the template turns out to be registered already.
        String fileName = stPath + File.separator + stNames[i] + ".sql";
        String stText = this.loadFile(fileName);
        String paramsProp = this.regProperties
            .getProperty(RegPropConstants.RP_SCRIPTTEMPLATE_PARAMETERS + "." + stNames[i]);
        String[] params = {};
        Map<String, String> paramMap = new HashMap<String, String>();
        // Parameters are comma-separated; a bare name maps to null and name=value maps to the
        // value. Example: "schema,size=4" gives {schema=null, size=4}. "p=" also maps to null
        // because split drops the trailing empty string, and for "p=a=b" the value is "a".
        if(paramsProp != null && !paramsProp.equals("")) {
          params = paramsProp.split(",");
          for(int j=0;j<params.length; j++) {
            String[] nameAndValue = params[j].split("=");
            if(nameAndValue.length == 1) {
              paramMap.put(nameAndValue[0], null);
            } else {
              paramMap.put(nameAndValue[0], nameAndValue[1]);
            }       
          }
        }
        // The platform is looked up again for each listed template, using the type and version
        // read from the file.
        DatabasePlatform dbp = getService().getDatabasePlatform(
          DatabaseType.getByName(this.dbPlatformType.toUpperCase()),
          this.dbPlatformVersion);
        // A template already registered under this name and tool is reported and skipped, so
        // rerunning the registration neither fails on it nor changes it.
        if (!dbp.isRegisteredScriptTemplate(stNames[i], this.stOwnedByTool)) {
          dbp.registerScriptTemplate(stNames[i], this.stOwnedByTool,
            stType, stText, paramMap);
        }
        else {
          this.getPrinter().print("Script " + stNames[i] + " is already registered.");
        }
      }
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Not yet implemented
   */
  // TODO: Option is not displayed in usage, until implemented
  private void handleUpdateSQLScriptTemplate() {
    getPrinter().print("\nNot yet implemented.");
  }

  /**
   * Remove SQL script template for the specified database platform and version
   */
  private void handleUnregisterSQLScriptTemplate() {
    ScriptTemplate template = null;
    try {
      template = getService().getDatabasePlatform(dbPlatformDatabaseType,
          dbPlatformVersion).getScriptTemplate(stName, stOwnedByTool);
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    try {
      template.unregister();
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
  }

  /**
   * Gather all the SQL scripts related to a repository or a specified tool and
   * write the script text to the location specified in the scriptLocation
   * property.
   */
  private void handleSaveSQLScripts() throws RepositoryAdministrationException {
    Map<String, String> scripts = null;
    try {
      List<String> warnings = new ArrayList<String>();
      // rpName selects the source: when set, the repository's scripts are saved; when null, the
      // templates of the given tool on the given platform are saved. In the combined register
      // request rpName comes from the property file. Only the repository branch collects warnings.
      if (this.rpName == null) {
        // Save all scripts registered for specified tool and database platform
        scripts = getService().getDatabasePlatform(
          this.dbPlatformDatabaseType,
          this.dbPlatformVersion).getScriptTemplatesToSave(this.stOwnedByTool);
      }
      else {
        // Save all scripts registered for repository
        scripts = getService().getRepository(this.rpName).getScriptsToSave(warnings);
        // Report any warnings produced while gathering the scripts
        if (warnings.size() != 0) {
          // Warnings are printed before any file is written, followed by a blank line.
          this.reportWarnings(warnings);
          getPrinter().print("\n");
        }
      }
    }
    catch (RepositoryAdministrationException e) {
      logErrorAndExit(e);
    }
    // A null or empty script map is an error that propagates to the caller; its message is
    // formatted with rpName, which is null on the tool branch.
    if (scripts == null || scripts.size() < 1) {
      throw new RepositoryAdministrationException(
          Strings_Core.E_REPOSITORY_ADMIN_NO_REGISTERED_SCRIPTS
            .getText(this.rpName));
    }
    else {
      if (this.scriptLocation == null) {
        // The location is relative to the working directory unless the option gives an absolute
        // path.
        this.scriptLocation = ".";
      }

      Iterator<Map.Entry<String, String>> scriptToWrite = scripts.entrySet().iterator();
      while (scriptToWrite.hasNext()) {
        try {
          Map.Entry<String, String> scriptEntry = scriptToWrite.next();
          File fileLocation = new File(this.scriptLocation);
          // The map key becomes the file name inside the location and ".sql" is appended. Example:
          // key "tables" with location "out" writes out/tables.sql and prints that path.
          // FileWriter replaces any existing file of that name.
          File fileName = new File(fileLocation,scriptEntry.getKey().toString());
          FileWriter scriptWriter = new FileWriter(fileName + ".sql");
          scriptWriter.write(scriptEntry.getValue().toString());
          scriptWriter.close();
          getPrinter().print(fileName + ".sql");
        }
        catch (IOException e) {
          // The first write failure stops the loop; files written before it stay on disk, and the
          // error names the location rather than the file.
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_ERROR_SAVING_SCRIPTS
                .getText(this.scriptLocation), e);
        }
      }
    }
  }

  /**
   * Report any warnings that were generated
   * 
   * @param warnings warning messages
   */
  private void reportWarnings(List<String> warnings) {
    // Each warning is printed on its own line with a "Warning: " prefix, in list order.
    Iterator<String> iter = warnings.iterator();
    while (iter.hasNext()) {
      String message = iter.next();
      getPrinter().print("Warning: " + message);
    }
  }

  /**
   * Print the stack trace of an exception when debug logging is enabled.
   */
  private void logException(Exception e) {
    if (getLog().isDebugEnabled()) {
      // The trace goes to standard error through printStackTrace(), not to the printer used for
      // messages.
      e.printStackTrace();
    }
  }

  /**
   * Validate that all expected properties are present in the property file
   */
  private void validateProperties(List<String> propertyNames) throws RepositoryAdministrationException {
    Iterator<?> iter = propertyNames.iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      // Stops at the first absent key, in list order, and names it in the error; a key present
      // with an empty value passes.
      if (!this.regProperties.containsKey(key)) {
        throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_REGISTRATION_PROPERTY_MISSING
              .getText(key));
      }
    }
  }

  /**
   * Load a script template file.
   * 
   * @param filePath file location and name
   * @return SQL script template
   */
  private String loadFile(String filePath) throws RepositoryAdministrationException {
    String fileContent = null;

      try {
        FileInputStream fis = new FileInputStream(filePath);
        // Reads the whole file with one read sized by available() and decodes the bytes with the
        // platform default charset.
        int filesize = fis.available();
        byte[] b = new byte[filesize];
        fis.read(b);
        fileContent = new String(b);
      } catch (IOException e) {
          throw new RepositoryAdministrationException(
            Strings_Core.E_REPOSITORY_ADMIN_COMMAND_ERROR_LOADING_FILE
              .getText(filePath), e);
      }
      return fileContent;
  }

  /**
   * Load a property file containing registration information.
   * 
   * @param propFile properties file location and name
   * @return loaded property file
   */
  private Properties loadRegistrationPropertyFile(String propFile)
      throws RepositoryAdministrationException {

    // Entries are stored with put, so every key and value is a String and getProperty returns them
    // as written after trimming.
    Properties properties = new Properties();
    try {
      FileInputStream fis = new FileInputStream(propFile);       
      BufferedReader br = new BufferedReader(new InputStreamReader(fis));
      
      String eachLine = null;
      String[] temp = null;
      
      // The file is parsed line by line here rather than with Properties.load: lines starting with
      // '#' are skipped, and no escape sequences or line continuations are processed. A line
      // starting with spaces before '#' is not treated as a comment.
      while ((eachLine = br.readLine()) != null){
        if (eachLine.startsWith("#")){      
          continue;
        }
        // The split stops at the first '='. Example: "host = db1 " stores host=db1, "a=b=c" stores
        // a with value "b=c", a line without '=' such as "flag" stores flag with an empty value,
        // and a blank line stores an empty key. Later lines override earlier ones with the same
        // key.
        temp = eachLine.split("=", 2);
        if (temp.length == 2){
          properties.put(temp[0].trim(), temp[1].trim());
        } else if (temp.length == 1){
          properties.put(temp[0].trim(), "");
        } else {
          
          throw new RepositoryAdministrationException(
              Strings_Core.E_REPOSITORY_ADMIN_COMMAND_ERROR_LOADING_FILE
                .getText(propFile));
        }
      }
      // Closing the input stream releases the file handle opened above.
      fis.close();
    }
    catch (IOException e) {
      throw new RepositoryAdministrationException(
          Strings_Core.E_REPOSITORY_ADMIN_COMMAND_ERROR_LOADING_FILE
            .getText(propFile), e);
    }

    return properties;
  }

  public static void main(String[] args)
      throws InvalidArgumentsException, IllegalArgumentDescriptorException {

    RepositoryAdmin cmd = new RepositoryAdmin();
    // processArgs either returns with checked fields or ends the process, so the service is never
    // created for help or invalid arguments.
    cmd.processArgs(args);
    // Creating the service before dispatch means a creation failure ends the process before any
    // handler runs; every handler then reuses this instance through getService.
    cmd.getService();
    cmd.handleRequest();
    // Reached only when the handler returned normally; a RepositoryAdministrationException caught
    // by a handler or by handleRequest exits through logErrorAndExit, which releases the service
    // itself.
    cmd.releaseService();
  }
}
