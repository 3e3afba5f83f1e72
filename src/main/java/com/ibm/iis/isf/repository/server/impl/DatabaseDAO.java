package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.Database;
import com.ibm.iis.isf.repository.DatabaseServer;
import com.ibm.iis.isf.repository.Repository;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.Tool;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Data Access Object of a physical database.
 */
public class DatabaseDAO extends AbstractDAO implements Database {

   /**
    * The model object this DAO reads and writes; every change goes to it directly.
    */
   private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase;
   private final RepositoryAdministrationService service;
   private final Logger logger = Logger.getLogger(DatabaseDAO.class.getName());
   private static final String LOG_CLASSNAME = DatabaseDAO.class.getName(); 
   private static final long serialVersionUID = 1L;
   
      
   /** 
    * Database constructor.
    *
    * @param persistentDatabase is model Database.
    * @param sandbox is a SandboxWrapper.
    * @throws RepositoryAdministrationException, if fails to initialize a
    * Persistent Factory. 
    */
   public DatabaseDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase,
         SandboxWrapper sandbox) throws RepositoryAdministrationException {
      super(sandbox);
      final String LOG_METHODNAME = "DatabaseDAO"; 
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{persistentDatabase, sandbox});
      }
      this.persistentDatabase = persistentDatabase;
      // Used by registerRepository to check for a name clash across all databases, not only this
      // one.
      this.service = new RepositoryAdministrationServiceImpl(sandbox);
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
   }// Database Constructor
   
   /**
    * Returns the DataBase Server that contains this Database.
    *
    * @return the DataBase Server that contains this Database.
    * @throws RepositoryAdministrationException when there is an error retrieving the Database Server.
    */
   @Override
   public DatabaseServer getDatabaseServer() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getDatabaseServer";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      // A new server DAO is built on every call, and building it can throw while the factory is
      // set up.
      DatabaseServer result = new DatabaseServerDAO(persistentDatabase.getOf_DatabaseServer(), sandbox);
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result;
   }
   
   /** 
    * Returns the name of this Database.
    *
    * @return the name of this Database.
    */
   @Override
   public String getName() {
      final String LOG_METHODNAME = "getName";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      String result = persistentDatabase.getName();
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return (result);
   }

   /** 
    * Returns the alias of this Database.
    *
    * @return the alias of this Database.
    */
   @Override
   public String getAlias() {
      final String LOG_METHODNAME = "getAlias";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      String result = persistentDatabase.getAlias();      
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return (result);
   }

   /** 
    * Returns a List of Repositories that are stored in this Database.
    *
    * @return A LinkedList of Repositories that are stored in this Database.
    * @throws RepositoryAdministrationException when there is an error retrieving the list of Repositories.
    */
   public List<com.ibm.iis.isf.repository.Repository> getRepositories() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getRepositories";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      List<Repository> result = new LinkedList<Repository>();
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository persistentRepository = null;
      for (Iterator<?> iter = persistentDatabase.getHas_Repository().iterator(); iter.hasNext();) {
         persistentRepository = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository) iter.next();
         // Each entry is wrapped in a new RepositoryDAO, and each of those looks up the factory
         // again. The list is a snapshot, so adding or removing items in it has no effect on the
         // model.
         result.add(new RepositoryDAO(persistentRepository, sandbox));
      }
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return (result);
   }

   /** 
    * Sets the alias of this Database.
    *
    * @param value is the alias of this Database.
    */
   @Override
   public void setAlias(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setAlias";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      }
      // This check has no effect: null and empty aliases are both stored without change.
      if (value != null) {
         if (value.equals("")) {
         }
      }
      persistentDatabase.setAlias(value);
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
   }
   /** 
    * Sets the name of this Database.
    *
    * @param value is the name of this Database.
    * @throws RepositoryAdministrationException, if the {@code value}
    * argument is {@code null} or an empty string.
    */
   @Override
   public void setName(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setName";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      }
      // Unlike setAlias, an empty name is rejected as well as a null one.
      if ((value == null) || (value.equals(""))) {
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
        		 LOG_METHODNAME));
         // The throw is logged with no level check, unlike the entering and exiting calls.
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      persistentDatabase.setName(value);
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
   }
   /** 
    * Return a string representation of this Database: the short representation of its
    * Database Server followed by the name, alias and location of this Database,
    * one property per line.
    *
    * @param detailedVersion is not used by this implementation.
    * @return a string representation of this Database.
    */
   @Override
   public String toString(boolean detailedVersion) {
      final String LOG_METHODNAME = "toString";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, detailedVersion);
      }
      String result = "";
      try {
         // The declared exception is not allowed by this signature, so it is wrapped in an
         // unchecked exception carrying only its message.
         result += getDatabaseServer().toString(false);
      } catch (RepositoryAdministrationException e) {
    	  RuntimeException re = new RuntimeException(e.getMessage());
    	  logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, re);
    	  throw re;
      }
      result += RegPropConstants.RP_DATABASE_NAME + "=" + getName() + "\n";
      result += RegPropConstants.RP_DATABASE_ALIAS + "=" + getAlias() + "\n";
      // The locations are joined with commas and no trailing comma; for example, "a" and "b" give
      // "a,b", and an empty list gives nothing after "=".
      result += RegPropConstants.RP_DATABASE_LOCATION + "=";
      for (Iterator<String> iter = getLocation().iterator(); iter.hasNext(); ) {
         result += iter.next();
         if (iter.hasNext()) {
            result += ",";
         }
      }
      result += "\n";
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return (result);
   }
   /** 
    * Returns this Database location.
    *
    * @return this Database location.
    */
   @Override
   public List<String> getLocation() {
      final String LOG_METHODNAME = "getLocation";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      // The result is a copy, so changing it does not affect the model; use setLocation to change
      // the location.
      List<String> result = new ArrayList<String>(Arrays.asList((String[]) persistentDatabase.getLocation().toArray(new String[0])));
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result; 
   }

   /** 
    * Sets the location of this Database, replacing any previous location entries.
    *
    * @param value is the location of this Database. 
    * @throws RepositoryAdministrationException, if the {@code value} argument is {@code null}.
    */
   @Override
   public void setLocation(List<String> value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setLocation";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      }
      if (value == null) {
    	 RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
         LOG_METHODNAME));
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
    	 throw rae;
      }
      // The whole list is replaced. If the argument is empty the location ends up empty, and
      // duplicates are kept.
      persistentDatabase.getLocation().clear();
      for (Iterator<String> iter = value.iterator(); iter.hasNext();) {
         persistentDatabase.getLocation().add(iter.next());
      }
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
   }

   /**
    * Returns a List of the Repository names that are stored in this Database.
    *
    * @return a List of the Repository names that are stored in this Database.
    */
   public List<String> getRepositoryNames() {
      final String LOG_METHODNAME = "getRepositoryNames";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      List<String> result = new LinkedList<String>();
      for (Iterator<?> iter = persistentDatabase.getHas_Repository().iterator(); iter.hasNext();) {
         // A repository with a null name adds a null entry here.
         result.add(((com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository) iter.next()).getName());
      }      
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result;
   }

    
   /**
    * Returns <code>true</code> if the given name refers to a registered Repository
    * stored in this Database. Returns <code>false</code> otherwise.
    *
    * @param repositoryName is the name of a Repository.
    * @return <code>true</code> if the given name refers to a registered Repository.
    * Returns <code>false</code> otherwise.
    * @throws RepositoryAdministrationException, if the {@code repositoryName} argument
    * is {@code null} or empty string.
    */
   public boolean isRegisteredRepository(String repositoryName) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "isRegisteredRepository";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, repositoryName);
      }
      if ((repositoryName == null) || (repositoryName.length() == 0)) {
    	  RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
                  LOG_METHODNAME));
          logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
          throw rae;
      }
      // The match is exact and case-sensitive, and it only covers repositories in this database.
      boolean result = (getRepositoryNames().contains(repositoryName));
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result;
   }
   
   /**
    * Registers a new Repository to the Database.
    *
    * @param repositoryName is the name that will be used for the registration.
    * @param description is the description of the Repository.
    * @param ownedByTool is the Tool this Repository is associated with.
    * @param context is the context of the Repository. 
    * @param schema is the schema name of the Repository.
    * @return The new Repository, if the Repository was successfully registered.
    * @throws RepositoryAdministrationException, if a Repository with the same name 
    * or with the same name of the associated schema is already registered for this Database.
    * @throws RepositoryAdministrationException, if the {@code repositoryName}
    * of a Repository to be registered is {@code null} or empty string. 
    */
   public Repository registerRepository(String repositoryName, String description,
                                        Tool ownedByTool, String context, String schema)
                                        throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "registerRepository";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{repositoryName, description, ownedByTool, 
     		          context, schema});
      }
      if ((repositoryName == null) || (repositoryName.length() == 0)) {
    	  RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText());
          logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
          throw rae;
      }
      // Both checks run before any transaction is begun by this method, so the abort here can only
      // end a transaction the caller already had open.
      if (isRegisteredRepository(repositoryName) || (service.isRegisteredRepository(repositoryName))) {
         abortTransactionIfNeeded();
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_ALREADY_REGISTERED.getText(repositoryName));
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      //Check for Repositories with the same schema
      for (Iterator<Repository> iter = getRepositories().iterator(); iter.hasNext();) {
         Repository r = iter.next();
         // This throws NullPointerException if a registered repository has no schema name. A null
         // schema is still compared, so it never matches here and passes this check. This
         // rejection does not abort the transaction, unlike the name clash above.
         if (r.getSchemaName().equals(schema)) {
        	 RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_ALREADY_REGISTERED_WITH_SAME_SCHEMA.getText(new Object[]{
                     r.getName(), schema}));
        	 logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
        	 throw rae;
         }         
      }
      Repository result = null;
      try {
         beginTransactionIfNeeded();
         com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository
            persistentRepository = persistentFactory.createRepository();
         // The repository is linked to this database before any property is set, so a setter that
         // fails leaves an incomplete entry that only the abort at 577 removes.
         persistentRepository.setOf_Database(persistentDatabase);

         result = createRepositoryDAO(persistentRepository);
         // set the properties through the setters, which validate their arguments
         result.setName(repositoryName);
         // A null description or context is stored as an empty string; schema and tool are passed
         // to their setters as given.
         result.setDescription(description == null ? "" : description);
         result.setSchemaName(schema);
         result.setTool(ownedByTool);
         result.setContext(context == null ? "" : context);
         // This commits only when beginTransactionIfNeeded started the transaction here; inside a
         // caller's transaction it only saves.
         commitTransaction();
      } catch (RepositoryAdministrationException e) {
         // An exception that is not a RepositoryAdministrationException skips this abort and
         // leaves the transaction open.
         abortTransactionIfNeeded();
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
    	 throw e;
      }
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result;
   }
   
   /*
    * Returns a RepositoryDAO that implements the Repository interface.
    * 
    * @param persistentRepository is a modeled Respository.
    * @return A RepositoryDAO that implementsa the Repository interface.
    */
   private Repository createRepositoryDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository persistentRepository)
   throws RepositoryAdministrationException{
      final String LOG_METHODNAME = "createRepositoryDAO";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{persistentRepository});
      }
      Repository result = new RepositoryDAO(persistentRepository, sandbox);
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      }
      return result;
   }   

   /**
    * Returns the registered Repository with the given name that resides in this Database.
    * 
    * @param repositoryName is the registered name of a Repository.
    * @return The registered Repository with the given name that resides in this Database.
    * @throws RepositoryAdministrationException, if Repository could not be found.
    * @throws RepositoryAdministrationException, if the {@code repositoryName}
    * argument is {@code null} or empty string.
    */
   public Repository getRepository(String repositoryName)
      throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getRepository";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{repositoryName});
      }
      if ((repositoryName == null) || (repositoryName.length() == 0)) {
    	  RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
                  LOG_METHODNAME));
          logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
          throw rae;
      }
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository result = null;
      for (Iterator<?> iter = persistentDatabase.getHas_Repository().iterator(); iter.hasNext();) {
         result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository) iter.next();
         // This throws NullPointerException if a stored repository has a null name. The first
         // match wins, and a new DAO is returned on each call.
         if (result.getName().equals(repositoryName)) {
            Repository rDAO = new RepositoryDAO(result, sandbox);
            
            if (logger.isLoggable(Level.FINER)) {
               logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, rDAO);
            }
            return rDAO;
         }
      }
      RepositoryAdministrationException rexp = new RepositoryAdministrationException(
                          Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_NOT_REGISTERED.getText(repositoryName));
      // Unlike the other methods, this throw is logged only at FINER.
      if (logger.isLoggable(Level.FINER)) {
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rexp);
      }
      throw rexp;
   }
   
   /**
    * Unregisters this Database. No changes are made to the Database; a transaction
    * is only started, if needed, and committed.
    *
    * @throws RepositoryAdministrationException, if the transaction fails.
    */
   public void unregister() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "unregister";
      if (logger.isLoggable(Level.FINER)) {
         logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      try {
         // Begin and commit run with no change between them, so this only saves the sandbox, and
         // commits when this method opened the transaction.
         beginTransactionIfNeeded();
        //Do nothing on the database when unregister
         commitTransaction();
      } catch (RepositoryAdministrationException e) {   
         abortTransactionIfNeeded();
    	 logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
    	 throw e;
      } catch (Exception e) {
    	 // This branch does not abort the transaction, and the wrapped exception keeps only its
    	 // message.
    	 RepositoryAdministrationException rae = new RepositoryAdministrationException(e.getMessage());
    	 logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
    	 throw rae;
      }
      if (logger.isLoggable(Level.FINER)) {
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
   }
}
