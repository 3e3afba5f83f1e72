/*
 * Looks up, lists and registers database platforms, databases and repositories in a model reached
 * through a sandbox that comes from AbstractDAO. Each public lookup first checks its arguments. It
 * then calls a private helper that builds a query string, runs it against the sandbox and model
 * namespace, and keeps only the first hit. A hit is wrapped in a DatabasePlatformDAO, DatabaseDAO
 * or RepositoryDAO that shares the same sandbox. Failures from the sandbox are wrapped in
 * RepositoryAdministrationException, traced with logger.throwing and rethrown. The lookup, list
 * and register methods all work through the sandbox that releaseSandbox releases.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Database;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository;
import com.ibm.iis.isf.repository.DatabaseType;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryAdministrationService;
import com.ibm.iis.isf.repository.RepositoryConnection;
import com.ibm.iis.isf.sandbox.ClientQueryResult;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Inherits sandbox, modelNsURI, persistentFactory and the transaction helpers from AbstractDAO,
 * and adds no state except the logger below.
 */
public class RepositoryAdministrationServiceImpl extends AbstractDAO implements RepositoryAdministrationService {
	/**
	 * An instance logger used only for tracing; every entering and exiting call, and the argument
	 * arrays built for them, sits behind a FINER check, so no work is done at lower levels.
	 */
	private final Logger logger = Logger.getLogger(RepositoryAdministrationServiceImpl.class.getName());
	private static final String LOG_CLASSNAME = RepositoryAdministrationServiceImpl.class.getName();

	/**
	 * Only hands the sandbox to the superclass and traces the call; the sandbox is not checked
	 * here.
	 */
	public RepositoryAdministrationServiceImpl(SandboxWrapper sandbox) throws RepositoryAdministrationException {
		super(sandbox);
		final String LOG_METHODNAME = "RepositoryAdministrationServiceImpl";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, sandbox);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	}

	/**
	 * Returns the first DatabasePlatform whose type and version match, or null if none matches.
	 * The type goes in through getName() and the version goes between the quotes as given, so a
	 * type named DB2 with version 9.7 gives x.databaseType ="DB2" and x.version = "9.7". Any
	 * exception, including a failed cast, becomes a RepositoryAdministrationException.
	 */
	private DatabasePlatform getPersistentDatabasePlatform(DatabaseType databaseType, String databaseVersion) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getPersistentDatabasePlatform";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseType, databaseVersion});
		DatabasePlatform result = null;
		try {
			ClientQueryResult queryResult = sandbox.executeObjectQuery(
					"select x from x in DatabasePlatform where "
					+"x.databaseType =\""+databaseType.getName()+"\" and "
					+"x.version = \""+databaseVersion+"\"",
					modelNsURI,
					ObjectQueryOptions.DEFAULT,
					null);
			// Only the first row is read, so further matches are ignored, and an empty result
			// leaves result null.
			if(queryResult.hasNext()) {
				result = (DatabasePlatform) queryResult.next();
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public com.ibm.iis.isf.repository.DatabasePlatform getDatabasePlatform(DatabaseType databaseType, String databaseVersion) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getDatabasePlatform";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseType, databaseVersion});
		// A null type, or a null or zero-length version, fails before any query runs, with a
		// message that names this method.
		if(databaseType == null
				|| databaseType.equals("")
				|| databaseVersion == null
				|| databaseVersion.length() == 0)
		{
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getDatabasePlatform"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		DatabasePlatform persistentDatabasePlatform = getPersistentDatabasePlatform(databaseType, databaseVersion);
		// A null from the lookup is reported as an unsupported platform; the message joins the
		// type name and version with a space, for example "DB2 9.7".
		if(persistentDatabasePlatform == null) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_PLATFORM_NOT_SUPPORTED.getText(databaseType.getName()+" "+databaseVersion));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		// The persistent object is wrapped together with this service's sandbox, so the returned
		// DAO works on the same session.
		com.ibm.iis.isf.repository.DatabasePlatform dpDAO = new DatabasePlatformDAO(persistentDatabasePlatform, sandbox);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, dpDAO);
		return dpDAO;
	}

	/**
	 * Same pattern as the platform lookup: the first Database whose name matches, or null; the
	 * name passes through Args.convertToXMQL before it is placed between the quotes.
	 */
	private Database getPersistentDatabase(String databaseName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getPersistentDatabase";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseName});
		Database result = null;
		try {
			ClientQueryResult queryResult = sandbox.executeObjectQuery(
					"select x from x in Database where "
					+"x.name =\""+Args.convertToXMQL(databaseName)+"\"",
					modelNsURI,
					ObjectQueryOptions.DEFAULT,
					null);
			if(queryResult.hasNext()) {
				result = (Database) queryResult.next();
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	/**
	 * Same pattern for Repository: the name passes through Args.convertToXMQL, the first match is
	 * returned, and null means no repository with that name.
	 */
	private Repository getPersistentRepository(String repositoryName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getPersistentRepository";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{repositoryName});
		Repository result = null;
		try {
			ClientQueryResult queryResult = sandbox.executeObjectQuery(
					"select x from x in Repository where "+
					"x.name =\""+Args.convertToXMQL(repositoryName)+"\"",
					modelNsURI,
					ObjectQueryOptions.DEFAULT,
					null);
			if(queryResult.hasNext()) {
				result = (Repository) queryResult.next();
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public com.ibm.iis.isf.repository.Database getDatabase(String databaseName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getDatabase";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseName});
		// A null or empty name is rejected before querying; a name with no match gets the separate
		// not-registered error below.
		if(databaseName == null || databaseName.length() == 0) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getDatabase"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		com.ibm.iis.isf.repository.Database result = null;
		Database persistentDatabase = getPersistentDatabase(databaseName);
		if(persistentDatabase == null) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_DATABASE_NOT_REGISTERED.getText(databaseName));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		result = new DatabaseDAO(persistentDatabase, sandbox);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public List<String> getDatabaseNames() throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getDatabaseNames";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		// Starts empty and is returned as is when no Database exists, so callers get an empty list
		// rather than null.
		List<String> result = new LinkedList<String>();
		try {
			// A value query yields each row as an Object[] of the selected columns in select
			// order; only name is selected here, so row[0] holds it.
			ClientQueryResult queryResult = sandbox.executeValueQuery(
					"select x.name from x in Database",
					modelNsURI,
					ValueQueryOptions.DEFAULT,
					null);
			while(queryResult.hasNext()) {
				Object[] row = (Object[]) queryResult.next();
				result.add((String) row[0]);
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public List<String> getRepositoryNames() throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getRepositoryNames";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		List<String> result = new LinkedList<String>();
		try {
			// Two columns are selected, so row[0] is the name and row[1] is the context.
			ClientQueryResult queryResult = sandbox.executeValueQuery(
					"select x.name, x.context from x in Repository",
					modelNsURI,
					ValueQueryOptions.DEFAULT,
					null);
			while(queryResult.hasNext()) {
				Object[] row = (Object[]) queryResult.next();
				String name = (String) row[0];
				String context = (String) row[1];
				// a non-empty context is shown after the name
				if(context != null && !context.equals("")) {
					// For example, name Main with context dev becomes "Main (dev)", while a null
					// or "" context leaves just "Main"; the listed strings therefore may not be
					// usable directly as arguments to getRepository.
					name += " (" + context + ")";
				}
				result.add(name);
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public com.ibm.iis.isf.repository.Repository getRepository(String repositoryName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getRepository";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, repositoryName);
		// Same argument rule as getDatabase: null or empty fails with the invalid-argument message
		// naming this method.
		if(repositoryName == null || repositoryName.length() == 0) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getRepository"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		com.ibm.iis.isf.repository.Repository result = null;
		Repository persistentRepository = getPersistentRepository(repositoryName);
		if(persistentRepository == null) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORY_NOT_REGISTERED.getText(repositoryName));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		result = new RepositoryDAO(persistentRepository, sandbox);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public List<com.ibm.iis.isf.repository.DatabasePlatform> getDatabasePlatforms() throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getDatabasePlatforms";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		List<com.ibm.iis.isf.repository.DatabasePlatform> result = new LinkedList<com.ibm.iis.isf.repository.DatabasePlatform>();
		try {
			// Unfiltered object query; each DatabasePlatform is wrapped in its own DAO in the
			// order the query returns them.
			ClientQueryResult queryResult = sandbox.executeObjectQuery(
					"select x from x in DatabasePlatform",
					modelNsURI,
					ObjectQueryOptions.DEFAULT,
					null);
			while(queryResult.hasNext()) {
				DatabasePlatform persistentDatabasePlatform = (DatabasePlatform)queryResult.next();
				result.add(new DatabasePlatformDAO(persistentDatabasePlatform, sandbox));
			}
		} catch(Exception e) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public com.ibm.iis.isf.repository.DatabasePlatform registerDatabasePlatform(DatabaseType databaseType, String version, String jdbcDriverClass, List<String> jdbcDriverJarFiles) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "registerDatabasePlatform";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseType, version, jdbcDriverClass, jdbcDriverJarFiles});
		// Only type and version are required; jdbcDriverClass and jdbcDriverJarFiles are passed to
		// the setters without being checked.
		if(databaseType == null
				|| databaseType.equals("")
				|| version == null
				|| version.length() == 0)
		{
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText());
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		// The duplicate check runs before the transaction starts; on a duplicate,
		// abortTransactionIfNeeded is called and the already-registered error names the type and
		// version, for example "DB2 9.7".
		if(isRegisteredDatabasePlatform(databaseType, version)) {
			abortTransactionIfNeeded();
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_PLATFORM_ALREADY_REGISTERED.getText(databaseType.getName()+" "+version));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		com.ibm.iis.isf.repository.DatabasePlatform result = null;
		try {
			// The new platform is created and all four properties are set between
			// beginTransactionIfNeeded and commitTransaction, so they are committed together.
			beginTransactionIfNeeded();
			DatabasePlatform persistentDatabasePlatform = persistentFactory.createDatabasePlatform();
			result = new DatabasePlatformDAO(persistentDatabasePlatform, sandbox);
			result.setDatabaseType(databaseType);
			result.setVersion(version);
			result.setJdbcDriverClass(jdbcDriverClass);
			result.setJdbcDriverJarFiles(jdbcDriverJarFiles);
			commitTransaction();
		} catch(RepositoryAdministrationException e) {
			abortTransactionIfNeeded();
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
			throw e;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public boolean isRegisteredDatabasePlatform(DatabaseType databaseType, String databaseVersion) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "isRegisteredDatabasePlatform";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{databaseType, databaseVersion});
		if(databaseType == null
				|| databaseType.equals("")
				|| databaseVersion == null
				|| databaseVersion.length() == 0)
		{
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredDatabasePlatform"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		// Shares the same first-match lookup as getDatabasePlatform, so true means at least one
		// platform with this type and version exists.
		DatabasePlatform persistentDatabasePlatform = getPersistentDatabasePlatform(databaseType, databaseVersion);
		boolean result = persistentDatabasePlatform != null;
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	public void releaseSandbox()
			throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "releaseSandbox";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		// Releases the sandbox that every other method here queries through.
		sandbox.release();
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	}

	@Override
	public boolean isRegisteredDatabase(String databaseName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "isRegisteredDatabase";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, databaseName);
		if(databaseName == null || databaseName.length() == 0) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredDatabase"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		// True when at least one Database has this name; an empty or null name is rejected above
		// instead of returning false.
		Database persistentDatabase = getPersistentDatabase(databaseName);
		boolean result = (persistentDatabase != null);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public boolean isRegisteredRepository(String reposName) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "isRegisteredRepository";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, reposName);
		if(reposName == null || reposName.length() == 0) {
			RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredRepository"));
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
			throw rae;
		}
		// True when getPersistentRepository finds a Repository with this exact name; a string from
		// getRepositoryNames that had a context appended would not match the stored name.
		Repository persistentRepository = getPersistentRepository(reposName);
		boolean result = (persistentRepository != null);
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}

	@Override
	public String getRepositoryConnectionConfig(String name, String configTemplate) throws RepositoryAdministrationException {
		final String LOG_METHODNAME = "getRepositoryConnectionConfig";
		if(logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {name, configTemplate});
		String result = "";
		try {
			// getRepository does the argument check and the not-registered error, and its
			// exceptions reach the outer catch below, where they are logged at WARNING and
			// rethrown.
			Iterator<RepositoryConnection> connectionIter = getRepository(name).getRepositoryConnections().iterator();
			RepositoryConnection connection = null;
			// Only the first connection the iterator yields is used; a repository with no
			// connections fails with the not-registered connection error.
			if (connectionIter.hasNext()) {
				connection = connectionIter.next();
			} else {
				RepositoryAdministrationException rae = new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_NOT_REGISTERED.getText(name));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
				throw rae;
			}
			try {
				// without a template, the platform configuration is prepended to the connection configuration
				if (configTemplate == null) {
					// Walks from the connection to its repository, database, server and platform,
					// and starts the result with the platform text from toString(true).
					result = connection.getRepository().getDatabase().getDatabaseServer().getDatabasePlatform().toString(true);
				}
				// With a null template the result is the platform text followed by
				// connection.toString(null); with a template it is only
				// connection.toString(configTemplate), because result starts as "".
				result += connection.toString(configTemplate);
			} catch(RuntimeException e) { 
				RepositoryAdministrationException rae = new RepositoryAdministrationException(e);
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, rae);
				throw rae;
			}
		} catch(RepositoryAdministrationException e) {
			logger.log(Level.WARNING, e.getLocalizedMessage(), e);
			throw e;
		}
		if(logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, result);
		return result;
	}
}
