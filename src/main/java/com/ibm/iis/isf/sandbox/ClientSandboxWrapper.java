/*
 * Creates and caches xmeta sandbox clients over one of two connection setups chosen by the
 * SandboxType given to the constructor. UNMANAGED_POJO uses a JDBC connection registered under the
 * key isf/Pojo, built from a database.properties resource. Any other type, null included, uses the
 * jdbc/ASBDataSource datasource: as the default connection for the plain client, or as a keyed
 * connection for the transactional client. The constructor registers the connection first;
 * getClient and getTransactionalClient then build their client on first call and store it in the
 * inherited client and transactionalClient fields. Each registration step checks the static
 * SandboxConnectionRegistry first, so building more instances does not register again.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.xmeta.client.IConnectionInfo;
import com.ibm.iis.xmeta.client.IExtensionPointProvider;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.ITransactionalSandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.SandboxConnectionRegistry;
import com.ibm.iis.xmeta.client.exception.SessionException;
import com.ibm.iis.xmeta.client.extension.PojoExtensionPointProvider;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper class that interacts with the sandbox client API
 */

public class ClientSandboxWrapper extends ClientRepositoryWrapper implements SandboxWrapper {

	/**
	 * Resource name looked up first on this class's loader, then on the thread context loader.
	 */
	private static final String DATABASE_PROPERTIES = "database.properties";

	private static final String LOG_CLASSNAME = ClientSandboxWrapper.class.getName();

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(ClientSandboxWrapper.class.getName());

	/**
	 * Constructor
	 * @param sandboxType
	 */
	public ClientSandboxWrapper(SandboxType sandboxType) {
		final String LOG_METHODNAME = "ClientSandboxWrapper()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Stored in the inherited field before any connection is set, because both client getters
		// read it again later.
		this.sandboxType = sandboxType;

		// The null check sends a null type to the default datasource branch rather than failing on
		// equals.
		if (this.sandboxType != null && this.sandboxType.equals(SandboxType.UNMANAGED_POJO)) {
			setPOJOModeSandboxConnection();
		} else {
			setSandboxConnection();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.ClientRepositoryWrapper#getClient()
	 */
	@Override
	protected ISandboxClient getClient() throws ServiceException {
		final String LOG_METHODNAME = "getClient";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Created on the first call only; later calls return the same cached client.
		if (client == null) {
			try {
				if (sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO)) {
					// Unmanaged clients are configured with a PojoExtensionPointProvider; managed
					// ones use the IS_MANAGED_POJO option constant.
					client = getUnmanagedPojoSandboxClient();
				} else {
					client = getManagedPojoSandboxClient();
				}
			} finally {
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
				}
			}
		}
		return client;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.sandbox.ClientRepositoryWrapper#getTransactionalClient()
	 */
	@Override
	protected ITransactionalSandboxClient getTransactionalClient() throws ServiceException {
		final String LOG_METHODNAME = "getTransactionalClient";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (transactionalClient == null) {
			try {
				if (sandboxType != null && sandboxType.equals(SandboxType.UNMANAGED_POJO)) {
					// The unmanaged branch uses the "isf/Pojo" connection key, which
					// setPOJOModeSandboxConnection() registers.
					transactionalClient = getTransactionalSandboxClient(new PojoExtensionPointProvider(), "isf/Pojo");
				} else {
					// setManagedModeSandboxConnection runs as the argument, so its keyed
					// connection is registered before the client is requested.
					transactionalClient = getTransactionalSandboxClient(new SandboxExtensionPointProvider(), setManagedModeSandboxConnection());
				}
			} catch (SessionException e) {
				// SessionException and the library's own ServiceException are both wrapped in this
				// package's ServiceException.
				throw new ServiceException(e);
			} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
				throw new ServiceException(e);
			} finally {
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
				}
			}
		}

		return transactionalClient;
	}

	/**
	 * Gets managed pojo sandbox client
	 * Uses the default connection
	 * 
	 * @return sandbox client
	 * @throws ServiceException
	 */
	private ISandboxClient getManagedPojoSandboxClient() throws ServiceException {
		final String LOG_METHODNAME = "getManagedPojoSandboxClient";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// No connection key is given, so this client relies on the default connection the
			// constructor registers for managed types.
			return SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Gets unmanaged pojo sandbox client
	 * 
	 * @return sandbox client
	 * @throws ServiceException
	 */
	private ISandboxClient getUnmanagedPojoSandboxClient() throws ServiceException {
		final String LOG_METHODNAME = "getUnmanagedPojoSandboxClient";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// Uses a PojoExtensionPointProvider, matching the connection the constructor registers
			// for UNMANAGED_POJO.
			return SandboxClientFactory.createSandboxClient(new SandboxClientOptions(new PojoExtensionPointProvider()));
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} catch (SessionException e) {
			throw new ServiceException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Gets transactional sandbox client for the given connection
	 * 
	 * @param extensionPointProvider
	 * @param connectionKey
	 * @return sandbox client
	 * @throws ServiceException
	 */
	private ITransactionalSandboxClient getTransactionalSandboxClient(IExtensionPointProvider extensionPointProvider, String connectionKey) throws ServiceException {

		final String LOG_METHODNAME = "getTransactionalSandboxClient";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// The key must already be in SandboxConnectionRegistry; both callers register it
			// before reaching this point.
			return SandboxClientFactory.createTransactionalSandboxClient(connectionKey, new SandboxClientOptions(extensionPointProvider));
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Detects and returns the environment     
	 * 
	 */
	protected static IConnectionInfo.Environment getServerEnvironment() {
		final String LOG_METHODNAME = "getServerEnvironment";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// The LWAS server type maps to the Liberty environment constant; any other server type
			// maps to the other constant.
			final ServerType serverType = J2EEFactory.getCurrentServer().getServerType();
			if (ServerType.LWAS.equals(serverType)) {
				return IConnectionInfo.Environment.WEBSPHERE_LIBERTY;
			} else {
				return IConnectionInfo.Environment.WEBSPHERE;
			}
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Registers the default sandbox connection if none exists
	 */
	protected static void setSandboxConnection() {
		final String LOG_METHODNAME = "setSandboxConnection";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// The registry is static, so only the first instance registers a default connection
			// and later calls do nothing.
			if (!SandboxConnectionRegistry.hasDefaultConnection()) {
				// Set Repository Connection
				IConnectionInfo.Datasource dataSource = new IConnectionInfo.Datasource("jdbc/ASBDataSource", null, null);
				dataSource.setEnvironment(getServerEnvironment());
				SandboxConnectionRegistry.setDefaultConnection(dataSource);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			// Registration errors become unchecked exceptions, which lets the constructor declare
			// no checked exceptions.
			throw new RuntimeException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new RuntimeException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Registers the managed mode keyed sandbox connection if none exists
	 * 
	 * @return connection key
	 * @throws ServiceException
	 */
	private static String setManagedModeSandboxConnection() throws ServiceException {
		// The same string serves as both the registry key and the datasource name.
		final String connectionKey = "jdbc/ASBDataSource";
		try {
			if (!SandboxConnectionRegistry.hasConnection(connectionKey)) {
				IConnectionInfo.Datasource dataSource = new IConnectionInfo.Datasource(connectionKey, null, null);
				dataSource.setEnvironment(getServerEnvironment());
				SandboxConnectionRegistry.addConnection(connectionKey, dataSource);
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new ServiceException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
		return connectionKey;
	}

	/**
	 * Registers the POJO mode sandbox connection if none exists
	 */
	protected static void setPOJOModeSandboxConnection() {
		final String LOG_METHODNAME = "setPOJOModeSandboxConnection";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Must match the key getTransactionalClient passes for the unmanaged type.
		final String repositoryName = "isf/Pojo";

		try {
			if (!SandboxConnectionRegistry.hasConnection(repositoryName)) {
				// Set Repository Connection
				SandboxConnectionRegistry.addConnection(repositoryName, getJDBCConnectionInfo());
			}
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw new RuntimeException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new RuntimeException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Get connection info for JDBC connection
	 */
	protected static IConnectionInfo getJDBCConnectionInfo() {
		final String LOG_METHODNAME = "getJDBCConnectionInfo";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// A null stream from both loaders leaves the properties empty.
		InputStream dbStream = ClientSandboxWrapper.class.getClassLoader().getResourceAsStream(DATABASE_PROPERTIES);

		if (dbStream == null) {
			dbStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(DATABASE_PROPERTIES);
		}

		Properties databaseProperties = new Properties();

		// A missing resource or a failed load is not reported; every getProperty below then
		// returns null.
		try {
			if (dbStream != null) {
				databaseProperties.load(dbStream);
			}
		} catch (Exception e) {
			// ignore load failures, missing properties stay null
		} finally {
			try {
				if (dbStream != null) {
					dbStream.close();
				}
			} catch (Exception ex) {
				// ignore close failures
			}
		}

		// The values read here stay in use whenever decryption fails with DecryptException or
		// UnsupportedEncodingException, which are only logged.
		String user = databaseProperties.getProperty("user");
		String pwd = databaseProperties.getProperty("password");

		try {
			// The decrypted bytes are decoded as UTF-8 to give the user name; the password is
			// handled the same way below.
			user = new String(CryptoHelper.decrypt(databaseProperties.getProperty("user")), "UTF-8");
		} catch (DecryptException e) {
			logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		} catch (UnsupportedEncodingException e) {
			logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
		try {
			pwd = new String(CryptoHelper.decrypt(databaseProperties.getProperty("password")), "UTF-8");
		} catch (DecryptException e) {
			logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		} catch (UnsupportedEncodingException e) {
			logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}

		// Driver and URL are used exactly as they appear in the file, with no decryption.
		String driver = databaseProperties.getProperty("driver");
		String url = databaseProperties.getProperty("url");

		// Built from the four values, any of which may be null when the resource or a key is
		// missing.
		IConnectionInfo.JDBC dataSource = new IConnectionInfo.JDBC(user, pwd, driver, url);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}

		return dataSource;
	}

}
