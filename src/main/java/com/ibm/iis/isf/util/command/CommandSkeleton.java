package com.ibm.iis.isf.util.command;

import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.console.CredentialToolException;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.HashMap;

/**
 * Base for commands that share a log helper, an output printer and the credential checks below.
 * Both fields stay null until their setters are called.
 */
public abstract class CommandSkeleton {
    // LogHelper instance
    private LogHelper _log;

    // Output printer
    private OutputPrinter _printer;

    /**
     * Set loghelper
     * 
     * @param log
     *            LogHelper instance
     */
    public void setLog(LogHelper log) {
        _log = log;
    }

    /**
     * Get loghelper
     * 
     * @return LogHelper instance
     */
    public LogHelper getLog() {
        return _log;
    }

    /**
     * Set printer
     * 
     * @param printer
     *            Output printer
     */
    public void setPrinter(OutputPrinter printer) {
        this._printer = printer;
    }

    /**
     * Get printer
     * 
     * @return Output printer
     */
    public OutputPrinter getPrinter() {
        return _printer;
    }

    /**
     * checkCredParameters check the credential parameters user, passord and authfile.
     * 
     * @param user
     *            user command line argument
     * @param password
     *            password command line argument
     * @param authFile
     *            authfile command line argument
     * @param isOption
     *            Indicate if this parameter is option<br>
     *            true: parameter is optional, if no parameter has inputed, will not prompt user to
     *            input user and password <br>
     *            false: parameter is mandatory, if no parameter has inputed, will prompt user to
     *            input user and password
     * @return UserPassword instance
     * @throws CredentialToolException
     *             error when use credential tool
     * @throws InvalidArgumentsException
     *             invalid command argument
     */
    public static UserPassword checkCredParameters(StringCommandLineArgument user,
            StringCommandLineArgument password, StringCommandLineArgument authFile,
            boolean isOption) throws CredentialToolException, InvalidArgumentsException {
        // Get string value from command line argument
        String user_str = (user == null) ? null : user.getValue();
        String password_str = (password == null) ? null : password.getValue();
        String authfile_str = (authFile == null) ? null : authFile.getValue();

        // Unwraps each argument to its string, with an absent argument becoming null, so both
        // overloads apply the same rules.
        return checkCredParameters(user_str, password_str, authfile_str, isOption);
    }

    /**
     * checkCredParameters check the credential parameters user, passord and authfile.
     */
    public static UserPassword checkCredParameters(String user, String password, String authFile,
            boolean isOption) throws CredentialToolException, InvalidArgumentsException {
        // Fields left unset on the returned object mean no credential was given or prompted for.
        // That happens with no inputs when isOption is true, or with a user and no password when
        // isOption is true.
        UserPassword ret = new UserPassword();

        /* Check credential parameter */
        if (user == null && password == null && authFile == null) {
            // No parameters are specified
            if (isOption == false) {
                // Prompt user to input userId and password
                ret.setUserId(CredentialTool.promptUserId());
                ret.setPassword(CredentialTool.promptUserPassword());
            }
        } else if (user == null && password == null) {
            // Only have authFile parameter
            HashMap<String, String> map = CredentialTool.getCredentialFromAuthFile(authFile);

            // Get userId
            String text = map.get("user");
            // An auth file must supply both keys, non-empty. A missing or empty "user" or
            // "password" entry fails with the key name and the file in the message.
            if (text == null || text.length() == 0) {
                // When user and password are both null, only the auth file is used; it is never
                // combined with command line values.
                throw new InvalidArgumentsException(
                        Strings_Core.EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE.getText(new Object[] {
                                "user", authFile }));
            }
            ret.setUserId(text);

            // Get password
            text = map.get("password");
            if (text == null || text.length() == 0) {
                throw new InvalidArgumentsException(
                        Strings_Core.EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE.getText(new Object[] {
                                "password", authFile }));
            }
            // Reaching here means both keys were read from the auth file.
            ret.setPassword(text);
        } else if (user == null) {
            // Exception: userId must be specified
            throw new InvalidArgumentsException(
                    Strings_Core.EXCEPTION_MISSED_USER_OPTION_MESSAGE.getText());
        } else if (password == null) {
            // Have user parameter specified without password
            // Get userId
            ret.setUserId(user);

            // Check pass
            if (isOption == false) {
                // Not specified password, prompt user to input password
                ret.setPassword(CredentialTool.promptUserPassword());
            }
        } else {
            // Have user and pass parameter specified
            ret.setUserId(user);
            // When a user is given, any auth file is ignored. With a user and a password, both are
            // used as given.
            ret.setPassword(password);
        }

        return ret;
    }
}
