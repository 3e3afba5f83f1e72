/*
 * Runs a command-line tool that logs in to a server and then lists or deletes sessions, or reads
 * or sets maintenance mode, through a session admin service. main calls processArgs to parse the
 * options. If that succeeds, handleRequest checks the option combinations, authenticates and hands
 * off to one of the process methods, each of which gets the service through getSessionAdmin. The
 * fields commandLine, authenticated, skipLogout and authenticationService are shared state across
 * these calls, and sessionHashMap remembers which session ids were already printed between
 * auto-update rounds. main always runs logout in its finally block and exits with returnCode,
 * which holds the code from the last failure recorded, or 0 when none was.
 */
package com.ibm.iis.isf.admin.session.tools;

import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.IntCommandLineArgument;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.security.auth.login.LoginException;

public class SessionAdminCommand extends CommandSkeleton
{

	/**
	 * Process exit codes passed to setReturnCode; each failure overwrites the previous value, so
	 * the process exits with the last one set.
	 */
	private static final int ERROR_CODE_INVALID_ARGUMENTS = 1;
	private static final int ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR = 2;
	private static final int ERROR_CODE_NO_IMPLEMENTATION_CLASS = 3;
	private static final int ERROR_CODE_REMOTE_ERROR = 4;
	private static final int ERROR_CODE_LOGIN_IN_ERROR = 5;
	private static final int ERROR_CODE_RUNTIME = 6;
	private static final int ERROR_CODE_INTERRUPTED = 7;
	
	/**
	 * Set by processArgs; handleRequest and authenticate read it without a null check, so they run
	 * only after processArgs has returned true.
	 */
	private CommandLine commandLine;
	/**
	 * Kept so that usage output can be printed again from handleRequest when the option
	 * combinations are rejected.
	 */
	private CommandLineArgumentDescriptor[] commandDescriptors;
	private int returnCode;
	/**
	 * Set after a successful login; authenticate returns at once when it is true, so repeated
	 * getSessionAdmin calls do not log in again.
	 */
	private boolean authenticated;
	/**
	 * Set after all user sessions are deleted, since that also removes this command's own session;
	 * logout then does nothing.
	 */
	private boolean skipLogout;
	/**
	 * Filled in by handleRequest before authenticate reads it to decide how to build the server
	 * URL.
	 */
	private boolean urlOption = false;
	private boolean hostOrPortOption = false;

	/**
	 * Used as a set of already printed session ids (key and value are the same id); it is never
	 * cleared, so later auto-update rounds print only sessions not seen before.
	 */
	private final HashMap<String,String> sessionHashMap;
	
	/**
	 * Null until authenticate fetches it from ServiceFactory; logout uses the same instance to end
	 * the session.
	 */
	private AuthenticationService authenticationService;
	
    /**
     * Passed to password logins; SSO logins build a new ClientInfo of the same type instead.
     */
    private final ClientInfo clientInfo;

	public SessionAdminCommand()
	{
		super();
		// Starts at 0 so that a run with no recorded failure exits successfully.
		setReturnCode(0);
		sessionHashMap = new HashMap<String,String>();
		authenticated = false;
		skipLogout = false;
		authenticationService = null;
		clientInfo = new ClientInfo(ClientType.COMMAND.getId());
	}
	
	public int getReturnCode() {
	    return returnCode;
	}
	
	public void setReturnCode(int returnCode) {
	    this.returnCode = returnCode;
	}
	
	/**
	 * Builds the option descriptors and parses aArgs into commandLine. Returns true only when
	 * parsing succeeds and help was not requested. When help is on, or parsing throws, it prints
	 * usage and returns false, so main skips handleRequest.
	 */
	private boolean processArgs(String[] aArgs) {
		// The default log helper is needed here because the command line's own helper does not
		// exist yet when parsing fails.
		LogHelper log = CommandLine.getDefaultCommandLogHelper();

		try{
			ArrayList<CommandLineArgumentDescriptor> commandDescriptorsList = new ArrayList<CommandLineArgumentDescriptor>();
						
			commandDescriptorsList.add(new CommandLineArgumentDescriptor( "url", "url", CommonOptions.URL_HELP,
                    true, true, false, CommandLineArgumentDescriptor.STRING, null ));
						
            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_HOST, Constants.A_HOST_SHORTCUT, Strings.A_HOST_HELP,
                    true, true, false, CommandLineArgumentDescriptor.STRING, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_PORT, Constants.A_PORT_SHORTCUT, Strings.A_PORT_HELP,
                    true, true, false, CommandLineArgumentDescriptor.INT, null));
			
			commandDescriptorsList.add(new CommandLineArgumentDescriptor( Constants.A_USER, Constants.A_USER_SHORTCUT, Strings.A_USER_HELP,
                    true, true, false, CommandLineArgumentDescriptor.STRING, null ));
			
			commandDescriptorsList.add(new CommandLineArgumentDescriptor( Constants.A_PASSWORD, Constants.A_PASSWORD_SHORTCUT, Strings.A_PASSWORD_HELP,
                    true, true, false, CommandLineArgumentDescriptor.STRING, null ));
			
			commandDescriptorsList.add(new CommandLineArgumentDescriptor( Constants.A_AUTHFILE, Constants.A_AUTHFILE_SHORTCUT,
			        Strings.A_AUTHFILE_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null ));
			
			commandDescriptorsList.add(new CommandLineArgumentDescriptor( "sso", "sso",
		               CommonOptions.SSO_HELP, true, false, false, CommandLineArgumentDescriptor.TOGGLE, null ));
			
            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_LIST_USER_SESSIONS, Constants.A_LIST_USER_SESSIONS_SHORTCUT, Strings.A_LIST_USER_SESSIONS_HELP,
                    true, false, false, CommandLineArgumentDescriptor.TOGGLE, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_LIST_SYSTEM_SESSIONS, Constants.A_LIST_SYSTEM_SESSIONS_SHORTCUT, Strings.A_LIST_SYSTEM_SESSIONS_HELP,
                    true, false, false, CommandLineArgumentDescriptor.TOGGLE, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_KILL_USER_SESSIONS, Constants.A_KILL_USER_SESSIONS_SHORTCUT, Strings.A_KILL_USER_SESSIONS_HELP,
                    true, false, false, CommandLineArgumentDescriptor.TOGGLE, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_KILL_SYSTEM_SESSIONS, Constants.A_KILL_SYSTEM_SESSIONS_SHORTCUT, Strings.A_KILL_SYSTEM_SESSIONS_HELP,
                    true, false, false, CommandLineArgumentDescriptor.TOGGLE, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_KILL_SESSION, Constants.A_KILL_SESSION_SHORTCUT, Strings.A_KILL_SESSION_HELP,
                    true, true, true, CommandLineArgumentDescriptor.STRING, null));

            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_AUTO_UPDATE, Constants.A_AUTO_UPDATE_SHORTCUT, Strings.A_AUTO_UPDATE_HELP,
                    true, true, false, CommandLineArgumentDescriptor.INT, null));
            
            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_SET_MAINTENANCE_MODE, Constants.A_SET_MAINTENANCE_MODE_SHORTCUT, Strings.A_SET_MAINTENANCE_MODE_HELP,
                    true, true, false, CommandLineArgumentDescriptor.STRING, null));
            
            commandDescriptorsList.add(new CommandLineArgumentDescriptor(
                    Constants.A_GET_MAINTENANCE_MODE, Constants.A_GET_MAINTENANCE_MODE_SHORTCUT, Strings.A_GET_MAINTENANCE_MODE_HELP,
                    true, false, false, CommandLineArgumentDescriptor.TOGGLE, null));

			// CommandLine and usage both take an array, so the list is converted once and kept in
			// commandDescriptors.
			commandDescriptors = commandDescriptorsList.toArray(new CommandLineArgumentDescriptor[commandDescriptorsList.size()]);

			commandLine = new CommandLine( commandDescriptors, aArgs );
			
			// The log and printer are installed only on a real run; until then getLog and
			// getPrinter may return null, which logException guards against.
			if (!commandLine.isHelpOn()) {
				setLog( commandLine.getLogHelper() );
				setPrinter( commandLine.getOutputPrinter() );
				return true;
			}
		} catch (InvalidArgumentsException e) {
            logException(e, ERROR_CODE_INVALID_ARGUMENTS);
			log.error( Strings_Core.E_INVALIDARGS, e.getMessage() );
		} catch (IllegalArgumentDescriptorException e) {
            logException(e, ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR);
			log.error( Strings_Core.E_INVALIDARGS, e.getMessage() );
		}

		CommandLine.usage( SessionAdminCommand.class, commandDescriptors );
		return false;
	}

	/**
	 * Notes any host/port options, authenticates, rejects conflicting option sets with usage
	 * output, runs the maintenance-mode option if given, and then runs at most one session action.
	 */
	private void handleRequest()
	{
        if (commandLine.getArgument("url") != null) {
            urlOption = true;
        }
        
        if (commandLine.getArgument(Constants.A_HOST) != null ||
            commandLine.getArgument(Constants.A_PORT) != null) {
            hostOrPortOption = true;
        }
        
        // authenticate prefers url over host and port, so host/port given together with url are
        // reported as unused; given alone, they are reported as deprecated.
        if (hostOrPortOption) {
            if (urlOption) {
                getLog().info(Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
            }
            else {
                getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
            }
        }
        
		// Login happens before the option combinations are checked, so even a rejected request has
		// logged in; main's logout ends that session.
		if (!authenticate())
			return;
		
        boolean killSessions = false;
        boolean listSessions = false;
        boolean maintenanceMode = false;
		
		if (commandLine.getArgument(Constants.A_KILL_SYSTEM_SESSIONS) != null ||
		    commandLine.getArgument(Constants.A_KILL_USER_SESSIONS) != null) 
		    killSessions = true;
		
		if (commandLine.getArgument(Constants.A_LIST_SYSTEM_SESSIONS) != null ||
		    commandLine.getArgument(Constants.A_LIST_USER_SESSIONS) != null) 
		    listSessions = true;

		// Rejected: list together with kill-all, kill-session together with either list or
		// kill-all, and auto-update with anything but list. For example, auto-update 5 with no
		// list option fails the last clause. The maintenance options are not part of this check,
		// so they run first and the session action follows.
		if ((killSessions && listSessions) ||
		    (killSessions && commandLine.getArgument(Constants.A_AUTO_UPDATE) != null) ||
		    (killSessions && commandLine.getArgument(Constants.A_KILL_SESSION) != null) ||
		    (listSessions && commandLine.getArgument(Constants.A_KILL_SESSION) != null) ||
		    (commandLine.getArgument(Constants.A_AUTO_UPDATE) != null && commandLine.getArgument(Constants.A_KILL_SESSION) != null) ||
		    (commandLine.getArgument(Constants.A_AUTO_UPDATE) != null && ! listSessions)) {
			CommandLine.usage( SessionAdminCommand.class, commandDescriptors );
			return ;
		}
		
        // Setting maintenance mode takes priority over querying it when both options are given.
        if (commandLine.getArgument(Constants.A_SET_MAINTENANCE_MODE) != null)
        {
            String value = ( (StringCommandLineArgument) commandLine.getArgument(Constants.A_SET_MAINTENANCE_MODE)).getValue();
            // Only the on and off strings are accepted, ignoring case; any other value is logged
            // and causes the usage text to be printed.
            if ( value == null ||
                 ( ! value.equalsIgnoreCase(Strings.A_MAINTENANCE_MODE_ON) && 
                   ! value.equalsIgnoreCase(Strings.A_MAINTENANCE_MODE_OFF) 
                 ))
            {
                getLog().log(Strings_Core.E_INVALIDARGS, '-' + Constants.A_SET_MAINTENANCE_MODE + ' ' + value);
                CommandLine.usage( SessionAdminCommand.class, commandDescriptors );
                return ;
            }
            // This flag only keeps the final branch from printing usage when maintenance mode was
            // the whole request.
            maintenanceMode = true;
            processSetMaintenanceMode(value);
        }
        else if (commandLine.getArgument(Constants.A_GET_MAINTENANCE_MODE) != null)
        {
            maintenanceMode = true;
            processGetMaintenanceMode();
        }
        
		if (listSessions)
		{
			IntCommandLineArgument autoUpdate = (IntCommandLineArgument) commandLine.getArgument(Constants.A_AUTO_UPDATE);
			// -1 means a single listing pass, because processListSessions stops when its interval
			// is 0 or less.
			int freq = -1;
			if (autoUpdate != null)
			    freq = autoUpdate.getValue();
			processListSessions(
			        commandLine.getArgument(Constants.A_LIST_USER_SESSIONS)!=null,
			        commandLine.getArgument(Constants.A_LIST_SYSTEM_SESSIONS)!=null,
			        freq
			);
		}
		else if (killSessions)
		{
			processKillSessions(
			        commandLine.getArgument(Constants.A_KILL_USER_SESSIONS)!=null,
			        commandLine.getArgument(Constants.A_KILL_SYSTEM_SESSIONS)!=null);
		}
		else if (commandLine.getArgument(Constants.A_KILL_SESSION) != null) {
			// getValues passes every session id given to the kill-session option.
			processKillSession(((StringCommandLineArgument) commandLine.getArgument(Constants.A_KILL_SESSION)).getValues());
		}
        else if ( ! maintenanceMode)
        {
            CommandLine.usage( SessionAdminCommand.class, commandDescriptors );
        }
	}
	
	/**
	 * Lists system sessions before user sessions in each round. With an interval of 0 or less it
	 * makes one pass. Otherwise it sleeps autoUpdate seconds (for example 10 gives 10000 ms) and
	 * repeats until interrupted or a remote error occurs. update is false on the first round and
	 * true afterwards, which makes displaySessions choose its "new session" messages.
	 */
	private void processListSessions(boolean userSessions, boolean systemSessions, int autoUpdate)
	{
		boolean update = false;
		try {
			SessionAdminService sessionSvc = getSessionAdmin();
			while (true) {
				if(systemSessions)
				{
					Session[] sessions =  sessionSvc.getAllSystemSessions();
					displaySessions(sessions,false,true,update);
				}
				if (userSessions)
				{
					Session[] sessions =  sessionSvc.getAllSessions();
					displaySessions(sessions,true,false,update);
				}
				if (autoUpdate <= 0)
				    break;
				Thread.sleep(autoUpdate * 1000);
				update = true;
			}
		} catch (InterruptedException e) {
			logException(e, ERROR_CODE_INTERRUPTED);
		} catch (RemoteException e) {
            logException(e, ERROR_CODE_REMOTE_ERROR);
		}
	}
	
	/**
	 * Logs one detail line for each session whose id is not yet in sessionHashMap and records that
	 * id, then logs a summary chosen by the kind of list and by update. Example: a first round
	 * with 3 user sessions gives 3 detail lines and the user-found message with count 3. A later
	 * round with one new session gives 1 line and the new-user message with count 1. No new
	 * sessions gives the no-new message with count 0. Because the map is shared, an id that
	 * appears in both lists is printed only once.
	 */
	private void displaySessions(Session[] sessions,boolean userSessions,boolean systemSessions,boolean update)
	{
		int newSessionCount = 0;
		for(int i = 0; i < sessions.length ; i++ )
		{
			boolean keyExists = false;
			keyExists = sessionHashMap.containsKey(sessions[i].getId());
			if(!keyExists)
			{
				StringBuffer buf = new StringBuffer();
				// Fields are wrapped in angle brackets in this order: user, id, creation time,
				// last update time, client host, client type.
				buf.append("<" + sessions[i].getUserId() + ">");
				buf.append("<" + sessions[i].getId() + ">");
				buf.append("<" + new Date(sessions[i].getCreationDate()) + ">");
				buf.append("<" + new Date(sessions[i].getLastUpdateDate()) + ">");
				buf.append("<" + sessions[i].getClientHostName() + ">");
				buf.append("<" + sessions[i].getClientType() + ">");

				getLog().info(Strings_Core.I_SESSION_DETAILS, buf.toString());
				sessionHashMap.put(sessions[i].getId(),sessions[i].getId());
				newSessionCount++;
			}
		}
		if (newSessionCount > 0) {
			if(userSessions) {
				if (update)
					getLog().info(Strings_Core.I_NEW_USER_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
				else
					getLog().info(Strings_Core.I_USER_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
			}
			else if(systemSessions) {
				if (update)  				
					getLog().info(Strings_Core.I_NEW_SYSTEM_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
				else	
				    getLog().info(Strings_Core.I_SYSTEM_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
			}
		} else {				
			if(userSessions)
			{
				if (update)
					getLog().info(Strings_Core.I_NO_NEW_USER_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
				else	
					getLog().info(Strings_Core.I_NO_USER_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
			}
			else if(systemSessions)
			{
				if (update)
					getLog().info(Strings_Core.I_NO_NEW_SYSTEM_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
				else	
				getLog().info(Strings_Core.I_NO_SYSTEM_SESSION_FOUND, new Object[]{new Date(), newSessionCount});
			}			
		}
	}
	
	/**
	 * Deletes system sessions before user sessions. Deleting user sessions also removes this
	 * command's own session, which is why skipLogout is set afterwards.
	 */
	private void processKillSessions(boolean userSessions, boolean systemSessions) 
	{
		try
		{
			SessionAdminService sessionSvc = getSessionAdmin();
			if (systemSessions)
			{
				sessionSvc.deleteAllSystemSessions();
				getLog().info(Strings_Core.I_ALL_SYSTEM_SESSION_KILLED);
			}
			if (userSessions) {
				sessionSvc.deleteAllSessions();
				skipLogout = true;	//logged out anyway
				getLog().info(Strings_Core.I_ALL_USER_SESSION_KILLED);
			}
		}
		catch (RemoteException e) {
            logException(e, ERROR_CODE_REMOTE_ERROR);
		}
	}
	
	private void processKillSession(String[] sessionIds) {
		try
		{
			SessionAdminService sessionSvc = getSessionAdmin();
			sessionSvc.deleteSessions(sessionIds);
			// The count reported is the number of ids requested, taken from the argument array,
			// not a count returned by the service.
			getLog().info(Strings_Core.I_SESSIONS_KILLED, sessionIds.length);
		}
		catch (RemoteException e) {
	        logException(e, ERROR_CODE_REMOTE_ERROR);
		}
	}
	
	/**
	 * Reads the session configuration and writes it back only when the requested state differs
	 * from the current one, so asking for the state already in place makes no write. It then
	 * prints the requested state.
	 */
	private void processSetMaintenanceMode(String value) 
	{
		try
		{
		    boolean 				isMaintenanceMode = false;
			SessionAdminService 	sessionSvc = getSessionAdmin();
			SessionConfiguration 	sessionConfig =  sessionSvc.getSessionConfiguration() ;
	        
			if (value.equalsIgnoreCase(Strings.A_MAINTENANCE_MODE_ON))
			{
			    if ( ! sessionConfig.isMaintenanceMode())
			    {
			        sessionConfig.setMaintenanceMode(true);
			        sessionSvc.setSessionConfiguration(sessionConfig);
			    }
			    isMaintenanceMode = true;
			}
            else if (value.equalsIgnoreCase(Strings.A_MAINTENANCE_MODE_OFF))
            {
                if (sessionConfig.isMaintenanceMode())
                {
                    sessionConfig.setMaintenanceMode(false);
                    sessionSvc.setSessionConfiguration(sessionConfig);
                }
            }
            // isMaintenanceMode is set to true only in the on branch, so off prints the off
            // string.
            getPrinter().print(Strings_Core.I_MAINTENANCE_MODE.getText(isMaintenanceMode ? Strings.A_MAINTENANCE_MODE_ON : Strings.A_MAINTENANCE_MODE_OFF ));
		}
		catch (RemoteException e) {
            logException(e, ERROR_CODE_REMOTE_ERROR);
		}
	}

    /**
     * Reads the session configuration and prints on or off from its maintenance flag; nothing is
     * written back.
     */
    private void processGetMaintenanceMode() 
    {
        try
        {
            SessionAdminService 	sessionSvc = getSessionAdmin();
            SessionConfiguration 	sessionConfig =  sessionSvc.getSessionConfiguration() ;
            boolean 				isMaintenanceMode = sessionConfig.isMaintenanceMode();

            getPrinter().print(Strings_Core.I_MAINTENANCE_MODE.getText(isMaintenanceMode ? Strings.A_MAINTENANCE_MODE_ON : Strings.A_MAINTENANCE_MODE_OFF ));
        }
        catch (RemoteException e) {
            logException(e, ERROR_CODE_REMOTE_ERROR);
        }
    }

	/**
	 * Records the return code first, so the code is set even when e is null or when the printer or
	 * log is not yet installed (main can call this before processArgs has set them). In verbose
	 * mode it logs the whole exception; otherwise it logs only the localized message.
	 */
	protected void logException(Exception e, int aReturnCode)
	{
	    setReturnCode(aReturnCode);
		if ( e == null ) {
			return;
		}
		final OutputPrinter outPrint = getPrinter();
		final LogHelper logHelp = getLog();
		if ((outPrint == null) || (logHelp == null)) {
			return;
		}
		if (outPrint.isVerboseOn()) {
			logHelp.error( Strings_Core.E_EXCEPTIONHASOCCURRED, e );
		} else {
			logHelp.error( Strings_Core.E_EXCEPTIONHASOCCURRED, e.getLocalizedMessage() );
		}
	}

    private boolean authenticate()
    {
        if (authenticated)
        {
            return true;
        }
        
        StringBuffer serverUrl;
        if (urlOption) {
            StringCommandLineArgument argUrl = (StringCommandLineArgument) commandLine.getArgument("url");
            serverUrl = new StringBuffer(argUrl.getValue());
        }
        else if (hostOrPortOption)
        {
            StringCommandLineArgument argHost = (StringCommandLineArgument) commandLine.getArgument(Constants.A_HOST);
            IntCommandLineArgument argPort = (IntCommandLineArgument) commandLine.getArgument(Constants.A_PORT);
            serverUrl = new StringBuffer("https");
            if (argHost != null && argPort != null) {
                serverUrl.append("://").append(argHost.getValue()).append(':').append(argPort.getValue());
            }
            else
            {
                getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
                return false;
            }
        }
        else
        {
            getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
            return false;
        }

		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine.getArgument("sso");
		
		UserPassword userPassword = null;
		String user = null;
		String password = null;
		
		// SSO skips the credential checks entirely, leaving user and password null.
		if (argSSO == null) {
		
				try {
					userPassword = checkCredParameters(
					        (StringCommandLineArgument)commandLine.getArgument(Constants.A_USER),
					        (StringCommandLineArgument)commandLine.getArgument(Constants.A_PASSWORD),
					        (StringCommandLineArgument)commandLine.getArgument(Constants.A_AUTHFILE),
					        false);
				} catch (Exception e) {
		            // Any exception while reading the credentials is treated as invalid arguments,
		            // which gives exit code 1.
		            logException(e, ERROR_CODE_INVALID_ARGUMENTS);
					return false;
				}
					
				if(userPassword == null) {
					getLog().log(Strings_Core.E_MISSINGUSER);
					return false;
				}
				
				user = userPassword.getUserId();
				password= userPassword.getPassword();
				
				// Empty strings count as missing, the same as null, for both the user and the
				// password.
				if(user == null || user.length() == 0) {
					getLog().log(Strings_Core.E_MISSINGUSER);
					return false;	
				}
				if (password == null || password.length() == 0) {
					getLog().log(Strings_Core.E_MISSINGPASSWORD);
					return false;	
				}		
		}
		
		try
		{
			try {
                authenticationService = ServiceFactory.getInstance().getService(
                        AuthenticationService.class);
				if (argSSO != null) {
					authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
				} else {
					authenticationService.login(user, password==null ? null : password.toCharArray(), serverUrl.toString(), clientInfo);
				}
				// skipLogout is reset so that a new login is always ended by logout.
				authenticated = true;
				skipLogout = false;
			} catch (X509CertificateException x509CertException) {
				// After a certificate exception, the user is prompted, and if the certificate is
				// accepted the same login is tried once more. An exception from that retry reaches
				// the outer catch blocks.
				if (HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())) {
					if (argSSO != null) {
						authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
					} else {
						authenticationService.login(user, password==null ? null : password.toCharArray(), serverUrl.toString(), clientInfo);
					}
					authenticated = true;
					skipLogout = false;
				}
			}
		}
		catch (LoginException e) {
            // Login, maintenance-mode, session-limit and remote failures all give exit code 5; any
            // other exception gives 1.
            setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
			getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
		}
		catch (MaintenanceModeException e) {
            setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
            getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
		}
        catch (SessionLimitExceededException e) {
            setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
            getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
        }
		catch (RemoteException e) {
            setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
			getLog().error(Strings_Core.E_LOGINFAILED, e.getLocalizedMessage());
		}
		catch (Exception e) {
            setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
			getLog().error(Strings_Core.E_INVALIDARGS2);
		}

		return authenticated;
	}
	
	/**
	 * Does nothing when not logged in or when this command's session was already deleted. The
	 * finally block resets both flags, so a second call is also a no-op.
	 */
	private void logout()
	{
		if (!authenticated || skipLogout)
			return;

		try {
			authenticationService.logout();
		} catch (SessionExpiredException e) {
            logException(e, ERROR_CODE_LOGIN_IN_ERROR);
		} catch (RemoteException e) {
            logException(e, ERROR_CODE_LOGIN_IN_ERROR);
		} finally {
			authenticated = false;
			skipLogout = false;
		}
	}

	/**
	 * Ensures a login first, which costs nothing once authenticated, then looks up the service.
	 * Returns null when login fails, or when the service is not found, in which case exit code 3
	 * is recorded.
	 */
	private SessionAdminService getSessionAdmin() {
		if (! authenticate())
			return null;
		
        try {
            return ServiceFactory.getInstance().getService(
                    SessionAdminService.class);
        } catch (ServiceNotFoundException snfe) {
            logException(snfe, ERROR_CODE_NO_IMPLEMENTATION_CLASS);
        } 

		return null;
	}

	
	/**
	 * Any exception escaping parsing or request handling is recorded as exit code 6. logout and
	 * System.exit run in finally on every path, so the process always ends with the recorded code.
	 */
	public static void main(String[] args )
	{

		SessionAdminCommand service = new SessionAdminCommand();

		try {
			if(service.processArgs(args)) {
				service.handleRequest();
			}
		} catch (Exception e) {
			service.logException(e, ERROR_CODE_RUNTIME);
		} finally {
			service.logout();

			int mainReturnCode = service.getReturnCode();
			System.exit(mainReturnCode);
		}
	}
	
	
}
