/*
 * Command-line front end that parses options, logs in to a reporting server and then performs one
 * administrative action against the reporting services. main declares the options and parses the
 * arguments. The protected constructor then sets logging and output, authenticates, looks up the
 * service proxies into the instance fields, dispatches through handleRequest and finally logs out.
 * handleRequest checks option combinations in a fixed order and calls one process method. That
 * method talks to the remote services and reports results through the printer and failures through
 * the log. Checked service exceptions are caught inside each process method, so a failed action
 * still returns to the constructor for logout.
 */
package com.ibm.iis.isf.reporting.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ProxyStrategy;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.tools.resources.Constants;
import com.ibm.iis.isf.reporting.tools.resources.Strings;
import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.Resource;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This command line tool is a front end for Reporting Admin Service. It supports authentication by the user and password, or a file containing the two.
 */
public class ReportingAdminCommand extends CommandSkeleton
{

	// User, password options
	protected static final String USER_ARG_NAME = Constants.USER_ARG_NAME;
	protected static final String USER_ARG_SHORTCUT = Constants.USER_ARG_SHORTCUT;
	/**
	 * Help texts are resolved through the Strings resource getText calls once, when the class is
	 * initialised, and the resulting strings are handed to the argument descriptors in main.
	 */
	protected static final String USER_ARG_HELP = Strings.USER_ARG_HELP.getText();

	protected static final String PASSWORD_ARG_NAME = Constants.PASSWORD_ARG_NAME;
	protected static final String PASSWORD_ARG_SHORTCUT = Constants.PASSWORD_ARG_SHORTCUT;

	protected static final String PASSWORD_ARG_HELP = Strings.PASSWORD_ARG_HELP.getText();

	protected static final String AUTHFILE_ARG_NAME = Constants.AUTHFILE_ARG_NAME;
	protected static final String AUTHFILE_ARG_SHORTCUT = Constants.AUTHFILE_ARG_SHORTCUT;
	protected static final String AUTHFILE_ARG_HELP = Strings.AUTHFILE_ARG_HELP.getText();

	// Basic options
	protected static final String DEPLOY_ARG_NAME = Constants.DEPLOY_ARG_NAME;
	/**
	 * The deploy, undeploy and redeploy toggles select the basic package operations in
	 * handleRequest. Each needs the templates or custom code toggle alongside it, plus -file or
	 * -name.
	 */
	protected static final String DEPLOY_ARG_SHORTCUT = Constants.DEPLOY_ARG_SHORTCUT;
	protected static final String DEPLOY_ARG_HELP = Strings.DEPLOY_ARG_HELP.getText();

	protected static final String UNDEPLOY_ARG_NAME = Constants.UNDEPLOY_ARG_NAME;
	protected static final String UNDEPLOY_ARG_SHORTCUT = Constants.UNDEPLOY_ARG_SHORTCUT;
	protected static final String UNDEPLOY_ARG_HELP = Strings.UNDEPLOY_ARG_HELP.getText();

	protected static final String REDEPLOY_ARG_NAME = Constants.REDEPLOY_ARG_NAME;
	protected static final String REDEPLOY_ARG_SHORTCUT = Constants.REDEPLOY_ARG_SHORTCUT;
	protected static final String REDEPLOY_ARG_HELP = Strings.REDEPLOY_ARG_HELP.getText();

	// LIST, MODIFY, and CLEAR arguments
	protected static final String TEMPLATES_ARG_NAME = Constants.TEMPLATES_ARG_NAME;
	/**
	 * Templates and custom code are toggles that pick the package kind for deploy, undeploy,
	 * redeploy, list and logo replacement. List and clear-categories are actions of their own.
	 */
	protected static final String TEMPLATES_ARG_SHORTCUT = Constants.TEMPLATES_ARG_SHORTCUT;
	protected static final String TEMPLATES_ARG_HELP = Strings.TEMPLATES_ARG_HELP.getText();

	protected static final String CUSTOM_CODE_ARG_NAME = Constants.CUSTOM_CODE_ARG_NAME;
	protected static final String CUSTOM_CODE_ARG_SHORTCUT = Constants.CUSTOM_CODE_ARG_SHORTCUT;
	protected static final String CUSTOM_CODE_ARG_HELP = Strings.CUSTOM_CODE_ARG_HELP.getText();

	protected static final String LIST_ARG_NAME = Constants.LIST_ARG_NAME;
	protected static final String LIST_ARG_SHORTCUT = Constants.LIST_ARG_SHORTCUT;
	protected static final String LIST_ARG_HELP = Strings.LIST_ARG_HELP.getText();

	protected static final String CLEARCAT_ARG_NAME = Constants.CLEARCAT_ARG_NAME;
	protected static final String CLEARCAT_ARG_SHORTCUT = Constants.CLEARCAT_ARG_SHORTCUT;
	protected static final String CLEARCAT_ARG_HELP = Strings.CLEARCAT_ARG_HELP.getText();

	// Generic Options
	protected static final String NAME_ARG_NAME = Constants.NAME_ARG_NAME;
	/**
	 * -name and -file serve several actions. -name is a package, engine or asset-type name
	 * depending on the action, and -file is a package, font map, logo image or ACL file.
	 */
	protected static final String NAME_ARG_SHORTCUT = Constants.NAME_ARG_SHORTCUT;
	protected static final String NAME_ARG_HELP = Strings.NAME_ARG_HELP.getText();

	protected static final String FILE_ARG_NAME = Constants.FILE_ARG_NAME;
	protected static final String FILE_ARG_SHORTCUT = Constants.FILE_ARG_SHORTCUT;
	protected static final String FILE_ARG_HELP = Strings.FILE_ARG_HELP.getText();

	protected static final String ADD_ARG_NAME = Constants.ADD_ARG_NAME;
	protected static final String ADD_ARG_SHORTCUT = Constants.ADD_ARG_SHORTCUT;
	protected static final String ADD_ARG_HELP = Strings.ADD_ARG_HELP.getText();

	protected static final String MODIFY_ARG_NAME = Constants.MODIFY_ARG_NAME;
	protected static final String MODIFY_ARG_SHORTCUT = Constants.MODIFY_ARG_SHORTCUT;
	protected static final String MODIFY_ARG_HELP = Strings.MODIFY_ARG_HELP.getText();

	protected static final String DELETE_ARG_NAME = Constants.DELETE_ARG_NAME;
	protected static final String DELETE_ARG_SHORTCUT = Constants.DELETE_ARG_SHORTCUT;
	protected static final String DELETE_ARG_HELP = Strings.DELETE_ARG_HELP.getText();

	// For Scheduling arguments
	protected static final String SCHEDULE_ARG_NAME = Constants.SCHEDULE_ARG_NAME;
	/**
	 * Schedule options drive the expired-result deletion schedule. -time gives a fixed time, while
	 * the frequency toggle needs one of minutes, hour, day, day of week or day of month.
	 */
	protected static final String SCHEDULE_ARG_SHORTCUT = Constants.SCHEDULE_ARG_SHORTCUT;
	protected static final String SCHEDULE_ARG_HELP = Strings.SCHEDULE_ARG_HELP.getText();

	protected static final String TIME_ARG_NAME = Constants.TIME_ARG_NAME;
	protected static final String TIME_ARG_SHORTCUT = Constants.TIME_ARG_SHORTCUT;
	protected static final String TIME_ARG_HELP = Strings.TIME_ARG_HELP.getText();

	protected static final String FREQUENCY_ARG_NAME = Constants.FREQUENCY_ARG_NAME;
	protected static final String FREQUENCY_ARG_SHORTCUT = Constants.FREQUENCY_ARG_SHORTCUT;
	protected static final String FREQUENCY_ARG_HELP = Strings.FREQUENCY_ARG_HELP.getText();

	protected static final String MINUTES_ARG_NAME = Constants.MINUTES_ARG_NAME;
	protected static final String MINUTES_ARG_SHORTCUT = Constants.MINUTES_ARG_SHORTCUT;
	protected static final String MINUTES_ARG_HELP = Strings.MINUTES_ARG_HELP.getText();

	protected static final String HOUR_ARG_NAME = Constants.HOUR_ARG_NAME;
	protected static final String HOUR_ARG_SHORTCUT = Constants.HOUR_ARG_SHORTCUT;
	protected static final String HOUR_ARG_HELP = Strings.HOUR_ARG_HELP.getText();

	protected static final String DAY_ARG_NAME = Constants.DAY_ARG_NAME;
	protected static final String DAY_ARG_SHORTCUT = Constants.DAY_ARG_SHORTCUT;
	protected static final String DAY_ARG_HELP = Strings.DAY_ARG_HELP.getText();

	protected static final String DAY_OF_WEEK_ARG_NAME = Constants.DAY_OF_WEEK_ARG_NAME;
	protected static final String DAY_OF_WEEK_ARG_SHORTCUT = Constants.DAY_OF_WEEK_ARG_SHORTCUT;
	protected static final String DAY_OF_WEEK_ARG_HELP = Strings.DAY_OF_WEEK_ARG_HELP.getText();

	protected static final String DAY_OF_MON_ARG_NAME = Constants.DAY_OF_MON_ARG_NAME;
	protected static final String DAY_OF_MON_ARG_SHORTCUT = Constants.DAY_OF_MON_ARG_SHORTCUT;
	protected static final String DAY_OF_MON_ARG_HELP = Strings.DAY_OF_MON_ARG_HELP.getText();

	// For Reporting Engine arguments
	protected static final String ENGINE_ARG_NAME = Constants.ENGINE_ARG_NAME;
	/**
	 * The engine toggle with -name and -attributes targets one reporting engine configuration for
	 * modify, delete and the logging switches.
	 */
	protected static final String ENGINE_ARG_SHORTCUT = Constants.ENGINE_ARG_SHORTCUT;
	protected static final String ENGINE_ARG_HELP = Strings.ENGINE_ARG_HELP.getText();

	protected static final String ATTRIBUTES_ARG_NAME = Constants.ATTRIBUTES_ARG_NAME;
	protected static final String ATTRIBUTES_ARG_SHORTCUT = Constants.ATTRIBUTES_ARG_SHORTCUT;
	protected static final String ATTRIBUTES_ARG_HELP = Strings.ATTRIBUTES_ARG_HELP.getText();

	// For Reporting Service arguments
	protected static final String REPORTING_SERVICE_CONFIGURATION_ARG_NAME = Constants.REPORTING_SERVICE_CONFIGURATION_ARG_NAME;
	/**
	 * Service configuration, add and delete are declared as string options but are only tested for
	 * presence in handleRequest; their values are never read.
	 */
	protected static final String REPORTING_SERVICE_CONFIGURATION_ARG_SHORTCUT = Constants.REPORTING_SERVICE_CONFIGURATION_ARG_SHORTCUT;
	protected static final String REPORTING_SERVICE_CONFIGURATION_ARG_HELP = Strings.REPORTING_SERVICE_CONFIGURATION_ARG_HELP.getText();
	
	// For Reporting Service font map activation argument
	protected static final String REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_NAME = Constants.REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_NAME;
	/**
	 * Font map activation reads -file when given, otherwise a default map bundled on the class
	 * path; deactivation takes no further options.
	 */
	protected static final String REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_SHORTCUT = Constants.REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_SHORTCUT;
	protected static final String REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_HELP = Strings.REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_HELP.getText();

	// For Reporting Service font map deactivation argument
	protected static final String REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_NAME = Constants.REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_NAME;
	protected static final String REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_SHORTCUT = Constants.REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_SHORTCUT;
	protected static final String REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_HELP = Strings.REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_HELP.getText();

	// For Update report parameter values argument
	protected static final String REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_NAME = Constants.REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_NAME;
	/**
	 * This option triggers a server-side update of parameter values in existing reports and needs
	 * no other options.
	 */
	protected static final String REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_SHORTCUT = Constants.REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_SHORTCUT;
	protected static final String REPORTING_SERVICE_PARAM_VALUES_UPDATE_HELP = Strings.REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_HELP.getText();

	// For enabling/disabling the debug log level of the reporting engines
	protected static final String ENABLE_LOGGING_ARG_NAME = Constants.ENABLE_LOGGING_ARG_NAME;
	/**
	 * Enable and disable logging work on all deployed engines, or on one engine when both -engine
	 * and -name are given.
	 */
	protected static final String ENABLE_LOGGING_ARG_SHORTCUT = Constants.ENABLE_LOGGING_ARG_SHORTCUT;
	protected static final String ENABLE_LOGGING_ARG_HELP = Strings.ENABLE_LOGGING_ARG_HELP.getText();

	protected static final String DISABLE_LOGGING_ARG_NAME = Constants.DISABLE_LOGGING_ARG_NAME;
	protected static final String DISABLE_LOGGING_ARG_SHORTCUT = Constants.DISABLE_LOGGING_ARG_SHORTCUT;
	protected static final String DISABLE_LOGGING_ARG_HELP = Strings.DISABLE_LOGGING_ARG_HELP.getText();

	/**
	 * The attribute name, together with the two values that handleRequest puts into an engine
	 * attribute map: enable logging uses the _3 value and disable logging the _0 value.
	 */
	protected static final String LOG_DEBUG_LEVEL_ARG_NAME = Constants.LOG_DEBUG_LEVEL_ARG_NAME;
	protected static final String LOG_DEBUG_LEVEL_0_ARG_VALUE = Constants.LOG_DEBUG_LEVEL_0_ARG_VALUE;
	protected static final String LOG_DEBUG_LEVEL_3_ARG_VALUE = Constants.LOG_DEBUG_LEVEL_3_ARG_VALUE;

	// For command line operations in Invisible Reporting Assets
	protected static final String INVISIBLE_ASSETS_ARG_NAME = Constants.INVISIBLE_ASSETS_ARG_NAME;
	/**
	 * Invisible assets is used with -list. Recover assets restores invisible items, either those
	 * in -ids or those of the asset type in -name, with an ACL from -file or a default one.
	 */
	protected static final String INVISIBLE_ASSETS_ARG_SHORTCUT = Constants.INVISIBLE_ASSETS_ARG_SHORTCUT;
	protected static final String INVISIBLE_ASSETS_ARG_HELP = Strings.INVISIBLE_ASSETS_ARG_HELP.getText();

	protected static final String RECOVER_ASSETS_ARG_NAME = Constants.RECOVER_ASSETS_ARG_NAME;
	protected static final String RECOVER_ASSETS_ARG_SHORTCUT = Constants.RECOVER_ASSETS_ARG_SHORTCUT;
	protected static final String RECOVER_ASSETS_ARG_HELP = Strings.RECOVER_ASSETS_ARG_HELP.getText();

	protected static final String ASSETS_IDS_ARG_NAME = Constants.ASSETS_IDS_ARG_NAME;
	protected static final String ASSETS_IDS_ARG_SHORTCUT = Constants.ASSETS_IDS_ARG_SHORTCUT;
	protected static final String ASSETS_IDS_ARG_HELP = Strings.ASSETS_IDS_ARG_HELP.getText();

	protected static final String HOST_NAME_ARG_NAME = Constants.HOST_NAME_ARG_NAME;
    /**
     * Host and port are joined into an https URL by authenticate when -url is absent. When they
     * are used without -url, a deprecation notice is logged.
     */
    protected static final String HOST_NAME_ARG_SHORTCUT = Constants.HOST_NAME_ARG_SHORTCUT;
    protected static final String HOST_NAME_ARG_HELP = Strings.HOST_NAME_ARG_HELP.getText();

    protected static final String PORT_NUMBER_ARG_NAME = Constants.PORT_NUMBER_ARG_NAME;
    protected static final String PORT_NUMBER_ARG_SHORTCUT = Constants.PORT_NUMBER_ARG_SHORTCUT;
    protected static final String PORT_NUMBER_ARG_HELP = Strings.PORT_NUMBER_ARG_HELP.getText();
	/**
	 * Unlike the other options, the url option's name and shortcut are literal strings here, and
	 * authenticate also looks the option up by the literal "url". All of these must stay equal.
	 */
	protected static final String URL_NAME_ARG_NAME = "url";
    protected static final String URL_NAME_ARG_SHORTCUT = "url";
    protected static final String URL_NAME_ARG_HELP = CommonOptions.URL_HELP;

	/**
	 * Service proxies filled by initServices only after a successful login. If a lookup fails,
	 * that field and the ones looked up after it stay null.
	 */
	protected ReportingAdminService reportingAdminService;
	protected ReportingService reportingService;

	protected SchedulingService schedulingService;
	protected AclService aclService;

	/**
	 * Obtained in the constructor before authenticate runs. Login, the trusted re-login in the
	 * schedule methods and the final logout all go through this one instance.
	 */
	protected AuthenticationService authenticationService;

	/**
	 * Does no work of its own; running the tool goes through main and the protected constructor.
	 */
	public ReportingAdminCommand()
	{
		super();
	}

	/**
	 * Runs the whole tool for one parsed command line. The log helper and printer must be set
	 * first because authenticate reports through them. Services are looked up only after login
	 * succeeds, and logout runs after handleRequest returns; when authentication fails, nothing
	 * else happens.
	 */
	protected ReportingAdminCommand(CommandLine cmdLine) throws Exception
	{
		setLog(cmdLine.getLogHelper());
		setPrinter(cmdLine.getOutputPrinter());
		authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
		if (authenticate(cmdLine))
		{
			// Lookup needs the session created by authenticate, so it cannot move before the
			// login.
			initServices();
			handleRequest(cmdLine);
			// Ends whichever session is current at this point, which after a schedule change is
			// the trusted session opened by the schedule method.
			authenticationService.logout();
		}
	}

	/**
	 * Entry point: declares every accepted option, parses the arguments, and then either prints
	 * usage or hands the parsed line to the protected constructor. Parsing errors are logged and
	 * followed by usage output, and the method returns without contacting a server.
	 */
	public static void main(String[] arguments) throws Exception
	{
		// Declared outside the try so the catch blocks can pass the descriptors to usage; if
		// building the descriptor array itself throws, usage receives null.
		CommandLineArgumentDescriptor[] descriptors = null;
		CommandLine cmdLine = null;
		try
		{
			// value type 7 takes a string value, 8 is a toggle
			descriptors =
				new CommandLineArgumentDescriptor[] {
					// for user and password authentication
					new CommandLineArgumentDescriptor(USER_ARG_NAME, USER_ARG_SHORTCUT, USER_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(PASSWORD_ARG_NAME, PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor("sso", "sso", CommonOptions.SSO_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

					new CommandLineArgumentDescriptor(AUTHFILE_ARG_NAME, AUTHFILE_ARG_SHORTCUT, AUTHFILE_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					//Basic Operations for Reporting Service
					new CommandLineArgumentDescriptor(DEPLOY_ARG_NAME, DEPLOY_ARG_SHORTCUT, DEPLOY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(UNDEPLOY_ARG_NAME, UNDEPLOY_ARG_SHORTCUT, UNDEPLOY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(REDEPLOY_ARG_NAME, REDEPLOY_ARG_SHORTCUT, REDEPLOY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

					// List, Modify and Clear options
					new CommandLineArgumentDescriptor(TEMPLATES_ARG_NAME, TEMPLATES_ARG_SHORTCUT, TEMPLATES_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(CUSTOM_CODE_ARG_NAME, CUSTOM_CODE_ARG_SHORTCUT, CUSTOM_CODE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(LIST_ARG_NAME, LIST_ARG_SHORTCUT, LIST_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(CLEARCAT_ARG_NAME, CLEARCAT_ARG_SHORTCUT, CLEARCAT_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

					// package, font map, logo image or ACL file
					new CommandLineArgumentDescriptor(FILE_ARG_NAME, FILE_ARG_SHORTCUT, FILE_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(NAME_ARG_NAME, NAME_ARG_SHORTCUT, NAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(MODIFY_ARG_NAME, MODIFY_ARG_SHORTCUT, MODIFY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),

					// Arguments for Scheduling
					new CommandLineArgumentDescriptor(SCHEDULE_ARG_NAME, SCHEDULE_ARG_SHORTCUT, SCHEDULE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(TIME_ARG_NAME, TIME_ARG_SHORTCUT, TIME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(FREQUENCY_ARG_NAME, FREQUENCY_ARG_SHORTCUT, FREQUENCY_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(MINUTES_ARG_NAME, MINUTES_ARG_SHORTCUT, MINUTES_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(HOUR_ARG_NAME, HOUR_ARG_SHORTCUT, HOUR_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(DAY_ARG_NAME, DAY_ARG_SHORTCUT, DAY_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(DAY_OF_MON_ARG_NAME, DAY_OF_MON_ARG_SHORTCUT, DAY_OF_MON_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(DAY_OF_WEEK_ARG_NAME, DAY_OF_WEEK_ARG_SHORTCUT, DAY_OF_WEEK_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),

					// Arguments for reporting engine
					new CommandLineArgumentDescriptor(ENGINE_ARG_NAME, ENGINE_ARG_SHORTCUT, ENGINE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(ATTRIBUTES_ARG_NAME, ATTRIBUTES_ARG_SHORTCUT, ATTRIBUTES_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),

					// Arguments for reporting service
					new CommandLineArgumentDescriptor(REPORTING_SERVICE_CONFIGURATION_ARG_NAME, REPORTING_SERVICE_CONFIGURATION_ARG_SHORTCUT, REPORTING_SERVICE_CONFIGURATION_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(ADD_ARG_NAME, ADD_ARG_SHORTCUT, ADD_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(DELETE_ARG_NAME, DELETE_ARG_SHORTCUT, DELETE_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_NAME, REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_SHORTCUT, REPORTING_SERVICE_PARAM_VALUES_UPDATE_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),

					// Arguments for enabling/disabling logging
					new CommandLineArgumentDescriptor(ENABLE_LOGGING_ARG_NAME, ENABLE_LOGGING_ARG_SHORTCUT, ENABLE_LOGGING_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(DISABLE_LOGGING_ARG_NAME, DISABLE_LOGGING_ARG_SHORTCUT, DISABLE_LOGGING_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),

					// Arguments for activating/deactivating jReport font map
					new CommandLineArgumentDescriptor(REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_NAME, REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_SHORTCUT, REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_NAME, REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_SHORTCUT, REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					
					// Arguments for command line operations in Invisible Reporting Assets
					new CommandLineArgumentDescriptor(INVISIBLE_ASSETS_ARG_NAME, INVISIBLE_ASSETS_ARG_SHORTCUT, INVISIBLE_ASSETS_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(RECOVER_ASSETS_ARG_NAME, RECOVER_ASSETS_ARG_SHORTCUT, RECOVER_ASSETS_ARG_HELP, true, false, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(ASSETS_IDS_ARG_NAME, ASSETS_IDS_ARG_SHORTCUT, ASSETS_IDS_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),

					// hostName and portNumber
					new CommandLineArgumentDescriptor(HOST_NAME_ARG_NAME, HOST_NAME_ARG_SHORTCUT, HOST_NAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
                    new CommandLineArgumentDescriptor(PORT_NUMBER_ARG_NAME, PORT_NUMBER_ARG_SHORTCUT, PORT_NUMBER_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					
					// URL.
					new CommandLineArgumentDescriptor(URL_NAME_ARG_NAME, URL_NAME_ARG_SHORTCUT, URL_NAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
				};

			// Parsing validates the arguments against the descriptors. A bad argument raises
			// InvalidArgumentsException, and a malformed descriptor raises
			// IllegalArgumentDescriptorException.
			cmdLine = new CommandLine(descriptors, arguments);
		}
		catch (InvalidArgumentsException iae)
		{
			// A user input error gets a short log line plus the usage text, without a stack trace.
			CommandLine.getDefaultCommandLogHelper().error(Strings_CommonServices.E_INVALID_ARGS, iae.getLocalizedMessage());
			CommandLine.usage(ReportingAdminCommand.class, descriptors);
			return;
		}
		catch (IllegalArgumentDescriptorException iade)
		{
			// A descriptor error comes from the table above rather than from the user, so the
			// stack trace is printed as well as the log line.
			iade.printStackTrace();
			CommandLine.getDefaultCommandLogHelper().error(Strings_CommonServices.E_INVALID_ARG_DESCRIPTORS, iade.getLocalizedMessage());
			CommandLine.usage(ReportingAdminCommand.class, descriptors);
			return;
		}

		// Help is checked only after a successful parse and returns before any login.
		if (cmdLine.isHelpOn())
		{
			cmdLine.usageForThis(ReportingAdminCommand.class);
			return;
		}
		
		// All work happens inside the constructor; the created object is not kept.
		new ReportingAdminCommand(cmdLine);
	}

	/**
	 * Validates the credentials and the server location, then logs in and returns true on success.
	 * Without -sso, a user and password must come out of checkCredParameters, which is given the
	 * user, password and auth-file options. The server address comes from -url, or else from -host
	 * and -port. Each failed check logs which option is missing and returns false rather than
	 * throwing.
	 */
	protected boolean authenticate(CommandLine cmdLine) throws Exception
	{
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument)cmdLine.getArgument("sso");
		String user = null;
		String password = null;
		// The sso option is a toggle, and its presence alone switches to single sign-on. That
		// skips all user and password checks and leaves user and password null.
		if (argSSO == null)
		{
			UserPassword userPassword = checkCredParameters(
				getStringArgument(cmdLine, USER_ARG_NAME),
				getStringArgument(cmdLine, PASSWORD_ARG_NAME),
				getStringArgument(cmdLine, AUTHFILE_ARG_NAME),
				false);
			// A null result from checkCredParameters is reported as the auth-file option being
			// required.
			if (userPassword == null)
			{
				getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { AUTHFILE_ARG_NAME });
				return false;
			}
			else
			{
				user = userPassword.getUserId();
				password = userPassword.getPassword();
			}

			// An empty string counts as missing, the same as null. Each credential is checked
			// separately so that the error names the right option.
			if (user == null || user.length() <= 0)
			{
				getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { USER_ARG_NAME });
				return false;
			}

			if (password == null || password.length() <= 0)
			{
				getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { PASSWORD_ARG_NAME });
				return false;
			}
		}
		
		//hostName and portNumber options  
		StringCommandLineArgument argHost = (StringCommandLineArgument)cmdLine.getArgument(HOST_NAME_ARG_NAME);
		StringCommandLineArgument argPort = (StringCommandLineArgument)cmdLine.getArgument(PORT_NUMBER_ARG_NAME);
		StringCommandLineArgument argUrl = (StringCommandLineArgument)cmdLine.getArgument("url");
		
		// There are four cases. url alone proceeds silently. Host or port together with url logs
		// an informational notice, and url is used below. Host or port without url logs a
		// deprecation notice. None of the three is an error and returns false.
		boolean urlOption = argUrl != null;
		boolean hostOrPortOption = argHost != null || argPort != null;
		
        if (hostOrPortOption)
        {
        	if (urlOption)
        		// both url and host or port are specified
        		getLog().info(Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
        	else
        		// deprecation warning
        		getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
        }
        else
        {
        	if (!urlOption)
        	{
        		// neither url nor host or port is specified
	            getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
        		return false;
        	}
        }

		// When url is present it wins over host and port, even if those were also given.
		StringBuffer serverUrl;
		if (urlOption)
		{
			//obtain url
			String url = getStringArgument(cmdLine, URL_NAME_ARG_NAME);
			// A url option given without a usable value is rejected here, before any network call.
			if (url == null || url.length() <= 0)
			{
				getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { URL_NAME_ARG_NAME });
				return false;
			}
			serverUrl = new StringBuffer(url);
		}
		else
		{
			String host = getStringArgument(cmdLine, HOST_NAME_ARG_NAME);
			String port = getStringArgument(cmdLine, PORT_NUMBER_ARG_NAME);

			if (host == null || host.length() <= 0)
			{
	            getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { HOST_NAME_ARG_NAME });
	            return false;
			}

			if (port == null || port.length() <= 0)
			{
	            getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[] { PORT_NUMBER_ARG_NAME });
	            return false;
			}

			serverUrl = new StringBuffer("https");
			serverUrl.append("://").append(host).append(":").append(port);
		}
		
		try
		{
			try
			{
				// Both login forms pass a ClientInfo built from the command client type, so the
				// server sees the same client kind either way.
				if (argSSO != null)
	            {
					authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
	            }
				else
	            {
	                // The password is turned into a char array only when non-null; on the non-sso
	                // path the checks above already rule out null.
	                authenticationService.login(user, password != null ? password.toCharArray() : null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
	            }

			}
			catch (X509CertificateException x509CertException)
			{
				//Prompt user to accept certificate.
				if (!HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain()))
					return false;

				// After the user accepts the presented certificate chain, the same login is
				// retried once. If the user declines, the method returns false without logging in.
				if (argSSO != null)
	                authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
				else
	                authenticationService.login(user, password != null ? password.toCharArray() : null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
			}
			
			// Reached only when one of the login calls returned normally.
			return true;
		}
		catch (LoginException e)
		{
			// A login failure ends the run after this log entry, because the constructor then
			// skips service lookup and request handling.
			getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Looks up the four service proxies from the shared factory, in order. A
	 * ServiceNotFoundException stops the lookups at that point and prints its stack trace, so the
	 * services after the missing one also stay null.
	 */
	protected void initServices()
	{
		try
		{
			reportingAdminService = ServiceFactory.getInstance().getService(ReportingAdminService.class);
			reportingService = ServiceFactory.getInstance().getService(ReportingService.class);
			schedulingService = ServiceFactory.getInstance().getService(SchedulingService.class);
			aclService = ServiceFactory.getInstance().getService(AclService.class);
		}
		catch (ServiceNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches to at most one action. Branches are tested in the order written, so when several
	 * action options are given only the first matching one runs; for example, -deploy together
	 * with -list only deploys. Each branch first checks its companion options and logs
	 * E_CMD_ARGS_REQUIRED naming them when they are missing.
	 */
	protected void handleRequest(CommandLine cmdLine)
	{
		if (cmdLine.getArgument(DEPLOY_ARG_NAME) != null)
		{
			//check args
			if ((cmdLine.getArgument(TEMPLATES_ARG_NAME) == null) && (cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) == null) || (cmdLine.getArgument(FILE_ARG_NAME) == null))
			{
				// && binds tighter than ||, so the test reads as (no templates and no custom code)
				// or no file. For example, -deploy -tp without -file fails, and -deploy -cc -file
				// p passes.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { DEPLOY_ARG_NAME, concat(TEMPLATES_ARG_NAME, CUSTOM_CODE_ARG_NAME, FILE_ARG_NAME) });
				return;
			}
			//Deploy -cc -file package
			processDeploy(cmdLine);
		}
		else if (cmdLine.getArgument(REPORTING_SERVICE_ACTIVATE_FONT_MAP_ARG_NAME) != null)
		{
			// activate the font map, optionally from -file
			processActivateFontMap(cmdLine);
		}
		else if (cmdLine.getArgument(REPORTING_SERVICE_DEACTIVATE_FONT_MAP_ARG_NAME) != null)
		{
			// deactivate the font map
			processDeActivateFontMap();
		}
		else if (cmdLine.getArgument(ADD_ARG_NAME) != null)
		{
			//check args
			if (cmdLine.getArgument(REPORTING_SERVICE_CONFIGURATION_ARG_NAME) == null || cmdLine.getArgument(ATTRIBUTES_ARG_NAME) == null)
			{
				// Add requires the service configuration option and -attributes, and it reuses the
				// modify path with tobeDeleted false.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { ADD_ARG_NAME, concat(REPORTING_SERVICE_CONFIGURATION_ARG_NAME, ATTRIBUTES_ARG_NAME) });
				return;
			}
			
			// The attribute string is a comma-separated list of name/value pairs, parsed later by
			// ArrayUtil.parseNameValuePairs.
			String attributeString = getStringArgument(cmdLine, ATTRIBUTES_ARG_NAME);
	
			// -add -ss -attributes attributeString
			processModifyReportingServiceConfiguration(attributeString, false);		
		}
		else if (cmdLine.getArgument(UNDEPLOY_ARG_NAME) != null)
		{
			//check args
			if ((cmdLine.getArgument(TEMPLATES_ARG_NAME) == null && cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) == null) || cmdLine.getArgument(NAME_ARG_NAME) == null)
			{
				// Undeploy identifies the package by -name, unlike redeploy, which reads the name
				// from the package file.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { UNDEPLOY_ARG_NAME, concat(TEMPLATES_ARG_NAME, CUSTOM_CODE_ARG_NAME, NAME_ARG_NAME) });
				return;
			}
			//Undeploy -cc -name deployed package name
			processUndeploy(cmdLine);
		}
		else if (cmdLine.getArgument(REDEPLOY_ARG_NAME) != null)
		{
			//check args
			if ((cmdLine.getArgument(TEMPLATES_ARG_NAME) == null && cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) == null) || cmdLine.getArgument(FILE_ARG_NAME) == null)
			{
				// Redeploy needs the new package file; the deployed package to replace is found
				// from the name inside that file.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { REDEPLOY_ARG_NAME, concat(TEMPLATES_ARG_NAME, CUSTOM_CODE_ARG_NAME, FILE_ARG_NAME) });
				return;
			}
			//redeploy -cc -file <package name>
			processRedeploy(cmdLine);
		}
		else if (cmdLine.getArgument(LIST_ARG_NAME) != null)
		{
			//check args
			if (cmdLine.getArgument(TEMPLATES_ARG_NAME) == null && cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) == null && cmdLine.getArgument(SCHEDULE_ARG_NAME) == null && cmdLine.getArgument(ENGINE_ARG_NAME) == null && cmdLine.getArgument(REPORTING_SERVICE_CONFIGURATION_ARG_NAME) == null && cmdLine.getArgument(INVISIBLE_ASSETS_ARG_NAME) == null)
			{
				// List needs at least one kind to list. processList then uses the first kind
				// present, in its own order.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { LIST_ARG_NAME, concat(TEMPLATES_ARG_NAME, CUSTOM_CODE_ARG_NAME, SCHEDULE_ARG_NAME, REPORTING_SERVICE_CONFIGURATION_ARG_NAME, INVISIBLE_ASSETS_ARG_NAME) });
				return;
			}
			//List [-tp|-cc|-schd|-ssc] [-name name]
			processList(cmdLine);
		}
		else if (cmdLine.getArgument(MODIFY_ARG_NAME) != null)
		{
			// Within modify, the schedule option takes precedence. After it come the service
			// configuration with attributes, then the engine with a name and attributes, and
			// finally the template logo replacement.
			if (cmdLine.getArgument(SCHEDULE_ARG_NAME) != null)
			{
				//check args
				String time = getStringArgument(cmdLine, TIME_ARG_NAME);
				// Either a fixed time or the frequency toggle is required. When both are given,
				// the time wins below and the frequency options are ignored.
				if (((time == null || time.length() <= 0)) && (cmdLine.getArgument(FREQUENCY_ARG_NAME) == null))
				{
					getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { SCHEDULE_ARG_NAME, concat(TIME_ARG_NAME, FREQUENCY_ARG_NAME) });
					return;
				}

				// The frequency toggle alone is not enough; at least one of minutes, hour, day,
				// day of week or day of month must accompany it.
				if ((cmdLine.getArgument(FREQUENCY_ARG_NAME) != null) && (cmdLine.getArgument(MINUTES_ARG_NAME) == null) && (cmdLine.getArgument(HOUR_ARG_NAME) == null) && (cmdLine.getArgument(DAY_ARG_NAME) == null) && (cmdLine.getArgument(DAY_OF_WEEK_ARG_NAME) == null) && (cmdLine.getArgument(DAY_OF_MON_ARG_NAME) == null))
				{
					getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { FREQUENCY_ARG_NAME, concat(MINUTES_ARG_NAME, HOUR_ARG_NAME, DAY_ARG_NAME, DAY_OF_WEEK_ARG_NAME, DAY_OF_MON_ARG_NAME) });
					return;
				}

				//-modify -schd [-hour time ][-freq [-d  dayOfMonth] [-dow dayOfWeek ][-day day][-h hours][-m mins]]
				if (time != null && time.length() > 0)
					processModifyScheduleTime(time);
				else
					processModifyScheduleFrequency(
						getStringArgument(cmdLine, MINUTES_ARG_NAME),
						getStringArgument(cmdLine, HOUR_ARG_NAME),
						getStringArgument(cmdLine, DAY_ARG_NAME),
						getStringArgument(cmdLine, DAY_OF_WEEK_ARG_NAME),
						getStringArgument(cmdLine, DAY_OF_MON_ARG_NAME));
			}
			else if (cmdLine.getArgument(REPORTING_SERVICE_CONFIGURATION_ARG_NAME) != null && cmdLine.getArgument(ATTRIBUTES_ARG_NAME) != null)
			{
				// An empty attributes value is rejected here instead of being sent to the server.
				String attributeString = getStringArgument(cmdLine, ATTRIBUTES_ARG_NAME);
				// -modify -ss -attributes attributeString
				if (attributeString != null && attributeString.length() > 0)
					processModifyReportingServiceConfiguration(attributeString, false);
				else
					getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, ATTRIBUTES_ARG_NAME);

			}
			else if ((cmdLine.getArgument(ENGINE_ARG_NAME) != null) && (cmdLine.getArgument(NAME_ARG_NAME) != null) && (cmdLine.getArgument(ATTRIBUTES_ARG_NAME) != null))
			{
				// The engine name selects one configuration;
				// processModifyReportingEngineAttributes parses the attributes and requires
				// exactly one match.
				String attributeString = getStringArgument(cmdLine, ATTRIBUTES_ARG_NAME);
				String reportEngineName = getStringArgument(cmdLine, NAME_ARG_NAME);
				//modify -engine -name name -attributes attributeString
				if (attributeString != null && attributeString.length() > 0)
					processModifyReportingEngineAttributes(reportEngineName, attributeString, false);
				else
					getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, ATTRIBUTES_ARG_NAME);

			}
			else
			{
				// Fallback for modify: templates with a file replaces the logo image. -name is
				// optional here, and a null name is widened to "*" by
				// processReplaceCustomizableLogoImage.
				if (cmdLine.getArgument(TEMPLATES_ARG_NAME) != null && cmdLine.getArgument(FILE_ARG_NAME) != null)
				{
					//modify -tp -name packageName -file logoImage
					String templatePackageName = getStringArgument(cmdLine, NAME_ARG_NAME);
					String fileName = getStringArgument(cmdLine, FILE_ARG_NAME);
					processReplaceCustomizableLogoImage(templatePackageName, fileName);
				}
				else
				{
					// Reached when none of the modify forms matched, and the message lists the
					// three modify targets.
					getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { MODIFY_ARG_NAME, concat(SCHEDULE_ARG_NAME, ENGINE_ARG_NAME, TEMPLATES_ARG_NAME) });
					return;
				}
			}
		}
		else if (cmdLine.getArgument(DELETE_ARG_NAME) != null)
		{
			// Delete mirrors modify, with tobeDeleted true for the service configuration and
			// engine attributes. With the schedule option it instead removes the housekeeping
			// schedule.
			if (cmdLine.getArgument(REPORTING_SERVICE_CONFIGURATION_ARG_NAME) != null && cmdLine.getArgument(ATTRIBUTES_ARG_NAME) != null)
			{
				String attributeString = getStringArgument(cmdLine, ATTRIBUTES_ARG_NAME);
				// -delete -ss -attributes attributeString
				if (attributeString != null && attributeString.length() > 0)
					processModifyReportingServiceConfiguration(attributeString, true);
				else
					getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, ATTRIBUTES_ARG_NAME);
			}
			else if ((cmdLine.getArgument(ENGINE_ARG_NAME) != null) && (cmdLine.getArgument(NAME_ARG_NAME) != null) && (cmdLine.getArgument(ATTRIBUTES_ARG_NAME) != null))
			{
				String attributeString = getStringArgument(cmdLine, ATTRIBUTES_ARG_NAME);
				String reportEngineName = getStringArgument(cmdLine, NAME_ARG_NAME);
				// delete -engine -name name -attributes attributeString
				if (attributeString != null && attributeString.length() > 0)
					processModifyReportingEngineAttributes(reportEngineName, attributeString, true);
				else
					getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, ATTRIBUTES_ARG_NAME);
			}
			else if (cmdLine.getArgument(SCHEDULE_ARG_NAME) != null)
			{
				//delete -schd 
				processDelete();
			}
			else
			{
				// The message lists every option that any delete form could need.
				getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { DELETE_ARG_NAME, concat(REPORTING_SERVICE_CONFIGURATION_ARG_NAME, ATTRIBUTES_ARG_NAME, NAME_ARG_NAME, ENGINE_ARG_NAME, SCHEDULE_ARG_NAME) });
				return;
			}
		}
		else if (cmdLine.getArgument(REPORTING_SERVICE_UPDATE_REPORT_PARAMETER_VALUES_ARG_NAME) != null)
		{
			// Needs no other options; the server does the whole update.
			processUpdateReportParameterValuesInExistingReports();
			return;
		}
		else if (cmdLine.getArgument(ENABLE_LOGGING_ARG_NAME) != null)
		{
			//enable -engine name
			if (cmdLine.getArgument(ENGINE_ARG_NAME) == null && cmdLine.getArgument(NAME_ARG_NAME) == null)
			{
				// Enable with neither -engine nor -name sets the debug-level attribute on every
				// deployed engine. With both, it targets the one named engine. With only one of
				// the two, it logs an error.
				Map<String, String> attributeMap = new HashMap<String, String>();
				attributeMap.put(LOG_DEBUG_LEVEL_ARG_NAME, LOG_DEBUG_LEVEL_3_ARG_VALUE);
				processAttributesForAllReportingEngines(attributeMap, false);
			}
			else
			{
				// The name is read before the check and may be null; it is used only when both
				// -engine and -name are present.
				String reportEngineName = getStringArgument(cmdLine, NAME_ARG_NAME);
				if ((cmdLine.getArgument(ENGINE_ARG_NAME) != null) && (cmdLine.getArgument(NAME_ARG_NAME) != null))
				{
					Map<String, String> attributeMap = new HashMap<String, String>();
					attributeMap.put(LOG_DEBUG_LEVEL_ARG_NAME, LOG_DEBUG_LEVEL_3_ARG_VALUE);
					processReportingEngineAttributes(reportEngineName, attributeMap, false);
				}
				else
					getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { ENGINE_ARG_NAME, NAME_ARG_NAME });
			}
		}
		else if (cmdLine.getArgument(DISABLE_LOGGING_ARG_NAME) != null)
		{
			//disable -engine name
			if (cmdLine.getArgument(ENGINE_ARG_NAME) == null && cmdLine.getArgument(NAME_ARG_NAME) == null)
			{
				// Same three cases as enable, but with the _0 debug-level value.
				Map<String, String> attributeMap = new HashMap<String, String>();
				attributeMap.put(LOG_DEBUG_LEVEL_ARG_NAME, LOG_DEBUG_LEVEL_0_ARG_VALUE);
				processAttributesForAllReportingEngines(attributeMap, false);
			}
			else
			{
				String reportEngineName = getStringArgument(cmdLine, NAME_ARG_NAME);
				if ((cmdLine.getArgument(ENGINE_ARG_NAME) != null) && (cmdLine.getArgument(NAME_ARG_NAME) != null))
				{
					Map<String, String> attributeMap = new HashMap<String, String>();
					attributeMap.put(LOG_DEBUG_LEVEL_ARG_NAME, LOG_DEBUG_LEVEL_0_ARG_VALUE);
					processReportingEngineAttributes(reportEngineName, attributeMap, false);
				}
				else
					getLog().error(Strings_CommonServices.E_CMD_ARGS_REQUIRED, new Object[] { ENGINE_ARG_NAME, NAME_ARG_NAME });
			}
		}
		else if (cmdLine.getArgument(RECOVER_ASSETS_ARG_NAME) != null)
		{
			// Recovery reads -file, -name and -ids itself, so no options are checked here.
			processInvisibleReportingAssetsRecovery(cmdLine);
		}
		else if (cmdLine.getArgument(CLEARCAT_ARG_NAME) != null)
		{
			// Takes no options; the whole template category tree below the root is processed.
			processClearTemplateCategories();
		}
		else
		{
			// No recognised action option was given, and the message lists the six basic actions.
			getLog().error(Strings_CommonServices.E_BASIC_CMD_ARGS_REQUIRED, concat(DEPLOY_ARG_NAME, UNDEPLOY_ARG_NAME, REDEPLOY_ARG_NAME, LIST_ARG_NAME, MODIFY_ARG_NAME, DELETE_ARG_NAME));
		}
	}

	/**
	 * Reads font map bytes and uploads them as the report engine's font map, then prints the
	 * server restart notice on success. The bytes come from -file, or without -file from a default
	 * resource bundled beside this class. A missing file, a missing resource or zero bytes stop
	 * the method before any service call.
	 */
	protected void processActivateFontMap(CommandLine cmdLine)
	{
		byte packageBytes[] = null;
		String fileName = getStringArgument(cmdLine, FILE_ARG_NAME);
		try
		{
			if (fileName == null)
			{
				//get default font map packaged with this package
				String packageName = getClass().getPackage().getName();
				// Builds a class-path resource name from this class's package; for example,
				// package a.b.c plus the default file name becomes a/b/c/<name>, which
				// getResourceAsStream resolves from the class-path root.
				packageName = packageName.replace('.', '/');
				String templateResourceLocation = packageName + "/" + Constants.JREPORT_DEFAULT_FONT_MAP;
				InputStream inputStream = getClass().getClassLoader().getResourceAsStream(templateResourceLocation);
				// If the resource is absent, the stream is null and packageBytes stays null, so
				// the empty-map message below is printed.
				if (inputStream != null)
					packageBytes = new Resource(inputStream).getBytes();
			}
			else
			{
				File packageFile = new File(fileName);
				if (!packageFile.exists())
				{
					getPrinter().print(Strings.PACKAGE_FILE_NOT_FOUND.getText(fileName));
					return;
				}
				packageBytes = FileUtil.readBytes(packageFile);
			}
		}
		catch (IOException ie)
		{
			getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, ie.getLocalizedMessage());
			return;
		}
		// Covers both a missing default resource and a zero-length file.
		if ((packageBytes == null) || (packageBytes.length <= 0))
		{
			getPrinter().print(Strings.EMPTY_OR_INVALID_FONT_MAP_FILE.getText());
			return;
		}

		try
		{
			// The engine name constant comes from the reporting resources package, not from the
			// tool's own Constants.
			reportingAdminService.updateFontMap(com.ibm.iis.isf.reporting.resources.Constants.REPORTING_ENGINE_JREPORT_NAME, packageBytes);
			getPrinter().print(Strings.RESTART_SERVER.getText());
		}
		catch (ReportingException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	protected void processDeActivateFontMap()
	{
		try
		{
			// Deactivation is requested by passing null in place of font-map bytes; as with
			// activation, the server restart notice follows.
			reportingAdminService.updateFontMap(com.ibm.iis.isf.reporting.resources.Constants.REPORTING_ENGINE_JREPORT_NAME, null);
			getPrinter().print(Strings.RESTART_SERVER.getText());
		}
		catch (ReportingException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Replaces the logo image in every template package that the name query returns. The image
	 * file is read once, and the same bytes are sent for each package. A null name becomes "*".
	 * Any IOException while reading the image is reported as image not found, whatever its cause.
	 */
	protected void processReplaceCustomizableLogoImage(String templatePackageName, String imageFileName)
	{
		try
		{
			if (templatePackageName == null)
				templatePackageName = "*";

			ReportTemplatePackageDetails rtpDetailQuery = new ReportTemplatePackageDetails();
			rtpDetailQuery.setName(templatePackageName);

			ReportTemplatePackageDetails[] rtpDetails = reportingAdminService.findReportTemplatePackagesByQuery(rtpDetailQuery, ReportTemplatePackageDetails.OR_OPERATOR);

			// Checked before the image is read, so a missing package is reported even when the
			// image path is also wrong.
			if (rtpDetails.length <= 0)
			{
				getPrinter().print(Strings.REPORT_TEMPLATE_NOT_FOUND.getText(templatePackageName));
				return;
			}

			byte[] imageBytes = FileUtil.readBytes(new File(imageFileName));

			for (int idx = 0; idx < rtpDetails.length; idx++)
				reportingAdminService.replaceLogoImageForTemplatePackage(rtpDetails[idx].getID(), imageBytes);

			// The success output lists the display names of all updated packages, joined with
			// commas, followed by the restart notice.
			getPrinter().print(Strings.LOGO_FILE_REPLACED_IN_REPORT_TEMPLATE_PACKAGE.getText(ArrayUtil.toString(ReportTemplatePackageDetails.getDisplayNames(rtpDetails), ",")));
			getPrinter().print(Strings.RESTART_SERVER.getText());
		}
		catch (ReportingException repe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, repe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, repe);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (IOException ie)
		{
			getPrinter().print(Strings.IMAGE_FILE_NOT_FOUND.getText(imageFileName));
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, ie);
		}
	}

	/**
	 * Uploads a package file as either a template package or a custom code package. When both
	 * toggles are set, the templates branch is taken. Templates are deployed with an empty
	 * property array, and the returned details are logged in detailed form.
	 */
	protected void processDeploy(CommandLine cmdLine)
	{
		String fileName = getStringArgument(cmdLine, FILE_ARG_NAME);
		// handleRequest has already required -file before calling this method; a path that does
		// not exist only prints a message.
		File packageFile = new File(fileName);
		if (!packageFile.exists())
			getPrinter().print(Strings.PACKAGE_FILE_NOT_FOUND.getText(fileName));
		else
		{
			try
			{
				// The whole file is read into memory and sent as one byte array.
				byte[] packageBytes = FileUtil.readBytes(packageFile);
				if (cmdLine.getArgument(TEMPLATES_ARG_NAME) != null)
				{
					ReportTemplatePackageDetails rtpDetails = reportingAdminService.deployReportTemplatePackage(new ReportTemplateProperty[0], packageBytes);
					Object[] args = { rtpDetails.toDetailedString() };
					getLog().info(Strings_CommonServices.I_TEMPLATES_DEPLOYED, args);
				}
				else if (cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) != null)
				{
					CustomCodePackageDetails ccpDetails = reportingAdminService.deployCustomCodePackage(packageBytes);
					getLog().info(Strings_CommonServices.I_CUSTOM_CODE_DEPLOYED, new Object[] { ccpDetails.toString() });
				}
				else
				{
					getLog().error(Strings_CommonServices.E_INVALID_ARGS);
				}
			}
			catch (IOException ie)
			{
				getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, ie.getLocalizedMessage());
			}
			catch (ReportingException re)
			{
				getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
				getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
			}
		}
	}

	/**
	 * Looks up packages by the -name value and undeploys only when exactly one matches; zero or
	 * several matches are reported without changes. The templates toggle is checked before the
	 * custom code toggle.
	 */
	protected void processUndeploy(CommandLine cmdLine)
	{
		String name = getStringArgument(cmdLine, NAME_ARG_NAME);

		try
		{
			if (cmdLine.getArgument(TEMPLATES_ARG_NAME) != null)
			{
				ReportTemplatePackageDetails rtpDetailsQuery = new ReportTemplatePackageDetails();
				rtpDetailsQuery.setName(name);
				ReportTemplatePackageDetails[] rtpDetails = reportingAdminService.findReportTemplatePackagesByQuery(rtpDetailsQuery, ReportTemplatePackageDetails.OR_OPERATOR);
				// Example: two template packages matching the name print the multiple-packages
				// message, and nothing is undeployed.
				if (rtpDetails.length > 1)
					getPrinter().print(Strings.MULTIPLE_TEMPLATE_PACKAGES_FOUND.getText(name));
				else if (rtpDetails.length == 1)
				{
					reportingAdminService.undeployReportTemplatePackage(rtpDetails[0].getID());
					Object[] args = { rtpDetails[0].getName() };
					getLog().info(Strings_CommonServices.I_TEMPLATES_UN_DEPLOYED, args);
				}
				else
				{
					getLog().error(Strings_CommonServices.E_NO_REPORT_TEMPLATE_PACKAGES_FOUND_FOR_NAME, new Object[] { name });
				}
			}
			else if (cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) != null)
			{
				// Custom code packages are looked up by name directly, not through a query object
				// as template packages are.
				CustomCodePackageDetails[] ccpDetails = reportingAdminService.findCustomCodePackagesByName(name);
				if (ccpDetails.length > 0)
				{
					if (ccpDetails.length == 1)
					{
						reportingAdminService.undeployCustomCodePackage(ccpDetails[0].getID());
						Object[] args = { ccpDetails[0].getName() };
						getLog().info(Strings_CommonServices.I_CUSTOM_CODE_UN_DEPLOYED, args);
					}
					else
						getLog().error(Strings_CommonServices.E_MULTIPLE_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME, name);
				}
				else
				{
					getLog().error(Strings_CommonServices.E_NO_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME, name);
				}
			}
			else
				getLog().error(Strings_CommonServices.E_INVALID_ARGS);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (ReportingException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Replaces an already deployed package with the file's contents. The package name is read from
	 * the descriptor inside the file, not from -name, and is used to find the deployed package.
	 * Custom code is checked first and requires exactly one match. Templates use the first match
	 * of the query.
	 */
	protected void processRedeploy(CommandLine cmdLine)
	{
		String fileName = getStringArgument(cmdLine, FILE_ARG_NAME);
		File packageFile = new File(fileName);
		if (!packageFile.exists())
			getPrinter().print(Strings.PACKAGE_FILE_NOT_FOUND.getText(fileName));
		else
		{
			try
			{
				byte[] packageBytes = FileUtil.readBytes(packageFile);
				if (cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) != null)
				{
					// get the name of the custom code package from its descriptor
					String name = getPackageName(packageFile, Constants.REPORTING_STRING_META_INF + CustomCodePackageDetails.DESCRIPTOR_NAME);
					// The descriptor path is the meta-inf prefix constant joined with the package
					// kind's descriptor name. getPackageName returns the descriptor root's name
					// attribute.
					CustomCodePackageDetails[] deployedCCPDetails = reportingAdminService.findCustomCodePackagesByName(name);
					if (deployedCCPDetails.length > 0)
					{
						if (deployedCCPDetails.length == 1)
						{
							CustomCodePackageDetails ccpDetails = reportingAdminService.reDeployCustomCodePackage(deployedCCPDetails[0].getID(), packageBytes);
							getLog().info(Strings_CommonServices.I_CUSTOM_CODE_RE_DEPLOYED, new Object[] { ccpDetails.toString() });
						}
						else
							getLog().error(Strings_CommonServices.E_MULTIPLE_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME, name);
					}
					else
					{
						getLog().error(Strings_CommonServices.E_NO_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME, name);
					}
				}
				else if (cmdLine.getArgument(TEMPLATES_ARG_NAME) != null)
				{
					// get the name of the template package from its descriptor
					String name = getPackageName(packageFile, Constants.REPORTING_STRING_META_INF + ReportTemplatePackageDetails.DESCRIPTOR_NAME);

					ReportTemplatePackageDetails rtpQuery = new ReportTemplatePackageDetails();
					rtpQuery.setName(name);
					ReportTemplatePackageDetails[] rtpDetails = reportingAdminService.findReportTemplatePackagesByQuery(rtpQuery, ReportTemplatePackageDetails.OR_OPERATOR);
					if (rtpDetails.length > 0)
					{
						// When the query returns several packages, the first one returned is the
						// one redeployed.
						ReportTemplatePackageDetails deployedRTPDetails = reportingAdminService.redeployReportTemplatePackage(rtpDetails[0].getID(), packageBytes);
						Object[] args = { deployedRTPDetails.toDetailedString() };
						getLog().info(Strings_CommonServices.I_TEMPLATES_RE_DEPLOYED, args);
					}
					else
					{
						getLog().error(Strings_CommonServices.E_NO_REPORT_TEMPLATE_PACKAGES_FOUND_FOR_NAME, new Object[] { name });
					}
				}
			}
			catch (SAXException se)
			{
				getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, se.getLocalizedMessage());
			}
			catch (ParserConfigurationException pce)
			{
				getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, pce.getLocalizedMessage());
			}
			catch (IOException ie)
			{
				getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, ie.getLocalizedMessage());
			}
			catch (ReportingException re)
			{
				getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
				getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
			}
		}
	}

	/**
	 * Builds a repeating schedule for deleting expired report results. Only one frequency option
	 * is used, chosen in the order day of month, day of week, day, hours, minutes. The chosen
	 * value is validated, and the other repeat fields are fixed as shown below. Before scheduling,
	 * the method logs out the current session and logs in again through trustedLogin with a fixed
	 * system user name, so the scheduling call runs in that session.
	 */
	protected void processModifyScheduleFrequency(String minutes, String hours, String day, String dayOfWeek, String dayOfMonth)
	{
		try
		{
			// logout must precede trustedLogin. The constructor's final logout then ends this
			// trusted session instead of the user's.
			authenticationService.logout();
			authenticationService.trustedLogin("InformationServerSystemUser", true, new ClientInfo(ClientType.COMMAND.getId()));

			// The timer starts from the current time; the repeat pattern decides when it fires
			// after that.
			Calendar scheduledCal = Calendar.getInstance();

			Timer timer;

			// The length test accepts any non-null value, so an empty string reaches parseInt and
			// is reported as an invalid day of month.
			if (dayOfMonth != null && dayOfMonth.length() >= 0)
			{
				try
				{
					// The value is only checked to be an integer, not for a range, and the
					// original string is used as the day-of-month field. Example: 15 gives
					// Repeat("0","0","0","15","*","?","*").
					Integer.parseInt(dayOfMonth);
					dayOfWeek = "?";
					hours = "0";
					minutes = "0";
				}
				catch (NumberFormatException nfe)
				{
					getLog().error(Strings_CommonServices.E_INVALID_DAY_OF_MONTH, dayOfMonth, nfe);
					return;
				}
			}
			else if (dayOfWeek != null && dayOfWeek.length() >= 0)
			{
				// Day of week accepts one of the seven name constants, compared
				// case-insensitively, or an integer from 1 to 7. Anything else is logged, and the
				// method returns before scheduling.
				boolean isValueLegal = false;
				if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_SUN))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_MON))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_TUE))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_WED))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_THU))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_FRI))
				{
					isValueLegal = true;
				}
				else if (dayOfWeek.equalsIgnoreCase(Constants.REPORTING_DAY_OF_WEEK_SAT))
				{
					isValueLegal = true;
				}
				try
				{
					if (!isValueLegal)
					{
						int tempDayOfWeek = Integer.parseInt(dayOfWeek);
						if ((tempDayOfWeek < 1) || (tempDayOfWeek > 7))
						{
							getLog().error(Strings_CommonServices.E_INVALID_DAY_OF_WEEK, dayOfWeek);
							return;
						}
					}
				}
				catch (NumberFormatException nfe)
				{
					getLog().error(Strings_CommonServices.E_INVALID_DAY_OF_WEEK, dayOfWeek, nfe);
					return;
				}
				// Example: a valid day of week w gives Repeat("0","0","0","?","*",w,"*").
				dayOfMonth = "?";
				hours = "0";
				minutes = "0";
			}
			else if (day != null && day.length() >= 0)
			{
				try
				{
					// Only integer parsing is checked. Example: 3 becomes day-of-month 1/3, which
					// gives Repeat("0","0","0","1/3","*","?","*").
					Integer.parseInt(day);
				}
				catch (NumberFormatException nfe)
				{
					getLog().error(Strings_CommonServices.E_INVALID_DAY_OF_MONTH, day, nfe);
					return;
				}
				dayOfMonth = "1/".concat(day);
				dayOfWeek = "?";
				hours = "0";
				minutes = "0";
			}
			else if (hours != null && hours.length() >= 0)
			{
				try
				{
					// Hours must lie in 0..23. Example: 6 is validated and then prefixed to 0/6,
					// which gives Repeat("0","0","0/6","*","*","?","*"); 24 is rejected.
					int tempHours = Integer.parseInt(hours);
					if ((tempHours < 0) || (tempHours > 23))
					{
						getLog().error(Strings_CommonServices.E_INVALID_HOURS_SPECIFIED, hours);
						return;
					}
				}
				catch (NumberFormatException nfe)
				{
					getLog().error(Strings_CommonServices.E_INVALID_HOURS_SPECIFIED, hours, nfe);
					return;
				}
				dayOfWeek = "?";
				dayOfMonth = "*";
				minutes = "0";
				if (!hours.startsWith("0/"))
					hours = "0/".concat(hours);
			}
			else if (minutes != null && minutes.length() >= 0)
			{
				try
				{
					// Minutes must lie in 0..59. Example: 15 becomes 0/15 with hour "*", which
					// gives Repeat("0","0/15","*","*","*","?","*").
					int tempMinutes = Integer.parseInt(minutes);
					if ((tempMinutes < 0) || (tempMinutes > 59))
					{
						getLog().error(Strings_CommonServices.E_INVALID_MINUTES_SPECIFIED, minutes);
						return;
					}
				}
				catch (NumberFormatException nfe)
				{
					getLog().error(Strings_CommonServices.E_INVALID_MINUTES_SPECIFIED, minutes, nfe);
					return;
				}
				dayOfWeek = "?";
				dayOfMonth = "*";
				hours = "*";
				if (!minutes.startsWith("0/"))
					minutes = "0/".concat(minutes);
			}

			// Repeat fields: second, minute, hour, day of month, month, day of week, year
			timer =
				new Timer(
					scheduledCal.getTime(),
					null,
					new Repeat[] {
						new Repeat("0", minutes, hours, dayOfMonth, "*", dayOfWeek, "*") },
					null, null, 0);

			// Hands the timer to the reporting admin service. A timer that can never fire is
			// reported as TimerWillNeverFireException and logged below.
			reportingAdminService.scheduleExpiredReportResultDeletion(timer);
		}
		catch (TimerWillNeverFireException twnfe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, twnfe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, twnfe);
		}
		catch (LoginException le)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, le.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, le);
		}
		catch (MaintenanceModeException mle)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, mle.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, mle);
		}
		catch (SessionLimitExceededException sle)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, sle.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, sle);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Schedules the expired-result deletion at a fixed time. The time string is parsed with the
	 * tool's date format constant, and its hour, minute and second become the repeat fields, with
	 * day of month and month "*" and day of week "?". Like the frequency variant, it switches to
	 * the trusted system session first.
	 */
	protected void processModifyScheduleTime(String time)
	{
		try
		{
			authenticationService.logout();
			authenticationService.trustedLogin("InformationServerSystemUser", true, new ClientInfo(ClientType.COMMAND.getId()));

			SimpleDateFormat timeFormatter = new SimpleDateFormat(Constants.REPORTING_STRING_DATE_FORMAT);

			// Any date part in the parsed value is only used as the timer's start time; the repeat
			// pattern uses the time of day alone.
			Date scheduledTime = timeFormatter.parse(time);
			Calendar scheduledCal = Calendar.getInstance();

			scheduledCal.setTime(scheduledTime);

			// The values are unpadded decimal strings. Example: a parsed 14:05:00 prints 14:5:0
			// and yields Repeat("0","5","14","*","*","?","*").
			String hours = String.valueOf(scheduledCal.get(Calendar.HOUR_OF_DAY));
			String minutes = String.valueOf(scheduledCal.get(Calendar.MINUTE));
			String seconds = String.valueOf(scheduledCal.get(Calendar.SECOND));

			getPrinter().print(Strings.SET_SCHEDULE.getText(hours + ":" + minutes + ":" + seconds));

			// Repeat fields: second, minute, hour, day of month, month, day of week, year
			Timer timer =
				new Timer(
					scheduledCal.getTime(),
					null,
					new Repeat[] {
						new Repeat(seconds, minutes, hours, "*", "*", "?", "*") },
					null, null, 0);

			reportingAdminService.scheduleExpiredReportResultDeletion(timer);
		}
		catch (TimerWillNeverFireException twnfe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, twnfe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, twnfe);
		}
		catch (ParseException pe)
		{
			// An unparseable time is logged together with the input string. No schedule is
			// changed, although the session has already been switched by then.
			getLog().error(Strings_CommonServices.E_INVALID_TIME_FORMAT, time, pe);
		}
		catch (LoginException le)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, le.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, le);
		}
		catch (MaintenanceModeException mle)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, mle.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, mle);
		}
		catch (SessionLimitExceededException sle)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, sle.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, sle);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Parses the comma-separated attribute string into a map and applies it to the named engine. A
	 * malformed string surfaces as SOAException and is logged.
	 */
	protected void processModifyReportingEngineAttributes(String reportEngineName, String attributeString, boolean tobeDeleted)
	{
		try
		{
			Map<String, String> attributeMap = ArrayUtil.parseNameValuePairs(attributeString, ",");
			processReportingEngineAttributes(reportEngineName, attributeMap, tobeDeleted);
		}
		catch (SOAException se)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, se.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, se);
		}
	}

	/**
	 * Applies the same attribute map to each deployed engine name in turn.
	 * processReportingEngineAttributes catches its own service errors, so a failure for one engine
	 * is logged and the loop continues.
	 */
	protected void processAttributesForAllReportingEngines(Map<String, String> attributeMap, boolean toBeDeleted)
	{
		try
		{
			String[] reportingEngines = reportingService.getDeployedReportingEngineNames();
			for (int idx = 0; idx < reportingEngines.length; idx++)
				processReportingEngineAttributes(reportingEngines[idx], attributeMap, toBeDeleted);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Turns the map into attribute items and applies them to the engine configuration, but only if
	 * exactly one configuration matches the name. tobeDeleted is passed through unchanged;
	 * handleRequest sets it true only for the delete action. The array slot is overwritten with
	 * the service's returned details, so the printed name comes from the updated configuration.
	 */
	protected void processReportingEngineAttributes(String reportEngineName, Map<String, String> attributeMap, boolean tobeDeleted)
	{
		try
		{
			AttributeItem[] attributeItems = AttributeItem.createAttributeItems(attributeMap);
			ReportingEngineConfigDetails[] recDetails = reportingAdminService.findReportingEngineConfigDetails(reportEngineName);
			if (recDetails.length == 1)
			{
				recDetails[0] = reportingAdminService.modifyReportingEngineAttributes(recDetails[0].getID(), attributeItems, tobeDeleted);
				getPrinter().print(Strings.MODIFY_REPORTING_ENGINE_ATTRIBUTE.getText(recDetails[0].getName()));
			}
			else if (recDetails.length > 1)
				getPrinter().print(Strings.MULTIPLE_REPORTING_ENGINE_CONFIG_FOUND.getText(reportEngineName));
			else
				getPrinter().print(Strings.REPORTING_ENGINE_CONFIG_NOT_FOUND.getText(reportEngineName));
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (SOAException se)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, se.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, se);
		}
	}

	/**
	 * Fetches the current reporting service configuration, sets the parsed items as its attribute
	 * list and sends it back to the admin service with the delete flag. A null configuration
	 * prints a not-found message, and no update is sent.
	 */
	protected void processModifyReportingServiceConfiguration(String attributeString, boolean tobeDeleted)
	{
		try
		{
			// Parsing happens before the configuration is fetched, so a malformed string fails
			// without any remote call.
			Map<String, String> attributeMap = ArrayUtil.parseNameValuePairs(attributeString, ",");
			AttributeItem[] atrItems = AttributeItem.createAttributeItems(attributeMap);
			ReportingServiceConfigurationDetails rsConfigDetails = reportingService.getReportingServiceConfiguration();
			if (rsConfigDetails == null)
			{
				getPrinter().print(Strings.REPORTING_SERVICE_CONFIGURATION_NOT_FOUND.getText());
			}
			else
			{
				// Setting the new values for the attributes
				rsConfigDetails.setAttributes(atrItems);
				reportingAdminService.modifyReportingServiceConfiguration(rsConfigDetails, tobeDeleted);
				getPrinter().print(Strings.REPORTING_SERVICE_CONFIGURATION_MODIFIED.getText());
			}
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (SOAException soae)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, soae.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, soae);
		}
	}

	/**
	 * Opens the package file as a jar through JarFileClassLoader, parented to the thread's context
	 * class loader. It loads the descriptor XML by resource name and returns the name attribute of
	 * the root element; under DOM, a missing attribute yields an empty string. A failure to open
	 * the jar is wrapped with the IOException as its cause; a failure to read the descriptor is
	 * wrapped without it.
	 */
	protected String getPackageName(File packageFile, String descriptorName) throws SAXException, ParserConfigurationException, ReportingException
	{
		JarFileClassLoader jarLoader = null;
		Document doc = null;

		try
		{
			jarLoader = new JarFileClassLoader(packageFile, Thread.currentThread().getContextClassLoader());
		}
		catch (IOException ie)
		{
			throw new ReportingException(Strings_CommonServices.E_LOADING_PACKAGE.getText(), ie);
		}

		try
		{
			doc = XMLUtil.loadDocument(jarLoader, descriptorName);
		}
		catch (IOException ie)
		{
			throw new ReportingException(Strings_CommonServices.E_LOADING_DESCRIPTOR_FROM_PACKAGE.getText(descriptorName));
		}

		return doc.getDocumentElement().getAttribute(Constants.REPORTING_STRING_NAME);
	}

	/**
	 * Lists one kind of item, chosen by the first option present in this order: templates, custom
	 * code, schedule, engine, service configuration, invisible assets. An empty or missing -name
	 * becomes "*" for every kind; for invisible assets, the name is used as an asset type.
	 */
	protected void processList(CommandLine cmdLine)
	{
		String name = getStringArgument(cmdLine, NAME_ARG_NAME);

		try
		{
			if (name == null || name.length() <= 0)
				name = "*";

			if (cmdLine.getArgument(TEMPLATES_ARG_NAME) != null)
			{
				ReportTemplatePackageDetails rtpDetailQuery = new ReportTemplatePackageDetails();
				rtpDetailQuery.setName(name);

				ReportTemplatePackageDetails[] rtpDetails = reportingAdminService.findReportTemplatePackagesByQuery(rtpDetailQuery, ReportTemplatePackageDetails.OR_OPERATOR);

				// One match prints full details plus every template in it with its ACL. Several
				// matches print a count and a one-line summary for each package.
				if (rtpDetails.length <= 0)
					getPrinter().print(Strings.REPORT_TEMPLATE_NOT_FOUND.getText(name));
				else if (rtpDetails.length == 1)
				{
					getPrinter().print(rtpDetails[0].toDetailedString());
					ReportTemplateDetails[] rtDetails = rtpDetails[0].getReportTemplateDetails();
					for (int idx = 0; idx < rtDetails.length; idx++)
					{
						// Numbering starts at 1. Because + is evaluated left to right, idx + 1 is
						// added as a number before the concatenation; for example, the first
						// template prints as 1:<display name>.
						getPrinter().print(idx + 1 + ":" + rtDetails[idx].getDisplayName());
						// Each template's ACL is fetched separately by the template's id, and
						// printAcl renders it, including placeholder text for null parts.
						getPrinter().print(printAcl(aclService.getAclByOwner(rtDetails[idx].getID())));
					}
				}
				else
				{
					getPrinter().print(Strings.REPORT_TEMPLATE_PACKAGES_FOUND.getText(new Integer(rtpDetails.length).toString()));
					for (int idx = 0; idx < rtpDetails.length; idx++)
						getPrinter().print(rtpDetails[idx].toString());
				}
			}
			else if (cmdLine.getArgument(CUSTOM_CODE_ARG_NAME) != null)
			{
				CustomCodePackageDetails[] deployedCCPDetails = reportingAdminService.findCustomCodePackagesByName(name);
				if (deployedCCPDetails.length <= 0)
					getPrinter().print(Strings.CUSTOM_CODE_PACKAGE_NOT_FOUND.getText(name));
				else if (deployedCCPDetails.length == 1)
					getPrinter().print(deployedCCPDetails[0].toDetailedString());
				else
				{
					getPrinter().print(Strings.CUSTOM_CODE_PACKAGES_FOUND.getText(new Integer(deployedCCPDetails.length).toString()));
					for (int idx = 0; idx < deployedCCPDetails.length; idx++)
						getPrinter().print(deployedCCPDetails[idx].toString());
				}
			}
			else if (cmdLine.getArgument(SCHEDULE_ARG_NAME) != null)
			{
				// The housekeeping schedule is found by its localized display name. Only the first
				// schedule returned and its first repeat are shown, as hour:minute:second.
				TaskSchedule[] taskSchedules = schedulingService.findTaskSchedulesByDisplayName(com.ibm.iis.isf.reporting.resources.Strings.REPORTING_HOUSEKEEPING_SCHEDULE_DISPLAY_NAME.getText());

				if (taskSchedules.length <= 0)
					getPrinter().print(Strings.NO_SCHEDULE_FOR_DELETING_EXPIRED_REPORT_RESULTS.getText());
				else
				{
					StringBuffer sb = new StringBuffer();
					Repeat repeat = taskSchedules[0].getTimer().getRepeats()[0];

					sb.append(repeat.getHour()).append(":").append(repeat.getMinute()).append(":").append(repeat.getSecond());

					getPrinter().print(Strings.EXPIRED_REPORT_RESULT_DELETION_SCHEDULED.getText(sb.toString()));
				}
			}
			else if (cmdLine.getArgument(ENGINE_ARG_NAME) != null)
			{
				// The "*" default applies here as well, so without -name the engine lookup is made
				// with "*".
				ReportingEngineConfigDetails[] recDetails = reportingAdminService.findReportingEngineConfigDetails(name);

				if (recDetails.length <= 0)
					getPrinter().print(Strings.REPORTING_ENGINE_CONFIG_NOT_FOUND.getText(name));
				else if (recDetails.length == 1)
					getPrinter().print(recDetails[0].toDetailedString());
				else
				{
					getPrinter().print(Strings.REPORTING_ENGINES_FOUND.getText(new Integer(recDetails.length).toString()));
					for (int idx = 0; idx < recDetails.length; idx++)
						getPrinter().print(recDetails[idx].toString());
				}
			}
			else if (cmdLine.getArgument(REPORTING_SERVICE_CONFIGURATION_ARG_NAME) != null)
			{
				ReportingServiceConfigurationDetails rsConfigDetails = reportingService.getReportingServiceConfiguration();

				if (rsConfigDetails == null)
					getPrinter().print(Strings.REPORTING_SERVICE_CONFIGURATION_NOT_FOUND.getText());
				else
				{
					AttributeItem[] atrItem = rsConfigDetails.getAttributes();

					// The count printed is the length of the attribute array, and each attribute
					// then follows on its own line as a name and a value.
					getPrinter().print(Strings.REPORTING_SERVICE_CONFIGURATION_FOUND_WITH_ATTRIBUTES.getText(new Integer(atrItem.length).toString()));

					for (int indx = 0; indx < atrItem.length; indx++)
						getPrinter().print(Strings.ATTRIBUTE_NAME_VALUE.getText(new Object[] { atrItem[indx].getName(), atrItem[indx].getValue() }));
				}
			}
			
			// List InvisibleAssets
			else if (cmdLine.getArgument(INVISIBLE_ASSETS_ARG_NAME) != null)
			{
				// The default "*" from above is also passed here and is matched as an asset type
				// by getCategoryItemTypes.
				processInvisibleReportingAssets(name);
			}
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (EntityNotFoundException enfe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, enfe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, enfe);
		}
		catch (ReportingException rpe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, rpe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, rpe);
		}
	}

	/**
	 * Renders an ACL as text. Each entry prints its id type and id on one line, the comma-joined
	 * permissions on the next, and then a line break. A null ACL, a null entry array and a null
	 * entry each print their own placeholder message instead of failing.
	 */
	protected String printAcl(Acl acl)
	{
		StringBuffer sb = new StringBuffer();

		if (acl != null)
		{
			AclEntry[] aclEntries = acl.getEntries();
			if (aclEntries != null)
			{
				for (int idx = 0; idx < aclEntries.length; idx++)
				{
					if (aclEntries[idx] == null)
						sb.append(Strings.ACL_ENTRY_NULL.getText()).append("\n");
					else
					{
						sb.append(Strings.ACL_ENTRY.getText() + aclEntries[idx].getIdType() + ":" + aclEntries[idx].getId());
						sb.append("\n");
						sb.append(Strings.ACL_ENTRY_PERMISSION.getText() + ArrayUtil.toString(aclEntries[idx].getPermissions(), ","));
					}
					sb.append("\n");
				}
			}
			else
				sb.append(Strings.ACL_ENTRIES_NULL.getText()).append("\n");
		}
		else
		{
			sb.append(Strings.ACL_NULL.getText());
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Deletes the housekeeping schedule found by its display name. If several schedules share the
	 * name, only the first returned is deleted.
	 */
	protected void processDelete()
	{
		try
		{
			TaskSchedule[] taskSchedules = schedulingService.findTaskSchedulesByDisplayName(com.ibm.iis.isf.reporting.resources.Strings.REPORTING_HOUSEKEEPING_SCHEDULE_DISPLAY_NAME.getText());

			if (taskSchedules.length > 0)
			{
				schedulingService.deleteTaskSchedules(new String[] { taskSchedules[0].getId() });
				getPrinter().print(Strings.DELETED_SCHEDULE_FOR_DELETING_EXPIRED_REPORT_RESULTS.getText());
			}
			else
				getPrinter().print(Strings.NO_SCHEDULE_FOR_DELETING_EXPIRED_REPORT_RESULTS.getText());
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	protected void processUpdateReportParameterValuesInExistingReports()
	{
		try
		{
			// The whole update runs on the server. Either exception prints the failure message
			// after logging it.
			reportingAdminService.updateParameterValuesInExistingReports();
			getPrinter().print(Strings.UPDATED_PARAMETER_VALUES_IN_EXISTING_REPORTS.getText());
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
			getPrinter().print(Strings.FAILED_TO_UPDATE_PARAMETER_VALUES_IN_EXISTING_REPORTS.getText());
		}
		catch (ReportingException rpe)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, rpe.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, rpe);
			getPrinter().print(Strings.FAILED_TO_UPDATE_PARAMETER_VALUES_IN_EXISTING_REPORTS.getText());
		}
	}

	/**
	 * Maps the asset type to category item types and queries invisible items of those types, using
	 * an empty details object as the query, then prints each result. ROOT_ONLY is set as the proxy
	 * strategy on the query options. An unrecognised type is logged, and no query is made.
	 */
	protected void processInvisibleReportingAssets(String assetType)
	{
		CategoryItemType[] itemTypes = getCategoryItemTypes(assetType);
		if (itemTypes == null)
		{
			getLog().error(Strings_CommonServices.E_INVALID_ASSET_TYPE_SPECIFIED, assetType);
		}
		else
		{
			try
			{
				ReportingItemDetails riDetails = new ReportingItemDetails();
				QueryOptions qOptions = new QueryOptions();
				qOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				ReportingItemDetails[] returnedRIDetails = reportingAdminService.findInvisibleReportingItemDetailsByQuery(riDetails, itemTypes, qOptions);

				getPrinter().print(printInvisibleAssets(returnedRIDetails));
			}
			catch (RemoteException re)
			{
				getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
				getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
				getPrinter().print(Strings.FAILED_TO_FIND_INVISIBLE_REPORTING_ASSETS.getText());
			}
		}
	}

	/**
	 * Builds the ACL to apply to recovered items, then recovers either the listed ids or all
	 * invisible items of an asset type. Without -file, the ACL is one entry granting owner and
	 * read to the suite-admin role. With -file, it is parsed from an XML file by importAclEntries.
	 * If the file is missing or cannot be read, aclEntries stays null, and only a message is
	 * printed.
	 */
	protected void processInvisibleReportingAssetsRecovery(CommandLine cmdLine)
	{
		AclEntry [] aclEntries = null;
		String fileName = getStringArgument(cmdLine, FILE_ARG_NAME);
		if (fileName == null)
		{
			// Default ACL entry: owner and read permissions for the suite admin role
			Permission [] flags = { Permission.OWNER, Permission.READ };
			AclEntry aclEntry = new AclEntry();
			aclEntry.setPermissions(flags);
			aclEntry.setId(com.ibm.iis.isf.reporting.resources.Constants.UTILITIES_USER_SUITEADMIN);
			aclEntry.setIdType(IdType.ROLE);
			aclEntries = new AclEntry[] { aclEntry };
		}
		else
		{
			File packageFile = new File(fileName);
			if (!packageFile.exists())
			{
				getPrinter().print(Strings.ACL_FILE_NOT_FOUND.getText(fileName));
			}
			else
			{
				try
				{
					byte[] packageBytes = FileUtil.readBytes(packageFile);
					
					// The file is read fully first and then parsed from memory; importAclEntries
					// receives the root element.
					Document doc = XMLUtil.loadDocument(new ByteArrayInputStream(packageBytes));
					aclEntries = importAclEntries(doc.getDocumentElement());	
				}
				catch (IOException ie)
				{
					getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, ie.getLocalizedMessage());
				}
				catch (SAXException se)
				{
					getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, se.getLocalizedMessage());
				}
				catch (ParserConfigurationException pce)
				{
					getLog().error(Strings_CommonServices.E_CANNOT_READ_PACKAGE, pce.getLocalizedMessage());		
				}
				catch (ReportingException re)
				{
					getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
					getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
				}
			}
		}
		
		if (aclEntries == null)
		{
			getPrinter().print(Strings.ACL_ENTRY_NULL.getText());			
		}
		else
		{
			try
			{
				Acl acl = new Acl();
				acl.setEntries(aclEntries);				
				String name = getStringArgument(cmdLine, NAME_ARG_NAME);
				String ids = getStringArgument(cmdLine, ASSETS_IDS_ARG_NAME);
	
				// no ids
				if (!notNullNorEmpty(ids))
				{
					if (!notNullNorEmpty(name))
						name = Constants.ASSET_TYPE_ALL;
					CategoryItemType [] itemTypes = getCategoryItemTypes(name);
					if (itemTypes == null)
					{
						getLog().error(Strings_CommonServices.E_INVALID_ASSET_TYPE_SPECIFIED, name);
					}
					else
					{
						ReportingItemDetails riDetails = new ReportingItemDetails();
						// The empty details object serves as the recovery query, with the type
						// filter restricting which items are recovered.
						ReportingItemDetails[] recoveredRIDetails = reportingAdminService.recoverInvisibleReportingItemDetails(riDetails, acl, itemTypes);
						getPrinter().print(printInvisibleAssets(recoveredRIDetails));
					}
				}
				else
				{
					// Example: -ids a,b recovers the two assets a and b with the same ACL.
					String [] assetIds = ArrayUtil.toArray(ids, ",");
					ReportingItemDetails[] recoveredRIDetails = reportingAdminService.recoverInvisibleReportingItemDetails(assetIds, acl);
					getPrinter().print(printInvisibleAssets(recoveredRIDetails));
				}
				
			}
			catch (RemoteException re)
			{
				getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
				getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
				getPrinter().print(Strings.FAILED_TO_RECOVER_INVISIBLE_REPORTING_ASSETS.getText());
			}
			catch (ReportingException re)
			{
				getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
				getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
			}
		}
	}

	/**
	 * Returns true for any string with at least one character; a string of only spaces also counts
	 * as non-empty.
	 */
	public static boolean notNullNorEmpty(String value)
	{
		return value != null && value.length() > 0;
	}
	
	/**
	 * Maps an asset type name to item types by an exact, case-sensitive match against the four
	 * constants. Any other string yields null, which callers report as an invalid asset type. The
	 * argument must be non-null, since equals is called on it.
	 */
	private CategoryItemType [] getCategoryItemTypes(String assetType)
	{
		if (assetType.equals(Constants.ASSET_TYPE_ALL))
		{
			return new CategoryItemType[] { CategoryItemType.TEMPLATE, CategoryItemType.REPORT, CategoryItemType.RESULT };
		}
		else if (assetType.equals(Constants.ASSET_TYPE_TEMPLATES))
		{
			return new CategoryItemType[] { CategoryItemType.TEMPLATE };
		}
		else if (assetType.equals(Constants.ASSET_TYPE_REPORTS))
		{
			return new CategoryItemType[] { CategoryItemType.REPORT };
		}
		else if (assetType.equals(Constants.ASSET_TYPE_RESULTS))
		{
			return new CategoryItemType[] { CategoryItemType.RESULT };
		}
		else
		{
			return null;
		}
	}

	/**
	 * Removes empty categories below the template root, then logs completion; the root itself is
	 * never deleted.
	 */
	protected void processClearTemplateCategories()
	{
		try
		{
			clearTemplateCategories(CategoryItem.REPORT_TEMPLATE_ROOT, 0);

			getLog().info(Strings_CommonServices.I_CLEAR_TEMPLATE_CATEGORIES);
		}
		catch (ReportingException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
		catch (RemoteException re)
		{
			getLog().error(Strings_CommonServices.E_SVC_EXCEPTION, re.getLocalizedMessage());
			getLog().debug(Strings.D_SVC_EXCEPTION_STACK_TRACE, re);
		}
	}

	/**
	 * Works depth-first: children are processed before their parent. A category is deleted only
	 * when it has no subcategories left, no templates and no reports, and is not the template
	 * root. Example: root > A > B, with B empty and A holding only B, deletes B first, then finds
	 * A empty and deletes A.
	 */
	private void clearTemplateCategories(String parentCat, int level) throws ReportingException, RemoteException
	{
		CategoryItemType[] catFilter = { CategoryItemType.CATEGORY };
		CategoryItemType[] templateFilter = { CategoryItemType.TEMPLATE };
		CategoryItemType[] reportFilter = { CategoryItemType.REPORT };
		CategoryItem[] cats;
		boolean isTemplate = false;
		boolean isReport = false;
		int i;

		cats = reportingService.getCategoryContentDetails(parentCat, catFilter);

		if (cats.length > 0)
		{
			for (i = 0; i < cats.length; i++)
			{
				int nextLevel = level + 1;

				clearTemplateCategories(cats[i].getID(), nextLevel);
			}
		}
		// The re-query is needed because the first list was taken before the children were
		// processed. Reusing it would keep a parent whose children were just deleted.
		cats = reportingService.getCategoryContentDetails(parentCat, catFilter);
		if (cats == null || cats.length == 0)
		{
			CategoryItem[] templates = reportingService.getCategoryContentDetails(parentCat, templateFilter);
			if (templates.length > 0)
				isTemplate = true;

			CategoryItem[] reports = reportingService.getCategoryContentDetails(parentCat, reportFilter);
			if (reports.length > 0)
				isReport = true;
			// The root check is case-insensitive, so the root survives even when it is empty.
			if (!isReport && !isTemplate && !parentCat.equalsIgnoreCase(CategoryItem.REPORT_TEMPLATE_ROOT))
			{
				reportingService.deleteCategory(parentCat, true);
			}
		}
	}

	/**
	 * Writes three lines per item: the id, the type from getAssetType and the display name. An
	 * empty array gives an empty string.
	 */
	private String printInvisibleAssets(ReportingItemDetails [] riDetails)
	{
		StringBuffer sb = new StringBuffer();
		for (int idx = 0; idx < riDetails.length; idx++)
		{
			sb.append(Strings.REPORTING_ASSET_ID.getText() + ": " + riDetails[idx].getID());
			sb.append("\n");
			sb.append(Strings.REPORTING_ASSET_TYPE.getText() + ": " + getAssetType(riDetails[idx]));
			sb.append("\n");
			sb.append(Strings.REPORTING_ASSET_DISPLAY_NAME.getText() + ": " + riDetails[idx].getDisplayName());
			sb.append("\n");
		}
		return sb.toString();
	}
	
	/**
	 * Picks the type label from the runtime class, testing report, then result, then template;
	 * anything else is labelled unknown.
	 */
	private String getAssetType(ReportingItemDetails riDetails)
	{
		if (riDetails instanceof ReportDetails)
		{
			return CategoryItemType.REPORT_STR;
		}
		else if (riDetails instanceof ReportResultDetails)
		{
			return CategoryItemType.RESULT_STR;
		}
		else if (riDetails instanceof ReportTemplateDetails)
		{
			return CategoryItemType.TEMPLATE_STR;
		}
		else
		{
			return CategoryItemType.UNKNOWN_STR;
		}
	}

	/**
	 * Reads ACL entries from the XML root element. Each child whose tag equals ELEMENT_ACL_ENTRY
	 * becomes one entry, and other direct children are skipped. Inside an entry, permission
	 * elements add permissions and user, group or role elements set the principal; any other child
	 * tag throws. An entry that ends without an id and type makes the whole import fail.
	 */
	private AclEntry [] importAclEntries(Element aclElement) throws ReportingException
	{
		List<AclEntry> aclEntryList = new ArrayList<AclEntry>();
		Element[] aclElements = XMLUtil.getChildElements(aclElement);
		for (int aclIdx = 0; aclIdx < aclElements.length; aclIdx++)
		{
			if (aclElements[aclIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_ACL_ENTRY))
			{
				AclEntry aclEntry = new AclEntry();
				List<Permission> permissionList = new ArrayList<Permission>();
				Element[] aclEntryElements = XMLUtil.getChildElements(aclElements[aclIdx]);
				for (int aclEntryIdx = 0; aclEntryIdx < aclEntryElements.length; aclEntryIdx++)
				{
					if (aclEntryElements[aclEntryIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_PERMISSION))
					{
						// The text comes from the element's first child node.
						String permissionName = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
						if (permissionName == null || permissionName.length() <= 0)
						{
							throw new ReportingException(Strings_CommonServices.E_ACL_PERMISSION_NOT_SPECIFIED.getText());
						}
						// Permission.fromAccess converts the text, and a null result means the
						// name is not a known permission.
						Permission permission = Permission.fromAccess(permissionName);
						if (permission == null)
						{
							Object[] objArgs = { permissionName, ReportTemplateDetails.ELEMENT_PERMISSION };
							throw new ReportingException(Strings_CommonServices.E_INVALID_PERMISSION_TYPE_SPECIFIED.getText(objArgs));
						}

						permissionList.add(permission);
					}
					else if (aclEntryElements[aclEntryIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_USER))
					{
						String principalId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
						if (principalId == null || principalId.length() <= 0)
						{
							throw new ReportingException(Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(ReportTemplateDetails.ELEMENT_USER));
						}

						// If an entry contains several principal elements, the last one read sets
						// the id and type.
						aclEntry.setId(principalId);
						aclEntry.setIdType(IdType.USER);
					}
					else if (aclEntryElements[aclEntryIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_GROUP))
					{
						String groupId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
						if (groupId == null || groupId.length() <= 0)
						{
							throw new ReportingException(Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(ReportTemplateDetails.ELEMENT_GROUP));
						}

						aclEntry.setId(groupId);
						aclEntry.setIdType(IdType.GROUP);
					}
					else if (aclEntryElements[aclEntryIdx].getTagName().equals(ReportTemplateDetails.ELEMENT_ROLE))
					{
						String roleId = aclEntryElements[aclEntryIdx].getFirstChild().getNodeValue();
						if (roleId == null || roleId.length() <= 0)
						{
							throw new ReportingException(Strings_CommonServices.E_NO_VALUE_SPECIFIED_FOR_ELEMENT.getText(ReportTemplateDetails.ELEMENT_ROLE));
						}

						aclEntry.setId(roleId);
						aclEntry.setIdType(IdType.ROLE);
					}
					else
					{
						Object[] args = { aclEntryElements[aclEntryIdx].getTagName(), ReportTemplatePackageDetails.DESCRIPTOR_NAME, ArrayUtil.toString(ReportTemplateDetails.CHILD_ELEMENTS_OF_ACL_ENTRY, ",") };

						throw new ReportingException(Strings_CommonServices.E_EXPECTING_ELEMENT.getText(args));
					}
				}

				// An entry needs a principal but may have zero permissions, in which case it gets
				// an empty permission array.
				if (!notNullNorEmpty(aclEntry.getId()) || aclEntry.getIdType() == null)
				{
					Object[] args = { ArrayUtil.toString(ReportTemplateDetails.ACL_ENTRY_ID_ELEMENTS, ","), ReportTemplatePackageDetails.DESCRIPTOR_NAME };

					throw new ReportingException(Strings_CommonServices.E_ELEMENTS_NOT_SPECIFIED.getText(args));
				}

				Permission[] permissions = permissionList.toArray(new Permission[permissionList.size()]);
				aclEntry.setPermissions(permissions);
				aclEntryList.add(aclEntry);
			}
		}

		// Entries keep the order of their elements in the file; an element with no matching
		// entries gives an empty array, not null.
		return aclEntryList.toArray(new AclEntry[aclEntryList.size()]);
	}

	/**
	 * Returns the option's string value, or null when the option is absent. The cast assumes the
	 * option was declared as a string option; calling this for a toggle option would throw
	 * ClassCastException.
	 */
	private static String getStringArgument(CommandLine cmdLine, String argName)
	{
		String strVal = null;

		if (cmdLine.getArgument(argName) != null)
		{
			StringCommandLineArgument strArg = (StringCommandLineArgument)cmdLine.getArgument(argName);
			strVal = strArg.getValue();
		}

		return strVal;
	}

	/**
	 * Joins option names with commas for the required-options messages. The overloads cover the
	 * two-, three-, five- and six-name cases that handleRequest uses.
	 */
	private String concat(String arg1, String arg2)
	{
		return ArrayUtil.toString(new String[] { arg1, arg2 }, ",");
	}

	private String concat(String arg1, String arg2, String arg3)
	{
		return ArrayUtil.toString(new String[] { arg1, arg2, arg3 }, ",");
	}

	private String concat(String arg1, String arg2, String arg3, String arg4, String arg5)
	{
		return ArrayUtil.toString(new String[] { arg1, arg2, arg3, arg4, arg5 }, ",");
	}

	private String concat(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
	{
		return ArrayUtil.toString(new String[] { arg1, arg2, arg3, arg4, arg5, arg6 }, ",");
	}

}
