/*
 * Starts an external variant of the reporting admin command. main describes the accepted options
 * and parses the raw arguments against them. It then reports a parse error with usage text, prints
 * help, or hands the parsed CommandLine to the ReportingAdminCommand constructor. Option names,
 * shortcuts and help texts are unqualified constants reached through the ReportingAdminCommand
 * superclass, so renaming or removing one there changes what this tool accepts.
 */
package com.ibm.iis.isf.reporting.tools;

import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class ReportingAdminCommandExternal extends ReportingAdminCommand {

	/**
	 * Protected, so outside this package and its subclasses the command is started only through
	 * main; it adds no behavior and passes the already parsed CommandLine straight to the
	 * superclass constructor.
	 */
	protected ReportingAdminCommandExternal(CommandLine cmdLine) throws Exception {
		super(cmdLine);
	}
	
	public static void main(String[] arguments) throws Exception
	{
		// Declared outside the try so the catch blocks can pass the descriptors to the usage
		// printer; if building the array itself throws, the value handed over is still null.
		CommandLineArgumentDescriptor[] descriptors = null;
		CommandLine cmdLine = null;

		try {
			// Each descriptor takes a name, a shortcut, a help text, three positional boolean
			// flags, a value type and a trailing null, so the order must match the descriptor
			// constructor. TOGGLE options here all pass true, false, false. Most STRING options
			// pass true, true, false, while the reporting-service configuration and add options
			// pass true, false, false.
			descriptors =
				new CommandLineArgumentDescriptor[]{
					new CommandLineArgumentDescriptor(
						USER_ARG_NAME,
						USER_ARG_SHORTCUT,
						USER_ARG_HELP,
						true,
						true,
						false,
						CommandLineArgumentDescriptor.STRING,
						null),
					new CommandLineArgumentDescriptor(
						PASSWORD_ARG_NAME,
						PASSWORD_ARG_SHORTCUT,
						PASSWORD_ARG_HELP,
						true,
						true,
						false,
						CommandLineArgumentDescriptor.STRING,
						null),
					new CommandLineArgumentDescriptor(
						AUTHFILE_ARG_NAME,
						AUTHFILE_ARG_SHORTCUT,
						AUTHFILE_ARG_HELP,
						true,
						true,
						false,
						CommandLineArgumentDescriptor.STRING,
						null),
					new CommandLineArgumentDescriptor(
						TEMPLATES_ARG_NAME,
						TEMPLATES_ARG_SHORTCUT,
						TEMPLATES_ARG_HELP,
						true,
						false,
						false,
						CommandLineArgumentDescriptor.TOGGLE,
						null),
					new CommandLineArgumentDescriptor(
						LIST_ARG_NAME,
						LIST_ARG_SHORTCUT,
						LIST_ARG_HELP,
						true,
						false,
						false,
                        CommandLineArgumentDescriptor.TOGGLE,
                        null),
					new CommandLineArgumentDescriptor(
						FILE_ARG_NAME,
						FILE_ARG_SHORTCUT,
						FILE_ARG_HELP,
						true,
						true,
						false,
                        CommandLineArgumentDescriptor.STRING,
                        null),
					new CommandLineArgumentDescriptor(
						NAME_ARG_NAME,
						NAME_ARG_SHORTCUT,
						NAME_ARG_HELP,
						true,
						true,
						false,
                        CommandLineArgumentDescriptor.STRING,
                        null),
					new CommandLineArgumentDescriptor(
						MODIFY_ARG_NAME,
						MODIFY_ARG_SHORTCUT,
						MODIFY_ARG_HELP,
						true,
						false,
						false,
						CommandLineArgumentDescriptor.TOGGLE,
						null),
					new CommandLineArgumentDescriptor(
						SCHEDULE_ARG_NAME,
						SCHEDULE_ARG_SHORTCUT,
						SCHEDULE_ARG_HELP,
						true,
						false,
						false,
						CommandLineArgumentDescriptor.TOGGLE,
						null),
					new CommandLineArgumentDescriptor(
						TIME_ARG_NAME,
						TIME_ARG_SHORTCUT,
					    TIME_ARG_HELP,
						true,
						true,
						false,
                        CommandLineArgumentDescriptor.STRING,
                        null),
					new CommandLineArgumentDescriptor(
						ENGINE_ARG_NAME,
						ENGINE_ARG_SHORTCUT,
						ENGINE_ARG_HELP,
						true,
						false,
						false,
						CommandLineArgumentDescriptor.TOGGLE,
						null),
					new CommandLineArgumentDescriptor(
						ATTRIBUTES_ARG_NAME,
						ATTRIBUTES_ARG_SHORTCUT,
						ATTRIBUTES_ARG_HELP,
						true,
						true,
						false,
                        CommandLineArgumentDescriptor.STRING,
                        null),
					new CommandLineArgumentDescriptor(
						REPORTING_SERVICE_CONFIGURATION_ARG_NAME,
						REPORTING_SERVICE_CONFIGURATION_ARG_SHORTCUT,
						REPORTING_SERVICE_CONFIGURATION_ARG_HELP,
						true,
						false,
						false,
                        CommandLineArgumentDescriptor.STRING,
                        null),
					new CommandLineArgumentDescriptor(
					    ADD_ARG_NAME,
					    ADD_ARG_SHORTCUT,
					    ADD_ARG_HELP,
					    true,
					    false,
					    false,
					    CommandLineArgumentDescriptor.STRING,
					    null),
					new CommandLineArgumentDescriptor(URL_NAME_ARG_NAME, URL_NAME_ARG_SHORTCUT, URL_NAME_ARG_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null)
			};
			
			// Both checked exceptions that parsing or the descriptor constructors can raise are
			// caught below, and each ends main without creating the command.
			cmdLine = new CommandLine(descriptors, arguments);
		}
		catch (InvalidArgumentsException iae) {
			// Bad arguments are logged with their localized reason, usage is printed for
			// ReportingAdminCommand rather than this subclass, and main returns normally instead
			// of propagating the exception.
			CommandLine.getDefaultCommandLogHelper().error(Strings_CommonServices.E_INVALID_ARGS, iae.getLocalizedMessage());
			CommandLine.usage(ReportingAdminCommand.class, descriptors);
			return;
		}
		catch (IllegalArgumentDescriptorException iade) {
			// Unlike the invalid-argument path, a descriptor problem also prints the stack trace
			// before logging and showing usage.
			iade.printStackTrace();
			CommandLine.getDefaultCommandLogHelper().error(Strings_CommonServices.E_INVALID_ARG_DESCRIPTORS, iade.getLocalizedMessage());
			CommandLine.usage(ReportingAdminCommand.class, descriptors);
			return;
		}
		
		// Help is checked only after a successful parse, and returning here means no command
		// object is created, so asking for help never starts the command.
		if (cmdLine.isHelpOn()) {
			cmdLine.usageForThis(ReportingAdminCommand.class);
			return;
		}
		
		// The instance is not kept; main ends once the constructor chain started by super(cmdLine)
		// returns, and any exception from it propagates out of main, which declares throws
		// Exception.
		new ReportingAdminCommandExternal(cmdLine);
	}
}
