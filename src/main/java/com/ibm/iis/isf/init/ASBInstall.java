/*
 * Registers the local machine as a node with a primary server from the command line, and records
 * the outcome in a properties file. main accepts only the command registerNode, with the node
 * location as the second argument, and calls registerNode. It then writes ASBInstall.out in the
 * working directory; on failure the file holds an error key, and on success it holds no keys.
 * registerNode first logs in when the system property ascl.as.user is set. It then builds the node
 * from the local host name and package version, and the server from ascl.as.host and ascl.as.port.
 * It replaces any existing registration and logs out in a finally block.
 */
package com.ibm.iis.isf.init;

import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.NodeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.VersionInfo;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationServiceHelper;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Properties;

/**
 * Command Line utility for AS Boot process.
 */
public class ASBInstall 
{
	private static final JavaLogHelper log = new JavaLogHelper(ASBInstall.class.getName());

	public static void main(String[] args) {
		Properties result = new Properties();
		try {
			ASBInstall inst = new ASBInstall();
			// A missing first argument throws ArrayIndexOutOfBoundsException, which the catch
			// below records as the error like any other failure.
			if ("registerNode".equals(args[0])){
				inst.registerNode(args[1]);
			}
			else{
				// An unknown command is reported only in the result file; nothing is registered
				// and no exception is raised.
				result.setProperty("error", "Invalid command " + args[0]);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Properties.setProperty rejects null, so an exception with no message is recorded
			// by its class name instead.
			result.setProperty("error", e.getMessage() != null ? e.getMessage() : e.toString());
		}
		try {		
			// The output path is relative, so the file lands in the current working directory and
			// is overwritten on each run.
			FileOutputStream os = new FileOutputStream("ASBInstall.out");
			try {
			    result.store(os, "ASBInstall result");
			} finally {
			    os.close();
			}
		} catch (Throwable e) {
			// A failure to write the result file is only printed, and main still returns normally.
			e.printStackTrace();
		}	
	    	    
	}
	
	public void registerNode(String nodeLocation)
	{
		// authenticate either returns true or throws, so a login failure reaches main as a
		// RuntimeException before any node data is built.
		if(!authenticate())
			return;
    
        try 
        {
            Date time = new Date(System.currentTimeMillis());
            // create the info for this node
            String nodeName = InetAddress.getLocalHost().getHostName();
            ASBNode thisNode = new ASBNode();
            // ///////////
            // Set the node info 
            // ///////////
            thisNode.setName(nodeName);
            thisNode.setDisplayName(nodeName);
            thisNode.setDescription(nodeName + " registered by boot process.");
            thisNode.setLocation(nodeLocation);
            thisNode.setInstallDate(time);
            
            // The package version lookups read the jar manifest and return null when it does not
            // declare the attribute.
            String version = VersionInfo.getVersion(ASBNode.class.getPackage().getSpecificationVersion(), ASBNode.class.getPackage().getImplementationVersion());
            thisNode.setVersion(version);            
            
            // /////////////////////
            // Set the server info
            // /////////////////////
            RegisteredServer primaryServer = new RegisteredServer();
            String primaryServerHost = System.getProperty("ascl.as.host");
            String port = System.getProperty("ascl.as.port");
            primaryServer.setHostName(primaryServerHost);
            primaryServer.setName(primaryServerHost);
            // The port property must hold a decimal integer such as 9443; a missing or non-numeric
            // value throws NumberFormatException, which the catch below wraps.
            primaryServer.setPort(Integer.parseInt(port));
            primaryServer.setPrimaryServer(true);
            
            // /////////////////////
            // Now register and log appropriately
            // /////////////////////
            ASBNode oldNode = RegistrationServiceHelper.getNode();
            // A previous registration is reset before the new one is set, and its name and
            // location are logged.
            if(oldNode != null)
            {
                RegistrationServiceHelper.resetNode();
                log.info(Strings_Core.I_UNREGISTERING_NODE, new Object[] {oldNode.getName(), oldNode.getLocation()});
            }
            // A NodeAlreadyRegisteredException from here is swallowed by the first catch, so the
            // registration log line is skipped and main records no error.
            RegistrationServiceHelper.setNode(thisNode, primaryServer);
            log.info(Strings_Core.I_REGISTERING_NODE, new Object[] {nodeName, nodeLocation, port});

        }
        catch (NodeAlreadyRegisteredException e1)
        {
            // node already registered: ignored
        }
        catch (Exception e)
        {
            // Wrapping with the cause makes the RuntimeException message the cause's class name
            // and message, which main writes as the error.
            throw new RuntimeException(e);
        }
        finally
        {
        	logout();
        }

	}
	

	private boolean authenticate() 
	{
  		String user = System.getProperty("ascl.as.user");
		String password = System.getProperty("ascl.as.password");
		String host = System.getProperty("ascl.as.host");
		String port = System.getProperty("ascl.as.port");
		
		if(user==null)
			return true;
		
		try 
		{
			AuthenticationService authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
			StringBuffer serverUrl = new StringBuffer("https");
			serverUrl.append("://").append(host).append(":").append(Integer.parseInt(port));
			authenticationService.login(user , password.toCharArray(),serverUrl.toString(), new ClientInfo(ClientType.COMMAND.getId()));
		}
		catch (RuntimeException e) 
		{
			// RuntimeExceptions are rethrown as they are so they are not wrapped twice, while
			// checked exceptions and errors are wrapped.
			throw e;
		}
		catch (Throwable e) 
		{
			throw new RuntimeException(e);
		}

		return true;

	}
	

	/**
	 * Logout of the server
	 */
	private boolean logout()
	{

		// Log out
		AuthenticationService authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
		

		// Both checked exceptions become RuntimeException, and because this runs from the finally
		// block of registerNode, such an exception replaces any exception already leaving
		// registerNode.
		try 
		{
			authenticationService.logout();
		} 
		catch (SessionExpiredException e) 
		{
			throw new RuntimeException(e);
		} 
		catch (RemoteException e) 
		{
			throw new RuntimeException(e);
		} 
		
		return true;

	}
	
}
