/*
 * Runs a command on the server through a UniSession and returns its system return code. The fixed
 * command name and any arguments are joined with single spaces, the command is executed, and every
 * block of its response is appended to one buffer. Two shared instances, for PTERM and
 * DS_IMPORTDSX, are used by the project helpers. Each call overwrites lastCommand with the text it
 * ran.
 */
package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.CommandException;
import com.ibm.iis.ds4j.Strings;
import com.ibm.iis.uo4j.uniobjects.UniCommand;
import com.ibm.iis.uo4j.uniobjects.UniCommandException;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSessionException;

public class CommandWrapper {

	private static final String DSCMD_PTERM = "PTERM";
	private static final String DSCMD_IMPORT_DSX = "DS_IMPORTDSX";

	/**
	 * Shared by all callers, so lastCommand on these reflects whichever call ran most recently.
	 */
	static final CommandWrapper pPterm = new CommandWrapper(DSCMD_PTERM);
	static final CommandWrapper pImportDSX = new CommandWrapper(DSCMD_IMPORT_DSX);

	private String commandName;
	private String lastCommand;

	protected CommandWrapper() {
	}

	private CommandWrapper(String commandName) {
		this.commandName = commandName;
	}

	public String getName() {
		return commandName;
	}
	
	public String getLastCommand() {
		return lastCommand;
	}

	public int call(UniSession uniSession, String[] arguments, StringBuffer output) throws CommandException {
		UniCommand uniCommand = null;

		StringBuffer cmdBuffer = new StringBuffer(commandName);
		StringBuffer response = null;
		// Without a caller buffer a local one still gathers the output, so the cancel and failure
		// exceptions can report it.
		if(output!=null)
			response = output;
		else
			response = new StringBuffer("");
		// For example, name PTERM with {"CASE", "NOINVERT"} yields "PTERM CASE NOINVERT"; null
		// arguments leave just the name.
		if (arguments != null) {
			for (int i = 0; i < arguments.length; i++)
				cmdBuffer.append(" ").append(arguments[i]);
		}
		
		String command = cmdBuffer.toString();
		// Recorded before execution, so it holds the attempted text even when the call then
		// throws.
		lastCommand = command;
		
		try {
			uniCommand = uniSession.command(command);
			uniCommand.exec();
			response.append(uniCommand.response());
			// status 0: complete, 1: halted, 2: more output pending
			// Keeps fetching blocks until status reaches 0; a halt or any status other than 0
			// or 2 cancels the command and throws with the output gathered so far.
			for (int status = uniCommand.status(); status != 0; status = uniCommand.status()) {
				switch (status) {
				case 2:
					uniCommand.nextBlock();
					response.append(uniCommand.response());
					break;
				case 1:
					uniCommand.cancel();
					throw new CommandException(Strings.E_COMMAND_CANCELLED, new Object[] {command, uniSession.getAccountPath(), response.toString()});
				default:
					uniCommand.cancel();
					throw new CommandException(Strings.E_COMMAND_FAILED, new Object[] {command, uniSession.getAccountPath(), response.toString()});
				}
			}
			return uniCommand.getSystemReturnCode();
		} catch (UniCommandException eUniCommand) {
			// Library failures are rewrapped with the command text and the account path.
			throw new CommandException(eUniCommand, command, uniSession.getAccountPath());
		} catch (UniSessionException eUniSession) {
			throw new CommandException(eUniSession, command, uniSession.getAccountPath());
		}
	}

}
