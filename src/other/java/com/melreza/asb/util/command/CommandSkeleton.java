package com.melreza.asb.util.command;

import com.melreza.asb.util.logging.LogHelper;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.console.CredentialToolException;

import java.util.HashMap;

/**
 * Base class for commands, holding a log and an output printer
 */
public abstract class CommandSkeleton
{
    private LogHelper _log;
    private OutputPrinter _printer;
    
    /**
     * @param log the log to set
     */
    public void setLog(LogHelper log)
    {
        _log = log;
    }

    /**
     * @return the log
     */
    public LogHelper getLog()
    {
        return _log;
    }

    /**
     * @param printer the printer to set
     */
    public void setPrinter(OutputPrinter printer)
    {
        _printer = printer;
    }

    /**
     * @return the printer
     */
    public OutputPrinter getPrinter()
    {
        return _printer;
    }

    /**
     * Do all required operations to check if credential parameters is correct and returns
     * userid and password.
     * If properties userid and password is not declared, then returns null values 
     * @param userArg User argument
     * @param passwordArg Password argument
     * @param authfileArg Authfile argument
     * @param isOption Whether the credentials are optional
     * @return UserPassword structure with correct parameters
     * @throws CredentialToolException if the credentials cannot be read or prompted
     * @throws InvalidArgumentsException if the user is missing or the authfile lacks user or password
     */
    public static UserPassword checkCredParameters(
            StringCommandLineArgument userArg,
            StringCommandLineArgument passwordArg,
            StringCommandLineArgument authfileArg,
            boolean isOption)
    throws CredentialToolException, InvalidArgumentsException
    {
        // A null argument object is treated the same as an argument given with no value, so
        // callers may pass null for options that were never declared.
        String user_str = userArg==null ? null : userArg.getValue();
        String password_str = passwordArg==null ? null : passwordArg.getValue();
        String authfile_str = authfileArg==null ? null : authfileArg.getValue();
        
        return checkCredParameters(user_str, password_str, authfile_str, isOption);
    }
    
    /**
     * Do all required operations to check if credential parameters is correct and returns
     * userid and password.
     * If properties userid and password is not declared, then returns null values 
     * @param user User string parameter
     * @param password password string parameter
     * @param authFile file with user and password properties
     * @param isOption Whether the credentials are optional
     * @return UserPassword structure with correct parameters
     * @throws CredentialToolException if the credentials cannot be read or prompted
     * @throws InvalidArgumentsException if the user is missing or the authfile lacks user or password
     */
    public static UserPassword checkCredParameters(
            String user,
            String password,
            String authFile,
            boolean isOption)
    throws CredentialToolException, InvalidArgumentsException
    {
        UserPassword ret = new UserPassword();
        // Three cases by what was supplied: nothing at all, only an auth file, or a user (with or
        // without a password); the auth file is read only when both user and password are null.
        if(user==null && password==null && authFile==null)
        {
            //No credential information is supplied
            //If isOption is true, it's ok.
            //Else prompt for user id and password.
            if(!isOption)
            {
                // Prompting happens only when credentials are required; with isOption true and
                // nothing supplied, the returned UserPassword has no user or password set.
                ret.setUserId(CredentialTool.promptUserId());
                ret.setPassword(CredentialTool.promptUserPassword());
            }
        }
        else if (user==null && password==null)
        {
            //Only authFile is supplied
            //If get credential from file failed, then throw CredentialToolException.
            HashMap<String, String> map = CredentialTool.getCredentialFromAuthFile(authFile);
            String text;
            
            text = map.get("user");
            // An empty value counts as missing, so an auth file with "user=" is rejected just like
            // one without the key.
            if(text==null || text.length()==0)
                throw new InvalidArgumentsException(
                        Strings.EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE.getText(new Object[]{"user", authFile}));
            ret.setUserId(text);
                            
            text = map.get("password");
            if(text==null || text.length()==0)
                throw new InvalidArgumentsException(
                        Strings.EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE.getText(new Object[]{"password", authFile}));
            ret.setPassword(text);
        }
        else
        {
            //If user(-user) is not specified, then throw exception
            if(user==null)
                throw new InvalidArgumentsException(Strings.EXCEPTION_MISSED_USER_OPTION_MESSAGE.getText());
            
            //if password(-pass) is not specified, then it can be null
            //If isOption is true, it's ok.
            //Else prompt for the password.
            if(password==null)
            {
                // With isOption true and no password, the user is set but the password stays unset
                // rather than prompted.
                ret.setUserId(user);
                if(!isOption)
                    ret.setPassword(CredentialTool.promptUserPassword());
            }
            else
            {
                ret.setUserId(user);
                ret.setPassword(password);
            }
        }
        return ret;
    }
}
