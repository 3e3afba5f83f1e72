/*
 * Implements the registration service over a repository model. A single stored server record owns
 * the nodes, the server-level applications and the application types, and each node owns its own
 * applications, each carrying configuration properties. Most model operations open a sandbox with
 * createSandbox, read through executeQuery or findMatchingValues, edit the model objects, then
 * call save or deleteByRid, and release the sandbox in a finally block. ModelConverter translates
 * between the persisted model classes and the registration API classes, and repository failures
 * are rethrown as RegistrationServiceException or RemoteException. Many public methods validate by
 * first calling other public lookups, and each of those opens its own short-lived sandbox.
 */
package com.ibm.iis.isf.registration.server.impl;

import com.melreza.asb.persistence.registration.ASBApplication;
import com.melreza.asb.persistence.registration.ASBNode;
import com.melreza.asb.persistence.registration.ASBServer;
import com.melreza.asb.persistence.registration.RegistrationFactory;
import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.auditing.server.impl.AuditingService;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.registration.ASBApplicationException;
import com.ibm.iis.isf.registration.ASBApplicationOnServerException;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ASBNodeException;
import com.ibm.iis.isf.registration.ASBServerException;
import com.ibm.iis.isf.registration.ASBServerType;
import com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredOnServerException;
import com.ibm.iis.isf.registration.ApplicationNotFoundException;
import com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException;
import com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ApplicationTypeDependencyException;
import com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.NodeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.NodeNotFoundException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.registration.ServerAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.registration.VersionInfo;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.RepositoryAdministrationServiceFactory;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * The only instance state is the model package identifier set in the constructor. Every call
 * builds its own sandbox, so no repository objects are held between calls.
 */
public class RegistrationServiceBean implements RegistrationService {
   
   private static final long serialVersionUID = 1L;

   /**
    * Date/time format of the install date configuration property
    */
   private static final String DATE_TIME_FORMAT_INSTALL = 
      "yyyy-MM-dd'T'HH:mm:ss.S";
   
   /**
    * Shared logger passed to every service exception constructed in this class.
    */
   private static final LogHelper _log = 
      new JavaLogHelper(RegistrationServiceBean.class.getName());
   
   // TODO: This kind of variable is unnecessary; get rid of it.
   private String _packageName = null;

   /**
    * The factory comes from the sandbox's change tracking, and every ModelConverter call that
    * creates model objects receives the factory of the sandbox that will later be saved. A
    * rejected factory argument becomes ServiceException, which each caller wraps again.
    */
   private RegistrationFactory getFactory(SandboxWrapper sandbox) throws ServiceException {
      try {
         return (RegistrationFactory) sandbox.getChangeTrackingFactory(RegistrationFactory.eINSTANCE);
      } catch (InvalidParameterException e) {
         throw new ServiceException(e);
      }
   }
   
   /**
    * Fetches the registered ASBServer from the repository; creates and saves
    * the default one if none is stored yet.
    */
   private ASBServer getERegisteredServer(SandboxWrapper sandbox, 
         boolean lock, ObjectQueryOptions options) throws RemoteException {
      ASBServer eserver = null;
      
      try {
         // The repository is expected to hold at most one server root. The query loads every
         // instance, and the size checks below enforce that rule.
         String queryString = "select x from x in ASBServer";
         List<?> resultSet = executeQuery(queryString, sandbox, lock,        
                                          options);
         // Empty repository: a server record is built from the running environment. The
         // application types returned by ASBApplicationType.getAllApplicationTypesFromFile are
         // added to its applicationTypes list, and the result is saved so later calls find exactly
         // one row. A read such as getASBServerConfiguration can therefore write this default
         // record on first use.
         if (resultSet.size() == 0) {
            RegistrationFactory factory = getFactory(sandbox);
            // If the ASBServer is not in the repo for some reason, add it
            com.ibm.iis.isf.registration.ASBServer server = getDefaultASBServer();
               
            // Add the default ASBServer configuration
            eserver = ModelConverter.fromASBServer(factory, server);
            
            // Add the ASB Application defaults
            ASBApplicationType[] appTypes = ASBApplicationType.getAllApplicationTypesFromFile();
            ModelConverter.fromASBApplicationTypes(factory, appTypes, eserver.getApplicationTypes());
      
            // Now save the ASBServer and the application defaults
            sandbox.save();
         } else if (resultSet.size() == 1) {
            eserver = (ASBServer) resultSet.get(0);
         } else {
            // Two or more server roots break the single-server rule, and the AssertionError
            // carries the count, for example 2.
            throw new AssertionError(resultSet.size());
         }
      } catch (ModelConverterException mce) {
         // Conversion, data-access, usage and service failures all leave this method as
         // RegistrationServiceException, so callers handle one wrapped type.
         throw new RegistrationServiceException( mce, _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      }

      return eserver;
   }
   
   /**
    * Obtains the ASB server name
    * @return ASBServer instance name
    */
   private String getASBServerName() throws RemoteException {
      // The sandbox opened here is released before this method returns.
      SandboxWrapper sandbox = createSandbox();
      try {
      
      // Projects only the name column. Each row is read as an Object[], and
      // extractNamesFromProjection takes its first element.
      String queryString = "select x.name from x in ASBServer";
      List<?> resultSet = executeQuery(queryString, sandbox, false, ValueQueryOptions.DEFAULT);
      if (resultSet.size() == 1) {
         return extractNamesFromProjection(resultSet)[0];
      } else {
         // With zero or several server rows the name is null rather than an error. Exception
         // messages that embed the server name still get built, just without a name.
         return null;
      }
      } finally {
         sandbox.release();
      }
   }
   
   /**
    * Gets the ASBServer configuration from repository - all nodes, applications
    * and properties
    */
   @Override
   public com.ibm.iis.isf.registration.ASBServer getASBServerConfiguration() throws RemoteException {
   
      SandboxWrapper sandbox = createSandbox();
      try {
         // If no server exists yet, getERegisteredServer creates and saves the default one before
         // this conversion runs. The caller therefore always gets the stored configuration,
         // possibly freshly created.
         ASBServer eserver = getERegisteredServer(sandbox, false,
                                                  ObjectQueryOptions.CONTAINMENT_ONLY);
         
         return eserver == null ?
               null : ModelConverter.toASBServer(eserver);
      } finally {
         sandbox.release();
      }
   }
   
   /**
    * Gets the base ASBServer configuration - no nodes, applications or
    * properties
    */
   @Override
   public com.ibm.iis.isf.registration.ASBServer getBaseASBServerConfiguration()
         throws RemoteException {
      // Return the current instance, not the persisted one
      return getDefaultASBServer();
   }
   
   // -------------------------------------------------------------------------
   // Internal utility methods
   // -------------------------------------------------------------------------
   
   /**
    * Creates the default configuration for an ASB server based on the current
    * J2EE context.
    * 
    * @return the ASBServer representing the current server environment
    */
   private com.ibm.iis.isf.registration.ASBServer getDefaultASBServer() throws RemoteException {
      try {
         // Built fresh on every call and never read from the repository. The name and server type
         // come from the current J2EE server, the install date from configuration, and the version
         // from the specification and implementation versions in the manifest of VersionInfo's
         // package.
         com.ibm.iis.isf.registration.ASBServer asbserver = new com.ibm.iis.isf.registration.ASBServer();
         asbserver.setName( J2EEFactory.getCurrentServer().getServerName() );
         asbserver.setInstallDate( getASBServerInstallDate() );
         asbserver.setVersion(
            VersionInfo.getVersion( 
               VersionInfo.class.getPackage().getSpecificationVersion(),
               VersionInfo.class.getPackage().getImplementationVersion() ) );
         asbserver.setServerType( ASBServerType.fromString( 
            J2EEFactory.getCurrentServer().getServerType().getValue() ) );
         
         return asbserver;
      } catch( Exception e ) {
         throw new RegistrationServiceException( e, _log );
      }
   }
   
   // -------------------------------------------------------------------------
   // Methods that write all of the ASBServer
   // -------------------------------------------------------------------------
   
   @Override
   public void setASBServerConfiguration( com.ibm.iis.isf.registration.ASBServer server )
         throws ServerAlreadyRegisteredException,
                ASBServerException,
                RemoteException {
      // A null server is rejected before any sandbox is opened, and the exception is built with
      // that null value.
      if( server == null ) throw new ASBServerException( server, _log );
      
      SandboxWrapper sandbox = createSandbox();
      try {
         // Only rids are projected, because this step only tests whether any server row exists.
         // Any count other than zero is refused, so this method can only create the first server
         // record.
         String queryString = "select rid(x) from x in ASBServer";
         List<?> resultSet = executeQuery(queryString, sandbox, false, ValueQueryOptions.DEFAULT);
         // TODO: What should we do if the size is bigger than one?
         if( resultSet.size() != 0 ) {
            throw new ServerAlreadyRegisteredException( server.getName(), _log );
         } else {
            try {
               // The converted object is not added to any list here. It is created through the
               // sandbox's change-tracking factory and written by the save that follows.
               ModelConverter.fromASBServer(getFactory(sandbox), server);
               sandbox.save();
            } catch (ModelConverterException mce) {
               // Conversion errors are reported as an invalid server argument, not as a repository
               // failure like the other catches.
               throw new ASBServerException( server, _log );
            } catch (DataAccessException e) {
               throw new RegistrationServiceException( e, _log );
            } catch (InvalidUsageException e) {
               throw new RegistrationServiceException( e, _log );
            } catch (ServiceException e) {
               throw new RegistrationServiceException( e, _log );
            }
         }
      } finally {
         sandbox.release();
      }
   }
   
   @Override
   public void resetASBServerConfiguration()
         throws ServerNotFoundException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();
      
         // Get the persisted ASBServer configuration
         String queryString = "select x from x in ASBServer";

         try {
            // ROOT_ONLY loads only the server object. With no server the call fails with
            // ServerNotFoundException and nothing is written.
            List resultSet = executeQuery(queryString, sandbox, true, ObjectQueryOptions.ROOT_ONLY);
            if( resultSet.size() == 0) throw new ServerNotFoundException( _log );
            else if (resultSet.size() == 1) {
               // Marks the single-element result list for deletion and saves. The next
               // getERegisteredServer call then finds no row and rebuilds the default record.
               sandbox.markForDelete(resultSet);
               sandbox.save();
            } else {
               throw new AssertionError(resultSet.size());
            } 
         } catch (DataAccessException e) {
            throw new RegistrationServiceException( e, _log );
         } catch (InvalidUsageException e) {
            throw new RegistrationServiceException( e, _log );
         } catch (ServiceException e) {
            throw new RegistrationServiceException( e, _log );
         } finally {
            sandbox.release();
         }
         
   }
   
   @Override
   public void setASBServerVersion( String version )
         throws ServerNotFoundException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();

      try{
         // Only a root attribute changes, so ROOT_ONLY is requested. When no server is stored, a
         // default one is created and saved first, and the new version then overwrites its
         // version.
         ASBServer eserver = getERegisteredServer(sandbox, true,
               ObjectQueryOptions.ROOT_ONLY);
         if( eserver == null ) throw new ServerNotFoundException( _log );
         
         // Set the version and save the ASBServer
         eserver.setVersion(version);
         
         sandbox.save();
            
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   // -------------------------------------------------------------------------
   // Methods to manipulate ASBServer.ASBNode
   // -------------------------------------------------------------------------
   
   @Override
   public boolean isNodeRegistered( String nodeName )
         throws RemoteException {
      try {
         // A name rejected by Args.checkForContent answers false instead of raising. Callers such
         // as registerNode and unregisterNode can then treat this as a plain existence test.
         Args.checkForContent( nodeName );
      } catch (IllegalArgumentException arge) {
         return false;
      }
      
      // check for case-insensitive equality
      String queryString = "select rid(x), x.name from x in ASBNode";
      
      String[] rids;
      SandboxWrapper sandbox = createSandbox();
      try {
         // Matching ignores case. With stored names Alpha and beta, a request for ALPHA lowercases
         // both sides and returns only Alpha's rid.
         rids = findMatchingValues(sandbox, queryString, false, nodeName, true);
      } finally {
         sandbox.release();
      }

      // Two stored nodes whose names differ only in case, such as Node1 and node1, both match.
      // They trip the AssertionError with size 2.
      long size = rids.length;
      if (size == 0L) {
         return false;
      } else if (size == 1L) {
         return true;
      } else {
         throw new AssertionError(size);
      }
   }
   
   public ASBNode getRegisteredENode( SandboxWrapper sandbox, String nodeName )
         throws NodeNotFoundException,
                RemoteException {
      // The caller supplies and later releases the sandbox. This overload never asks for a lock.
      return getRegisteredENode(sandbox, nodeName, false);
   }
   
   private ASBNode getRegisteredENode( SandboxWrapper sandbox, String nodeName, boolean lock )
         throws NodeNotFoundException,
                RemoteException {
      ASBNode enode = null;
      try {
         Args.checkForContent( nodeName );
      } catch (IllegalArgumentException arge) {
         throw new NodeNotFoundException( nodeName, _log );
      }
      
      // check for case-insensitive equality of nodeName
      String queryString = "select x from x in ASBNode";
      
      // All nodes are loaded with their contents and filtered in memory rather than by a query
      // predicate.
      List<?> resultSet = executeQuery(queryString, sandbox, lock,
                                       ObjectQueryOptions.CONTAINMENT_ONLY);
      
      List<ASBNode> matches = new ArrayList<ASBNode>();
      // Both sides are lowercased, so Server01 and SERVER01 are the same node. Nodes whose name is
      // null are skipped rather than causing a NullPointerException.
      String lowerName = nodeName.toLowerCase();
      for (Object o : resultSet) {
         ASBNode candidate = (ASBNode) o;
         if (candidate.getName() != null
               && candidate.getName().toLowerCase().equals(lowerName)) {
            matches.add(candidate);
         }
      }
      
      // Exactly one match is required. None raises NodeNotFoundException with the spelling the
      // caller passed, and two or more raise AssertionError with the count.
      if (matches.size() == 0) {
         throw new NodeNotFoundException(nodeName, _log);
      } else if (matches.size() == 1) {
         enode = matches.get(0);
      } else {
         throw new AssertionError(matches.size());
      }
      return enode;
   }
   
   /**
    * Get an ASBApplication instance from the repository.
    * 
    * @param nodeName name of the ASBNode with which the application is
    *           associated; can be null for non-node registered ASBApplication
    * @param appName name of the ASBApplication
    * @param forUpdate true if the ASBApplication is to be fetched
    *           from the repository with an update lock
    * @return reference to the requested ASBApplication instance
    * @throws ApplicationNotFoundException thrown if the ASBApplication is not
    *            found in the specified ASBNode
    * @throws ApplicationNotFoundOnServerException thrown if the server-level
    *            ASBApplication is not found
    * @throws RemoteException on all other errors
    */
   private ASBApplication getRegisteredEApplication( SandboxWrapper sandbox, String nodeName,
         String appName, 
         boolean forUpdate
         )
         throws ApplicationNotFoundException,
                ApplicationNotFoundOnServerException,
                RemoteException {
      ASBApplication eapp = null;
      
      try {
         // An unusable application name fails as ApplicationNotFoundException even on the
         // server-level path where nodeName is null.
         Args.checkForContent( appName );
      } catch (IllegalArgumentException arge2) {
         throw new ApplicationNotFoundException( appName, nodeName, _log );
      }
      
      List<ASBApplication> matches = new ArrayList<ASBApplication>();
      
      // A null nodeName selects the applications held directly by the server. Otherwise every node
      // whose name equals nodeName exactly is scanned; this comparison keeps case, unlike
      // getRegisteredENode.
      if( nodeName == null ) {
         String queryString = "select y from x in ASBServer, y in x->applications";
         List<?> resultSet = executeQuery(queryString, sandbox, forUpdate,
                                          ObjectQueryOptions.CONTAINMENT_ONLY);
         for (Object o : resultSet) {
            ASBApplication candidate = (ASBApplication) o;
            // Application names are compared with equals, so MyApp and myapp are different
            // applications.
            if (appName.equals(candidate.getName())) {
               matches.add(candidate);
            }
         }
      } else {
         String queryString = "select x from x in ASBNode";
         List<?> resultSet = executeQuery(queryString, sandbox, forUpdate,
                                          ObjectQueryOptions.CONTAINMENT_ONLY);
         for (Object o : resultSet) {
            ASBNode enode = (ASBNode) o;
            if (nodeName.equals(enode.getName())) {
               for (Object a : enode.getApplications()) {
                  ASBApplication candidate = (ASBApplication) a;
                  // Applications of every node with the exact requested name are collected. Two
                  // such nodes holding the same application name end in the AssertionError below.
                  if (appName.equals(candidate.getName())) {
                     matches.add(candidate);
                  }
               }
            }
         }
      }
      
      // The exception type depends on the path. The server-level one is built with an empty server
      // name, and the node-level one with the node name.
      if (matches.size() == 0) {
         if (nodeName == null) {
            throw new ApplicationNotFoundOnServerException(appName, "", _log);
         } else {
            throw new ApplicationNotFoundException(appName, nodeName, _log);
         }
      } else if (matches.size() == 1) {
         eapp = matches.get(0);
      } else {
         throw new AssertionError(matches.size());
      }
      
      return eapp;
   }
   
   @Override
   public com.ibm.iis.isf.registration.ASBNode getRegisteredNode( String nodeName )
         throws NodeNotFoundException,
         RemoteException {
      SandboxWrapper sandbox = createSandbox();

      try {
         // Lookup ignores case through getRegisteredENode. A blank or unknown name raises
         // NodeNotFoundException before any conversion.
         ASBNode enode = getRegisteredENode( sandbox, nodeName );

         return ModelConverter.toASBNode(enode);
      } finally {
         sandbox.release();
      }
   }
   
   @Override
   public com.ibm.iis.isf.registration.ASBNode[] getRegisteredNodes()
         throws RemoteException {
      String queryString = "select x from x in ASBNode";
      List<?> resultSet = executeQuery(queryString, false, ObjectQueryOptions.CONTAINMENT_ONLY);
      
      // No stored nodes yields an empty array, never null.
      if (resultSet.size() == 0) {
         return new com.ibm.iis.isf.registration.ASBNode[0];
      }
      
      return ModelConverter.toASBNodes(resultSet.toArray(new ASBNode[resultSet.size()]));
   }
   
   @Override
   public com.ibm.iis.isf.registration.ASBNode[] getRegisteredNodes( String appType )
         throws ApplicationTypeNotRegisteredException,
         RemoteException {
      // The type must be registered first, so an unregistered or blank type raises
      // ApplicationTypeNotRegisteredException instead of returning an empty array.
      if( ! isApplicationTypeRegistered( appType ) ) {
         throw new ApplicationTypeNotRegisteredException( appType, _log );
      } else {
         String queryString = "select x from x in ASBNode";
         
         List<?> resultSet = executeQuery(queryString, false, ObjectQueryOptions.CONTAINMENT_ONLY);
         List<ASBNode> matches = new ArrayList<ASBNode>();
         for (Object o : resultSet) {
            ASBNode candidate = (ASBNode) o;
            // Each node's applications are compared by type with exact-case equals.
            for (Object a : candidate.getApplications()) {
               if (appType.equals(((ASBApplication) a).getType())) {
                  matches.add(candidate);
                  // The break keeps each node in the result only once. A node holding two
                  // applications of type T is added a single time.
                  break;
               }
            }
         }
         if (matches.size() == 0 ) {
            return new com.ibm.iis.isf.registration.ASBNode[0];
         }
         return ModelConverter.toASBNodes( matches.toArray(new ASBNode[matches.size()]) );
      }
   }
   
   @Override
   public void registerNode( com.ibm.iis.isf.registration.ASBNode node )
         throws NodeAlreadyRegisteredException,
                ASBNodeException,
                ServerNotFoundException,
                RemoteException {
      try {
         // Validation order decides which exception the caller sees. A null node or a node without
         // a name gives ASBNodeException, and a name already stored in any letter case gives
         // NodeAlreadyRegisteredException. Only after these checks is a sandbox opened.
         Args.checkForNull( node );
      } catch (NullPointerException npe5) {
         throw new ASBNodeException( node, _log );
      }
      
      if( ! Args.textHasContent( node.getName() ) ) {
         throw new ASBNodeException( node, _log );
      } else if( isNodeRegistered(node.getName()) ) {
         throw new NodeAlreadyRegisteredException( node.getName(), _log );
      }
      
      // A sandbox separate from the one used by isNodeRegistered, so the duplicate check and the
      // write happen in different sandboxes.
      SandboxWrapper sandbox = createSandbox();
      
      try{
         // Get the persisted ASBServer configuration
         ASBServer eserver = getERegisteredServer(sandbox, true,
               ObjectQueryOptions.ROOT_ONLY);
         if( eserver == null ) throw new ServerNotFoundException( _log );
         
         // The node is converted through this sandbox's factory, then appended to the server's
         // nodes list and written by save.
         ASBNode enode = ModelConverter.fromASBNode(getFactory(sandbox), node);
         
         // Add the node and save the ASBServer
         EList enodes = eserver.getNodes();
         enodes.add( enode );
         sandbox.save();
      } catch (ModelConverterException mce) {
         // Conversion failures are reported against the caller's node rather than as repository
         // errors.
         throw new ASBNodeException( node, _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   @Override
   public void unregisterNode( String nodeName )
         throws NodeNotFoundException, ServerNotFoundException,
                RemoteException {
      // Check that the node to unregister exists
      if( ! isNodeRegistered( nodeName ) )
               throw new NodeNotFoundException( nodeName, _log );
      
      // The existence check above matches without case, so any spelling of a stored name gets
      // here. The rid lookup below uses the same case-insensitive matching, so it finds that same
      // node.
      SandboxWrapper sandbox = createSandbox();
      try {
         // Get the node's rid
         String queryString = "select rid(x), x.name from x in ASBNode";
         // Projects rid and name pairs; findMatchingValues keeps the distinct rids whose name
         // matches.
         String[] nodeRids = findMatchingValues(sandbox, queryString, true,
                                                nodeName, true);
         // Any count other than one raises AssertionError carrying that count.
         if (nodeRids.length != 1) throw new AssertionError(nodeRids.length);
         String rid = nodeRids[0];
         
         Collection<String> rids = new ArrayList<String>();
         rids.add(rid);          
         // The node is removed by its repository id within the model package, rather than through
         // markForDelete and save as elsewhere.
         sandbox.deleteByRid(rids, _packageName, DeleteByRidOptions.DEFAULT);
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }

   // -------------------------------------------------------------------------
   // Methods to manipulate ASBServer.ASBNode.ASBApplication
   // -------------------------------------------------------------------------

   @Override
   public boolean isApplicationRegistered( String nodeName,
                                           String appName )
         throws NodeNotFoundException,
                RemoteException {
      // The node check comes first, so an unknown or blank node name raises NodeNotFoundException
      // even when the application name is also blank.
      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      } else {
         try {
            // A blank application name answers false once the node is known to exist.
            Args.checkForContent( appName );
         } catch (IllegalArgumentException arge6) {
            return false;
         }
         
         // Reads through the converted node, which opens a second sandbox. The node is found
         // without case, but application names must match exactly.
         com.ibm.iis.isf.registration.ASBNode node = getRegisteredNode( nodeName );
         com.ibm.iis.isf.registration.ASBApplication[] apps = node.getRegisteredApplications();
         int size = (apps == null) ? 0 : apps.length;
         if( apps != null ) {
            for( int i = 0; i < size; i++ ) {
               if( apps[i].getName().equals(appName) ) {
                  return true;
               }
            }
         }
         return false;
      }
   }
   
   @Override
   public com.ibm.iis.isf.registration.ASBApplication getRegisteredApplication( String nodeName,
                                                                                String appName )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                RemoteException {
      // Checks run in a fixed order, each with its own exception. A blank node name comes first,
      // then a blank application name, then an unregistered node, all before any application is
      // looked at.
      try {
         Args.checkForContent( nodeName );
      } catch( IllegalArgumentException iae ) {
         throw new NodeNotFoundException( nodeName, _log );
      }

      try {
         Args.checkForContent( appName );
      } catch( IllegalArgumentException iae2 ) {
         throw new ApplicationNotFoundException( appName, nodeName, _log );
      }

      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      } else {
         com.ibm.iis.isf.registration.ASBNode node = getRegisteredNode( nodeName );
         com.ibm.iis.isf.registration.ASBApplication[] apps = node.getRegisteredApplications();
         int size = (apps == null) ? 0 : apps.length;
         if( apps != null ) {
            for( int i = 0; i < size; i++ ) {
               if( apps[i].getName().equals(appName) ) {
                  return apps[i];
               }
            }
         }
         // Reached when the node has no applications or none has exactly the name appName.
         throw new ApplicationNotFoundException( appName, nodeName, _log );
      }
   }

   @Override
   public com.ibm.iis.isf.registration.ASBApplication[] getRegisteredApplications( String nodeName )
         throws NodeNotFoundException,
                RemoteException {
      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      }
      com.ibm.iis.isf.registration.ASBNode node = getRegisteredNode( nodeName );
      
      // A node without applications returns an empty array rather than null.
      return (node.getRegisteredApplications() == null) ? new com.ibm.iis.isf.registration.ASBApplication[0]
                                                     : node.getRegisteredApplications();
   }

   @Override
   public com.ibm.iis.isf.registration.ASBApplication[] getRegisteredApplications( String nodeName, String appType )
         throws NodeNotFoundException,
                ApplicationTypeNotRegisteredException,
                RemoteException {
      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      }
      if( ! isApplicationTypeRegistered( appType ) ) {
         throw new ApplicationTypeNotRegisteredException( appType, _log );
      }
      
      com.ibm.iis.isf.registration.ASBNode node = getRegisteredNode( nodeName );
      com.ibm.iis.isf.registration.ASBApplication[] apps = node.getRegisteredApplications();
      int size = (apps == null) ? 0 : apps.length;
      // Two passes over the same array: the first counts matches to size the result exactly, the
      // second fills it. For types X, Y, X and appType X, num becomes 2, and the result holds the
      // first and third applications in their original order.
      int num = 0;
      if( apps != null ) {
         for( int i = 0; i < size; i++ ) {
            if( apps[i].getType().equals(appType) ) {
               num++;
            }
         }
      }
      
      com.ibm.iis.isf.registration.ASBApplication[] typeApps = new com.ibm.iis.isf.registration.ASBApplication[num];
      num = 0;
      if( apps != null ) {
         for( int i = 0; i < size; i++ ) {
            if( apps[i].getType().equals(appType) ) {
               typeApps[num++] = apps[i];
            }
         }
      }
      
      return typeApps;
   }

   @Override
   public void registerApplication( String nodeName, com.ibm.iis.isf.registration.ASBApplication application )
         throws ApplicationAlreadyRegisteredException,
                NodeNotFoundException,
                ASBApplicationException,
                ApplicationTypeNotRegisteredException,
                RemoteException {
      // All checks finish before any write: unknown node, null application, missing name,
      // duplicate name on that node with exact case, then type registration.
      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      }
      
      try {
         Args.checkForNull( application );
      } catch (NullPointerException npe4) {
         throw new ASBApplicationException( application, nodeName, _log );
      }
      
      if( ! Args.textHasContent( application.getName() ) ) {
         throw new ASBApplicationException( application, nodeName, _log );
      } else if( isApplicationRegistered(nodeName, application.getName() ) ) {
         throw new ApplicationAlreadyRegisteredException( application.getName(),
                                                          nodeName, _log );
      }
      
      boolean isRegisteredType = false;
      try {
         // Any failure while checking the type, including a repository error, is reported as an
         // invalid application rather than passed on.
         isRegisteredType = isApplicationTypeRegistered( application.getType() );
      } catch (Exception e) {
         throw new ASBApplicationException( application, nodeName, _log );
      }
      if ( ! isRegisteredType ) {
         throw new ApplicationTypeNotRegisteredException( application.getType(), _log );
      }
      
      SandboxWrapper sandbox = createSandbox();
      try{
         // Get the persisted ASBNode instance
         ASBNode enode = getRegisteredENode(sandbox, nodeName, true);
         
         // Add the application and save the ASBNode
         EList eapps = enode.getApplications();
         // The application is created through this sandbox's factory and appended to the node
         // found without case above. Save then writes the new application.
         ASBApplication eapp = ModelConverter.fromASBApplication(getFactory(sandbox), application);
         eapps.add( eapp );
         sandbox.save();
      } catch (ModelConverterException mce) {
         throw new ASBApplicationException( application, nodeName, _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   /**
    * Updates an application; used mainly for changing the application type.<p>
    * If the application is not yet registered, registers the ASBApplication.
    * 
    * @param nodeName name of the node on which to register the application
    * @param application ASBApplication object representing the application
    * 
    * @throws NodeNotFoundException if the specified node does not exist
    * @throws ASBApplicationException if an invalid ASBApplication is
    *            passed in (e.g. application name is '')
    * @throws ApplicationTypeNotRegisteredException if the application type
    *            is not registered
    * @throws RemoteException on all other errors
    */
   @Override
   public void reRegisterApplication( String nodeName,
                                      com.ibm.iis.isf.registration.ASBApplication application )
         throws ASBApplicationException,
                NodeNotFoundException,
                ApplicationTypeNotRegisteredException,
                RemoteException {
      // Unlike registerApplication, an existing application with the same name is not an error
      // here; it is replaced below.
      if( ! isNodeRegistered( nodeName ) ) {
         throw new NodeNotFoundException( nodeName, _log );
      }
      
      if( ! Args.textHasContent( application.getName() ) ) {
         throw new ASBApplicationException( application, nodeName, _log );
      }
      
      boolean isRegisteredType = false;
      try {
         isRegisteredType = isApplicationTypeRegistered( application.getType() );
      } catch (Exception e) {
         throw new ASBApplicationException( application, nodeName, _log );
      }
      if ( ! isRegisteredType ) {
         throw new ApplicationTypeNotRegisteredException( application.getType(), _log );
      }
      
      SandboxWrapper sandbox = createSandbox();
      try{
         // Get the persisted ASBNode instance
         ASBNode enode = getRegisteredENode(sandbox, nodeName, true);
         
         // Add the application and save the ASBNode
         EList eapps = enode.getApplications();
         
         // Remove the application if found (have to make sure no props remain)
         for( int i = 0; i < eapps.size(); i++ ) {
            // Only the first application whose name matches exactly is removed, and the break
            // right after remove(i) keeps the shifted index from mattering. Without a match the
            // list is untouched, and the call then acts as a plain registration.
            ASBApplication eapp = (ASBApplication) eapps.get(i);
            if( eapp.getName().equals( application.getName() ) ) {
               eapps.remove( i );
               sandbox.markForDelete(eapp);
               break;
            }
         }
         // The replacement is appended at the end, so re-registering moves the application to the
         // last position in the node's list.
         ASBApplication eapp = ModelConverter.fromASBApplication(getFactory(sandbox), application);
         eapps.add( eapp );
         sandbox.save();
      } catch (ModelConverterException mce) {
         throw new ASBApplicationException( application, nodeName, _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   /**
    * Sets configuration properties for a node-level ASBApplication or
    * a server-level ASBApplication.
    * 
    * @param props ConfigProperty objects to associate with the ASBApplication
    * @param appName name of the ASBApplication to update
    * @param nodeName name of the ASBNode with which the ASBApplication
    *           is associated; can be null for a server-level ASBApplication
    * @throws ApplicationNotFoundException thrown if the ASBApplication is not
    *            found in the specified ASBNode
    * @throws ApplicationNotFoundOnServerException thrown if a server-level
    *            ASBApplication is not found
    * @throws RemoteException on all other errors
    */
   private void setConfigProps( ConfigProperty[] props, String appName, String nodeName )
         throws ApplicationNotFoundException,
                ApplicationNotFoundOnServerException,
                RemoteException {
      ASBApplication eapp = null;
      
      SandboxWrapper sandbox = createSandbox();
      try {
         // Get the ASBApplication for update
         eapp = getRegisteredEApplication(sandbox, nodeName, appName, true);
         if( eapp == null ) throw new ApplicationNotFoundException( appName, nodeName, _log );
         
         // Remove the existing list and add the new list
         EList<?> eProps = eapp.getProps();
         // The current properties are copied into an array before marking. The loop then sees only
         // the old entries, even though fromConfigProperties afterwards adds new ones to the same
         // eProps list.
         com.melreza.asb.persistence.registration.ConfigProperty[] ePropsArray =
               eProps.toArray(
                     new com.melreza.asb.persistence.registration.ConfigProperty[eProps.size()]);
         int numProps = ePropsArray.length;
         for( int i = 0; i < numProps; i++ ) {
            com.melreza.asb.persistence.registration.ConfigProperty eProp = ePropsArray[i];
            sandbox.markForDelete(eProp);
         }
         // The stored set becomes exactly props. For stored a and b with props b and c, a is
         // dropped and b and c are built from the new objects.
         ModelConverter.fromConfigProperties(getFactory(sandbox), props,
               eProps);
         sandbox.save();
      } catch (ModelConverterException mce) {
         // Here a conversion error is a repository-side failure rather than an argument problem,
         // so it surfaces as RegistrationServiceException.
         throw new RegistrationServiceException( mce, _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   @Override
   public void unregisterApplication( String nodeName, String appName )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                RemoteException {
      // isApplicationRegistered raises NodeNotFoundException for an unknown node. For a blank or
      // absent application it returns false, which becomes ApplicationNotFoundException here.
      if( ! isApplicationRegistered( nodeName, appName ) ) {
         throw new ApplicationNotFoundException( appName, nodeName, _log );
      }
      
      SandboxWrapper sandbox = createSandbox();
      
      try{
         // Get the persisted ASBNode instance
         ASBNode enode = getRegisteredENode( sandbox, nodeName, true );
         
         // The node is fetched without case, but the application must match with exact case,
         // consistent with the existence check above.
         EList<?> eapps = enode.getApplications();
         
         // Remove the application if found (have to make sure no props remain)
         for( int i = 0; i < eapps.size(); i++ ) {
            ASBApplication eapp = (ASBApplication) eapps.get(i);
            if( eapp.getName().equals( appName ) ) {
               eapps.remove( i );
               sandbox.markForDelete(eapp);
               break;
            }
         }
         // If no entry matched because the application vanished between the check and this
         // sandbox, save runs with nothing removed.
         sandbox.save();
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }

   @Override
   public ConfigProperty[] getConfigProperties( String nodeName, String appName )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                RemoteException {
      // The converted application's properties are returned as they are and may be null, whereas
      // getConfigProperty treats null as no properties.
      return getRegisteredApplication( nodeName, appName ).getProperties();
   }
   
   @Override
   public void setConfigProperties( String nodeName, String appName,
                                    ConfigProperty[] props )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                ASBApplicationException,
                RemoteException {
      try {
         // Arguments are reordered for setConfigProps. A null nodeName sends the update to the
         // server-level application, and its not-found exception is rethrown as RemoteException
         // because this signature does not declare it.
         setConfigProps( props, appName, nodeName );
      } catch (ApplicationNotFoundOnServerException e) {
         throw new RemoteException(e.getLocalizedMessage(),e);
      }
   }
   
   @Override
   public ConfigProperty getConfigProperty( String nodeName, String appName, String propName )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                RemoteException {
      ConfigProperty[] props = getRegisteredApplication( nodeName, appName )
         .getProperties();
      // Null properties count as none. The search is linear with exact-case names, and an absent
      // name returns null instead of throwing.
      if( props == null ) props = new ConfigProperty[0];
      for( int i = 0; i < props.length; i++ ) {
         if( props[i].getName().equals( propName ) ) return props[i];
      }
      return null;
   }
   
   @Override
   public void setConfigProperty( String nodeName, String appName,
                                  ConfigProperty prop )
         throws ApplicationNotFoundException,
                NodeNotFoundException,
                ASBApplicationException,
                RemoteException {
      // The property list is edited on the converted application and then written back as a whole
      // through setConfigProps, which replaces every stored property of the application.
      com.ibm.iis.isf.registration.ASBApplication app = getRegisteredApplication( nodeName, appName );
      ConfigProperty[] props = app.getProperties();
      if( props == null ) props = new ConfigProperty[0];
      
      boolean replaced = false;
      // Update/get new instance of props
      for( int i = 0; i < props.length; i++ ) {
         // A property with the same name is overwritten in its array slot, and the search stops at
         // the first match.
         if( props[i].getName().equals( prop.getName() ) ) {
            props[i] = prop;
            replaced = true;
            break;
         }
      }
      // No match: the array grows by one. For existing a and b and new c, newProps is a, b, c, and
      // it is set on the application.
      if( ! replaced ) {
         ConfigProperty[] newProps = new ConfigProperty[ props.length + 1 ];
         for( int i = 0; i < props.length; i++ ) {
            newProps[i] = props[i];
         }
         newProps[ props.length ] = prop;
         app.setProperties( newProps );
      }
      
      try {
         setConfigProps( app.getProperties(), appName, nodeName );
         
         // Auditing runs only after the write succeeded. Boolean.valueOf accepts "true" in any
         // case as true, so such a value logs the credential-mapping-disabled message, while
         // anything else, null included, logs the enabled one; both record the caller's user id
         // and the node name.
         if ( prop.getName().equals( "shareUserRegistry" ) )
         {
            if ( Boolean.valueOf( prop.getValue() ).booleanValue() )
            {
               AuditingService.audit(Strings_CommonServices.I_DATASTAGE_CREDENTIAL_MAPPING_DISABLED
                  .getIdentifier(),
                  new Object[] {getCaller(), nodeName});
            }
            else
            {
               AuditingService.audit(Strings_CommonServices.I_DATASTAGE_CREDENTIAL_MAPPING_ENABLED
                  .getIdentifier(),
                  new Object[] {getCaller(), nodeName});
            }
         }         
         
      } catch (ApplicationNotFoundOnServerException e) {
         // The server-level not-found exception, reachable when nodeName is null, is rethrown as
         // RemoteException.
         throw new RemoteException(e.getLocalizedMessage(),e);
      }
   }
   
   
   // -------------------------------------------------------------------------
   // Methods to manipulate ASBServer.ASBApplication
   // -------------------------------------------------------------------------
   
   @Override
   public boolean isApplicationRegistered( String appName )
         throws RemoteException {
      try {
         Args.checkForContent( appName );
      } catch (IllegalArgumentException arge6) {
         return false;
      }
      
      // Reads the whole server configuration through getRegisteredApplications and compares names
      // with exact case; a blank name has already answered false.
      com.ibm.iis.isf.registration.ASBApplication[] apps = getRegisteredApplications();
      int size = (apps == null) ? 0 : apps.length;
      if( apps != null ) {
         for( int i = 0; i < size; i++ ) {
            if( apps[i].getName().equals(appName) ) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public com.ibm.iis.isf.registration.ASBApplication getRegisteredApplication( String appName )
         throws ApplicationNotFoundOnServerException,
                RemoteException {
      // A blank name skips the search and still reaches the not-found exception below, so callers
      // see one exception type for both cases.
      try {
         Args.checkForContent( appName );
         com.ibm.iis.isf.registration.ASBApplication[] apps = getRegisteredApplications();
         int size = (apps == null) ? 0 : apps.length;
         if( apps != null ) {
            for( int i = 0; i < size; i++ ) {
               if( apps[i].getName().equals(appName) ) {
                  return apps[i];
               }
            }
         }
      } catch (IllegalArgumentException arge) {
         // Invalid application name; reported as not found below
      }
      // getASBServerName opens its own sandbox and may return null. In that case the exception
      // carries no server name.
      throw new ApplicationNotFoundOnServerException( appName,
                                                      getASBServerName(),
                                                      _log );
   }

   @Override
   public com.ibm.iis.isf.registration.ASBApplication[] getRegisteredApplications()
         throws RemoteException {
      // Goes through getASBServerConfiguration, so the first call against an empty repository
      // creates and saves the default server record.
      com.ibm.iis.isf.registration.ASBServer server = getASBServerConfiguration();
      com.ibm.iis.isf.registration.ASBApplication[] apps = server.getRegisteredApplications();
      return (apps == null) ? new com.ibm.iis.isf.registration.ASBApplication[0] : apps;
   }

   @Override
   public com.ibm.iis.isf.registration.ASBApplication[] getRegisteredApplicationsByType( String appType )
         throws ApplicationTypeNotRegisteredException,
                RemoteException {
      if( ! isApplicationTypeRegistered( appType ) ) {
         throw new ApplicationTypeNotRegisteredException( appType, _log );
      }
      
      com.ibm.iis.isf.registration.ASBApplication[] apps = getRegisteredApplications();
      int size = (apps == null) ? 0 : apps.length;
      // The same count-then-fill scheme as the node-level variant, applied to the server-level
      // applications. It keeps their order, and a registered type with no applications gives an
      // empty array.
      int num = 0;
      if( apps != null ) {
         for( int i = 0; i < size; i++ ) {
            if( apps[i].getType().equals(appType) ) {
               num++;
            }
         }
      }
      
      com.ibm.iis.isf.registration.ASBApplication[] typeApps = new com.ibm.iis.isf.registration.ASBApplication[num];
      num = 0;
      if( apps != null ) {
         for( int i = 0; i < size; i++ ) {
            if( apps[i].getType().equals(appType) ) {
               typeApps[num++] = apps[i];
            }
         }
      }
      
      return typeApps;
   }

   @Override
   public void registerApplication( com.ibm.iis.isf.registration.ASBApplication application )
         throws ApplicationAlreadyRegisteredOnServerException,
                ASBApplicationOnServerException,
                ApplicationTypeNotRegisteredException,
                RemoteException {
      // Every rejection on this path carries the server name from getASBServerName, which opens
      // another sandbox each time it is called.
      try {
         Args.checkForNull( application );
      } catch (NullPointerException npe4) {
         throw new ASBApplicationOnServerException( application, 
                                                    getASBServerName(), _log );
      }
      
      if( ! Args.textHasContent( application.getName() ) ) {
         throw new ASBApplicationOnServerException( application, getASBServerName(), _log );
      } else if( isApplicationRegistered(application.getName()) ) {
         throw new ApplicationAlreadyRegisteredOnServerException( application.getName(),
                                                                  getASBServerName(), _log );
      }
      
      boolean isRegisteredType = false;
      try {
         // A failure of any kind during the type check is reported as an invalid application, as
         // in the node-level registerApplication.
         isRegisteredType = isApplicationTypeRegistered( application.getType() );
      } catch (Exception e) {
         throw new ASBApplicationOnServerException( application, getASBServerName(), _log );
      }
      if ( ! isRegisteredType ) {
         throw new ApplicationTypeNotRegisteredException( application.getType(), _log );
      }
      
      SandboxWrapper sandbox = createSandbox();
      try{
         // Get the persisted ASBServer instance
         ASBServer eserver = getERegisteredServer(sandbox, true,
               ObjectQueryOptions.ROOT_ONLY);
         
         // Add the server application
         EList eapps = eserver.getApplications();
         // The application is created through this sandbox's factory, appended to the server's
         // applications list and written by save.
         ASBApplication eapp = ModelConverter.fromASBApplication(getFactory(sandbox), application);
         eapps.add( eapp );
         sandbox.save();
      } catch (ModelConverterException mce) {
         throw new ASBApplicationOnServerException( application,
                                                    getASBServerName(), 
                                                    _log );
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }
   
   /**
    * Updates an application; used mainly for changing the application type.<p>
    * If the application is not yet registered, registers the ASBApplication.
    * 
    * @param application ASBApplication object representing the application
    * 
    * @throws ASBApplicationOnServerException if an invalid ASBApplication is
    *            passed in (e.g. application name is '')
    * @throws ApplicationTypeNotRegisteredException if the application type
    *            is not registered
    * @throws RemoteException on all other errors
    */
   @Override
   public void reRegisterApplication( com.ibm.iis.isf.registration.ASBApplication application )
         throws ASBApplicationOnServerException,
                ApplicationTypeNotRegisteredException,
                RemoteException {
      try {
         Args.checkForNull( application );
      } catch (NullPointerException npe4) {
         throw new ASBApplicationOnServerException( application,
                                                    getASBServerName(), _log );
      }
      
      if( ! Args.textHasContent( application.getName() ) ) {
         throw new ASBApplicationOnServerException( application,
                                                    getASBServerName(), _log );
      }
      
      boolean isRegisteredType = false;
      try {
         isRegisteredType = isApplicationTypeRegistered( application.getType() );
      } catch (Exception e) {
         throw new ASBApplicationOnServerException( application, getASBServerName(), _log );
      }
      if ( ! isRegisteredType ) {
         throw new ApplicationTypeNotRegisteredException( application.getType(), _log );
      }
      
      SandboxWrapper sandbox = createSandbox();
      try{
         // Get the persisted ASBServer instance
         List<String> selectedReferenceNames = new ArrayList<String>();
         // Selective traversal is set up with the single reference ASBServer.applications. The
         // server is then loaded together with the applications list that the removal loop below
         // walks.
         selectedReferenceNames.add("ASBServer.applications");
         ObjectQueryOptions qOptions = new ObjectQueryOptions();
         qOptions.setProxyStrategy(ProxyStrategy.SELECTIVE_TRAVERSAL);
         ProxyStrategyOptions pOptions = new ProxyStrategyOptions();
         pOptions.setSelectedReferenceNames(selectedReferenceNames);
         qOptions.setProxyOptions(pOptions);

         ASBServer eserver = getERegisteredServer(sandbox, true, qOptions);

          // Remove the application if found (have to make sure no props remain)
         EList eapps = eserver.getApplications();
             for( int i = 0; i < eapps.size(); i++ ) {
                ASBApplication eapp = (ASBApplication) eapps.get(i);
                // Only the first exact-name match is removed, and the break avoids index drift
                // after remove(i). With no match the call acts as a plain registration.
                if( eapp.getName().equals( application.getName() ) ) {
                   eapps.remove( i );
                   sandbox.markForDelete(eapp);
                   break;
                }
             }
          
          // Re-add the application
          ASBApplication eapp = ModelConverter.fromASBApplication(getFactory(sandbox), application);
          // Appended last, so the re-registered application moves to the end of the server's list.
          eapps.add( eapp );
          sandbox.save();
         
         } catch (ModelConverterException mce) {
            throw new ASBApplicationOnServerException( application,
                  getASBServerName(), 
                  _log );
         } catch (DataAccessException e) {
            throw new RegistrationServiceException( e, _log );
         } catch (InvalidUsageException e) {
            throw new RegistrationServiceException( e, _log );
         } catch (ServiceException e) {
            throw new RegistrationServiceException( e, _log );
         } finally {
            sandbox.release();
         }
   }
   
   
   @Override
   public void unregisterApplication( String appName )
         throws ApplicationNotFoundOnServerException,
                RemoteException {
      // A blank or unknown name fails here with the server name attached. The removal below uses
      // the same exact-case comparison as this check.
      if( ! isApplicationRegistered( appName ) ) {
         throw new ApplicationNotFoundOnServerException( appName,
                                                         getASBServerName(), _log );
      }
      
      List<String> selectedReferenceNames = new ArrayList<String>();
      selectedReferenceNames.add("ASBServer.applications");
      
      SandboxWrapper sandbox = createSandbox();
      try{
         // The same selective-traversal options as reRegisterApplication, so the server arrives
         // with its applications reference loaded.
         ObjectQueryOptions qOptions = new ObjectQueryOptions();
         qOptions.setProxyStrategy(ProxyStrategy.SELECTIVE_TRAVERSAL);
         ProxyStrategyOptions pOptions = new ProxyStrategyOptions();
         pOptions.setSelectedReferenceNames(selectedReferenceNames );
         qOptions.setProxyOptions(pOptions);
         ASBServer eserver = getERegisteredServer(sandbox, true, qOptions);
      
         // Remove the application if found (have to make sure no props remain)
         EList<?> eapps = eserver.getApplications();
         for( int i = 0; i < eapps.size(); i++ ) {
            ASBApplication eapp = (ASBApplication) eapps.get(i);
            if( eapp.getName().equals( appName ) ) {
               eapps.remove( i );
               sandbox.markForDelete(eapp);
               break;
            }
         }
         // If nothing matched, save runs with no pending change.
         sandbox.save();
      } catch (DataAccessException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (InvalidUsageException e) {
         throw new RegistrationServiceException( e, _log );
      } catch (ServiceException e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         sandbox.release();
      }
   }

   @Override
   public ConfigProperty[] getConfigProperties( String appName )
         throws ApplicationNotFoundOnServerException,
                RemoteException {
      // May return null when the application has no properties; getConfigProperty treats that case
      // as empty instead.
      return getRegisteredApplication( appName ).getProperties();
   }
   
   @Override
   public void setConfigProperties( String appName, ConfigProperty[] props )
         throws ApplicationNotFoundOnServerException,
                ASBApplicationOnServerException,
                RemoteException {
      try {
         // A null nodeName routes setConfigProps to the server-level lookup. There, the node-level
         // not-found exception arises only for an unusable application name, and it is rethrown as
         // RemoteException.
         setConfigProps( props, appName, null );
      } catch (ApplicationNotFoundException anfe7) {
         throw new RemoteException( anfe7.getLocalizedMessage(), anfe7 );
      }
   }
   
   @Override
   public ConfigProperty getConfigProperty( String appName, String propName )
         throws ApplicationNotFoundOnServerException,
                RemoteException {
      ConfigProperty[] props = getRegisteredApplication( appName )
         .getProperties();
      // The same lookup rules as the node-level getConfigProperty: null properties count as none,
      // names keep case, and a miss returns null.
      if( props == null ) props = new ConfigProperty[0];
      for( int i = 0; i < props.length; i++ ) {
         if( props[i].getName().equals( propName ) ) return props[i];
      }
      return null;
   }
   
   @Override
   public void setConfigProperty( String appName,
                                  ConfigProperty prop )
         throws ApplicationNotFoundOnServerException,
                ASBApplicationOnServerException,
                RemoteException {
      // The same replace-or-append scheme as the node-level setConfigProperty, written back
      // through the server-level path and without any auditing.
      com.ibm.iis.isf.registration.ASBApplication app = getRegisteredApplication( appName );
      ConfigProperty[] props = app.getProperties();
      if( props == null ) props = new ConfigProperty[0];
      
      boolean replaced = false;
      // Update/get new instance of props
      for( int i = 0; i < props.length; i++ ) {
         if( props[i].getName().equals( prop.getName() ) ) {
            props[i] = prop;
            replaced = true;
            break;
         }
      }
      if( ! replaced ) {
         ConfigProperty[] newProps = new ConfigProperty[ props.length + 1 ];
         for( int i = 0; i < props.length; i++ ) {
            newProps[i] = props[i];
         }
         newProps[ props.length ] = prop;
         app.setProperties( newProps );
      }
      
      try {
         setConfigProps( app.getProperties(), appName, null );
      } catch (ApplicationNotFoundException e2) {
         throw new RemoteException(e2.getLocalizedMessage(), e2);
      }
   }
   
   
   // -------------------------------------------------------------------------
   // Methods to manipulate ASBServer.ASBApplicationType
   // -------------------------------------------------------------------------

   private boolean isApplicationTypeRegistered(SandboxWrapper sandbox, String name) throws RemoteException {
      boolean result = false;
      
      String queryString = "select rid(x), x.name from x in ASBApplicationType";
      
      // Type names match exactly because ignoreCase is false. A null name matches no row, so the
      // result is false, and two stored types with the same name raise AssertionError.
      String[] rids = findMatchingValues(sandbox, queryString, false, name, false);
      
      if (rids.length == 0) {
         result = false;
      } else if (rids.length == 1) {
          result = true;
      } else {
          throw new AssertionError(rids.length);
      }
      
      return result;
   }
   
   @Override
   public boolean isApplicationTypeRegistered( String name )
         throws RemoteException {

      try {
         // A blank name answers false without opening a sandbox.
         Args.checkForContent( name );
      } catch (IllegalArgumentException ex) {
         return false;
      }
      
      SandboxWrapper sandbox = createSandbox();
      try {
         return isApplicationTypeRegistered(sandbox, name);
      } finally {
         sandbox.release();
      }
   }

   private ASBApplicationType getRegisteredApplicationType(SandboxWrapper sandbox, String name)
         throws ApplicationTypeNotRegisteredException,
                RemoteException {
      String queryString = "select x from x in ASBApplicationType";

      // All types are loaded with ROOT_ONLY and filtered in memory.
      List<?> resultSet = executeQuery(queryString, sandbox, false, ObjectQueryOptions.ROOT_ONLY);
      
      List<com.melreza.asb.persistence.registration.ASBApplicationType> matches =
            new ArrayList<com.melreza.asb.persistence.registration.ASBApplicationType>();
      for (Object o : resultSet) {
         com.melreza.asb.persistence.registration.ASBApplicationType candidate =
               (com.melreza.asb.persistence.registration.ASBApplicationType) o;
         // A null name matches nothing and ends in ApplicationTypeNotRegisteredException, built
         // with that null name.
         if (name != null && name.equals(candidate.getName())) {
            matches.add(candidate);
         }
      }
      
      if (matches.size() == 0) {
         throw new ApplicationTypeNotRegisteredException(name, _log);
      } else if (matches.size() == 1) {
         return ModelConverter.toASBApplicationType(matches.get(0));
      } else {
         throw new AssertionError(matches.size());
      }
   }
   
   @Override
   public ASBApplicationType getRegisteredApplicationType( String name )
         throws ApplicationTypeNotRegisteredException,
                RemoteException {
      try {
         Args.checkForContent( name );
      } catch (IllegalArgumentException aec) {
         throw new ApplicationTypeNotRegisteredException( name, _log );
      }
      SandboxWrapper sandbox = createSandbox();
      try {
         return getRegisteredApplicationType(sandbox, name);
      } finally {
         sandbox.release();
      }
   }

   @Override
   public ASBApplicationType[] getRegisteredApplicationTypes( String[] names )
         throws ApplicationTypeNotRegisteredException,
                RemoteException {
      // TODO: Test case on unregistered types.
   
      SandboxWrapper sandbox = createSandbox();
      try {
         // One sandbox serves every lookup. A null or empty names array, or any blank entry,
         // becomes ApplicationTypeNotRegisteredException with a null name, while an unknown but
         // non-blank name keeps its own name in the exception.
         Args.checkForNull(names);
         if (Args.checkEmptySetArray(names)) { throw new ApplicationTypeNotRegisteredException(
               null, _log); }

         // The result has one entry per requested name, so a name listed twice appears twice. It
         // is then sorted with ASBApplicationTypeComparator rather than kept in request order.
         ASBApplicationType[] appTypes = new ASBApplicationType[names.length];
         for (int i = 0; i < names.length; i++) {
            Args.checkForContent(names[i]);
            appTypes[i] = getRegisteredApplicationType(sandbox, names[i]);
         }

         // Sort the application types
         Arrays.sort(appTypes, new ASBApplicationTypeComparator());

         return appTypes;
      } catch (NullPointerException npe2) {
         throw new ApplicationTypeNotRegisteredException(null, _log);
      } catch (IllegalArgumentException arge2) {
         throw new ApplicationTypeNotRegisteredException(null, _log);
      } finally {
         sandbox.release();
      }
   }

   private ASBApplicationType[] getAllRegisteredApplicationTypes(SandboxWrapper sandbox) throws RemoteException {
      ASBApplicationType[] appTypes = null;

      String queryString = "select x from x in ASBApplicationType";
      // No stored types gives an empty array before any conversion is attempted.
      List<?> resultSet = executeQuery(queryString, sandbox, false, ObjectQueryOptions.ROOT_ONLY);
      
      if (resultSet.size() == 0) {
         return new ASBApplicationType[0];
      }
      
      try {
         // Conversion and factory failures become RemoteException with the original as cause.
         appTypes = ModelConverter.toASBApplicationTypes(getFactory(sandbox),
               resultSet.toArray(new com.melreza.asb.persistence.registration.ASBApplicationType[resultSet.size()]));

         // Sort the application types
         Arrays.sort(appTypes, new ASBApplicationTypeComparator());

      } catch (ModelConverterException mce) {
         throw new RemoteException(mce.getLocalizedMessage(), mce);
      } catch (ServiceException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      }
      return appTypes;
   }
   
   @Override
   public ASBApplicationType[] getAllRegisteredApplicationTypes()
         throws RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try {
         return getAllRegisteredApplicationTypes(sandbox);
      } finally {
         sandbox.release();
      }
   }

   private String[] getAllRegisteredApplicationTypeNames(SandboxWrapper sandbox) throws RemoteException {
      String queryString = "select x.name from x in ASBApplicationType";
      List<?> names = executeQuery(queryString, sandbox, false, ValueQueryOptions.DEFAULT);
      
      // Names come from a one-column projection, with the first column of each row taken as the
      // name.
      String[] bulkNames = extractNamesFromProjection(names);
      // Natural String order is case-sensitive, so B sorts before a.
      Arrays.sort(bulkNames);
      return bulkNames;
   }
   
   
   @Override
   public String[] getAllRegisteredApplicationTypeNames()
         throws RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try {
         return getAllRegisteredApplicationTypeNames(sandbox);
      } finally {
         sandbox.release();
      }
   }

   private void registerApplicationType(SandboxWrapper sandbox, ASBApplicationType appType)
         throws ApplicationTypeAlreadyRegisteredException,
                RemoteException {
      try {
         // The duplicate check keeps case, so a type that differs from a stored one only in case
         // is accepted. ApplicationTypeAlreadyRegisteredException propagates unchanged, and every
         // other failure below becomes RemoteException.
         if( isApplicationTypeRegistered(sandbox, appType.getName() )) {
            throw new ApplicationTypeAlreadyRegisteredException( appType.getName(), _log );
         }
   
         ASBServer eserver = getERegisteredServer(sandbox, true,
               ObjectQueryOptions.ROOT_ONLY);
         
         if( eserver == null ) throw new ServerNotFoundException( _log );
         
         // The type is converted through this sandbox's factory, appended to the server's
         // applicationTypes list and written by save.
         com.melreza.asb.persistence.registration.ASBApplicationType eappType =
               ModelConverter.fromASBApplicationType(getFactory(sandbox), appType);
            
         // Add the application type and save the ASBServer
         EList eappTypes = eserver.getApplicationTypes();
         eappTypes.add( eappType );
         sandbox.save();
      } catch (DataAccessException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (InvalidUsageException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (ServiceException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (ServerNotFoundException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (ModelConverterException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      }
   }
   
   @Override
   public void registerApplicationType( ASBApplicationType appType )
         throws ApplicationTypeAlreadyRegisteredException,
                RemoteException {
      try {
         // Argument problems surface as RemoteException here, not as the declared
         // already-registered exception.
         Args.checkForNull( appType );
         Args.checkForContent( appType.getName() );
      } catch (NullPointerException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (IllegalArgumentException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      }
      SandboxWrapper sandbox = createSandbox();
      try {
         registerApplicationType(sandbox, appType);
      } finally
      {
         sandbox.release();
      }
   }
   
   @Override
   public void registerApplicationTypes( ASBApplicationType[] appTypes )
         throws ApplicationTypeAlreadyRegisteredException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try
      {
         // All types share one sandbox and are registered in array order. A null array, a null
         // entry or a blank name stops the loop with RemoteException, and each type handled before
         // that point has already run its own save.
         Args.checkForNull( appTypes );
         for( int i = 0; i < appTypes.length; i++ ) {
            Args.checkForContent( appTypes[i].getName() );
            registerApplicationType(sandbox, appTypes[i]);
         }
      } catch (NullPointerException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (IllegalArgumentException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      }
      finally
      {
         sandbox.release();
      }
   }

   private void unregisterApplicationType(SandboxWrapper sandbox, String name)
         throws ApplicationTypeNotRegisteredException,
                ApplicationTypeDependencyException,
                RemoteException {
      try {
         // The existence check keeps exact case, matching the way the type was registered.
         if( ! isApplicationTypeRegistered( sandbox, name ) ) {
            throw new ApplicationTypeNotRegisteredException( name, _log );
         }
         
         // Refuse to remove a type still used by applications
         String query = "select x.name, x.type from x in ASBApplication";
         // Each row pairs an application name with its type, so findMatchingValues returns the
         // names of applications whose type equals this one. For applications A1 of type T and A2
         // of type U, removing T yields A1 and raises ApplicationTypeDependencyException listing
         // it.
         String names[] = findMatchingValues(sandbox, query, false, name, false);
         if (names.length > 0) throw new ApplicationTypeDependencyException(name,
                                                         Arrays.asList(names),
                                                         "ASBApplication",
                                                         _log);
         
         query = "select x.name, x.type from x in Application";
         // The same dependency test is repeated for instances of the Application class and
         // reported under that class name.
         names = findMatchingValues(sandbox, query, false, name, false);
         if (names.length > 0) throw new ApplicationTypeDependencyException(name,
                                                      Arrays.asList(names),
                                                      "Application",
                                                      _log);
         
         query = "select rid(x), x.name from x in ASBApplicationType";
         // The existence check above ensures a matching rid exists, so index 0 is taken directly.
         String rid = findMatchingValues(sandbox, query, true, name, false)[0];
         
         Collection<String> rids = new ArrayList<String>();
         rids.add(rid);          
         // The type is deleted by repository id within the model package; no separate save call
         // follows.
         sandbox.deleteByRid(rids, _packageName, DeleteByRidOptions.DEFAULT);
      } catch (DataAccessException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (InvalidUsageException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      } catch (ServiceException e) {
         throw new RemoteException(e.getLocalizedMessage(), e);
      }
   }
   
   @Override
   public void unregisterApplicationType( String name )
         throws ApplicationTypeNotRegisteredException,
                ApplicationTypeDependencyException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try
      {
         // A blank name is reported as not registered, the same exception the private check raises
         // for an unknown name.
         Args.checkForContent( name );
         unregisterApplicationType(sandbox, name);
      } catch( IllegalArgumentException iae4 ) {
         throw new ApplicationTypeNotRegisteredException( name, _log );
      }
      finally
      {
         sandbox.release();
      }
   }
   
   @Override
   public void unregisterApplicationTypes( String[] names )
         throws ApplicationTypeNotRegisteredException,
                ApplicationTypeDependencyException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();
      
      try
      {
         // Types are removed in array order within one sandbox, and the first failure stops the
         // loop. Null or blank inputs are reported with a null name.
         Args.checkForNull( names );
         if( Args.checkEmptySetArray( names) ) {
            throw new ApplicationTypeNotRegisteredException( null, _log );
         }
         
         for( int i = 0; i < names.length; i++ ) {
            Args.checkForContent( names[i] );
            unregisterApplicationType(sandbox, names[i]);
         }
      } catch( NullPointerException npe ) {
         throw new ApplicationTypeNotRegisteredException( null, _log );
      } catch( IllegalArgumentException iae5 ) {
         throw new ApplicationTypeNotRegisteredException( null, _log );
      }
      finally
      {
         sandbox.release();
      }
   }
   
   @Override
   public void unregisterAllApplicationTypes()
         throws ApplicationTypeDependencyException,
                RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try {
         // Types are removed in sorted name order. The first type still used by an application
         // stops the run with ApplicationTypeDependencyException.
         String[] names = getAllRegisteredApplicationTypeNames(sandbox);
      
         for( int i = 0; i < names.length; i++ ) {
            try {
               // Each name was read from the repository just above, so not-registered is not a
               // declared outcome here and is rethrown as RemoteException.
               unregisterApplicationType(sandbox, names[i]);
            } catch (ApplicationTypeNotRegisteredException atnre) {
               // TODO: Consider changing the signature of this method.
               throw new RemoteException( atnre.getLocalizedMessage(), atnre );
            }
         }
      } finally {
         sandbox.release();
      }
   }
   
   // -------------------------------------------------------------------------
   // Methods to manipulate repository configurations
   // -------------------------------------------------------------------------

   private RepositoryAdministrationService getRepositoryAdministrationService() throws RegistrationServiceException {      
      RepositoryAdministrationService repositoryAdministrationService = null;
      try {
         // Each caller gets a fresh service from the factory and must hand it back through
         // releaseRepositoryAdministrationService in a finally block, as the three repository
         // methods below do.
         repositoryAdministrationService = 
            RepositoryAdministrationServiceFactory.createRepositoryAdministrationService();
         return repositoryAdministrationService;
      } catch (RepositoryAdministrationException e) {
         throw new RegistrationServiceException( e, _log );
      }
   }
   
   private void releaseRepositoryAdministrationService(
         RepositoryAdministrationService service )
         throws RegistrationServiceException {
      // Accepts null so that finally blocks can call it even when obtaining the service failed.
      if (service != null) {
         try {
            RepositoryAdministrationServiceFactory
               .releaseRepositoryAdministrationService( service );
         } catch (RepositoryAdministrationException e) {
            throw new RegistrationServiceException( e, _log );
         }
      }
   }

   @Override
   public String[] getNamesOfRegisteredRepositories() throws RemoteException {
      List<String> l = null;
      RepositoryAdministrationService service = null;
      try {
         service = getRepositoryAdministrationService();
         // The names come from the administration service before it is released.
         l = service.getRepositoryNames();
         
         // TODO Localize
         if( l.size() == 0 ) {
            // With no repositories the list gets one placeholder message, so the returned array
            // always has at least one element.
            l.add("There are no registered repositories.");
         }
      } catch (Exception e) {
         // Every failure is wrapped in RegistrationServiceException, including one already raised
         // as that type while obtaining the service.
         throw new RegistrationServiceException( e, _log );
      } finally {
         releaseRepositoryAdministrationService( service );
      }
      // Copies the list into an array of the same size, keeping order.
      int size = l.size();
      String[] result = new String[size];
      for (int i = 0; i < size; i++) {
         result[i] = l.get( i );
      }
      return result;
   }

   @Override
   public boolean isRepositoryRegistered( String reposName )
         throws RemoteException {
      RepositoryAdministrationService service = null;
      boolean result = false;
      try {
         service = getRepositoryAdministrationService();
         // The answer comes from the administration service; any failure while asking is wrapped
         // rather than treated as false.
         if (service.isRegisteredRepository( reposName )) result = true;
      } catch (Exception e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         releaseRepositoryAdministrationService( service );
      }
      return result;
   }

   @Override
   public String getConnectionConfigForRegisteredRepository( String name,
                                                             String configTemplate )
         throws RemoteException {
      String result = null;
      RepositoryAdministrationService service = null;
      try {
         service = getRepositoryAdministrationService();         
         // configTemplate is passed through unchanged, and the service builds the connection text
         // returned to the caller.
         result = service.getRepositoryConnectionConfig( name, configTemplate );
      } catch (Exception e) {
         throw new RegistrationServiceException( e, _log );
      } finally {
         releaseRepositoryAdministrationService( service );
      }
      return result;
   }
   
   public RegistrationServiceBean() {
      super();
      
      // Sets the model package identifier that scopes every object query, value query and
      // deleteByRid call in this class.
      _packageName = "http:///com/melreza/asb/persistence/1.0/registration.ecore";
   }

   
   // TODO: Invoke this only if ASB installed
   private Date getASBServerInstallDate() throws ParseException {
      // The install date is read from configuration on every call.
      String installDate = IISConfigProperties.getProperty(
         "com.ibm.iis.install.date" );
      // A new formatter is created each call, because SimpleDateFormat instances are not
      // thread-safe. Text that does not fit the pattern raises ParseException.
      return (new SimpleDateFormat(
         DATE_TIME_FORMAT_INSTALL)).parse(installDate);
   }

   private List<?> executeQuery( String query, SandboxWrapper sandbox, boolean lock, ObjectQueryOptions options ) 
         throws RemoteException {
      try {
         if (lock) {
            // Runs an object query in the caller's sandbox within the model package and returns
            // every result as a list. Service, data-access and usage failures are rethrown as
            // RemoteException with the original as cause.
            return sandbox.executeObjectQuery(query, _packageName, options).getAll();
         } else {
            return sandbox.executeObjectQuery(query, _packageName, options).getAll();
         }
      } catch (ServiceException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      } catch (DataAccessException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      } catch (InvalidUsageException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      }
   }
  
   private List<?> executeQuery( String query, SandboxWrapper sandbox, boolean lock, ValueQueryOptions options ) 
         throws RemoteException {
      try {
         if (lock) {
            // Value queries return projection rows. The callers below cast each row to Object[]
            // and read columns in select order, with column 0 first.
            return sandbox.executeValueQuery(query, _packageName, options).getAll();
         } else {
            return sandbox.executeValueQuery(query, _packageName, options).getAll();
         }
      } catch (ServiceException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      } catch (DataAccessException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      } catch (InvalidUsageException e) {
         throw new RemoteException( e.getLocalizedMessage(), e );
      }
   }

   
   /**
    * Convenience overloads that open a sandbox, run the query and release the sandbox before
    * returning. They serve reads that need no further writes in the same sandbox.
    */
   private List<?> executeQuery( String query, boolean lock, ObjectQueryOptions options ) throws RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try {
         return executeQuery(query, sandbox, lock, options);
      } finally {
         sandbox.release();
      }
   }
   
   private List<?> executeQuery( String query, boolean lock, ValueQueryOptions options ) throws RemoteException {
      SandboxWrapper sandbox = createSandbox();
      try {
         return executeQuery(query, sandbox, lock, options);
      } finally {
         sandbox.release();
      }
   }


   
   public SandboxWrapper createSandbox() {
      // Every operation in this class obtains its sandbox here, and each caller releases the
      // sandbox it got in a finally block.
      return  SandboxWrapperFactory.createSandboxWrapper();
   }
   
   
   private String[] extractNamesFromProjection(List<?> namesProjection) {
      // Takes column 0 of each projection row, which for select x.name is the name itself. An
      // empty list gives an empty array.
      int size = namesProjection.size();
      String[] names = new String[size];
      for (int i = 0; i < size; i++) {
         names[i] = (String)(((Object[]) namesProjection.get(i))[0]);
      }
      return names;
   }

   /**
    * Runs a two-column value query and returns the distinct first-column
    * values of the rows whose second column equals the given value.
    */
   private String[] findMatchingValues(SandboxWrapper sandbox, String query, boolean lock,
         String value, boolean ignoreCase) throws RemoteException {
      // Works with any two-column value query: column 1 is compared with value, and column 0 is
      // collected.
      List<?> rows = executeQuery(query, sandbox, lock, ValueQueryOptions.DEFAULT);
      List<String> result = new ArrayList<String>();
      // With ignoreCase the value is lowercased once here, and each candidate is lowercased below.
      String expected = (value != null && ignoreCase) ? value.toLowerCase() : value;
      for (Object row : rows) {
         Object[] columns = (Object[]) row;
         // Rows with a null second column are skipped, and a null value matches nothing, so the
         // result is then empty.
         if (columns[1] == null || expected == null) continue;
         String candidate = columns[1].toString();
         if (ignoreCase) candidate = candidate.toLowerCase();
         if (expected.equals(candidate)) {
            String first = (String) columns[0];
            // Duplicates are dropped while first-seen order is kept. Rows (r1, Node1), (r2, node1)
            // and (r1, NODE1) with value NODE1 and ignoreCase give r1, r2.
            if (!result.contains(first)) result.add(first);
         }
      }
      return result.toArray(new String[result.size()]);
   }


   /**
    * Touches the current session and returns its user.
    * @return The unique id of the current session's user
    */
   private String getCaller() throws SessionExpiredException
   {
      // Used only to record the acting user in the audit entries written by the node-level
      // setConfigProperty.
      return SessionManager.touchCurrentSession().getUserUniqueId();
   }   
}
