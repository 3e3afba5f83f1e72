/*
 * Wraps one persistent database server record, exposing its host, port, bin path and admin
 * credentials through getters and setters that log entry and exit. The databases linked to the
 * server are returned as DatabaseDAO objects built over the inherited sandbox. Setters write
 * straight to the persistent object and open no transaction of their own. registerDatabase, update
 * and unregister begin, commit or abort a transaction through the inherited helpers. Admin
 * passwords are encrypted with CredentialTool on write and decrypted on read only on request, and
 * log lines mask them.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.Database;
import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.DatabaseServer;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.console.CredentialToolException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of {@link DatabaseServer}.
 *
 */
public class DatabaseServerDAO extends AbstractDAO implements DatabaseServer {
   /**
    * Serial version UID.
    * 
    */
    private static final long serialVersionUID = 1L;
   /** Logger. */
   private final Logger logger = Logger.getLogger(DatabaseServerDAO.class.getName());
   /** Class name for logging. */
   private static final String LOG_CLASSNAME = DatabaseServerDAO.class.getName();
   /**
    * Corresponding persistent database server.
    * 
    */
   private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer persistentDatabaseServer;

   /**
    * Repository administration service.
    * 
    */
   private final RepositoryAdministrationService service;
   

   /**
    * Creates the high level data access object from a persistent database server.
    * 
    * @param persistentDatabaseServer
    *           Persistent database server
    * @param sandbox
    *           Sandbox wrapper
    * @throws RepositoryAdministrationException
    *            An error occurred
    */
   public DatabaseServerDAO(
               com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer persistentDatabaseServer, 
               SandboxWrapper sandbox) throws RepositoryAdministrationException {
      // Java requires the base constructor to run first; the sandbox, persistentFactory and
      // modelNsURI fields used by later methods are not declared here and come from AbstractDAO.
      super(sandbox);
      final String LOG_METHODNAME = "DatabaseServerDAO";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {persistentDatabaseServer, sandbox});
      
      this.persistentDatabaseServer = persistentDatabaseServer;
      // A fresh service over the same sandbox argument; this class uses it only in
      // registerDatabase, to check for a database name registered anywhere in the repository
      // rather than just under this server.
      service = new RepositoryAdministrationServiceImpl(sandbox);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }
   
   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getBinPath()
    */
   @Override
   public String getBinPath() {
      final String LOG_METHODNAME = "getBinPath";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      // Returned as stored; it may be null, which toString turns into an empty value.
      String path = persistentDatabaseServer.getBinPath();
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, path);
      return path;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#setBinPath(String)
    */
   @Override
   public void setBinPath(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setBinPath";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      
      if (value != null && value.equals("")) {
      }
      // Null and empty strings are stored as given here, unlike setHost and setPort, which reject
      // them.
      persistentDatabaseServer.setBinPath(value);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getHost()
    */
   @Override
   public String getHost() {
      final String LOG_METHODNAME = "getHost";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      String host = persistentDatabaseServer.getHost();
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, host);
      return host;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#setHost(String)
    */
   @Override
   public void setHost(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setHost";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      
      // Only a null or zero-length string is refused; a blank such as " " passes and is stored.
      if (value != null && ! value.equals("")) {
         persistentDatabaseServer.setHost(value);
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
         return;
      }
      // On a refused value the persistent host is left unchanged, and the message is built with
      // the method name as its argument.
      RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(LOG_METHODNAME));
      logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
      throw rae;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getPort()
    */
   @Override
   public String getPort() {
      final String LOG_METHODNAME = "getPort";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      // The port is kept as text; nothing here checks that it is numeric.
      String port = persistentDatabaseServer.getPort();
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, port);
      return port;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#setPort(String)
    */
   @Override
   public void setPort(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setPort";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      
      // Same rule as setHost: "abc" is accepted and stored, while "" or null throws below.
      if (value != null && ! value.equals("")) {
         persistentDatabaseServer.setPort(value);
         logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
         return;
      }
      RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(LOG_METHODNAME));
      logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
      throw rae;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getAdminUser()
    */
   @Override
   public String getAdminUser() {
      final String LOG_METHODNAME = "getAdminUser";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      String user = persistentDatabaseServer.getAdminUser();
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, user);
      return user;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#setAdminUser(String)
    */
   @Override
   public void setAdminUser(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setAdminUser";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, value);
      
      if (value != null && value.equals("")) {
      }
      // As with setBinPath, null and empty user names are written through without a check.
      persistentDatabaseServer.setAdminUser(value);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getAdminPassword(boolean)
    */
   @Override
   public String getAdminPassword(boolean decrypt) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getAdminPassword";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, decrypt);
	   
      String pwd = null;

      // The stored value is normally the encrypted text that setAdminPassword wrote, unless a null
      // or empty value was stored as is.
      pwd = persistentDatabaseServer.getAdminPassword();
      // With decrypt false, or a null stored value, CredentialTool is not called and the stored
      // text is returned unchanged.
      if (pwd != null && decrypt) {
         byte[] decryptedPwd = null;
         try {
            decryptedPwd = CredentialTool.decrypt(pwd);
         } catch (CredentialToolException e) {
            // Only a message keyed on the method name is thrown; the CredentialToolException is
            // not attached as its cause.
            RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_DECRYPTION_ERROR.getText(LOG_METHODNAME));
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
            throw rae;
         }
         // new String(byte[]) uses the platform default charset, matching value.getBytes() on the
         // encrypt side when both run with the same default.
         pwd = new String(decryptedPwd);
      }
      
      // The exit log records only whether a password exists, never its text.
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, (pwd == null) ? "null" : "********");
      return pwd;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#setAdminPassword(String)
    */
   @Override
   public void setAdminPassword(String value) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "setAdminPassword";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, (value == null) ? "null" : "********");
      
      if (value != null && ! value.equals("")) {
         String encryptedPwd = null;
         try {
            // Values already carrying the encryption prefix are stored as they are
            if (value.startsWith("{iisenc}")) {
               encryptedPwd = value;
            } else {
               // Plain text is encoded with the default charset before encryption; the result
               // replaces the plain value in the store.
               encryptedPwd = CredentialTool.encrypt(value.getBytes());
            }
         } catch (CredentialToolException e) {
            RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_ENCRYPTION_ERROR.getText(LOG_METHODNAME));
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
            throw rae;
         }
         persistentDatabaseServer.setAdminPassword(encryptedPwd);
      } else {
         // A null or empty value skips encryption and is stored directly, so passing "" or null
         // clears the password.
         persistentDatabaseServer.setAdminPassword(value);
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getDatabases()
    */
   @Override
   public List<Database> getDatabases() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getDatabases";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      // A new list is built on every call, so adding to or removing from it does not change the
      // server's persistent databases.
      List<Database> result = new LinkedList<Database>();
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase = null;
      // The persistent collection is untyped, hence the wildcard iterator and the cast on each
      // element; list order follows that collection's iteration order.
      Iterator<?> iter = persistentDatabaseServer.getHas_Database().iterator();
      while (iter.hasNext()) {
         persistentDatabase = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database) iter.next();
         // Each call creates new DatabaseDAO wrappers; two calls return different wrapper objects
         // over the same persistent databases.
         result.add(new DatabaseDAO(persistentDatabase, sandbox));
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getDatabaseNames()
    */
   @Override
   public List<String> getDatabaseNames() {
      final String LOG_METHODNAME = "getDatabaseNames";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      
      List<String> result = new LinkedList<String>();
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase = null;
      Iterator<?> iter = persistentDatabaseServer.getHas_Database().iterator();
      while (iter.hasNext()) {
         persistentDatabase = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database) iter.next();
         // Names are copied as stored, so a null or repeated name appears in the result as it is.
         result.add(persistentDatabase.getName());
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#isRegisteredDatabase(String)
    */
   @Override
   public boolean isRegisteredDatabase(String databaseName) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "isRegisteredDatabase";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, databaseName);
	  
      // Null or empty names are refused before any scan of the databases.
      if (databaseName == null || databaseName.length() == 0) {
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(LOG_METHODNAME));
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
	   
      // Rebuilds the full name list and scans it, so the cost grows with the number of databases;
      // the match is exact and case-sensitive, so "DB1" does not match "db1".
      boolean result = getDatabaseNames().contains(databaseName);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#getDatabase(String)
    */
   @Override
   public Database getDatabase(String databaseName) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getDatabase";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, databaseName);
      
      if (databaseName == null || databaseName.length() == 0) {
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(LOG_METHODNAME));
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database result = null;
      Iterator<?> iter = persistentDatabaseServer.getHas_Database().iterator();
      while (iter.hasNext()) {
         result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database) iter.next();
         // The first database whose name equals the argument is wrapped and returned; later
         // entries with the same name are never reached.
         if (result.getName().equals(databaseName)) {
            DatabaseDAO dDAO = new DatabaseDAO(result, sandbox);
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, dDAO);
            return dDAO;
         }
      }
      // Reaching here means no linked database matched, and the message carries the requested
      // name.
      RepositoryAdministrationException rexp = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_DATABASE_NOT_REGISTERED.getText(databaseName));
      logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rexp);
      throw rexp;
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#registerDatabase(String, String, List<String>)
    */
   @Override
   public Database registerDatabase(String databaseName, String databaseAlias, List<String> location)
            throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "registerDatabase";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {databaseName, databaseAlias, location});
      
      if (databaseName == null || databaseName.length() == 0) {
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText());
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      // The local check runs first, and because of short-circuiting the repository-wide service is
      // asked only when this server has no database with that name. Either hit aborts any pending
      // transaction before the duplicate error is thrown.
      if (isRegisteredDatabase(databaseName) || service.isRegisteredDatabase(databaseName)) {
         abortTransactionIfNeeded();
         RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_DATABASE_ALREADY_REGISTERED.getText(databaseName));
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      Database result = null;
      try {
         // The transaction starts only after validation, so rejected names never open one.
         beginTransactionIfNeeded();
         com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase = persistentFactory.createDatabase();
         // The new database is linked to this server before its wrapper is built, so it shows up
         // in getHas_Database for later lookups.
         persistentDatabase.setOf_DatabaseServer(persistentDatabaseServer);
         result = createDatabaseDAO(persistentDatabase);
         // Name, alias and location are set through the DatabaseDAO setters in this order. A
         // RepositoryAdministrationException from any of them skips the commit and goes to the
         // abort below.
         result.setName(databaseName);
         result.setAlias(databaseAlias);
         result.setLocation(location);
         // The commit runs only after all three properties are set; only
         // RepositoryAdministrationException leads to the abort in the catch.
         commitTransaction();
      } catch (RepositoryAdministrationException e) {
         abortTransactionIfNeeded();
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
         throw e;
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }

   /**
    * Creates a database high level data access object.
    * 
    * @param persistentDatabase
    *           Persistent database
    * @return Database high level data access object.
    * @throws RepositoryAdministrationException
    *            An error occurred
    */
   private Database createDatabaseDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database persistentDatabase)
            throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "createDatabaseDAO";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {persistentDatabase});

      // The wrapper shares this object's sandbox, like the wrappers built in getDatabases and
      // getDatabase.
      Database result = new DatabaseDAO(persistentDatabase, sandbox);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }

   /**
    * Builds a new DatabasePlatformDAO around the server's linked persistent platform on each call.
    */
   @Override
    public DatabasePlatform getDatabasePlatform() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getDatabasePlatform";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

      DatabasePlatform result = new DatabasePlatformDAO(persistentDatabaseServer.getOf_DatabasePlatform(), sandbox);
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
    }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#update(String, String, String, String)
    */
   @Override
   public void update(String port, String binPath, String user, String password) throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "update";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {port, binPath, user, (password == null) ? "null" : "********"});
      
      try {
         // All four changes share one transaction, and a null argument leaves that field
         // untouched. For example, update("", "/opt/bin", null, null) fails in setPort before the
         // bin path is written and aborts, while update(null, "", null, null) commits an empty bin
         // path because setBinPath accepts it.
         beginTransactionIfNeeded();
         if (port != null) {
            setPort(port);
         }
         if (binPath != null) {
            setBinPath(binPath);
         }
         if (user != null) {
            setAdminUser(user);
         }
         if (password != null) {
            // The password goes through setAdminPassword, so plain text is encrypted, text with
            // the prefix is kept, and "" clears the stored value.
            setAdminPassword(password);
         }
         commitTransaction();
      } catch (RepositoryAdministrationException e) {
         abortTransactionIfNeeded();
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
         throw e;
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }

   /* (non-Javadoc)
    * @see com.ibm.iis.isf.repository.DatabaseServer#unregister()
    */
   @Override
   public void unregister() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "unregister";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

      try {
         beginTransactionIfNeeded();
         // The server is removed by its repository object id within the inherited model namespace.
         // The wrapped persistent object is not reset here, so this instance should not be reused
         // afterwards.
         sandbox.deleteByRid(Collections.singletonList(persistentDatabaseServer.get_xmeta_repos_object_id()), modelNsURI, DeleteByRidOptions.DEFAULT);
         commitTransaction();
      } catch (RepositoryAdministrationException e) {
         abortTransactionIfNeeded();
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
         throw e;
      } catch (Exception e) {
         abortTransactionIfNeeded();
         RepositoryAdministrationException rae = new RepositoryAdministrationException(e.getMessage());
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   }

   @Override
   public String toString(boolean detailedVersion) {
      final String LOG_METHODNAME = "toString";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, detailedVersion);
      
      String result = "";
      try {
         // The output starts with the platform's short text, then host and port lines, each in
         // key=value form ending in a newline.
         result = getDatabasePlatform().toString(false);
         result += RegPropConstants.RP_DATABASE_SERVER_HOST + "=" + getHost() + "\n";
         result += RegPropConstants.RP_DATABASE_SERVER_PORT + "=" + getPort() + "\n";
         if (detailedVersion) {
            // Backslashes become forward slashes, so C:\db\bin is written as C:/db/bin; a null
            // path gives an empty value.
            result += RegPropConstants.RP_DATABASE_SERVER_BINPATH + "=" + ((getBinPath() == null) ? "" : getBinPath().replace('\\', '/')) + "\n";
            result += RegPropConstants.RP_DATABASE_SERVER_ADMINUSER + "=" + ((getAdminUser() == null) ? "" : getAdminUser()) + "\n";
            // getAdminPassword(false) returns the stored, normally encrypted, text, so the
            // detailed form never holds a decrypted password.
            result += RegPropConstants.RP_DATABASE_SERVER_ADMINPASSWORD + "=" + ((getAdminPassword(false) == null) ? "" : getAdminPassword(false)) + "\n";
         }
      } catch (RepositoryAdministrationException e) {
         // toString(boolean) declares no checked exceptions, so a failure in any getter is
         // rethrown as a RuntimeException with the same message.
         RuntimeException rae = new RuntimeException(e.getMessage());
         logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
         throw rae;
      }
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
      return result;
   }
   
   @Override
   public String getLabel() throws RepositoryAdministrationException {
      final String LOG_METHODNAME = "getLabel";
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

      // Joins the platform label with host and port, so host "dbhost" and port "50000" give a
      // label ending in " on dbhost:50000".
      String label = getDatabasePlatform().getLabel() + " on " + getHost() + ":" + getPort();
      
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, label);
      return label;
   }
   

}
