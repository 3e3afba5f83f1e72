/*
 * Command-line entry point for server administration: main parses the arguments into a
 * CommandLine, then handleRequest picks one operation and runs it with the log and printer taken
 * from that command line. Options are checked in a fixed order: wait for the database, wait for
 * the server, update values in a file, then the user-based operations that need a password. Only
 * the public options appear in the usage text, while the private key, value, file and uid options
 * are still accepted. processArgs must succeed before handleRequest, because it sets commandLine
 * and swaps in the log and printer.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.security.UnauthorizedRoleException;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.IntCommandLineArgument;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.List;
import java.util.UUID;

import javax.security.auth.login.LoginException;

/**
 * Command to run administrative server operations
 */
public class AppServerAdminCommand extends CommandSkeleton {

	private CommandLine commandLine;
	/**
	 * Public descriptors feed the usage text; commandDescriptors joins both sets for parsing.
	 */
	private CommandLineArgumentDescriptor[] publicCommandDescriptors;
	private CommandLineArgumentDescriptor[] privateCommandDescriptors;
	private CommandLineArgumentDescriptor[] commandDescriptors;

	private boolean processArgs(String[] args) {
		// A default log is set first so parse errors can be reported before any CommandLine
		// exists.
		setLog(CommandLine.getDefaultCommandLogHelper());

		try {
			publicCommandDescriptors = new CommandLineArgumentDescriptor[] {
					new CommandLineArgumentDescriptor(Constants.A_CHANGE_WAS_USER_NAME,
							Constants.A_CHANGE_WAS_USER_SHORTCUT, Strings.A_CHANGE_WAS_USER_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_CHANGE_DB_USER_NAME,
							Constants.A_CHANGE_DB_USER_SHORTCUT, Strings.A_CHANGE_DB_USER_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_CHANGE_DB_STAGING_USER_NAME,
							Constants.A_CHANGE_DB_STAGING_USER_SHORTCUT, Strings.A_CHANGE_DB_STAGING_USER_HELP, true,
							false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_TEST_NAME, Constants.A_TEST_SHORTCUT,
							Strings.A_TEST_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_WAITDB_NAME, Constants.A_WAITDB_SHORTCUT,
							Strings.A_WAITDB_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_TIME_NAME, Constants.A_TIME_SHORTCUT,
							Strings.A_TIME_HELP, true, true, false, CommandLineArgumentDescriptor.INT, null),
					new CommandLineArgumentDescriptor(Constants.A_PASSWORD_NAME, Constants.A_PASSWORD_SHORTCUT,
							Strings.A_PASSWORD_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor("sso", "sso",
							CommonOptions.SSO_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(Constants.A_USER_NAME, Constants.A_USER_SHORTCUT,
							Strings.A_USER_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(Constants.A_WAITSVR_NAME, Constants.A_WAITSVR_SHORTCUT,
							Strings.A_WAITSVR_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null), };
			privateCommandDescriptors = new CommandLineArgumentDescriptor[] {
					new CommandLineArgumentDescriptor(Constants.A_KEY_NAME, Constants.A_KEY_SHORTCUT, Strings.A_KEY_HELP,
							true, true, true, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(Constants.A_VALUE_NAME, Constants.A_VALUE_SHORTCUT,
							Strings.A_VALUE_HELP, true, true, true, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(Constants.A_FILE_NAME, Constants.A_FILE_SHORTCUT,
							Strings.A_FILE_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(Constants.A_GEN_UID_NAME, Constants.A_GEN_UID_SHORTCUT,
							Strings.A_GEN_UID_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null) };

			List<Object> commandDescriptorsList = ArrayUtil.addToArray(publicCommandDescriptors,
					privateCommandDescriptors, -1);
			// The merged list is turned back into a typed array for the CommandLine constructor.
			commandDescriptors = commandDescriptorsList
					.toArray(new CommandLineArgumentDescriptor[commandDescriptorsList.size()]);

			commandLine = new CommandLine(commandDescriptors, args);

			// With help requested, control falls through to print usage and return false, so main
			// does nothing more.
			if (!commandLine.isHelpOn()) {
				// we set the log and printer from the command line
				setLog(commandLine.getLogHelper());
				setPrinter(commandLine.getOutputPrinter());
				return true;
			}
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_Core.E_INVALIDARGS, e.getMessage());
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_Core.E_INVALIDARGS, e.getMessage());
		}

		// Reached on help or on a parse error; only the public options are listed.
		CommandLine.usage(AppServerAdminCommand.class, publicCommandDescriptors);

		return false;
	}

	private void handleRequest() {
		try {
			// Waiting for the database takes precedence over every other option, even when others
			// are given as well.
			if (commandLine.getArgument(Constants.A_WAITDB_NAME) != null) {
				IntCommandLineArgument timeArg = (IntCommandLineArgument) commandLine
						.getArgument(Constants.A_TIME_NAME);
				// Without the time option, 0 is passed as the wait time.
				int time = (timeArg == null) ? 0 : timeArg.getValue();

				WaitDatabase testReq = new WaitDatabase();
				testReq.run(getLog(), getPrinter(), time);
				return;
			} else if (commandLine.getArgument(Constants.A_WAITSVR_NAME) != null) {
				IntCommandLineArgument timeArg = (IntCommandLineArgument) commandLine
						.getArgument(Constants.A_TIME_NAME);
				int time = (timeArg == null) ? 0 : timeArg.getValue();

				WaitServer testReq = new WaitServer();
				testReq.run(getLog(), getPrinter(), time);
				return;
			} else if ((commandLine.getArgument(Constants.A_CHANGE_WAS_USER_NAME) != null)
					&& (commandLine.getArgument(Constants.A_FILE_NAME) != null)) {
				// This path needs both the change-was-user toggle and a file; the other options
				// then decide the keys and values to write.
				StringCommandLineArgument fileArg = (StringCommandLineArgument) commandLine
						.getArgument(Constants.A_FILE_NAME);

				String file = fileArg.getValue();
				String[] keys = null;
				String[] values = null;
				boolean encode = false;

				// Explicit key and value lists are written with encode set; when the uid option is
				// also given, the key and value lists win.
				if ((commandLine.getArgument(Constants.A_KEY_NAME) != null)
						&& (commandLine.getArgument(Constants.A_VALUE_NAME) != null)) {
					StringCommandLineArgument keyArg = (StringCommandLineArgument) commandLine
							.getArgument(Constants.A_KEY_NAME);
					keys = keyArg.getValues();

					StringCommandLineArgument valueArg = (StringCommandLineArgument) commandLine
							.getArgument(Constants.A_VALUE_NAME);
					values = valueArg.getValues();
					encode = true;
				} else if ((commandLine.getArgument(Constants.A_GEN_UID_NAME) != null)) {
					// The new uid is the hex form of a random UUID string's hash, 1 to 8 hex
					// digits; a hash of 255 gives ff and a hash of -1 gives ffffffff, and it is
					// written without encoding.
					keys = new String[] { "iis.server.uid" };
					String uuid = UUID.randomUUID().toString();
					values = new String[] { Integer.toHexString(uuid.hashCode()) };
				}

				// With neither key and value lists nor the uid option nothing is written, and the
				// method returns with no error and no usage text.
				if ((keys != null) && (values != null)) {
					ChangeWasUserInfo wasReq = new ChangeWasUserInfo();
					wasReq.set(getLog(), getPrinter(), file, keys, values, encode);
					wasReq.run();
				}
				return;
			} else {
				StringCommandLineArgument userArg = (StringCommandLineArgument) commandLine
						.getArgument(Constants.A_USER_NAME);
				ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine
						.getArgument("sso");
				boolean sso = false;
				// The sso toggle is used only by the test operation below.
				if (argSSO != null)
					sso = true;

				if (userArg != null) {
					String user = userArg.getValue();
					String password = null;
					StringCommandLineArgument passwordArg = (StringCommandLineArgument) commandLine
							.getArgument(Constants.A_PASSWORD_NAME);

					// No password on the command line means an interactive prompt with a retype; a
					// given password is decrypted with CredentialTool and read as UTF-8.
					if (passwordArg == null) {
						password = PromptPassword.getPassword(Strings.M_PROMPT_PASSWORD,
								Strings.M_PROMPT_RETYPE_PASSWORD);
					} else {
						byte[] b = CredentialTool.decrypt(passwordArg.getValue());
						// A failed decrypt yields null, which skips every operation and ends at
						// the missing user or password error.
						password = (b == null) ? null : new String(b, "UTF-8");
					}

					if (password != null) {
						int passwordLength = password.length();

						if (commandLine.getArgument(Constants.A_CHANGE_DB_USER_NAME) != null) {
							// An empty password is rejected only for the two database user
							// changes; the test and the fallback ChangeWasUserInfo path accept it.
							if (passwordLength == 0) {
								getLog().error(Strings_Core.E_PASSWORD_LENGTH);
								return;
							}
							ChangeDbUserInfo dbReq = new ChangeDbUserInfo();
							dbReq.set(getLog(), getPrinter(), user, password);
							// The flag is false for the change-db-user option and true for the
							// staging option below.
							dbReq.run(false);
							return;
						} else if (commandLine.getArgument(Constants.A_CHANGE_DB_STAGING_USER_NAME) != null) {
							if (passwordLength == 0) {
								getLog().error(Strings_Core.E_PASSWORD_LENGTH);
								return;
							}
							ChangeDbUserInfo dbReq = new ChangeDbUserInfo();
							dbReq.set(getLog(), getPrinter(), user, password);
							dbReq.run(true);
							return;
						} else if (commandLine.getArgument(Constants.A_TEST_NAME) != null) {
							TestAppServer testReq = new TestAppServer(sso);
							testReq.set(getLog(), getPrinter(), user, password);
							testReq.run();
							return;
						} else {
							// With a user and password but none of the other toggles, the request
							// falls back to ChangeWasUserInfo with that user and password.
							ChangeWasUserInfo wasReq = new ChangeWasUserInfo();
							wasReq.set(getLog(), getPrinter(), user, password);
							wasReq.run();
							return;
						}
					}
				}
			}

			// Reached when no user was given or no password was obtained; usage is printed after
			// it.
			getLog().error(Strings_Core.E_MISSING_USER_PASSWORD);

		} catch (LoginException fle) {
			getLog().error(Strings_Core.E_LOGINFAILED, fle.getLocalizedMessage());
			// Login, role and other failures all end the process with status 1, so the usage text
			// below is not printed for them.
			System.exit(1);
		} catch (UnauthorizedRoleException ure) {
			getPrinter().print(ure.getLocalizedMessage());
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		CommandLine.usage(AppServerAdminCommand.class, publicCommandDescriptors);
	}

	/**
	 * Server administration command
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		AppServerAdminCommand asaCmd = new AppServerAdminCommand();

		// A false result means help was shown or parsing failed, and usage has already been
		// printed.
		if (!asaCmd.processArgs(args)) {
			return;
		}

		asaCmd.handleRequest();
	}
}
