package com.ibm.iis.isf.registration.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationServiceHelper;
import com.ibm.iis.isf.registration.tools.resources.Strings;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.console.CredentialToolException;
import com.ibm.iis.isf.service.ServiceFactory;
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
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class RegistrationCommand extends CommandSkeleton {

	// option names for commands to handle an asb registration xml input file
	private static final String FILE_ARG_NAME = "filename";
	private static final String FILE_ARG_SHORTCUT = "f";
	private static final String FILE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_FILE_HELP.getText();

	private static final String XML_ARG_NAME = "xml";
	private static final String XML_ARG_SHORTCUT = "x";
	private static final String XML_ARG_HELP = Strings.A_REGISTRATION_COMMAND_XML_HELP.getText();

	// option names for commands to query/update registered servers
	private static final String ADD_ARG_NAME = "add";
	private static final String ADD_ARG_HELP = Strings.A_REGISTRATION_COMMAND_ADD_HELP.getText();

	private static final String LIST_ARG_NAME = "list";
	private static final String LIST_ARG_HELP = Strings.A_REGISTRATION_COMMAND_LIST_HELP.getText();

	private static final String REMOVE_ARG_NAME = "remove";
	private static final String REMOVE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_REMOVE_HELP.getText();

	private static final String REMOVE_NODE_ARG_NAME = "remove-node";
	private static final String REMOVE_NODE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_REMOVE_NODE_HELP.getText();

	// option names for commands to query/update properties of registered
	// applications
	private static final String SETPROPERTY_ARG_NAME = "setproperty";
	private static final String SETPROPERTY_ARG_SHORTCUT = "sp";
	private static final String SETPROPERTY_ARG_HELP = Strings.A_REGISTRATION_COMMAND_SETPROPERTY_HELP.getText();

	private static final String LISTPROPERTIES_ARG_NAME = "listproperties";
	private static final String LISTPROPERTIES_ARG_SHORTCUT = "lp";
	private static final String LISTPROPERTIES_ARG_HELP = Strings.A_REGISTRATION_COMMAND_LISTPROPERTIES_HELP.getText();

	// option names for commands to query/update the server version
	private static final String SET_SERVER_VERSION_ARG_NAME = "set_server_version";
	private static final String SET_SERVER_VERSION_ARG_SHORTCUT = "ssv";
	private static final String SET_SERVER_VERSION_ARG_HELP = Strings.A_REGISTRATION_COMMAND_SET_SERVER_VERSION_HELP
			.getText();

	private static final String LIST_SERVER_VERSION_ARG_NAME = "list_server_version";
	private static final String LIST_SERVER_VERSION_ARG_SHORTCUT = "lsv";
	private static final String LIST_SERVER_VERSION_ARG_HELP = Strings.A_REGISTRATION_COMMAND_LIST_SERVER_VERSION_HELP
			.getText();

	// option name for command to get the repository connection configuration
	private static final String GET_REPOSITORYCONFIG_ARG_NAME = "get_config";
	private static final String GET_REPOSITORYCONFIG_ARG_SHORTCUT = "gcf";
	private static final String GET_REPOSITORYCONFIG_ARG_HELP = Strings.A_REGISTRATION_COMMAND_GETREPOSITORYCONFIG_HELP
			.getText();

	// option name for command to list the registered repositories
	private static final String LISTREPOSITORY_ARG_NAME = "list_repository";
	private static final String LISTREPOSITORY_ARG_SHORTCUT = "lrp";
	private static final String LISTREPOSITORY_ARG_HELP = Strings.A_REGISTRATION_COMMAND_LISTREPOSITORY_HELP
			.getText();

	/**
	 * Exactly one of these primary options must appear on a command line. The remaining options
	 * only modify them.
	 */
	private static String[] COMMANDS = { FILE_ARG_NAME, XML_ARG_NAME,
			ADD_ARG_NAME, LIST_ARG_NAME, LISTPROPERTIES_ARG_NAME,
			SETPROPERTY_ARG_NAME, REMOVE_ARG_NAME, REMOVE_NODE_ARG_NAME,
			SET_SERVER_VERSION_ARG_NAME, LIST_SERVER_VERSION_ARG_NAME,
			GET_REPOSITORYCONFIG_ARG_NAME, LISTREPOSITORY_ARG_NAME };

	// modifying options
	private static final String NAME_ARG_NAME = "name";
	private static final String NAME_ARG_HELP = Strings.A_REGISTRATION_COMMAND_NAME_HELP.getText();

	private static final String HOSTNAME_ARG_NAME = "hostname";
	private static final String HOSTNAME_ARG_HELP = Strings.A_REGISTRATION_COMMAND_HOSTNAME_HELP.getText();

	private static final String PORT_ARG_NAME = "port";
	private static final String PORT_ARG_HELP = Strings.A_REGISTRATION_COMMAND_PORT_HELP.getText();

	private static final String URL_ARG_NAME = "url";
	private static final String URL_ARG_HELP = CommonOptions.URL_HELP;

	private static final String USER_ARG_NAME = "user";
	private static final String USER_ARG_SHORTCUT = "ur";
	private static final String USER_ARG_HELP = Strings.A_REGISTRATION_COMMAND_USER_HELP;

	private static final String PASSWORD_ARG_NAME = "password";
	private static final String PASSWORD_ARG_SHORTCUT = "pw";
	private static final String PASSWORD_ARG_HELP = Strings.A_REGISTRATION_COMMAND_PASSWORD_HELP;

	private static final String AUTHFILE_ARG_NAME = "authfile";
	private static final String AUTHFILE_ARG_SHORTCUT = "af";
	private static final String AUTHFILE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_AUTHFILE_HELP;

	private static final String VALUE_ARG_NAME = "value";
	private static final String VALUE_ARG_SHORTCUT = "val";
	private static final String VALUE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_VALUE_HELP.getText();

	private static final String VALUEFILE_ARG_NAME = "valuefile";
	private static final String VALUEFILE_ARG_SHORTCUT = "vf";
	private static final String VALUEFILE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_VALUEFILE_HELP.getText();

	private static final String APPLICATION_ARG_NAME = "application";
	private static final String APPLICATION_ARG_SHORTCUT = "app";
	private static final String APPLICATION_ARG_HELP = Strings.A_REGISTRATION_COMMAND_APPLICATION_HELP.getText();

	private static final String REPOSITORY_ARG_NAME = "repository";
	private static final String REPOSITORY_ARG_SHORTCUT = "rp";
	private static final String REPOSITORY_ARG_HELP = Strings.A_REGISTRATION_COMMAND_REPOSITORY_HELP.getText();

	private static final String CONFIGFILE_ARG_NAME = "configfile";
	private static final String CONFIGFILE_ARG_SHORTCUT = "cf";
	private static final String CONFIGFILE_ARG_HELP = Strings.A_REGISTRATION_COMMAND_CONFIGFILE_HELP.getText();

	// asb service component names & attributes
	private static final String ELEM_APPLICATION = "Application"; //$NON-NLS-1$
	private static final String ELEM_CONFIGPROPERTY = "ConfigProperty"; //$NON-NLS-1$
	private static final String ELEM_INSTALLAPPLICATION = "InstallApplication"; //$NON-NLS-1$
	private static final String ELEM_INSTALLSERVERAPPLICATION = "InstallServerApplication"; //$NON-NLS-1$
	private static final String ELEM_INSTALLNODE = "InstallNode"; //$NON-NLS-1$
	private static final String ELEM_SERVERAPPLICATION = "ServerApplication"; //$NON-NLS-1$
	private static final String ELEM_UNINSTALLNODE = "UninstallNode"; //$NON-NLS-1$
	private static final String ELEM_UNINSTALLAPPLICATION = "UninstallApplication"; //$NON-NLS-1$
	private static final String ELEM_UNINSTALLSERVERAPPLICATION = "UninstallServerApplication"; //$NON-NLS-1$

	private static final String ATTR_APPNAME = "appname"; //$NON-NLS-1$
	private static final String ATTR_DESCRIPTION = "description"; //$NON-NLS-1$
	private static final String ATTR_DISPLAYNAME = "displayname"; //$NON-NLS-1$
	private static final String ATTR_HOSTNAME = "hostname"; //$NON-NLS-1$
	private static final String ATTR_LOCATION = "location"; //$NON-NLS-1$
	private static final String ATTR_NAME = "name"; //$NON-NLS-1$
	private static final String ATTR_PORT = "port"; //$NON-NLS-1$
	private static final String ATTR_SERVERNAME = "servername"; //$NON-NLS-1$
	private static final String ATTR_TYPE = "type"; //$NON-NLS-1$
	private static final String ATTR_VERSION = "version"; //$NON-NLS-1$
	private static final String ATTR_VALUE = "value"; //$NON-NLS-1$

	private CommandLine commandLine;

	private CommandLineArgumentDescriptor[] commandDescriptors;

	// single instance for authentication in case multiple commands are run
	// in single execution, needn't authenticate more than once.
	private static AuthenticationService authenticationService = null;
	
	private boolean urlOption = false;
	private boolean hostOrPortOption = false;
	private String argUrl = null;
	private String argHost = null;
	/**
	 * The value -1 means no port was given. handleUrlHostPort resets all of these fields before
	 * each use.
	 */
	private long argPort = -1;

	/**
	 * Process arguments from the command line.
	 * 
	 * @param args
	 *            Command line arguments.
	 * @return True when arguments are processed correctly; false otherwise.
	 */
	private boolean processArgs(String[] args) throws Exception {

		// establish default log and printer
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());

		try {
			// The port descriptor uses a different type code than the other value options, and
			// handleUrlHostPort reads it as a LongCommandLineArgument. The toggle options, such as
			// add, list, remove and sso, are the ones built with false in the second flag
			// position.
			commandDescriptors = new CommandLineArgumentDescriptor[] {
					new CommandLineArgumentDescriptor(FILE_ARG_NAME,
							FILE_ARG_SHORTCUT, FILE_ARG_HELP, true, true,
							false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(XML_ARG_NAME,
							XML_ARG_SHORTCUT, XML_ARG_HELP, true, true, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(ADD_ARG_NAME, null,
							ADD_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(LIST_ARG_NAME, null,
							LIST_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(REMOVE_ARG_NAME, null,
							REMOVE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(REMOVE_NODE_ARG_NAME,
							null, REMOVE_NODE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING,
							null),
					new CommandLineArgumentDescriptor(SETPROPERTY_ARG_NAME,
							SETPROPERTY_ARG_SHORTCUT, SETPROPERTY_ARG_HELP,
							true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(LISTPROPERTIES_ARG_NAME,
							LISTPROPERTIES_ARG_SHORTCUT,
							LISTPROPERTIES_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING,
							null),
					new CommandLineArgumentDescriptor(VALUE_ARG_NAME,
							VALUE_ARG_SHORTCUT, VALUE_ARG_HELP, true, true,
							false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(VALUEFILE_ARG_NAME,
							VALUEFILE_ARG_SHORTCUT, VALUEFILE_ARG_HELP, true,
							true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(APPLICATION_ARG_NAME,
							APPLICATION_ARG_SHORTCUT, APPLICATION_ARG_HELP,
							true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(NAME_ARG_NAME, null,
							NAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(SET_SERVER_VERSION_ARG_NAME,
							SET_SERVER_VERSION_ARG_SHORTCUT,
							SET_SERVER_VERSION_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING,
							null),
					new CommandLineArgumentDescriptor(LIST_SERVER_VERSION_ARG_NAME,
							LIST_SERVER_VERSION_ARG_SHORTCUT,
							LIST_SERVER_VERSION_ARG_HELP, true, false, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(HOSTNAME_ARG_NAME, null,
							HOSTNAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(PORT_ARG_NAME, null,
							PORT_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.LONG, null),
					new CommandLineArgumentDescriptor(URL_ARG_NAME, null,
							URL_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(PASSWORD_ARG_NAME,
							PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP, true,
							true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(USER_ARG_NAME,
							USER_ARG_SHORTCUT, USER_ARG_HELP, true, true, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor("sso",
							"sso", CommonOptions.SSO_HELP, true,
							false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(AUTHFILE_ARG_NAME,
							AUTHFILE_ARG_SHORTCUT, AUTHFILE_ARG_HELP, true,
							true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(REPOSITORY_ARG_NAME,
							REPOSITORY_ARG_SHORTCUT, REPOSITORY_ARG_HELP,
							true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
							GET_REPOSITORYCONFIG_ARG_NAME,
							GET_REPOSITORYCONFIG_ARG_SHORTCUT,
							GET_REPOSITORYCONFIG_ARG_HELP, true, false, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(LISTREPOSITORY_ARG_NAME,
							LISTREPOSITORY_ARG_SHORTCUT,
							LISTREPOSITORY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING,
							null),
					new CommandLineArgumentDescriptor(CONFIGFILE_ARG_NAME,
							CONFIGFILE_ARG_SHORTCUT, CONFIGFILE_ARG_HELP, true,
							true, false, CommandLineArgumentDescriptor.STRING, null) };
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_ARGS, e.getMessage());
			return false;
		}

		// parse the arguments
		try {
			commandLine = new CommandLine(commandDescriptors, args);
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_ARGS, e.getMessage());
			return false;
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_ARGS, e.getMessage());
			return false;
		}

		// When help is requested, usage is printed and no primary-option check or request is run.
		if (!commandLine.isHelpOn()) {
			// get the primary option
			List<String> list = new LinkedList<String>();
			// Exactly one entry of COMMANDS must be present. The order of this array does not pick
			// the action; handleRequest tests the options in its own fixed order.
			for (int i = 0; i < COMMANDS.length; i++) {
				if (commandLine.getArgument(COMMANDS[i]) != null)
					list.add(commandLine.getArgument(COMMANDS[i]).getName());
			}
			if (list.size() < 1) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_NO_PRIMARY_OPTION,
								new Object[] { Arrays.asList(COMMANDS) });
				return false;
			} else if (list.size() > 1) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_TOO_MANY_PRIMARY_OPTIONS,
								new Object[] { Arrays.asList(COMMANDS) });
				return false;
			}

			// update log and printer based on arguments
			setLog(commandLine.getLogHelper());
			setPrinter(commandLine.getOutputPrinter());

			return handleRequest();
		} else {
			CommandLine.usage(RegistrationCommand.class, commandDescriptors);

			return true;
		}
	}

	/**
	 * Extract an ASBNode object from an xml DOM, and if it succeeds, set the
	 * LocalServersRegistry in the primary server's RegistrationService.
	 * 
	 * @param elem
	 *            The Element containing the InstallNode xml.
	 * @return True is processed correctly; otherwise false;
	 * @throws Exception
	 */
	private boolean processInstallNode(Element elem) throws Exception {
		// get the ASBNode
		ASBNode node = new ASBNode();
		// Required attributes log their own error before throwing IllegalArgumentException, so the
		// catch here only converts that into a false return.
		try {
			node.setDescription(getOptionalString(elem, ATTR_DESCRIPTION));
			node.setDisplayName(getRequiredString(elem, ATTR_DISPLAYNAME));
			node.setLocation(getRequiredString(elem, ATTR_LOCATION));
			node.setName(getRequiredString(elem, ATTR_NAME));
			// The install date is the local time of this run, not a value read from the XML.
			node.setInstallDate(new java.util.Date());
			node.setVersion(getOptionalString(elem, ATTR_VERSION));
		} catch (IllegalArgumentException e) {
			return false;
		}

		// create the RegisteredServer
		RegisteredServer primaryServer = new RegisteredServer();
		String serverName = null;
		String hostName = null;
		int port = 0;
		try {
			serverName = getRequiredString(elem, ATTR_SERVERNAME);
			hostName = getRequiredString(elem, ATTR_HOSTNAME);
			port = getRequiredInt(elem, ATTR_PORT);
		} catch (IllegalArgumentException e) {
			return false;
		}

		primaryServer.setName(serverName);
		primaryServer.setHostName(hostName);
		primaryServer.setPort(port);
		// The node is attached to a server built from the XML and marked primary. Authentication
		// happens against that host before the node is set.
		primaryServer.setPrimaryServer(true);

		// set the node on the server
		if (!authenticate(hostName, port))
			return false;
		RegistrationServiceHelper.setNode(node, primaryServer);

		return true;
	}

	/**
	 * Extract an ASBApplication object from an xml DOM, and if it succeeds, set
	 * this application in the primary server's RegistrationService.
	 * 
	 * @param elem
	 *            The Element containing the Application xml.
	 * @return True is processed correctly; otherwise false;
	 * @throws Exception
	 */
	private boolean processApplication(Element elem) throws Exception {
		// get the application
		try {
			ASBApplication application = createASBApplication(elem);

			// register the application
			RegisteredServer primaryServer = RegistrationServiceHelper
					.getPrimaryRegisteredServer();
			if (!authenticate(primaryServer.getHostName(),
					primaryServer.getPort()))
				return false;
			RegistrationServiceHelper.registerApplication(application);
		} catch (IllegalArgumentException e) {
			return false;
		}

		return true;
	}

	/**
	 * Extract an ASBApplication object from an xml DOM, and set this
	 * application in the RegistrationService for the server indicated by the
	 * hostname and port in the ServerApplication xml.
	 * 
	 * @param elem
	 *            The Element containing the ServerApplication xml.
	 * @return True is processed correctly; otherwise false;
	 * @throws Exception
	 */
	private boolean processServerApplication(Element elem) throws Exception {
		// get the application
		try {
			// The application is parsed before the host and port, so a missing application
			// attribute is reported first.
			ASBApplication application = createASBApplication(elem);

			// get the hostname & port
			String hostName = getRequiredString(elem, ATTR_HOSTNAME);
			int port = getRequiredInt(elem, ATTR_PORT);

			// create the RegisteredServer
			RegisteredServer server = new RegisteredServer();
			server.setHostName(hostName);
			server.setPort(port);

			// register the application
			if (!authenticate(server.getHostName(), server.getPort()))
				return false;
			RegistrationServiceHelper.getRegistrationService(server)
					.registerApplication(application);
		} catch (IllegalArgumentException e) {
			return false;
		}

		return true;
	}

	/**
	 * Extract one or more applications objects from an xml DOM, and set each
	 * application in the primary server's RegistrationService.
	 * 
	 * @param elem
	 *            The Element containing the InstallApplication xml.
	 * @return True is one or more applications are processed correctly;
	 *         otherwise false;
	 * @throws Exception
	 */
	private boolean processInstallApplication(Element elem) throws Exception {
		// process the application
		boolean found = false;
		// Only Application children count, and other child elements are ignored. The first failing
		// application stops the loop, leaving earlier ones registered.
		Element[] children = XMLUtil.getChildElements(elem);
		if (children != null && children.length > 0) {
			for (int idx = 0; idx < children.length; idx++) {
				if (ELEM_APPLICATION.equals(children[idx].getNodeName())) {
					found = true;
					if (!processApplication(children[idx]))
						return false;
				}
			}
		}
		// An InstallApplication with no Application child is treated as an error, not as a no-op.
		if (!found) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_ATTRIBUTE, 
					new Object[] { ELEM_INSTALLAPPLICATION, ELEM_APPLICATION });
			return false;
		}

		return true;
	}

	/**
	 * Extract one or more server application objects from an xml DOM, and set
	 * the applications in the RegistrationService for the server indicated by
	 * the hostname and port in the ServerApplication xml.
	 * 
	 * @param elem
	 *            The Element containing the InstallServerApplication xml.
	 * @return True is one or more applications are processed correctly;
	 *         otherwise false;
	 * @throws Exception
	 */
	private boolean processInstallServerApplication(Element elem)
			throws Exception {
		// process the application
		boolean found = false;
		Element[] children = XMLUtil.getChildElements(elem);
		if (children != null && children.length > 0) {
			for (int idx = 0; idx < children.length; idx++) {
				if (ELEM_SERVERAPPLICATION.equals(children[idx].getNodeName())) {
					found = true;
					if (!processServerApplication(children[idx]))
						return false;
				}
			}
		}
		// An InstallServerApplication with no ServerApplication child is treated as an error, not
		// as a no-op.
		if (!found) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_ATTRIBUTE, 
					new Object[] { ELEM_INSTALLSERVERAPPLICATION, ELEM_SERVERAPPLICATION });
			return false;
		}

		return true;
	}

	/**
	 * Remove the LocalServersRegistry from the primary server's
	 * RegistrationService.
	 * 
	 * @return True if processed correctly; otherwise false.
	 * @throws Exception
	 */
	private boolean processUninstallNode() throws Exception {
		// use the primary server's RegistrationService
		RegisteredServer primaryServer = RegistrationServiceHelper
				.getPrimaryRegisteredServer();
		if (!authenticate(primaryServer.getHostName(),
				primaryServer.getPort()))
			return false;
		RegistrationServiceHelper.deleteLocalServersRegistry();

		return true;
	}

	/**
	 * Remove the indicated application from the primary server's
	 * RegistrationService.
	 * 
	 * @param elem
	 *            The Element containing the UninstallApplication xml.
	 * @return True if processed correctly; otherwise false.
	 * @throws Exception
	 */
	private boolean processUninstallApplication(Element elem) throws Exception {
		// process the application
		try {
			String appName = getRequiredString(elem, ATTR_APPNAME);

			RegisteredServer primaryServer = RegistrationServiceHelper
					.getPrimaryRegisteredServer();
			if (!authenticate(primaryServer.getHostName(),
					primaryServer.getPort()))
				return false;
			RegistrationServiceHelper.unregisterApplication(appName);
		} catch (IllegalArgumentException e) {
			return false;
		}

		return true;
	}

	/**
	 * Remove the indicated application from the RegistrationService for the
	 * server indicated by the hostname and port in the xml.
	 * 
	 * @param elem
	 *            The Element containing the UninstallServerApplication xml.
	 * @return True if processed correctly; otherwise false.
	 * @throws Exception
	 */
	private boolean processUninstallServerApplication(Element elem)
			throws Exception {
		// process the application
		try {
			String appName = getRequiredString(elem, ATTR_APPNAME);

			// get the hostname & port
			String hostName = getRequiredString(elem, ATTR_HOSTNAME);
			int port = getRequiredInt(elem, ATTR_PORT);

			// create the RegisteredServer
			RegisteredServer server = new RegisteredServer();
			server.setHostName(hostName);
			server.setPort(port);

			// unregister the application
			if (!authenticate(server.getHostName(), server.getPort()))
				return false;
			RegistrationServiceHelper.getRegistrationService(server)
					.unregisterApplication(appName);
		} catch (IllegalArgumentException e) {
			return false;
		}

		return true;
	}

	/**
	 * Create an ASBApplication object from the application xml.
	 * 
	 * @param elem
	 *            The Element containing the Application xml.
	 * @return An ASBApplication.
	 */
	private ASBApplication createASBApplication(Element elem) {
		// get the ASBApplication
		ASBApplication app = new ASBApplication();
		app.setDescription(getOptionalString(elem, ATTR_DESCRIPTION));
		app.setDisplayName(getRequiredString(elem, ATTR_DISPLAYNAME));
		app.setInstallDate(new java.util.Date());
		app.setName(getRequiredString(elem, ATTR_NAME));
		app.setType(getRequiredString(elem, ATTR_TYPE));
		app.setVersion(getOptionalString(elem, ATTR_VERSION));

		// process the child elements
		Element[] children = XMLUtil.getChildElements(elem);
		if (children != null && children.length > 0) {
			ArrayList<ConfigProperty> props = new ArrayList<ConfigProperty>();
			ArrayList<ASBApplication> apps = new ArrayList<ASBApplication>();
			for (int idx = 0; idx < children.length; idx++) {
				if (ELEM_CONFIGPROPERTY.equals(children[idx].getNodeName())) {
					ConfigProperty prop = new ConfigProperty();
					prop.setDescription(getOptionalString(children[idx],
							ATTR_DESCRIPTION));
					prop.setDisplayName(getRequiredString(children[idx],
							ATTR_DISPLAYNAME));
					prop.setName(getRequiredString(children[idx], ATTR_NAME));
					prop.setValue(getRequiredString(children[idx], ATTR_VALUE));
					props.add(prop);
				} else if (ELEM_APPLICATION.equals(children[idx].getNodeName()))
					apps.add(createASBApplication(children[idx]));

			}

			if (props.size() > 0)
				app.setProperties(props
						.toArray(new ConfigProperty[props.size()]));
			if (apps.size() > 0)
				app.setComponents(apps.toArray(new ASBApplication[apps.size()]));
		}

		return app;
	}

	/**
	 * Get the value of an optional attribute in the element.
	 * 
	 * @param elem
	 *            The Element containing the optional attribute.
	 * @param name
	 *            The name of the optional attribute.
	 * @return The optional attribute value, or null if it was not specified.
	 */
	private String getOptionalString(Element elem, String name) {
		// DOM getAttribute returns an empty string for an absent attribute, so empty and absent
		// are both treated as not specified.
		String str = elem.getAttribute(name);
		if (str != null && str.length() != 0)
			return str;

		return null;
	}

	/**
	 * Get the value of a required attribute in the element.
	 * 
	 * @param elem
	 *            The Element containing the required attribute.
	 * @param name
	 *            The name of the required attribute.
	 * @return The attribute value, or IllegalArgumentException if it was not
	 *         specified.
	 */
	private String getRequiredString(Element elem, String name) {
		// An empty attribute counts as missing for a required value. The error is logged here, so
		// callers only need to catch the exception.
		String str = elem.getAttribute(name);
		if (str != null && str.length() != 0)
			return str;

		getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_ATTRIBUTE, 
				new Object[] { elem.getNodeName(), name });
		throw new IllegalArgumentException();
	}

	/**
	 * Get the value of a required int attribute in the element.
	 * 
	 * @param elem
	 *            The Element containing the required int attribute.
	 * @param name
	 *            The name of the required int attribute.
	 * @return The int attribute value, or IllegalArgumentException if it was
	 *         not specified or was not an integer.
	 */
	private int getRequiredInt(Element elem, String name) {
		// A missing attribute and a non-integer value both end in IllegalArgumentException, each
		// after logging its own message. For example, port="abc" logs the invalid-int error.
		String str = getRequiredString(elem, name);

		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_INT_ATTRIBUTE, 
					new Object[] { elem.getNodeName(), name });
		}

		throw new IllegalArgumentException();
	}

	/**
	 * Extract one or more installables from an xml DOM, and issue the
	 * appropriate API calls to register/unregister the nodes/applications.
	 * 
	 * @param doc
	 *            The Document containing the installables xml.
	 * @return True is processed correctly; otherwise false.
	 * @throws Exception
	 */
	private boolean processDocument(Document doc) throws Exception {
		// loop through the children
		Element[] topLevel = XMLUtil.getChildElements(doc.getDocumentElement());
		for (int idx = 0; idx < topLevel.length; idx++) {
			if (ELEM_INSTALLNODE.equals(topLevel[idx].getNodeName())) {
				// Each handler returns false after logging the reason itself, which is why no
				// further message is added here.
				if (!processInstallNode(topLevel[idx]))
					return false;
			} else if (ELEM_INSTALLAPPLICATION.equals(topLevel[idx]
					.getNodeName())) {
				if (!processInstallApplication(topLevel[idx]))
					return false;
			} else if (ELEM_INSTALLSERVERAPPLICATION.equals(topLevel[idx]
					.getNodeName())) {
				if (!processInstallServerApplication(topLevel[idx]))
					return false;
			} else if (ELEM_UNINSTALLNODE.equals(topLevel[idx].getNodeName())) {
				if (!processUninstallNode())
					return false;
			} else if (ELEM_UNINSTALLAPPLICATION.equals(topLevel[idx]
					.getNodeName())) {
				if (!processUninstallApplication(topLevel[idx]))
					return false;
			} else if (ELEM_UNINSTALLSERVERAPPLICATION.equals(topLevel[idx]
					.getNodeName())) {
				if (!processUninstallServerApplication(topLevel[idx]))
					return false;
			} else {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_ARGS, topLevel[idx].getNodeName());
				return false;
			}
		}
		return true;
	}

	/**
	 * Extract one or more installables objects from an xml string, and issue
	 * the appropriate API calls to register/unregister the
	 * nodes/applications.
	 * 
	 * @param xml
	 *            The xml string.
	 * @return True is one or more applications are processed correctly;
	 *         otherwise false;
	 * @throws Exception
	 */
	private boolean processXml(String xml) throws Exception {
		Document doc = XMLUtil
				.loadDocument(new InputSource(new StringReader(xml)));
		if (!processDocument(doc))
			return false;
		return true;
	}

	/**
	 * Extract one or more installables objects from an xml file, and issue the
	 * appropriate API calls to register/unregister the nodes/applications.
	 * 
	 * @param fileName
	 *            The fully qualified name of the xml file.
	 * @return True is one or more applications are processed correctly;
	 *         otherwise false;
	 * @throws Exception
	 */
	private boolean processFile(String fileName) throws Exception {
		FileInputStream fis = new FileInputStream(fileName);
		Document doc = XMLUtil.loadDocument(fis);
		if (!processDocument(doc))
			return false;
		return true;
	}

	/**
	 * Add a new registered server to the node.
	 * 
	 * @param name
	 *            The registered server name.
	 * @param hostname
	 *            The registered server hostname.
	 * @param port
	 *            The registered server port.
	 * @throws Exception
	 */
	private void handleAdd(String name, String hostname, long port)
			throws Exception {
		RegisteredServer server = new RegisteredServer();
		server.setName(name);
		server.setHostName(hostname);
		server.setPort(port);

		// perform the registration
		RegistrationServiceHelper.registerServerWithNode(server);
	}

	/**
	 * get server version for the the hostname:port
	 * 
	 * @param hostname
	 *            The registered server hostname.
	 * @param port
	 *            The registered server port.
	 * @return True is processed properly; otherwise false;
	 * @throws Exception
	 */
	private boolean handleListServerVersion(String hostname, long port)
			throws Exception {
		RegistrationService service = getRegistrationService(hostname, port,
				LIST_SERVER_VERSION_ARG_NAME);
		if (service != null) {
			String version = service.getASBServerConfiguration().getVersion();
			getPrinter().print(version);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * List all the registered servers in the node.
	 * 
	 * @throws Exception
	 */
	private void handleList() throws Exception {
		List<?> servers = null;
		servers = RegistrationServiceHelper.getRegisteredServers();
		int size = (servers == null ? 0 : servers.size());
		getPrinter().print(
				Strings.H_REGISTRATION_COMMAND_OUTPUT_NAME
						+ '\t'
						+ Strings.H_REGISTRATION_COMMAND_OUTPUT_PRIMARY
						+ '\t'
						+ Strings.H_REGISTRATION_COMMAND_OUTPUT_HOSTNAME
						+ '\t'
						+ Strings.H_REGISTRATION_COMMAND_OUTPUT_PORT);
		if (servers != null) {
			for (int i = 0; i < size; i++) {
				RegisteredServer rs = (RegisteredServer) servers.get(i);
				StringBuffer sb = new StringBuffer();
				// Non-primary rows put an extra tab in place of the primary label, so the columns
				// line up with the header.
				sb.append(rs.getName()
						+ '\t'
						+ (rs.isPrimaryServer() ? (Strings.H_REGISTRATION_COMMAND_OUTPUT_PRIMARY + '\t')
								: '\t') + rs.getHostName() + '\t' + rs.getPort());
				getPrinter().print(sb.toString());
			}
		}
	}

	/**
	 * List all the registered repository.
	 * 
	 * @throws Exception
	 */
	private boolean handleListRepository() throws Exception {
		String[] repositories = null;
		RegistrationService service = getRegistrationService(null, 0,
				LISTREPOSITORY_ARG_NAME);
		if (service != null) {
			repositories = service.getNamesOfRegisteredRepositories();
			int size = (repositories == null ? 0 : repositories.length);
			for (int i = 0; i < size; i++) {
				String rp = repositories[i];
				StringBuffer sb = new StringBuffer();
				sb.append(rp);
				getPrinter().print(sb.toString());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Prints the runtime connection configuration for a registered repository.
	 * 
	 * @throws Exception
	 */
	private boolean handleGetRepositoryConfig(String repositoryName,
			String fileName) throws Exception {
		String config = null;
		FileInputStream fis = null;
		// The optional config file is read whole and passed to the service as the starting
		// configuration. available() is used as the file size and a single read() fills the
		// buffer.
		if (fileName != null) {
			try {
				fis = new FileInputStream(fileName);
				int filesize = fis.available();
				byte[] b = new byte[filesize];
				fis.read(b);
				config = new String(b);
			} catch (IOException e) {
				logException(e);
				return false;
			}
		}

		// Connection resolution passes no host, so this always goes through the primary-or-local
		// fallback in getRegistrationService.
		RegistrationService service = getRegistrationService(null, 0,
				LISTREPOSITORY_ARG_NAME);
		if (service != null) {
			if (!service.isRepositoryRegistered(repositoryName)) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_REPOSITORY,
						new Object[] { repositoryName });
				return false;
			}

			config = service.getConnectionConfigForRegisteredRepository(
					repositoryName, config);

			// When no service is obtained, nothing is printed and true is still returned.
			getPrinter().print(config);
		}
		return true;
	}

	/**
	 * List all the properties for an application.
	 * 
	 * @throws Exception
	 */
	private boolean handleListProperties(String appName) throws Exception {
		ConfigProperty[] props = null;
		ASBApplication[] apps = null;
		if (appName == null)
			apps = RegistrationServiceHelper.getApplications();
		else {
			ASBApplication app = RegistrationServiceHelper
					.getApplication(appName);
			if (app == null) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_APPLICATION,
								new Object[] { appName });
				return false;
			}
			apps = new ASBApplication[] { app };
		}
		getPrinter().print(
				Strings.H_REGISTRATION_COMMAND_OUTPUT_APPLICATION
						+ '\t'
						+ Strings.H_REGISTRATION_COMMAND_OUTPUT_NAME
						+ '\t'
						+ Strings.H_REGISTRATION_COMMAND_OUTPUT_VALUE);

		if (apps != null) {
			int size = apps.length;
			// The application column repeats on every property line, and applications without
			// properties print no lines.
			for (int a = 0; a < apps.length; a++) {
				props = apps[a].getProperties();
				if (props != null) {
					size = props.length;
					for (int i = 0; i < size; i++) {
						StringBuffer sb = new StringBuffer();
						sb.append(apps[a].getName() + '\t'
								+ props[i].getName() + '\t'
								+ props[i].getValue());
						getPrinter().print(sb.toString());
					}
				}
			}
		}
		return true;
	}

	/**
	 * Remove the registered server from the node.
	 * 
	 * @param hostname
	 *            The registered server hostname.
	 * @param port
	 *            The registered server port.
	 * @throws Exception
	 */
	private void handleRemove(String hostname, long port) throws Exception {
		// perform the unregistration
		RegistrationServiceHelper.unregisterServerWithNode(hostname, port);
	}

	/**
	 * Removes the named node from the registered server.
	 * 
	 * @param nodename
	 *            The name of the node to remove.
	 * @param hostname
	 *            The registered server hostname.
	 * @param port
	 *            The registered server port.
	 * @return True is processed properly; otherwise false;
	 * @throws Exception
	 */
	private boolean handleRemoveNode(String nodename, String hostname, long port)
			throws Exception {
		// perform the removal
		RegisteredServer server = new RegisteredServer();
		server.setHostName(hostname);
		server.setPort(port);

		// perform the removal
		if (!authenticate(server.getHostName(), server.getPort()))
			return false;
		RegistrationServiceHelper.getRegistrationService(server).unregisterNode(
				nodename);
		return true;
	}
	
	/**
	 * Removes the named node using the local registration service.
	 * 
	 * @param nodename
	 *            The name of the node to remove.
	 * @return True is processed properly; otherwise false;
	 * @throws Exception
	 */
	private boolean handleRemoveNode(String nodename)
			throws Exception {
		// Any failure, including a failed login or a failed service lookup, is reported as false
		// rather than thrown, so the caller can log the missing host/port message.
		try {
			if (!authenticate())
				return false;
			ServiceFactory.getInstance().getService(
					RegistrationService.class).unregisterNode(nodename);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Set a property on a registered application in the primary server.
	 * 
	 * @param propname
	 *            The property name to set.
	 * @param value
	 *            The property value to set.
	 * @param app
	 *            Name of the application whose property is to be set.
	 * @throws Exception
	 */
	private boolean handleSetProperty(String propname, String value, String app)
			throws Exception {
		ConfigProperty prop = new ConfigProperty();
		prop.setName(propname);
		prop.setValue(value);

		// Authentication uses the primary registered server, even though the property update goes
		// through the helper.
		RegisteredServer primaryServer = RegistrationServiceHelper
				.getPrimaryRegisteredServer();
		if (!authenticate(primaryServer.getHostName(),
				primaryServer.getPort()))
			return false;
		RegistrationServiceHelper.setConfigProperty(app, prop);
		return true;
	}

	/**
	 * Set server version for the the hostname:port
	 * 
	 * @param version
	 *            The version to set.
	 * @param hostname
	 *            The registered server hostname.
	 * @param port
	 *            The registered server port.
	 * @return True is processed properly; otherwise false;
	 * @throws Exception
	 */
	private boolean handleSetServerVersion(String version, String hostname,
			long port) throws Exception {
		RegistrationService service = getRegistrationService(hostname, port,
				SET_SERVER_VERSION_ARG_NAME);
		if (service != null) {
			service.setASBServerVersion(version);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Process the command line request and return true if processed correctly.
	 * 
	 * @return True is processed properly; otherwise false;
	 * @throws Exception
	 */
	private boolean handleRequest() throws Exception {
		// start processing the options
		// check for a filename or xml parameter
		if (commandLine.getArgument(FILE_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(FILE_ARG_NAME);
			if (!processFile(arg.getValue()))
				return false;
		} else if (commandLine.getArgument(XML_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(XML_ARG_NAME);
			if (!processXml(arg.getValue()))
				return false;
		}

		// check for an add parameter
		else if (commandLine.getArgument(ADD_ARG_NAME) != null) {
			// get the registered server name
			String name = null;
			if (commandLine.getArgument(NAME_ARG_NAME) == null) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_ARG_REQUIRED, 
						new Object[] { ADD_ARG_NAME, NAME_ARG_NAME });
				return false;
			}
			name = ((StringCommandLineArgument) commandLine
					.getArgument(NAME_ARG_NAME)).getValue();
			
			// For add and remove, a host and port are compulsory; they can come from either url or
			// hostname/port.
			handleUrlHostPort();
			if (argHost == null || argPort == -1) {
				getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
				return false;
			}
			
			// perform the operation
			handleAdd(name, argHost, argPort);
		}

		// check for a list parameter
		else if (commandLine.getArgument(LIST_ARG_NAME) != null) {
			handleList();
		}

		// check for a remove parameter
		else if (commandLine.getArgument(REMOVE_ARG_NAME) != null) {
			
			handleUrlHostPort();
			if (argHost == null || argPort == -1) {
				getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
				return false;
			}

			// perform the operation
			handleRemove(argHost, argPort);
		}

		// check for a remove-node parameter
		else if (commandLine.getArgument(REMOVE_NODE_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(REMOVE_NODE_ARG_NAME);
			String nodename = arg.getValue();

			handleUrlHostPort();
			
			// The remote removal is used only when both host and port are known. Otherwise the
			// local registration service is tried, and the host/port error is logged only if that
			// local attempt fails.
			if (argHost != null && argPort != -1) {
				// perform the operation
				if (!handleRemoveNode(nodename, argHost, argPort))
					return false;
			} else {
				if (!handleRemoveNode(nodename)) {
					if (argHost == null || argPort == -1) {
						getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
					}
					return false;
				}
			}
		}

		else if (commandLine.getArgument(SET_SERVER_VERSION_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(SET_SERVER_VERSION_ARG_NAME);
			String version = arg.getValue();

			handleUrlHostPort();
			// Here a missing host is allowed, because getRegistrationService falls back to the
			// primary or local registry. Only a host given without a port is rejected.
			if(argHost != null && argPort == -1) {
				getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
				return false;				
			}
			
			if (!handleSetServerVersion(version, argHost, argPort))
				return false;
		}

		else if (commandLine.getArgument(LIST_SERVER_VERSION_ARG_NAME) != null) {
			handleUrlHostPort();
			if(argHost != null && argPort == -1) {
				getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
				return false;				
			}
			
			if (!handleListServerVersion(argHost, argPort))
				return false;
		}

		// check for a setproperty parameter
		else if (commandLine.getArgument(SETPROPERTY_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(SETPROPERTY_ARG_NAME);
			String propname = arg.getValue();
			String value = null;
			String app = null;

			// setproperty requires an application...
			if (commandLine.getArgument(APPLICATION_ARG_NAME) == null) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_ARG_REQUIRED, 
						new Object[] { SETPROPERTY_ARG_NAME, APPLICATION_ARG_NAME });
				return false;
			} else
				app = ((StringCommandLineArgument) commandLine
						.getArgument(APPLICATION_ARG_NAME)).getValue();

			// setproperty requires either a value or a valuefile...
			if (commandLine.getArgument(VALUE_ARG_NAME) != null) {
				value = ((StringCommandLineArgument) commandLine
						.getArgument(VALUE_ARG_NAME)).getValue();
			} else if (commandLine.getArgument(VALUEFILE_ARG_NAME) != null) {
				String filename = ((StringCommandLineArgument) commandLine
						.getArgument(VALUEFILE_ARG_NAME)).getValue();
				try {
					// The value file is read as text using the platform default charset.
					FileInputStream fis = new FileInputStream(filename);
					int filesize = fis.available();
					byte[] b = new byte[filesize];
					fis.read(b);
					value = new String(b);
				} catch (IOException e) {
					logException(e);
					return false;
				}
			} else {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_ARG_REQUIRED, 
						new Object[] { SETPROPERTY_ARG_NAME, VALUE_ARG_NAME });
				return false;
			}

			// perform the operation
			if (!handleSetProperty(propname, value, app))
				return false;
		}

		// check for a listproperties parameter
		else if (commandLine.getArgument(LISTPROPERTIES_ARG_NAME) != null) {
			StringCommandLineArgument arg = (StringCommandLineArgument) commandLine
					.getArgument(LISTPROPERTIES_ARG_NAME);
			// The value of listproperties itself names the application. An explicit application
			// option overrides it, and if neither is given, all applications are listed.
			String appname = arg.getValue();
			if (commandLine.getArgument(APPLICATION_ARG_NAME) != null) {
				appname = ((StringCommandLineArgument) commandLine
						.getArgument(APPLICATION_ARG_NAME)).getValue();
			}

			// perform the operation
			if (!handleListProperties(appname))
				return false;
		}

		// check for a list_repository parameter
		else if (commandLine.getArgument(LISTREPOSITORY_ARG_NAME) != null) {
			// The result of handleListRepository is ignored, so a failed service lookup still
			// leads to success here.
			handleListRepository();
		}

		// check for a get_config parameter
		else if (commandLine.getArgument(GET_REPOSITORYCONFIG_ARG_NAME) != null) {
			String fileName = null;
			String repositoryName = null;
			if (commandLine.getArgument(REPOSITORY_ARG_NAME) != null) {
				repositoryName = ((StringCommandLineArgument) commandLine
						.getArgument(REPOSITORY_ARG_NAME)).getValue();
			}

			if (repositoryName == null) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_ARG_REQUIRED, 
						new Object[] { GET_REPOSITORYCONFIG_ARG_NAME, REPOSITORY_ARG_NAME });
				return false;
			}

			if (commandLine.getArgument(CONFIGFILE_ARG_NAME) != null) {
				fileName = ((StringCommandLineArgument) commandLine
						.getArgument(CONFIGFILE_ARG_NAME)).getValue();
			}
			// perform the operation
			if (!handleGetRepositoryConfig(repositoryName, fileName))
				return false;
		}

		// all other options are invalid
		else {
			// This branch is reached only if a primary option was accepted but has no handler. The
			// AssertionError is created just to turn the command line into a message, and it is
			// never thrown.
			AssertionError error = new AssertionError(commandLine);
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_INVALID_ARGS, error.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Log an error message and, if debug is enabled, also log a debug message with
	 * the exception text and stack trace. This allows the more verbose stack trace
	 * message to be sent to logs but just the short error message to be displayed
	 * on the console. 
	 * 
	 * @param e
	 *            The Exception.
	 */
	private void logException(Exception e) {
		// The error message is the same in both branches. The stack trace is logged only at debug
		// level, so the console shows just the short message.
		if(getLog().isDebugEnabled()) {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED, e.getLocalizedMessage());
			getLog().debug(Strings.D_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED, e);
		} else {
			getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED, e.getLocalizedMessage());
		}
	}

	/**
	 * Login to the server at hostName:port with the credential information
	 * supplied to the command line.
	 * 
	 * @return Status True if authenticated. False if not.
	 * @throws Exception
	 */
	private boolean authenticate(String hostName, long port) throws Exception {
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine
			.getArgument("sso");
		String user = null;
		String password = null;
		// Credentials are only checked when the sso toggle is absent. With sso, user and password
		// stay null and ssoLogin is used instead.
		if (argSSO == null) {
			//credentials are required
			UserPassword userPassword = checkCredParameters((StringCommandLineArgument) commandLine
				.getArgument(USER_ARG_NAME), (StringCommandLineArgument) commandLine
				.getArgument(PASSWORD_ARG_NAME), (StringCommandLineArgument) commandLine
				.getArgument(AUTHFILE_ARG_NAME), true);
			if (userPassword == null){
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_USER);
				return false;
			}
			
			user = userPassword.getUserId();
			password = userPassword.getPassword();
			if (user == null || user.length() == 0) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_USER);
				return false;
			}
			if (password == null || password.length() == 0) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_PASSWORD);
				return false;
			}
		}

		// login (allow one authentication retry if we get
		// X509CertificateException)
		StringBuffer serverUrl = new StringBuffer("https");
		serverUrl.append("://").append(hostName).append(":").append(port); //$NON-NLS-1$ //$NON-NLS-2$
		// Only the first call logs in. Later calls return true without checking hostName or port,
		// so every server contacted in one run shares the session created for the first host. The
		// credential checks above still run on each call.
		if (authenticationService == null) {
			authenticationService = ServiceFactory
					.getInstance().getService(AuthenticationService.class);
			try {
				if (argSSO != null) {
					authenticationService.ssoLogin(serverUrl.toString(),
							new ClientInfo(ClientType.COMMAND.getId()));
				} else {
					authenticationService.login(user,
							(password != null ? password.toCharArray() : null),
							serverUrl.toString(),
							new ClientInfo(ClientType.COMMAND.getId()));
				}
			} catch (X509CertificateException x509CertException) {
				// If the server certificate is rejected, the user is prompted to accept the chain.
				// On acceptance, the same login is retried exactly once, and a second certificate
				// failure propagates to the caller. The service field is assigned before the login
				// attempt, so it stays set even when login fails.
				if (!HttpConnectionManager.promptAndAcceptCertificate(x509CertException
						.getChain())) {
					return false;
				} else {
					if (argSSO != null) {
						authenticationService.ssoLogin(serverUrl.toString(),
								new ClientInfo(ClientType.COMMAND.getId()));
					} else {
						authenticationService
								.login(user,
										(password != null ? password
												.toCharArray() : null),
										serverUrl.toString(), new ClientInfo(
												ClientType.COMMAND.getId()));
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * Login with the credential information supplied to the
	 * command line.
	 * 
	 * @return Status True if authenticated. False if not.
	 * @throws Exception
	 */
	private boolean authenticate() throws Exception {
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine
			.getArgument("sso");
		String user = null;
		String password = null;
		if (argSSO == null) {
			//credentials are required
			UserPassword userPassword = checkCredParameters((StringCommandLineArgument) commandLine
				.getArgument(USER_ARG_NAME), (StringCommandLineArgument) commandLine
				.getArgument(PASSWORD_ARG_NAME), (StringCommandLineArgument) commandLine
				.getArgument(AUTHFILE_ARG_NAME), true);
			if (userPassword == null){
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_USER);
				return false;
			}
			
			user = userPassword.getUserId();
			password = userPassword.getPassword();
			if (user == null || user.length() == 0) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_USER);
				return false;
			}
			if (password == null || password.length() == 0) {
				getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_MISSING_PASSWORD);
				return false;
			}
		}

		// This shares the same static session as the host/port variant, so whichever variant runs
		// first decides how the session was opened.
		if (authenticationService == null) {
			authenticationService = ServiceFactory
					.getInstance().getService(AuthenticationService.class);
			try {
				if (argSSO != null) {
					authenticationService.ssoLogin(
							new ClientInfo(ClientType.COMMAND.getId()));
				} else {
					authenticationService.login(user,
							(password != null ? password.toCharArray() : null),
							new ClientInfo(ClientType.COMMAND.getId()));
				}
			} catch (X509CertificateException x509CertException) {
				if (!HttpConnectionManager.promptAndAcceptCertificate(x509CertException
						.getChain())) {
					return false;
				} else {
					if (argSSO != null) {
						authenticationService.ssoLogin(
								new ClientInfo(ClientType.COMMAND.getId()));
					} else {
						authenticationService
								.login(user,
										(password != null ? password
												.toCharArray() : null), new ClientInfo(
												ClientType.COMMAND.getId()));
					}
				}
			}
		}

		return true;
	}

	/**
	 * logout of the currently authenticated session.
	 */
	private void logout() {
		// Logout failures are ignored, so the exit code depends only on the command's result.
		if (authenticationService  != null) {
			try {
				authenticationService.logout();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Login with the user information supplied to the command line. Set up the
	 * registration service using the hostname and port from the command line
	 * or the primary registered server in the Registry.
	 * 
	 * @return The registration service, or null on failure.
	 * @throws Exception
	 */
	private RegistrationService getRegistrationService(String hostname,
			long port, String arg) throws Exception {
		// hostname given?
		boolean badParm = false;
		// Host resolution order: an explicit hostname, then the primary registered server, then
		// the local RegistrationService. Lookup errors for the primary server are ignored so that
		// the local fallback is still tried.
		if (hostname == null) {
			try {
				// try the default registry if available
				RegisteredServer primaryServer = RegistrationServiceHelper
						.getPrimaryRegisteredServer();
				if (primaryServer != null) {
					hostname = primaryServer.getHostName();
					// The port passed in is replaced together with the hostname. Callers pass 0 or
					// -1 when no port is known.
					port = primaryServer.getPort();
				}
			} catch (Exception e) {
			}
			// nothing has been passed in so use the local registry service
			if (hostname == null) {
				try {
					if (!authenticate())
						return null;
					return ServiceFactory.getInstance()
							.getService(RegistrationService.class);
				} catch (CredentialToolException ex) {
					logException(ex);
					return null;
				} catch (InvalidArgumentsException ex) {
					logException(ex);
					return null;
				} catch (Exception ex) {
					// badParm is never set to true, so this message is always logged for
					// exceptions other than the two handled above.
					if(!badParm) 
						getLog().error(Strings_CommonServices.E_REGISTRATION_COMMAND_ARG_REQUIRED, 
							new Object[] { arg, HOSTNAME_ARG_NAME });
					return null;
				}
			}
		}

		if (authenticate(hostname, port)) {
			return RegistrationServiceHelper.getRegistrationService(hostname,
					port);
		}
		return null;
	}

	/**
	 * This resets the parsed connection fields on every call, so each branch of handleRequest sees
	 * only this command line's values. A port of -1 means no port was given.
	 */
	private void handleUrlHostPort() throws MalformedURLException {
		argUrl = null;
		argHost = null;
		argPort = -1;
		
		if (commandLine.getArgument(URL_ARG_NAME) != null) {
			argUrl =((StringCommandLineArgument) commandLine
					.getArgument(URL_ARG_NAME)).getValue();
			urlOption = true;
		}
		
		if (commandLine.getArgument(HOSTNAME_ARG_NAME) != null) {
			argHost =((StringCommandLineArgument) commandLine
					.getArgument(HOSTNAME_ARG_NAME)).getValue();
			hostOrPortOption = true;
		}
		
		if (commandLine.getArgument(PORT_ARG_NAME) != null) {
			argPort =((LongCommandLineArgument) commandLine
					.getArgument(PORT_ARG_NAME)).getValue();
			hostOrPortOption = true;
		}
		
		// a url takes precedence over hostname and port
		if (argUrl != null) {
			URL url = new URL(argUrl);
			argHost = url.getHost();
			argPort = url.getPort();
		}
		
		// The urlOption and hostOrPortOption flags are never reset, so they only ever go from
		// false to true. They only select which informational message is logged.
		if (hostOrPortOption) {
			if (urlOption) {
				getLog().info(Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
			} else {
				getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
			}
		}
	}
	
	/**
	 * Main entry point for registration command tool
	 * 
	 * @param args
	 *            Command line arguments.
	 */
	public static void main(String[] args) {
		// The login session is held in a static field, so it is reset before each run so that a
		// previous run in the same JVM cannot be reused. Exit codes are 0 on success, 2 when
		// processing reports failure, and 1 when an exception escapes; logout runs on every path
		// before exit.
		authenticationService = null;
		RegistrationCommand cmd = new RegistrationCommand();

		try {
			if (!cmd.processArgs(args)){				
				cmd.logout();
				System.exit(2);
			}

			cmd.logout();
			System.exit(0);
		} catch (Exception e) {
			cmd.logException(e);
			cmd.logout();
			System.exit(1);
		}
	}
}
