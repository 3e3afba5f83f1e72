/*
 * Provides a command-line tool that logs in to a services server and then runs directory
 * maintenance commands against a directory admin service: listing invalid user or group ids,
 * deleting ids, renaming ids, and synchronizing users or groups. main parses the arguments into
 * the shared _commandLine, authenticates, dispatches every command found on that line, and always
 * logs out at the end. Commands can also come from a file, in which case each file entry is
 * reparsed into _commandLine and dispatched in turn under the one login made with the outer
 * arguments. Lists of ids are passed as tilde-separated strings and split by parseList before each
 * service call.
 */
package com.ibm.iis.isf.security.directory.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationServiceHelper;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.tools.resources.Constants;
import com.ibm.iis.isf.security.directory.tools.resources.Strings;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.IntCommandLineArgument;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.LongCommandLineArgument;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.security.auth.login.LoginException;

/**
 * Each invocation is one instance; the parsed command line, credentials and authentication service
 * live in instance fields shared by the parsing, login, dispatch and logout steps, which main
 * calls in that order.
 */
public class DirectorySync 
        extends CommandSkeleton 
{
    /**
     * Each option is described by a name, a shortcut and a help text, here resolved once at class
     * load from the resource constants; a null shortcut leaves the option with only its long name.
     */
    private static final String HOST_ARG_NAME                              = Constants.HOST_ARG_NAME.getText();
    private static final String HOST_ARG_SHORTCUT                          = null;
    private static final String HOST_ARG_HELP                              = Strings.HOST_HELP.getText();
    
    private static final String PORT_ARG_NAME                              = Constants.PORT_ARG_NAME.getText();
    private static final String PORT_ARG_SHORTCUT                          = null;
    private static final String PORT_ARG_HELP                              = Strings.PORT_HELP.getText();
    
    /**
     * The url option uses the same literal for its name and its shortcut, unlike the other
     * options, whose names come from resource constants.
     */
    private static final String URL_ARG_NAME                               = "url";
    private static final String URL_ARG_SHORTCUT                           = "url";
    private static final String URL_ARG_HELP                               = CommonOptions.URL_HELP;

    private static final String USE_PRIMARY_ARG_NAME                       = Constants.USE_PRIMARY_ARG_NAME.getText();
    private static final String USE_PRIMARY_ARG_SHORTCUT                   = null;
    private static final String USE_PRIMARY_ARG_HELP                       = Strings.USE_PRIMARY_HELP.getText();

    private static final String USER_ARG_NAME                              = Constants.USER_ARG_NAME.getText();
    private static final String USER_ARG_SHORTCUT                          = Constants.USER_ARG_SHORTCUT.getText();
    private static final String USER_ARG_HELP                              = Strings.USER_HELP.getText();
    private static final String USER_ARG_DEFAULT                           = null;

    private static final String PASSWORD_ARG_NAME                          = Constants.PASSWORD_ARG_NAME.getText();
    private static final String PASSWORD_ARG_SHORTCUT                      = Constants.PASSWORD_ARG_SHORTCUT.getText();
    private static final String PASSWORD_ARG_HELP                          = Strings.PASSWORD_HELP.getText();
    private static final String PASSWORD_ARG_DEFAULT                       = null;

    private static final String AUTHFILE_ARG_NAME                          = Constants.AUTHFILE_ARG_NAME.getText();
    private static final String AUTHFILE_ARG_SHORTCUT                      = Constants.AUTHFILE_ARG_SHORTCUT.getText();
    private static final String AUTHFILE_ARG_HELP                          = Strings.AUTHFILE_HELP.getText();


    //common argument used in different commands, e.g. the invalid users/groups and synchronize commands.
    private static final String COUNT_ARG_NAME                             = Constants.COUNT_ARG_NAME.getText();
    private static final String COUNT_ARG_SHORTCUT                         = Constants.COUNT_ARG_SHORTCUT.getText();
    private static final String COUNT_ARG_HELP                             = Strings.COUNT_ARG_HELP.getText();
    /**
     * Default handed to the count descriptor; the handlers below still test whether a count
     * argument is present, so how this default applies depends on CommandLine.
     */
    private static final Integer COUNT_ARG_DEFAULT                         = new Integer(5);

    //common argument used in different commands. e.g. using in updateUserIds, and updateGroupIds commands.
    private static final String OLD_IDS_ARG_NAME                             = Constants.OLD_IDS_ARG_NAME.getText();
    private static final String OLD_IDS_ARG_SHORTCUT                         = Constants.OLD_IDS_ARG_SHORTCUT.getText();
    private static final String OLD_IDS_ARG_HELP                             = Strings.OLD_IDS_ARG_HELP.getText();
    private static final String OLD_IDS_ARG_DEFAULT                          = null;

    //common argument used in different commands. e.g. using in updateUserIds, and updateGroupIds commands.
    private static final String NEW_IDS_ARG_NAME                             = Constants.NEW_IDS_ARG_NAME.getText();
    private static final String NEW_IDS_ARG_SHORTCUT                         = Constants.NEW_IDS_ARG_SHORTCUT.getText();
    private static final String NEW_IDS_ARG_HELP                             = Strings.NEW_IDS_ARG_HELP.getText();
    private static final String NEW_IDS_ARG_DEFAULT                          = null;

    private static final String COMMAND_FILE_ARG_NAME                      = Constants.COMMAND_FILE_ARG_NAME.getText();
    private static final String COMMAND_FILE_ARG_SHORTCUT                  = Constants.COMMAND_FILE_ARG_SHORTCUT.getText();
    private static final String COMMAND_FILE_ARG_HELP                      = Strings.FILE_HELP.getText();
    private static final String COMMAND_FILE_ARG_DEFAULT                   = null;

    private static final String GET_INVALID_USERS_COMMAND_ARG_NAME         = Constants.GET_INVALID_USERS_COMMAND_ARG_NAME.getText();
    private static final String GET_INVALID_USERS_COMMAND_ARG_SHORTCUT     = Constants.GET_INVALID_USERS_COMMAND_ARG_SHORTCUT.getText();
    private static final String GET_INVALID_USERS_COMMAND_ARG_HELP         = Strings.GET_INVALID_USERS_CMD_HELP.getText();
    private static final String GET_INVALID_USERS_COMMAND_ARG_DEFAULT      = null;

    private static final String GET_INVALID_GROUPS_COMMAND_ARG_NAME         = Constants.GET_INVALID_GROUPS_COMMAND_ARG_NAME.getText();
    private static final String GET_INVALID_GROUPS_COMMAND_ARG_SHORTCUT     = Constants.GET_INVALID_GROUPS_COMMAND_ARG_SHORTCUT.getText();
    private static final String GET_INVALID_GROUPS_COMMAND_ARG_HELP         = Strings.GET_INVALID_GROUPS_CMD_HELP.getText();
    private static final String GET_INVALID_GROUPS_COMMAND_ARG_DEFAULT      = null;

    private static final String DELETE_USER_IDS_COMMAND_ARG_NAME            = Constants.DELETE_USER_IDS_COMMAND_ARG_NAME.getText();
    private static final String DELETE_USER_IDS_COMMAND_ARG_SHORTCUT        = Constants.DELETE_USER_IDS_COMMAND_ARG_SHORTCUT.getText();
    private static final String DELETE_USER_IDS_COMMAND_ARG_HELP            = Strings.DELETE_USER_IDS_CMD_HELP.getText();
    private static final String DELETE_USER_IDS_COMMAND_ARG_DEFAULT         = null;

    private static final String DELETE_GROUP_IDS_COMMAND_ARG_NAME            = Constants.DELETE_GROUP_IDS_COMMAND_ARG_NAME.getText();
    private static final String DELETE_GROUP_IDS_COMMAND_ARG_SHORTCUT        = Constants.DELETE_GROUP_IDS_COMMAND_ARG_SHORTCUT.getText();
    private static final String DELETE_GROUP_IDS_COMMAND_ARG_HELP            = Strings.DELETE_GROUP_IDS_CMD_HELP.getText();
    private static final String DELETE_GROUP_IDS_COMMAND_ARG_DEFAULT         = null;
    
    private static final String UPDATE_USER_IDS_COMMAND_ARG_NAME            = Constants.UPDATE_USER_IDS_COMMAND_ARG_NAME.getText();
    private static final String UPDATE_USER_IDS_COMMAND_ARG_SHORTCUT        = Constants.UPDATE_USER_IDS_COMMAND_ARG_SHORTCUT.getText();
    private static final String UPDATE_USER_IDS_COMMAND_ARG_HELP            = Strings.UPDATE_USER_IDS_CMD_HELP.getText();
    private static final String UPDATE_USER_IDS_COMMAND_ARG_DEFAULT         = null;

    private static final String UPDATE_GROUP_IDS_COMMAND_ARG_NAME            = Constants.UPDATE_GROUP_IDS_COMMAND_ARG_NAME.getText();
    private static final String UPDATE_GROUP_IDS_COMMAND_ARG_SHORTCUT        = Constants.UPDATE_GROUP_IDS_COMMAND_ARG_SHORTCUT.getText();
    private static final String UPDATE_GROUP_IDS_COMMAND_ARG_HELP            = Strings.UPDATE_GROUP_IDS_CMD_HELP.getText();
    private static final String UPDATE_GROUP_IDS_COMMAND_ARG_DEFAULT         = null;

    private static final String SYNCH_USERS_COMMAND_ARG_NAME            = Constants.SYNCH_USERS_COMMAND_ARG_NAME.getText();
    private static final String SYNCH_USERS_COMMAND_ARG_SHORTCUT        = Constants.SYNCH_USERS_COMMAND_ARG_SHORTCUT.getText();
    private static final String SYNCH_USERS_COMMAND_ARG_HELP            = Strings.SYNCH_USERS_CMD_HELP.getText();
    private static final String SYNCH_USERS_COMMAND_ARG_DEFAULT         = null;

    private static final String SYNCH_GROUPS_COMMAND_ARG_NAME            = Constants.SYNCH_GROUPS_COMMAND_ARG_NAME.getText();
    private static final String SYNCH_GROUPS_COMMAND_ARG_SHORTCUT        = Constants.SYNCH_GROUPS_COMMAND_ARG_SHORTCUT.getText();
    private static final String SYNCH_GROUPS_COMMAND_ARG_HELP            = Strings.SYNCH_GROUPS_CMD_HELP.getText();
    private static final String SYNCH_GROUPS_COMMAND_ARG_DEFAULT         = null;

    /**
     * Separates ids inside one list argument, for example "u1~u2~u3" for three user ids; parseList
     * splits on it.
     */
    private static final String LIST_SEPARATOR = "~";
    /**
     * Ends one command inside a command file; the file contents are split on it after all lines
     * have been joined.
     */
    private static final String COMMAND_TERMINATOR = ";";
    /**
     * Splits one command-file entry into the argument array that is parsed like a real command
     * line; each single space is a break, so two spaces in a row give an empty token.
     */
    private static final String COMMAND_SEPARATOR = " ";
    
    // Instance variables...
    private CommandLine _commandLine;
    private CommandLineArgumentDescriptor[] commandDescriptors;//need this to print usage.
    /**
     * Set by authenticate only when SSO is not used; main reads it afterwards to log the logged-in
     * user id, so it stays null under SSO.
     */
    private UserPassword userPassword = null;
    /**
     * Set by authenticate and cleared by unauthenticate; a null value tells unauthenticate there
     * is nothing to log out.
     */
    private AuthenticationService authenticationService = null;


    /**
     * Sets up the command line parser with the arguments it should be able to recognize and parses args according the parser.
     * 
     * @param args    Array of arguments given on the command line.
     *                
     */
    private boolean initCommandLine( String[] args )
    {
    	// Replaces the shared command line; while a command file runs this is called once per
    	// entry, so afterwards _commandLine holds the last entry parsed, not the original
    	// arguments.
    	_commandLine = processArgs( args );
        return (_commandLine != null);
    }
     
    /**
     * Sets up the command line parser with the arguments it should be able to recognize and parses args according the parser.
     * 
     * @param args    Array of arguments given on the command line.
     *                
     * @return holding the command line argument representation or null.
     */
    private CommandLine processArgs( String[] args )
    {
        // The default log and printer are installed first so that descriptor or parse errors below
        // are still reported; they are switched to the command line's own helpers only after a
        // successful parse.
        CommandLine commandLine = null;

        // Set default log and printer references
        setLog( CommandLine.getDefaultCommandLogHelper() ); 
        setPrinter( CommandLine.getDefaultOutputPrinter() );
        
        // The descriptor array is rebuilt on every call, including once per command-file entry,
        // and is kept in a field because usage printing needs it when help is requested.
        try
        {
        	// the argument before the default value is the argument type code
        	commandDescriptors = new CommandLineArgumentDescriptor[] {
        		new CommandLineArgumentDescriptor( HOST_ARG_NAME, HOST_ARG_SHORTCUT, HOST_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, null ),
        		new CommandLineArgumentDescriptor( PORT_ARG_NAME, PORT_ARG_SHORTCUT, PORT_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.LONG, null ),
        		new CommandLineArgumentDescriptor( URL_ARG_NAME, URL_ARG_SHORTCUT, URL_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, null ),
        		new CommandLineArgumentDescriptor( USE_PRIMARY_ARG_NAME, USE_PRIMARY_ARG_SHORTCUT, USE_PRIMARY_ARG_HELP, 
        				true, false, false, CommandLineArgumentDescriptor.TOGGLE, null ),
                new CommandLineArgumentDescriptor( USER_ARG_NAME, USER_ARG_SHORTCUT, USER_ARG_HELP, 
                        true, true, false, CommandLineArgumentDescriptor.STRING, USER_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( COUNT_ARG_NAME, COUNT_ARG_SHORTCUT, COUNT_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.INT, COUNT_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( OLD_IDS_ARG_NAME, OLD_IDS_ARG_SHORTCUT, OLD_IDS_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, OLD_IDS_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( NEW_IDS_ARG_NAME, NEW_IDS_ARG_SHORTCUT, NEW_IDS_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, NEW_IDS_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( PASSWORD_ARG_NAME, PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP, 
                        true, true, false, CommandLineArgumentDescriptor.STRING, PASSWORD_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( "sso", "sso", CommonOptions.SSO_HELP,
                		true, false, false, CommandLineArgumentDescriptor.TOGGLE, null ),
                new CommandLineArgumentDescriptor( AUTHFILE_ARG_NAME, AUTHFILE_ARG_SHORTCUT, AUTHFILE_ARG_HELP, 
                        true, true, false, CommandLineArgumentDescriptor.STRING, USER_ARG_DEFAULT ),
                
                /*
                 * Command declarations...
                 */
                new CommandLineArgumentDescriptor( GET_INVALID_USERS_COMMAND_ARG_NAME, GET_INVALID_USERS_COMMAND_ARG_SHORTCUT, GET_INVALID_USERS_COMMAND_ARG_HELP, 
                        true, false, false, CommandLineArgumentDescriptor.STRING, GET_INVALID_USERS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( GET_INVALID_GROUPS_COMMAND_ARG_NAME, GET_INVALID_GROUPS_COMMAND_ARG_SHORTCUT, GET_INVALID_GROUPS_COMMAND_ARG_HELP, 
                        true, false, false, CommandLineArgumentDescriptor.STRING, GET_INVALID_GROUPS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( DELETE_USER_IDS_COMMAND_ARG_NAME, DELETE_USER_IDS_COMMAND_ARG_SHORTCUT, DELETE_USER_IDS_COMMAND_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, DELETE_USER_IDS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( DELETE_GROUP_IDS_COMMAND_ARG_NAME, DELETE_GROUP_IDS_COMMAND_ARG_SHORTCUT, DELETE_GROUP_IDS_COMMAND_ARG_HELP,
                        true, true, false, CommandLineArgumentDescriptor.STRING, DELETE_GROUP_IDS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( UPDATE_USER_IDS_COMMAND_ARG_NAME, UPDATE_USER_IDS_COMMAND_ARG_SHORTCUT, UPDATE_USER_IDS_COMMAND_ARG_HELP,
                        true, false, false, CommandLineArgumentDescriptor.STRING, UPDATE_USER_IDS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( UPDATE_GROUP_IDS_COMMAND_ARG_NAME, UPDATE_GROUP_IDS_COMMAND_ARG_SHORTCUT, UPDATE_GROUP_IDS_COMMAND_ARG_HELP,
                        true, false, false, CommandLineArgumentDescriptor.STRING, UPDATE_GROUP_IDS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( SYNCH_USERS_COMMAND_ARG_NAME, SYNCH_USERS_COMMAND_ARG_SHORTCUT, SYNCH_USERS_COMMAND_ARG_HELP,
                        true, false, false, CommandLineArgumentDescriptor.STRING, SYNCH_USERS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( SYNCH_GROUPS_COMMAND_ARG_NAME, SYNCH_GROUPS_COMMAND_ARG_SHORTCUT, SYNCH_GROUPS_COMMAND_ARG_HELP, 
                        true, false, false, CommandLineArgumentDescriptor.STRING, SYNCH_GROUPS_COMMAND_ARG_DEFAULT ),
                new CommandLineArgumentDescriptor( COMMAND_FILE_ARG_NAME, COMMAND_FILE_ARG_SHORTCUT, COMMAND_FILE_ARG_HELP, 
                        true, true, false, CommandLineArgumentDescriptor.STRING, COMMAND_FILE_ARG_DEFAULT )
                        
            };
        }
        catch ( IllegalArgumentDescriptorException e )
        {
            // Any failure, whether building descriptors or parsing, is reported with the same
            // invalid-arguments message and yields null, which callers treat as "do not run".
            getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
            return null;
        }

        try
        {
            // Parsing validates args against the descriptors; unknown or malformed arguments
            // surface as InvalidArgumentsException.
            commandLine = new CommandLine( commandDescriptors, args );
        }
        catch ( IllegalArgumentDescriptorException e )
        {
            getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
            return null;
        }
        catch ( InvalidArgumentsException e )
        {
            getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
            return null;
        }
        
        // Print usage instead of returning the command line when help was requested
        if ( commandLine.isHelpOn() == false )
        {
            // Update the log and printer references
            setLog( commandLine.getLogHelper() );
            // From here on all logging and output of this instance go through the helpers the
            // parsed command line provides.
            setPrinter( commandLine.getOutputPrinter() );
            return commandLine;
        }
        else
        {    
        	// When help is requested, usage is printed and null is returned, so main exits without
        	// logging in and a command-file entry asking for help is skipped.
        	CommandLine.usage( "DirectorySync", commandDescriptors );
        }
        return null;
    }

    /**
     * configures any authentication to be used by the command.
     * 1. If useprimary is desired to be used, then ISD is contacted and primary server is obtained and authentication is done against this server.
     * 2. otherwise username and password are required
     *  
     * @return boolean indicating success or occurrence of errors.
     */
    private boolean authenticate()
    {
        // Reads the connection options from the original command line; it must run before any
        // command-file entry replaces _commandLine, which main ensures by calling it before
        // handleRequest.
        getLog().trace( Strings.TRACE_LINES );

        // getArgument returns null for options not given, so each of these nulls means "not on the
        // command line".
        StringCommandLineArgument hostName = (StringCommandLineArgument)_commandLine.getArgument( HOST_ARG_NAME );
        LongCommandLineArgument port = (LongCommandLineArgument)_commandLine.getArgument( PORT_ARG_NAME );
        StringCommandLineArgument url = (StringCommandLineArgument)_commandLine.getArgument( URL_ARG_NAME );
        ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument)_commandLine.getArgument( "sso" );

        // Stay null under SSO; the later login calls guard password with a null check for that
        // case.
        String user = null;
        String password = null;
        
        // inform the user when host or port are given, either together with a url or as deprecated options
        if ( hostName != null || port != null )
        {
        	// Host and port do not stop a url from being used; when both are given the url wins
        	// below and only an informational message is logged.
        	if ( url != null )
        	{
        		getLog().info(Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
        	}
        	else
        	{
        		// make sure user knows this option is deprecated
				getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
        	}
        	
        }

		// With SSO present the user/password checks are skipped entirely and the ssoLogin variants
		// are used further down.
		if(argSSO==null){ // now get credentials only if SSO is not used
			
	        // get user name and password
			try
			{
			    // The user, password and auth-file arguments are combined into one credential
			    // pair; any exception from that step is reported as invalid arguments and stops
			    // the login.
			    userPassword = checkCredParameters( (StringCommandLineArgument)_commandLine.getArgument( USER_ARG_NAME ), (StringCommandLineArgument)_commandLine.getArgument( PASSWORD_ARG_NAME ), 
			    			(StringCommandLineArgument)_commandLine.getArgument( AUTHFILE_ARG_NAME ), false );
			}
			catch ( Exception e )
			{
			    getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
			    return false;
			}
	        // A null pair, an empty user id or an empty password each stop the login with a
	        // specific error before any server is contacted.
	        if ( userPassword == null )
	        {
	            getLog().error( Strings_Core.E_MISSINGUSER );
	            return false;
	        }
			user = userPassword.getUserId();
	        password = userPassword.getPassword();
	        if ( user == null || user.length() == 0 )
	        {
	            getLog().error( Strings_Core.E_MISSINGUSER );
	            return false;
	        }
	        if ( password == null || password.length() == 0 )
	        {
	            getLog().error( Strings_Core.E_MISSINGPASSWORD );
	            return false;
	        }
		
		}
        try
        {
			// The service is fetched once and kept in the field so unauthenticate can log out of
			// the same instance.
			authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
	        // determine if to use a server retrieved from the registry service or to use host and port
	        if ( _commandLine.getArgument(USE_PRIMARY_ARG_NAME) != null )
	        {
				// Get the primary server
				RegisteredServer primaryServer = RegistrationServiceHelper.getPrimaryRegisteredServer();
				// With useprimary, the host, port and url options play no part in the login, which
				// uses the primary server; if no primary server is registered the method still
				// returns true without logging in.
				if ( primaryServer != null )
				{
					// The port is boxed as a Long only to pass it as a message parameter.
					getLog().trace( Strings.TRACE_PRIMARY_SERVER, new Object[] { primaryServer.getHostName(), new Long(primaryServer.getPort()) } );
					
					// authenticate against primary server
			        try{
			        	// Login call chosen by the SSO toggle; the non-SSO path converts the
			        	// password to a char array.
			        	if(argSSO!=null){
			        		authenticationService.ssoLogin(new ClientInfo( ClientType.COMMAND.getId() ));
			        	}
			        	else{
			        		authenticationService.login( user, password!=null ? password.toCharArray(): null, new ClientInfo( ClientType.COMMAND.getId() ) );
			        	}
			        	// Success returns at once; a certificate error instead lands in the catch
			        	// below, which may retry the same login.
			        	return true;
			        }
			        catch ( X509CertificateException x509CertException )
			        {
			        	//Managing an X509 certificate exception
			        	if (!HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())){
			        		// The user rejected the server certificate, so no login is attempted
			        		// and authentication fails.
			        		return false;
			        	}
			        	else{
			        		// The certificate was accepted, so the identical login is retried
			        		// once; a second failure here propagates to the outer catch clauses,
			        		// which log it and return false.
			        		if(argSSO!=null){
			        			authenticationService.ssoLogin(new ClientInfo( ClientType.COMMAND.getId() ));
				        	}
				        	else{
				        		authenticationService.login( user, password!=null ? password.toCharArray(): null, new ClientInfo( ClientType.COMMAND.getId() ) );
				        	}
				        	return true;
			        	}
			        }

				}
				// if for some reason we do not have a primary server we will do nothing for authentication
				// and assume transient mode has been specified
				return true;
	        }
	        else 
	        {
	        	// Server address used by the non-primary path: taken verbatim from url when given,
	        	// otherwise built from host and port.
	        	StringBuffer serverUrl;
	        	if ( url != null ) 
	        	{
					  // Constructing a URL validates the text; a malformed value throws and ends
					  // up in the generic catch below as invalid arguments. getPort gives -1 when
					  // the url names no port, so that is what gets traced.
					  URL tempUrl = new URL(url.getValue());
					  getLog().trace(Strings.TRACE_SERVER, new Object[] { tempUrl.getHost(), new Long(tempUrl.getPort())} );
					  serverUrl = new StringBuffer(url.getValue());
        		}
	        	else if ( hostName != null && port != null )
	        	{
	        		getLog().trace( Strings.TRACE_SERVER, new Object[] { hostName.getValue(), new Long( port.getValue() )} );
		            serverUrl = new StringBuffer("https");
		            serverUrl.append("://").append(hostName.getValue()).append(":").append(port.getValue());
	        	}
	        	else
	        	{
	        		// Neither a url nor a complete host/port pair was given, so there is nowhere
	        		// to log in.
	        		getLog().error( Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY );
	        		return false;
	        	}
		        // Same login-then-certificate-retry pattern as the primary-server branch, but
		        // passing the explicit server address.
		        try{
	        			if(argSSO!=null){
		        			authenticationService.ssoLogin(serverUrl.toString(),new ClientInfo( ClientType.COMMAND.getId() ));
		        		}
		        		else{
		        			// Non-SSO login against the explicit address; user and password here
		        			// were already checked non-empty above.
		        			authenticationService.login( user, password!=null ? password.toCharArray(): null, serverUrl.toString(), new ClientInfo( ClientType.COMMAND.getId() ) );
		        		}	
	        			return true;
		    
		        }
		        catch ( X509CertificateException x509CertException ) 
		        {
		        	//Managing an X509 certificate exception
		        	if (!HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())){
		        		// Certificate refused by the user: fail without retrying.
		        		return false;
		        	}else{
		        		// Certificate accepted: retry the same login once against the same
		        		// address.
		        		if(argSSO!=null){
			        		authenticationService.ssoLogin(serverUrl.toString(),new ClientInfo( ClientType.COMMAND.getId() ));
			        	}
			        	else{
			        		authenticationService.login( user, password!=null ? password.toCharArray(): null, serverUrl.toString(), new ClientInfo( ClientType.COMMAND.getId() ) );
			        	}	
	        			return true;
		        	}
		        }
	        }

        }
        catch ( ServiceNotFoundException e )
        {
			// The authentication service could not be obtained from the service factory.
			getLog().error( Strings_CommonServices.ERROR_INSTANTIATION );
        }
        catch ( LoginException e )
        {
            // A rejected login is reported with the exception's localized text so the user sees
            // the reason.
            getLog().error( Strings_Core.E_LOGINFAILED, e.getLocalizedMessage() );
        }
        catch ( Exception e )
        {
		    // Catches everything else, such as a malformed url or a failure during the certificate
		    // retry, under the generic invalid-arguments message.
		    getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
        }
        // Reached only after one of the catch clauses above; every successful path has already
        // returned true.
        return false;
    }

    /**
     * Called from main's finally block, so it runs even when authenticate failed or a command
     * threw; it must tolerate a service that was never obtained.
     */
    private void unauthenticate()
    {
        try
        {
            // Clearing the field after logout makes a second call a no-op; errors during logout
            // are swallowed so they cannot mask an earlier error from main.
            if ( authenticationService != null )
            {
                authenticationService.logout();
                authenticationService = null;
            }
        }
        catch ( Exception e )
        {
            // Do nothing here
        }
    }

    private void handleRequest()
    {
    	// Top-level entry: false lets the command-file option be checked first.
    	handleRequest( _commandLine, false );
    }
    
    /**
     * fromCmdFile is true for entries read from a command file, which stops an entry from
     * triggering command-file handling again, since handleCommandFile always reads the option from
     * the shared field.
     */
    private void handleRequest( CommandLine commandLine, boolean fromCmdFile )
    {
    	// First check for a command file
    	if ( fromCmdFile == false )
    	{
	    	// A command file takes over the whole run: after its entries are processed, commands
	    	// given directly on the outer command line are not executed.
	    	if ( handleCommandFile() )
	    	{
	    		return;
	    	}
    	}
    	
    	// Handle commands...
    	handleInvalidUserRequest( commandLine );
    	// Every handler checks for its own command argument and returns quietly when absent, so
    	// one line may carry several commands and they run in this fixed order, reads and deletes
    	// before updates and synchronizations.
    	handleInvalidGroupRequest( commandLine );
    	handleDeleteUserIdsRequest( commandLine );
    	handleDeleteGroupIdsRequest( commandLine );
    	handleUpdateUserIdsRequest( commandLine );
    	handleUpdateGroupIdsRequest( commandLine );
        handleSynchronizeUsersRequest( commandLine );
    	handleSynchronizeGroupsRequest( commandLine );
    } 
    
    /**
     * Returns true whenever the command-file option is present, even if reading or processing
     * failed, so the caller treats the request as handled; false only when no file was given.
     */
    private boolean handleCommandFile()
    {
		// Read from the shared field, which at this point still holds the original command line.
		StringCommandLineArgument commandFileArgument = (StringCommandLineArgument)_commandLine.getArgument( COMMAND_FILE_ARG_NAME );
		if ( commandFileArgument != null )
		{
	        try 
	        {
	        	/*
	        	 * Retrieve the command file contents as a single line by stripping all leading
	        	 * and trailing white space.
	        	 */
				String commandsStr = constructCommands( commandFileArgument.getValue() );
		        // Because constructCommands joins trimmed lines with nothing in between, a command
		        // may span lines but text on adjacent lines is glued together, so "-a x" followed
		        // by "-b y" becomes "-a x-b y" unless a space ends the first line's content before
		        // trimming or a terminator separates them.
		        getLog().trace( Strings.TRACE_LINES );
	        	/*
	        	 * Parse commands from file and process them one at a time...
	        	 */
	        	String[] commands = commandsStr.split( COMMAND_TERMINATOR );
	        	// String.split drops trailing empty strings, so a file ending in ";" yields no
	        	// extra empty entry, while ";;" in the middle does yield an empty one.
	        	for ( int i = 0; i < commands.length; i++ )
	        	{
	        		String cmd = commands[i];
	        		// An entry is turned into an argument array as if typed on the command line; a
	        		// leading space left after a terminator produces an empty first token.
	        		String[] args = cmd.split( COMMAND_SEPARATOR );
	        		// get new command line descriptor
	                if ( initCommandLine( args ) == false )
	                {
	                    // An entry that fails to parse or asks for help is skipped and the
	                    // remaining entries still run; the login from the outer command line is
	                    // reused for all of them.
	                    continue;
	                }
	        		// handle request
	        		handleRequest( _commandLine, true );
	        	}
			}
        	catch (IOException e) 
			{
        		// A file that cannot be opened or read stops processing with one error; entries
        		// already run are not undone.
        		getLog().error( Strings_CommonServices.ERROR_COMMAND_FILE_PROCESSING ); 
			}
			catch ( Exception e )
			{
				getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, e );
			}
			// The generic catch also covers runtime failures in a handler, which abort the
			// remaining entries.
			return true;
		}
		return false;
    }
    
    /**
     * Looks up the directory admin service afresh on each command; on failure it prints the
     * exception, logs an error and returns null.
     */
    private DirectoryAdminService getDirectoryAdminService()
    {
    	DirectoryAdminService directoryAdminService = null;
		try 
		{
        	directoryAdminService = ServiceFactory.getInstance().getService(DirectoryAdminService.class);
		}
		catch ( Exception e )
		{
			// The exception text goes to the printer, not just the log, so the user sees the
			// cause.
			getPrinter().print( e.toString() ); 
			getLog().error( Strings_CommonServices.ERROR_REGISTRATION_COMMAND_INVALID_ARGS );
			return null;
		}
		return directoryAdminService;
    }
    
    /**
     * Lists up to count invalid user ids as reported by the directory admin service, printing a
     * header line with the command name and then one id per line.
     */
    private void handleInvalidUserRequest( CommandLine commandLine )
    {
        StringCommandLineArgument invalidUsersCmd = (StringCommandLineArgument)commandLine.getArgument( GET_INVALID_USERS_COMMAND_ARG_NAME );
        // we found getInvalidUsers command
        if ( invalidUsersCmd != null )
        {
			// The count argument must be present on the same parsed line; otherwise an error
			// naming both the command and count is logged and nothing is called.
			if ( commandLine.getArgument( COUNT_ARG_NAME ) == null )
			{
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { GET_INVALID_USERS_COMMAND_ARG_NAME, COUNT_ARG_NAME } );
				return;
			}
			// The value is read only after the presence check, so the cast operates on a non-null
			// argument.
			int count = ((IntCommandLineArgument)commandLine.getArgument( COUNT_ARG_NAME )).getValue();
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        String[] userIds = null;
	        try
	        {
		        // On a RemoteException userIds stays null, so only the header is printed after the
		        // error is logged.
		        userIds = directoryAdminService.getInvalidUserIds(count);
	        }
			catch ( RemoteException re )
			{
				getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
			}
	        // The header line is printed in every case, even after a remote failure.
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { GET_INVALID_USERS_COMMAND_ARG_NAME } )  );
	        if ( userIds != null && userIds.length > 0 )
	        {
	            for (int i=0;i<userIds.length;i++)
	            {
	                getPrinter().print( userIds[i] );    
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
        }
    }
    
    /**
     * Same flow as the invalid-user command but for group ids: check count, call the service,
     * print a header and each returned id.
     */
    private void handleInvalidGroupRequest( CommandLine commandLine )
    {
        StringCommandLineArgument invalidUsersCmd = (StringCommandLineArgument)commandLine.getArgument( GET_INVALID_GROUPS_COMMAND_ARG_NAME );
        // we found getInvalidGroups command
        if ( invalidUsersCmd != null )
        {
			if ( commandLine.getArgument( COUNT_ARG_NAME ) == null )
			{
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { GET_INVALID_GROUPS_COMMAND_ARG_NAME, COUNT_ARG_NAME } );
				return;
			}
			int count = ((IntCommandLineArgument)commandLine.getArgument( COUNT_ARG_NAME )).getValue();
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        String[] groupIds = null;
	        try
	        {
	        	groupIds = directoryAdminService.getInvalidGroupIds(count);
	        }
	        catch ( RemoteException re )
	        {
	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
	        }
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { GET_INVALID_GROUPS_COMMAND_ARG_NAME } ) );
	        if ( groupIds != null && groupIds.length > 0 )
	        {
	            for (int i=0;i<groupIds.length;i++)
	            {
	                getPrinter().print( groupIds[i] );      
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
        }
    }
    
    /**
     * Splits a tilde-separated list into an array, keeping positions: an empty token becomes a
     * null element so two parallel lists stay aligned. For example "a~ b~~c" gives ["a", "b",
     * null, "c"], and a trailing "~" adds a final null.
     */
    private String[] parseList( String listString )
    {
    	if ( listString == null )
    	{
    		// An absent list yields an empty array rather than null, so callers can pass the
    		// result straight on.
    		return new String[0];
    	}
    	// Parse the string list passed in
    	ArrayList<String> array = new ArrayList<String>( 10 );
    	int separatorPos = -1;
    	do 
    	{
    		// Searching starts one past the previous separator; with separatorPos starting at -1
    		// the first search starts at index 0.
    		int nextSeparatorPos = listString.indexOf( LIST_SEPARATOR, separatorPos + 1 );
    		String token = null;
    		if ( nextSeparatorPos != -1 )
    		{
    			// Token between two separators; the last token, after the final separator, is
    			// taken to the end of the string.
    			token = listString.substring( separatorPos + 1, nextSeparatorPos );
    		} else {
    			token = listString.substring( separatorPos + 1 );
    		}
    		// Emptiness is tested before trimming, so a token of only spaces such as in "a~ ~b"
    		// becomes an empty string "" rather than null.
    		if ( token.length() > 0 ) 
    		{
    			array.add( token.trim() ); // trim to prevent extra spaces in the list
    		}
    		else
			{
				// Null placeholder keeps the index of every later token unchanged.
				array.add( null );
			}

    		// When no further separator was found this becomes -1, which ends the loop after the
    		// last token has been added.
    		separatorPos = nextSeparatorPos;
    	}
    	while ( separatorPos != -1 );
    	
    	// Convert into string array
    	String[] resultList = array.toArray( new String[array.size()] );
    	return resultList;
    }
    
    /**
     * The command argument's own value is the tilde list of user ids to delete; no separate ids
     * option is used.
     */
    private void handleDeleteUserIdsRequest( CommandLine commandLine )
    {
        StringCommandLineArgument deleteUserIdsCmdArg = (StringCommandLineArgument)commandLine.getArgument( DELETE_USER_IDS_COMMAND_ARG_NAME );
        // we found deleteUserIds command
        if ( deleteUserIdsCmdArg != null )
        {
        	// Rereads the argument already held in deleteUserIdsCmdArg; both refer to the same
        	// option.
        	String users = ( (StringCommandLineArgument)commandLine.getArgument( DELETE_USER_IDS_COMMAND_ARG_NAME ) ).getValue();
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        // Example: "u1~u2" becomes ["u1", "u2"], which is passed to the service in one call.
	        String[] userIds = parseList( users );
	        try
	        {
	        	// Any return value of the delete call is not used; what gets printed below is the
	        	// list that was requested, not a confirmation from the service.
	        	directoryAdminService.deleteUserIds(userIds); 
	        }
	        catch ( RemoteException re )
	        {
	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
	        }
	        // The header and the requested ids are printed even if the remote call failed.
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { DELETE_USER_IDS_COMMAND_ARG_NAME } ) );
	        if ( userIds != null && userIds.length > 0 )
	        {
	            for (int i=0;i<userIds.length;i++)
	            {
	                getPrinter().print( userIds[i] );      
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
        }
    }
    
    /**
     * Group counterpart of the delete-users command: the command's value is the tilde list of
     * group ids, which is sent in one call and then echoed.
     */
    private void handleDeleteGroupIdsRequest( CommandLine commandLine )
    {
        StringCommandLineArgument deleteGroupIdsCmdArg = (StringCommandLineArgument)commandLine.getArgument( DELETE_GROUP_IDS_COMMAND_ARG_NAME );
        // we found deleteGroupIds command
        if ( deleteGroupIdsCmdArg != null )
        {
        	String groups = ( (StringCommandLineArgument)commandLine.getArgument( DELETE_GROUP_IDS_COMMAND_ARG_NAME ) ).getValue();
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        String[] groupIds = parseList(groups);
	        try
	        {
		        directoryAdminService.deleteGroupIds(groupIds);
	        }
	        catch ( RemoteException re )
	        {
	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
	        }
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { DELETE_GROUP_IDS_COMMAND_ARG_NAME } ) );
	        if ( groupIds != null && groupIds.length > 0 )
	        {
	            for (int i=0;i<groupIds.length;i++)
	            {
	                getPrinter().print( groupIds[i] );      
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
        }
    }
    
    /**
     * Asks the service to synchronize users, passing count, and prints the user ids it returns
     * under a header with the command name.
     */
    private void handleSynchronizeUsersRequest( CommandLine commandLine )
    {
    	 StringCommandLineArgument syncUsersCmd = (StringCommandLineArgument)commandLine.getArgument( SYNCH_USERS_COMMAND_ARG_NAME );
         // we found synchUsers command
         if ( syncUsersCmd != null )
         {
 			// As with the invalid-ids commands, the count argument must be on the same line or the
 			// command is refused.
 			if ( commandLine.getArgument( COUNT_ARG_NAME ) == null )
 			{
 				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { SYNCH_USERS_COMMAND_ARG_NAME, COUNT_ARG_NAME } );
 				return;
 			}
 			int count = ((IntCommandLineArgument)commandLine.getArgument( COUNT_ARG_NAME )).getValue();
 			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
 	        String userIds[] = null;
 	        try
 	        {
 	        	// On a RemoteException userIds stays null and only the header is printed.
 	        	userIds = directoryAdminService.synchronizeUsers(count);
 	        }
 	        catch ( RemoteException re )
 	        {
 	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
 	        }
 	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { SYNCH_USERS_COMMAND_ARG_NAME } ) );
 	        if ( userIds != null && userIds.length > 0 )
 	        {
 	            for (int i=0;i<userIds.length;i++)
 	            {
	                getPrinter().print( userIds[i] );    
 	            }
 	        }
 	        getLog().trace( Strings.TRACE_LINES );
         }
    }
    
    /**
     * Group counterpart of the synchronize-users command, printing the group ids the service
     * returns.
     */
    private void handleSynchronizeGroupsRequest( CommandLine commandLine )
    {
    	 StringCommandLineArgument syncUsersCmd = (StringCommandLineArgument)commandLine.getArgument( SYNCH_GROUPS_COMMAND_ARG_NAME );
         // we found synchGroups command
         if ( syncUsersCmd != null )
         {
 			if ( commandLine.getArgument( COUNT_ARG_NAME ) == null )
 			{
 				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { SYNCH_GROUPS_COMMAND_ARG_NAME, COUNT_ARG_NAME } );
 				return;
 			}
 			int count = ((IntCommandLineArgument)commandLine.getArgument( COUNT_ARG_NAME )).getValue();
 			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
 	        String groupIds[] = null;
 	        try
 	        {
 	        	groupIds = directoryAdminService.synchronizeGroups(count);
 	        }
 	        catch ( RemoteException re )
 	        {
 	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
 	        }
 	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { SYNCH_GROUPS_COMMAND_ARG_NAME } ) );
 	        if ( groupIds != null && groupIds.length > 0 )
 	        {
 	            for (int i=0;i<groupIds.length;i++)
 	            {
 	                getPrinter().print( groupIds[i] );    
 	            }
 	        }
 	        getLog().trace( Strings.TRACE_LINES );
         }
    }
    
    /**
     * Renames user ids: the old and new lists are parsed separately and passed together, and the
     * service returns pairs that are printed as "old updated with new".
     */
    private void handleUpdateUserIdsRequest( CommandLine commandLine )
    {
		StringCommandLineArgument updateUserIdsCmd = (StringCommandLineArgument)commandLine.getArgument( UPDATE_USER_IDS_COMMAND_ARG_NAME );
		String oldIdsStr = null;
		String newIdsStr = null;
		// we found updateUserIds command
		if ( updateUserIdsCmd != null )
		{
		    // Both the old-ids and new-ids arguments are required; each missing one is reported by
		    // name and stops the command before any service call.
		    if ( commandLine.getArgument( OLD_IDS_ARG_NAME ) == null )
		    {
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { UPDATE_USER_IDS_COMMAND_ARG_NAME, OLD_IDS_ARG_NAME } );
				return;
			}
			oldIdsStr = ( (StringCommandLineArgument)commandLine.getArgument( OLD_IDS_ARG_NAME ) ).getValue();
			if ( commandLine.getArgument( NEW_IDS_ARG_NAME ) == null )
		    {
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { UPDATE_USER_IDS_COMMAND_ARG_NAME, NEW_IDS_ARG_NAME } );
				return;
			}
			newIdsStr = ( (StringCommandLineArgument)commandLine.getArgument( NEW_IDS_ARG_NAME ) ).getValue();
			
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        // Both lists go through parseList, so an empty entry becomes null at the same index,
	        // keeping old and new aligned by position; for "a~b" and "x~y", a pairs with x and b
	        // with y.
	        String oldUserIds[] = parseList(oldIdsStr);
	        String newUserIds[] = parseList(newIdsStr);
	        
	        String[][] results = null;
	        try
	        {
	            // The lists are sent as parsed; nothing here checks that they have the same
	            // length.
	            results = directoryAdminService.updateUserIds(oldUserIds,newUserIds);
	        }
	        catch ( RemoteException re )
	        {
	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
	        }
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { UPDATE_USER_IDS_COMMAND_ARG_NAME } ) );
	        if ( results!= null && results.length > 0 )
	        {
	            for (int i=0;i<results.length;i++)
	            {
	                // Each result row is read as two elements, index 0 and index 1.
	                getPrinter().print( results[i][0] + " updated with " + results[i][1] );      
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
		}
    }
    
    /**
     * Group counterpart of the update-user-ids command, using the same old/new list arguments and
     * printing each returned pair.
     */
    private void handleUpdateGroupIdsRequest( CommandLine commandLine )
    {
		StringCommandLineArgument updateGroupIdsCmd = (StringCommandLineArgument)commandLine.getArgument( UPDATE_GROUP_IDS_COMMAND_ARG_NAME );
		String oldIdsStr = null;
		String newIdsStr = null;
		// we found updateGroupIds command
		if ( updateGroupIdsCmd != null )
		{
		    if ( commandLine.getArgument( OLD_IDS_ARG_NAME ) == null )
		    {
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { UPDATE_GROUP_IDS_COMMAND_ARG_NAME, OLD_IDS_ARG_NAME } );
				return;
			}
			oldIdsStr = ( (StringCommandLineArgument)commandLine.getArgument( OLD_IDS_ARG_NAME ) ).getValue();
			if ( commandLine.getArgument( NEW_IDS_ARG_NAME ) == null )
		    {
				getLog().error( Strings_CommonServices.E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED, new Object[] { UPDATE_GROUP_IDS_COMMAND_ARG_NAME, NEW_IDS_ARG_NAME } );
				return;
			}
			newIdsStr = ( (StringCommandLineArgument)commandLine.getArgument( NEW_IDS_ARG_NAME ) ).getValue();
			
			DirectoryAdminService directoryAdminService = getDirectoryAdminService();
	        String oldGroupIds[] = parseList(oldIdsStr);
	        String newGroupIds[] = parseList(newIdsStr);
	        
	        String[][] results = null;
	        try
	        {
	            results = directoryAdminService.updateGroupIds(oldGroupIds,newGroupIds);
	        }
	        catch ( RemoteException re )
	        {
	        	getLog().error( Strings_CommonServices.ERROR_PROCESSING_COMMAND, re );
	        }
	        getPrinter().print( Strings.TRACE_LINES_CMD_NAME.getText( new Object[] { UPDATE_GROUP_IDS_COMMAND_ARG_NAME } ) );
	        if ( results!= null && results.length > 0 )
	        {
	            for (int i=0;i<results.length;i++)
	            {
	                getPrinter().print( results[i][0] + " updated with " + results[i][1] );      
	            }
	        }
	        getLog().trace( Strings.TRACE_LINES );
		}
    }
    
	/**
	 * Reads the whole file and returns its lines trimmed and concatenated with no separator, so
	 * command boundaries come only from ";" terminators; an empty file gives an empty string.
	 */
	private String constructCommands( String commandFile ) throws IOException
	{
    	LineNumberReader commandReader = new LineNumberReader( new FileReader( commandFile ) );
		String line = commandReader.readLine();
		StringBuffer command = new StringBuffer();
		while (line != null)
		{
			// Trimming removes indentation and trailing spaces, which is also why adjacent lines
			// join without a space between them.
			command.append( line.trim() );
			line = commandReader.readLine();
		}
	    return command.toString(); 
	}
	
    /**
     * Runs parse, authenticate and dispatch in that order; a failed parse returns before the try,
     * so no logout is attempted.
     */
    public static void main(String[] args)
    {

    	DirectorySync cmd = new DirectorySync();

        // Returns when arguments are invalid or help was requested; in the help case usage has
        // already been printed.
        if (cmd.initCommandLine( args ) == false)
        {
			return;
        }
        
        try 
        {
            // The return inside try still goes through finally, so any partially obtained
            // authentication service is logged out.
            if (cmd.authenticate() == false)
            {
                return;
            }

            cmd.getLog().trace( Strings.TRACE_LINES );
            // Under SSO userPassword is never set, so null is logged as the user id.
            cmd.getLog().trace( Strings.TRACE_LOGGED_IN, new Object[]{ cmd.userPassword == null ? null : cmd.userPassword.getUserId() } );
            
            cmd.handleRequest();
        }
        finally
        {
            // Always runs, including when a command throws, so the session opened by authenticate
            // is closed.
            cmd.unauthenticate();
        }
    }

}
