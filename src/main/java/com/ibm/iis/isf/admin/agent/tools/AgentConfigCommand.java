/*
 * Command-line tool that changes and lists agent, handler type and router records held by the
 * AgentConfiguration service. main calls processArgs, which builds the option descriptors, parses
 * the arguments and insists on exactly one primary option. handleRequest then checks that option's
 * required arguments and calls one public operation; for install and uninstall it reads an XML
 * file whose elements processDocument maps onto the same operations. Each operation fetches the
 * service through getAgentConfig, which logs in once on first use and keeps the
 * AuthenticationService in a field for node key lookup and logout. Failures are logged and most
 * end the process through System.exit, with status 2 mostly for missing or malformed command-line
 * input and status 1 through logExceptionAndExit, while main logs out in a finally block.
 */
package com.ibm.iis.isf.admin.agent.tools;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.AgentNotConfiguredException;
import com.ibm.iis.isf.agent.config.AgentNotFoundException;
import com.ibm.iis.isf.agent.config.DuplicateHandlerTypeException;
import com.ibm.iis.isf.agent.config.DuplicateRouterException;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeNotFoundException;
import com.ibm.iis.isf.agent.config.InvalidHandlerTypeException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.config.RouterNotFoundException;
import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.LongCommandLineArgument;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.LoginException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This command line tool reads agent, handler type and router configuration from the command line
 * or an XML file and writes it into the agent configuration service.
 * 
 */
public class AgentConfigCommand extends CommandSkeleton {
	/**
	 * Option names and their help texts are resolved once, when the class loads. The names are the
	 * keys later passed to commandLine.getArgument, so a descriptor and every lookup of it must
	 * use the same constant.
	 */
	private static final String REGISTER_HANDLER_TYPE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_REGISTER_HANDLER_TYPE_NAME.getText();
	private static final String REGISTER_HANDLER_TYPE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_REGISTER_HANDLER_TYPE_HELP.getText();
	private static final String REGISTER_ROUTER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_REGISTER_ROUTER_NAME.getText();
	private static final String REGISTER_ROUTER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_REGISTER_ROUTER_HELP.getText();
	private static final String REGISTER_AGENT_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_REGISTER_AGENT_NAME.getText();
	private static final String REGISTER_AGENT_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_REGISTER_AGENT_HELP.getText();
	private static final String ENABLE_HANDLER_TYPE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_ENABLE_HANDLER_TYPE_NAME.getText();
	private static final String ENABLE_HANDLER_TYPE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_ENABLE_HANDLER_TYPE_HELP.getText();
	private static final String ENABLE_ROUTER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_ENABLE_ROUTER_NAME.getText();
	private static final String ENABLE_ROUTER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_ENABLE_ROUTER_HELP.getText();
	private static final String UNREGISTER_HANDLER_TYPE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_UNREGISTER_HANDLER_TYPE_NAME.getText();
	private static final String UNREGISTER_HANDLER_TYPE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_UNREGISTER_HANDLER_TYPE_HELP.getText();
	private static final String UNREGISTER_ROUTER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_UNREGISTER_ROUTER_NAME.getText();
	private static final String UNREGISTER_ROUTER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_UNREGISTER_ROUTER_HELP.getText();
	private static final String UNREGISTER_AGENT_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_UNREGISTER_AGENT_NAME.getText();
	private static final String UNREGISTER_AGENT_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_UNREGISTER_AGENT_HELP.getText();
	private static final String DISABLE_HANDLER_TYPE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_DISABLE_HANDLER_TYPE_NAME.getText();
	private static final String DISABLE_HANDLER_TYPE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_DISABLE_HANDLER_TYPE_HELP.getText();
	private static final String DISABLE_ROUTER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_DISABLE_ROUTER_NAME.getText();
	private static final String DISABLE_ROUTER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_DISABLE_ROUTER_HELP.getText();
	private static final String LIST_AGENT_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_LIST_AGENT_NAME.getText();
	private static final String LIST_AGENT_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_LIST_AGENT_HELP.getText();
	private static final String LIST_ROUTER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_LIST_ROUTER_NAME.getText();
	private static final String LIST_ROUTER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_LIST_ROUTER_HELP.getText();
	private static final String LIST_ALL_AGENTS_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_LIST_ALL_AGENTS_NAME.getText();
	private static final String LIST_ALL_AGENTS_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_LIST_ALL_AGENTS_HELP.getText();
	private static final String LIST_ALL_ROUTERS_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_LIST_ALL_ROUTERS_NAME.getText();
	private static final String LIST_ALL_ROUTERS_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_LIST_ALL_ROUTERS_HELP.getText();
	private static final String CLEAN_ALL_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_CLEAN_ALL_NAME.getText();
	private static final String CLEAN_ALL_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_CLEAN_ALL_HELP.getText();
	private static final String INSTALL_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_INSTALL_NAME.getText();
	private static final String INSTALL_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_INSTALL_HELP.getText();
	private static final String UNINSTALL_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_UNINSTALL_NAME.getText();
	private static final String UNINSTALL_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_UNINSTALL_HELP.getText();

	/**
	 * The primary options. processArgs counts how many of these were given, rejects zero or more
	 * than one, and shows the whole array in both error messages. handleRequest tests the same
	 * options in its own order, so a new primary option needs an entry here, a descriptor in
	 * processArgs and a branch in handleRequest.
	 */
	private static String[] COMMANDS = {
			REGISTER_HANDLER_TYPE_ARG_NAME,
			REGISTER_ROUTER_ARG_NAME,
			REGISTER_AGENT_ARG_NAME,
			ENABLE_HANDLER_TYPE_ARG_NAME,
			ENABLE_ROUTER_ARG_NAME,
			UNREGISTER_HANDLER_TYPE_ARG_NAME,
			UNREGISTER_ROUTER_ARG_NAME,
			UNREGISTER_AGENT_ARG_NAME,
			DISABLE_HANDLER_TYPE_ARG_NAME,
			DISABLE_ROUTER_ARG_NAME,
			LIST_AGENT_ARG_NAME,
			LIST_ROUTER_ARG_NAME,
			LIST_ALL_AGENTS_ARG_NAME,
			LIST_ALL_ROUTERS_ARG_NAME,
			CLEAN_ALL_ARG_NAME,
			INSTALL_ARG_NAME,
			UNINSTALL_ARG_NAME
			};

	/**
	 * Names and help texts of the secondary arguments the primary options use. Which of them are
	 * required depends on the branch taken in handleRequest, not on the descriptors.
	 */
	private static final String HOST_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_HOST_NAME.getText();
	private static final String HOST_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_HOST_HELP.getText();
	private static final String PORT_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_PORT_NAME.getText();
	private static final String PORT_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_PORT_HELP.getText();
	private static final String TYPE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_TYPE_NAME.getText();
	private static final String TYPE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_TYPE_HELP.getText();
	private static final String POOL_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_POOL_NAME.getText();
	private static final String POOL_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_POOL_HELP.getText();
	private static final String QUERY_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_QUERY_NAME.getText();
	private static final String QUERY_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_QUERY_HELP.getText();
	private static final String DISPLAYNAME_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_DISPLAYNAME_NAME.getText();
	private static final String DISPLAYNAME_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_DISPLAYNAME_HELP.getText();
	private static final String NAME_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_NAME_NAME.getText();
	private static final String NAME_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_NAME_HELP.getText();
	private static final String APPLICATION_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_APPLICATION_NAME.getText();
	private static final String APPLICATION_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_APPLICATION_HELP.getText();
	private static final String LOAD_BALANCER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_LOAD_BALANCER_NAME.getText();
	private static final String LOAD_BALANCER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_LOAD_BALANCER_HELP.getText();
	private static final String MAX_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_MAX_NAME.getText();
	private static final String MAX_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_MAX_HELP.getText();
	private static final String ENABLED_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_ENABLED_NAME.getText();
	private static final String ENABLED_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_ENABLED_HELP.getText();
	private static final String PROPERTIES_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_PROPERTIES_NAME.getText();
	private static final String PROPERTIES_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_PROPERTIES_HELP.getText();
	private static final String INT_PROPERTIES_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_INT_PROPERTIES_NAME.getText();
	private static final String INT_PROPERTIES_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_INT_PROPERTIES_HELP.getText();
	/**
	 * Unlike the names above, the credential option names are used as plain constants without
	 * getText. authenticate looks the arguments up through these same Constants fields, which
	 * keeps the descriptor names and those lookups in step.
	 */
	private static final String USER_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_USER_NAME;
	private static final String USER_ARG_SHORTCUT = Constants.A_AGENT_CONFIG_COMMAND_USER_SHORTCUT;
	private static final String USER_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_USER_HELP;
	private static final String PASSWORD_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_PASSWORD_NAME;
	private static final String PASSWORD_ARG_SHORTCUT = Constants.A_AGENT_CONFIG_COMMAND_PASSWORD_SHORTCUT;
	private static final String PASSWORD_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_PASSWORD_HELP;
	private static final String AUTHFILE_ARG_NAME = Constants.A_AGENT_CONFIG_COMMAND_AUTHFILE_NAME;
	private static final String AUTHFILE_ARG_SHORTCUT = Constants.A_AGENT_CONFIG_COMMAND_AUTHFILE_SHORTCUT;
	private static final String AUTHFILE_ARG_HELP = Strings.A_AGENT_CONFIG_COMMAND_AUTHFILE_HELP;

	/**
	 * Top-level element names that processDocument acts on; any other child of the document root
	 * is skipped without a message.
	 */
	private static final String ELEM_REGISTER_AGENT = Constants.ELEM_REGISTER_AGENT;
	private static final String ELEM_REGISTER_HANDLER = Constants.ELEM_REGISTER_HANDLER;
	private static final String ELEM_REGISTER_ROUTER = Constants.ELEM_REGISTER_ROUTER;
	private static final String ELEM_ENABLE_HANDLER = Constants.ELEM_ENABLE_HANDLER;
	private static final String ELEM_ENABLE_ROUTER = Constants.ELEM_ENABLE_ROUTER;

	/**
	 * Attribute names read from those elements. An absent attribute comes back from the DOM as an
	 * empty string, which the helper methods below treat as missing.
	 */
	private static final String ATTR_HOST = Constants.ATTR_HOST;
	private static final String ATTR_PORT = Constants.ATTR_PORT;
	private static final String ATTR_TYPE = Constants.ATTR_TYPE;
	private static final String ATTR_DISPLAY_NAME = Constants.ATTR_DISPLAY_NAME;
	private static final String ATTR_POOL_CLASS_NAME = Constants.ATTR_POOL_CLASS_NAME;
	private static final String ATTR_QUERY_CLASS_NAME = Constants.ATTR_QUERY_CLASS_NAME;
	private static final String ATTR_NAME = Constants.ATTR_NAME;
	private static final String ATTR_APPLICATION = Constants.ATTR_APPLICATION;
	private static final String ATTR_LOAD_BALANCER = Constants.ATTR_LOAD_BALANCER;
	private static final String ATTR_MAX_RETRIES = Constants.ATTR_MAX_RETRIES;
	private static final String ATTR_ENABLED = Constants.ATTR_ENABLED;
	private static final String ATTR_PROPERTIES = Constants.ATTR_PROPERTIES;
	private static final String ATTR_INT_PROPERTIES = Constants.ATTR_INT_PROPERTIES;

	/**
	 * Prefix and suffix pairs naming handler type properties whose values enableHandlerType
	 * encrypts before storing them. A key matches a pair when it starts with the first string and
	 * ends with the second; for example DS.main.PASSWORD matches the first pair, while
	 * DS.main.USER matches neither. Router properties are not checked against this table.
	 */
	private static final String[][] ENCRYPTED_PROPERTIES = new String[][] {{"DS.", ".PASSWORD"},{"CS.", ".PASSWORD"}};

	/**
	 * Set by processArgs and read by handleRequest and authenticate, so processArgs must succeed
	 * before any operation runs; commandDescriptors is only used to build it.
	 */
	private CommandLine commandLine;
	private CommandLineArgumentDescriptor[] commandDescriptors;
	
	/**
	 * Filled in by authenticate on the first getAgentConfig call. enableHandlerType uses it to get
	 * the agent node's public key, and logout uses it to end the session; logout is skipped while
	 * it is still null.
	 */
	private AuthenticationService authenticationService;

	/**
	 * Flag on whether the user has been authenticated (to prevent trying more than once)
	 */
	public boolean isAuthenticated = false;
	
	/**
	 * Process the command line arguments
	 * 
	 * @param args
	 *            Command line arguments
	 * @return true if a valid command else false
	 */
	private boolean processArgs(String[] args) {
		// A default log and printer are installed first so that descriptor or parsing errors can
		// be reported before a CommandLine exists. They are replaced by the command line's own
		// helpers only after the primary option check passes.
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());
		// Set up the argument descriptors (argument kinds: 7 string value, 8 no value, 1 long value)
		try {
			// Install and uninstall carry the XML file path as a string value, while the other
			// primary options are toggles with no value. Max and port are parsed as long values
			// and narrowed to int by casts in handleRequest. The sso toggle is the only entry
			// whose shortcut is a literal rather than a constant.
			commandDescriptors = new CommandLineArgumentDescriptor[] {
					new CommandLineArgumentDescriptor(
							INSTALL_ARG_NAME,
							null,
							INSTALL_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							UNINSTALL_ARG_NAME,
							null,
							UNINSTALL_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING,
							null),
					new CommandLineArgumentDescriptor(
							REGISTER_AGENT_ARG_NAME,
							null,
							REGISTER_AGENT_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							UNREGISTER_AGENT_ARG_NAME,
							null,
							UNREGISTER_AGENT_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							REGISTER_HANDLER_TYPE_ARG_NAME,
							null,
							REGISTER_HANDLER_TYPE_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							UNREGISTER_HANDLER_TYPE_ARG_NAME,
							null,
							UNREGISTER_HANDLER_TYPE_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							REGISTER_ROUTER_ARG_NAME,
							null,
							REGISTER_ROUTER_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							UNREGISTER_ROUTER_ARG_NAME,
							null,
							UNREGISTER_ROUTER_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							ENABLE_ROUTER_ARG_NAME,
							null,
							ENABLE_ROUTER_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							DISABLE_ROUTER_ARG_NAME,
							null,
							DISABLE_ROUTER_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							ENABLE_HANDLER_TYPE_ARG_NAME,
							null,
							ENABLE_HANDLER_TYPE_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							DISABLE_HANDLER_TYPE_ARG_NAME,
							null,
							DISABLE_HANDLER_TYPE_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							LIST_AGENT_ARG_NAME,
							null,
							LIST_AGENT_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							LIST_ROUTER_ARG_NAME,
							null,
							LIST_ROUTER_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							LIST_ALL_AGENTS_ARG_NAME,
							null,
							LIST_ALL_AGENTS_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							LIST_ALL_ROUTERS_ARG_NAME,
							null,
							LIST_ALL_ROUTERS_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					new CommandLineArgumentDescriptor(
							CLEAN_ALL_ARG_NAME,
							null,
							CLEAN_ALL_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE,
							null),
					// Arguments
					new CommandLineArgumentDescriptor(
							NAME_ARG_NAME,
							null,
							NAME_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							APPLICATION_ARG_NAME,
							null,
							APPLICATION_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							HOST_ARG_NAME,
							null,
							HOST_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							TYPE_ARG_NAME,
							null,
							TYPE_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							POOL_ARG_NAME,
							null,
							POOL_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							QUERY_ARG_NAME,
							null,
							QUERY_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							DISPLAYNAME_ARG_NAME,
							null,
							DISPLAYNAME_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							LOAD_BALANCER_ARG_NAME,
							null,
							LOAD_BALANCER_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							MAX_ARG_NAME,
							null,
							MAX_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.LONG, null),
					new CommandLineArgumentDescriptor(
							ENABLED_ARG_NAME,
							null,
							ENABLED_ARG_HELP,
							true,
							false,
							false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(
							PROPERTIES_ARG_NAME,
							null,
							PROPERTIES_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							INT_PROPERTIES_ARG_NAME,
							null,
							INT_PROPERTIES_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							PORT_ARG_NAME,
							null,
							PORT_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.LONG, null),
					new CommandLineArgumentDescriptor(
							"sso", "sso", CommonOptions.SSO_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(
							PASSWORD_ARG_NAME,
							PASSWORD_ARG_SHORTCUT,
							PASSWORD_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							USER_ARG_NAME,
							USER_ARG_SHORTCUT,
							USER_ARG_HELP,
							true,
							true,
							false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							AUTHFILE_ARG_NAME, 
							AUTHFILE_ARG_SHORTCUT, 
							AUTHFILE_ARG_HELP, 
							true, 
							true, 
							false, 
							CommandLineArgumentDescriptor.STRING,
							null)
				};
		} catch (IllegalArgumentDescriptorException iade) {
			// A malformed descriptor table is reported and false is returned, which makes main
			// exit with status 2.
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_INVALID_ARGS, iade.getMessage());
			return false;
		}
		try {
			// Parsing can fail in two ways. A descriptor problem exits at once with status 2, and
			// invalid user arguments return false, which reaches the same status through main. The
			// return after System.exit only satisfies the compiler.
			commandLine = new CommandLine(commandDescriptors, args);
		} catch (IllegalArgumentDescriptorException iade) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_INVALID_ARGS, iade.getMessage());
			System.exit(2);
			return false;
		} catch (InvalidArgumentsException iae) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_INVALID_ARGS, iae.getMessage());
			return false;
		}
		// When help is requested no primary option is needed. Usage is printed and false is
		// returned, so even a help request ends with exit status 2.
		if (!commandLine.isHelpOn()) {
			// Check that we have a primary command (but not too many).
			List<String> list = new LinkedList<String>();
			// Each primary option that was given adds its name to the list. For example, passing
			// the register agent and list agent toggles together yields two names and the too-many
			// error, and passing only host and port yields none and the no-primary error.
			for (int i = 0; i < COMMANDS.length; i++) {
				if (commandLine.getArgument(COMMANDS[i]) != null) {
					list.add(commandLine.getArgument(COMMANDS[i]).getName());
				}
			}
			if (list.size() < 1) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_NO_PRIMARY_OPTION, new Object[]{Arrays.asList(COMMANDS)});
				return false;
			}
			if (list.size() > 1) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_TOO_MANY_PRIMARY_OPTIONS, new Object[]{Arrays.asList(COMMANDS)});
				return false;
			}
			// From here on, messages go through the log and printer that the parsed command line
			// provides.
			setLog(commandLine.getLogHelper());
			setPrinter(commandLine.getOutputPrinter());
			return true;
		} else {
			commandLine.usageForThis(AgentConfigCommand.class);
			return false;
		}
	}

	/**
	 * Primary method to actually handle the command that has been sent
	 */
	private void handleRequest() {
		// processArgs has already ensured exactly one primary option, so at most one branch
		// matches. Each branch reads its required arguments, exiting with status 2 when one is
		// missing, collects the optional ones and calls one public operation.
		if (commandLine.getArgument(INSTALL_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine.getArgument(INSTALL_ARG_NAME);
			// The file path is the value of the install option itself. true selects install mode
			// here, and false selects uninstall mode in the next branch.
			processFile(arg.getValue(),true);
		} else if (commandLine.getArgument(UNINSTALL_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine.getArgument(UNINSTALL_ARG_NAME);
			processFile(arg.getValue(),false);
		} else if (commandLine.getArgument(REGISTER_AGENT_ARG_NAME) != null) {
			// The -1 port is only a placeholder; the branch either exits on a missing port or
			// reads it before the call.
			String host = null;
			long port = -1;
			
			// Each required-argument check logs the primary option and the missing argument, then
			// ends the process; the return only keeps the compiler satisfied.
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_AGENT_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_AGENT_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			// The long value is narrowed by the int cast at the call, so a value outside the int
			// range wraps; for example 4294967297 becomes 1.
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			registerAgent(host, (int) port);
		} else if (commandLine.getArgument(UNREGISTER_AGENT_ARG_NAME) != null) {
			String host = null;
			long port = -1;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{UNREGISTER_AGENT_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{UNREGISTER_AGENT_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			// Unregistering an agent that is not there only logs a message, so this branch needs
			// the same host and port as registration and nothing more.
			unregisterAgent(host, (int) port);
		} else if (commandLine.getArgument(REGISTER_HANDLER_TYPE_ARG_NAME) != null) {
			String type = null;
			String pool = null;
			String query = null;
			String displayName = null;
			
			// Type and pool class are required to register a handler type. Query class and display
			// name are optional and stay null when not given.
			if (commandLine.getArgument(TYPE_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_HANDLER_TYPE_ARG_NAME, TYPE_ARG_NAME});
				System.exit(2);
				return;
			}
			type = ((StringCommandLineArgument)commandLine.getArgument(TYPE_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(POOL_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_HANDLER_TYPE_ARG_NAME, POOL_ARG_NAME});
				System.exit(2);
				return;
			}
			pool = ((StringCommandLineArgument)commandLine.getArgument(POOL_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(QUERY_ARG_NAME) != null) {
				query = ((StringCommandLineArgument)commandLine.getArgument(QUERY_ARG_NAME)).getValue();
			}
			if (commandLine.getArgument(DISPLAYNAME_ARG_NAME) != null) {
				displayName = ((StringCommandLineArgument)commandLine.getArgument(DISPLAYNAME_ARG_NAME)).getValue();
			}
			
			// A null display name is replaced by the type name inside registerHandlerType.
			registerHandlerType(type, displayName, pool, query);
		} else if (commandLine.getArgument(UNREGISTER_HANDLER_TYPE_ARG_NAME) != null) {
			String type = null;
			
			if (commandLine.getArgument(TYPE_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{UNREGISTER_HANDLER_TYPE_ARG_NAME, TYPE_ARG_NAME});
				System.exit(2);
				return;
			}
			type = ((StringCommandLineArgument)commandLine.getArgument(TYPE_ARG_NAME)).getValue();
			
			// Only the type name identifies a handler type for removal.
			unregisterHandlerType(type);
		} else if (commandLine.getArgument(REGISTER_ROUTER_ARG_NAME) != null) {
			String name = null;
			String application = null;
			String type = null;
			String loadBalancer = null;
			// Defaults used when the optional arguments are absent are max retries 0 and enabled
			// false. The XML route differs, since processRegisterRouter treats a missing enabled
			// attribute as true.
			long max = 0;
			boolean enabled = false;
			Properties props = null;
			Properties intProps = null;
			
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_ROUTER_ARG_NAME, NAME_ARG_NAME});
				System.exit(2);
				return;
			}
			name = ((StringCommandLineArgument)commandLine.getArgument(NAME_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(TYPE_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_ROUTER_ARG_NAME, TYPE_ARG_NAME});
				System.exit(2);
				return;
			}
			type = ((StringCommandLineArgument)commandLine.getArgument(TYPE_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(LOAD_BALANCER_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{REGISTER_ROUTER_ARG_NAME, LOAD_BALANCER_ARG_NAME});
				System.exit(2);
				return;
			}
			loadBalancer = ((StringCommandLineArgument)commandLine.getArgument(LOAD_BALANCER_ARG_NAME)).getValue();

			// Max retries keeps 0 when absent. Enabled is a toggle, so its presence alone sets it
			// to true.
			if (commandLine.getArgument(MAX_ARG_NAME) != null) {
				max = ((LongCommandLineArgument)commandLine.getArgument(MAX_ARG_NAME)).getValue();
			}
			if (commandLine.getArgument(ENABLED_ARG_NAME) != null) {
				enabled = true;
			}
			// Application stays null when not given and is passed to the router metadata as null.
			if (commandLine.getArgument(APPLICATION_ARG_NAME) != null) {
				application = ((StringCommandLineArgument)commandLine.getArgument(APPLICATION_ARG_NAME)).getValue();
			}
			if (commandLine.getArgument(PROPERTIES_ARG_NAME) != null) {
				String stringProps = ((StringCommandLineArgument)commandLine.getArgument(PROPERTIES_ARG_NAME)).getValue();
				props = new Properties();
				try {
					// The comma-separated list becomes properties file syntax by replacing each
					// comma with a newline; for example a=1,b=2 turns into two lines and loads as
					// keys a and b. A comma therefore cannot appear inside a value. Unlike the XML
					// route, colons are not escaped here, so a:b loads as key a with value b.
					props.load(new ByteArrayInputStream(stringProps.replace(',', '\n').getBytes()));
				} catch (IOException e) {
					getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{stringProps});
					System.exit(2);
					return;
				}
			}
			// Integer properties use the same comma syntax. Their values stay strings here and are
			// converted to Integer in registerRouter, where a non-numeric value such as x=ten
			// raises NumberFormatException out of that method.
			if (commandLine.getArgument(INT_PROPERTIES_ARG_NAME) != null) {
				String stringIntProps = ((StringCommandLineArgument)commandLine.getArgument(INT_PROPERTIES_ARG_NAME)).getValue();
				intProps = new Properties();
				try {
					intProps.load(new ByteArrayInputStream(stringIntProps.replace(',', '\n').getBytes()));
				} catch (IOException e) {
					getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{stringIntProps});
					System.exit(2);
					return;
				}
			}
			
			// Max is narrowed to int by the cast before the router metadata is built.
			registerRouter(name, application, type, loadBalancer, (int) max, enabled, props, intProps);
		} else if (commandLine.getArgument(UNREGISTER_ROUTER_ARG_NAME) != null) {
			String name = null;
			
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{UNREGISTER_ROUTER_ARG_NAME, NAME_ARG_NAME});
				System.exit(2);
				return;
			}
			name = ((StringCommandLineArgument)commandLine.getArgument(NAME_ARG_NAME)).getValue();
			
			unregisterRouter(name);
		} else if (commandLine.getArgument(ENABLE_ROUTER_ARG_NAME) != null) {
			// Enabling a router on an agent needs the agent's host and port plus the router name.
			// Properties are optional, and the ENCRYPTED_PROPERTIES table is not applied on this
			// path.
			String host = null;
			long port = -1;
			String name = null;
			Properties props = null;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_ROUTER_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_ROUTER_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_ROUTER_ARG_NAME, NAME_ARG_NAME});
				System.exit(2);
				return;
			}
			name = ((StringCommandLineArgument)commandLine.getArgument(NAME_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PROPERTIES_ARG_NAME) != null) {
				String stringProps = ((StringCommandLineArgument)commandLine.getArgument(PROPERTIES_ARG_NAME)).getValue();
				props = new Properties();
				try {
					props.load(new ByteArrayInputStream(stringProps.replace(',', '\n').getBytes()));
				} catch (IOException e) {
					getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{stringProps});
					System.exit(2);
					return;
				}
			}
			
			enableRouter(host, (int) port, name, props);
		} else if (commandLine.getArgument(DISABLE_ROUTER_ARG_NAME) != null) {
			// Disabling takes no properties; host, port and name identify the link to remove.
			String host = null;
			long port = -1;
			String name = null;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_ROUTER_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_ROUTER_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_ROUTER_ARG_NAME, NAME_ARG_NAME});
				System.exit(2);
				return;
			}
			name = ((StringCommandLineArgument)commandLine.getArgument(NAME_ARG_NAME)).getValue();
			
			disableRouter(host,(int) port, name);
		} else if (commandLine.getArgument(ENABLE_HANDLER_TYPE_ARG_NAME) != null) {
			String host = null;
			long port = -1;
			String type = null;
			Properties props = null;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_HANDLER_TYPE_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_HANDLER_TYPE_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(TYPE_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{ENABLE_HANDLER_TYPE_ARG_NAME, TYPE_ARG_NAME});
				System.exit(2);
				return;
			}
			type = ((StringCommandLineArgument)commandLine.getArgument(TYPE_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PROPERTIES_ARG_NAME) != null) {
				String stringProps = ((StringCommandLineArgument)commandLine.getArgument(PROPERTIES_ARG_NAME)).getValue();
				props = new Properties();
				try {
					props.load(new ByteArrayInputStream(stringProps.replace(',', '\n').getBytes()));
				} catch (IOException e) {
					getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{stringProps});
					System.exit(2);
					return;
				}
			}
			
			enableHandlerType(host, (int) port, type, props);
		} else if (commandLine.getArgument(DISABLE_HANDLER_TYPE_ARG_NAME) != null) {
			String host = null;
			long port = -1;
			String type = null;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_HANDLER_TYPE_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_HANDLER_TYPE_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(TYPE_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{DISABLE_HANDLER_TYPE_ARG_NAME, TYPE_ARG_NAME});
				System.exit(2);
				return;
			}
			type = ((StringCommandLineArgument)commandLine.getArgument(TYPE_ARG_NAME)).getValue();
			
			disableHandlerType(host, (int) port, type);
		} else if (commandLine.getArgument(LIST_AGENT_ARG_NAME) != null) {
			// Listing one agent needs its host and port; the output goes straight to standard
			// output.
			String host = null;
			long port = -1;
			
			if (commandLine.getArgument(HOST_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{LIST_AGENT_ARG_NAME, HOST_ARG_NAME});
				System.exit(2);
				return;
			}
			host = ((StringCommandLineArgument)commandLine.getArgument(HOST_ARG_NAME)).getValue();
			
			if (commandLine.getArgument(PORT_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{LIST_AGENT_ARG_NAME, PORT_ARG_NAME});
				System.exit(2);
				return;
			}
			port = ((LongCommandLineArgument)commandLine.getArgument(PORT_ARG_NAME)).getValue();
			
			listAgent(host, (int) port);
		} else if (commandLine.getArgument(LIST_ROUTER_ARG_NAME) != null) {
			String name = null;
			
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_ARG_REQUIRED, new Object[]{LIST_ROUTER_ARG_NAME, NAME_ARG_NAME});
				System.exit(2);
				return;
			}
			name = ((StringCommandLineArgument)commandLine.getArgument(NAME_ARG_NAME)).getValue();
			
			listRouter(name);
		} else if (commandLine.getArgument(LIST_ALL_AGENTS_ARG_NAME) != null) {
			// The list-all and clean-all options take no further arguments.
			listAllAgents();
		} else if (commandLine.getArgument(LIST_ALL_ROUTERS_ARG_NAME) != null) {
			listAllRouters();
		} else if (commandLine.getArgument(CLEAN_ALL_ARG_NAME) != null) {
			cleanAll();
		} else {
			// Reached only if no primary option was present, which processArgs already rejects.
			throw new AssertionError(commandLine);
		}
	}

	/**
	 * Opens the file, parses it with XMLUtil and hands the document to processDocument. The single
	 * catch covers unreadable files, XML parse errors and the IllegalArgumentException that the
	 * attribute helpers throw for a missing or non-integer attribute. Each of these is logged and
	 * ends the process with status 1, and any steps already applied stay in place.
	 */
	private void processFile(String fileName, boolean install){
		try {
			FileInputStream fis = new FileInputStream(fileName);
			Document doc = XMLUtil.loadDocument(fis);
			processDocument(doc, install);
		} catch (Exception e) {
			logExceptionAndExit(e);
		}
	}

	/**
	 * Elements are processed in document order, and processing stops at the first step that
	 * returns false. When uninstalling, router, agent and handler type removals are held back
	 * until the enablements have been undone, routers first. This lets the links that refer to a
	 * router, an agent or a handler type be removed before the router, agent or type itself.
	 */
	private void processDocument(Document doc, boolean install) {
		// Only direct children of the root element are examined; nested elements are not visited.
		Element[] topLevel = XMLUtil.getChildElements(doc.getDocumentElement());
		ArrayList<Element> savedAgentUnregister = new ArrayList<Element>();
		ArrayList<Element> savedHandlerTypeUnregister = new ArrayList<Element>();
		ArrayList<Element> savedRouterUnregister = new ArrayList<Element>();
		for (int idx = 0; idx < topLevel.length; idx ++) {
			// In install mode each register element is applied on the spot, and a false result
			// stops the rest of the document. In uninstall mode it is only queued for the deferred
			// passes below.
			if (ELEM_REGISTER_AGENT.equals(topLevel[idx].getNodeName())) {
				if (!install) {
					savedAgentUnregister.add(topLevel[idx]);
				} else {
					if (!processRegisterAgent(topLevel[idx], install)) {
						return;
					}
				}
			} else if (ELEM_REGISTER_HANDLER.equals(topLevel[idx].getNodeName())) {
				if (!install) {
					savedHandlerTypeUnregister.add(topLevel[idx]);
				} else {
					if (!processRegisterHandler(topLevel[idx], install)) {
						return;
					}
				}
			} else if (ELEM_REGISTER_ROUTER.equals(topLevel[idx].getNodeName())) {
				if (!install) {
					savedRouterUnregister.add(topLevel[idx]);
				} else if (!processRegisterRouter(topLevel[idx], install)) {
					return;
				}
			} else if (ELEM_ENABLE_HANDLER.equals(topLevel[idx].getNodeName())) {
				// Enable elements are handled immediately in both modes, so on uninstall every
				// disable in the document runs before any deferred removal. For example, a
				// document listing agent A, handler type H and H enabled on A installs in that
				// order, while uninstall disables H on A, then removes A, then removes H.
				if (!processEnableHandler(topLevel[idx], install)) {
					return;
				}
			} else if (ELEM_ENABLE_ROUTER.equals(topLevel[idx].getNodeName())) {
				if (!processEnableRouter(topLevel[idx], install)) {
					return;
				}
			}
		}
		// The deferred removals run in order: first all routers, then all agents, then all handler
		// types.
		for (int i = 0; i < savedRouterUnregister.size(); i++) {
			// In uninstall mode processRegisterRouter returns true whatever happens to the
			// removal, and the agent and handler type passes behave the same way. These loops
			// therefore end early only through a thrown exception or a process exit.
			if (!processRegisterRouter(savedRouterUnregister.get(i), install)) {
				return;
			}
		}
		if (savedAgentUnregister.size() > 0) {
			for (int i = 0; i < savedAgentUnregister.size(); i++) {
				if (!processRegisterAgent(savedAgentUnregister.get(i), install)) {
					return;
				}
			}
		}
		if (savedHandlerTypeUnregister.size() > 0) {
			for (int i = 0; i < savedHandlerTypeUnregister.size(); i++) {
				if (!processRegisterHandler(savedHandlerTypeUnregister.get(i),
						install)) {
					return;
				}
			}
		}
	}

	/**
	 * Host and port are required in both modes; a missing or non-integer value throws
	 * IllegalArgumentException back to processFile. Removal reports success whether or not the
	 * agent existed, so only a failed registration can stop the document.
	 */
	private boolean processRegisterAgent(Element elem, boolean install) {
		String host = getRequiredString(elem, ATTR_HOST);
		int port = getRequiredInt(elem, ATTR_PORT);
		if (install) {
			return registerAgent(host, port);
		} else {
			unregisterAgent(host, port);
			return true;
		}
	}

	/**
	 * Only the type attribute is read for removal, so an uninstall element may omit the pool
	 * class. For install the pool class is required, and empty query or display name attributes
	 * become null.
	 */
	private boolean processRegisterHandler(Element elem, boolean install) {
		String type = getRequiredString(elem, ATTR_TYPE);
		if (!install) {
			unregisterHandlerType(type);
			return true;
		}
		String pool = getRequiredString(elem, ATTR_POOL_CLASS_NAME);
		String query = getOptionalString(elem, ATTR_QUERY_CLASS_NAME);
		String displayName = getOptionalString(elem, ATTR_DISPLAY_NAME);
		return registerHandlerType(type, displayName, pool, query);
	}

	/**
	 * Removal needs only the name. Install also reads the application, type, load balancer,
	 * retries, enabled flag and the two property lists.
	 */
	private boolean processRegisterRouter(Element elem, boolean install) {
		String name = getRequiredString(elem, ATTR_NAME);
		if (!install) {
			unregisterRouter(name);
			return true;
		}
		String application = getOptionalString(elem, ATTR_APPLICATION);
		String type = getRequiredString(elem, ATTR_TYPE);
		String loadBalancer = getRequiredString(elem, ATTR_LOAD_BALANCER);
		// Absent max retries comes back as -1 and is turned into 0. An explicit value is kept as
		// written, so -5 stays -5, and an explicit -1 also becomes 0.
		int max = getOptionalPositiveInt(elem, ATTR_MAX_RETRIES);
		if (max == -1) {
			max = 0;
		}
		String str = elem.getAttribute(ATTR_ENABLED);
		// An absent or empty enabled attribute means true. Otherwise only a case-insensitive true
		// enables the router, so yes or 1 give false.
		boolean enabled = str.equals("") ? true : str.equalsIgnoreCase("true");
		str = elem.getAttribute(ATTR_PROPERTIES);
		Properties props = null;
		if (!str.equals("")) {
			try {
				props = new Properties();
				str = str.replace(',', '\n');
				str = str.replaceAll("\\:", "\\\\:");
				props.load(new ByteArrayInputStream(str.getBytes()));
			} catch (IOException e) {
				// The logged text is the string after the comma and colon rewriting, not the
				// attribute as written.
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{str});
				System.exit(2);
				return false;
			}
		}
		// Integer properties get the same rewriting; their values are converted to Integer later
		// in registerRouter.
		str = elem.getAttribute(ATTR_INT_PROPERTIES);
		Properties intProps = null;
		if (!str.equals("")) {
			try {
				intProps = new Properties();
				str = str.replace(',', '\n');
				str = str.replaceAll("\\:", "\\\\:");
				intProps.load(new ByteArrayInputStream(str.getBytes()));
			} catch (IOException e) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{str});
				System.exit(2);
				return false;
			}
		}
		return registerRouter(name, application, type, loadBalancer, max, enabled, props, intProps);
	}

	/**
	 * Properties are parsed in both modes but only passed on when installing, because
	 * disableHandlerType takes none. The result of the enable or disable call is returned, so a
	 * false stops processDocument.
	 */
	private boolean processEnableHandler(Element elem, boolean install) {
		String host = getRequiredString(elem, ATTR_HOST);
		int port = getRequiredInt(elem, ATTR_PORT);
		String type = getRequiredString(elem, ATTR_TYPE);
		String str = elem.getAttribute(ATTR_PROPERTIES);
		str = elem.getAttribute(ATTR_PROPERTIES);
		Properties props = null;
		if (!str.equals("")) {
			try {
				props = new Properties();
				str = str.replace(',', '\n');
				str = str.replaceAll("\\:", "\\\\:");
				props.load(new ByteArrayInputStream(str.getBytes()));
			} catch (IOException e) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{str});
				System.exit(2);
				return false;
			}
		}
		if (install) {
			return enableHandlerType(host, port, type, props);
		} else {
			return disableHandlerType(host, port, type);
		}
	}

	/**
	 * Mirrors processEnableHandler for routers. Host, port and router name are required in both
	 * modes, and properties are used only when enabling.
	 */
	private boolean processEnableRouter(Element elem, boolean install) {
		String host = getRequiredString(elem, ATTR_HOST);
		int port = getRequiredInt(elem, ATTR_PORT);
		String name = getRequiredString(elem, ATTR_NAME);
		String str = elem.getAttribute(ATTR_PROPERTIES);
		Properties props = null;
		if (!str.equals("")) {
			try {
				props = new Properties();
				str = str.replace(',', '\n');
				str = str.replaceAll("\\:", "\\\\:");
				props.load(new ByteArrayInputStream(str.getBytes()));
			} catch (IOException e) {
				getLog().error(Strings.E_AGENT_CONFIG_COMMAND_BAD_PROPS, new Object[]{str});
				System.exit(2);
				return false;
			}
		}
		if (install) {
			return enableRouter(host, port, name, props);
		} else {
			return disableRouter(host, port, name);
		}
	}

	/**
	 * This method register a new agent as identified by the agentHostName and agentPort parms.
	 * If the agent is already registered it will assume a successful registration.
	 * @param agentHostName
	 * @param agentPort
	 * @return true if registration is successful or false if not.
	 */
    public boolean registerAgent(String agentHostName, int agentPort) {
    	// The first getAgentConfig call in a run also performs the login, and this call sits
    	// outside the try block below.
    	AgentConfiguration agentConfig = getAgentConfig();
		try {
			try {
				// The lookup decides whether to register. Only AgentNotConfiguredException leads
				// to adding the agent; any normal return of the lookup, whatever it returns, is
				// reported as already registered and counts as success.
				agentConfig.getAgentMetaData(agentHostName,agentPort);
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_ALREADY_REGISTERED, new Object[]{agentHostName, new Integer(agentPort)});
				return true;
			} catch(AgentNotConfiguredException ane) {
				//go ahead and proceed with registration
	    		AgentMetaData amd = new AgentMetaData();
	    		// The new metadata carries only server name and port. No id is set here; later
	    		// calls read the id from the record returned by getAgentMetaData.
	    		amd.setServerName(agentHostName);
	    		amd.setPort(agentPort);
	    		agentConfig.addAgent(amd);
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_REGISTERED, new Object[]{agentHostName, new Integer(agentPort)});
	    		return true;
			}
		} catch (AgentConfigurationException e) {
			// Service failures log and exit with status 1; the false return only satisfies the
			// compiler.
			logExceptionAndExit(e);
			return false;
		} catch (RemoteException e) {
			logExceptionAndExit(e);
			return false;
		}
	}

	/**
	 * This method unregisters the agent if it exists.
	 * @param agentHostName
	 * @param agentPort
	 */
	public void unregisterAgent(String agentHostName, int agentPort) {
		try {
			AgentConfiguration agentConfig = getAgentConfig();
			// A null result or AgentNotConfiguredException is treated as "not registered" and only
			// logged, so unregistering an agent that does not exist is not an error.
			AgentMetaData amd = agentConfig.getAgentMetaData(agentHostName, agentPort); 
			if (amd == null) {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
				return;
			}
			// Removal goes by the id of the stored record rather than by host and port.
			agentConfig.removeAgent(amd.getId());
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_UNREGISTERED, new Object[]{agentHostName, new Integer(agentPort)});
		} catch (AgentNotConfiguredException e) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		}
	}

	/**
	 * This is used to register a handler type to the system.
	 * @param handlerType
	 * @param displayName
	 * @param handlerPoolClassName
	 * @param queryClassName
	 * @return true if a successfully registered false otherwise.
	 */
	public boolean registerHandlerType(String handlerType, String displayName,
										String handlerPoolClassName, String queryClassName) {
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			// A fresh HandlerType is built and added without a prior lookup. An existing type is
			// recognised only through DuplicateHandlerTypeException from addHandlerType.
			HandlerType newType = new HandlerType();
			newType.setTypeName(handlerType);
			newType.setHandlerPoolClassName(handlerPoolClassName);
			newType.setQueryClassName(queryClassName);
			// A null or empty display name falls back to the type name, so registering type X with
			// no display name stores display name X.
			if ((displayName==null)||(displayName.length()==0)) {
				newType.setDisplayName(handlerType);
			} else {
				newType.setDisplayName(displayName);
			}
			agentConfig.addHandlerType(newType);
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_REGISTERED, handlerType);
			return true;
		} catch (DuplicateHandlerTypeException e) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_ALREADY_REGISTERED, handlerType);
			return true;
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
			return false;
		} catch (RemoteException e) {
			logExceptionAndExit(e);
			return false;
		}
	}

	/**
	 * method to unregister handler type.
	 * @param handlerType
	 */
	public void unregisterHandlerType(String handlerType) {
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			// Removal is by type name. An unknown type is only logged, while other service errors
			// exit with status 1.
			agentConfig.removeHandlerType(handlerType);
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_UNREGISTERED, handlerType);
		} catch (HandlerTypeNotFoundException e) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_NOT_FOUND, handlerType);
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		}
	}

	/**
	 * This method will add the supplied handlerType for the agent specified in the parm list.
	 * @param handlerType
	 * @param agentHostName
	 * @param agentPort
	 */
	public boolean enableHandlerType(String agentHostName, int agentPort, String handlerType, Properties props) {
		// Enabling passes true and the caller's properties on to the shared private overload.
		return enableHandlerType(agentHostName, agentPort, handlerType, true, props);
	}
	
	/**
	 * This method will remove the supplied handler type for the agent specified in the parm list.
	 * @param handlerType
	 * @param agentHostName
	 * @param agentPort
	 */
	public boolean disableHandlerType(String agentHostName, int agentPort, String handlerType) {
		// Disabling passes false and null properties, so no encryption and no property transfer
		// happen when a handler type is disabled.
		return enableHandlerType(agentHostName, agentPort, handlerType, false, null);
	}

	private boolean enableHandlerType(String agentHostName, int agentPort, String handlerType, boolean enable, Properties props) {
		// Calling getAgentConfig first makes sure authenticate has run and authenticationService
		// is set before it is needed for the node public key below.
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			AgentMetaData amd = agentConfig.getAgentMetaData(agentHostName, agentPort);
			// An agent lookup that returns null ends with false, which stops processDocument. The
			// AgentNotFoundException case below returns true instead, so the two ways of reporting
			// a missing agent behave differently for the caller.
			if(amd == null){
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
				return false;
			}
			if (props != null) {
				// Each key is tested against each prefix and suffix pair. On the first match,
				// CryptoHelper.nodeEncrypt replaces the value in place using the public key that
				// authenticationService returns for the agent host, and break keeps a second pair
				// from encrypting it again. Replacing the value of an existing key leaves the key
				// set unchanged while the keys are iterated. The caller's Properties object itself
				// is changed.
				Iterator<?> iter = props.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					for (int i = 0; i < ENCRYPTED_PROPERTIES.length; i += 1) {
						if (key.startsWith(ENCRYPTED_PROPERTIES[i][0]) && key.endsWith(ENCRYPTED_PROPERTIES[i][1])) {
							String value = props.getProperty(key);
							try {
								props.setProperty(key, CryptoHelper.nodeEncrypt(value.getBytes(), authenticationService.getNodePublicKey(agentHostName)));
								break;
							} catch (EncryptException e) {
								// An encryption failure is logged without exiting and returns
								// false, which stops document processing; nothing has been sent to
								// the service at that point.
								logException(e);
								return false;
							}
						}
					}
				}
			}
			// The service receives the agent's stored id, the enable flag and the properties with
			// any matching values already encrypted.
			agentConfig.enableHandlerType(handlerType, amd.getId(), enable, props);
			if (enable) {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_ENABLED, new Object[]{handlerType, agentHostName, new Integer(agentPort)});
			} else {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_DISABLED, new Object[]{handlerType, agentHostName, new Integer(agentPort)});
			}
			return true;
		} catch (HandlerTypeNotFoundException e) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_NOT_FOUND, e.getTypeName());
			return true;
		} catch (AgentNotFoundException agnfe) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
			return true;
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
			return false;
		} catch (RemoteException e) {
			logExceptionAndExit(e);
			return false;
		}
	}

	/**
	 * This method will register the router.  It takes as parameter the name, application
	 * name, handler type, the loadbalancer class name, the maximum retries, the enabled flag
	 * and the string and integer properties of the router.
	 * @param routerName
	 * @param applicationId
	 * @param handlerType
	 * @param routerLoadBalancer
	 * @param maxRetries
	 * @param enabled
	 * @param properties
	 * @param intProperties
	 */
	public boolean registerRouter(String routerName, String applicationId,
			String handlerType, String routerLoadBalancer, int maxRetries, boolean enabled, Properties properties, Properties intProperties) {
		
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			// Routers are added without a prior lookup, as handler types are. A name already in
			// use is recognised only through DuplicateRouterException, which is treated as
			// success.
			RouterMetaData	rmd = new RouterMetaData();
			rmd.setName(routerName);
			rmd.setApplicationId(applicationId);
			rmd.setHandlerType(handlerType);
			rmd.setLoadBalancerType(routerLoadBalancer);
			rmd.setMaxRetries(maxRetries);
			rmd.setEnabled(enabled);
			if(properties!=null){
				// Keys are copied to an array sized to the current entry count, and each value is
				// copied as a string with setProperty. With null properties nothing is set.
				String[] keys = properties.keySet().toArray(new String[properties.size()]);
				for(int i=0;i<properties.size();i++){
					rmd.setProperty(keys[i],(String)properties.get(keys[i]));
				}
			}
			if(intProperties!=null){
				String[] intKeys = intProperties.keySet().toArray(new String[intProperties.size()]);
				for(int i=0;i<intProperties.size();i++){
					// Each integer property value is parsed as a decimal Integer, so 30 becomes
					// 30. A value such as ten throws NumberFormatException, which none of the
					// catches here handles, so it leaves the method and no router is added.
					rmd.setIntProperty(intKeys[i],new Integer((String) intProperties.get(intKeys[i])));
				}
			}
			agentConfig.addRouter(rmd);
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_REGISTERED, routerName);
		} catch(DuplicateRouterException dre){
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_ALREADY_REGISTERED, routerName);
			return true;
		} catch(RemoteException re){
			logExceptionAndExit(re);
			return false;
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
			return false;
		}
		return true;
	}

	/**
	 * This method will unregister the router indicated by parm routerName.
	 * @param routerName
	 */
	public void unregisterRouter(String routerName) {
		// Unlike the other operations, failures here are logged with logException and do not exit,
		// so an uninstall goes on with the next removal after a failed router removal.
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			RouterMetaData	rmd = agentConfig.findRouterByName(routerName);
			if(rmd!=null){
				String routerId = rmd.getId();
				// Removal uses the id of the router found by name; a name with no router is only
				// logged.
				agentConfig.removeRouter(routerId);
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_UNREGISTERED, routerName);
			} else {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_NOT_FOUND, routerName);
			}
		} catch (RemoteException e) {
			logException(e);
		} catch (AgentConfigurationException e) {
			logException(e);
		}
	}

	/**
	 * This method adds the router identified in the routername to the 
	 * agent identified by the agentHostName and agentPort.
	 * @param routername
	 * @param agentHostName
	 * @param agentPort
	 */
	public boolean enableRouter(String agentHostName, int agentPort, String routerName, Properties props) {
		return enableRouter(agentHostName, agentPort, routerName, true, props);
	}

	/**
	 * This method removes the router identified in the routername to the 
	 * agent identified by the agentHostName and agentPort.
	 * @param routername
	 * @param agentHostName
	 * @param agentPort
	 */
	public boolean disableRouter(String agentHostName, int agentPort, String routerName) {
		return enableRouter(agentHostName, agentPort, routerName, false, null);
	}

	private boolean enableRouter(String agentHostName, int agentPort, String routerName, boolean enable, Properties props) {
		AgentConfiguration agentConfig = getAgentConfig();
		try {
			// The router is looked up by name before the agent is looked up by host and port. If
			// either is missing, the method logs it and returns false, which stops
			// processDocument. Only when both exist is the link changed through
			// enableRouterForAgent, using both stored ids.
			RouterMetaData rmd = agentConfig.findRouterByName(routerName);
			if(rmd==null){
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_NOT_FOUND, routerName);
				return false;
			}else{
				AgentMetaData amd = agentConfig.getAgentMetaData(agentHostName, agentPort); 
				if (amd == null) {
					getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
					return false;
				} else {
					agentConfig.enableRouterForAgent(rmd.getId(), amd.getId(), enable, props);
				}
			}
			// The success message is reached only after enableRouterForAgent returned normally.
			if (enable) {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_ENABLED, new Object[]{routerName, agentHostName, new Integer(agentPort)});
			} else {
				getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_DISABLED, new Object[]{routerName, agentHostName, new Integer(agentPort)});
			}
		} catch (RouterNotFoundException rnfe) {
			// Not-found conditions raised by the service for the router, its handler type or the
			// agent are logged and treated as success.
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_ROUTER_NOT_FOUND, routerName);
			return true;
		} catch (InvalidHandlerTypeException ihte) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_HANDLER_NOT_FOUND, ihte.getHandlerType());
			return true;
		} catch (AgentNotFoundException agnfe) {
			getLog().info(Strings.I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND, new Object[]{agentHostName, new Integer(agentPort)});
			return true;
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
			return false;
		} catch (RemoteException e) {
			logExceptionAndExit(e);
			return false;
		} 
		return true;
	}

	/**
	 * This method is called to list an Agent configuration.
	 * @param agentHostName
	 * @param agentPort
	 */
	public void listAgent(String agentHostName, int agentPort) {
		AgentConfiguration agentConfig = getAgentConfig();
    	try {
			// Prints straight to System.out rather than through the command's printer. After the
			// agent's id, host and port, it shows each enabled handler type with its pool class,
			// query class and per-agent properties, then each configured handler id with its
			// property names and values.
			AgentMetaData amd = agentConfig.getAgentMetaData(agentHostName, agentPort); 
			if (amd == null) {
				// A missing agent prints one line and returns without error.
				System.out.println("Agent "+agentHostName+":"+agentPort+" not registered.");
				return;
			}
			System.out.println("AgentId:"+amd.getId());
			System.out.println("  Host:"+amd.getServerName());
			System.out.println("  Port:"+amd.getPort());
			HandlerTypeAgentMetaData[] htamd = agentConfig.getHandlerTypeAgents(amd.getId());
			// Null and empty arrays from the service are both reported as none; the same holds for
			// the configured handlers below.
			if(htamd==null || htamd.length == 0) {
				System.out.println("  No Handler Types Defined.");
			} else {
				System.out.println("  Handler Types:");
				for(int idx=0;idx<htamd.length;idx++){
					HandlerType ht = htamd[idx].getHandlerType();
					System.out.println("  "+ht.getTypeName());
					System.out.println("     Pool Class: "+ht.getHandlerPoolClassName());
					System.out.println("     Query Class: "+ht.getQueryClassName());
					Properties props = htamd[idx].getProperties();
					if (props != null && ! props.isEmpty()) {
						Enumeration<?> keys = props.keys();
						while (keys.hasMoreElements()) {
							String name = (String) keys.nextElement();
							System.out.println("     " + name + ": " + props.getProperty(name));
						}
					}
				}
			}
			HandlerMetaData[] hmd = agentConfig.getConfiguredHandlers(amd.getId());
			if(hmd==null||hmd.length == 0) {
				System.out.println("  No RouterAgents Defined.");
			} else {
				System.out.println("  Handler Types:");
				for(int idx=0;idx<hmd.length;idx++){
					System.out.println("    RouterAgent:"+hmd[idx].getId());
					String[] names = hmd[idx].getPropertyNames();
					if (names == null || names.length == 0) {
						System.out.println("    No Properties.");
					} else {
						System.out.println("    Properties.");
						for (int j = 0; j < names.length; j++) {
							System.out.println("    " + names[j] + ": " + hmd[idx].getProperty(names[j]));
						}
					}
				}
			}
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
		}
	}

	/**
	 * Method to list the router.
	 * @param routerName
	 */
	public void listRouter(String routerName) {
		AgentConfiguration agentConfig = getAgentConfig();
    	try {
			RouterMetaData	rmd = agentConfig.findRouterByName(routerName);
			// A router name that is not found prints nothing at all. Otherwise the router's fields
			// and properties are printed, then the agent and router-agent id pairs linked to it,
			// then the agent names.
			if (rmd != null) {
				System.out.println("RouterId:                 "+rmd.getId());
				System.out.println("  ApplicationId:      "+rmd.getApplicationId());
				System.out.println("  Name:               "+rmd.getName());
				System.out.println("  Handler Type:       "+rmd.getHandlerType());
				System.out.println("  Load Balancer Type: "+rmd.getLoadBalancerType());
				System.out.println("  Max Retries:        "+rmd.getMaxRetries());
				System.out.println("  Enabled:            "+rmd.isEnabled());
				String[] names = rmd.getPropertyNames();
				if (names != null && names.length > 0) {
					System.out.println("  Properties:");
					for (int i = 0; i < names.length; i++) {
						System.out.println("       " + names[i] + ": " + rmd.getProperty(names[i]));
					}
				} else {
					System.out.println("    No Properties");
				}
				// Each entry pairs an agent id with a router-agent id and is printed with its
				// array index.
				AgentHandler[] ah = agentConfig.getAgentHandlersForRouter(rmd.getId());
				if(ah==null||ah.length==0){
					System.out.println("    No AgentHandlers.");
				} else {
					System.out.println("  Router/Agent pairs:");
					for(int i=0;i<ah.length;i++){
						System.out.println("    Agent["+i+"]:"+"agent="+ah[i].getAgentId()+", routeragent="+ah[i].getRouterAgentId());
					}
				}
				// Agent names for the router are fetched separately from the pairs above and
				// printed with their own index.
				String[] agents = agentConfig.getAgentsForRouter(rmd.getId());
				if(agents==null||agents.length==0) {
					System.out.println("    No Agents.");
				} else {
					System.out.println("  Agents:");
					for(int i=0;i<agents.length;i++){
						System.out.println("    Agent name["+i+"]:"+agents[i]);
					}
				}
			}
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
		}
	}

	/**
	 * Method to list all  agents configuration.
	 * 
	 */
	public void listAllAgents() {
		AgentConfiguration agentConfig = getAgentConfig();
		AgentMetaData[] agents = null;
		try {
			// Only the fetch of all agents is guarded here. Each agent is then listed by host and
			// port through listAgent, which looks it up again. Later getAgentConfig calls do not
			// log in again, because isAuthenticated is already set.
			agents = agentConfig.getAllAgentsMetaData();
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		}
		if(agents!=null){
			int size = agents.length;
			for(int i=0;i<size;i++){
				this.listAgent(agents[i].getServerName(), agents[i].getPort());
			}
		}
	}

	/**
	 * Method to list all routers configuration.
	 */
	public void listAllRouters() {
		AgentConfiguration agentConfig = getAgentConfig();
		RouterMetaData routers[] = null;
		try {
			// Same pattern for routers: each router is listed by name through listRouter, which
			// fetches it again by that name.
			routers = agentConfig.getAllRoutersMetaData();
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		}
		if(routers!=null){
			int size = routers.length;
			for(int i=0;i<size;i++){
				this.listRouter(routers[i].getName());
			}
		}
	}

	/**
	 * method to do an aggressive clean and remove all records.
	 */
	public void cleanAll() {
		AgentConfiguration agentConfig = getAgentConfig();
		try{
			// Removes every agent, then every router, then every handler type, an order that
			// differs from uninstall, which removes routers before agents. Nothing is rolled back:
			// the first service failure exits with status 1, and the removals already done stay
			// done.
			AgentMetaData[] agents = agentConfig.getAllAgentsMetaData();
			if(agents!=null){
				int size = agents.length;
				for(int i=0;i<size;i++){
					agentConfig.removeAgent(agents[i].getId());
				}
			}
			RouterMetaData[] routers = agentConfig.getAllRoutersMetaData();
			if(routers!=null){
				int size = routers.length;
				for(int i=0;i<size;i++){
					agentConfig.removeRouter(routers[i].getId());
				}
			}
			String[] names = agentConfig.getAllRegisteredHandlerTypes();
			if(names!=null){
				int size = names.length;
				for(int i=0;i<size;i++){
					agentConfig.removeHandlerType(names[i]);
				}
			}
		}catch(RemoteException re){
			logExceptionAndExit(re);
		} catch (AgentConfigurationException e) {
			logExceptionAndExit(e);
		}
	}
	
	private String getOptionalString(Element elem, String name) {
		// DOM getAttribute returns an empty string for an absent attribute, so absent and empty
		// values both become null for the callers.
		String str = elem.getAttribute(name);
		if (str == null || str.length() == 0) {
			return null;
		}
		return str;
	}
	
	private String getRequiredString(Element elem, String name) {
		String str = elem.getAttribute(name);
		// A missing value is logged with the element and attribute names, then thrown as an
		// IllegalArgumentException without a message; processFile catches it, logs again and exits
		// with status 1.
		if (str == null || str.length() == 0) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_MISSING_ATTRIBUTE, new Object[]{elem.getNodeName(), name});
			throw new IllegalArgumentException();
		}
		return str;
	}

	private int getRequiredInt(Element elem, String name) {
		// getRequiredString runs first, so an absent attribute gives the missing-attribute error.
		// A present value must parse as a decimal int: 8080 gives 8080, while 80a or 99999999999
		// give the invalid-integer error.
		String str = getRequiredString(elem, name);
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_INVALID_INT_ATTRIBUTE, new Object[]{elem.getNodeName(), name});
			throw new IllegalArgumentException();
		}
	}

	private int getOptionalPositiveInt(Element elem, String name) {
		// Returns -1 as the sentinel for an absent or empty attribute. A present value is parsed
		// without any sign check, so -3 comes back as -3, and an explicit -1 cannot be told apart
		// from absence.
		String str = getOptionalString(elem, name);
		if (str == null) {
			return -1;
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_INVALID_INT_ATTRIBUTE, new Object[]{elem.getNodeName(), name});
			throw new IllegalArgumentException();
		}
	}
    
    private AgentConfiguration getAgentConfig() {
    	// Logs in lazily on the first call and sets the flag afterwards, so each later operation
    	// in the same run reuses that session. The service itself is fetched from ServiceFactory
    	// on each call; a failure logs and exits with status 1, so callers never receive the null
    	// return.
    	if (!this.isAuthenticated) {
    		this.authenticate();
    		this.isAuthenticated = true;
    	}
    	try {
			return ServiceFactory.getInstance().getService(AgentConfiguration.class);
		} catch (Exception e) {
			logExceptionAndExit(e);
			return null;
		}    	
    }

	private void logException(Exception e) {
		// Logs the localized message, plus the full exception at debug level when debugging is
		// enabled; it does not exit, so the caller decides what happens next.
		if (getLog().isDebugEnabled()) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED,
					e.getLocalizedMessage());
			getLog().debug(Strings.D_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED, e);
		} else {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED,
					e.getLocalizedMessage());
		}
	}
	
	private void logExceptionAndExit(Exception e) {
		// Logs the same way as logException, then calls System.exit(1). Because exit does not
		// return, the finally block in main does not run on this path and no logout takes place.
		if (getLog().isDebugEnabled()) {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED,
					e.getLocalizedMessage());
			getLog().debug(Strings.D_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED, e);
		} else {
			getLog().error(Strings.E_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED,
					e.getLocalizedMessage());
		}
		System.exit(1);
	}

	private void authenticate() {
		// With the sso toggle present, no user name or password is read and ssoLogin is used.
		// Otherwise checkCredParameters gets the user, password and authentication file arguments,
		// any of which may be null when not supplied. Its result must yield a non-empty user and
		// password, or the process exits with status 2.
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine.getArgument("sso");
		UserPassword userPassword = null;
		String user = null;
		String password = null;
		if (argSSO == null) {
			try {
				userPassword = checkCredParameters((StringCommandLineArgument) commandLine.getArgument(Constants.A_AGENT_CONFIG_COMMAND_USER_NAME),
						(StringCommandLineArgument) commandLine.getArgument(Constants.A_AGENT_CONFIG_COMMAND_PASSWORD_NAME),
						(StringCommandLineArgument) commandLine.getArgument(Constants.A_AGENT_CONFIG_COMMAND_AUTHFILE_NAME),
						true);
			} catch (Exception e) {
				// logExceptionAndExit already ends the process with status 1, so the following
				// exit with status 2 is not reached.
				logExceptionAndExit(e);
				System.exit(2);
			}
			if (userPassword == null) {
				getLog().log(Strings.E_AGENT_CONFIG_COMMAND_MISSING_USER);
				System.exit(2);
			} else {
				user = userPassword.getUserId();
				password = userPassword.getPassword();
			}
			if (user == null || user.length() == 0) {
				getLog().log(Strings.E_AGENT_CONFIG_COMMAND_MISSING_USER);
				System.exit(2);
			}
			if (password == null || password.length() == 0) {
				getLog().log(Strings.E_AGENT_CONFIG_COMMAND_MISSING_PASSWORD);
				System.exit(2);
			}
		}
		try {
			try {
				// The service is stored in the field before login, so enableHandlerType and logout
				// can use it later.
				authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
				if (argSSO != null) {
					authenticationService.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
				} else {
					// The non-sso path only gets here after the checks above found a non-empty
					// password, which is passed as a char array.
					authenticationService.login(user, password != null ? password.toCharArray() : null, new ClientInfo(ClientType.COMMAND.getId()));
				}
			} catch (X509CertificateException x509CertException) {
				// When the server presents a certificate chain that is not yet accepted, the chain
				// is shown for the user to accept. On acceptance the same kind of login is tried
				// once more; if it is declined, the method returns without logging in and without
				// an error.
				if (HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())) {
					if (argSSO != null) {
						authenticationService.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
					} else {
						authenticationService.login(user, password != null ? password.toCharArray() : null, new ClientInfo(ClientType.COMMAND.getId()));
					}
				}
			}
		} catch (ServiceNotFoundException e) {
			// Each login failure, including maintenance mode and a reached session limit, logs and
			// exits with status 1.
			logExceptionAndExit(e);
		} catch (LoginException e) {
			logExceptionAndExit(e);
		} catch (MaintenanceModeException e) {
			logExceptionAndExit(e);
		} catch (SessionLimitExceededException e) {
			logExceptionAndExit(e);
		} catch (RemoteException e) {
			logExceptionAndExit(e);
		} catch (IOException e) {
			logExceptionAndExit(e);
		}
	}

	private void logout() {
		// Does nothing when authenticate never stored a service; a failed logout exits with status
		// 1.
		if (authenticationService != null) {
			try {
				authenticationService.logout();
			} catch (Exception e) {
				logExceptionAndExit(e);
			}
		}
	}

	/**
	 * Command main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		AgentConfigCommand cmd = new AgentConfigCommand();
		// A false result covers help, invalid arguments and a wrong number of primary options, all
		// of which exit with status 2 before any login.
		if (!cmd.processArgs(args)) {
			System.exit(2);
		}
		// The finally block logs out after a normal return and after runtime exceptions such as a
		// NumberFormatException from registerRouter, but not after System.exit calls made during
		// the request.
		try {
			cmd.handleRequest();
		} finally {
			cmd.logout();
		}
	}
}
