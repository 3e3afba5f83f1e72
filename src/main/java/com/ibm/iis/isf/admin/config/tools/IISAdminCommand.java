/*
 * Command-line administration tool that parses and validates one action and then runs it: display,
 * set, unset or load of name/value attribute items in a configuration store, adding a component
 * file to a scheduling service, creating reporting engines, or deploying and undeploying WAR or
 * shared-library modules. main calls processArgs, which builds the option descriptors, parses the
 * arguments into instance fields (keys, values, propertyFiles, configLocation, warFile and so on)
 * and checks that exactly one action option is present. It then calls handleRequest, which
 * dispatches to one handler that reads those fields. Each store handler wraps its work in a
 * sandbox transaction and commits in a finally block. Failures set a return code, which main
 * passes to System.exit.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.iis.isf.persistence.iisconfig.IisconfigFactory;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineManager;
import com.ibm.iis.isf.reporting.server.impl.ReportingQueryDAO;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.LanguageResolver;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Command line tool with subcommands to deploy WAR and lib file, add AC to the system
 * where this command is executing, display,set,unset and load
 * ISF properties to/from ISF configuration database
 */
public class IISAdminCommand extends ServiceCommandCommon
{
	/**
	 * Parse the command line arguments.
	 */
	protected boolean processArgs(String[] args)
	{
		// A default log and printer are installed before parsing so that descriptor or argument
		// errors can be reported; they are replaced at the end of successful validation by the
		// ones the parsed command line provides.
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());

		try {
			// The public set holds the display, set and unset toggles and the key and value string
			// options; key and value are read later with getValues, so several of each can be
			// given.
			publicDescriptors= new CommandLineArgumentDescriptor[] {
					new CommandLineArgumentDescriptor(Constants.DISPLAY_COMMANDOPTION_NAME.getText(), Constants.DISPLAY_COMMANDOPTION_SHORTCUT.getText(), Strings.DISPLAY_COMMANDOPTION_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.SET_COMMANDOPTION_NAME.getText(), Constants.SET_COMMANDOPTION_SHORTCUT.getText(), Strings.SET_COMMANDOPTION_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.UNSET_COMMANDOPTION_NAME.getText(), Constants.UNSET_COMMANDOPTION_SHORTCUT.getText(), Strings.UNSET_COMMANDOPTION_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.KEY_COMMANDOPTION_NAME.getText(), Constants.KEY_COMMANDOPTION_SHORTCUT.getText(), Strings.KEY_COMMANDOPTION_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(Constants.VALUE_COMMANDOPTION_NAME.getText(), Constants.VALUE_COMMANDOPTION_SHORTCUT.getText(), Strings.VALUE_COMMANDOPTION_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
					};
			//invokeFromPropertyAdmin is a system property variable
			//Check whether command is invoked from PropertyAdmin command or it is invoked from IISAdmin command.
			if (System.getProperty("invokeFromPropertyAdmin")!= null && System.getProperty("invokeFromPropertyAdmin").equals("true"))
			{
				
				// On the PropertyAdmin path only this notice is logged: no load, connection or
				// deploy descriptors are built, so allCommandDescriptors stays null and the
				// command line is parsed against the public descriptors alone.
				getLog().info(Strings_Core.I_DEPRECATED_PROPERTY_ADMIN);
			}
			else
			{
				// The load option is kept apart so it can be appended to the public set below and
				// appear in the short usage text.
				commonDescriptors= new CommandLineArgumentDescriptor[] {					
					new CommandLineArgumentDescriptor(Constants.LOAD_COMMANDOPTION_NAME.getText(),
							Constants.LOAD_COMMANDOPTION_SHORTCUT.getText(), Strings.LOAD_COMMANDOPTION_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),				 											
				};

				// Private descriptors cover connection details, the auth file, ac, deploy and
				// undeploy with their module options, extended help and reporting-engine creation;
				// naming any of them on the command line makes the usage output list every
				// descriptor (see isPrivateDescriptor).
				privateDescriptors =  new CommandLineArgumentDescriptor[] {
						new CommandLineArgumentDescriptor(Constants.HOST_NAME.getText(), Constants.HOST_SHORTCUT.getText(), Strings.HOST_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null), 
						new CommandLineArgumentDescriptor(Constants.PORT_NUMBER.getText(), Constants.PORT_SHORTCUT.getText(), Strings.PORT_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.INT, null),
						new CommandLineArgumentDescriptor("url", "url", CommonOptions.URL_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.USER_NAME.getText(), Constants.USER_SHORTCUT.getText(), Strings.USER_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.PASSWORD_NAME.getText(), Constants.PASSWORD_SHORTCUT.getText(), Strings.PASSWORD_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor("sso", "sso", CommonOptions.SSO_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
						new CommandLineArgumentDescriptor(Constants.AUTHFILE_NAME.getText(), Constants.AUTHFILE_SHORTCUT.getText(), Strings.AUTHFILE_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.AC_NAME.getText(), Constants.AC_SHORTCUT.getText(), Strings.AC_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.DEPLOY_NAME.getText(), Constants.DEPLOY_SHORTCUT.getText(), Strings.DEPLOY_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
						new CommandLineArgumentDescriptor(Constants.WAR_FILE_NAME.getText(), Constants.WAR_FILE_SHORTCUT.getText(), Strings.WAR_FILE_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.IIS_AUTH_ROLE_NAME.getText(), Constants.IIS_AUTH_ROLE_SHORTCUT.getText(), Strings.IIS_AUTH_ROLE_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.LIB_REF_NAME.getText(), Constants.LIB_REF_SHORTCUT.getText(), Strings.LIB_REF_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.IIS_LIB_REF_NAME.getText(), Constants.IIS_LIB_REF_SHORTCUT.getText(), Strings.IIS_LIB_REF_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.OVERWRITE_NAME.getText(), Constants.OVERWRITE_SHORTCUT.getText(), Strings.OVERWRITE_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.CLUSTER_NAME.getText(), Constants.CLUSTER_SHORTCUT.getText(), Strings.CLUSTER_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.VIRTUAL_HOST_NAME.getText(), Constants.VIRTUAL_HOST_SHORTCUT.getText(), Strings.VIRTUAL_HOST_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.WEB_SERVER_NAME.getText(), Constants.WEB_SERVER_SHORTCUT.getText(), Strings.WEB_SERVER_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.AUTO_START_NAME.getText(), Constants.AUTO_START_SHORTCUT.getText(), Strings.AUTO_START_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.CONTEXT_ROOT_NAME.getText(), Constants.CONTEXT_ROOT_SHORTCUT.getText(), Strings.CONTEXT_ROOT_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.WAR_NAME_NAME.getText(), Constants.WAR_NAME_SHORTCUT.getText(), Strings.WAR_NAME_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.WAR_MODULE_NAME.getText(), Constants.WAR_MODULE_SHORTCUT.getText(), Strings.WAR_MODULE_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.SHARED_LIB_NAME.getText(), Constants.SHARED_LIB_SHORTCUT.getText(), Strings.SHARED_LIB_HELP.getText(), true, true, false, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.SRC_DIR_NAME.getText(), Constants.SRC_DIR_SHORTCUT.getText(), Strings.SRC_DIR_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.SHARED_LIB_MODULE_NAME.getText(), Constants.SHARED_LIB_MODULE_SHORTCUT.getText(), Strings.SHARED_LIB_MODULE_HELP.getText(), true, true, true, CommandLineArgumentDescriptor.STRING, null),
						new CommandLineArgumentDescriptor(Constants.UNDEPLOY_NAME.getText(), Constants.UNDEPLOY_SHORTCUT.getText(), Strings.UNDEPLOY_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
						new CommandLineArgumentDescriptor(Constants.EXTHELP_NAME.getText(), Constants.EXTHELP_SHORTCUT.getText(), Strings.EXTHELP_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
						new CommandLineArgumentDescriptor(Constants.CREATE_REPORTING_ENGINES_NAME.getText(), Constants.CREATE_REPORTING_ENGINES_SHORTCUT.getText(), Strings.CREATE_REPORTING_ENGINES_HELP.getText(), true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
						
					};

				
				//Combine commonDescriptors(load) and publicDescriptors(display,set,unset)
				List<Object> commandDescriptorsList= ArrayUtil.addToArray(publicDescriptors,commonDescriptors,-1);
				// publicDescriptors now holds display, set, unset, key, value and then load, and
				// this combined array is what the short usage text prints.
				publicDescriptors= commandDescriptorsList.toArray(new CommandLineArgumentDescriptor[commandDescriptorsList.size()]);			
				
				//Combine public descriptors and private descriptors
				commandDescriptorsList= ArrayUtil.addToArray(publicDescriptors,privateDescriptors,-1);
				// allCommandDescriptors is the public-plus-load array followed by the private
				// ones, and it is the set the parser accepts outside the PropertyAdmin path.
				allCommandDescriptors= commandDescriptorsList.toArray(new CommandLineArgumentDescriptor[commandDescriptorsList.size()]);
			}
			// This is null only when the PropertyAdmin branch ran and skipped building the
			// combined array.
			if ( allCommandDescriptors == null){
				allCommandDescriptors = publicDescriptors;
			}
			// Parsing can throw InvalidArgumentsException or IllegalArgumentDescriptorException;
			// both are caught below, which leads to usage output and a false return.
			commandLine= new CommandLine(allCommandDescriptors, args);
			// When help or extended help is requested, all field parsing and validation is skipped
			// and control falls through to the usage printing below.
			if (!commandLine.isHelpOn() && commandLine.getArgument(Constants.EXTHELP_NAME.getText()) == null ){
				StringCommandLineArgument keyArg= (StringCommandLineArgument)commandLine.getArgument(Constants.KEY_COMMANDOPTION_NAME.getText());
				if (keyArg != null) {
					// keys stays null when no key option is given, and handleDisplay treats null
					// as a request to list every item.
					keys= keyArg.getValues();
				}
	
				StringCommandLineArgument valueArg= (StringCommandLineArgument)commandLine.getArgument(Constants.VALUE_COMMANDOPTION_NAME.getText());
				if (valueArg != null) {
					values= valueArg.getValues();
				}
	
				StringCommandLineArgument propertiesFileArg= (StringCommandLineArgument)commandLine.getArgument(Constants.LOAD_COMMANDOPTION_NAME.getText());
				if (propertiesFileArg != null) {
					propertyFiles= propertiesFileArg.getValues();
				}
				StringCommandLineArgument configLocationArg= (StringCommandLineArgument)commandLine.getArgument(Constants.AC_NAME.getText());
				if (configLocationArg != null) {
					configLocation= configLocationArg.getValue();
				}
				StringCommandLineArgument warFileArg= (StringCommandLineArgument)commandLine.getArgument(Constants.WAR_FILE_NAME.getText());
				if (warFileArg != null) {
					String[] warFiles= warFileArg.getValues();
					// Multi-valued options such as war file, web server, context root, war name,
					// shared-library module and source dir are joined into one comma-separated
					// string; for example two war files a.war and b.war become "a.war,b.war".
					warFile= ArrayUtil.toString(warFiles, ",");
				}
				StringCommandLineArgument iisAuthRoleArg= (StringCommandLineArgument)commandLine.getArgument(Constants.IIS_AUTH_ROLE_NAME.getText());
				if (iisAuthRoleArg != null) {
					// Boolean.parseBoolean yields true only for "true" in any letter case, so a
					// value such as "yes" or "1" gives false; the same holds for the other
					// flag-style options below.
					iisAuthRole= Boolean.parseBoolean(iisAuthRoleArg.getValue());
				}
	
				StringCommandLineArgument libRefArg= (StringCommandLineArgument)commandLine.getArgument(Constants.LIB_REF_NAME.getText());
				if (libRefArg != null) {
					libRef= libRefArg.getValue();
				}
				StringCommandLineArgument iisLibRefArg= (StringCommandLineArgument)commandLine.getArgument(Constants.IIS_LIB_REF_NAME.getText());
				if (iisLibRefArg != null) {
					iisLibRef= Boolean.parseBoolean(iisLibRefArg.getValue());
				}
	
				StringCommandLineArgument overwriteArg= (StringCommandLineArgument)commandLine.getArgument(Constants.OVERWRITE_NAME.getText());
				if (overwriteArg != null) {
					overwrite= Boolean.parseBoolean(overwriteArg.getValue());
				}
	
				StringCommandLineArgument clusterArg= (StringCommandLineArgument)commandLine.getArgument(Constants.CLUSTER_NAME.getText());
				if (clusterArg != null) {
					cluster= clusterArg.getValue();
				}
				StringCommandLineArgument virtualHostArg= (StringCommandLineArgument)commandLine.getArgument(Constants.VIRTUAL_HOST_NAME.getText());
				if (virtualHostArg != null) {
					virtualHost= virtualHostArg.getValue();
				}
	
				StringCommandLineArgument webServerArg= (StringCommandLineArgument)commandLine.getArgument(Constants.WEB_SERVER_NAME.getText());
				if (webServerArg != null) {
					String[] webServers= webServerArg.getValues();
					webServer= ArrayUtil.toString(webServers, ",");
				}
				StringCommandLineArgument autoStartArg= (StringCommandLineArgument)commandLine.getArgument(Constants.AUTO_START_NAME.getText());
				if (autoStartArg != null) {
					autoStart= Boolean.parseBoolean(autoStartArg.getValue());
				}
				StringCommandLineArgument contextRootArg= (StringCommandLineArgument)commandLine.getArgument(Constants.CONTEXT_ROOT_NAME.getText());
				if (contextRootArg != null) {
					String[] contextRoots= contextRootArg.getValues();
					contextRoot= ArrayUtil.toString(contextRoots, ",");
				}
				StringCommandLineArgument warNameArg= (StringCommandLineArgument)commandLine.getArgument(Constants.WAR_NAME_NAME.getText());
				if (warNameArg != null) {
					String[] warNames= warNameArg.getValues();
					warName= ArrayUtil.toString(warNames, ",");
				}
				StringCommandLineArgument moduleArg= (StringCommandLineArgument)commandLine.getArgument(Constants.WAR_MODULE_NAME.getText());
				if (moduleArg != null) {
					warModule= moduleArg.getValue();
				}
	
				StringCommandLineArgument sharedLibNameArg= (StringCommandLineArgument)commandLine.getArgument(Constants.SHARED_LIB_NAME.getText());
				if (sharedLibNameArg != null) {
					sharedLibName= sharedLibNameArg.getValue();
				}
	
				StringCommandLineArgument sharedLibModuleNameArg= (StringCommandLineArgument)commandLine.getArgument(Constants.SHARED_LIB_MODULE_NAME.getText());
				if (sharedLibModuleNameArg != null) {
					String[] sharedLibModuleNames= sharedLibModuleNameArg.getValues();
					sharedLibModuleName= ArrayUtil.toString(sharedLibModuleNames, ",");
				}
				StringCommandLineArgument srcDirArg= (StringCommandLineArgument)commandLine.getArgument(Constants.SRC_DIR_NAME.getText());
				if (srcDirArg != null) {
					String[] srcDirs= srcDirArg.getValues();
					srcDir= ArrayUtil.toString(srcDirs, ",");
				}
				// Counts the action options present (display, set, unset, load, ac, reporting
				// engines, deploy, undeploy); validation ends by requiring exactly one.
				int  commands= 0;
				if (commandLine.getArgument(Constants.DISPLAY_COMMANDOPTION_NAME.getText()) != null) {
					commands++;
					// display, set and unset each reject any user, password, url, host or port
					// option, as checked by doesConnectionInfoExist.
					if (doesConnectionInfoExist()) {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.DISPLAY_COMMANDOPTION_NAME.getText()));
					}
				}
				if (commandLine.getArgument(Constants.SET_COMMANDOPTION_NAME.getText()) != null) {
					commands++;
					if (doesConnectionInfoExist())  {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.SET_COMMANDOPTION_NAME.getText()));
					}
					// set needs at least one key and one value; handleSet pairs them by index, so
					// a key with no matching value raises an index exception inside that key's try
					// block, which is caught and sets return code 1.
					if (isEmptyOrNull(keys) || isEmptyOrNull(values)) {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.SET_COMMANDOPTION_NAME.getText()));
					}
				}
				if (commandLine.getArgument(Constants.UNSET_COMMANDOPTION_NAME.getText()) != null) {
					commands++;
					if (doesConnectionInfoExist())  {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.UNSET_COMMANDOPTION_NAME.getText()));
					}
					// unset needs keys and forbids values.
					if (isEmptyOrNull(keys) || !isEmptyOrNull(values)) {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.UNSET_COMMANDOPTION_NAME.getText()));
					}
				}
				if (commandLine.getArgument(Constants.LOAD_COMMANDOPTION_NAME.getText()) != null) {
					commands++;
					// load rejects connection, key and value options and needs at least one
					// properties file.
					if ( (loadWithOtherOptionsSpecified() || isEmptyOrNull(propertyFiles)) )  {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.LOAD_COMMANDOPTION_NAME.getText()));
					}
				}
	
				if (commandLine.getArgument(Constants.AC_NAME.getText()) != null) {
					commands++;
					// A null configLocation means the ac option was present but supplied no value.
					if ( configLocation == null)  {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.AC_NAME.getText()));
					}
				}
	
				// parsing the create reporting engines option
				if (commandLine.getArgument(Constants.CREATE_REPORTING_ENGINES_NAME.getText()) != null) {
					// Reporting-engine creation takes no further arguments, so only the action
					// count applies to it.
					commands++;					
				}
				// parsing the deploy option
				if (commandLine.getArgument(Constants.DEPLOY_NAME.getText()) != null) {
					commands++;
					// Deploy needs exactly one of a war file or a shared-library module: neither
					// or both is an error, each with its own message.
					if (isEmptyOrNull(warFile) && isEmptyOrNull(sharedLibModuleName)) {
						throw new InvalidArgumentsException(Strings_Core.E_DEPLOY_MISSING_WAR_LIB_MODULE_ARGUMENTS.getText());
					} else if (!isEmptyOrNull(warFile) && !isEmptyOrNull(sharedLibModuleName)) {
						throw new InvalidArgumentsException(Strings_Core.E_DEPLOY_BOTH_WAR_LIB_MODULE_ARGUMENTS_PRESENT.getText());
					}
					// WAR file option was entered
					if (!isEmptyOrNull(warFile)) {
						// All missing WAR options are collected before throwing so a single
						// message names every one; for example, a missing context root and virtual
						// host are both reported in one list.
						ArrayList<String> missingOptionsList= new ArrayList<String>();
						if (isEmptyOrNull(contextRoot)) {
							missingOptionsList.add(Constants.CONTEXT_ROOT_NAME.getText());
						}
						
						if (isEmptyOrNull(warName)) {
							missingOptionsList.add(Constants.WAR_NAME_NAME.getText());
						}
						if (isEmptyOrNull(warModule)) {
							missingOptionsList.add(Constants.WAR_MODULE_NAME.getText());
						}
						if (isEmptyOrNull(virtualHost)) {
							missingOptionsList.add(Constants.VIRTUAL_HOST_NAME.getText());
						}
						if (missingOptionsList.size() > 0) {
							throw new InvalidArgumentsException(Strings_Core.E_DEPLOY_WAR_INVALID_ARGS.getText(new Object[]{missingOptionsList}));
						}
						if (!isEmptyOrNull(webServer)) {
							//tokenize webserver, since it could be "none" or "all"
							String[] webServers = ArrayUtil.toArray(webServer, ",");

							// "none" and "all" are valid only as the sole web server value: "all"
							// alone passes, "web1,web2" passes, but "web1,all" is rejected.
							if (webServers.length > 1) {
								boolean containsNoneOrAll = false;
								for (String aWebServer : webServers) {
									if ("none".equalsIgnoreCase(aWebServer) || "all".equalsIgnoreCase(aWebServer)) {
										containsNoneOrAll = true;
										break;
									}
								}
								if (containsNoneOrAll) {
									throw new InvalidArgumentsException(Strings_Core.E_DEPLOY_WAR_WEBSERVER_INVALID_ARGS.getText());
								}
							}
						}
					}
					// shared library module option was entered					
					if (!isEmptyOrNull(sharedLibModuleName)) {
						// A shared-library module deploy needs a source directory.
						if (isEmptyOrNull(srcDir)) {
							throw new InvalidArgumentsException(Strings_Core.E_DEPLOY_SHARED_LIBRARY_INVALID_ARGS.getText(Constants.SRC_DIR_NAME.getText()));
						}
					}
					// Deploy rejects key, value, load-file and ac values here.
					if ( (!isEmptyOrNull(keys) ) || ((!isEmptyOrNull(values)) )||
						(!isEmptyOrNull(propertyFiles)) || ((!isEmptyOrNull(configLocation)) )) {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.DEPLOY_NAME.getText()));
					}
					
					// A second action option alongside deploy is caught here, before the count
					// check, so the message names deploy instead of giving the generic count
					// error.
					if (commandLine.getArgument(Constants.DISPLAY_COMMANDOPTION_NAME.getText()) != null || commandLine.getArgument(Constants.SET_COMMANDOPTION_NAME.getText()) != null
							|| commandLine.getArgument(Constants.UNSET_COMMANDOPTION_NAME.getText()) != null || commandLine.getArgument(Constants.LOAD_COMMANDOPTION_NAME.getText()) != null 
							|| commandLine.getArgument(Constants.AC_NAME.getText()) != null) {
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.DEPLOY_NAME.getText()));
					}
				}
				
				if (commandLine.getArgument(Constants.UNDEPLOY_NAME.getText()) != null) {
					commands++;
					// Undeploy accepts either a war name together with a war module, or a
					// shared-library module alone; supplying none of the three is an error.
					if (isEmptyOrNull(warName) && isEmptyOrNull(warModule) && isEmptyOrNull(sharedLibModuleName)){
						throw new InvalidArgumentsException(Strings_Core.E_UNDEPLOY_INVALID_ARGS.getText(Constants.UNDEPLOY_NAME.getText()));
					}
					else if (!isEmptyOrNull(warName) && !isEmptyOrNull(warModule) && !isEmptyOrNull(sharedLibModuleName)) {
						// All three together is rejected with its own message.
						throw new InvalidArgumentsException(Strings_Core.E_UNDEPLOY_BOTH_WAR_LIB_MODULE_ARGUMENTS_PRESENT.getText());
					}
					// WAR name / WAR module options were entered
					else if (!isEmptyOrNull(warName) && (isEmptyOrNull(warModule) || !isEmptyOrNull(sharedLibModuleName)))  // WAR name without WAR module
					{
						// Reached when a war name is given without a war module, or with a
						// shared-library module; for example a war name plus a shared-library
						// module but no war module fails here and names the war module option.
						throw new InvalidArgumentsException(Strings_Core.E_UNDEPLOY_WAR_INVALID_ARGS.getText(Constants.WAR_MODULE_NAME.getText()));
					}
					else if (!isEmptyOrNull(warModule) && (isEmptyOrNull(warName) || !isEmptyOrNull(sharedLibModuleName))) // WAR module without WAR name
					{
						// Reached when a war module is given without a war name, or with a
						// shared-library module; the message names the war name option.
						throw new InvalidArgumentsException(Strings_Core.E_UNDEPLOY_WAR_INVALID_ARGS.getText(Constants.WAR_NAME_NAME.getText()));
					}
					if ( (!isEmptyOrNull(keys) ) || ((!isEmptyOrNull(values)) )||
							(!isEmptyOrNull(propertyFiles)) || ((!isEmptyOrNull(configLocation)) ) || (!isEmptyOrNull(warFile)) || (!isEmptyOrNull(contextRoot)) ||
							(!isEmptyOrNull(srcDir))) {
							// Undeploy also rejects key, value, load-file, ac, war file, context
							// root and source dir values, since none of them identify an installed
							// module.
							throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.UNDEPLOY_NAME.getText()));
					}
					if (commandLine.getArgument(Constants.DISPLAY_COMMANDOPTION_NAME.getText()) != null || commandLine.getArgument(Constants.SET_COMMANDOPTION_NAME.getText()) != null
							|| commandLine.getArgument(Constants.UNSET_COMMANDOPTION_NAME.getText()) != null || commandLine.getArgument(Constants.LOAD_COMMANDOPTION_NAME.getText()) != null 
							|| commandLine.getArgument(Constants.AC_NAME.getText()) != null || commandLine.getArgument(Constants.DEPLOY_NAME.getText()) != null) {
						// As with deploy, an accompanying action option is reported against
						// undeploy before the generic count check.
						throw new InvalidArgumentsException(Strings_Core.E_INVALIDARGS.getText(Constants.UNDEPLOY_NAME.getText()));
					}
						
				}

				if ( commands != 1) {
					// The error message lists display, set, unset and load as the required
					// choices.
					throw new InvalidArgumentsException(Strings_CommonServices.E_BASIC_CMD_ARGS_REQUIRED.getText( ArrayUtil.toString(new String[]{Constants.DISPLAY_COMMANDOPTION_NAME.getText(), Constants.SET_COMMANDOPTION_NAME.getText(), Constants.UNSET_COMMANDOPTION_NAME.getText(), Constants.LOAD_COMMANDOPTION_NAME.getText()}, ",")));
				}
	
				// update log and printer based on arguments
				setLog(commandLine.getLogHelper());
				// From here on, output goes to the log and printer that the parsed command line
				// supplies.
				setPrinter(commandLine.getOutputPrinter());
				// Returning true is the only path by which main goes on to handleRequest.
				return true;
			}

		} catch (InvalidArgumentsException ex) {
			// Return code 1 marks invalid user arguments; code 2, below, marks a malformed
			// descriptor definition.
			setReturnCode(1);
			getLog().error(Strings_Core.E_INVALIDARGS, ex.getMessage());

		} catch (IllegalArgumentDescriptorException ex) {
			//If there is an error with the command line descriptor then it is a problem with development
			setReturnCode(2);
			getLog().error(Strings_Core.E_INVALIDARGS, ex.getMessage());
		}
		// Any private option on the command line, or the extended help flag, switches the usage
		// text to the full descriptor set. Return code 0 is set only for the extended help flag;
		// a 1 or 2 set by the catch blocks above is otherwise kept. Without a private option, only
		// the public options are shown and the earlier return code is kept.
		boolean extendedHelp = commandLine!= null && commandLine.getArgument(Constants.EXTHELP_NAME.getText()) != null;
		if (extendedHelp || (commandLine!= null && isPrivateDescriptor())){
			// Extended help or a private option switches the usage text to every descriptor.
			CommandLine.usage(IISAdminCommand.class, allCommandDescriptors);
			if (extendedHelp) {
				setReturnCode(0);
			}
		}
		else {
			CommandLine.usage(IISAdminCommand.class, publicDescriptors);
		}
		// A false return makes main exit without running any handler, using whatever return code
		// was set above.
		return false;
	}

	/**
	 * Returns true as soon as any private descriptor's name has a parsed argument; it copies the
	 * array into a list and scans it in order.
	 */
	private boolean isPrivateDescriptor()
	{
		ArrayList<CommandLineArgumentDescriptor> arrayList = new ArrayList<CommandLineArgumentDescriptor>(Arrays.asList(privateDescriptors));		
		for (int i=0; i < arrayList.size(); i++)
		{
			if (commandLine.getArgument(arrayList.get(i).getName()) != null)
				return true;
			
		} 
		return false;
	}

	/**
	 * Checks action options in a fixed order (ac, display, load, set, unset, deploy, undeploy,
	 * reporting engines) and runs the first one found; processArgs has already ensured that only
	 * one is present.
	 */
	protected void handleRequest() {
		if (commandLine.getArgument(Constants.AC_NAME.getText()) != null) {
			handleAddComponent();
		}
		else if (commandLine.getArgument(Constants.DISPLAY_COMMANDOPTION_NAME.getText()) != null) {
			handleDisplay();
		}
		else if (commandLine.getArgument(Constants.LOAD_COMMANDOPTION_NAME.getText()) != null) {
			handleLoad();
		}
		else if (commandLine.getArgument(Constants.SET_COMMANDOPTION_NAME.getText()) != null) {
			handleSet();
		}
		else if (commandLine.getArgument(Constants.UNSET_COMMANDOPTION_NAME.getText()) != null) {
			handleUnset();
		}
		else if (commandLine.getArgument(Constants.DEPLOY_NAME.getText()) != null) {
			handleDeploy();
		}
		else if (commandLine.getArgument(Constants.UNDEPLOY_NAME.getText()) != null) {
			handleUnDeploy();
		}
		else if (commandLine.getArgument(Constants.CREATE_REPORTING_ENGINES_NAME.getText()) != null) {
			handleCreateReportingEngines();			
		}
	}

	/**
	 * Add the component described by the config file to the scheduling service.
	 */
	private void handleAddComponent() {
		// The outer finally calls unauthenticate even when authentication fails or the file check
		// returns early.
		try {
			if (!authenticate())
				return;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream fileInputStream = null;
			try {
				File file = new File(configLocation);
					
				// A missing path, or a path to a directory, logs E_CANNOT_READ_FILE and returns
				// without calling the scheduling service.
				if (!file.exists() || !file.isFile()) {
					this.getLog().log(Strings_Core.E_CANNOT_READ_FILE, file.getPath());
					return;
				}
				// Loads a resource bundle for the directory and language value in the config file
				LanguageResolver	resolver	= new LanguageResolver(file);
				//Create InputStream to read config file and substitute the lang tag
				fileInputStream = new FileInputStream(configLocation);
				// The document is loaded with the resolver so that language substitution happens
				// during parsing; it is then serialized back to bytes so that addComponent
				// receives the substituted content instead of the raw file.
				Document extDoc = XMLUtil.loadDocument(fileInputStream, resolver);
				
				//Convert substituted inputStream to bytes and pass to addComponent
				XMLUtil.serializeDocument(extDoc, bos, false, true);
				byte[] inputFile = bos.toByteArray();
				SchedulingService schService = getSchedulingService();
				// The component is registered under the file's name alone, without its directory,
				// together with the serialized bytes.
				schService.addComponent(file.getName(), inputFile);
			} catch (Exception e) {
				// Any failure while reading, parsing or registering is printed and logged here;
				// the return code is not changed in this handler.
				getPrinter().print(e.toString());
				getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			}finally{
				// Both streams are closed in the finally block; close failures are reported the
				// same way and are not rethrown.
				try{
				if(fileInputStream != null){
				  fileInputStream.close();
				}
				// Closing a ByteArrayOutputStream has no effect, and its bytes have already been
				// copied by toByteArray.
				bos.close();
				}catch (Exception e) {
					getPrinter().print(e.toString());
					getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
				}
			}
		} finally {
			unauthenticate();
		}
	}

	/**
	 * Create the JReport and DataStage reporting engines in the isfconfig database.
	 */
	private void handleCreateReportingEngines() {

		try {
			// A single transaction covers the configuration lookup and both engine creations, and
			// commitTransaction runs in the finally block whether or not they succeeded.
			this.getSandbox().beginTransaction();
			ReportingQueryDAO reportingQueryDAO = new ReportingQueryDAO();
			// The reporting service configuration is looked up with a true flag before the two
			// engines are created in the same sandbox.
			reportingQueryDAO.findReportingServiceConfiguration(this.getSandbox(), true);

			ReportingEngineManager.createReportingEngine(ReportConstants.JREPORT_REPORTING_ENGINE, this.getSandbox());
			ReportingEngineManager.createReportingEngine(ReportConstants.DATASTAGE_REPORTING_ENGINE, this.getSandbox());

		} catch (Throwable e) {
			setReturnCode(1);
			getPrinter().print(e.toString());
			this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
		} finally {
			commitTransaction();
		}

	}

	/**
	 * Handle 'display' subcommand.
	 */
	private void handleDisplay() {
		// For each key specified
		if (keys == null) { // Instruct the display command to display all of the keys in the config
			// A null key asks getExistingItems for every item in the store.
			displayKeyValues(null);
		} else {
			for (int i = 0; i < keys.length; i++) {
				// Each key is displayed in its own transaction through displayKeyValues, so a
				// failure on one key is logged and the remaining keys are still shown.
				displayKeyValues(keys[i]);
			}
		}
	}

	/**
	 * Display key value pairs in the isfconfig table. If key is null, then all the
	 * items in the isfconfig table are displayed.
	 * 
	 * @param key the key to display, or null for all keys
	 */
	private void displayKeyValues(String key) {
		try {
			this.getSandbox().beginTransaction();
			HashMap<String, AttributeItem> existingItems = getExistingItems(key);
			// Items print in the HashMap's iteration order, which is unspecified and need not
			// match the order in the store.
			Iterator<AttributeItem> iter = existingItems.values().iterator();
			while (iter.hasNext()) {
				AttributeItem item = iter.next();
				// Each item is printed as name=value on its own line.
				getPrinter().print(item.getName() + "=" + item.getValue());
			}
		} catch (Throwable e) {
			// Any failure sets return code 1, but the remaining keys are still processed by
			// handleDisplay.
			setReturnCode(1);
			getPrinter().print(e.toString());
			this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
		} finally {
			commitTransaction();
		}

	}

	/**
	 * Handle 'load' subcommand.
	 */
	private void handleLoad() {
		// For each load file specified
		for (int i = 0; i < propertyFiles.length; i++) {
			String propertiesFile = propertyFiles[i];
			FileInputStream fileInputStream = null;
			try {
				this.getSandbox().beginTransaction();
				// Get all the keys in the isfconfig table
				HashMap<String, AttributeItem> existingItems = getExistingItems(null);
				AttributeItem existingItem = null;
				// Get a factory from the sandbox for creating new objects that will be tracked for
				// save/rollback by the sandbox
				IisconfigFactory factory = (IisconfigFactory) sandbox.getChangeTrackingFactory(IisconfigFactory.eINSTANCE);
				File file = new File(propertiesFile);
				if (!file.exists() || !file.isFile()) {
					this.getLog().log(Strings_Core.E_CANNOT_READ_FILE, file.getPath());
					// This return inside the loop ends the whole load: the finally block still
					// runs, closing the null stream and committing, but later files are not
					// processed.
					return;
				}

				fileInputStream = new FileInputStream(file);

				// Load data into a Properties object
				Properties properties = new Properties();
				// Properties.load reads the stream as ISO 8859-1 key/value lines; when a key
				// repeats within a file, the last value wins.
				properties.load(fileInputStream);
				// Iterate through all the key value pairs read from the property file
				Enumeration<Object> propKeys = properties.keys();
				while (propKeys.hasMoreElements()) {
					String propertyKey = (String) propKeys.nextElement();
					String propertyValue = properties.getProperty(propertyKey);
					// If the key exists in the database, then update the value.
					if (existingItems.get(propertyKey) != null) {
						existingItem = existingItems.get(propertyKey);
						// An existing item is changed in place, and the save at the end of the
						// file persists the change.
						existingItem.setValue(propertyValue);
					} else {
						// The key does not exist in the database, so create a new item and set the required values
						AttributeItem item = factory.createAttributeItem();
						item.setName(propertyKey);
						item.setValue(propertyValue);
					}
				}
				// Save the factory changes.
				sandbox.save();
			} catch (Throwable e) {
				setReturnCode(1);
				getPrinter().print(e.toString());
				this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			} finally {
				// The stream is closed before the commit, and both steps run on success, on
				// failure and on the early return.
				closeInputStream(fileInputStream);
				commitTransaction();
			}
		}
	}

	/**
	 * Handle 'set' subcommand.
	 */
	private void handleSet() {
		// For each key specified
		for (int i = 0; i < keys.length; i++) {
			try {
				this.getSandbox().beginTransaction();
				// Get the key and value from the command line arguments
				String key = keys[i];
				String value = values[i];
				HashMap<String, AttributeItem> existingItems = getExistingItems(key);
				AttributeItem existingItem = null;
				// The null check guards the map lookup; when it fails, existingItem stays null and
				// a new item is created under a null name.
				if (key != null) {
					existingItem = existingItems.get(key);
				}
				if (existingItem != null) { // If the key exists in the database, then update the value.
					existingItem.setValue(value);
				} else {
					// The key does not exist in the database, so create a new item and set the required values
					IisconfigFactory factory = (IisconfigFactory) sandbox.getChangeTrackingFactory(IisconfigFactory.eINSTANCE);
					AttributeItem item = factory.createAttributeItem();
					item.setName(key);
					item.setValue(value);
				}
				// Save the factory changes.
				sandbox.save();
			} catch (Throwable e) {
				setReturnCode(1);
				getPrinter().print(e.toString());
				this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			} finally {
				commitTransaction();
			}
		}
	}

	
	/**
	 * Handle 'unset' subcommand.
	 */
	private void handleUnset() {
		// For each key specified
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			try {
				this.getSandbox().beginTransaction();
				HashMap<String, AttributeItem> existingItems = getExistingItems(key);
				AttributeItem existingItem = null;
				if (key != null) {
					existingItem = existingItems.get(key);
				}
				// If the key was not found prompt an error message to the user
				if (existingItem == null) {
					// An unknown key prints ERROR_KEY_NOT_FOUND and the loop moves on to the next
					// key without changing the return code.
					getPrinter().print(Strings.ERROR_KEY_NOT_FOUND.getText(key));
				} else {
					// Deletion is staged with markForDelete and takes effect with the save that
					// follows; commitTransaction then runs in the finally block.
					sandbox.markForDelete(existingItem);
					sandbox.save();
				}
			} catch (Throwable e) {
				setReturnCode(1);
				getPrinter().print(e.toString());
				this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			} finally {
				commitTransaction();
			}
		}
	}
	
	/*
	 * Deploying application
	 */
	private void handleDeploy(){
		// The as.type system property selects the target: the LWAS value (any letter case) deploys
		// with no credentials, and any other value deploys to WAS.
		String appServerType = System.getProperty("as.type");
		if(appServerType.equalsIgnoreCase(ServerType.LWAS.getValue())){
			AppServerAdmin admin = new LWASAdmin(getLog(),getPrinter());			
			deployToAppServer(admin,null,null);				
		}
		else {	//WAS
			// WAS needs credentials from getWASUserPassword; when that returns null, nothing is
			// deployed.
			UserPassword userPassword = getWASUserPassword();
			if (userPassword != null){
				AppServerAdmin admin = new WASAdmin(getLog(),getPrinter());
				deployToAppServer(admin,userPassword.getUserId(),userPassword.getPassword());	
			}
		}
	}
	
	/**
	 * Chooses the target server the same way as handleDeploy, but calls undeployToAppServer.
	 */
	private void handleUnDeploy(){
		String appServerType = System.getProperty("as.type");
		
		if(appServerType.equalsIgnoreCase(ServerType.LWAS.getValue())){
			AppServerAdmin admin = new LWASAdmin(getLog(),getPrinter());
			undeployToAppServer(admin,null,null);	
		}
		else {	//WAS
			UserPassword userPassword = getWASUserPassword();
			if (userPassword != null){
			    AppServerAdmin admin = new WASAdmin(getLog(),getPrinter());
			    undeployToAppServer(admin,userPassword.getUserId(),userPassword.getPassword());	
			}
		}
	}

	/**
	 * Returns the single value of a string option, or null when the option was not given on the
	 * command line.
	 */
	protected String getStringArgument(String argName) {
		String strVal = null;// string cmd line arg
		
		if (commandLine.getArgument(argName) != null) {
			StringCommandLineArgument strArg= (StringCommandLineArgument)commandLine.getArgument(argName);
			strVal = strArg.getValue();
		}

		return strVal;
	}

	/*
	 * Validate if any of connection info is specified.
	 */
	private boolean doesConnectionInfoExist() {
		// True when any of user, password, url, host or port was given; display, set and unset are
		// refused in that case.
		return getStringArgument(Constants.USER_NAME.getText())!= null
				|| getStringArgument(Constants.PASSWORD_NAME.getText())!= null
				|| getStringArgument("url")!= null
				|| getStringArgument(Constants.HOST_NAME.getText())!= null
				|| getStringArgument(Constants.PORT_NUMBER.getText())!= null;
	}

	/**
	 * Same connection check as doesConnectionInfoExist, extended with key and value, because load
	 * must come alone with its file list.
	 */
	private boolean loadWithOtherOptionsSpecified() {
		return getStringArgument(Constants.USER_NAME.getText())!= null
				|| getStringArgument(Constants.PASSWORD_NAME.getText())!= null
				|| getStringArgument("url")!= null
				|| getStringArgument(Constants.HOST_NAME.getText())!= null
				|| getStringArgument(Constants.PORT_NUMBER.getText())!= null
				|| getStringArgument(Constants.KEY_COMMANDOPTION_NAME.getText())!= null
				|| getStringArgument(Constants.VALUE_COMMANDOPTION_NAME.getText())!= null;
	}

	/**
	 * Accepts null and reports close failures through the printer and log instead of throwing, so
	 * the transaction commit that follows it still runs.
	 */
	private void closeInputStream(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				getPrinter().print(e.toString());
				this.getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			}
		}
	}

	public static void main(String[] args) {
		// Explicitly set the xslt TransformerFactory
		System.setProperty("javax.xml.transform.TransformerFactory", "org.apache.xalan.processor.TransformerFactoryImpl");
		int mainReturnCode;

		IISAdminCommand isfAdminCommand = new IISAdminCommand();

		try {
			// processArgs fills the fields that handleRequest reads, so it must run first.
			boolean argsOk = isfAdminCommand.processArgs(args);
			if (!argsOk) {
				// Returning here still runs the finally block, so the process exits with the code
				// processArgs set.
				return;
			}

			isfAdminCommand.handleRequest();
		} finally {
			mainReturnCode = isfAdminCommand.getReturnCode();
			if (mainReturnCode != 0) {
				// Only a nonzero code is echoed, in the form "IISAdminCommand:Exit(1)".
				isfAdminCommand.getPrinter().print("IISAdminCommand:Exit(" + mainReturnCode + ")");
			}
			// System.exit inside finally ends the JVM even when handleRequest threw, so the
			// exception never propagates past main.
			System.exit(mainReturnCode);
		}
	}
}
