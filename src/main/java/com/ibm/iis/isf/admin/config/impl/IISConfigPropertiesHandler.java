package com.ibm.iis.isf.admin.config.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IISConfigPropertiesHandler implements PropertiesHandler {

	/**
	 * Shared cache of name/value pairs; entries are only added or replaced by refreshes, so a row
	 * deleted from the database stays here until removed through refreshPropertiesCache(name,
	 * null).
	 */
	private static Map<String, String> PROPS = new ConcurrentHashMap<String, String>();

	private static Properties DATABASE_PROPERTIES = new Properties();

	private static final String LOG_CLASSNAME = IISConfigPropertiesHandler.class
			.getName();
	private static final Logger logger = Logger
			.getLogger(IISConfigPropertiesHandler.class.getName());

	/**
	 * -1 means never loaded; loadProperties then reads every row instead of only changed ones.
	 */
	private static long lastRefreshed = -1;
	private static boolean refreshInProgress = false;

	private static final String REFRESH_INTERVAL_KEY = "com.ibm.iis.isf.admin.config.refreshInterval";
	private static final long DEFAULT_REFRESH_INTERVAL = 60; // seconds
	private static final String DATABASE_PROPERTIES_FILE = "database.properties";
	private static ExecutorService executorService;	

	static {
		// load properties (synchronously)
		loadProperties();
		// Runs after the first load, so a failure to reach the server environment surfaces only
		// after the synchronous load has finished.
		initializeExecutorService();
	}

	protected static void initializeExecutorService() {
		final String LOG_METHODNAME = "initializeExecutorService";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			if (J2EEFactory.isInServerEnvironment()) {
				executorService = J2EEFactory
						.getCurrentServer()
						.getScheduledExecutorService();
			} else {
				// if stand alone; don't use executor service
				executorService = null;
			}
		} catch (J2EEServerException e) {
			logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME,
					e.getMessage(), e);
			// Rethrown unchecked because this runs from the static initializer, which then fails
			// class loading.
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME,
						executorService);
			}			
		}
	}

	protected static ExecutorService getExecutorService() {
		return executorService;
	}

	@Override
	public String getProperty(String key) {
		final String LOG_METHODNAME = "getProperty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, key);
		}

		// Refresh is asynchronous here, so this call returns the cached value, possibly stale by
		// up to one refresh interval.
		refreshPropertiesCache(false);

		String value = PROPS.get(key);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, value);
		}

		return value;
	}

	@Override
	public String getProperty(String key, String defaultValue) {
		final String LOG_METHODNAME = "getProperty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { key,
					defaultValue });
		}

		refreshPropertiesCache(false);

		String value = PROPS.get(key);

		if (value == null) {
			value = defaultValue;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, value);
		}

		return value;
	}

	@Override
	public HashMap<String, String> getProperties() {
		final String LOG_METHODNAME = "getProperties";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		refreshPropertiesCache(false);

		// brand new map to return properties
		HashMap<String, String> props = new HashMap<String, String>(PROPS);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {
					props.size(), props });
		}

		return props;
	}

	@Override
	public HashMap<String, String> getProperties(String prefix) {
		final String LOG_METHODNAME = "getProperties";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, prefix);
		}

		refreshPropertiesCache(false);

		// map to return properties with given prefix
		HashMap<String, String> props = new HashMap<String, String>();

		Iterator<Map.Entry<String, String>> i = PROPS.entrySet().iterator();

		while (i.hasNext()) {
			Map.Entry<String, String> e = i.next();
			// A null prefix throws NullPointerException here, but only when the cache is not
			// empty.
			if ((e.getKey()).startsWith(prefix)) { // if the property has this
													// prefix
				props.put(e.getKey(), e.getValue());
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {
					props.size(), props });
		}

		return props;
	}

	/**
	 * This is the actual action that loads the properties. <br>
	 * It is blocking and is invoked synchronously in static initializer of class and 
	 * also asynchronously by ExecutorService thread during refresh. <br>
	 * It is synchronized to allow only one caller (either the static initializer 
	 * or one of the multiple executor threads). These actions are
	 * <ul>
	 * <li> open the database connection
	 * <li> query database for name value pairs
	 * <li> load properties into static hashmap
	 * <li> close database connection
	 * </ul> 
	 */
	protected static synchronized void loadProperties() {
		final String LOG_METHODNAME = "loadProperties";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		Map<String, String> refreshedProps = new HashMap<String, String>();
		Connection connection = null;
		Statement statement = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		long previousRefreshed = lastRefreshed;
		// go back 5 mins from last refresh to cover the clock skew between
		// this server and the DB server; only works if the skew is less than 5 mins
		long cachedLastRefreshed = lastRefreshed;
		// With lastRefreshed at -1, the result is -300001, not -1, so the full-load branch is
		// taken only on the very first call.
		cachedLastRefreshed = cachedLastRefreshed - (300 * 1000);
		
		// setting last checked to current time before actually loading,
		// since only the database timestamps are reliable, not the server time
		lastRefreshed = System.currentTimeMillis();

		try {
			connection = createConnection();
			
			if (connection != null) {
				try {
					if (cachedLastRefreshed == -1) {
						// if never refreshed, load all changes
						statement = connection.createStatement();
						resultSet = statement.executeQuery("select name, value from AttributeItem");
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
									"query without timestamp, statement=" + statement);
						}
					} else {
						// loading latest changes 
						preparedStatement = connection.prepareStatement("select name, value from AttributeItem where xmeta_modification_timestamp > ?");
						// The timestamp is interpreted in UTC so the comparison does not depend on
						// this JVM's time zone.
						preparedStatement.setTimestamp(1, new Timestamp(cachedLastRefreshed), Calendar.getInstance(TimeZone.getTimeZone("UTC")));
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
									"query with timestamp, preparedStatement=" + preparedStatement);
						}
						resultSet = preparedStatement.executeQuery();
					}

					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
								"query returned.");
					}
					
					try {
						while (resultSet.next()) {
							String key = resultSet.getString("name");
							String value = resultSet.getString("value");
	
							if (logger.isLoggable(Level.FINER)) {
								logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
										"Loading [" + key + "]=[" + value + "]");
							}
	
							// Rows with a null value are skipped, so they never hide or clear an
							// existing cached value.
							if (value != null) {
								refreshedProps.put(key, value);
							}
						}
					} finally {
						closeResultSet(resultSet);
					}
				} finally {
					// Only the statement that was actually opened is closed; the other one is
					// still null.
					if (cachedLastRefreshed == -1) {
						closeStatement(statement);
					} else {
						closeStatement(preparedStatement);
					}
				}
			} else {
				// Nothing was read, so the next load starts again from the previous stamp.
				lastRefreshed = previousRefreshed;
			}

			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
						"refreshedProps=" + refreshedProps);
			}

			// load loaded properties
			PROPS.putAll(refreshedProps);
		} catch (ClassNotFoundException e) {
			lastRefreshed = previousRefreshed;
			throw new RuntimeException(e.getLocalizedMessage(), e);
		} catch (SQLException e) {
			lastRefreshed = previousRefreshed;
			throw new RuntimeException(e.getLocalizedMessage(), e);
		} finally {
			closeConnection(connection);
			// set the in progress flag to false
			clearRefreshInProgress();

			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
						"Before exiting loadProperties, PROPS=" + PROPS);
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}
	/**
	 * @return true if a refresh was already in progress, otherwise marks one as started
	 */
	protected static synchronized boolean testAndSetRefreshInProgress() {
		if (refreshInProgress) {
			return true;
		}
		
		refreshInProgress = true;
		return false;
	}
	
	protected static synchronized void clearRefreshInProgress() {
		refreshInProgress = false;
	}
	
	/**
	 * This method schedules loading of properties. If no executor service is
	 * available, it is simply ignored. If there is more than one concurrent
	 * call for refreshing properties, only one of them triggers a refresh.
	 */
	@Override
	public void refreshPropertiesCache(boolean refreshOnDemand) {
		final String LOG_METHODNAME = "refreshPropertiesCache";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, refreshOnDemand);
		}

		long t = System.currentTimeMillis();
		// refresh if refreshOnDemand is true OR the refresh interval has elapsed since lastRefreshed
		if (getExecutorService() != null
				&& (refreshOnDemand || t - lastRefreshed >= getRefreshInterval())
				&& !testAndSetRefreshInProgress()) {			
			// The in-progress flag is set only when a refresh will be submitted; the task's
			// loadProperties clears it when done.
			try {
				// submit a new task for only one thread at a time
				Future<Void> f = getExecutorService().submit(new Callable<Void>() {
					public Void call() throws java.lang.Exception {
						loadProperties();
						return null;
					};
				});

				if(refreshOnDemand){
					// An on-demand refresh blocks until the load finishes; a periodic one returns
					// immediately.
					f.get();
				}
			} catch (RejectedExecutionException e) {
				// cannot submit the new task; set the flag to false
				clearRefreshInProgress();
			    if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
							e.getLocalizedMessage(), e);
				}
			} catch (InterruptedException e) {
				logger.logp(Level.WARNING, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
			} catch (ExecutionException e) {
				logger.logp(Level.WARNING, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
			}

			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME,
						"Refresh triggered");
			}
		} else {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(
						LOG_CLASSNAME,
						LOG_METHODNAME,
						"Refresh skipped (ExecutorService: "
								+ getExecutorService() + ", currentTime: " + t
								+ ", lastRefreshed: " + lastRefreshed
								+ ", refreshInterval: " + getRefreshInterval());
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	@Override
	public void refreshPropertiesCache(String name, String value) {
		final String LOG_METHODNAME = "refreshPropertiesCache";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, 
					new Object[]{name, value} );
		}

		// A null value removes the entry, since the cache map cannot hold null values.
		if (value == null) {
			PROPS.remove(name);
		} else {
		    PROPS.put(name, value);
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	private static long getRefreshInterval() {
		String sInterval = PROPS.get(REFRESH_INTERVAL_KEY);

		long interval;

		if (sInterval != null) {
			// A non-numeric interval value throws NumberFormatException out of every read that
			// checks for a refresh.
			interval = Long.parseLong(sInterval);
		} else {
			interval = DEFAULT_REFRESH_INTERVAL;
		}

		// Example: the default of 60 seconds gives 60000 ms.
		return interval * 1000; // millisecs
	}

	private static synchronized Properties getDatabaseProperties() {
		// Loaded lazily and only while empty, so a missing or empty file is retried on every
		// connection attempt.
		if (DATABASE_PROPERTIES.isEmpty()) {
			loadDatabaseProperties();
		}
		return DATABASE_PROPERTIES;
	}

	private static void loadDatabaseProperties() {
		
		final String LOG_METHODNAME = "loadDatabaseProperties";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		try {
			
			InputStream dbStream = IISConfigPropertiesHandler.class.getClassLoader()
					.getResourceAsStream(DATABASE_PROPERTIES_FILE);
			
			// try thread context class loader, if this is null..
			if (dbStream == null) {
				dbStream = Thread.currentThread().getContextClassLoader().
						getResourceAsStream(DATABASE_PROPERTIES_FILE);
			} 
			
			if (dbStream != null) {
				try  {
					DATABASE_PROPERTIES.load(dbStream);
				} catch (Exception e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				} finally {
					try {
						dbStream.close();
					} catch (Exception e) {
						// ignore
					} 
				}
				
				try {
					// user and password are stored encrypted in the file; the password is kept as
					// a char[], which createConnection casts back.
					DATABASE_PROPERTIES.put("user", new String(CryptoHelper.decrypt(
							DATABASE_PROPERTIES.getProperty("user")), "UTF-8"));
					DATABASE_PROPERTIES.put("password", new String(CryptoHelper.decrypt(
							DATABASE_PROPERTIES.getProperty("password")), "UTF-8").toCharArray());
				} catch (DecryptException e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				} catch (UnsupportedEncodingException e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				} 
			} 
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Creates a connection from the database properties, or returns null
	 * if driver, url or user is missing.
	 * 
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	private static Connection createConnection() throws ClassNotFoundException, SQLException {
		final String LOG_METHODNAME = "createConnection";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		String user = getDatabaseProperties().getProperty("user");
		char[] pw = (char[]) getDatabaseProperties().get("password");
		String pwd = pw == null ? null : new String(pw);
		String driver = getDatabaseProperties().getProperty("driver");
		String url = getDatabaseProperties().getProperty("url");
		Connection connection = null;
		
		// Returns null when the configuration is incomplete; loadProperties then leaves the cache
		// unchanged.
		if (driver != null && url != null && user != null) {
			try {
				Class.forName(driver);
				connection = DriverManager.getConnection(url, user, pwd);
			} finally {
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, connection);
				}
			}
		}
		
		return connection;
	}

	private static void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}
	}
	
	private static void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}
	}
	
	private static void closeResultSet(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}

	}
}
