/*
 * Loads the package's localized help texts, prompts and debug messages from the StringData
 * resource bundle into static constants once, at class initialization. Every message from the
 * bundle is tagged with the ISF-ADMIN-APPSERVER log category.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * String constants pulled from the resource bundle.
 *
 *
 */
final public class Strings extends ResourceAccessor
{
	/***** Resource Bundle catalog category with strings ***************************************/

	static final String LOG_CATEGORY = "ISF-ADMIN-APPSERVER";


	/***** Global instance ***************************************/

	private final static Strings BUNDLE = new Strings("StringData");


	/**
	 * Constructor
	 */
	private Strings(final String bundleName) {
		// The constructor is private, so the static BUNDLE is the only instance.
		super(bundleName);
		// Set right after the bundle is bound, so every value and debug message read by the
		// initializers below carries this category.
		setMessageCategory(LOG_CATEGORY);
	}


	/***** Argument descriptions ********************************************/

	static final String A_CHANGE_WAS_USER_HELP         = BUNDLE.getValue("argument.changeWasUser.help");
 	/**
 	 * Help texts are keyed argument.<option>.help, matching the option names in Constants.
 	 */
 	static final String A_CHANGE_DB_USER_HELP          = BUNDLE.getValue("argument.changeDbUser.help");
	static final String A_CHANGE_DB_STAGING_USER_HELP  = BUNDLE.getValue("argument.changeDbStagingUser.help");
	static final String A_TEST_HELP                    = BUNDLE.getValue("argument.test.help");
	static final String A_WAITDB_HELP                  = BUNDLE.getValue("argument.waitdb.help");
	static final String A_TIME_HELP                    = BUNDLE.getValue("argument.time.help");
	static final String A_PASSWORD_HELP                = BUNDLE.getValue("argument.password.help");
	static final String A_USER_HELP                    = BUNDLE.getValue("argument.user.help");
	static final String A_KEY_HELP                     = BUNDLE.getValue("argument.key.help");
	static final String A_VALUE_HELP                   = BUNDLE.getValue("argument.value.help");
	static final String A_FILE_HELP                    = BUNDLE.getValue("argument.file.help");
	static final String A_GEN_UID_HELP                 = BUNDLE.getValue("argument.gen.uid.help");
	static final String A_WAITSVR_HELP                 = BUNDLE.getValue("argument.waitsvr.help");

	/**
	 * Logged at debug level by ChangeWasUserInfo when the Windows service status check reports no
	 * service.
	 */
	static final DebugMessage D_NO_WAS_SERVICE         = BUNDLE.getDebug("debug.nowasservice");

	// Messages
	static final String M_PROMPT_PASSWORD               = BUNDLE.getValue("msg.prompt.password");
	/**
	 * PromptPassword.getPassword(enter, retype) takes an enter message and a retype message and
	 * loops until both entries match.
	 */
	static final String M_PROMPT_RETYPE_PASSWORD        = BUNDLE.getValue("msg.prompt.retypePassword");
	static final DebugMessage M_APPSERVERADMIN_CMD_EXCEPTION = BUNDLE.getDebug("msg.AppServerAdminCommand.exception");
}
