/*
 * Runs directory administration from the command line: it parses arguments, logs in, performs the
 * requested user, group, role, project-role, engine-credential, shared-registry and listing
 * operations against DirectoryService or RegistrationService, then logs out. main drives the fixed
 * order initCommandLine, authenticate, handleRequest and, in a finally block, unauthenticate;
 * handleRequest needs _commandLine already set. Argument parsing fills instance state that every
 * later step reads: the two separator characters, force, details and the engine server name. The
 * registered node list is fetched once and cached. Each operation catches its own failures and
 * reports them to the printer and log, so one bad value does not stop the others.
 */
package com.ibm.iis.isf.security.directory.tools;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationServiceHelper;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.BulkActionResult;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.tools.resources.Strings;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.LongCommandLineArgument;
import com.ibm.iis.isf.util.command.OutputFileCommandLineArgument;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.security.BulkActionHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.security.auth.login.LoginException;

/**
 * getLog, getPrinter, setLog, setPrinter and checkCredParameters are not defined here and come
 * from CommandSkeleton. The log and printer start as defaults and are swapped for the helpers the
 * parsed command line supplies once parsing succeeds, so everything after processArgs writes
 * there.
 */
public class DirectoryCommand extends CommandSkeleton {

	/**
	 * Selector keywords accepted by the list option. They are compared case-sensitively with
	 * equals and startsWith; USERS, GROUPS and DSPROJECTS may carry a ",search" suffix such as
	 * "USERS,j*", while ALL and ROLES must match exactly.
	 */
	private static final String LIST_ALL = "ALL";
	private static final String LIST_USERS = "USERS";
	private static final String LIST_GROUPS = "GROUPS";
	private static final String LIST_ROLES = "ROLES";
	private static final String LIST_DS_PROJECTS = "DSPROJECTS";
	
	/**
	 * Default separators. The sublist separator splits a value into its sections and the list
	 * separator splits the items inside a section, so "u1~u2$r1" means users u1 and u2 with role
	 * r1. Both can be replaced by the one-character separator and sub_list_separator options.
	 */
	private static final char LIST_SEPARATOR = '~';
	private static final char SUBLIST_SEPARATOR = '$';
	
	/**
	 * Prefix for the detail lines printed under each listed user or group when details is on, and
	 * the joiner between project entries in the project role strings.
	 */
	private static final String INDENT = "  ";
	/**
	 * Read from resource text, so the words accepted by set_shared_registry follow that text; they
	 * are compared ignoring case in handleSetSharedRegistryRequest and again in setSharedRegistry.
	 */
	private static final String ON = Strings.VALUE_ON.getText();
	private static final String OFF = Strings.VALUE_OFF.getText();

	/**
	 * EMPTY marks argument values that processArgs replaces with SPACE; ASTRIX is the wildcard
	 * used for every search field a listing leaves open.
	 */
	private static final String EMPTY = "";
	private static final String SPACE = " ";
	private static final String ASTRIX = "*";

	/**
	 * Parsed command line; null when parsing failed or help was shown, in which case main stops
	 * before any handler reads it.
	 */
	private CommandLine _commandLine;
	/**
	 * Filled by authenticate from the user, password and authfile options; stays null when sso is
	 * given, and main reads only its user id for the logged-in trace.
	 */
	private UserPassword userPassword = null;
	/**
	 * Set once the service is obtained in authenticate; unauthenticate logs out through it and
	 * clears it so a second call does nothing.
	 */
	private AuthenticationService authenticationService = null;
	/**
	 * User id from the resolved credentials, used in the not-administrator message every operation
	 * prints on AccessException; null under sso.
	 */
	private String authUser = null;
	/**
	 * Value of datastage_server; the credential and shared-registry operations refuse to run when
	 * it is null or empty or names no registered node.
	 */
	private String dataStageServerName = null;
	/**
	 * Set by the force option; lets delete_user and delete_group run without the confirmation
	 * prompt.
	 */
	private boolean force = false;
	/**
	 * Set by the details option; makes listings print extra lines per user, group, role or
	 * project.
	 */
	private boolean details = false;
	/**
	 * Active separators, overwritten in processArgs; every parser, validator and output builder in
	 * the class reads these rather than the constants.
	 */
	private char listSeparator = LIST_SEPARATOR;
	private char sublistSeparator = SUBLIST_SEPARATOR;
	/**
	 * Lazy cache filled by getRegisteredNodes on first use and reused for the rest of the run.
	 */
	private ASBNode[] registeredNodes = null;
	/**
	 * Comma-joined node names built from registeredNodes; the empty string means not built yet.
	 */
	private String registeredNodesNameList = "";
    /**
     * Accepted prompt answers, split from resource text on first use by prompt.
     */
    private String[] noResponses = null;
    private String[] yesResponses = null;
	
	/**
	 * Returns false for both a parse error and a help request, so main simply returns without
	 * authenticating in either case.
	 */
	private boolean initCommandLine(String[] args) {
		_commandLine = processArgs(args);
		// return true if successful in processing command line
		return (_commandLine != null);
	}

	// ------------------------------------------------------------

	private CommandLine processArgs(String[] args) {
		// Builds the CommandLine through BulkActionHelper and copies the options this command uses
		// into fields. It returns null, after logging, for a descriptor or argument error, a help
		// request, or a separator option that is not exactly one character. The default log and
		// printer are installed first so errors raised before the command line exists still have
		// somewhere to go.
		CommandLine commandLine = null;
		// initialize default processing objects (used when error occurs
		// detecting
		// if logfile specified or not)
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());

		BulkActionHelper bulkActionHelper = new BulkActionHelper();
		bulkActionHelper.setCredentialsOptional(false);
		try {
			// Null or empty entries are overwritten with a single space before parsing, so
			// {"-list", ""} reaches the parser as {"-list", " "}. The caller's array is modified
			// in place.
			if (args != null) {
				for (int i=0; i<args.length; i++) {
					if (args[i] == null || EMPTY.equals(args[i])) {
						args[i] = SPACE;
					}
				}
			}
			// Either exception below ends parsing and is reported through the default log, since
			// the command line's own log helper does not exist yet.
			commandLine = bulkActionHelper.processArgs(args);
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
			return null;
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
			return null;
		}
		// if help arg specified - display help and return null
		if (commandLine.isHelpOn()) {
			// Help prints usage from the same descriptors used to parse and returns null so main
			// stops without logging in.
			CommandLine.usage("DirectoryCommand", bulkActionHelper.getCommandLineArgumentDescriptors());
			return null; // return null otherwise program will continue
		} else {
			// From here on, errors and output go to the log and printer carried by the parsed
			// command line instead of the defaults.
			setLog(commandLine.getLogHelper());
			setPrinter(commandLine.getOutputPrinter());

			// !! argument processing for command class goes here
			StringCommandLineArgument arg = (StringCommandLineArgument)commandLine.getArgument("datastage_server");
			// datastage_server is optional at this point; only the operations that need it check
			// for it later.
			if (arg != null) {
				dataStageServerName = arg.getValue(); 
				getLog().trace(Strings.TRACE_DATASTAGE_SERVER_OPTION, dataStageServerName);
			}
			// force and details are toggles: presence alone turns them on.
			if (commandLine.getArgument("force") != null) {
				force = true;
			}
			if (commandLine.getArgument("details") != null) {
				details = true;
			}
			// The separator value must be exactly one character; "" or "~~" makes the whole
			// command line invalid. The same rule applies to sub_list_separator below.
			String val = ((StringCommandLineArgument)commandLine.getArgument("separator")).getValue();
			if (val != null && val.length() == 1) {
				listSeparator = val.charAt(0);
			} else {
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
				return null;
			}
			val = ((StringCommandLineArgument)commandLine.getArgument("sub_list_separator")).getValue();
			if (val != null && val.length() == 1) {
				sublistSeparator = val.charAt(0);
			} else {
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
				return null;
			}
		}
		return commandLine;
	}

	// ------------------------------------------------------------

	private boolean authenticate() {
		// Logs in and returns true on success. Unless sso is given, a user and non-empty password
		// must resolve from the user, password and authfile options. The target is the primary
		// registered server when primary is given, otherwise url, otherwise host and port
		// together. A certificate rejected during login is shown for acceptance and the login
		// retried once; declining returns false. Every login failure is logged and ends in the
		// false at the bottom.
		getLog().trace(Strings.TRACE_LINES);
		// The presence of sso switches both the credential check and the login call to single
		// sign-on; no user or password is read in that case.
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) _commandLine.getArgument("sso");
		
		String password = null;
		if (argSSO == null) {
			try {
				// Any exception from resolving credentials is reported as invalid arguments rather
				// than as a login failure.
				userPassword = checkCredParameters(
						(StringCommandLineArgument) _commandLine.getArgument("user"),
						(StringCommandLineArgument) _commandLine.getArgument("password"),
						(StringCommandLineArgument) _commandLine.getArgument("authfile"),
						false);
			} catch (Exception e) {
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
				return false;
			}
     	
			if (userPassword == null) {
				getLog().error(Strings_Core.E_MISSINGUSER);
				return false;
			}
        
			// User and password are checked separately so the message names what is missing: an
			// empty user gives the missing-user error, an empty password the missing-password
			// error.
			authUser = userPassword.getUserId();
			password = userPassword.getPassword();
			if (authUser == null || authUser.length() == 0) {
				getLog().error(Strings_Core.E_MISSINGUSER);
				return false;
			}
			if (password == null || password.length() == 0) {
				getLog().error(Strings_Core.E_MISSINGPASSWORD);
				return false;
			}
		}
		
		StringCommandLineArgument hostName = (StringCommandLineArgument) _commandLine
				.getArgument("host");
		LongCommandLineArgument port = (LongCommandLineArgument) _commandLine
				.getArgument("port");
		StringCommandLineArgument url = (StringCommandLineArgument) _commandLine
				.getArgument("url");
		
		// host and port still work when url is absent, but using either produces an informational
		// message; with url present they are ignored in favour of url.
		if ((hostName != null) || (port != null)) {
			// let them know that they shouldn't be using
			// host/port anymore
			if (url != null) {
				getLog().info(
						Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
			} else {
				getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
			}
		}

		try {
			// ServiceNotFoundException from this lookup is reported as an instantiation error by
			// the catch below.
			authenticationService = ServiceFactory
					.getInstance().getService(AuthenticationService.class);
		
			
			// With primary, no URL is built: the login calls that take no server URL are used, and
			// the primary server is looked up for tracing and to decide whether to log in at all.
			if(_commandLine.getArgument("primary") != null) {
				RegisteredServer primaryServer = RegistrationServiceHelper.getPrimaryRegisteredServer();
					
				// When no primary server is registered the method returns true without calling
				// login.
				if(primaryServer != null) {
					getLog().trace(Strings.TRACE_PRIMARY_SERVER, new Object[]{primaryServer.getHostName(), new Long(primaryServer.getPort())});
					
					try {
						
						 if(argSSO != null) {
							authenticationService.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
							return true;
						} else {
							// The password is passed as a char array converted from the resolved
							// string, together with a ClientInfo for the command client type.
							authenticationService.login(authUser, password != null ? password.toCharArray() : null, new ClientInfo(ClientType.COMMAND.getId()));
							return true;
						} 
					} catch (X509CertificateException x509CertException) {
						// A certificate not yet accepted surfaces as X509CertificateException
						// carrying the chain; promptAndAcceptCertificate asks about that chain and
						// the same login is repeated once. An exception from the retry is not
						// caught here and falls to the outer catch clauses.
						boolean accept = HttpConnectionManager
							.promptAndAcceptCertificate(x509CertException
								.getChain());
						if (accept) {
							 if(argSSO != null) {
								authenticationService.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
								return true;
							} else {
								authenticationService.login(authUser, password != null ? password.toCharArray() : null, new ClientInfo(ClientType.COMMAND.getId()));
								return true;
							}
						} else {
							// Declining the certificate ends authentication without any error
							// message from this method.
							return  false;
						}
					}
				} else {
					return true;
				}
								 
			} else {
			
				// No primary argument so use the URL if specified else use the host and the port
				StringBuffer serverUrl;
				// url takes precedence over host and port. new URL parses it, so a malformed value
				// fails here and is reported by the generic catch as invalid arguments; host and
				// port are only read from it for the trace, and the original string is what the
				// login uses.
				if (url != null) {
					URL tempUrl = new URL(url.getValue());
					getLog().trace(Strings.TRACE_SERVER,
						new Object[] { tempUrl.getHost(), new Long(tempUrl.getPort()) });
					serverUrl = new StringBuffer(url.getValue());
				} else if ((hostName != null) && (port != null)) {
					getLog().trace(Strings.TRACE_SERVER,
						new Object[] { hostName.getValue(), new Long(port.getValue()) });
					serverUrl = (new StringBuffer("https"));
					serverUrl.append("://").append(hostName.getValue()).append(":").append(port.getValue());
				} else {
					// Without primary, url, or both host and port there is no server to log in to,
					// so this is an error.
					getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
					return false;
				}
		
				try {
					
					 // Same login and certificate retry as the primary branch, but with the
					 // explicit server URL passed to ssoLogin or login.
					 if(argSSO != null) {
						authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
						return true;
					} else {
						authenticationService.login(authUser, password != null ? password.toCharArray() : null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
						return true;
					} 
				} catch (X509CertificateException x509CertException) {
					boolean accept = HttpConnectionManager
						.promptAndAcceptCertificate(x509CertException
							.getChain());
					if (accept) {
						 if(argSSO != null) {
							authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
							return true;
						} else {
							authenticationService.login(authUser, password != null ? password.toCharArray() : null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
							return true;
						}
					} else {
						return  false;
					}
				}
			}
			
		} catch (ServiceNotFoundException e) {
			// Each catch only logs and control falls through to the final return false.
			// LoginException, MaintenanceModeException, SessionLimitExceededException and
			// RemoteException all report the login-failed message with the exception text.
			getLog().error(Strings_CommonServices.ERROR_INSTANTIATION);
		} catch (LoginException e) {
			getLog().error(Strings_Core.E_LOGINFAILED,
					e.getLocalizedMessage());
		} catch (MaintenanceModeException e) {
			getLog().error(Strings_Core.E_LOGINFAILED,e.getLocalizedMessage());
		} catch (SessionLimitExceededException e) {
			getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
		} catch (RemoteException e) {
			getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		} 
		return false;	
	}

	// --------------------------------------------------------------

	private void unauthenticate() {
		// Errors during logout are ignored so that main's finally block cannot throw; clearing the
		// field makes a repeated call a no-op.
		try {
			if (authenticationService != null) {
				authenticationService.logout();
				authenticationService = null;
			}
		} catch (Exception e) {
		}
	}

	// --------------------------------------------------------------

	private void handleRequest() {
		// Entry used by main: passes the parsed command line with isCommandFile false so a file
		// option is honoured.
		handleRequest(_commandLine, false);
	}
	
	// ----------------------------------------------------------------
	
	private void handleRequest(CommandLine commandLine, boolean isCommandFile) {
		
		
		// A file option takes over completely: handleCommandFile processes it and returns true,
		// and none of the individual options below run; isCommandFile true skips that check.
		// Otherwise every handler runs in this fixed order, each doing nothing if its option is
		// absent: adds run first, user and group deletions and the plain role and membership
		// removals run near the end, and list runs last, so it shows the effect of everything
		// before it.
		if (!isCommandFile && handleCommandFile()) {
			return;
		} else {
			
			handleAddUserRequest(commandLine);
			handleAddGroupRequest(commandLine);
			handleAssignUserRolesRequest(commandLine);
			handleAssignGroupRolesRequest(commandLine);
			handleAddUsersToGroupRequest(commandLine);
			handleUpdateUserRequest(commandLine);
			handleUpdateGroupRequest(commandLine);
			handleAssignProjectUserRolesRequest(commandLine);
			handleAssignProjectGroupRolesRequest(commandLine);
			handleRemoveProjectUserRolesRequest(commandLine);
			handleRemoveProjectGroupRolesRequest(commandLine);
			handleAddDataStageCredentialsRequest(commandLine);
			handleSetDefaultDataStageCredentialsRequest(commandLine);
			handleGetDefaultDataStageCredentialsRequest(commandLine);
			handleSetSharedRegistryRequest(commandLine);
			handleDeleteUserRequest(commandLine);
			handleDeleteGroupRequest(commandLine);
			handleRemoveUserRolesRequest(commandLine);
			handleRemoveGroupRolesRequest(commandLine);
			handleRemoveUsersFromGroupRequest(commandLine);
			handleListRequest(commandLine);
			
		}
	}
	
	// ----------------------------------------------------------------
	// read in command file, if necessary and process each command
	// return true if a command file specified, else false (used to determine
	// if individual commands should be processed or not)
	private boolean handleCommandFile() {
		
		// Reads the file named by the file option, joins its lines with constructCommands and
		// sends the whole text to DirectoryService.bulkCopy in a single call. Each returned result
		// has its error description printed, and its error trace is also logged when the log or
		// logerror option is present. Returns true whenever the option exists, even if reading or
		// the bulk call failed, so handleRequest skips the individual options.
		StringCommandLineArgument commandFileArgument = (StringCommandLineArgument) _commandLine
				.getArgument("file");
		
		if (commandFileArgument != null) {
			try {
				String xmlCommend = constructCommands(commandFileArgument.getValue());
				getLog().trace(Strings.TRACE_LINES);
				DirectoryService directory = ServiceFactory
						.getInstance().getService(DirectoryService.class);
				BulkActionResult[] bulkActionResult = directory.bulkCopy(xmlCommend);

				if (bulkActionResult != null) {
					for (int i = 0; i < bulkActionResult.length; i++) {
						// Names of the output-file options whose presence decides whether the
						// per-result error trace is logged.
						final String LOG_MODE_ARGUMENT_NAME = "log";
						final String LOGERROR_MODE_ARGUMENT_NAME = "logerror";
						if ((OutputFileCommandLineArgument) _commandLine
								.getArgument(LOG_MODE_ARGUMENT_NAME) != null
								|| (OutputFileCommandLineArgument) _commandLine
								.getArgument(LOGERROR_MODE_ARGUMENT_NAME) != null) {
							getLog().error(
									Strings_CommonServices.ERROR_PROCESSING_BULK_COMMAND,
									bulkActionResult[i].getErrorTrace());
						}
						
						// Printed for every result returned, not only for failures.
						getPrinter().print(bulkActionResult[i].getErrorDescription());
					} 
				}
				
			} catch (IOException e) {
				// IOException covers an unreadable or missing file; any other failure, including
				// the service lookup or the bulk call, is logged with the exception.
				getLog().error(Strings_CommonServices.ERROR_COMMAND_FILE_PROCESSING);
			} catch (Exception e) {
				getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Each handler below follows one pattern: fetch its option, trace a header, then check every
	 * value separately with isValidArgumentValues and either log an invalid-data error naming the
	 * option or pass the value to its operation. One bad value therefore skips only itself.
	 * add_user needs at least one list separator after the first character, so "u1~pw" passes
	 * while "~pw" and "u1" fail.
	 */
	private void handleAddUserRequest(CommandLine commandLine) {
		StringCommandLineArgument addUserCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("add_user");
		if (addUserCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ADD_USER_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < addUserCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(addUserCommandArgument.getValue(i), 1, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "add_user");
				} else {
					addUser(addUserCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * add_group needs one list separator, so "g1~Group One" passes and "g1" alone fails.
	 */
	private void handleAddGroupRequest(CommandLine commandLine) {
		StringCommandLineArgument addGroupCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("add_group");
		if (addGroupCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ADD_GROUP_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < addGroupCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(addGroupCommandArgument.getValue(i), 1, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "add_group");
				} else {
					addGroup(addGroupCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Role assignment needs one sublist separator after the first character, for example
	 * "u1~u2$r1"; list separators inside the sections are not counted here.
	 */
	private void handleAssignUserRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument assignUserRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("assign_user_roles");
		if (assignUserRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ASSIGN_USER_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < assignUserRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(assignUserRolesCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "assign_user_roles");
				} else {
					assignUserRoles(assignUserRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleAssignGroupRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument assignGroupRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("assign_group_roles");
		if (assignGroupRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ASSIGN_GROUP_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < assignGroupRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(assignGroupRolesCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "assign_group_roles");
				} else {
					assignGroupRoles(assignGroupRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Same shape as role assignment: users before the sublist separator and groups after, as in
	 * "u1$g1~g2".
	 */
	private void handleAddUsersToGroupRequest(CommandLine commandLine) {
		StringCommandLineArgument addUsersGroupCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("add_users_group");
		if (addUsersGroupCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ADD_USER_GROUPS_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < addUsersGroupCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(addUsersGroupCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "add_users_group");
				} else {
					addUsersToGroups(addUsersGroupCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Updates use the same minimum as adds, one list separator, since the password slot follows
	 * the id; "u1~" already passes the check.
	 */
	private void handleUpdateUserRequest(CommandLine commandLine) {
		StringCommandLineArgument updateUserCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("update_user");
		if (updateUserCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_UPDATE_USER_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < updateUserCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(updateUserCommandArgument.getValue(i), 1, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "update_user");
				} else {
					updateUser(updateUserCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleUpdateGroupRequest(CommandLine commandLine) {
		StringCommandLineArgument updateGroupCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("update_group");
		if (updateGroupCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_UPDATE_GROUP_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < updateGroupCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(updateGroupCommandArgument.getValue(i), 1, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "update_group");
				} else {
					updateGroup(updateGroupCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Project role commands need two sublist separators, giving the three sections project,
	 * principals and roles, as in "srv/p1$u1$r1".
	 */
	private void handleAssignProjectUserRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument assignProjectUserRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("assign_project_user_roles");
		if (assignProjectUserRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ASSIGN_PROJECT_USER_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < assignProjectUserRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(assignProjectUserRolesCommandArgument.getValue(i), 0, 2)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "assign_project_user_roles");
				} else {
					assignProjectUserRoles(assignProjectUserRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleAssignProjectGroupRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument assignProjectGroupRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("assign_project_group_roles");
		if (assignProjectGroupRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ASSIGN_PROJECT_GROUP_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);

			for (int i = 0; i < assignProjectGroupRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(assignProjectGroupRolesCommandArgument.getValue(i), 0, 2)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "assign_project_group_roles");
				} else {
					assignProjectGroupRoles(assignProjectGroupRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleRemoveProjectUserRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument removeProjectUserRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("remove_project_user_roles");
		if (removeProjectUserRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_REMOVE_PROJECT_USER_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeProjectUserRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(removeProjectUserRolesCommandArgument.getValue(i), 0, 2)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "remove_project_user_roles");
				} else {
					removeProjectUserRoles(removeProjectUserRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Unlike the other handlers the trace header sits inside the loop, so it is written once per
	 * value.
	 */
	private void handleRemoveProjectGroupRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument removeProjectGroupRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("remove_project_group_roles");
		if (removeProjectGroupRolesCommandArgument != null) {
			
			for (int i = 0; i < removeProjectGroupRolesCommandArgument.getValueCount(); i++ ) {
				getLog().trace(Strings.TRACE_LINES);
				getLog().trace(Strings.TRACE_REMOVE_PROJECT_GROUP_ROLES_CMD);
				getLog().trace(Strings.TRACE_LINES);
				
				if (!isValidArgumentValues(removeProjectGroupRolesCommandArgument.getValue(i), 0, 2)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "remove_project_group_roles");
				} else {
					removeProjectGroupRoles(removeProjectGroupRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Needs one list separator and one sublist separator, as in "u1$svc~enc"; the list separator
	 * is counted anywhere in the value, not only in the credential section.
	 */
	private void handleAddDataStageCredentialsRequest(CommandLine commandLine) {
		StringCommandLineArgument addDataStageCredentialsCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("add_ds_credentials");
		if (addDataStageCredentialsCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_ADD_DS_CREDENTIALS_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < addDataStageCredentialsCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(addDataStageCredentialsCommandArgument.getValue(i), 1, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "add_ds_credentials");
				} else {
					addDataStageCredentials(addDataStageCredentialsCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Takes a single value via getValue rather than looping over getValueCount, and requires one
	 * list separator, as in "svc~enc".
	 */
	private void handleSetDefaultDataStageCredentialsRequest(CommandLine commandLine) {
		StringCommandLineArgument setDefaultDataStageCredentialsCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("set_default_ds_credentials");
		if (setDefaultDataStageCredentialsCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_SET_DEFAULT_DS_CREDENTIALS_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			if (!isValidArgumentValues(setDefaultDataStageCredentialsCommandArgument.getValue(), 1, 0)) {
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "set_default_ds_credentials");
			} else {
				setDefaultDataStageCredentials(setDefaultDataStageCredentialsCommandArgument.getValue());
			}
		}
	}
	
	/**
	 * A toggle with no value; its presence alone triggers the lookup.
	 */
	private void handleGetDefaultDataStageCredentialsRequest(CommandLine commandLine) {
		if (commandLine.getArgument("get_default_ds_credentials") != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_GET_DEFAULT_DS_CREDENTIALS_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			getDefaultDataStageCredentials();
		}
	}
	
	/**
	 * The value must equal the ON or OFF text ignoring case; anything else, or no value, is
	 * rejected before any trace is written.
	 */
	private void handleSetSharedRegistryRequest(CommandLine commandLine) {
		StringCommandLineArgument setSharedRegistryCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("set_shared_registry");
		if (setSharedRegistryCommandArgument != null) {
			String val = setSharedRegistryCommandArgument.getValue();
			
			if (val == null || (!val.equalsIgnoreCase(ON) && ! val.equalsIgnoreCase(OFF))) {
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "set_shared_registry");
				return;
			} 
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_SET_SHARED_REGISTRY_CMD);
			getLog().trace(Strings.TRACE_LINES);
			setSharedRegistry(val);
		}
	}
	
	private void handleDeleteUserRequest(CommandLine commandLine) {
		StringCommandLineArgument removeUserCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("delete_user");
		if (removeUserCommandArgument != null) {
			
			// The confirmation is asked once for the whole option, before any value is processed.
			// A no answer, or the end of input, skips every deletion for this option and the
			// command continues with the later handlers. force bypasses the prompt.
			if (!force && !prompt(Strings.PROMPT_DELETE_USERS.getText())) {
				return;
			}
			
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_DELETE_USER_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeUserCommandArgument.getValueCount(); i++) {
				// Zero required separators means only a null or empty value is rejected; a single
				// id or a list such as "u1~u2" both pass.
				if (!isValidArgumentValues(removeUserCommandArgument.getValue(i), 0, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "delete_user");
				} else {
					deleteUser(removeUserCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleDeleteGroupRequest(CommandLine commandLine) {
		StringCommandLineArgument removeGroupCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("delete_group");
		if (removeGroupCommandArgument != null) {
			
			// Same single confirmation for group deletion, asked independently of the user
			// deletion prompt.
			if (!force && !prompt(Strings.PROMPT_DELETE_GROUPS.getText())) {
				return;
			}
			
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_DELETE_GROUP_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeGroupCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(removeGroupCommandArgument.getValue(i), 0, 0)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "delete_group");
				} else {
					deleteGroup(removeGroupCommandArgument.getValue(i));
				}
			}
		}
	}
	
	/**
	 * Removal takes the same users, sublist separator, roles shape as assignment, for example
	 * "u1$r1~r2".
	 */
	private void handleRemoveUserRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument removeUserRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("remove_user_roles");
		if (removeUserRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_REMOVE_USER_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeUserRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(removeUserRolesCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "remove_user_roles");
				} else {
					removeUserRoles(removeUserRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleRemoveGroupRolesRequest(CommandLine commandLine) {
		StringCommandLineArgument removeGroupRolesCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("remove_group_roles");
		if (removeGroupRolesCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_REMOVE_GROUP_ROLES_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeGroupRolesCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(removeGroupRolesCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "remove_group_roles");
				} else {
					removeGroupRoles(removeGroupRolesCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleRemoveUsersFromGroupRequest(CommandLine commandLine) {
		StringCommandLineArgument removeUsersGroupCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("remove_users_group");
		if (removeUsersGroupCommandArgument != null) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_REMOVE_USER_GROUPS_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			for (int i = 0; i < removeUsersGroupCommandArgument.getValueCount(); i++) {
				if (!isValidArgumentValues(removeUsersGroupCommandArgument.getValue(i), 0, 1)) {
					getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "remove_users_group");
				} else {
					removeUsersFromGroups(removeUsersGroupCommandArgument.getValue(i));
				}
			}
		}
	}
	
	private void handleListRequest(CommandLine commandLine) {
		StringCommandLineArgument listCommandArgument = (StringCommandLineArgument) commandLine
				.getArgument("list");
		if (listCommandArgument != null) {
			try {
				// A value containing the list separator after its first character is treated as
				// several selectors, for example "USERS~ROLES".
				String cmdList = listCommandArgument.getValue();
				if (cmdList.indexOf(listSeparator) > 0) {
					String[] argsList = cmdList.split(listSeparator + "");
					
					// first pass through list to make sure all list arguments are valid - if one fails then consider entire set bad
					for (int i=0; i < argsList.length; i++) {
						// Every selector is validated before any is listed, so "USERS~BOGUS" lists
						// nothing at all rather than listing users and then failing.
						if (!isValidListArgument(argsList[i])) {
							throw new InvalidArgumentsException();
						}
					}
					
					// now perform list request
					for (int i=0; i < argsList.length; i++) {
						listPrincipals(argsList[i]);
					}
					
				} else {
					// A single selector is validated inside listPrincipals, which throws the same
					// exception when it does not match.
					listPrincipals(listCommandArgument.getValue());
				}
			} catch (InvalidArgumentsException e) {
				// Prints the exception text and logs the invalid-arguments message; handlers that
				// already ran are unaffected since list runs last.
				getPrinter().print(e.toString());
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
			}
		}
	}
	
	// ----------------------------------------------------------------------------
	// These methods below take the command name and checks the
	// arguments, splitting them and then calling the appropriate
	// method as defined in DirectoryService.
	// ----------------------------------------------------------------------------
	
	private boolean isValidArgumentValues(String value, int numListSeparatorsRequired, int numSubListSeparatorsRequired) {
		// Checks that value is non-empty and contains at least the required number of list and
		// sublist separators, each kind counted separately with successive indexOf calls. A
		// separator at position 0 stops the count because indexOf returning 0 fails the "> 0"
		// test. With one of each required, "a~b$c" finds '~' at 1 and '$' at 3 and passes, while
		// "$a~b" fails because the '$' search returns 0. Only counts are checked, not the order of
		// the two kinds.
		boolean retval = true;
		
		if (value == null || "".equals(value)) {
			retval = false;
		} else {
			int start = 0;
			int idx = 1;
			// check for required list separators
			if (numListSeparatorsRequired > 0) {
				int i = 0;
				// After the loop idx still holds the last positive match when enough separators
				// were found, and -1 or 0 when the search ran out, which the check below relies
				// on.
				while (i < numListSeparatorsRequired && (idx = value.indexOf(listSeparator, start)) > 0) {
					start = idx+1;
					i++;
				}
				// if index is <= 0 then we did not find enough list separators
				if (idx <= 0) {
					retval = false;
				}
			}
			// check for required sublist separators
			if (numSubListSeparatorsRequired > 0) {
				// Reset so the sublist search starts from the beginning of the value, independent
				// of where the list search stopped.
				start = 0;
				idx = 1;
				int i=0;
				
				while (i<numSubListSeparatorsRequired && (idx = value.indexOf(sublistSeparator, start)) > 0) {
					start = idx+1;
					i++;
				}
				// if index is <= 0 then we did not find enough sublist separators
				if (idx <= 0) {
					retval = false;
				}
			}
		}
		return retval;
	}


	/**
	 * Runs every listing the selector asks for; ALL runs users, groups, roles and projects in that
	 * order. For the forms with a suffix, the text after the first comma becomes the search
	 * string, so "DSPROJECTS,srv1/p*" calls listProjects("srv1/p*"). Throws
	 * InvalidArgumentsException for any selector isValidListArgument rejects.
	 */
	private void listPrincipals(String selector) throws InvalidArgumentsException {
		if (isValidListArgument(selector)) {
			getLog().trace(Strings.TRACE_LINES);
			getLog().trace(Strings.TRACE_LIST_CMD);
			getLog().trace(Strings.TRACE_LINES);
			
			if (selector.equals(LIST_ALL) || selector.equals(LIST_USERS) || selector.startsWith(LIST_USERS + ",")) {

				// A bare keyword has no comma and yields null, which the listing turns into the
				// "*" wildcard; "USERS," yields an empty string instead.
				int idx = selector.indexOf(',');
				listUsers(idx > 0? selector.substring(idx+1) : null);
			}
			if (selector.equals(LIST_ALL) || selector.equals(LIST_GROUPS) || selector.startsWith(LIST_GROUPS + ",")) {
				int idx = selector.indexOf(',');
				listGroups(idx > 0? selector.substring(idx+1) : null);
			}
			// ROLES takes no search suffix; "ROLES,x" is rejected by isValidListArgument.
			if (selector.equals(LIST_ALL) || selector.equals(LIST_ROLES)) {
				listRoles();
			}
			if (selector.equals(LIST_ALL) || selector.equals(LIST_DS_PROJECTS) || selector.startsWith(LIST_DS_PROJECTS + ",")) {
				int idx = selector.indexOf(',');
				listProjects(idx > 0? selector.substring(idx+1) : null);
			}
		} else {
			throw new InvalidArgumentsException();
		}
	}
	
	/**
	 * Accepts exactly the forms listPrincipals acts on, so the two must change together.
	 */
	private boolean isValidListArgument(String selector) {
		return (selector.equals(LIST_ALL) || selector.equals(LIST_USERS) ||
				selector.startsWith(LIST_USERS + ",") || selector.equals(LIST_GROUPS) ||
				selector.startsWith(LIST_GROUPS + ",") || selector.equals(LIST_ROLES) ||
				selector.equals(LIST_DS_PROJECTS) || selector.startsWith(LIST_DS_PROJECTS + ","));
	}
	
	/**
	 * Searches users with a template whose principal id is the search string or "*" and every
	 * other attribute "*", then prints one line per match. With details on, five indented lines
	 * follow per user: the attribute list, group ids, role ids, project roles and engine mappings,
	 * each after the user id and sublist separator. Failures are logged without being printed, and
	 * the closing line of the section is then skipped.
	 */
	private void listUsers(String searchString) {
		try {
			getLog().trace(Strings.TRACE_USER_LIST);
			getLog().trace(Strings.TRACE_LINES);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_USER_LIST.getText()}));
			
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			// Every attribute is set to the wildcard so that only the principal id narrows the
			// search.
			User user = new User();
			user.setPrincipalId(searchString == null ? ASTRIX : searchString);
			user.setLastName(ASTRIX);
			user.setFirstName(ASTRIX);
			user.setEmailAddress(ASTRIX);
			user.setOrganization(ASTRIX);
			user.setLocation(ASTRIX);
			user.setJobTitle(ASTRIX);
			user.setBusinessAddress(ASTRIX);
			user.setHomePhoneNumber(ASTRIX);
			user.setImName(ASTRIX);	
			user.setPagerNumber(ASTRIX);
			user.setFaxNumber(ASTRIX);
			user.setOfficePhoneNumber(ASTRIX);
			user.setCellPhoneNumber(ASTRIX);
			user.setTitle(ASTRIX);
			
			// A null result prints just the header and closing line.
			User[] users = directory.findUsers(user, null);
			if (users != null) {
				for (int i = 0; i < users.length; i++) {
					String userId = users[i].getPrincipalId();
					getLog().trace(Strings.TRACE_USER_LISTING, new Object[] {users[i].getPrincipalId(), users[i].getFirstName(), users[i].getLastName()});
					getPrinter().print(Strings.TRACE_USER_LISTING.getText(new Object[] {userId, users[i].getFirstName(), users[i].getLastName()}));
					// The project list is fetched again for every detailed user, with host and
					// name both wildcarded, so each user costs one project search plus one role
					// lookup per project.
					if (details) {
						// get user details - formatted output
						getPrinter().print(INDENT +createUserDetailsString(users[i]));
						// format: <userId>$<groupmembership>
						getPrinter().print(INDENT + userId + sublistSeparator + createPrincipalIdsString(directory.getUserGroups(userId)));
						// format: <userId>$<roles>
						getPrinter().print(INDENT + userId + sublistSeparator + createRoleIdsString(directory.getUserRoles(userId)));
						// format: <userId>$<project>:<roles>
						getPrinter().print(INDENT + userId + sublistSeparator + createProjectUserString(directory.findDataStageProjectNames(ASTRIX, ASTRIX), directory, userId));
						// format: <userId>$<engine>:<credentials>
						getPrinter().print(INDENT + userId + sublistSeparator + createEngineCredentialsString(directory, userId));
					}
				}
			}
			getPrinter().print(Strings.TRACE_LINES.getText());
			getLog().trace(Strings.TRACE_LINES);
		} catch (RemoteException remoteExc) {
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}

	/**
	 * Same template search for groups, with the principal id as search string or "*". Details add
	 * three lines per group: the attribute list, role ids and project roles; group membership and
	 * engine credentials are not shown for groups.
	 */
	private void listGroups(String searchString) {
		try {
			getLog().trace(Strings.TRACE_GROUP_LIST);
			getLog().trace(Strings.TRACE_LINES);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_GROUP_LIST.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			Group group = new Group();
			group.setPrincipalId(searchString == null ? ASTRIX : searchString);
			group.setName(ASTRIX);
			group.setEmailAddress(ASTRIX);
			group.setLocation(ASTRIX);
			group.setBusinessAddress(ASTRIX);
			group.setOrganization(ASTRIX);
			group.setPagerNumber(ASTRIX);
			group.setFaxNumber(ASTRIX);
			group.setOfficePhoneNumber(ASTRIX);
			group.setCellPhoneNumber(ASTRIX);
			group.setWebAddress(ASTRIX);
			group.setGroupType(ASTRIX);
			Group[] groups = directory.findGroups(group, null);
			if (groups != null) {
				for (int i = 0; i < groups.length; i++) {
					String groupId = groups[i].getPrincipalId();
					getLog().trace(Strings.TRACE_GROUP_LISTING, new Object[] {groups[i].getPrincipalId(), groups[i].getName()});
					getPrinter().print(Strings.TRACE_GROUP_LISTING.getText(new Object[] {groupId, groups[i].getName()}));
					// As for users, the full project list is looked up again for every group
					// shown.
					if (details) {
						// get group details - formatted output
						getPrinter().print(INDENT +createGroupDetailsString(groups[i]));
						// format: <groupId>$<roles>
						getPrinter().print(INDENT + groupId + sublistSeparator + createRoleIdsString(directory.getGroupRoles(groupId)));
						// format: <groupId>$<project>:<roles>
						getPrinter().print(INDENT + groupId + sublistSeparator + createProjectGroupString(directory.findDataStageProjectNames(ASTRIX, ASTRIX), directory, groupId));
					}
					
				}
			}
			getPrinter().print(Strings.TRACE_LINES.getText());
			getLog().trace(Strings.TRACE_LINES);
		} catch (RemoteException remoteExc) {
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Lists every role found by the name wildcard; with details each line ends with the role type
	 * in parentheses. Unlike the user and group listings, failures here are printed as well as
	 * logged.
	 */
	private void listRoles() {
		try {
			getLog().trace(Strings.TRACE_ROLE_LIST);
			getLog().trace(Strings.TRACE_LINES);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ROLE_LIST.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			Role[] roles = directory.findRolesByName(ASTRIX);
			
			for (int i = 0; i < roles.length; i++) {
				getLog().trace(Strings.TRACE_ROLE_LISTING, new Object [] {roles[i].getRoleId(), roles[i].getName()});
				getPrinter().print(Strings.TRACE_ROLE_LISTING.getText(new Object[] {roles[i].getRoleId(), roles[i].getName()}) + (details?" (" + roles[i].getType().toString() + ")" : ""));
			}
			
			getPrinter().print(Strings.TRACE_LINES.getText());
			getLog().trace(Strings.TRACE_LINES);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * The search string is split at its first '/': "srv1/p*" searches host "srv1" and name "p*",
	 * "srv1" alone searches host "srv1" with any name, and null or empty searches everything. A
	 * leading '/' is not treated as a split, so "/p1" becomes the host pattern. With details, each
	 * project's group and user role assignments follow its name.
	 */
	private void listProjects(String searchString) {
		try {
			getLog().trace(Strings.TRACE_DSPROJECT_LIST);
			getLog().trace(Strings.TRACE_LINES);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_DSPROJECT_LIST.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			String hostname = "*";
			String name = "*";
			if (searchString != null && searchString.length() > 0) {
				int idx = searchString.indexOf('/');
				if (idx > 0) {
					hostname = searchString.substring(0, idx);
					name = searchString.substring(idx+1);
				} else {
					hostname = searchString;
				}
			}
			String[] projectNames = directory.findDataStageProjectNames(hostname, name);
			
			for (int i = 0; i < projectNames.length; i++) {
				getLog().trace(Strings.TRACE_DSPROJECT_LISTING, new Object [] {projectNames[i]});
				getPrinter().print(Strings.TRACE_DSPROJECT_LISTING.getText(new Object[] {projectNames[i]}));
				// Each project's assignments cost extra remote calls only when details is on.
				if (details) {
					getPrinter().print(createProjectRolesString(projectNames[i], directory));
				}
			}
			
			getPrinter().print(Strings.TRACE_LINES.getText());
			getLog().trace(Strings.TRACE_LINES);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Parses one add_user value into 16 list-separated fields in the order listed below, creates
	 * the user, then sets its password. The password field is decrypted with CryptoHelper and read
	 * as UTF-8 before being stored through setASBCredential. Because addUser runs first, a user
	 * whose password fails to decrypt is still created; the error is printed and logged and the
	 * user stays in the directory.
	 */
	public void addUser(String userAttributes) {
		
		// Parms order:
		//		String principalId
		//			String password
		//			String firstName
		//			String lastName
		//			String title
		//			String jobTitle       
		//			String homePhoneNumber
		//			String imName
		//			String location
		//			String officePhoneNumber
		//			String cellPhoneNumber
		//			String pagerNumber
		//			String faxNumber
		//			String emailAddress
		//			String businessAddress
		//			String organization
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			// parseList receives a fresh 16-slot array, and indices 0 to 15 of the result are read
			// below by position.
			String[] attributes = bulkActionHelper.parseList(userAttributes, new String[16], listSeparator);

			// Field positions are reordered for the constructor: indices 2 to 7, then the
			// principal id at 0, then 8 to 15. Index 1, the password, is kept out of the User and
			// handled separately.
			User user = new User(attributes[2], attributes[3], attributes[4],
					attributes[5], attributes[6], attributes[7], attributes[0],
					attributes[8], attributes[9], attributes[10],
					attributes[11], attributes[12], attributes[13],
					attributes[14], attributes[15]);
			
			getLog().trace(Strings.TRACE_ADD_USER, new Object[] {user.getPrincipalId()});
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ADD_USER_CMD.getText()}));
			directory.addUser(user);

			getPrinter().print(Strings.TRACE_ADD_USER.getText(new Object[] {user.getPrincipalId()}));
			
			// Stored only after the user exists.
			String pw = new String(CryptoHelper.decrypt(attributes[1]), "UTF-8");
			directory.setASBCredential(user.getPrincipalId(), new ASBCredential(pw));

		} catch (AccessException AccExc) {
			// AccessException is caught before RemoteException because it is a subclass; listed
			// after it, the clause would be unreachable and fail to compile. Every operation below
			// repeats this three-way catch.
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Parses 12 list-separated fields and adds the group; there is no password field.
	 */
	public void addGroup(String groupAttributes) {
		// Parms order:
		//		String principalId
		//			String name
		//			String groupType
		//			String webAddress
		//			String location
		//			String officePhoneNumber
		//			String cellPhoneNumber
		//			String pagerNumber
		//			String faxNumber
		//			String emailAddress
		//			String businessAddress
		//			String organization
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] attributes = bulkActionHelper.parseList(groupAttributes, new String[12], listSeparator);
			// Constructor order is indices 1, 2 and 3, then the principal id at 0, then 4 to 11.
			Group group = new Group(attributes[1], attributes[2], attributes[3],
					attributes[0], attributes[4], attributes[5], attributes[6],
					attributes[7], attributes[8], attributes[9], attributes[10],
					attributes[11]);
			
			getLog().trace(Strings.TRACE_ADD_GROUP, new Object[] {group.getPrincipalId()});
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ADD_GROUP_CMD.getText()}));
			directory.addGroup(group);
			
			getPrinter().print(Strings.TRACE_ADD_GROUP.getText(new Object[] {group.getPrincipalId()}));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Splits the value at the sublist separator into a user section and a role section, then each
	 * section at the list separator. Every role must be a suite or product role; if any is not,
	 * isSuiteOrProductRoles logs it and nothing is assigned. Example: "u1~u2$r1~r2" assigns r1 and
	 * r2 to both u1 and u2 in one call.
	 */
	public void assignUserRoles(String rolesString) {
		// Parms order:
	    //					    String[] userIds       = array of user ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ASSIGN_USER_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_ASSIGN_USER_ROLES, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			// validate that roles are all either PRODUCT or SUITE roles
			if (isSuiteOrProductRoles(roleIds, directory)) {
				directory.assignUserRoles(userIds, roleIds);

				getPrinter().print(Strings.TRACE_ASSIGN_USER_ROLES.getText(new Object[] {subLists[0], subLists[1]}));
				getPrinter().print(Strings.TRACE_LINES.getText());
			}
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Same as assignUserRoles with group ids in the first section; the same suite-or-product rule
	 * applies.
	 */
	public void assignGroupRoles(String rolesString) {
		// Parms order:
		//					   String[] groupIds      = array of group ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ASSIGN_GROUP_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_ASSIGN_GROUP_ROLES, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] groupIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			// validate that roles are all either PRODUCT or SUITE roles
			if (isSuiteOrProductRoles(roleIds, directory)) {
				directory.assignGroupRoles(groupIds, roleIds);

				getPrinter().print(Strings.TRACE_ASSIGN_GROUP_ROLES.getText(new Object[] {subLists[0], subLists[1]}));
				getPrinter().print(Strings.TRACE_LINES.getText());
			}
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Adds every listed user to every listed group in one call, for example "u1~u2$g1". A null
	 * group or user list is logged as a null value and nothing is changed; the group list is
	 * checked first.
	 */
	public void addUsersToGroups(String usergroupString) {
		// Parms order:
		//					   String[] userIds       = array of user ids
		// 						String[] groupIds      = array of group ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ADD_USER_GROUPS_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(usergroupString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_ADD_USER_GROUPS, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			if (groupIds == null) {
				getLog().error(Strings_CommonServices.E_NULL_VALUE, new Object[] {"groupIds"});
				return;
			}
			if (userIds == null) {
				getLog().error(Strings_CommonServices.E_NULL_VALUE, new Object[] {"userIds"});
				return;
			}
			
			
			directory.addUsersToGroups(userIds, groupIds);

			getPrinter().print(Strings.TRACE_ADD_USER_GROUPS.getText(new Object[] {subLists[0], subLists[1]}));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Changes only the fields given: the value is parsed like add_user, the existing user is
	 * fetched by id, and each non-empty field overwrites its attribute while "-" or "!" clears it
	 * to null through toStr2. An empty field leaves the stored value untouched. For example
	 * "u1~~Ann~!" keeps the password, sets the first name to "Ann" and clears the last name.
	 */
	public void updateUser(String userAttributes) {
		
		// Parms order:
		//		String principalId
		//			String password
		//			String firstName
		//			String lastName
		//			String title
		//			String jobTitle       
		//			String homePhoneNumber
		//			String imName
		//			String location
		//			String officePhoneNumber
		//			String cellPhoneNumber
		//			String pagerNumber
		//			String faxNumber
		//			String emailAddress
		//			String businessAddress
		//			String organization
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] attributes = bulkActionHelper.parseList(userAttributes, new String[16], listSeparator);
			
			// retrieve user
			// check for existing user with this ID
			User[] users = directory.getUsersById(new String[] {attributes[0]});
			// Anything but exactly one match is treated as not found and nothing is written.
			if (users == null || users.length != 1) {
				getLog().error(Strings_CommonServices.ERROR_USER_NOT_FOUND, new Object[] {attributes[0]});
				getPrinter().print(Strings_CommonServices.ERROR_USER_NOT_FOUND.getText(new Object[] {attributes[0]}));
			} else {
				User user = users[0];
			
				// isValSpecified decides whether to touch the field and toStr2 decides between the
				// new text and a cleared null; the same pair is used for every attribute below.
				if (isValSpecified(attributes[2])) {
					user.setFirstName(toStr2(attributes[2]));
				}
				
				if (isValSpecified(attributes[3])) {
					user.setLastName(toStr2(attributes[3]));
				}
				if (isValSpecified(attributes[4])) {
					user.setTitle(toStr2(attributes[4]));
				}
				if (isValSpecified(attributes[5])) {
					user.setJobTitle(toStr2(attributes[5]));
				}
				if (isValSpecified(attributes[6])) {
					user.setHomePhoneNumber(toStr2(attributes[6]));
				}
				if (isValSpecified(attributes[7])) {
					user.setImName(toStr2(attributes[7]));
				}
				if (isValSpecified(attributes[8])) {
					user.setLocation(toStr2(attributes[8]));
				}
				if (isValSpecified(attributes[9])) {
					user.setOfficePhoneNumber(toStr2(attributes[9]));
				}
				if (isValSpecified(attributes[10])) {
					user.setCellPhoneNumber(toStr2(attributes[10]));
				}
				if (isValSpecified(attributes[11])) {
					user.setPagerNumber(toStr2(attributes[11]));
				}
				if (isValSpecified(attributes[12])) {
					user.setFaxNumber(toStr2(attributes[12]));
				}
				if (isValSpecified(attributes[13])) {
					user.setEmailAddress(toStr2(attributes[13]));
				}
				if (isValSpecified(attributes[14])) {
					user.setBusinessAddress(toStr2(attributes[14]));
				}
				if (isValSpecified(attributes[15])) {
					user.setOrganization(toStr2(attributes[15]));
				}

				getLog().trace(Strings.TRACE_UPDATE_USER, new Object[] {user.getPrincipalId()});
				getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_UPDATE_USER_CMD.getText()}));
				// The attribute update is sent before the password, so a password that fails to
				// decrypt leaves the attribute changes in place.
				directory.updateUser(user);

				getPrinter().print(Strings.TRACE_UPDATE_USER.getText(new Object[] {user.getPrincipalId()}));
			
				// don't update password if the value is Hyphen/Minus or Exclamation Mark
				if (isValSpecified(attributes[1]) && (!"-".equals(attributes[1]) && !"!".equals(attributes[1]))) {
					String pw = new String(CryptoHelper.decrypt(attributes[1]), "UTF-8");
					directory.setASBCredential(user.getPrincipalId(), new ASBCredential(pw));
				}
				getPrinter().print(Strings.TRACE_LINES.getText());
				
			} 
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Mirror of updateUser for groups: fetch by id, overwrite non-empty fields, clear on "-" or
	 * "!", leave empty fields alone. There is no password slot; index 1 is the name.
	 */
	public void updateGroup(String groupAttributes) {
		// Parms order:
		//		String principalId
		//			String name
		//			String groupType
		//			String webAddress
		//			String location
		//			String officePhoneNumber
		//			String cellPhoneNumber
		//			String pagerNumber
		//			String faxNumber
		//			String emailAddress
		//			String businessAddress
		//			String organization
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] attributes = bulkActionHelper.parseList(groupAttributes, new String[12], listSeparator);
			
			// retrieve group
			Group[] groups = directory.getGroupsById(new String[] {attributes[0]});
			// check for existing group with this ID
			if (groups == null || groups.length != 1) {
				getLog().error(Strings_CommonServices.ERROR_GROUP_NOT_FOUND, new Object[] {attributes[0]});
				getPrinter().print(Strings_CommonServices.ERROR_GROUP_NOT_FOUND.getText(new Object[] {attributes[0]}));
			} else {
				Group group = groups[0];
				
				// updating group name
				if (isValSpecified(attributes[1])) {
					group.setName(toStr2(attributes[1]));
				}
				// updating group type
				if (isValSpecified(attributes[2])) {
					group.setGroupType(toStr2(attributes[2]));
				}
				// updating web address
				if (isValSpecified(attributes[3])) {
					group.setWebAddress(toStr2(attributes[3]));
				}
				// updating location
				if (isValSpecified(attributes[4])) {
					group.setLocation(toStr2(attributes[4]));
				}
				// updating office phone
				if (isValSpecified(attributes[5])) {
					group.setOfficePhoneNumber(toStr2(attributes[5]));
				}
				// updating cell phone
				if (isValSpecified(attributes[6])) {
					group.setCellPhoneNumber(toStr2(attributes[6]));
				}
				// updating pager number
				if (isValSpecified(attributes[7])) {
					group.setPagerNumber(toStr2(attributes[7]));
				}
				// updating fax number
				if (isValSpecified(attributes[8])) {
					group.setFaxNumber(toStr2(attributes[8]));
				}
				// updating email address
				if (isValSpecified(attributes[9])) {
					group.setEmailAddress(toStr2(attributes[9]));
				}
				// updating business address
				if (isValSpecified(attributes[10])) {
					group.setBusinessAddress(toStr2(attributes[10]));
				}
				// updating organization
				if (isValSpecified(attributes[11])) {
					group.setOrganization(toStr2(attributes[11]));
				}
				
				getLog().trace(Strings.TRACE_UPDATE_GROUP, new Object[] {group.getPrincipalId()});
				getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_UPDATE_GROUP_CMD.getText()}));
				directory.updateGroup(group);

				getPrinter().print(Strings.TRACE_UPDATE_GROUP.getText(new Object[] {group.getPrincipalId()}));
				getPrinter().print(Strings.TRACE_LINES.getText());
			}
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Gives users a single project role on each listed project, replacing what they had. It splits
	 * the value into projects, users and roles, insists on exactly one role that is a project
	 * role, and keeps only users with a directly assigned DataStageUser role and no directly
	 * assigned DataStageAdmin role. For each valid project it then revokes the kept users'
	 * directly assigned roles of Product.DATASTAGE and assigns the new one. Example:
	 * "srv/p1~srv/p2$u1$r1" applies r1 for u1 on both projects.
	 */
	public void assignProjectUserRoles(String rolesString) {
		// Parms order:
		//					   String[] projectNames  = array of project names
	    //					   String[] userIds       = array of user ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ASSIGN_PROJECT_USER_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[3], sublistSeparator);
			
			getLog().trace(Strings.TRACE_ASSIGN_PROJECT_USER_ROLES, new Object[] {subLists[0], subLists[1], subLists[2]});
			
			// each sublist should be TEXT with list separators
			String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			String[] userIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
			
			// we only allow the assignment of one role when assigning users to DS projects
			if (roleIds == null || roleIds.length != 1) {
				// More than one role, or none, is rejected with a message before any lookup.
				getPrinter().print(Strings_CommonServices.ERROR_ONLY_ONE_DS_PROJ_ROLE_ALLOWED.getText());
				return;
			}
			
			// validate roles are DATASTAGE PROJECT roles
			if (isDataStageProjectRole(roleIds[0], directory)) {
				// Users specified must be DS users and not DS administrators.
				ArrayList<String> filteredUserIds = new ArrayList<String>();
				// Roles are fetched for all requested users at once and matched back by id; a
				// requested user absent from the result is neither kept nor reported.
				UserRoles[] usrRoles = directory.getUsersRoles(userIds);
				for (int j = 0; j < userIds.length; j++) {
					for (int k = 0; k < usrRoles.length; k++) {
						if (userIds[j].equals(usrRoles[k].getUserId())) {
							Role[] roles = usrRoles[k].getRoles();
							boolean isdsuser = false;
							for (int l=0; l < roles.length; l++) {
								// Only directly assigned roles count; the same role reaching the
								// user through a group does not qualify.
								if (roles[l].getIsDirectlyAssigned()) {
									// An admin role rules the user out even if DataStageUser was
									// seen earlier in the array, hence the removal from the
									// filtered list; break stops scanning that user's roles.
									if (roles[l].getRoleId().equals("DataStageAdmin")) {
										getPrinter().print(Strings_CommonServices.ERROR_USER_MUST_NOT_BE_ADMIN.getText(new Object[] { userIds[j] }));
										isdsuser = true;
										if (filteredUserIds.contains(userIds[j])) filteredUserIds.remove(userIds[j]);
										break;
									} else if (roles[l].getRoleId().equals("DataStageUser")) {
										filteredUserIds.add(userIds[j]);
										isdsuser = true;
									}
								}
							}
							// Reported when neither role was directly assigned.
							if (!isdsuser) {
								getPrinter().print(Strings_CommonServices.ERROR_USER_MUST_HAVE_DS_USER_ROLE.getText(new Object[] { userIds[j] }));
							}
							// Stops at the first UserRoles entry for this user id.
							break;
						}
					}
				}
				// If no user survives filtering nothing is assigned; the messages printed above
				// are the only output.
				if (!filteredUserIds.isEmpty()) {
					// Later calls and messages use only the filtered users.
					userIds = filteredUserIds.toArray(new String[filteredUserIds.size()]);
					
					for (int i=0; i<projectIds.length; i++) {
						// Project names must be host/name and exist; otherwise isProjectNameValid
						// logs and this project is skipped while the others proceed.
						if (isProjectNameValid(projectIds[i], directory)) {
							// get current user roles for this project
							UserRoles[] curURoles = directory.getProjectUsersRoles(userIds, projectIds[i]);
							
							// Existing project roles are revoked per user before assigning, so the
							// user ends with only the new directly assigned role of this product
							// on the project.
							if (curURoles.length != 0) {
								for (int j=0; j<curURoles.length; j++) {
									for (int k=0; k<userIds.length; k++) {
										if (curURoles[j].getUserId().equals(userIds[k])) {
											Role[] curRoles = curURoles[j].getRoles();
											ArrayList<String> rolesToRemove = new ArrayList<String>();
											for (int r=0; r<curRoles.length; r++) {
												// Only roles of this product that are directly
												// assigned are collected; roles reaching the user
												// otherwise are left alone.
												if (curRoles[r].getProduct().equals(Product.DATASTAGE) && curRoles[r].getIsDirectlyAssigned()) {
													rolesToRemove.add(curRoles[r].getRoleId());
												}
											}
											if (!rolesToRemove.isEmpty()) {
												String[] remRoles = rolesToRemove.toArray(new String[rolesToRemove.size()]);
												directory.revokeProjectUsersRoles(projectIds[i], remRoles, new String[] { curURoles[j].getUserId() });
												// Joins the revoked role ids with the list separator
												// for the message, for example "r1~r2".
												String remRole = remRoles[0];
												if (remRoles.length > 1) {
													for (int m = 1; m < remRoles.length; m++) {
														remRole = remRole + listSeparator + remRoles[m];
													}
												}
												getPrinter().print(Strings.TRACE_REMOVE_PROJECT_USER_ROLES.getText(new Object[] {projectIds[i], userIds[k], remRole}));
											}
											break;
										}
									}
								}
							}
							
							// One assign call per project covers all filtered users.
							directory.assignProjectUsersRoles(projectIds[i], roleIds, userIds);
							String usrIds = userIds[0];
							if (userIds.length > 1) {
								for (int m = 1; m < userIds.length; m++) {
									usrIds = usrIds + listSeparator + userIds[m];
								}
							}
							getPrinter().print(Strings.TRACE_ASSIGN_PROJECT_USER_ROLES.getText(new Object[] {projectIds[i], usrIds, subLists[2]}));
							getPrinter().print(Strings.TRACE_LINES.getText());
						}
					}
				}
			}
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Group counterpart of assignProjectUserRoles with two differences: when filtering groups any
	 * DataStageAdmin or DataStageUser role counts, whether directly assigned or not, and every
	 * current role of Product.DATASTAGE on the project is revoked, not only directly assigned
	 * ones. Otherwise the same one-role rule, project-role check, project validation and
	 * revoke-then-assign sequence apply.
	 */
	public void assignProjectGroupRoles(String rolesString) {
		// Parms order:
		//					   String[] projectNames  = array of project names
	    //					   String[] groupIds      = array of group ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ASSIGN_PROJECT_GROUP_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[3], sublistSeparator);
			
			getLog().trace(Strings.TRACE_ASSIGN_PROJECT_GROUP_ROLES, new Object[] {subLists[0], subLists[1], subLists[2]});
			
			// each sublist should be TEXT with list separators
			String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
			
			// we only allow the assignment of one role when assigning groups to DS projects
			if (roleIds == null || roleIds.length != 1) {
				getPrinter().print(Strings_CommonServices.ERROR_ONLY_ONE_DS_PROJ_ROLE_ALLOWED.getText());
				return;
			}
			
			// validate roles are DATASTAGE PROJECT roles
			if (isDataStageProjectRole(roleIds[0], directory)) {
				// Groups specified must have the DS user role and not the DS administrator role.
				ArrayList<String> filteredGroupIds = new ArrayList<String>();
				GroupRoles[] grpRoles = directory.getGroupsRoles(groupIds);
				for (int j = 0; j < groupIds.length; j++) {
					for (int k = 0; k < grpRoles.length; k++) {
						if (groupIds[j].equals(grpRoles[k].getGroupId())) {
							Role[] roles = grpRoles[k].getRoles();
							boolean isdsuser = false;
							for (int l=0; l < roles.length; l++) {
								// No getIsDirectlyAssigned test here, unlike the user filter.
								if (roles[l].getRoleId().equals("DataStageAdmin")) {
									getPrinter().print(Strings_CommonServices.ERROR_GROUP_MUST_NOT_BE_ADMIN.getText(new Object[] { groupIds[j] }));
									isdsuser = true;
									if (filteredGroupIds.contains(groupIds[j])) filteredGroupIds.remove(groupIds[j]);
									break;
								} else if (roles[l].getRoleId().equals("DataStageUser")) {
									filteredGroupIds.add(groupIds[j]);
									isdsuser = true;
								}
							}
							if (!isdsuser) {
								getPrinter().print(Strings_CommonServices.ERROR_GROUP_MUST_HAVE_DS_USER_ROLE.getText(new Object[] { groupIds[j] }));
							}
							break;
						}
					}
				}
				if (!filteredGroupIds.isEmpty()) {
					groupIds = filteredGroupIds.toArray(new String[filteredGroupIds.size()]);
					for (int i=0; i<projectIds.length; i++) {
						if (isProjectNameValid(projectIds[i], directory)) {
							// get current group roles for this project
							GroupRoles[] curGRoles = directory.getProjectGroupsRoles(groupIds, projectIds[i]);
							
							if (curGRoles.length != 0) {
								for (int j=0; j<curGRoles.length; j++) {
									for (int k=0; k<groupIds.length; k++) {
										if (curGRoles[j].getGroupId().equals(groupIds[k])) {
											Role[] curRoles = curGRoles[j].getRoles();
											ArrayList<String> rolesToRemove = new ArrayList<String>();
											for (int r=0; r<curRoles.length; r++) {
												// Collects all roles of this product, without the
												// direct-assignment test the user variant applies.
												if (curRoles[r].getProduct().equals(Product.DATASTAGE)) {
													rolesToRemove.add(curRoles[r].getRoleId());
												}
											}
											if (!rolesToRemove.isEmpty()) {
												String[] remRoles = rolesToRemove.toArray(new String[rolesToRemove.size()]);
												directory.revokeProjectGroupsRoles(projectIds[i], remRoles, new String[] { curGRoles[j].getGroupId() });
												String remRole = remRoles[0];
												if (remRoles.length > 1) {
													for (int m = 1; m < remRoles.length; m++) {
														remRole = remRole + listSeparator + remRoles[m];
													}
												}
												getPrinter().print(Strings.TRACE_REMOVE_PROJECT_GROUP_ROLES.getText(new Object[] {projectIds[i], groupIds[k], remRole}));
											}
											break;
										}
									}
								}
							}

							// Assigned once per valid project for all filtered groups.
							directory.assignProjectGroupsRoles(projectIds[i], roleIds, groupIds);
							String grpIds = groupIds[0];
							if (groupIds.length > 1) {
								for (int m = 1; m < groupIds.length; m++) {
									grpIds = grpIds + listSeparator + groupIds[m];
								}
							}
							getPrinter().print(Strings.TRACE_ASSIGN_PROJECT_GROUP_ROLES.getText(new Object[] {projectIds[i], grpIds, subLists[2]}));
							getPrinter().print(Strings.TRACE_LINES.getText());
						}
					}
				}
			}
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Revokes the listed roles from the listed users on each valid project. Unlike assignment it
	 * does not restrict the roles to project roles, does not filter users and accepts any number
	 * of roles; invalid project names are skipped with a logged error.
	 */
	public void removeProjectUserRoles(String rolesString) {
		// Parms order:
		//					   String[] projectNames  = array of project names
	    //					   String[] userIds       = array of user ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_REMOVE_PROJECT_USER_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[3], sublistSeparator);
			
			getLog().trace(Strings.TRACE_REMOVE_PROJECT_USER_ROLES, new Object[] {subLists[0], subLists[1], subLists[2]});
			
			// each sublist should be TEXT with list separators
			String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			String[] userIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
			
			for (int i=0; i<projectIds.length; i++) {
				if (isProjectNameValid(projectIds[i], directory)) {
					directory.revokeProjectUsersRoles(projectIds[i], roleIds, userIds);

					// The message echoes the raw user and role sections as typed.
					getPrinter().print(Strings.TRACE_REMOVE_PROJECT_USER_ROLES.getText(new Object[] {projectIds[i], subLists[1], subLists[2]}));
					getPrinter().print(Strings.TRACE_LINES.getText());
				}
			}
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Group counterpart of removeProjectUserRoles, with the same checks and skipping rules.
	 */
	public void removeProjectGroupRoles(String rolesString) {
		// Parms order:
		//					   String[] projectNames  = array of project names
	    //					   String[] groupIds      = array of group ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_REMOVE_PROJECT_GROUP_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[3], sublistSeparator);
			
			getLog().trace(Strings.TRACE_REMOVE_PROJECT_GROUP_ROLES, new Object[] {subLists[0], subLists[1], subLists[2]});
			
			// each sublist should be TEXT with list separators
			String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
			
			
			for (int i=0; i<projectIds.length; i++) {
				if (isProjectNameValid(projectIds[i], directory)) {
					directory.revokeProjectGroupsRoles(projectIds[i], roleIds, groupIds);

					getPrinter().print(Strings.TRACE_REMOVE_PROJECT_GROUP_ROLES.getText(new Object[] {projectIds[i], subLists[1], subLists[2]}));
					getPrinter().print(Strings.TRACE_LINES.getText());
				}
			}
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * The value is users, the sublist separator, then target user name and encrypted password
	 * joined by the list separator, for example "u1~u2$svc~enc". It needs a non-empty user list,
	 * exactly two credential parts, a datastage_server value and that server registered as a node.
	 * A "!" in either credential part removes the listed users' credentials for that server
	 * instead of adding. The password is decrypted with CryptoHelper and read as UTF-8 before
	 * being stored.
	 */
	public void addDataStageCredentials(String credString) {
		// Parms order:
		// 						String[] userIds        = an array of user IDs.
		//							DataStageCredential credential = a DataStageCredential containing the DataStage
		//																engine name, the target user name, and the password.
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_ADD_DS_CREDENTIALS_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(credString, new String[2], sublistSeparator);
			
			// each sublist should be TEXT with list separators
			String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] credentials = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			// check command arguments
			if (credentials == null || credentials.length != 2 || userIds == null || userIds.length <= 0) {
				// Thrown so the dedicated catch below logs invalid arguments without printing.
				throw new InvalidArgumentsException();
			}
			
			// Every occurrence of the password text in the credential section is replaced by
			// asterisks, so "svc~enc" traces as "svc~********"; the masked form is also what gets
			// printed on success.
			String maskedCredential = subLists[1].replace(credentials[1], "********");
			getLog().trace(Strings.TRACE_ADD_DS_CREDENTIALS, new Object[] {subLists[0], maskedCredential});
			
			// check to make sure we have a DataStage server name specified
			if (dataStageServerName == null || dataStageServerName.length() <= 0) {
				// The server name comes from the separate datastage_server option, not from the
				// value.
				getLog().error(Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] {"add_ds_credentials", "datastage_server"});
				throw new InvalidArgumentsException();
			}
			// Node names are compared ignoring case; the error includes the comma-joined
			// registered names.
			if (!isDataStageServerRegistered(dataStageServerName)) {
				getLog().error(Strings_CommonServices.ERROR_DATASTAGE_SERVER_NOT_FOUND, new Object[] {dataStageServerName, getRegisteredNodesNameList()});
				throw new InvalidArgumentsException();
			}
			// "!" as either the target user or the password means clear.
			if ("!".equals(credentials[0]) || "!".equals(credentials[1])) {
				// remove datastage credentials
				directory.removeDataStageCredential(userIds, dataStageServerName);
				getPrinter().print(Strings.TRACE_CLEAR_DS_CREDENTIALS.getText(new Object[] {dataStageServerName, subLists[0]}));
			} else {
				String pw = new String(CryptoHelper.decrypt(credentials[1]), "UTF-8");
				DataStageCredential dsCredential = new DataStageCredential(dataStageServerName, credentials[0], pw);
				
				directory.addDataStageCredential(userIds, dsCredential);
				getPrinter().print(Strings.TRACE_ADD_DS_CREDENTIALS.getText(new Object[] {dataStageServerName, subLists[0], maskedCredential}));
			}
			getPrinter().print(Strings.TRACE_LINES.getText());
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (InvalidArgumentsException e) {
			// Validation failures arrive here and are only logged, whereas unexpected exceptions
			// below are also printed.
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		} 
	}
	
	/**
	 * Sets or clears the fallback credential for the server named by datastage_server. The value
	 * is the target user and encrypted password joined by the list separator, for example
	 * "svc~enc", and must split into exactly two parts. A "!" in either part clears the default by
	 * passing a null credential; otherwise the password is decrypted with CryptoHelper, read as
	 * UTF-8 and stored.
	 */
	public void setDefaultDataStageCredentials(String credString) {
		// Parms order:
		//							DataStageCredential credential = a DataStageCredential containing the DataStage
		//																engine name, the target user name, and the password.
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_SET_DEFAULT_DS_CREDENTIALS_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			
			// mask the password part before tracing
			int sepIdx = credString == null ? -1 : credString.indexOf(listSeparator);
			// Everything after the first list separator is replaced by asterisks before tracing,
			// so "svc~enc" traces as "svc~********"; a value with no separator is traced
			// unchanged.
			getLog().trace(Strings.TRACE_SET_DEFAULT_DS_CREDENTIALS, sepIdx >= 0 ? credString.substring(0, sepIdx + 1) + "********" : credString);
			
			// each sublist should be TEXT with list separators
			String[] credentials = bulkActionHelper.parseList(credString, listSeparator);
			
			// check command arguments
			if (credentials == null || credentials.length != 2) {
				// Logged with the option name here, then the invalid-arguments message again from
				// the catch.
				getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA, "set_default_ds_credentials");
				throw new InvalidArgumentsException();
			}

			// check to make sure we have a DataStage server name specified
			if (dataStageServerName == null || dataStageServerName.length() <= 0) {
				getLog().error(Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] {"set_default_ds_credentials", "datastage_server"});
				throw new InvalidArgumentsException();
			}

			if (!isDataStageServerRegistered(dataStageServerName)) {
				getLog().error(Strings_CommonServices.ERROR_DATASTAGE_SERVER_NOT_FOUND, new Object[] {dataStageServerName, getRegisteredNodesNameList()});
				throw new InvalidArgumentsException();
			}
			if ("!".equals(credentials[0]) || "!".equals(credentials[1])) {
				// remove datastage credentials
				directory.setDefaultDataStageCredential(new String[] {dataStageServerName}, null);
				// A null credential passed to setDefaultDataStageCredential clears the default.
				getPrinter().print(Strings.TRACE_CLEAR_DEFAULT_DS_CREDENTIALS.getText(dataStageServerName));
			} else {
				String pw = new String(CryptoHelper.decrypt(credentials[1]), "UTF-8");
				DataStageCredential dsCredential = new DataStageCredential(dataStageServerName, credentials[0], pw);
				directory.setDefaultDataStageCredential(new String[] {dataStageServerName}, dsCredential);
				getPrinter().print(Strings.TRACE_SET_DEFAULT_DS_CREDENTIALS.getText(new Object[] {dataStageServerName, credentials[0], "********"}));
			}
			getPrinter().print(Strings.TRACE_LINES.getText());
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Prints the default mapped user name for the server named by datastage_server, after the same
	 * non-empty and registered checks the setters make. No password is fetched; asterisks are
	 * printed in its place only when a user name exists, and a null name prints as empty.
	 */
	public void getDefaultDataStageCredentials() {
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_GET_DEFAULT_DS_CREDENTIALS_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);

			getLog().trace(Strings.TRACE_GET_DEFAULT_DS_CREDENTIALS);
			
			// check to make sure we have a DataStage server name specified
			if (dataStageServerName == null || dataStageServerName.length() <= 0) {
				getLog().error(Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] {"get_default_ds_credentials", "datastage_server"});
				throw new InvalidArgumentsException();
			}
			if (!isDataStageServerRegistered(dataStageServerName)) {
				getLog().error(Strings_CommonServices.ERROR_DATASTAGE_SERVER_NOT_FOUND, new Object[] {dataStageServerName, getRegisteredNodesNameList()});
				throw new InvalidArgumentsException();
			}
			String userId = directory.getDefaultDataStageMappedUserName(dataStageServerName);
			getPrinter().print(Strings.TRACE_GET_DEFAULT_DS_CREDENTIALS.getText(new Object[] {dataStageServerName, userId ==  null ? "" : userId, userId == null || userId.length() == 0 ? "" : "********"}));

			getPrinter().print(Strings.TRACE_LINES.getText());
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Writes the shareUserRegistry configuration property of the "DSServer" application on the
	 * node named by datastage_server: ON becomes "true" and OFF becomes "false", both matched
	 * ignoring case. The server checks run before the value is interpreted.
	 */
	public void setSharedRegistry(String sharedString) {
		// Parms:
		//							String sharedString = the ON or OFF value
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_SET_SHARED_REGISTRY_CMD.getText()}));
			RegistrationService registrationService = ServiceFactory.getInstance()
					.getService(RegistrationService.class);
			
			getLog().trace(Strings.TRACE_SET_SHARED_REGISTRY, sharedString);
			
			String sharedFlag = null;
			
			// check to make sure we have a DataStage server name specified
			if (dataStageServerName == null || dataStageServerName.length() <= 0) {
				getLog().error(Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] {"set_shared_registry", "datastage_server"});
				throw new InvalidArgumentsException();
			}
			if (!isDataStageServerRegistered(dataStageServerName)) {
				getLog().error(Strings_CommonServices.ERROR_DATASTAGE_SERVER_NOT_FOUND, new Object[] {dataStageServerName, getRegisteredNodesNameList()});
				throw new InvalidArgumentsException();
			}
			
			if (ON.equalsIgnoreCase(sharedString)) {
				sharedFlag = "true";
			} else if (OFF.equalsIgnoreCase(sharedString)) {
				sharedFlag = "false";
			} else {
				// handleSetSharedRegistryRequest applies the same ON or OFF test before calling,
				// so on that path this branch is not taken.
				throw new InvalidArgumentsException();
			}
			ConfigProperty configProp = new ConfigProperty();
			configProp.setName("shareUserRegistry");
			configProp.setValue(sharedFlag);
			// The property is scoped to that node name and the application name "DSServer".
			registrationService.setConfigProperty(dataStageServerName, "DSServer", configProp);
			
			getPrinter().print(Strings.TRACE_SET_SHARED_REGISTRY.getText(sharedString));
			getPrinter().print(Strings.TRACE_LINES.getText());
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	
	/**
	 * Deletes every listed user in one deleteUsers call, for example "u1~u2". This method does not
	 * ask for confirmation; handleDeleteUserRequest has already done so unless force was given.
	 */
	public void deleteUser(String userString) {
		// Parms order:
		//					   String[] userIds       = array of user ids
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			
			String[] userIds = bulkActionHelper.parseList(userString, listSeparator);
			
			getLog().trace(Strings.TRACE_DELETE_USER, userString);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_DELETE_USER_CMD.getText()}));
			directory.deleteUsers(userIds);

			getPrinter().print(Strings.TRACE_DELETE_USER.getText(userString));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Deletes every listed group in one call; confirmation is handled by handleDeleteGroupRequest.
	 */
	public void deleteGroup(String groupString) {
		// Parms order:
		//					   String[] groupIds       = array of group ids
		
		try {
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			
			String[] groupIds = bulkActionHelper.parseList(groupString, listSeparator);
			
			getLog().trace(Strings.TRACE_DELETE_GROUP, groupString);
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_DELETE_GROUP_CMD.getText()}));
			directory.deleteGroups(groupIds);
			
			getPrinter().print(Strings.TRACE_DELETE_GROUP.getText(groupString));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Revokes each listed role from each listed user, for example "u1$r1~r2". No role-type check
	 * is made, unlike assignUserRoles.
	 */
	public void removeUserRoles(String rolesString) {
		// Parms order:
	    //					    String[] userIds       = array of user ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_REMOVE_USER_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_REMOVE_USER_ROLES, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			directory.revokeUserRoles(userIds, roleIds);

			getPrinter().print(Strings.TRACE_REMOVE_USER_ROLES.getText(new Object[] {subLists[0], subLists[1]}));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Group counterpart of removeUserRoles, also without a role-type check.
	 */
	public void removeGroupRoles(String rolesString) {
		// Parms order:
		//					   String[] groupIds      = array of group ids
		// 						String[] rolesIds      = array of role ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_REMOVE_GROUP_ROLES_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(rolesString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_REMOVE_GROUP_ROLES, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] groupIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			directory.revokeGroupRoles(groupIds, roleIds);

			getPrinter().print(Strings.TRACE_REMOVE_GROUP_ROLES.getText(new Object[] {subLists[0], subLists[1]}));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
	}
	
	/**
	 * Removes every listed user from every listed group in one call, for example "u1~u2$g1".
	 */
	public void removeUsersFromGroups(String usergroupString) {
		// Parms order:
		//					   String[] userIds       = array of user ids
		// 						String[] groupIds      = array of group ids
		
		try {
			getPrinter().print(Strings.TRACE_LINES_CMD_NAME.getText(new Object[] {Strings.TRACE_REMOVE_USER_GROUPS_CMD.getText()}));
			DirectoryService directory = ServiceFactory.getInstance()
					.getService(DirectoryService.class);
			BulkActionHelper bulkActionHelper = new BulkActionHelper();
			String[] subLists = bulkActionHelper.parseList(usergroupString, new String[2], sublistSeparator);
			
			getLog().trace(Strings.TRACE_REMOVE_USER_GROUPS, new Object[] {subLists[0], subLists[1]});
			
			// each sublist should be TEXT with list separators
			String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
			// each sublist should be TEXT with list separator
			String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
			
			directory.deleteUsersFromGroups(userIds, groupIds);

			getPrinter().print(Strings.TRACE_REMOVE_USER_GROUPS.getText(new Object[] {subLists[0], subLists[1]}));
			getPrinter().print(Strings.TRACE_LINES.getText());
			
		} catch (AccessException AccExc) {
			getPrinter().print(Strings_CommonServices.ERROR_NOT_ADMIN.getText(authUser));
			getLog().error(Strings_CommonServices.ERROR_NOT_ADMIN, authUser);
		} catch (RemoteException remoteExc) {
			getPrinter().print(remoteExc.toString());
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getPrinter().print(e.toString());
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
	}
	
	/**
	 * Accepts a name only in host/name form that the directory reports exactly. The text before
	 * the first '/' is the host pattern and the rest the name pattern, so "srv1/p1" searches host
	 * "srv1" and name "p1" and then requires "srv1/p1" itself among the results. A name without
	 * '/' or starting with '/' logs a syntax error. Every false result, including a null name,
	 * also logs the not-found error.
	 */
	private boolean isProjectNameValid(String projectName, DirectoryService directory) throws RemoteException {
		boolean retval = false;
		
		if (projectName != null) {
			// get host name from projectName string (must be in format <hostname>/<name>) and name from projectName string
			int idx = projectName.indexOf('/');
			if (idx > 0) {
				String[] projectNames = directory.findDataStageProjectNames(projectName.substring(0, idx), projectName.substring(idx+1));
				
				if (projectNames != null) {
					for (int i=0; i<projectNames.length; i++) {
						// The search may use patterns and return several names, hence the exact
						// comparison.
						if (projectNames[i].equals(projectName)) {
							retval = true;
							break;
						}
					}
				}
			} else {
				getLog().error(Strings_CommonServices.ERROR_BAD_PROJECT_NAME_SYNTAX);
			}
		}
		if (!retval) {
			getLog().error(Strings_CommonServices.ERROR_DATASTAGE_PROJECT_NAME_NOT_FOUND, new Object[] {projectName});
		}
		return retval;
	}

	/**
	 * Returns true only when every role id matches a role of type SUITE or PRODUCT. The first id
	 * without a match is logged and ends the check with false. A null id array, a null role list
	 * from the service, or an empty id array also give false, all three without a message.
	 */
	private boolean isSuiteOrProductRoles(String[] roleIds, DirectoryService directory) throws RemoteException {
		boolean retval = false;
		
		if (roleIds != null) {
			RoleType[] roletypes = { RoleType.SUITE, RoleType.PRODUCT };
			Role[] roles = directory.getRolesByTypes(roletypes);
			
			if (roles != null) {
				// for each roleId, verify that the roleID is either a suite or product role type
				for (int j=0; j<roleIds.length; j++) {
					// Reset per id so each one must find its own match.
					retval = false;
					for (int i=0; i<roles.length; i++) {
						if (roles[i].getRoleId().equals(roleIds[j])) {
							retval = true;
							break;
						}
					}
					if (!retval) {
						getLog().error(Strings_CommonServices.ERROR_NOT_SUITE_OR_PRODUCT_ROLE, new Object[] {roleIds[j]});
						return retval;
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * True when roleId is one of the PROJECT-type roles for Product.DATASTAGE. Any false result,
	 * including a null id or no roles returned, logs the not-a-project-role error with the id.
	 */
	private boolean isDataStageProjectRole(String roleId, DirectoryService directory) throws RemoteException {
		boolean retval = false;
		
		if (roleId != null) {
			Role[] dsprojRoles = directory.getRoleByTypeAndProduct(RoleType.PROJECT, Product.DATASTAGE);
			
			if (dsprojRoles != null) {
				// check that roleId is in the list of roles
				for (int i=0; i<dsprojRoles.length; i++) {
					if (dsprojRoles[i].getRoleId().equals(roleId)) {
						retval = true;
						break;
					}
				}
			}
		}
		if (!retval) {
			getLog().error(Strings_CommonServices.ERROR_NOT_DS_PROJECT_ROLE, new Object[] {roleId});
		}
		return retval;
	}
	
	/**
	 * Looks the name up among the cached registered nodes, ignoring case; a null or empty name is
	 * false without contacting the service. The call to getRegisteredNodes fills the cache that
	 * the loop then reads directly.
	 */
	private boolean isDataStageServerRegistered(String name) throws Exception {
		boolean retval = false;
		
		if (name != null && name.length() > 0) {
			if (getRegisteredNodes() != null) {
				for (int i=0; i<registeredNodes.length; i++) {
					if (name.equalsIgnoreCase(registeredNodes[i].getName())){
						retval = true;
						break;
					}
				}
			}
		}
		return retval;
	}
	

	
	/**
	 * Fetches the node list from RegistrationService on the first call and keeps it for the rest
	 * of the run. If the service returns null the cache stays empty and the next call asks again.
	 */
	private ASBNode[] getRegisteredNodes() throws Exception {
		if (registeredNodes == null) {
			RegistrationService registrationService = ServiceFactory.getInstance()
					.getService(RegistrationService.class);
			registeredNodes = registrationService.getRegisteredNodes();
			
			// Traced after the assignment so getRegisteredNodesNameList can build its list from
			// the nodes just fetched.
			getLog().trace(Strings.TRACE_REGISTERED_NODES, getRegisteredNodesNameList());
		}
		return registeredNodes;
	}
	
	private String getRegisteredNodesNameList() {
		// Built once from the cached nodes and then reused; while registeredNodes is null the
		// initial empty string is returned. Names are joined with ", ", for example "node1,
		// node2".
		if ((registeredNodesNameList == null || registeredNodesNameList.length() == 0) && registeredNodes != null) {
			StringBuffer sb = new StringBuffer();
			for (int i=0; i<registeredNodes.length; i++) {
				if (i>0) {
					sb.append(", ");
				}
				sb.append(registeredNodes[i].getName());
			}
			registeredNodesNameList = sb.toString();
		}
		return registeredNodesNameList;
	}


	/**
	 * Produces the field order that addUser and updateUser parse, with the list separator between
	 * fields and asterisks in the password slot; null attributes become empty fields and a null
	 * user gives an empty string. A user u1 with first name Ann and nothing else gives
	 * "u1~********~Ann" followed by thirteen empty fields.
	 */
	private String createUserDetailsString(User user) {
		StringBuffer sb = new StringBuffer();
		
		if (user != null) {
			sb.append(user.getPrincipalId() + listSeparator + "********");  // dummy password - the actual password is never output
			sb.append(listSeparator + toStr(user.getFirstName()));
			sb.append(listSeparator + toStr(user.getLastName()));
			sb.append(listSeparator + toStr(user.getTitle()));
			sb.append(listSeparator + toStr(user.getJobTitle()));
			sb.append(listSeparator + toStr(user.getHomePhoneNumber()));
			sb.append(listSeparator + toStr(user.getImName()));
			sb.append(listSeparator + toStr(user.getLocation()));
			sb.append(listSeparator + toStr(user.getOfficePhoneNumber()));
			sb.append(listSeparator + toStr(user.getCellPhoneNumber()));
			sb.append(listSeparator + toStr(user.getPagerNumber()));
			sb.append(listSeparator + toStr(user.getFaxNumber()));
			sb.append(listSeparator + toStr(user.getEmailAddress()));
			sb.append(listSeparator + toStr(user.getBusinessAddress()));
			sb.append(listSeparator + toStr(user.getOrganization()));
		}
		
		return sb.toString();
	}
	
	/**
	 * Same order addGroup and updateGroup parse: id, name, type, web address, location, phones,
	 * pager, fax, email, business address, organization. A null group gives an empty string.
	 */
	private String createGroupDetailsString(Group group) {
		StringBuffer sb = new StringBuffer();
		
		if (group != null) {
			sb.append(group.getPrincipalId());
			sb.append(listSeparator + toStr(group.getName()));
			sb.append(listSeparator + toStr(group.getGroupType()));
			sb.append(listSeparator + toStr(group.getWebAddress()));
			sb.append(listSeparator + toStr(group.getLocation()));
			sb.append(listSeparator + toStr(group.getOfficePhoneNumber()));
			sb.append(listSeparator + toStr(group.getCellPhoneNumber()));
			sb.append(listSeparator + toStr(group.getPagerNumber()));
			sb.append(listSeparator + toStr(group.getFaxNumber()));
			sb.append(listSeparator + toStr(group.getEmailAddress()));
			sb.append(listSeparator + toStr(group.getBusinessAddress()));
			sb.append(listSeparator + toStr(group.getOrganization()));
		}
		
		return sb.toString();
	}
	
	/**
	 * Joins principal ids with the list separator; a null array gives an empty string.
	 */
	private String createPrincipalIdsString(Principal[] principals) {
		StringBuffer sb = new StringBuffer();
		
		if (principals != null) {
			for (int i=0; i<principals.length; i++) {
				if (i != 0) { 
					sb.append(listSeparator);
				}
				sb.append(principals[i].getPrincipalId());
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Lists directly assigned roles first, then inherited ones marked "(I)", all joined by the
	 * list separator. count spans both passes so the separator appears only between entries. A
	 * role flagged both ways appears twice and one flagged neither way not at all. Example: direct
	 * r1 and inherited r2 give "r1~r2(I)".
	 */
	private String createRoleIdsString(Role[] roles) {
		StringBuffer sb = new StringBuffer();
		
		if (roles != null) {
			int count = 0;
			// first, directly assigned roles
			for( int i=0; i<roles.length; i++) {
				if (roles[i].getIsDirectlyAssigned()) {
					if (count++ != 0) { 
						sb.append(listSeparator);
					}
					sb.append(roles[i].getRoleId());
				}
			}
			// next, inherited roles
			for( int i=0; i<roles.length; i++) {
				if (roles[i].getIsInherited()) {
					if (count++ != 0) { 
						sb.append(listSeparator);
					}
					sb.append(roles[i].getRoleId() + "(I)");
				}
			}
		}
		
		return sb.toString();
	}

	/**
	 * Builds "project:roles" for each project where the user has roles, entries separated by
	 * INDENT, roles ordered direct first and then the rest marked "(I)". The second pass takes
	 * every role not directly assigned rather than testing getIsInherited. Failures are logged and
	 * whatever was built so far is returned. Example: "srv/p1:r1  srv/p2:r2(I)".
	 */
	private String createProjectUserString(String[] projects, DirectoryService directory, String userId) {
		StringBuffer sb = new StringBuffer();
		
		try {
			if (projects != null && projects.length > 0) {
				int projcount=0;
				for (int i=0; i<projects.length; i++) {
					// One remote lookup per project.
					Role[] roles = directory.getProjectUserRoles(userId, projects[i]);
					if (roles.length > 0) {
						if (projcount++ != 0) {
							sb.append(INDENT);
						}
						
						sb.append(projects[i] + ":");
						int count = 0;
						// first, directly assigned roles
						for( int j=0; j<roles.length; j++) {
							if (roles[j].getIsDirectlyAssigned()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId());
							}
						}
						for( int j=0; j<roles.length; j++) {
							if (!roles[j].getIsDirectlyAssigned()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId() + "(I)");
							}
						}
					}
				}
			}
		} catch (RemoteException remoteExc) {
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
		return sb.toString();
	}
	
	/**
	 * Same shape as createProjectUserString, but role ids are listed in service order with no
	 * "(I)" marking, so direct and inherited roles are not told apart.
	 */
	private String createProjectGroupString(String[] projects, DirectoryService directory, String groupId) {
		StringBuffer sb = new StringBuffer();
		
		try {
			if (projects != null && projects.length > 0) {
				int projcount=0;
				for (int i=0; i<projects.length; i++) {
					Role[] roles = directory.getProjectGroupRoles(groupId, projects[i]);
					if (roles.length > 0) {
						if (projcount++ != 0) {
							sb.append(INDENT);
						}
						sb.append(projects[i] + ":");
						int count = 0;
						for( int j=0; j<roles.length; j++) {
							if (count++ != 0) { 
								sb.append(listSeparator);
							}
							sb.append(roles[j].getRoleId());
						}
					}
				}
			}
		} catch (RemoteException remoteExc) {
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);	
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
		return sb.toString();
	}
	
	/**
	 * Builds two sections for one project: "GROUPS: " with group:roles entries, then "USERS: "
	 * with user:roles entries, each role list direct first and inherited marked "(I)". Principals
	 * with project roles are found first and their roles then fetched in one call per kind. A
	 * newline separates the sections only when the group section produced text, and a header
	 * appears whenever the role lookup returned entries, even if all their role lists are empty.
	 * Errors are logged and the partial text returned.
	 */
	private String createProjectRolesString(String project, DirectoryService directory) {
		StringBuffer sb = new StringBuffer();
		
		try {
			if (project != null) {
				// first retrieve groups with project role assignments
				Group[] pGroups = directory.getProjectGroups(project);
				// Collected ids feed a single role lookup for all groups of the project.
				ArrayList<String> groupIds = new ArrayList<String>();
				for (int i=0; i<pGroups.length; i++) {
					groupIds.add(pGroups[i].getPrincipalId());
				}
				GroupRoles[] gRoles = directory.getProjectGroupsRoles(groupIds.toArray(new String[groupIds.size()]), project);
				
				if (gRoles.length > 0) {
					sb.append(INDENT + "GROUPS: ");
				}
				
				int count = 0;
				int pcount = 0;
				for (int i=0; i<gRoles.length; i++) {
					Role[] roles = gRoles[i].getRoles();
					if (roles.length > 0) {
						// pcount puts INDENT between entries and skips principals whose role list
						// is empty.
						if (pcount++ != 0) {
							sb.append(INDENT);
						}
						
						sb.append(gRoles[i].getGroupId() + ":");
						// first, directly assigned roles
						count = 0;
						for( int j=0; j<roles.length; j++) {
							if (roles[j].getIsDirectlyAssigned()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId());
							}
						}
						// next, inherited roles
						for( int j=0; j<roles.length; j++) {
							if (roles[j].getIsInherited()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId() + "(I)");
							}
						}
					}
				}

				// next, retrieve users with project role assignments
				User[] pUsers = directory.getProjectUsers(project);
				ArrayList<String> userIds = new ArrayList<String>();
				for (int i=0; i<pUsers.length; i++) {
					userIds.add(pUsers[i].getPrincipalId());
				}
				// The user section repeats the group logic; pcount is reset for it and count is
				// reset per entry.
				UserRoles[] uRoles = directory.getProjectUsersRoles(userIds.toArray(new String[userIds.size()]), project);
				
				if (uRoles.length > 0) {
					if (sb.length() > 0) {
						sb.append("\n");
					}
					sb.append(INDENT + "USERS: ");
				}
				
				pcount = 0;
				for (int i=0; i<uRoles.length; i++) {
					Role[] roles = uRoles[i].getRoles();
					if (roles.length > 0) {
						if (pcount++ != 0) { // separate entries after the first one
							sb.append(INDENT);
						}
						sb.append(uRoles[i].getUserId() + ":");
						count = 0;
						// first, directly assigned roles
						for( int j=0; j<roles.length; j++) {
							if (roles[j].getIsDirectlyAssigned()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId());
							}
						}
						// next, inherited roles
						for( int j=0; j<roles.length; j++) {
							if (roles[j].getIsInherited()) {
								if (count++ != 0) { 
									sb.append(listSeparator);
								}
								sb.append(roles[j].getRoleId() + "(I)");
							}
						}
					}
				}
			}
		} catch (RemoteException remoteExc) {
			getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, remoteExc);	
		} catch (Exception e) {
			getLog().error(Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS);
		}
		
		return sb.toString();
	}
	
	/**
	 * For every registered node that has an application named "DSServer", asks for the user's
	 * mapped name on that node and appends "node:mappedUser", joined by the list separator, for
	 * example "eng1:svc~eng2:svc2". Nodes without the application or without a mapping are left
	 * out. getRegisteredNodes runs first to fill the cache, and its exceptions propagate to the
	 * caller.
	 */
	private String createEngineCredentialsString(DirectoryService directory, String userId) throws Exception {
		StringBuffer sb = new StringBuffer();
		
		// first retrieve registered DS engines
		getRegisteredNodes();
		if (userId != null && registeredNodes != null) {
			int count = 0;
			for (int i=0; i<registeredNodes.length; i++) {
				// if this ASB node has the "DSServer" application, then check for credentials
				ASBApplication[] apps = registeredNodes[i].getRegisteredApplications();
				if (apps != null && apps.length > 0) {
					for (int j=0; j<apps.length; j++) {
						if ("DSServer".equals(apps[j].getName())) {
							// get mapped username if any
							String mappedUserId = directory.getDataStageMappedUserName(userId, registeredNodes[i].getName());
							if (mappedUserId != null && mappedUserId.length() > 0) {
								if (count++ != 0) {
									sb.append(listSeparator);
								}
								sb.append(registeredNodes[i].getName() + ':' + mappedUserId);
							}
							// Stops scanning this node's applications once "DSServer" is found,
							// mapped or not.
							break;
						}
					}
				}
			}
		}
		return sb.toString();
	}

	
	/**
	 * Turns null into an empty field for the details strings.
	 */
	private String toStr(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Update marker: "-" and "!" become null, which clears the attribute; any other text passes
	 * through unchanged.
	 */
	private String toStr2(String s) {
		return "-".equals(s) || "!".equals(s) ? null : s;
	}
	
	/**
	 * True for text of length one or more; decides whether an update field is applied at all.
	 */
	private boolean isValSpecified(String s) {
		return (s != null && s.length() > 0);
	}
	
	// read in the command file and join its trimmed lines
	private String constructCommands(String commandFile) throws IOException {
		// Reads the file with the platform default charset and concatenates every trimmed line
		// with nothing between them, so the whole file becomes one string for bulkCopy. Leading
		// and trailing spaces on each line are lost, and two lines "a" and "b" join as "ab".
		LineNumberReader commandReader = new LineNumberReader(new FileReader(commandFile));
		String line = commandReader.readLine();
		StringBuffer command = new StringBuffer();

		while (line != null) {
			command.append(line.trim());
			line = commandReader.readLine();
		}
		return command.toString();
	}
	
	/**
	 * Keeps asking until the input matches one of the yes or no answers, ignoring case. Anything
	 * else, including a blank line, asks again; the end of the input answers no. The yes and no
	 * lists come from comma-separated resource texts and are split once, on first use.
	 */
	private boolean prompt(String msg) {
		while (true) {
			if (msg != null) {
				// Printed straight to System.out rather than through getPrinter.
				System.out.print(msg + ' ');
			}
			String input = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					System.in));
			try {
				input = reader.readLine();
				// End of input counts as no, so a run with no console input does not keep asking.
				if (input == null) {
					return false;
				}

				// Resource texts are split on commas only when first needed and then kept in the
				// fields for later prompts.
				if (yesResponses == null) {
					yesResponses = Strings.PROMPT_RESPONSE_YES.getText()
							.split(",");
				}
				if (yesResponses != null) {
					for (int i = 0; i < yesResponses.length; ++i) {
						if (yesResponses[i].equalsIgnoreCase(input)) {
							return true;
						}
					}
				}

				if (noResponses == null) {
					noResponses = Strings.PROMPT_RESPONSE_NO.getText().split(
							",");
				}
				if (noResponses != null) {
					for (int i = 0; i < noResponses.length; ++i) {
						if (noResponses[i].equalsIgnoreCase(input)) {
							return false;
						}
					}
				}
			} catch (IOException ioe) {
				// A read error is printed and the question asked again.
				getPrinter().print(ioe.toString());
			}
		}
	}


	/**
	 * Stops quietly when the command line fails to parse or help was shown, and exits with status
	 * 1 when login fails. Otherwise it performs the requested operations and logs out in finally,
	 * which also runs if an operation throws. System.exit does not return, so the finally block is
	 * not reached on the login-failure path. A normal run returns without an explicit exit status.
	 */
	public static void main(String[] args) {
		DirectoryCommand cmd = new DirectoryCommand();
		if (!cmd.initCommandLine(args)) {
			return;
		}
		try {
			if (!cmd.authenticate()) {
				System.exit(1);
				return;
			}
			cmd.getLog().trace(Strings.TRACE_LINES);
			// The logged-in trace shows the resolved user id, or null under sso.
			cmd.getLog().trace(
					Strings.TRACE_LOGGED_IN,
					new Object[] { cmd.userPassword == null ? null : cmd.userPassword
								.getUserId() });
			cmd.handleRequest();
		} finally {
			cmd.unauthenticate();
		}
	}

}
