package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationException;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ASBNodeException;
import com.ibm.iis.isf.registration.ASBServer;
import com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ApplicationNotFoundException;
import com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException;
import com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.NodeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.NodeNotFoundException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.registration.ServerAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.registration.VersionInfo;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.spi.security.crypto.PublicKeyException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.List;

import org.xml.sax.InputSource;

public class RegistrationServiceHelper
{
    private static final LogHelper log = new JavaLogHelper (RegistrationServiceHelper.class.getName ());

    /**
     * Returns the <i>RegistrationService</i> object for the primary <i>ISF</i><code>
     * Server</code>. This object is used to issue interactive calls
     * to the <i>ISF</i><code>Server</code> and is used to perform
     * administration type actions related to the server and the node, such as registering
     * or unregistering and nodes. 
     * 
     * 
     * @return          The <i>RegistrationService</i><code>Server</code>.
     *
     * @throws  ServerNotFoundException If no <i>ISF</i><code>Server</code>
     *                                  is registered.
     *                                  
     * @throws  ASBServerConnectionException if the server has been registered 
     *          but it can't not be reach
     *          
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code>
     *                                            operation. 
     *
     */
   
    public static RegistrationService getRegistrationService ( ) throws ServerNotFoundException, ASBServerConnectionException, RegistrationServiceHelperException   
    {
        RegisteredServer primaryServer = null;
 		
        try
        {
           primaryServer = RegistrationHelper.getPrimaryRegisteredServer();
        }
        catch (FileLockException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
        
		// The primary server's host and port are passed on, although the lookup below does not use
		// them.
		return getRegistrationService(primaryServer.getHostName(), primaryServer.getPort());
    }

    /**
     * Returns the <i>RegistrationService</i> object for the specified registered server. 
     * This object is used to issue interactive calls to the <i>ISF</i><code>Server
     * </code> and is used to perform administration type actions related to the server
     * and the node, such as registering and unregistering ASBNodes
     * 
     * 
     * @param server                    A registered server.
     * 
     * @return The <i>RegistrationService</i><code>Server</code>.
     *
     * @throws  ASBServerConnectionException if the server has been registered 
     *          but it can't not be reach
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code>
     *                                            operation.
     * 
     * @see getRegistrationService ( ) 
     * 
     */
    
    public static RegistrationService getRegistrationService ( RegisteredServer server ) throws ASBServerConnectionException, RegistrationServiceHelperException
    {
        return getRegistrationService(server.getHostName(), server.getPort());
    }
    
    
    /**
     * Gets the registration service instance from the <code>ServiceFactory</code>.
     * The host name and port are not used for the lookup.
     * 
     * @param hostName - The host name of the ASBServer
     * @param port - the port
     * @return registrationService - the registration service instance
     * @throws ASBServerConnectionException if an issue occurs trying to get the registration service.
     */
   
    public static RegistrationService getRegistrationService ( String hostName, long port) throws ASBServerConnectionException
    {
         // Only the service factory is used; the host and port do nothing, so every overload gets
         // the same service instance.
         RegistrationService remoteASBRegService = null;
        
        try {

        	remoteASBRegService = ServiceFactory.getInstance().getService(RegistrationService.class);
    
        }
        catch (ServiceNotFoundException e) {
            throw new ASBServerConnectionException (e, null) ;
        }
        
 
        return remoteASBRegService;
    }


    
    /**
     * Registers an <i>ASBApplication</i> object.
     *  
     * 
     * @param application               The <i>ASBApplication</i> object to be registered.
     *
     * @throws NodeNotRegisteredException If a node is not registered on this
     *                                    <i>ISF</i><code>Server</code>.
     * 
     * @throws ApplicationAlreadyRegisteredException If an <i>ASBApplication</i>
     *                                                object with the same name has
     *                                                already been registered on this
     *                                                <i>ISF</i><code>Server</code>.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code>
     *                                            operation. 
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @see ASBApplication
     */
    
    public static void registerApplication ( ASBApplication application ) throws 
            NodeNotRegisteredException, 
            ApplicationAlreadyRegisteredException, 
            ASBServerConnectionException, 
            RegistrationServiceHelperException, 
            FileLockException
    {
        // All updates follow the same order: lock the file, change the parsed descriptor in
        // memory, call the primary server, and write back only if that call succeeds; an exception
        // before the write leaves the file as it was.
        try
        {
            RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
            try
            {
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                if (rsd.getASBNode() == null) {
                    throw new NodeNotRegisteredException(null);
                }
                // A registered node implies a primary server; this check enforces that rule
                // instead of returning a result.
                if (! rsd.hasPrimaryServer())
                    throw new AssertionError(!rsd.hasPrimaryServer());
                RegisteredServer primaryServer = rsd.getPrimaryServer();
                ASBNode node = rsd.getASBNode();
                ASBApplication[] apps = node.getRegisteredApplications();
                // A node with no application array gets a one-element array rather than an append.
                if (apps == null) {
                    node.setRegisteredApplications(new ASBApplication[] { application });
                }
                else {
                    // Names are compared exactly, so names that differ only in case count as
                    // different applications.
                    for (int i = 0; i < apps.length; i++) {
                        if (apps[i].getName().equals(application.getName())) {
                            throw new ApplicationAlreadyRegisteredException(application.getName(), node.getName(), null);
                        }
                    }
                    // The array is grown by one, keeping the existing order and adding the new
                    // application at the end.
                    ASBApplication[] newApps = new ASBApplication[apps.length + 1];
                    System.arraycopy(apps, 0, newApps, 0, apps.length);
                    newApps[apps.length] = application;
                    node.setRegisteredApplications(newApps);
                }
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer);
                    // The node name comes from the local file, so the server receives the name
                    // that this machine has registered.
                    registrationService.registerApplication(node.getName(), application);
                }
                catch (ApplicationAlreadyRegisteredException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (NodeNotFoundException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (ASBApplicationException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (ApplicationTypeNotRegisteredException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (RemoteException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                writeBytes(raf, rsd.toXMLByteArray());
            }
            finally
            {
                raf.close();
            }
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }

        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }

    /**
     * Returns an <i>ASBApplication</i> object associated with an application
     * name.
     * 
     * @param applicationName           The name of <code>ASBApplication</code>.
     *
     * @return                          The <i>ASBApplication</i> object.
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @see ASBApplication
     *
     */
    
    public static ASBApplication getApplication ( String applicationName ) throws FileLockException, RegistrationServiceHelperException
    {
        try
        {
            return RegistrationHelper.getApplication(applicationName);
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }

    /**
     * Returns an array that contains all registered <i>ASBApplication</i>
     * objects for the node that is registered on this <i>ISF</i><code>
     * Server</code>.
     *
     * @return                          An array of the registered <i>
     *                                  ASBApplication</i> objects.
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @see ASBApplication
     *
     */
    
    public static ASBApplication[] getApplications ( ) throws FileLockException, RegistrationServiceHelperException
    {
        try
        {
            return RegistrationHelper.getApplications();
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }

    /**
     * Unregisters an <i>ASBApplication</i> object associated with a specified
     * name.
     * 
     * @param applicationName           The name of the <code>ASBApplication</code>.
     *
     * @return                          The unregistered <i>ASBApplication</i>
     *                                  object. 
     *
     * @throws ApplicationNotFoundException If an <i>ASBApplication</i> object
     *                                      cannot be found.
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            while invoking the <code>RegistrationService</code> operation. 
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @see ASBApplication
     *
     */
    
    public static ASBApplication unregisterApplication ( String applicationName ) throws ApplicationNotFoundException, FileLockException, NodeNotRegisteredException, ASBServerConnectionException, RegistrationServiceHelperException
    {
        try
        {
            RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
            try
            {
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                if (rsd.getASBNode() == null)
                    throw new NodeNotRegisteredException(null);
                if (! rsd.hasPrimaryServer())
                    throw new AssertionError(!rsd.hasPrimaryServer());
                RegisteredServer primaryServer = rsd.getPrimaryServer();
                ASBNode node = rsd.getASBNode();
                ASBApplication[] apps = node.getRegisteredApplications();
                ASBApplication application = null;
                if (apps == null || apps.length == 0) {
                       throw new ApplicationNotFoundException ( applicationName, node.getName ( ), null );
                }
                boolean found = false;
                // Sized for removing exactly one entry; with three applications the new array
                // holds two.
                ASBApplication[] newApps = new ASBApplication[apps.length - 1];
                int index = 0;
                for (int i = 0; i < apps.length; i++) {
                    // Every entry with the matching name is dropped and the last one is returned,
                    // although the array has room for removing just one.
                    if (apps[i].getName().equals(applicationName)) {
                        application = apps[i];
                        found = true;
                        continue;
                    }
                    // Guards the copy when no name matches, since then every entry would be copied
                    // into an array one slot short.
                    if (index < newApps.length)
                        newApps[index++] = apps[i];
                }
                // The shortened array is set before the not-found check, but the file is written
                // only further down, so a missing name leaves the stored file unchanged.
                node.setRegisteredApplications(newApps);
                if (! found)
                       throw new ApplicationNotFoundException ( applicationName, node.getName ( ), null );
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer);
                    
                    registrationService.unregisterApplication(node.getName(), applicationName);
                }
                catch (NodeNotFoundException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (RemoteException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                writeBytes(raf, rsd.toXMLByteArray());
                return application;
            }
            finally
            {
                raf.close();
            }
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch ( ApplicationNotFoundException ex) {
        	// Rethrown as is so the IOException handler below cannot wrap it.
        	throw ex;
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }

    /**
     * Assigns an <i>ASBNode</i> object that you want to register to an <i>ISF
     * </i><code>Server</code> and registers the node with that server.
     * The node certificate is added to the node properties when available.
     * 
     * @param node                      The <i>ASBNode</i> object.
     * 
     * @param primaryServer             The <i>RegisteredServer</i> object.
     * 
     * @throws  NodeAlreadyRegisteredException If the node is already registered.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @throws  ASBServerConnectionException If unable to connect to ASB Server
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @see ASBNode
     * @see RegisteredServer
     *
     */
    
    public static void setNode ( ASBNode node, RegisteredServer primaryServer ) throws NodeAlreadyRegisteredException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
        // Starts true so the finally block only clears the primary flag when this call was the one
        // that set it.
        boolean wasPrimary = true;
        try
        {
            // The node certificate is appended as a property before the file lock is taken, so the
            // node object passed in is changed even if registration later fails.
            String nodeCert = CryptoHelper.encodePublicKeyInfo(CryptoHelper.getNodeCertificate());
            
            // With no certificate the node properties are left untouched.
            if( nodeCert != null )
            {
            	ConfigProperty[] props = node.getProperties();
            	if( props != null )
            	{
            		ConfigProperty[] newProps = new ConfigProperty[props.length + 1];
            		System.arraycopy( props, 0, newProps, 0, props.length );
            		props = newProps;
            	}
            	else
            	{
            		props = new ConfigProperty[1];
            	}
            	// The new slot is always the last one, whether the array was grown by one or
            	// created with a single element.
            	props[props.length - 1] = new ConfigProperty();
            	props[props.length - 1].setName("NODE_CERTIFICATE");
            	props[props.length - 1].setValue(nodeCert);
            	node.setProperties(props);
            }
            
            RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
            try
            {
                // The flag is set before the descriptor is built, so a server added to the list
                // below is already written as primary.
                if (!(primaryServer.isPrimaryServer())) {
                    primaryServer.setPrimaryServer(true);
                    wasPrimary = false;
                }
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                if (rsd.getASBNode() != null)
                    throw new NodeAlreadyRegisteredException(rsd.getASBNode().getName(), null);
                // A file with no node is expected to have no primary server either; finding one
                // means the file breaks that rule.
                if (rsd.hasPrimaryServer())
                    throw new AssertionError(rsd.hasPrimaryServer());
                // A server already in the list for the same host and port is reused and promoted,
                // rather than adding a second entry for it.
                RegisteredServer oldServer = rsd.getServer(primaryServer.getHostName(), primaryServer.getPort());
                if (oldServer != null) {
                    rsd.setASBNode(node);
                    oldServer.setPrimaryServer(true);
                    oldServer.setName(primaryServer.getName());
                }
                else {
                    rsd.setASBNode(node);
                    rsd.getServers().add(primaryServer);
                }
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer );
                    // The remote registration runs before the file is written, so a failed remote
                    // call leaves the local file unchanged.
                    registrationService.registerNode(rsd.getASBNode());
                }
                catch (NodeAlreadyRegisteredException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (ASBNodeException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                
                catch (ServerNotFoundException exception)
                {
                	throw new RegistrationServiceHelperException(exception, null);
                }
                // Written only after the remote call succeeds, so the file and the server agree on
                // the registered node.
                writeBytes(raf, rsd.toXMLByteArray());
            }
            finally
            {
                // The caller's server object was flagged as primary only so that it is stored that
                // way in the descriptor; the flag is cleared again here, on success or failure, so
                // the caller's object ends as it was passed.
                if (!wasPrimary) {
                    primaryServer.setPrimaryServer(false);
                }
                raf.close();
            }
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
        catch (PublicKeyException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }

    /**
     * Unregisters the <i>ASBNode</i> object currently registered on an <i>ISF
     * </i><code>Server</code>.
     * 
     * @throws NodeNotFoundException If the <i>ASBNode</i> object is not
     *                               registered.
     * 
     * @throws  ASBServerConnectionException If unable to connect to ASB Server
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @see setNode ( ASBNode, RegisteredServer )
     *
     */
    
    public static void resetNode ( ) throws NodeNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
        try
        {
            RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
            try
            {
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                // The literal text "null" is passed as the node name, since none is available
                // here.
                if (rsd.getASBNode() == null)
                    throw new NodeNotFoundException("null", null);
                if (!rsd.hasPrimaryServer())
                    throw new AssertionError(rsd.hasPrimaryServer());
                RegisteredServer primaryServer = rsd.getPrimaryServer();
                
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer );
                    registrationService.unregisterNode(rsd.getASBNode().getName());
                }
                catch (NodeNotFoundException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (ServerNotFoundException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                // The primary entry is kept in the list but loses its flag, so the server stays
                // known after the node is removed.
                rsd.getServer(primaryServer.getHostName(), primaryServer.getPort()).setPrimaryServer(false);
                // Clearing the node together with the primary flag gives the state that setNode
                // expects next time.
                rsd.setASBNode(null);
                writeBytes(raf, rsd.toXMLByteArray());
            }
            finally
            {
                raf.close();
            }
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (NodeNotFoundException e) {
        	throw e;
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }

    /**
     * Returns an <i>ASBNode</i> object registered on this <i>ISF</i><code>
     * Server</code>.
     *
     * @return                          The <i>ASBNode</i> object registered 
     *                                      on this <i>ISF</i><code>Server</code>.
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     * @see ASBNode
     *
     */
    
    public static ASBNode getNode ( ) throws FileLockException,  RegistrationServiceHelperException
    {
        try
        {
            return RegistrationHelper.getNode();
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }

    /**
     * Removes information registered for the <i>ASBNode</i> and *ASB Server* on the local
     * server's registered servers file. If a primary server is registered, the node is
     * unregistered from it first. Calling 
     * this operation empties the registered servers list and removes data that is stored locally.
     * 
     *
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @throws  ASBServerConnectionException If the server has been registered
     *          but it can't not be reach
     */
    
    public static void deleteLocalServersRegistry ( ) throws ASBServerConnectionException, FileLockException,  RegistrationServiceHelperException
    {
        try
        {
        	RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        	
            try
            {
            	
            	// An empty file has nothing to parse and nothing to unregister, so it is left
            	// empty.
            	if (raf.length () == 0) { 
            		return;
            	}
            	
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                ASBNode thisNode = rsd.getASBNode();
                // A node is unregistered remotely only when a primary server exists; the local
                // file is truncated in either case, but only if that remote call succeeds.
                if(rsd.hasPrimaryServer()){
                    RegisteredServer primaryServer = rsd.getPrimaryServer();
                    try{
            			RegistrationService rs = getRegistrationService ( primaryServer );
            				rs.unregisterNode (thisNode.getName ());
            		}
            		catch (NodeNotFoundException e)	{
            			throw new RegistrationServiceHelperException (e, null);
                    }
            		catch (ServerNotFoundException e) {
            			throw new RegistrationServiceHelperException (e, null);
                    }
            	}
                // Truncated to zero bytes instead of rewritten, so later readers see the same
                // empty file handled at the top of this method.
                raf.getChannel().truncate( 0L );
            }
            finally
            {
                raf.close();
            }
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    
    
    /**
     * Returns a value indicating whether a remote server is currently
     * registered.
     * 
     * @param name       The host name where the server is running
     * @param iiopPort   The ISF Server port to connect to when sending a request
     *                     
     * @return True if is registered, False otherwise.
     *
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     */
    
    public static boolean isServerRegistered(String name, long iiopPort)	throws FileLockException, RegistrationServiceHelperException {
    	
        try
        {
        	// Read-only lookups parse the file without the write lock and can see data that a
        	// concurrent update is still changing.
        	RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(RegistrationHelper.getReadOnlyInputSource());
        	List<RegisteredServer> servers = rsd.getServers();
        	RegisteredServer s;
        	for (int i = 0; i < servers.size(); i++){
        		s = servers.get(i);
                // The host name is compared ignoring case and the port must be equal.
                if(name.equalsIgnoreCase(s.getHostName()) && iiopPort == s.getPort()) {
                	return true;
                }
        	}
        	return false;
    	}
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (RegistrationHelperException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    /**
     * Returns a RegisteredServer associated with the host name and IIOP port 
     * specified if the server is registered for an ASBNode. 
     * 
     * @param name       The host name where the server is running
     * @param iiopPort   The ISF Server port to connect to when sending a request
     *                     
     * @return RegisteredServer object, or null if not found
     *
     * @throws  ServerNotFoundException Declared only; a server that is not registered
     *                                  yields null.
     *  
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            accessing the registered servers file. 
     * 
     */
    
    public static RegisteredServer getRegisteredServer(String name, long iiopPort)	throws ServerNotFoundException, FileLockException, RegistrationServiceHelperException {
    	 try
         {
         	RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(RegistrationHelper.getReadOnlyInputSource());
         	List<RegisteredServer> servers = rsd.getServers();
         	RegisteredServer s;
         	for (int i = 0; i < servers.size(); i++){
         		s = servers.get(i);
                 if(name.equalsIgnoreCase(s.getHostName()) && iiopPort == s.getPort()) {
                 	return s;
                 }
         	}
         	// A missing server gives null here; ServerNotFoundException is never thrown by this
         	// method.
         	return null;
     	}
         catch (RegisteredServersDescriptorParseException rsdpe)
         {
             throw new RegistrationServiceHelperException(rsdpe, null);
         }
         catch (RegistrationHelperException e)
         {
             throw new RegistrationServiceHelperException(e, null);
         }
    }
    
    /**
     * Returns a list of RegisteredServer objects if there is any server registered. 
     * A reference to the ASBServer that hosts the
     * ISF Server to which the ASBNode registers itself is maintained in the
     * registered servers file.
     * 
     * @return List of the registered servers
     *                          
     * @throws FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs
     *                                            during RegisteredServersDescriptor.getServers()
     *                                            operation. 
     * 
     * @see RegisteredServersDescriptor
     * 
     */
    
    public static List<RegisteredServer> getRegisteredServers() throws FileLockException, RegistrationServiceHelperException {
    	
        try
        {
        	RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(RegistrationHelper.getReadOnlyInputSource());
        	return rsd.getServers();
    	}
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
            throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (RegistrationHelperException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    /**
     * Returns the primary server that the local node registered with.  
     * 
     * @return RegisteredServer that could be used to get a remote service
     *                                  
     * @throws  ServerNotFoundException If primary ASBServer was not found  
     *  
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the registered servers file.
     *                                             
     * @see ServerNotFoundException
     */
    
    public static RegisteredServer getPrimaryRegisteredServer() throws ServerNotFoundException, FileLockException, RegistrationServiceHelperException {
		
		try
		{
			return RegistrationHelper.getPrimaryRegisteredServer();
		}
		catch (RegistrationHelperException e)
		{
			throw new RegistrationServiceHelperException(e, null);
		}
	}
    
    /**
     * Returns the <i>ASBServer</i> configuration object of the primary registered server.
     * 
     * This method checks whether the primary server can be found in the registered servers
     * file before asking the registration service for the server configuration.  
     * 
     * If the primary server cannot be found, or no configuration is returned, this method
     * throws a ServerNotFoundException.
     * 
     * If the registration service call fails remotely, an ASBServerConnectionException is thrown.
     *
     * @return                      The ASBServer configuration object
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the registered servers file.                                   
     * 
     * @throws  ServerNotFoundException If unable to locate data of the registered primary server 
     *                                  on the local host
     *                                  
     * @throws  ASBServerConnectionException If the primary server cannot be reached   
     * 
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @see ASBServer
     * @see ServerNotFoundException
     * @see ASBServerConnectionException
     * 
     */
    
    public static ASBServer getPrimaryASBServer( ) throws ServerNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
    	try
    	{
    		// The true argument is passed to the locking helper here, unlike every update method
    		// in this class.
    		RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile(true);
    		try
    		{
    			RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
    			RegisteredServer primaryServer = rsd.getPrimaryServer();
    			
    			// A file without a primary server is reported as not found instead of failing on a
    			// null server.
    			if (primaryServer == null)
    				throw new ServerNotFoundException(null);
    			
                ASBServer server = null;
                
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer );
                    server = registrationService.getASBServerConfiguration ( );
                }
                catch (RemoteException e ) 
                {
                    // Remote failures are reported as a connection error here, while most other
                    // methods wrap them in RegistrationServiceHelperException.
                    throw new ASBServerConnectionException (e, null) ;
                }
                
                // An empty answer from the server is treated the same as a missing primary server.
                if ( server == null )
                    throw new ServerNotFoundException(null);
    			    			
    			return server;
    		}
    		finally
    		{
    			raf.close();
    		}
    	}
    	catch (RegisteredServersDescriptorParseException rsdpe)
    	{
    		throw new RegistrationServiceHelperException(rsdpe, null);
    	}
    	catch (ServerNotFoundException e)
    	{
    		// Rethrown as is so the IOException handler below cannot wrap it.
    		throw e;
    	}
    	catch (IOException e)
    	{
    		throw new RegistrationServiceHelperException(e, null);
    	}
    }

    /**
     * Assigns a host name and IIOP port of a RegisteredServer as the primary server. If the 
     * ASBNode is currently registered in another server, the node is unregistered from that server and 
     * then registered in the specified one.
     * A reference to the ASBServer that hosts the
     * ISF Server where the ASBNode registers itself is maintained in the
     * registered servers file.
     * 
     * @param name      The host name of the registered server to use as primary one
     * 
     * @param iiopPort  The ISF Server port of the registered server to use as primary one
     *                       
     * @throws  ServerNotFoundException If the server is not found
     * 
     * @throws  ASBServerConnectionException If there is a connection problem to the new server
     *
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @see ASBServer
     * @see ServerNotFoundException
     * @see ASBServerConnectionException
     * @see FileLockException
     * @see RegistrationServiceHelperException
     */
    
    public static void changePrimaryRegisteredServer(String name, long iiopPort)	throws ServerNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException {
    	
    	RegisteredServer oldPrimaryServer = null;
    	RegisteredServer newPrimaryServer = null;
        try
        {
        	RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        	try
        	{
        		RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
        		List<RegisteredServer> servers = rsd.getServers();
    			RegisteredServer server;
    			// One pass finds the current primary and the target; when both are the same
    			// server, the flag set here stays set and the node is unregistered and then
    			// registered on that same server.
    			for (int i = 0; i < servers.size(); i++){
    				server = servers.get(i);
    				if(server.isPrimaryServer()){
    					oldPrimaryServer = server;
    				}
    				if(name.equalsIgnoreCase(server.getHostName()) && iiopPort == server.getPort()){
    					newPrimaryServer = server;
    					newPrimaryServer.setPrimaryServer(true);
    				}
    			}
    			// Nothing has been sent to a server yet, so an unknown target fails with no remote
    			// change.
    			if(newPrimaryServer == null){
    				throw new ServerNotFoundException(null);
    			}
    			
    			// the previous primary server, if any, loses the flag and the node is unregistered from it
    			if(oldPrimaryServer != null){
    				// The flag is cleared only on the parsed copy; it reaches the file only if
    				// both remote calls succeed.
    				if (oldPrimaryServer != newPrimaryServer) {
    					oldPrimaryServer.setPrimaryServer(false);
    				}
            		try{
            			RegistrationService rs = getRegistrationService ( oldPrimaryServer );
            			
            				rs.unregisterNode (rsd.getASBNode().getName ());
            		}
            		catch (NodeNotFoundException e)	{
            			throw new RegistrationServiceHelperException (e, null);
                    }
            		catch (ServerNotFoundException e) {
            			throw new RegistrationServiceHelperException (e, null);
                    }
    			}

    			boolean moved = false;
    			try
    			{
    				RegistrationService rs = getRegistrationService ( newPrimaryServer );
    				// If this registration fails after the old server already dropped the node,
    				// the node is registered on the old primary again, matching the file.
    				rs.registerNode(rsd.getASBNode());
    				moved = true;
                }
                catch (NodeAlreadyRegisteredException e)
                {
                	throw new RegistrationServiceHelperException (e, null);
                }
    			catch (ASBNodeException e)
                {
                	throw new RegistrationServiceHelperException (e, null);
                }
                catch (ServerNotFoundException e)
                {
                	throw new RegistrationServiceHelperException (e, null);
                }
                finally
                {
                	if (!moved && oldPrimaryServer != null) {
                		restoreNode(oldPrimaryServer, rsd.getASBNode());
                	}
                }

        		// Saves the new primary flags only after the node has moved on both servers.
        		writeBytes(raf, rsd.toXMLByteArray());
        	}
        	finally
        	{
        		raf.close();
        	}
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
        	throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    /**
     * Add RegisteredServer object into the list of registered servers maintained by the local ASBNode.
     * 
     * @param server The RegisteredServer object
     *                       
     * @throws  ServerAlreadyRegisteredException If the server is already registered
     *
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the registered servers file. 
     * 
     * @see ServerAlreadyRegisteredException
     * @see FileLockException
     * @see RegistrationServiceHelperException
     */
    
    public static void registerServerWithNode(RegisteredServer server) throws ServerAlreadyRegisteredException, FileLockException, RegistrationServiceHelperException {
		
    	// The duplicate key is host name and port joined with no separator, compared ignoring
    	// case, so "hostA" + 12 and "hostA1" + 2 both give "hostA12" and are treated as the same
    	// server.
    	String id = server.getHostName() + server.getPort();
    	List<RegisteredServer> servers = null;
        try
        {
        	// Declared inside the outer try so the finally block below can see whether the
        	// caller's primary flag was cleared.
        	boolean wasPrimary = false;
        	RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        	try
        	{
        		RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
        		servers = rsd.getServers();
        		RegisteredServer s;
        		String comparedID;
        		for (int i = 0; i < servers.size(); i++){
        			s = servers.get(i);
        			comparedID = s.getHostName() + s.getPort();
        			if(id.equalsIgnoreCase(comparedID)) {
        				throw new ServerAlreadyRegisteredException(comparedID, null);
        			}
        		}
        		// A server that arrives flagged as primary is stored unflagged, so the file keeps
        		// at most the one primary set through setNode or changePrimaryRegisteredServer.
        		if(server.isPrimaryServer()){   // primary server cannot be added directly, use changePrimaryRegisteredServer()
        			server.setPrimaryServer(false);
        			wasPrimary=true;
        			log.warn(Strings_CommonServices.W_REGISTRATION_SERVICE_HELPER_CANNOT_ADD_PRIMARY_SERVER, new Object[]{server.getHostName()});
        		}

        		servers.add(server);
        		writeBytes(raf, rsd.toXMLByteArray());
        	}
        	finally
        	{
        		// The primary flag is restored on the caller's object even when the write fails,
        		// so the caller never sees its argument changed by this call.
        		if(wasPrimary){
        			server.setPrimaryServer(true);
        		}
        		raf.close();
        	}
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
        	throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    /**
     * Remove RegisteredServer object from the list of registered servers maintained by the local ASBNode.
     * The primary server cannot be removed.
     * 
     * @param name      The host name of the registered server to remove
     * 
     * @param iiopPort  The ISF Server port of the registered server to remove
     *                       
     * @throws  ServerNotFoundException If the server is not found
     *
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If the server is the primary one or an error occurs while
     *                                            invoking the java.io.RandomAccessFile API operation. 
     * 
     * @see ServerNotFoundException
     * @see FileLockException
     * @see RegistrationServiceHelperException
     */
    
    public static void unregisterServerWithNode(String name, long iiopPort) throws ServerNotFoundException, FileLockException, RegistrationServiceHelperException {
		
    	// The key is built the same way as in registerServerWithNode, host name followed directly
    	// by port, so the lookup below matches stored entries only under that concatenation and
    	// ignores case.
    	String id = name + iiopPort;
    	List<RegisteredServer> servers = null;
        try
        {
        	RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        	try
        	{
        		RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
        		servers = rsd.getServers();
        		RegisteredServer s;
        		String comparedID;
        		boolean found = false;
        		for (int i = 0; i < servers.size(); i++){
        			s = servers.get(i);
        			comparedID = s.getHostName() + s.getPort();
        			if(id.equalsIgnoreCase(comparedID)){
        				// The primary entry cannot be removed here; changePrimaryRegisteredServer
        				// has to move the primary flag first.
        				if(s.isPrimaryServer()){
        					throw new RegistrationServiceHelperException(Strings_CommonServices.E_REGISTRATION_SERVICE_HELPER_CANNOT_REMOVE_PRIMARY_SERVER, null);
        				}
        				found = true;
        				// Only the first match is removed; the break ends the loop before the
        				// shifted list is indexed again.
        				servers.remove(i);
        				break;
        			}
        		}
        		if(!found) {
        			throw new ServerNotFoundException(null);
        		}

        		writeBytes(raf, rsd.toXMLByteArray());
        	}
        	finally
        	{
        		raf.close();
        	}
        }
        catch (RegisteredServersDescriptorParseException rsdpe)
        {
        	throw new RegistrationServiceHelperException(rsdpe, null);
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    
    /**
     * Sets the value of a configuration property of a registered application, locally and
     * on the primary server. An existing property with the same name is replaced, keeping its
     * display name, description and ID; otherwise the property is added.
     *
     * @param appName                        The application name associated with the property.
     *
     * @param prop                      The config property.
     *
     * @throws  ASBServerConnectionException If a connection to the 
     *                                       <i>ASBServer</i>
     *                                       object is not established.
     *
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws  RegistrationServiceHelperException If an error occurs while
     *                                             invoking the <code>RegistrationService</code> operation. 
     *          
     * @throws ApplicationNotFoundException If the application is not registered           
     * 
     * @see ASBServer
     * @see ASBServerConnectionException
     * @see RegistrationServiceHelperException
     * @see ApplicationNotFoundException
     * 
     * @see ConfigProperty
     */
    
    public static void setConfigProperty ( String appName, ConfigProperty prop ) throws ASBServerConnectionException, FileLockException, RegistrationServiceHelperException, ApplicationNotFoundException
    {
        try
        {
            RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
            try
            {
                RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getInputSource(raf));
                // The application is looked up in the local file, so only applications of the
                // local node can be set.
                ASBApplication app = rsd.getApplication(appName);
                if ( app == null )
                	throw new ApplicationNotFoundException( appName, rsd.getASBNode().getName(), null );
                
                ConfigProperty[] props = app.getProperties();
                if (props == null)
                    props = new ConfigProperty[0];
                boolean replaced = false;
                for (int i = 0; i < props.length; i++) {
                    // Property names are compared exactly, and only the first property with the
                    // name is replaced.
                    if (props[i].getName().equals(prop.getName())) {
                        // Display name, description and ID are copied into the caller's object, so
                        // the value passed in is changed and also sent to the server below.
                        prop.setDisplayName(props[i].getDisplayName());
                        prop.setDescription(props[i].getDescription());
                        prop.setID(props[i].getID());
                        // The array is changed in place and not set back, so this relies on
                        // getProperties returning the array that the application itself holds.
                        props[i] = prop;
                        replaced = true;
                        break;
                    }
                }
                // A new name is added at the end after copying the existing properties; with no
                // properties this makes a one-element array.
                if (!replaced) {
                    ConfigProperty[] newProps = new ConfigProperty[props.length + 1];
                    for (int i = 0; i < props.length; i++)
                        newProps[i] = props[i];
                    newProps[props.length] = prop;
                    app.setProperties(newProps);
                }
                RegisteredServer primaryServer = rsd.getPrimaryServer();
                if (primaryServer == null)
                    throw new ServerNotFoundException(null);
                try
                {
                    RegistrationService registrationService = getRegistrationService ( primaryServer );
                    // The remote update runs before the local write, so the file changes only when
                    // the server accepted the value.
                    registrationService.setConfigProperty(rsd.getASBNode().getName(), appName, prop);
                }
                catch (NodeNotFoundException exception)
                {
                    throw new RegistrationServiceHelperException(exception, null);
                }
                catch (ASBApplicationException e)
                {
                    throw new RegistrationServiceHelperException(e, null);
                }
                writeBytes(raf, rsd.toXMLByteArray());
                
            }
            catch (RegisteredServersDescriptorParseException rsdpe)
            {
                throw new RegistrationServiceHelperException(rsdpe, null);
            }
            catch (ServerNotFoundException e)
            {
                throw new RegistrationServiceHelperException(e, null);
            }
            finally
            {
                raf.close();
            }
        }
        catch (IOException e)
        {
            throw new RegistrationServiceHelperException(e, null);
        }
    }
    

    /**
     * Returns the version of the primary <i>ASB Server</i> registered on the 
     * local runtime.
     * 
     *
     * @return The <i>VersionInfo</i> object. 
     * 
     * @throws  ServerNotFoundException If unable to locate data of the registered primary server 
     *                                  on the local host
     *                                  
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * @see VersionInfo
     * @see ServerNotFoundException
     * 
     */
    
    public static VersionInfo getASBServerVersion( ) throws ServerNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
	       // Goes through getPrimaryASBServer, so it takes the file lock and makes one remote
	       // call.
	       ASBServer server = RegistrationServiceHelper.getPrimaryASBServer();
	       return new VersionInfo( server.getName(), server.getVersion(), server.getInstallDate() );
    }
    
    
    /**
     * Returns the version information of the <i>ASB Server</i> object that is registered on
     * the specified host
     * 
     * @param host      The host name where the ASBServer is installed
     * 
     * @param port      The ISF Server port to use for session
     * 
     * @return The <i>VersionInfo</i> object. 
     * 
     * @throws  ServerNotFoundException If the server cannot be found
     *                                  
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * @see VersionInfo
     * @see ServerNotFoundException
     * 
     */
    
    public static VersionInfo getASBServerVersion( String host, long port ) throws ServerNotFoundException, ASBServerConnectionException, RegistrationServiceHelperException
    {
	   RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( host, port );
       ASBServer server = null;
       
       try{
    	   server = registrationService.getASBServerConfiguration();
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }

       // A null configuration from the server is not checked here, unlike in getPrimaryASBServer.
       return new VersionInfo( server.getName(), server.getVersion(), server.getInstallDate() );
    }
    
    
	/**
     * Sets the version of the primary <i>ASBServer</i> using a specified 
     * version string. 
     * 
     * 
     * @param version   A String representation of the version
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @see VersionInfo
     * 
     * @throws ServerNotFoundException If a specified <code>ASBServer</code>
     *                                object does not exist.
     *                                
     * @throws  ASBServerConnectionException If the server has been registered
     *          but it can't not be reach
     * @see ASBServer
     * @see ASBServerConnectionException
     * @see RegistrationServiceHelperException
     * 
     */
    
    public  static void setASBServerVersion ( String version ) throws ServerNotFoundException, ASBServerConnectionException, RegistrationServiceHelperException
    {
        try
		{
        	// The no-argument lookup fails with ServerNotFoundException when no primary server is
        	// registered.
        	RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService (  );
			registrationService.setASBServerVersion(version);
		}
        catch (RemoteException e)
		{
			throw new RegistrationServiceHelperException(e, null);
		}
    }
    
    /**
     * Sets the version of the <i>ASBServer</i> on the specified host and port using a specified 
     * version string. 
     * 
     * 
     * @param host      The host name where the ASBServer is installed
     * @param port      The ISF Server port to use for session
     * @param version   A String representation of the version
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @see VersionInfo
     * 
     * @throws ServerNotFoundException If a specified <code>ASBServer</code>
     *                                object does not exist.
     * @see ASBServer
     * @see ASBServerConnectionException
     * @see RegistrationServiceHelperException
     * 
     */
    
    public void setASBServerVersion ( String host, long port, String version ) throws ServerNotFoundException, ASBServerConnectionException, RegistrationServiceHelperException
    {
         // An instance method, unlike the other overload, so it needs an object of this class.
         try
		{
			RegistrationServiceHelper.getRegistrationService ( host, port).setASBServerVersion(version);
		}
        catch (RemoteException e)
		{
			throw new RegistrationServiceHelperException(e, null);
		}
    }
    
    /**
     * Gets the version information of the locally registered <i>ASBNode</i> object.
     * 
     * @return                          The <i>VersionInfo</i> object.
     * 
     * @throws  FileLockException If unable to lock the registered servers file
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                             reading the node version.
     *                                              
     * @see  VersionInfo
     * @see RegistrationServiceHelperException
     * @see FileLockException
     * 
     */
    
    public static VersionInfo getASBNodeVersion ( ) throws FileLockException, RegistrationServiceHelperException
    {
        try
        {
        	return RegistrationHelper.getASBNodeVersion();
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }

    
	/**
     * Gets the version information of the <i>ASBNode</i> jar files.   
     * 
     * @return                          An array of <i>VersionInfo</i> objects.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the jars files that contain the versions.
     *                                              
     * @see  VersionInfo
     * @see RegistrationServiceHelperException
     * 
     */
    
    public static VersionInfo[] getASBNodeJarVersions ( ) throws  RegistrationServiceHelperException
    {
        try
        {
        	return RegistrationHelper.getASBNodeJarVersions();
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }
    
	/**
     * Gets the version information of the <i>ASBNode</i> jar files of the 
     * passed ASBServer location.   
     * 
     * @param location The location of an ASBServer installation
     * 
     * @return An array of <i>VersionInfo</i> objects.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the jars files that contain the versions.
     *                                              
     * @see  VersionInfo
     * @see RegistrationServiceHelperException
     * 
     */
    
    public static VersionInfo[] getASBNodeJarVersions ( File location ) throws RegistrationServiceHelperException {
        try
        {
        	return RegistrationHelper.getASBNodeJarVersions( location );
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }


	/**
     * Gets the version information of the <i>ASBNode</i> jar files with the specified jar file name.   
     * 
     * @param jarfilename The name of the jar file to query.
     * 
     * @return An array of <i>VersionInfo</i> objects.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the jars files that contain the versions.
     *                                              
     * @see  VersionInfo
     * @see RegistrationServiceHelperException
     * 
     */
    
    
    public static VersionInfo[] getASBNodeJarVersions ( String jarfilename ) throws RegistrationServiceHelperException {
        try
        {
        	return RegistrationHelper.getASBNodeJarVersions( jarfilename );
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }

    
    

	/**
     * Gets the version information of the <i>ASBNode</i> jar files with the specified jar file name of the 
     * passed ASBServer location.   
     * 
     * @param location The ASBServer location
     * @param jarfilename The name of the jar file to query.
     * 
     * @return An array of <i>VersionInfo</i> objects.
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the jars files that contain the versions.
     *                                              
     * @see  VersionInfo
     * @see RegistrationServiceHelperException
     * 
     */
    
    
    
    public static VersionInfo[] getASBNodeJarVersions ( File location, String jarfilename ) throws RegistrationServiceHelperException {
        try
        {
        	return RegistrationHelper.getASBNodeJarVersions( location, jarfilename);
        }
        catch (RegistrationHelperException exception)
        {
            throw new RegistrationServiceHelperException(exception, null);
        }
    }
    
    /**
     * Returns the version information of an <i>ASBNode</i> object registered on the
     * primary ISF Server. The version info can be checked against the installed version using the getASBNodeVersion API, which will give
     * insight of any potential mismatch.
     * 
     * @param nodeName      The name of the registered ASBNode to get the version information from
     *                 
     * @return The <i>VersionInfo</i> object. 
     * 
     * @throws  NodeNotFoundException If unable to locate data of the input ASBNode.
     *                                  
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     *                                            
     * @throws  ServerNotFoundException If unable to locate data of the registered primary server 
     *                                  on the local host                             
     *                                  
     *                                  
     * @see VersionInfo
     * @see NodeNotFoundException
     * @see RegistrationServiceHelperException
     * @see ServerNotFoundException
     * 
     */
    
    public static VersionInfo getASBNodeVersion( String nodeName ) throws NodeNotFoundException, ServerNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
       // Reads the primary server from the local file before calling it; the node can belong to
       // any machine known to that server.
       RegisteredServer rs = getPrimaryRegisteredServer();
	   RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( rs );
       ASBNode node = null;
       
       try{
    	   node = registrationService.getRegisteredNode(nodeName);
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }

       return new VersionInfo( node.getName(), node.getVersion(), node.getInstallDate() );
       
    }
    

   
    /**
     * Returns the version information of an <i>ASBNode</i> object registered on a 
     * specified ISF Server. The version info can be checked against the installed version
     * using the getASBNodeVersion API, which will give
     * insight of any potential mismatch.
     * 
     * @param nodeName      The name of the registered ASBNode to get the version information from
     *                  
     * @param host          The host where the registered ASBServer is running 
     *  			               
     * @param port          The ISF Server port for the ASBServer
     * 
     * @return The <i>VersionInfo</i> object. 
     * 
     * @throws  NodeNotFoundException If unable to locate data of the input ASBNode.
     *                                  
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     *                                            
     * @throws ServerNotFoundException If the specified server is not registered        
     *                                  
     * @throws  ASBServerConnectionException If unable to connect to the ASB Server                              
     *                                  			            
     *                                                   
     * @see VersionInfo
     * @see NodeNotFoundException
     * @see RegistrationServiceHelperException
     * @see ASBServerConnectionException
     * 
     */
    
    public static VersionInfo getASBNodeVersion( String host, long port, String nodeName ) throws NodeNotFoundException, ServerNotFoundException, ASBServerConnectionException, FileLockException, RegistrationServiceHelperException
    {
		// Only servers listed in the local file are accepted, even though the service lookup
		// ignores host and port.
		RegisteredServer rs = getRegisteredServer(host,port);
        if(rs == null) {
        	throw  new ServerNotFoundException(null);
        }
	   RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( rs );
       ASBNode node = null;
       
       try{
    	   node = registrationService.getRegisteredNode(nodeName);
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }
	       
       return new VersionInfo( node.getName(), node.getVersion(), node.getInstallDate() );
    }
    
    
    /**
     * Gets the version information a specified registered <i>ASBApplication</i>
     * object of the local node. 
     * 
     * @param appName  The name of the application which version information is needed
     *                     
     * @return The <i>VersionInfo</i> object. 
     *
     * @throws ApplicationNotFoundException If an <i>ASBApplication</i> object
     *                                      cannot be found.
     *                                      
     * @throws  NodeNotFoundException If no local ASBNode is registered.                             
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            accessing the registered servers file. 
     *
     * @throws FileLockException If unable to lock the registered servers file
     * 
     */
    
    public static VersionInfo getApplicationVersion( String appName ) throws NodeNotFoundException, ApplicationNotFoundException, FileLockException, RegistrationServiceHelperException
    {
	   // Both lookups read the local file; no server is contacted.
	   ASBNode node = getNode( );  // get local node.
	   
	   // A missing node is reported with no name, since none is known.
	   if ( node == null )
	      throw new NodeNotFoundException( null, null );
	   
	   ASBApplication app = getApplication( appName );
	   
	   if ( app == null )
		   throw new ApplicationNotFoundException( appName, node.getName(), null);
	   
       return new VersionInfo( app.getName(), app.getVersion(), app.getInstallDate() );
 
    }

    
    
    /**
     * Gets the version information a specified registered <i>ASBApplication</i>
     * object from the primary server. 
     * 
     * @param appName  The name of the application which version information is needed
     * @param nodeName The name of the node in which the application resides
     *                     
     * @return The <i>VersionInfo</i> object. 
     *
     * @throws ApplicationNotFoundException If an <i>ASBApplication</i> object cannot be found.
     *                                      
     * @throws NodeNotFoundException If unable to locate data of the application ASBNode.                             
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     * 
     * @throws  ASBServerConnectionException If the server has been registered
     *          but it can't not be reach
     *          
     * @throws FileLockException If unable to lock the registered servers file 
     *
     * @see ServerNotFoundException
     * @see NodeNotFoundException
     * @see ApplicationNotFoundException
     * @see RegistrationServiceHelperException
     * 
     */
    
    public static VersionInfo getApplicationVersion( String nodeName, String appName ) throws ServerNotFoundException, ASBServerConnectionException, NodeNotFoundException, ApplicationNotFoundException, FileLockException, RegistrationServiceHelperException 
    {
       RegisteredServer rs = getPrimaryRegisteredServer();
	   RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( rs );
       ASBApplication app = null;
       
       try{
    	   app = registrationService.getRegisteredApplication(nodeName, appName);
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }

       return new VersionInfo( app.getName(), app.getVersion(), app.getInstallDate() );
       
    }
    
    
    /**
     * Returns the version information of an <i>ASBApplication</i> object registered on a 
     * specified ISF Server. The version info can be checked against the installed version
     * using the getApplicationVersion API, which will give insight of any potential mismatch.
     * 
     * @param host          The host where the registered ASBServer is running 
     *  			               
     * @param port          The ISF Server port for the ASBServer
     * 
     * @param nodeName      The name of the node in which the application resides
     *                      
     * @param appName       The name of the application which version information is needed
     *                     
     * @return The <i>VersionInfo</i> object. 
     *
     * @throws ApplicationNotFoundException If an <i>ASBApplication</i> object cannot be found.
     *                                      
     * @throws NodeNotFoundException If unable to locate data of the application ASBNode.
     *                                    
     * @throws ServerNotFoundException If the specified server is not registered  
     * 
     * @throws ASBServerConnectionException If unable to connect to the ASB Server
     *          but it can't not be reach
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation. 
     *          
     * @throws FileLockException If unable to lock the registered servers file                                 
     *  
     *  
     * @see ApplicationNotFoundException, NodeNotFoundException, ServerNotFoundException, ASBServerConnectionException
     * @see RegistrationServiceHelperException
     * 
     */
    
    public static VersionInfo getApplicationVersion( String host, long port, String nodeName, String appName ) throws ServerNotFoundException, ASBServerConnectionException, NodeNotFoundException, ApplicationNotFoundException, FileLockException, RegistrationServiceHelperException 
    {
        // An unregistered host and port fails before any remote call.
        RegisteredServer rs = getRegisteredServer(host,port);
        if(rs == null) {
        	throw  new ServerNotFoundException(null);
        }
	    RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( rs );
       
	    ASBApplication app = null;
       
       try{
    	   app = registrationService.getRegisteredApplication(nodeName, appName);
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }

       return new VersionInfo( app.getName(), app.getVersion(), app.getInstallDate() );
       
    }
    
    
    /**
     * Returns the version information of an <i>ASBApplication</i> object registered on a
     * specified ISF Server. The version info can be checked against the installed version
     * using the getApplicationVersion API, which will give insight of any potential mismatch.
     * 
     * @param host          The host where the registered ASBServer is running 
     *  			               
     * @param port          The ISF Server port for the ASBServer
     * 
     * @param appName       The name of the application which version information is needed
     *                     
     * @return The <i>VersionInfo</i> object. 
     *
     * @throws ApplicationNotFoundOnServerException If an <i>ASBApplication</i> object cannot be found.
     *                                      
     * @throws ServerNotFoundException If the specified server is not registered
     *          
     * @throws FileLockException If unable to lock the registered servers file  
     * 
     * @throws ASBServerConnectionException If unable to connect to the ASB Server
     *          but it can't not be reach
     * 
     * @throws RegistrationServiceHelperException If an error occurs while
     *                                            invoking the <code>RegistrationService</code> operation.                               
     *  
     *  
     * @see ApplicationNotFoundOnServerException, ServerNotFoundException, ASBServerConnectionException
     * @see RegistrationServiceHelperException
     * 
     */
    
    
    public static VersionInfo getApplicationVersion( String host, long port, String appName ) throws ServerNotFoundException, ASBServerConnectionException, ApplicationNotFoundOnServerException, FileLockException, RegistrationServiceHelperException 
    {
        RegisteredServer rs = getRegisteredServer(host,port);
        if(rs == null) {
        	throw  new ServerNotFoundException(null);
        }
	    RegistrationService registrationService = RegistrationServiceHelper.getRegistrationService ( rs );
       
	    ASBApplication app = null;
       
       try{
    	   // This lookup passes no node name, so the server searches by application name alone.
    	   app = registrationService.getRegisteredApplication(appName);
       }catch (RemoteException e) {
    	   throw new RegistrationServiceHelperException(e, null);
       }

       return new VersionInfo( app.getName(), app.getVersion(), app.getInstallDate() );
    }

    /**
     * All file writes go through RegistrationHelper so that every method writes in the same way.
     */
    private static void writeBytes(RandomAccessFile raf, byte[] bytes) throws IOException {
        RegistrationHelper.writeBytes(raf, bytes);
    }

    /**
     * Registers the node again on the given server; the original failure is the one reported.
     */
    private static void restoreNode(RegisteredServer server, ASBNode node) {
        try {
            getRegistrationService(server).registerNode(node);
        }
        catch (Exception e) {
            // the caller reports the original failure
        }
    }


    /**
     * Reads from the already locked handle, so the parse sees the file as it is under the lock.
     */
    private static InputSource getInputSource(RandomAccessFile raf) throws IOException {
        return RegistrationHelper.getInputSource(raf);
    }
}
