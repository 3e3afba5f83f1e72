package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.console.CredentialToolException;

/**
 * Prompts for password(s) to log-on.
 *
 */
public class PromptPassword {

	/**
	 * Prompt the user to enter a password twice, repeating until both entries match.
	 * 
	 * @return the password they enter or null if no password was entered
	 */
	public static String getPassword(String msgEnterPassword, String msgRetypePassword)
	{
		// Prompt the user to enter a password twice
		while (true)
		{
			// Prompt the user to enter the admin password
			String pw0 = getPassword(msgEnterPassword);
			// A failed prompt returns null at once. Only a mismatch loops, and then both prompts
			// repeat with no message shown.
			if (pw0 == null)
				return null;

			// Prompt for the admin password again (to make sure they didn't mistype it)
			String pw1 = getPassword(msgRetypePassword);
			if (pw1 == null)
				return null;

			// Return the password if both entries match
			if (pw0.equals(pw1))
				return pw0;
		}
	}

	/**
	 * Prompt the user to enter a password
	 * 
	 * @return the password they entered or null if no password was entered
	 */
	public static String getPassword(String msg)
	{
		try
		{
			return CredentialTool.prompt(msg, false);
		}
		catch (CredentialToolException e)
		{
			// Every CredentialToolException becomes null, so callers see no cause.
			return null;
		}
	}
}
