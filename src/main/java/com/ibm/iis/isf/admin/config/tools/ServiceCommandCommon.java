/*
 * Serves as the shared base for admin commands. It keeps a numeric return code that failure paths
 * and deployment results overwrite. It logs in to the services tier once per instance, either by
 * SSO or with a user and password, against a URL or a host and port. It lazily creates an
 * unmanaged sandbox for AttributeItem queries and commits. It reads encrypted app-server admin
 * credentials from a MetadataServer.info resource and passes the shared deployment fields to an
 * AppServerAdmin. Subclasses must set commandLine before calling authenticate or getUserPassword,
 * because both read it directly.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.scheduling.SchedulingService;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IntCommandLineArgument;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.command.UserPassword;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.LoginException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.xml.sax.SAXException;

/**
 * @brief  Common base class for admin commands
 * @details Provides authentication, return codes, error logging and
 *          deployment to the application server.
 *
 */
public abstract class ServiceCommandCommon extends CommandSkeleton {

    /**
     * Set only after a login call returns normally; while true, authenticate returns at once
     * without logging in again, and unauthenticate clears it.
     */
    private boolean authenticated;
    /**
     * Assigned during authenticate and used later by unauthenticate to log out, so logout depends
     * on an earlier authenticate call.
     */
    private AuthenticationService authenticationService;
    /**
     * Created on the first getSandbox call; while it is still null, commitTransaction does
     * nothing.
     */
    protected SandboxWrapper sandbox;
    /**
     * Return codes that failure paths store in returnCode; 0 means success.
     */
    public static final int ERROR_CODE_INVALID_ARGUMENTS = 1;
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR = 2;
    public static final int ERROR_CODE_LOGIN_IN_ERROR = 3;
    public static final int ERROR_CODE_SERVICE_NOT_FOUND = 4;
    protected CommandLine commandLine;
    protected CommandLineArgumentDescriptor[] allCommandDescriptors;
    protected CommandLineArgumentDescriptor[] commonDescriptors;
    protected CommandLineArgumentDescriptor[] publicDescriptors;
    protected CommandLineArgumentDescriptor[] privateDescriptors;

    /**
     * Holds the last code set, so a later failure or a deploy result replaces an earlier value.
     */
    protected int returnCode = 0;

        // parameters shared by the commands
    protected String keys[] = null;
    protected String values[] = null;
    protected String[] propertyFiles = null;
    protected String configLocation = null;
    /**
     * Deployment settings read by deployToAppServer and undeployToAppServer; which admin call runs
     * depends on whether warFile, warName or sharedLibModuleName is non-null.
     */
    protected String warFile = null;
    protected boolean iisAuthRole = true;
    protected String libRef = null;
    protected boolean iisLibRef = true;
    protected boolean overwrite = true;
    protected String cluster = null;
    protected String virtualHost = null;
    protected String webServer = null;
    protected boolean autoStart = false;
    protected String contextRoot = null;
    protected String warName = null;
    protected String warModule = null;
	/**
	 * Default shared library name passed to deploySharedLib and unDeploySharedLib.
	 */
	protected String sharedLibName = "iis" ;
    protected String sharedLibModuleName = null;
    protected String srcDir = null;
	
	/**
	 * Property keys looked up in MetadataServer.info; their values are stored encrypted and
	 * decrypted in getWASUserPassword.
	 */
	private static final String WAS_ADMIN_USER = "WAS_ADMIN_USER";
    private static final String WAS_ADMIN_PW = "WAS_ADMIN_PW";

	public ServiceCommandCommon() {
		super();

		setReturnCode(0);
	}

	/**
	 * @return      the return code
	 */
	public int getReturnCode() {
		return returnCode;
	}
	/**
	 * @param     rtnCode    return code to set
	 */
	public void setReturnCode(int rtnCode) {
		returnCode = rtnCode;
	}

	/**
	 * One sandbox is reused by later queries and by commitTransaction for the life of the command.
	 */
	protected SandboxWrapper getSandbox() {
		if (sandbox == null) {
			sandbox = SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO);
		}
		return sandbox;
	}
	
	/**
	 * Returns AttributeItems keyed by name. A null key selects every item. Otherwise the key
	 * passes through the wildcard conversion and XMQL escaping, and is inserted in double quotes
	 * into a like clause. If two items share a name, the later one replaces the earlier in the
	 * map.
	 */
	protected HashMap<String,AttributeItem> getExistingItems(String key) throws Exception {
		String query = "select x from x in AttributeItem";
		if (key != null) {
			String keyXMQL = Args.convertToXMQL(Args.convertWildcard(true,key));
			query = query +" where x.name like \""+keyXMQL+"\"";
		}

		IQueryResult result = getSandbox().executeObjectQuery(query, "http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore", ObjectQueryOptions.ROOT_ONLY);

		List<Object> items = result.getAll();
		HashMap<String,AttributeItem> existingItems = new HashMap<String,AttributeItem>();
		for(Iterator<Object> iter = items.iterator(); iter.hasNext(); ) {
			// The cast holds because the query selects only AttributeItem objects.
			AttributeItem item = (AttributeItem)iter.next();		
			existingItems.put(item.getName(), item);
		}
		
		return existingItems;
	}
	/*
	 * logExceptionCode
	 * @param e - Throwable exception
	 * @param rtnCode - return code for the exception hit.
	 * logs the given exception
	 */
	protected void logExceptionCode(Throwable e, int rtnCode) {
		setReturnCode(rtnCode);
		if (e != null){
			System.out.println( Strings_Core.E_INVALIDARGS.getText() + e.getLocalizedMessage() );
		}
	}
	/*
	 * logExcepion
	 * @param e Throwable exception, which will be logged.
	 * logs the given exception
	 */
	protected void logException(Throwable e){
		if (e != null){
			final OutputPrinter outPrint = getPrinter();
			final LogHelper logHelp = this.getLog();
			if (outPrint != null && logHelp != null)
			{
				if(outPrint.isVerboseOn()){
					logHelp.error(Strings_Core.E_EXCEPTIONHASOCCURRED, e);
				}else{
					logHelp.error(Strings_Core.E_EXCEPTIONHASOCCURRED, e.getLocalizedMessage());
				}
			}
		}
	}
	/**
	 * @return      true if successfully authenticate
	 */
	protected boolean authenticate() {
		if (authenticated) {
	      return true;
	    }

		// Only the presence of the sso argument is checked, not its value; when it is present, the
		// user and password checks are skipped.
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument)commandLine.getArgument("sso");
		String user = null, password = null;
		UserPassword userPassword = null;
		if (argSSO == null) {
			try {
				// Any failure while reading the credentials (for example a bad auth file) sets
				// code 1 and ends the login.
				userPassword = this.getUserPassword();
			} catch (Exception e) {
				logExceptionCode(e, ERROR_CODE_INVALID_ARGUMENTS);
				return false;
			}
			// These early returns log a message but leave returnCode unchanged.
			if (userPassword == null) {
				this.getLog().log(Strings_Core.E_MISSINGUSER);
				return false;
			}
			user = userPassword.getUserId();
	        password = userPassword.getPassword();
	        if (user == null || user.length() == 0) {
	        	this.getLog().log(Strings_Core.E_MISSINGUSER);
	        	return false;
	        }
	        if (password == null || password.length() == 0) {
	        	this.getLog().log(Strings_Core.E_MISSINGPASSWORD);
	        	return false;
	        }
		}

		StringCommandLineArgument argHost = (StringCommandLineArgument)commandLine.getArgument(Constants.HOST_NAME.getText());
		IntCommandLineArgument argPort = (IntCommandLineArgument)commandLine.getArgument(Constants.PORT_NUMBER.getText());
		StringCommandLineArgument argUrl = (StringCommandLineArgument)commandLine.getArgument("url");
		boolean urlOption = false;
		boolean hostOrPortOption = false;
		String hostname = "";
		int port = -1;
		String url = "";
		// A URL wins over host and port. If host or port is also given, an info message is logged
		// and the URL is used. If neither a URL nor a host or port is given, an error is logged
		// and false is returned.
		if (argUrl != null){
			urlOption = true;
			url = argUrl.getValue();
		}
	    if (argHost != null){
	    	hostOrPortOption = true;
	    	hostname = argHost.getValue();
	    }
	    if (argPort != null){
	    	hostOrPortOption = true;
	    	port = argPort.getValue();
	    }
	    if (hostOrPortOption){
	    	if (urlOption){
	    		this.getLog().info(Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL);
	    	}else{
	    		this.getLog().info(Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED);
	    	}
	    }else if (!urlOption){
	    	this.getLog().error(Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY);
	    	return false;
	    }
	    StringBuffer serverUrl;
	    if (urlOption){
		    if (url == null || url.length() <=0){
		    	this.getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[]{"url"});
		    	return false;
		    }
	    	serverUrl = new StringBuffer(url);
	    }else{
		    if (hostname == null || hostname.length() <= 0) {
		    	this.getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[]{Constants.HOST_NAME.getText()});
		    	return false;
		    }
		    // -1 is the initial value, meaning no port argument was given.
		    if (port == -1){
		    	this.getLog().error(Strings_CommonServices.E_ARGS_REQUIRED, new Object[]{Constants.PORT_NUMBER.getText()});
		    	return false;
		    }
	    	serverUrl = new StringBuffer("https");
	    	serverUrl.append("://").append(hostname).append(":").append(port);
	    }
	    
	    try {
	        // The inner try handles certificate errors. If the user accepts the chain, the same
	        // kind of login is retried once. If the chain is refused, authenticated stays false
	        // and no return code is set. A failure in the retry falls through to the outer
	        // catches.
	        try {
	        authenticationService = getAuthenticationService();
			if (argSSO != null){
				authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
			}else{
				authenticationService.login(user, password!=null?password.toCharArray():null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
			}
			authenticated = true;			
	        } catch (X509CertificateException x509CertException) {
	            if (HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())) {
	    			if (argSSO != null){
	    				authenticationService.ssoLogin(serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
	    			}else{
	    				authenticationService.login(user, password!=null?password.toCharArray():null, serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
	    			}
	    			authenticated = true;
	            }
	        }
		} catch (javax.security.auth.login.LoginException e) {
			logExceptionCode(e, ERROR_CODE_LOGIN_IN_ERROR);
		} catch (MaintenanceModeException e) {
			logExceptionCode(e, ERROR_CODE_LOGIN_IN_ERROR);
		} catch (SessionLimitExceededException e) {
			logExceptionCode(e, ERROR_CODE_LOGIN_IN_ERROR);
		} catch (RemoteException e) {
			logExceptionCode(e, ERROR_CODE_LOGIN_IN_ERROR);
		} catch (IOException e) {
			logExceptionCode(e, ERROR_CODE_LOGIN_IN_ERROR);
		}
	    return authenticated;
	}

	/**
	 * @return      the user name and password given on the command line
	 */
	protected UserPassword getUserPassword() throws Exception {
	   	return checkCredParameters((StringCommandLineArgument)commandLine.getArgument(Constants.USER_NAME.getText()),
	   			                   (StringCommandLineArgument)commandLine.getArgument(Constants.PASSWORD_NAME.getText()), 
	   			                   (StringCommandLineArgument)commandLine.getArgument(Constants.AUTHFILE_NAME.getText()),
	   			                   false);
	}


	/**
	 * On ServiceNotFoundException, sets code 4 and returns null.
	 */
	protected AuthenticationService getAuthenticationService() {
		try {
			return ServiceFactory.getInstance().getService(AuthenticationService.class);
		} catch (ServiceNotFoundException e) {
			logExceptionCode(e, ERROR_CODE_SERVICE_NOT_FOUND);
		}
		return null;
	}
	
	protected SchedulingService getSchedulingService() {
		// Logs in first; returns null if login fails or if the service is not found (code 4).
		if (!authenticate()) return null;

		try {
			return ServiceFactory.getInstance().getService(SchedulingService.class);
		} catch (ServiceNotFoundException e) {
			logExceptionCode(e, ERROR_CODE_SERVICE_NOT_FOUND);
		}
		return null;
	}
	/**
	 * Commits only when a sandbox exists and is in a transaction. Any Throwable sets code 1 and is
	 * printed and logged, not rethrown.
	 */
	protected void commitTransaction() {
		if (sandbox != null) {
			try {
				if (sandbox.isInTransaction()) {
					sandbox.commitTransaction();
				}
			} catch (Throwable e) {
				setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		    	getPrinter().print(e.toString());
		        getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
			}
		}
	}
	protected void unauthenticate() {
		try {
			if (authenticated) {
				// The flag is cleared before logout, so a logout that throws still leaves the
				// command unauthenticated; the exception is ignored.
				authenticated = false;
				authenticationService.logout();
			}
		}
		catch (Exception e) {
		}
	}
	protected boolean isEmptyOrNull( String attribute ){
		return(attribute==null || "".equals(attribute));
	}
	
	/**
	 * True for a null array or for any null or empty element, e.g. {"a",""} gives true; an empty
	 * array gives false because the loop never runs.
	 */
	protected boolean isEmptyOrNull(String[] attributes) {
		boolean flag = false;
		if (attributes != null) {
			for (int i = 0; i < attributes.length; i++) {
				flag = (attributes[i] == null || "".equals(attributes[i]));
				if (flag) {
					break;
				}
			}
		}
		else {
			flag = true;
		}

		return flag;
	}	
	// Reads and decrypts the WAS admin credentials from MetadataServer.info
	protected UserPassword getWASUserPassword() {
		UserPassword userPassword = null;
		Properties metadataServerInfo = new Properties();

		// First looks beside this class, then falls back to the context class loader.
		InputStream is = ServiceCommandCommon.class.getResourceAsStream("MetadataServer.info");
		if( null == is )
		{
			is = Thread.currentThread().getContextClassLoader().getResourceAsStream("MetadataServer.info");
		}
		if (is != null) {
			try {
			// A load failure is only logged; the empty properties then trigger the missing-details
			// error below.
			metadataServerInfo.load(is);
			} catch (Exception e) {
				logException(e);
			}
			finally{
				try{
					is.close();
				}catch(Exception e){}
			}			
		}
		
		try{
			// Empty covers both a resource that was not found and one that failed to load; each
			// failure path sets code 1 and returns null.
			if (metadataServerInfo.isEmpty()) {
				throw new InvalidArgumentsException(Strings_Core.E_MISSING_WAS_DETAILS_IN_METADATASERVER_INFO.getText());
			}
			String wasUser = metadataServerInfo.getProperty(WAS_ADMIN_USER);
			String wasPassword = metadataServerInfo.getProperty(WAS_ADMIN_PW);
			
			if((isEmptyOrNull(wasUser)) || (isEmptyOrNull(wasPassword))){	
				throw new InvalidArgumentsException(Strings_Core.E_MISSING_USER_OR_PASSWORD.getText());
			}
			// Decrypted bytes are read as UTF-8 text.
			wasUser = new String(CryptoHelper.decrypt(wasUser) , "UTF-8" );
			wasPassword = new String(CryptoHelper.decrypt(wasPassword) , "UTF-8" );
			userPassword = new UserPassword(wasUser, wasPassword);	
		}catch(InvalidArgumentsException e){
			logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		}catch(DecryptException e){
			logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		}catch(UnsupportedEncodingException e){
			logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		}		
		return userPassword;
	}
		
	/**
	 * A WAR deployment takes priority over a shared library. If warFile and sharedLibModuleName
	 * are both null, nothing is deployed and returnCode is unchanged. Otherwise the admin call's
	 * result becomes the return code, and the listed exceptions set code 1.
	 */
	protected void deployToAppServer( AppServerAdmin admin, String wasUser, String wasPassword ){
		try
		{
			if( warFile != null )
			{
				int returnCodeValue = admin.deployWar(wasUser,wasPassword,warFile,warName,contextRoot,warModule,
						overwrite,autoStart,iisAuthRole,iisLibRef,libRef,cluster,virtualHost,webServer);
				setReturnCode( returnCodeValue );
			}else
			{
				if( sharedLibModuleName != null )
				{
					int returnCodeValue = admin.deploySharedLib(wasUser,wasPassword,sharedLibName,sharedLibModuleName,srcDir,overwrite,
							cluster );
					setReturnCode( returnCodeValue );
				}
			}
		}catch(BuildException e)
		{
			this.logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		} catch (IOException e) {
			this.logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		} catch (SAXException e) {
			this.logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		} catch (ParserConfigurationException e) {
			this.logException(e);
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
		}
	}

	/**
	 * Chooses WAR undeployment by warName, not warFile, and otherwise undeploys the shared library
	 * if sharedLibModuleName is set. If neither is set, returnCode is unchanged.
	 */
	protected void undeployToAppServer( AppServerAdmin admin, String wasUser, String wasPassword ){
		try
		{
			if( warName != null )
			{
				int returnCodeValue = admin.unDeployWar( wasUser, wasPassword, warModule,warName, cluster );
				setReturnCode( returnCodeValue );
			}else
			{
				if( sharedLibModuleName != null )
				{
					int returnCodeValue = admin.unDeploySharedLib( wasUser, wasPassword,sharedLibName, 
							sharedLibModuleName, cluster );
					setReturnCode( returnCodeValue );
				}
			}
		} catch(BuildException e)
		{
			this.logException( e );
			this.setReturnCode( ERROR_CODE_INVALID_ARGUMENTS );

		} catch (IOException e) {
			this.logException( e );
			this.setReturnCode( ERROR_CODE_INVALID_ARGUMENTS );

		} catch (ParserConfigurationException e) {
			this.logException( e );
			this.setReturnCode( ERROR_CODE_INVALID_ARGUMENTS );

		} catch (SAXException e) {
			this.logException( e );
			this.setReturnCode( ERROR_CODE_INVALID_ARGUMENTS );
		}
	}

}
